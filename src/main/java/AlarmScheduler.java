/*
 * Registers a push alarm for this application a given delay after now, on its own thread.
 */
import java.util.Date;

import javax.microedition.io.PushRegistry;

public final class AlarmScheduler extends Thread {
	
	private long delayMillis = 0;
	
	public AlarmScheduler() {
	}
	
	final void schedule(long delayMillis) {
		this.delayMillis = delayMillis;
		// Thread.start throws if called twice, so each instance can schedule only once.
		start();
	}
	public final void run() {
		try {			
			long futureTimeMillis = new Date().getTime() + delayMillis;			
			PushRegistry.registerAlarm("Azan", futureTimeMillis);
		} catch (Exception ex) {
			// failures to register the alarm are ignored
		}
	}
}
