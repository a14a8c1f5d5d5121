/*
 * Checks the main screen right after start: the default city, the six prayer names with their
 * times in clock order, and the formats of the clock, Hijri date and next-prayer lines. Then opens
 * every settings menu entry in turn and leaves it by its own command. The test checks that the
 * menu has exactly as many entries as its table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** The app starts on its main screen, and every settings entry opens its screen. */
public class StartTest extends Phone {

    @Test
    public void mainScreenShowsTheDefaultCitysSixPrayerTimesInOrder() {
        // The drawn text lists the prayer names at 0 to 5, the times at 6 to 11, the clock at 13,
        // the Hijri date at 15 and the next prayer at 16, with the city last.
        List<String> shownText = drawn(shown(PrayerCanvas.class));
        assertEquals("Madina, Saudi Arabia", shownText.get(shownText.size() - 1));
        assertEquals("Fajr", shownText.get(0));
        assertEquals("Isha", shownText.get(5));
        int previous = -1;
        for (int i = 6; i < 12; i++) {
            String time = shownText.get(i);
            assertTrue(time, time.matches("\\d{1,2}:\\d\\d (AM|PM)"));
            // hour % 12 turns 12 AM into 0, and PM adds 12. So "12:15 PM" becomes 735 minutes and
            // "3:15 PM" becomes 915.
            int hour = Integer.parseInt(time.substring(0, time.indexOf(':'))) % 12 + (time.endsWith("PM") ? 12 : 0);
            int minutes = hour * 60 + Integer.parseInt(time.substring(time.indexOf(':') + 1, time.indexOf(' ')));
            // Starting previous at -1 lets a midnight time of 0 minutes pass, while equal times
            // fail.
            assertTrue("times in order: " + shownText, minutes > previous);
            previous = minutes;
        }
        assertTrue(shownText.get(13), shownText.get(13).matches("\\d{1,2}:\\d\\d:\\d\\d (AM|PM)"));
        assertTrue(shownText.get(15), shownText.get(15).matches("[A-Z][a-zA-Z -]+ \\d{1,2}, 14\\d\\d"));
        assertTrue(shownText.get(16), shownText.get(16).matches("Next is (Fajr|Sunrise|Dhuhr|Asr|Maghrib|Isha) after \\d+h & \\d+m"));
    }

    @Test
    public void everySettingsEntryOpensItsScreen() {
        // Each row holds the menu label, the screen it must open and the command that leaves it.
        // Customize City leaves by Cancel, and Daylight Savings opens the same form as Time Zone.
        Object[][] entries = {
            {"Current Location", CurrentLocationForm.class, "Back"},
            {"Change City", CountrySelectList.class, "Back"},
            {"Customize City", LocationForm.class, "Cancel"},
            {"Time Zone", TimeZoneForm.class, "Back"},
            {"Daylight Savings", TimeZoneForm.class, "Back"},
            {"Calculation Methods", CalculationMethodForm.class, "Back"},
            {"Set Prayer Alert", SettingsForm.class, "Back"},
            {"Select Azan Sound", AzanSoundMenu.class, "Back"},
            {"Minimize Option", MinimizeOptionMenu.class, "Back"},
            {"Current Time", TimezoneChoiceList.class, "Back"},
            {"Minutes Adjustment", PrayerAdjustForm.class, "Back"},
            {"Volume Control", VolumeMenu.class, "Back"},
            {"Any Date Prayer Times", DatePickerForm.class, "Back"},
            {"Hours Format", HoursFormatMenu.class, "Back"},
            {"Adjust Hijri Date", HijriAdjustList.class, "Back"},
            {"Automatic Launch", AutoLaunchList.class, "Back"},
        };
        press("Setting");
        // A menu entry added without a row here makes this count fail.
        assertEquals(entries.length, shown(MainMenuList.class).size());
        for (Object[] entry : entries) {
            choose((String) entry[0]);
            press("OK");
            Displayable screen = (Displayable) shown((Class<?>) entry[1]);
            assertTrue(entry[0] + " has a title", screen.getTitle().length() > 0);
            press((String) entry[2]);
            shown(MainMenuList.class);
        }
        // Back from the menu must return to the main canvas.
        press("Back");
        shown(PrayerCanvas.class);
    }
}
