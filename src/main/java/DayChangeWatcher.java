/*
 * Loops forever on its own thread, waking every five minutes to call the owner's
 * getMillisToNextPrayer and to save settings whenever the day of month differs from the owner's
 * last recorded day.
 */
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Display;

public final class DayChangeWatcher implements Runnable {

	private Calendar		calendar;
	private int 			dayOfMonth;

	private PrayerCanvas	owner;
	private Thread			thread	= null;

	DayChangeWatcher(PrayerCanvas myCanvas, Display display) {
		owner = myCanvas;
	}

	public final Thread start() {		
		this.thread = new Thread(this);
		thread.start();
		return thread;
	}

	public final void run() {		
		while (true) {
			try {
				// 300000 ms is five minutes; an interrupted sleep just continues to the check.
				Thread.sleep(300000);
			} catch (Exception e) {
			}
			owner.getMillisToNextPrayer();			
			calendar = Calendar.getInstance();
			// When ctz is 1 the day is read in the owner's named time zone, otherwise in the
			// device default.
			if (owner.ctz ==1){
				calendar.setTimeZone(TimeZone.getTimeZone(owner.strTZ));
			}
			dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			if (owner.lastCheckedDay != dayOfMonth) {
				owner.lastCheckedDay = calendar.get(Calendar.DAY_OF_MONTH);
				owner.saveSettings();				
			}
		}
	}	
}
