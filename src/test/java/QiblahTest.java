import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The Qiblah screen and Current Location's Qiblah line show the great-circle bearing to the Kaaba. */
public class QiblahTest extends Phone {

    @Before
    public void newInstallSettings() {
        defaultSettings();
    }

    @Test
    public void qiblahScreenShowsTheTrueBearingAndPointsTheMarkerThere() {
        // Expected bearings in degrees:minutes, clockwise from north.
        String[][] places = {
            {"Madina", "24.4527", "39.6667", "3", "177:14"},
            {"London", "51.5", "-0.12", "0", "118:59"},
            {"New York", "40.71", "-74.0", "-5", "58:29"},
            {"Sydney", "-33.87", "151.2", "10", "277:30"},
            {"Karachi", "24.86", "67.0", "5", "267:45"},
            {"Buenos Aires", "-34.6", "-58.4", "-3", "76:16"},
        };
        for (String[] place : places) {
            customizeCity(place[0], "Somewhere", place[1], place[2], place[3]);
            press("Qiblah");
            QiblahCanvas qiblah = shown(QiblahCanvas.class);
            Recorder g = new Recorder();
            javax.microedition.lcdui.Screens.paint(qiblah, g);
            // Allows one minute of arc either way.
            assertEquals(place[0], minutes(place[4]), minutes(g.strings.get(0).substring("Qiblah = ".length())), 1);
            // the marker, 39 pixels from the compass centre, north up and east right; the line starts a pixel
            // right of the centre and the marker, placed by whole degrees, two pixels above it
            double bearing = Math.toRadians(minutes(place[4]) / 60);
            // minutes() / 60 is integer division, so the bearing is in whole degrees: 177:14 is
            // 10634 minutes, giving 177.
            assertEquals(place[0] + " east", 39 * Math.sin(bearing), g.line[2] - g.line[0] + 1, 1);
            // Screen y grows downward, so north is negative.
            assertEquals(place[0] + " south", -39 * Math.cos(bearing), g.line[3] - g.line[1] + 2, 1);
            press("Back");
            openSetting("Current Location");
            // Current Location repeats the Qiblah screen's text with its reference added.
            assertEquals(g.strings.get(0).substring("Qiblah = ".length()) + " (From North Clockwise)", text("Qiblah"));
            press("Back");
            shown(MainMenuList.class);
            press("Back");
        }
    }

    /** degrees:minutes in minutes */
    private static int minutes(String angle) {
        // "177:14" gives 177 * 60 + 14 = 10634.
        return Integer.parseInt(angle.split(":")[0]) * 60 + Integer.parseInt(angle.split(":")[1]);
    }
}
