/**
 * Counts the time to the next prayer down every second and repaints the main screen.
 */
public final class CountdownThread extends Thread {

	private PrayerCanvas	owner;

	CountdownThread(PrayerCanvas myCanvas) {
		owner = myCanvas;
	}

	public final void run() {
		while (true) {
			owner.diffMil1 = owner.figs;
			owner.diffHrs1 = owner.diffMil1 / 3600000L;
			owner.diffMin1 = (owner.diffMil1 / 60000L) % 60L;
			owner.figs -= 1000L;
			owner.repaint();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
