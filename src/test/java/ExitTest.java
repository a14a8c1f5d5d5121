/*
 * With Automatic Launch set to Yes, Exit shows the launch form. The test then returns to the
 * canvas, sets Automatic Launch to No, presses Exit, and polls for up to ten seconds until
 * MicroEmulator no longer reports an Azan MIDlet as current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit: with Automatic Launch on, the launch form first; the app then ends. */
public class ExitTest extends Phone {

    @Test
    public void exitShowsTheLaunchFormWithAutomaticLaunchAndOtherwiseEndsTheApp() {
        listSetting("Automatic Launch", "Yes");
        press("Exit");
        AutoLaunchForm launch = shown(AutoLaunchForm.class);
        assertEquals("Automatically Launch", launch.getTitle());
        // Returns to the canvas directly instead of through the launch form's commands.
        display.setCurrent(app);
        listSetting("Automatic Launch", "No");
        press("Exit");
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() instanceof Azan && System.currentTimeMillis() < end) {
            pause(50);
        }
        assertFalse("the app has ended", MIDletBridge.getCurrentMIDlet() instanceof Azan);
    }
}
