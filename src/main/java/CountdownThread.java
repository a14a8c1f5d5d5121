/**
 * Counts the time to the next prayer down every second and repaints the main screen.
 */
public final class CountdownThread extends Thread {

	private PrayerCanvas	owner;

	CountdownThread(PrayerCanvas myCanvas) {
		owner = myCanvas;
	}

	/**
	 * This loop never ends. Each pass splits the remaining time into whole hours and minutes, for
	 * example 5400000 ms gives 1 h and 30 m, and then takes one second off.
	 */
	public final void run() {
		while (true) {
			owner.countdownMillis = owner.millisToNextPrayer;
			owner.countdownHours = owner.countdownMillis / 3600000L;
			owner.countdownMinutes = (owner.countdownMillis / 60000L) % 60L;
			owner.millisToNextPrayer -= 1000L;
			owner.repaint();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
