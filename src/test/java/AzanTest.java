/*
 * Drives the running app through Phone's helpers, and a new-install reset runs before each test
 * because one app instance serves the whole class. The azan test moves Fajr onto the coming minute
 * by setting a time zone of whole or half hours and then a Minutes Adjustment. It then waits for
 * Fajr to pass, checking that no player is created when Fajr's alert is off and that a player is
 * started when it is on. The other tests check the countdown, the alert flags, the sound, the
 * volume, the About and Help menus, and Minimize.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The azan at prayer time, the sound, alert and volume settings, and the main menu's other entries. */
public class AzanTest extends Phone {

    /**
     * Settings persist across tests in the shared instance, so every test starts from Madina and
     * Umm Al-Qura.
     */
    @Before
    public void newInstallSettings() {
        defaultSettings();
    }

    /** Set Prayer Alert: one flag a prayer, Fajr, Dhuhr, Asr, Maghrib, Isha. */
    private static void alerts(boolean... on) {
        openSetting("Set Prayer Alert");
        shown(SettingsForm.class);
        item(ChoiceGroup.class, "Prayer Alert").setSelectedFlags(on);
        press("Save");
        shown(PrayerCanvas.class);
    }

    private static int minuteOfDay(String time) {
        // Converts a drawn "h:mm AM/PM" time to minutes after midnight. Taking the hour modulo 12
        // makes 12 AM equal 0 and 12 PM equal 12; for example, "1:30 PM" gives 13 * 60 + 30 = 810.
        int hour = Integer.parseInt(time.substring(0, time.indexOf(':'))) % 12 + (time.endsWith("PM") ? 12 : 0);
        return hour * 60 + Integer.parseInt(time.substring(time.indexOf(':') + 1, time.indexOf(':') + 3));
    }

