/*
 * Schedules a push alarm as soon as it is built, timed from the owner's milliseconds to the next
 * prayer, then shows an explanatory message. Its only command is Exit, which calls Azan.quitApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class AutoLaunchForm extends Form implements CommandListener {

	private long					minutesToPrayer;
	private Command					exitCommand;
	private AlarmScheduler			alarm;
	private PrayerCanvas			owner;	
	private long					nextPrayerMillis;
	private long					hoursToPrayer;

	AutoLaunchForm(PrayerCanvas myCanvas) {
		super("Automatically Launch");
		this.owner = myCanvas;
		exitCommand = new Command("Exit", Command.BACK, 1);		
		
		this.deleteAll();
		alarm = new AlarmScheduler();
				
		nextPrayerMillis = owner.getMillisToNextPrayer();
		// E.g. 5,400,000 ms becomes 5400 s, then 90 minutes and 1 hour.
		minutesToPrayer = (nextPrayerMillis / 1000) / 60;
		hoursToPrayer = minutesToPrayer / 60;
        
        // Runs as soon as the form is constructed, before any command is chosen.
        alarm.schedule(nextPrayerMillis - 1000 * 15); // alarm goes off 15 seconds early
        this.append("If you choose 'Yes' then the Azan times Software will launch automatically for the next Prayer Time now.");
		addCommand(exitCommand);						

		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {		
		if (c == exitCommand) {
			Azan.quitApp();		
		}
	}		
}
