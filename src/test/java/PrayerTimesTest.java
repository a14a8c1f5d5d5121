/*
 * Checks the main screen's prayer times and Hijri dates against fixed expected strings, and checks
 * each settings screen that changes them. Most tests change one setting through the menus and
 * compare the "Any Date" output for 10 December 2026 with the default Madina line. Other tests
 * check the fixed-point inverse trigonometry, and the clock shown in the city's zone or the
 * phone's zone. Every test starts from new-install settings, so no change carries over from an
 * earlier test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;

/** The times and dates, and the settings that change them, each run from the settings menu. */
public class PrayerTimesTest extends Phone {

    /**
     * These are the six times, Fajr to Isha, then the Hijri date after " | ", under default
     * settings. Split on spaces, index 6 is Asr's "3:15" and index 7 its "PM".
     */
    static final String MADINA_DECEMBER = "5:29 AM 6:54 AM 12:15 PM 3:15 PM 5:35 PM 7:05 PM | Rajab 1, 1448";

    /**
     * The month names in calendar order, so that month-of-year minus one indexes them.
     */
    static final String[] HIJRI_MONTHS = {"Muharram", "Safar", "Rabi Al-Awwal", "Rabi Al-Akhar", "Jumada Al-Awwal",
        "Jumada Al-Akhirah", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhul-Qadah", "Dhul-Hijjah"};

    @Before
    public void newInstallSettings() {
        // Tests change settings and read fields such as timez and fajradj directly, so each one
        // needs the same start.
        defaultSettings();
    }

    @Test
    public void anyDateShowsTheReferenceTimesOfEachPlaceAndMethod() {
        assertEquals(MADINA_DECEMBER, anyDate(2026, 12, 10));
        assertEquals("3:59 AM 5:32 AM 12:21 PM 3:42 PM 7:10 PM 8:40 PM | Dhul-Hijjah 23, 1447", anyDate(2026, 6, 10));
        // Each city is paired with its own calculation choice and zone, and its times must match
        // to the minute.
        customizeCity("New York", "USA", "40.71", "-74.0", "-5");
        method(4, 0);
        assertEquals("5:48 AM 7:08 AM 11:49 AM 2:12 PM 4:30 PM 5:51 PM | Rajab 1, 1448", anyDate(2026, 12, 10));
        customizeCity("Karachi", "Pakistan", "24.86", "67.0", "5");
        method(2, 0);
        assertEquals("5:45 AM 7:05 AM 12:25 PM 3:25 PM 5:44 PM 7:06 PM | Rajab 1, 1448", anyDate(2026, 12, 10));
        customizeCity("London", "United Kingdom", "51.5", "-0.12", "0");
        method(0, 0);
        assertEquals("5:52 AM 7:54 AM 11:54 AM 1:36 PM 3:53 PM 5:49 PM | Rajab 1, 1448", anyDate(2026, 12, 10));
    }

    @Test
    public void hijriDateScreenShowsTheMainScreensDates() {
        listSetting("Adjust Hijri Date", "Add One Day");
        // Index 14 is the Gregorian date line and index 15 the Hijri line of the main screen. The
        // adjustment set just before makes the compared Hijri date an adjusted one.
        java.util.List<String> mainText = drawn(app);
        press("Hijri Date");
        shown(HijriDateForm.class);
        assertEquals(mainText.get(14) + " | " + mainText.get(15), text("Date") + " | " + text("Hijri Date"));
        press("Back");
        shown(PrayerCanvas.class);
    }

    @Test
    public void everyHijriDateOf2024IsUmmAlQurasDate() {
        openSetting("Any Date Prayer Times");
        // 2024 is a leap year, so this runs 366 days and stops when plusDays reaches 2025.
        for (LocalDate day = LocalDate.of(2024, 1, 1); day.getYear() == 2024; day = day.plusDays(1)) {
            HijrahDate hijri = HijrahDate.from(day);
            String expected = HIJRI_MONTHS[hijri.get(ChronoField.MONTH_OF_YEAR) - 1] + " "
                + hijri.get(ChronoField.DAY_OF_MONTH) + ", " + hijri.get(ChronoField.YEAR);
            String shownDate = showDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            // Adding 2 to the index of "| " skips the bar and its space. The ISO date in the
            // message names the day that failed.
            assertEquals(day.toString(), expected, shownDate.substring(shownDate.indexOf("| ") + 2));
        }
        press("Back");
    }

    @Test
    public void fixedPointInverseCosineSineAndTangentGiveTheirOwnAngles() {
        for (String value : new String[] {"-1", "-0.5", "0", "0.3", "0.866", "1"}) {
            long fixed = FixedMath.parseFixed(value);
            double real = Double.parseDouble(value);
            // Dividing by 1 << 24 (16777216) reads the result as 24 fraction bits. For example,
            // pi/2 comes back near 26353589. The allowed error is 1e-5 radians.
            assertEquals("acos " + value, Math.acos(real), FixedMath.acos(fixed) / (double) (1 << 24), 1e-5);
            assertEquals("asin " + value, Math.asin(real), FixedMath.asin(fixed) / (double) (1 << 24), 1e-5);
            assertEquals("atan " + value, Math.atan(real), FixedMath.atan(fixed) / (double) (1 << 24), 1e-5);
        }
    }

    @Test
    public void hanafiPutsAsrLaterThanStandard() {
        method(3, 1);
        String[] hanafi = anyDate(2026, 12, 10).split(" ");
        String[] standard = MADINA_DECEMBER.split(" ");
        assertEquals("3:15", standard[6]);
        // This compares as text. That orders these one-digit-hour times as a clock does, so "3:59"
        // comes after "3:15".
        assertTrue(Arrays.toString(hanafi), hanafi[6].compareTo("3:15") > 0 && hanafi[7].equals("PM"));
        // Asr is copied back from the standard line, so the join below can only match if no other
        // time changed.
        hanafi[6] = standard[6];
        assertEquals("only Asr moves", String.join(" ", standard), String.join(" ", hanafi));
    }

    @Test
    public void daylightSavingsMovesEveryTimeAnHourLater() {
        openSetting("Daylight Savings");
        pick("Daylight Savings", 1);
        press("Save");
        shown(PrayerCanvas.class);
        // Every time is exactly one hour after MADINA_DECEMBER, for example 5:29 becomes 6:29,
        // while the Hijri date stays the same.
        assertEquals("6:29 AM 7:54 AM 1:15 PM 4:15 PM 6:35 PM 8:05 PM | Rajab 1, 1448", anyDate(2026, 12, 10));
    }

    @Test
    public void timeZonePastFourteenIsRefusedAndTheOldZoneKept() {
        String before = mainTimes();
        // Both values fall just outside the accepted range of 14 to -14.
        for (String zone : new String[] {"15", "-15"}) {
            openSetting("Time Zone");
            type("Time zone", zone);
            press("Save");
            assertEquals("Enter the numeric value of Time zone between 14 and -14.", alertText());
            // The stored zone stays at the default "3.0", and the form stays open after the alert.
            assertEquals("3.0", app.timez[0]);
            shown(TimeZoneForm.class);
            press("Back");
            shown(MainMenuList.class);
            // Two Backs return to the main screen, so the next openSetting starts from there.
            press("Back");
        }
        assertEquals(before, mainTimes());
        openSetting("Time Zone");
        type("Time zone", "5.5");
        press("Save");
        // 5.5 is 2.5 hours past the default zone 3, so Fajr moves from 5:29 to 7:59.
        assertEquals("the times move with an accepted zone", "7:59 AM 9:24 AM 2:45 PM 5:45 PM 8:05 PM 9:35 PM | Rajab 1, 1448",
            anyDate(2026, 12, 10));
    }

    @Test
    public void hoursFormatSwitchesBetweenTwelveAndTwentyFourHours() {
        listSetting("Hours Format", "24 hours");
        // Only the clock changes: 3:15 PM becomes 15:15, and morning times drop AM.
        assertEquals("5:29 6:54 12:15 15:15 17:35 19:05 | Rajab 1, 1448", anyDate(2026, 12, 10));
        assertFalse(mainScreen(), mainScreen().contains("AM") || mainScreen().contains("PM"));
        listSetting("Hours Format", "12 hours");
        assertEquals(MADINA_DECEMBER, anyDate(2026, 12, 10));
    }

    @Test
    public void minutesAdjustmentMovesEachTimeAcrossTheHourAndRefusesMoreThanFifty() {
        // The five values move Fajr, Dhuhr, Asr, Maghrib and Isha, and Sunrise stays at 6:54. Fajr
        // goes 5:29+40 to 6:09, Dhuhr goes 12:15-20 to 11:55 AM, and Maghrib goes 5:35-36 to 4:59.
        adjustMinutes(40, -20, 0, -36, 50);
        assertEquals("6:09 AM 6:54 AM 11:55 AM 3:15 PM 4:59 PM 7:55 PM | Rajab 1, 1448", anyDate(2026, 12, 10));
        openSetting("Minutes Adjustment");
        type("Fajr", "51");
        press("Save");
        assertEquals("Fajr should be between -50 and 50.", alertText());
        // The refused 51 leaves the 40 saved above.
        assertEquals(40, app.fajradj);
    }

    @Test
    public void adjustHijriDateMovesTheMainScreensHijriDateByTheChosenDays() {
        Calendar today = Calendar.getInstance();
        String[] entries = {"Add One Day", "Add Two Days", "Subtract One Day", "Subtract Two Days"};
        int[] days = {1, 2, -1, -2};
        for (int i = 0; i < entries.length; i++) {
            Calendar date = (Calendar) today.clone();
            date.add(Calendar.DAY_OF_MONTH, days[i]);
            // Calendar.MONTH counts from zero. The expected date is the unadjusted Hijri date of
            // today shifted by the chosen days, so each entry replaces the previous one rather
            // than adding to it.
            String expected = anyDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
            listSetting("Adjust Hijri Date", entries[i]);
            // Anchoring between a space and "Next is" keeps a shorter date from matching inside a
            // longer one.
            assertTrue(entries[i] + ": " + mainScreen(), mainScreen().contains(" " + expected.substring(expected.indexOf("| ") + 2) + " Next is"));
        }
    }

    @Test
    public void cityTimezoneShowsTheClockInTheCitysZone() {
        // Picking 5 when the phone is already at +3 hours, and 3 otherwise, makes the city's zone
        // always differ from the phone's.
        int zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) == 3 * 3600000 ? 5 : 3;
        customizeCity("Somewhere", "Saudi Arabia", "24.4527", "39.6667", String.valueOf(zone));
        listSetting("Current Time", "City Timezone");
        assertEquals(clock(TimeZone.getTimeZone("GMT+" + zone + ":00")), clockShown());
        listSetting("Current Time", "Mobile Timezone");
        assertEquals(clock(TimeZone.getDefault()), clockShown());
    }

    /** hours and minutes of the clock as the main screen draws them, read after the same second as clock(). */
    private static String clockShown() {
        String time = drawn(shown(PrayerCanvas.class)).get(13);
        // The ":ss" seconds are dropped and the AM/PM kept, so "3:07:42 PM" becomes "3:07 PM".
        return time.substring(0, time.lastIndexOf(':')) + time.substring(time.indexOf(' '));
    }

    private static String clock(TimeZone zone) {
        Calendar now = Calendar.getInstance(zone);
        // clock() runs before clockShown() in each assertEquals. Waiting out second 59 keeps the
        // minute from rolling over between the two readings.
        if (now.get(Calendar.SECOND) == 59) {
            pause(1000);
            now = Calendar.getInstance(zone);
        }
        // Calendar.HOUR gives 0 for twelve o'clock, which the screen shows as 12, and AM_PM is 0
        // for AM.
        int hour = now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
        return hour + ":" + String.format("%02d", now.get(Calendar.MINUTE)) + (now.get(Calendar.AM_PM) == 0 ? " AM" : " PM");
    }
}
