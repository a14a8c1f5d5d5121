import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Screens;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the Azan MIDlet headless in MicroEmulator, in this JVM, once a test class, and works its screens as a
 * user does: waits for the screen the app shows, presses its commands, chooses list entries, fills fields, and
 * reads what a canvas draws.
 */
public abstract class Phone {

    static Display display;
    static PrayerCanvas app;

    @BeforeClass
    public static void startApp() {
        // The system class loader lets the tests cast the app's screens to their own classes.
        // Records are held in memory, not on disk.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "Azan"});
        display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        app = shown(PrayerCanvas.class);
    }

    /** Waits until the display shows a screen of this type. */
    static <T> T shown(Class<T> type) {
        // Screens change on another thread, so the display is polled for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        Displayable current = display.getCurrent();
        while (!type.isInstance(current)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected a " + type.getSimpleName() + " on the display, it shows " + current);
            }
            pause(20);
            current = display.getCurrent();
        }
        return type.cast(current);
    }

    /** The text of the alert that the display shows, which is then dismissed as its soft key does. */
    static String alertText() {
        Alert alert = shown(Alert.class);
        // The alert is dismissed before its text is returned, so the app moves on.
        Screens.press(display, alert, Alert.DISMISS_COMMAND.getLabel());
        return alert.getString();
    }

    static void press(String label) {
        Screens.press(display, display.getCurrent(), label);
    }

    /** Selects the entry of the list on the display. */
    static void choose(String entry) {
        // Any List matches, so call this only once the intended list is up.
        javax.microedition.lcdui.List list = shown(javax.microedition.lcdui.List.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                return;
            }
        }
        throw new AssertionError("no entry '" + entry + "' in " + list.getTitle());
    }

    /** Opens an entry of the settings menu from the main screen. */
    static void openSetting(String entry) {
        shown(PrayerCanvas.class);
        press("Setting");
        MainMenuList menu = shown(MainMenuList.class);
        choose(entry);
        press("OK");
        // Waits until the menu is replaced, so the next call sees the opened setting; after 10
        // seconds it goes on anyway.
        long end = System.currentTimeMillis() + 10000;
        while (display.getCurrent() == menu && System.currentTimeMillis() < end) {
            pause(20);
        }
    }

    /** The item of the form on the display whose label starts so. */
    static <T extends Item> T item(Class<T> type, String label) {
        Form form = shown(Form.class);
        for (int i = 0; i < form.size(); i++) {
            Item each = form.get(i);
            // MicroEmulator keeps a DateField's label to itself: it is found by its type
            if (type.isInstance(each) && (each instanceof DateField || String.valueOf(each.getLabel()).trim().startsWith(label))) {
                return type.cast(each);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " '" + label + "' in " + form.getTitle());
    }

    static void type(String label, String text) {
        item(TextField.class, label).setString(text);
    }

    static void pick(String label, int index) {
        item(ChoiceGroup.class, label).setSelectedIndex(index, true);
    }

    static String text(String label) {
        return item(StringItem.class, label).getText();
    }

    /** Customize City: types the place, with no daylight saving, and saves it. */
    static void customizeCity(String city, String country, String latitude, String longitude, String zone) {
        openSetting("Customize City");
        type("City", city);
        // State is emptied so an earlier value does not stay.
        type("State", "");
        type("Country", country);
        type("Latitude", latitude);
        type("Longitude", longitude);
        type("Time zone", zone);
        // Index 0 is no daylight saving.
        pick("Daylight Savings", 0);
        press("Save");
        shown(PrayerCanvas.class);
    }

    /** Calculation Methods: method 0..4 as listed, juristic 0 Standard, 1 Hanafi. */
    static void method(int method, int juristic) {
        openSetting("Calculation Methods");
        pick("Calculation Method", method);
        pick("Juristic Method", juristic);
        press("Save");
        shown(PrayerCanvas.class);
    }

    /** Saves the entry of a settings list such as Hours Format. */
    static void listSetting(String setting, String entry) {
        openSetting(setting);
        choose(entry);
        press("Save");
        shown(PrayerCanvas.class);
    }

    /** Minutes Adjustment: signed minutes for Fajr, Dhuhr, Asr, Maghrib and Isha, saved. */
    static void adjustMinutes(int fajr, int dhuhr, int asr, int maghrib, int isha) {
        openSetting("Minutes Adjustment");
        int[] minutes = {fajr, dhuhr, asr, maghrib, isha};
        String[] prayers = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
        Form form = shown(Form.class);
        for (int i = 0; i < form.size(); i++) {
            for (int prayer = 0; prayer < 5; prayer++) {
                // Labels such as "Fajr:" are matched with the colon removed.
                if (prayers[prayer].equals(String.valueOf(form.get(i).getLabel()).replace(":", "").trim())) {
                    ((TextField) form.get(i)).setString(String.valueOf(Math.abs(minutes[prayer])));
                    // the sign's choice follows the minutes' field
                    ((ChoiceGroup) form.get(i + 1)).setSelectedIndex(minutes[prayer] < 0 ? 1 : 0, true);
                }
            }
        }
        press("Save");
        shown(PrayerCanvas.class);
    }

    /** The settings of a new install, set through the settings screens: Madina, Umm Al-Qura, no adjustment. */
    static void defaultSettings() {
        // The canvas is shown first, since openSetting starts from it.
        display.setCurrent(app);
        customizeCity("Madina", "Saudi Arabia", "24.4527", "39.6667", "3");
        method(3, 0);
        adjustMinutes(0, 0, 0, 0, 0);
        listSetting("Hours Format", "12 hours");
        listSetting("Adjust Hijri Date", "No Correction - Default");
        listSetting("Current Time", "Mobile Timezone");
    }

    /** On the Any Date Prayer Times screen: picks the date and shows its six times and its Hijri date. */
    static String showDate(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() leaves the time of day at zero, so the field gets midnight of that date.
        date.clear();
        date.set(year, month - 1, day);
        item(DateField.class, "Date").setDate(date.getTime());
        press("Ok");
        StringBuilder shownTimes = new StringBuilder();
        for (String prayer : new String[] {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"}) {
            shownTimes.append(text(prayer)).append(' ');
        }
        return shownTimes.append("| ").append(text("Hijri Date")).toString();
    }

    /** Any Date Prayer Times for one date, from the main screen and back to it. */
    static String anyDate(int year, int month, int day) {
        openSetting("Any Date Prayer Times");
        String result = showDate(year, month, day);
        press("Back");
        shown(MainMenuList.class);
        press("Back");
        shown(PrayerCanvas.class);
        return result;
    }

    /** The strings that a canvas draws, in order. */
    static List<String> drawn(Canvas canvas) {
        Recorder g = new Recorder();
        Screens.paint(canvas, g);
        return g.strings;
    }

    /** The main screen's text, one line. */
    static String mainScreen() {
        return String.join(" ", drawn(shown(PrayerCanvas.class)));
    }

    /** The six times on the main screen. */
    static String mainTimes() {
        // Indexes 6 to 11 hold the six times, drawn after the six names.
        return String.join(" ", drawn(shown(PrayerCanvas.class)).subList(6, 12));
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** A Graphics that keeps what is drawn: the strings, and the last line's end points. */
    static final class Recorder extends Graphics {
        /**
         * The strings in the order they are drawn, as drawn returns them.
         */
        final List<String> strings = new ArrayList<>();
        /**
         * Only the last line drawn is kept.
         */
        int[] line;

        public void drawString(String text, int x, int y, int anchor) {
            strings.add(text);
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            line = new int[] {x1, y1, x2, y2};
        }

        public void setColor(int red, int green, int blue) {
        }

        public void setFont(Font font) {
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void drawImage(Image image, int x, int y, int anchor) {
        }
    }
}
