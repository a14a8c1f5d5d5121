/*
 * Each test starts from Madina set through the settings screens. Change City is worked letter by
 * letter through the country and city lists, and Customize City through its typed fields. A new
 * PrayerCanvas on the same display shows that saved settings are read back on a new start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Change City from the app's lists, Customize City, Current Location, and the settings kept across a start. */
public class LocationTest extends Phone {

    @Before
    public void newInstallSettings() {
        defaultSettings();
    }

    /** Change City: the country's first letter, the country, the city's first letter. */
    private static CityList cityLetters(String countryLetter, String country) {
        openSetting("Change City");
        shown(CountrySelectList.class);
        choose(countryLetter);
        press("OK");
        choose(country);
        press("Choose Country");
        return shown(CityList.class);
    }

    private static void saveCity(String city) {
        shown(CityListScreen.class);
        choose(city);
        press("Save");
        shown(PrayerCanvas.class);
    }

    @Test
    public void changeCityFromAPlainCountrysLists() {
        // Madina's times are kept to show that the times change after a new city is saved.
        String madina = mainTimes();
        cityLetters("P", "Pakistan");
        choose("K");
        press("Choose City");
        saveCity("Karachi");
        assertTrue(mainScreen(), mainScreen().endsWith("Karachi, Pakistan"));
        // The place values are stored as text taken from the city's line.
        assertEquals("24.8607 67.0011 5.0", app.lat + " " + app.longt + " " + app.timez[0]);
        assertFalse(madina.equals(mainTimes()));
    }

    @Test
    public void changeCityTakesTheFirstTwoLettersForUsaAndCanada() {
        // USA and Canada need a second, two-letter step, such as "B" and then "Bo", before their
        // cities are listed.
        cityLetters("U", "USA");
        choose("B");
        press("Choose City");
        choose("Bo");
        press("Choose City");
        saveCity("Boston");
        assertTrue(mainScreen(), mainScreen().endsWith("Boston, Massachusetts, USA"));
        assertEquals("42.3601 -71.0589 -5.0", app.lat + " " + app.longt + " " + app.timez[0]);
        cityLetters("C", "Canada");
        choose("T");
        press("Choose City");
        choose("To");
        press("Choose City");
        saveCity("Toronto");
        assertTrue(mainScreen(), mainScreen().endsWith("Toronto, Ontario, Canada"));
    }

    @Test
    public void aLetterWithNoCityIsSaidSo() {
        CityList letters = cityLetters("S", "Saudi Arabia");
        letters.append("Z", null); // as a country's letters would list one that none of its cities starts with
        choose("Z");
        press("Choose City");
        // With no matching city, an alert is shown, the CityList stays on the display and the city
        // is left unchanged.
        assertEquals("There is no City", alertText());
        shown(CityList.class);
        assertEquals("Madina", app.city);
    }

    @Test
    public void customizeCitySavesTheTypedPlaceAndCurrentLocationShowsIt() {
        openSetting("Customize City");
        type("City", "Cordoba");
        type("State", "Andalusia");
        type("Country", "Spain");
        type("Latitude", "37.88");
        type("Longitude", "-5");
        type("Time zone", "1");
        // Index 1 of Daylight Savings is shown as "Yes" in Current Location.
        pick("Daylight Savings", 1);
        press("Save");
        assertTrue(mainScreen(), mainScreen().endsWith("Cordoba, Spain"));
        // Method 4 with juristic 1 is shown as North America and Hanafi.
        method(4, 1);
        openSetting("Current Location");
        assertEquals("Cordoba Andalusia Spain 37.88 -5.0 1.0 Yes North America Hanafi",
            String.join(" ", text("City"), text("State"), text("Country"), text("Latitude"), text("Longitude"),
                text("Timezone"), text("Daylight Savings"), text("Calculation Method"), text("Juristic Method")));
        assertTrue(text("Qiblah"), text("Qiblah").matches("\\d+:\\d+ \\(From North Clockwise\\)"));
    }

    @Test
    public void customizeCityRefusesEmptyBoxesAndPlacesOffTheGlobeAndSavesNothing() {
        // Each row holds a city, a latitude, a longitude, a zone and the expected alert. The first
        // row leaves City empty, and the others go just past each bound: latitude ±90, longitude
        // ±180 and zone ±14.
        String[][] refused = {
            {"", "24", "39", "3", "Please fill all the boxes"},
            {"Nowhere", "91", "39", "3", "The 'Latitude' should be between 90 and -90."},
            {"Nowhere", "-91", "39", "3", "The 'Latitude' should be between 90 and -90."},
            {"Nowhere", "24", "181", "3", "The 'Longitude' should be between 180 and -180."},
            {"Nowhere", "24", "-181", "3", "The 'Longitude' should be between 180 and -180."},
            {"Nowhere", "24", "39", "15", "The 'Timezone' should be between 14 and -14."},
            {"Nowhere", "24", "39", "-15", "The 'Timezone' should be between 14 and -14."},
        };
        for (String[] place : refused) {
            openSetting("Customize City");
            type("City", place[0]);
            type("Latitude", place[1]);
            type("Longitude", place[2]);
            type("Time zone", place[3]);
            press("Save");
            assertEquals(place[4], alertText());
            shown(LocationForm.class);
            press("Cancel");
            shown(MainMenuList.class);
            press("Back");
            // After each refusal the place is still Madina, so nothing was saved.
            assertEquals("Madina 24.4527 39.6667 3.0", app.city + " " + app.lat + " " + app.longt + " " + app.timez[0]);
        }
    }

    @Test
    public void savedSettingsComeBackOnANewStart() {
        cityLetters("P", "Pakistan");
        choose("L");
        press("Choose City");
        saveCity("Lahore");
        // Later, calcMethod is expected as 3 for this list index 2.
        method(2, 1);
        adjustMinutes(5, -3, 0, 0, 7);
        listSetting("Hours Format", "24 hours");
        listSetting("Adjust Hijri Date", "Add One Day");
        listSetting("Volume Control", "Low");
        listSetting("Minimize Option", "Show Screen at Azan time");
        listSetting("Select Azan Sound", "Beep");
        openSetting("Set Prayer Alert");
        // Clears Asr, index 2, and leaves the other alerts as they were.
        item(javax.microedition.lcdui.ChoiceGroup.class, "Prayer Alert").setSelectedIndex(2, false);
        press("Save");
        String before = mainScreen();

        // A second canvas on the same display has to load everything from the saved settings.
        PrayerCanvas restarted = new PrayerCanvas(display);
        // Only the text before " Time " is compared, since the current time drawn after it
        // changes.
        assertEquals(before.substring(0, before.indexOf(" Time ")),
            String.join(" ", drawn(restarted)).substring(0, before.indexOf(" Time ")));
        assertTrue(String.join(" ", drawn(restarted)).endsWith("Lahore, Pakistan"));
        assertEquals("3 h 5 -3 7 3 1 3 1 false", restarted.calcMethod + " " + restarted.school + " " + restarted.fajradj + " "
            + restarted.duhradj + " " + restarted.ishaadj + " " + restarted.azanSound + " " + restarted.showAzanScreen + " "
            + restarted.volumeLevel + " " + restarted.dateShiftMode + " " + restarted.asrAlert);
        // The sound list comes back with Beep, index 3, selected.
        assertEquals(3, restarted.soundForm.getSelectedIndex());
    }
}
