/*
 * Starts the app by showing a single prayer-times canvas, which is built on the first start and
 * reused on each later start. The constructor keeps the instance in a static field so that the
 * static quitApp can end it; quitApp needs that constructor to have run first.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows the prayer times canvas.
 */
public final class Azan extends MIDlet {

	private static Azan		instance;
	private PrayerCanvas	canvas;

	public Azan() {
		instance = this;
	}

	protected final void startApp() {
		// The canvas is built once, so a start after a pause shows the same canvas with its state.
		if (canvas == null) {
			canvas = new PrayerCanvas(Display.getDisplay(this));
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}

	static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