    /** Puts Fajr on the coming minute, as a user does: a time zone of whole or half hours, then Minutes Adjustment. */
    private static void fajrOnTheComingMinute() {
        defaultSettings();
        Calendar now = Calendar.getInstance();
        // Waits until the second is 45 or less and the time is no later than 23:55. This leaves
        // time for the settings to be changed before the target minute comes, and keeps the
        // target, at most 1436, within today.
        while (now.get(Calendar.SECOND) > 45 || now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) > 1435) {
            pause(1000);
            now = Calendar.getInstance();
        }
        int target = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 1;
        // drawn(app).get(6) is Fajr, the first of the six drawn times at indices 6 to 11.
        int shift = target - minuteOfDay(drawn(app).get(6));
        // Brings shift into the range -1005 to 434 while keeping the same clock minute; adding 2 *
        // 1440 keeps the dividend positive. For example, 1200 gives (1200 + 1005 + 2880) % 1440 -
        // 1005 = -240.
        shift = (shift + 1005 + 2 * 1440) % 1440 - 1005; // within what zones 14 and -14 reach from Madina's 3
        // Rounds to the nearest half hour. A shift of -240 gives -8 half hours, so the zone typed
        // is 3 + -4.0 = "-1.0" and the remaining 0 minutes go to Fajr's adjustment.
        int halfHours = Math.round(shift / 30f);
        openSetting("Time Zone");
        type("Time zone", String.valueOf(3 + halfHours / 2.0));
        press("Save");
        shown(PrayerCanvas.class);
        int minutes = shift - 30 * halfHours;
        // Reads Fajr again and adds whatever it is still off by to Fajr's adjustment, for at most
        // two rounds before the assert.
        for (int tries = 0; tries < 2 && minuteOfDay(drawn(app).get(6)) != target; tries++) {
            minutes += target - minuteOfDay(drawn(app).get(6));
            adjustMinutes(minutes, 0, 0, 0, 0);
        }
        assertEquals(target, minuteOfDay(drawn(app).get(6)));
    }

    /** Waits until the main screen counts down past this Fajr: to Sunrise, or late at night to tomorrow's Fajr. */
    private static void waitUntilFajrPasses() {
        long end = System.currentTimeMillis() + 90000;
        // Also keeps waiting while the canvas is not on the display, since the countdown can only
        // be read from the canvas.
        while (!app.isShown() || mainScreen().contains("Next is Fajr after 0h")) {
            assertTrue("Fajr passes", System.currentTimeMillis() < end);
            pause(100);
        }
    }

    @Test
    public void azanPlaysAtAPrayerWhoseAlertIsOnAndNotWhenItIsOff() {
        listSetting("Select Azan Sound", "Beep");
        listSetting("Minimize Option", "Show Screen at Azan time");
        alerts(false, true, true, true, true);
        fajrOnTheComingMinute();
        pause(1500);
        // Fajr is on the coming minute, so the countdown shows 0 or 1 minutes.
        assertTrue(mainScreen(), mainScreen().matches(".* Next is Fajr after 0h & [01]m .*"));
        waitUntilFajrPasses();
        assertTrue(mainScreen(), mainScreen().matches(".* Next is (Sunrise|Fajr after 2[34]h) .*"));
        // With Fajr's alert off, passing Fajr creates no player.
        assertNull("Fajr's alert is off", app.soundForm.player);

        alerts(true, true, true, true, true);
        fajrOnTheComingMinute();
        // Leaves the canvas for the settings menu, so the assertSame below shows that the app
        // brought the canvas back itself at azan time.
        press("Setting");
        shown(MainMenuList.class);
        waitUntilFajrPasses();
        assertSame("shown at azan time", app, display.getCurrent());
        assertNotNull(app.soundForm.player);
        assertEquals(Player.STARTED, app.soundForm.player.getState());
        press("Stop Sound");
        assertNull(app.soundForm.player);
    }

    /** Checks "Next is X after Hh & Mm" against the phone's clock and the main screen's six times. */
    private static void countdownMatchesTheClock() {
        // Keeps the second between 3 and 57.
        while (Calendar.getInstance().get(Calendar.SECOND) < 3 || Calendar.getInstance().get(Calendar.SECOND) > 57) {
            pause(200); // away from the minute's turn, where the two may differ by the second in flight
        }
        java.util.List<String> screen = drawn(app);
        Calendar now = Calendar.getInstance();
        int seconds = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60 + now.get(Calendar.SECOND);
        String next = "Fajr";
        // Starts from tomorrow's Fajr, with today's Fajr time standing in for it.
        int left = 24 * 3600 - seconds + minuteOfDay(screen.get(6)) * 60; // tomorrow's Fajr, within a minute of today's
        // Goes from Isha down to Fajr, so the last match is the earliest prayer still ahead. A
        // prayer in the current minute counts as passed: at 13:20:30 the threshold is 48030 + 29 =
        // 48059, so 13:21 (48060) is ahead and 13:20 (48000) is not.
        for (int i = 5; i >= 0; i--) {
            if (minuteOfDay(screen.get(6 + i)) * 60 > seconds + 59 - now.get(Calendar.SECOND)) {
                next = screen.get(i);
                left = minuteOfDay(screen.get(6 + i)) * 60 - seconds;
            }
        }
        // String 16 of the canvas's drawing is the countdown line.
        String countdown = screen.get(16);
        assertTrue(countdown, countdown.startsWith("Next is " + next + " after "));
        int hours = Integer.parseInt(countdown.substring(countdown.indexOf("after ") + 6, countdown.indexOf("h &")));
        int minutes = Integer.parseInt(countdown.substring(countdown.indexOf("& ") + 2, countdown.length() - 1));
        boolean tomorrow = left > 24 * 3600 - seconds;
        // Compares whole minutes. A difference of 1 is allowed only when the next prayer is
        // tomorrow's Fajr, because its time was estimated from today's.
        assertEquals(countdown + " at " + now.getTime(), left / 60, hours * 60 + minutes, tomorrow ? 1 : 0);
    }

    @Test
    public void countdownToTheNextPrayerCountsDown() {
        pause(1500);
        countdownMatchesTheClock();
        // Waits for the minute to turn, then checks again so that a countdown that does not move
        // is caught.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        while (Calendar.getInstance().get(Calendar.MINUTE) == minute) {
            pause(200);
        }
        countdownMatchesTheClock();
    }

    @Test
    public void setPrayerAlertKeepsEachPrayersFlagWhereAlertTimerReadsIt() {
        alerts(true, false, true, false, true);
        assertEquals("Fajr, Dhuhr, Asr, Maghrib, Isha", "true false true false true",
            app.fajrAlert + " " + app.dhuhrAlert + " " + app.asrAlert + " " + app.maghribAlert + " " + app.ishaAlert);
        openSetting("Set Prayer Alert");
        boolean[] shownFlags = new boolean[5];
        item(ChoiceGroup.class, "Prayer Alert").getSelectedFlags(shownFlags);
        assertEquals("[true, false, true, false, true]", java.util.Arrays.toString(shownFlags));
        press("Back");
        shown(MainMenuList.class);
        press("Back");
        // Turns all alerts back on for the tests that follow.
        alerts(true, true, true, true, true);
    }

    @Test
    public void selectAzanSoundPlaysStopsAndSavesTheChoice() {
        openSetting("Select Azan Sound");
        choose("Beep");
        press("Play");
        assertEquals(Player.STARTED, app.soundForm.player.getState());
        press("Stop");
        assertNull(app.soundForm.player);
        choose("Makkah Azan");
        press("Play");
        // The app keeps showing the sound form even though no player could start.
        assertNull("MicroEmulator plays no AMR, and the app goes on", app.soundForm.player);
        assertSame(app.soundForm, display.getCurrent());
        choose("Beep");
        press("Save");
        shown(PrayerCanvas.class);
        // Beep is stored as sound number 3.
        assertEquals(3, app.azanSound);
        openSetting("Select Azan Sound");
        assertEquals("Beep", app.soundForm.getString(app.soundForm.getSelectedIndex()));
        press("Back");
        shown(MainMenuList.class);
        press("Back");
    }

    @Test
    public void atPrayerTimeTheChosenSoundPlaysAtEachVolumeAndNoSoundPlaysNothing() {
        listSetting("Select Azan Sound", "Beep");
        String[] volumes = {"Super", "High", "Medium", "Low"};
        for (int i = 0; i < volumes.length; i++) {
            listSetting("Volume Control", volumes[i]);
            assertEquals(i, app.volumeLevel);
            // Sets prayerIndex and calls playAtPrayerTime directly, without waiting for a real
            // prayer time. volumeLevel follows the list order, from Super as 0 to Low as 3.
            app.prayerIndex = 0;
            app.soundForm.playAtPrayerTime();
            assertEquals(volumes[i] + ": Fajr plays the chosen Beep", Player.STARTED, app.soundForm.player.getState());
            app.soundForm.stopPlayer();
        }
        listSetting("Select Azan Sound", "No Sound");
        // With No Sound chosen, no player is created.
        app.prayerIndex = 3;
        app.soundForm.playAtPrayerTime();
        assertNull(app.soundForm.player);
        // Puts Super back for the tests that follow.
        listSetting("Volume Control", "Super");
    }

    @Test
    public void aboutShowsItsFourPagesAndHelpItsFourteen() {
        press("About");
        AboutMenu about = shown(AboutMenu.class);
        assertEquals(4, about.size());
        for (int i = 0; i < about.size(); i++) {
            about.setSelectedIndex(i, true);
            press("OK");
            Form page = shown(ImageForm.class);
            assertTrue(about.getString(i), page.size() > 0);
            // Only the first About page begins with the icon.
            assertEquals(about.getString(i) + " shows the icon", i == 0, page.get(0) instanceof ImageItem);
            press("Back");
            shown(AboutMenu.class);
        }
        press("Back");
        shown(PrayerCanvas.class);
        press("Help");
        HelpMenu help = shown(HelpMenu.class);
        assertEquals(14, help.size());
        for (int i = 0; i < help.size(); i++) {
            help.setSelectedIndex(i, true);
            press("Open");
            Form page = shown(InfoForm.class);
            assertTrue(help.getString(i), page.size() > 0);
            press("Back");
            shown(HelpMenu.class);
        }
        press("Back");
        shown(PrayerCanvas.class);
    }

    @Test
    public void minimizeKeepsTheAppRunning() {
        press("Minimize");
        pause(500);
        // After Minimize the Azan MIDlet is still the current one and the canvas still draws.
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Azan);
        assertFalse(mainScreen().isEmpty());
    }
}
