/*
 * Shows sixteen settings entries as a list and, when OK is pressed, opens the screen for the
 * highlighted entry, choosing purely by its index. Most entries construct a fresh screen each
 * time, so that screen reads the app's current values. The location summary and the sound form are
 * shared objects on the app and are refreshed before being shown. Back returns to the main screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

final class MainMenuList
extends List
implements CommandListener {
    private PrayerCanvas app;
    private Command okCommand;
    private Command backCommand;

    MainMenuList(PrayerCanvas app, String label) {
        // List type 1 is IMPLICIT.
        super(label, 1);
        this.app = app;
        this.okCommand = new Command("OK", 1, 1);
        this.backCommand = new Command("Back", 2, 2);
        // The append order defines the indices tested in commandAction. Inserting or reordering an
        // entry means renumbering every branch there.
        this.append("Current Location", null);
        this.append("Change City", null);
        this.append("Customize City", null);
        this.append("Time Zone", null);
        this.append("Daylight Savings", null);
        this.append("Calculation Methods", null);
        this.append("Set Prayer Alert", null);
        this.append("Select Azan Sound", null);
        this.append("Minimize Option", null);
        this.append("Current Time", null);
        this.append("Minutes Adjustment", null);
        this.append("Volume Control", null);
        this.append("Any Date Prayer Times", null);
        this.append("Hours Format", null);
        this.append("Adjust Hijri Date", null);
        this.append("Automatic Launch", null);
        // With no select command, choosing an entry does not by itself reach commandAction, so the
        // user acts through OK.
        this.setSelectCommand(null);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.okCommand) {
            if (this.getSelectedIndex() == 0) {
                CurrentLocationForm f = this.app.locationForm;
                // The shared location form is cleared first so repeated visits do not stack
                // duplicate items. Every item is then rebuilt from the current app fields.
                f.deleteAll();
                f.cityItem = new StringItem("City: ", f.app.city, 0);
                f.stateItem = new StringItem("State: ", f.app.state, 0);
                f.countryItem = new StringItem("Country: ", f.app.country, 0);
                f.latitudeItem = new StringItem("Latitude: ", f.app.lat, 0);
                f.longitudeItem = new StringItem("Longitude: ", f.app.longt, 0);
                // Items are filled by position: timezoneItem carries the qiblah text, dstItem the
                // time zone, altitudeItem the daylight-saving flag and noteItem the juristic
                // school.
                f.timezoneItem = new StringItem("Qiblah: ", new StringBuffer().append(f.app.qiblahText).append(" (From North Clockwise)").toString(), 0);
                f.dstItem = new StringItem("Timezone: ", f.app.timez[0], 0);
                // Only the string "1" counts as daylight saving on.
                if (f.app.daylightSaving.equals("1")) {
                    f.altitudeItem = new StringItem("Daylight Savings: ", "Yes", 0);
                } else {
                    f.altitudeItem = new StringItem("Daylight Savings: ", "No", 0);
                }
                // calcMethod values 1 to 5 have names. Any other value shows "Error".
                if (f.app.calcMethod == 1) {
                    f.methodItem = new StringItem("Calculation Method: ", "Muslim World League", 0);
                } else if (f.app.calcMethod == 2) {
                    f.methodItem = new StringItem("Calculation Method: ", "Egyption", 0);
                } else if (f.app.calcMethod == 3) {
                    f.methodItem = new StringItem("Calculation Method: ", "Karachi", 0);
                } else if (f.app.calcMethod == 4) {
                    f.methodItem = new StringItem("Calculation Method: ", "Umm Al-Qura", 0);
                } else if (f.app.calcMethod == 5) {
                    f.methodItem = new StringItem("Calculation Method: ", "North America", 0);
                } else {
                    f.methodItem = new StringItem("Calculation Method: ", "Error", 0);
                }
                if (f.app.school.equals("s")) {
                    f.noteItem = new StringItem("Juristic Method: ", "Standard (Imam Shafi, Hanbli, and Maliki)", 0);
                } else {
                    f.noteItem = new StringItem("Juristic Method: ", "Hanafi", 0);
                }
                f.append(f.cityItem);
                // The state line is left out when state is the empty string.
                if (!f.app.state.equals("")) {
                    f.append(f.stateItem);
                }
                f.append(f.countryItem);
                f.append(f.latitudeItem);
                f.append(f.longitudeItem);
                f.append(f.timezoneItem);
                f.append(f.dstItem);
                f.append(f.altitudeItem);
                f.append(f.methodItem);
                f.append(f.noteItem);
                this.app.display.setCurrent(this.app.locationForm);
                return;
            }
            if (this.getSelectedIndex() == 1) {
                // A new country list replaces app.optionsScreen, so the list starts fresh on each
                // visit.
                this.app.optionsScreen = new CountrySelectList(this.app);
                this.app.display.setCurrent(this.app.optionsScreen);
                return;
            }
            if (this.getSelectedIndex() == 2) {
                this.app.display.setCurrent(new LocationForm(this.app, "Customize City"));
                return;
            }
            if (this.getSelectedIndex() == 3) {
                this.app.display.setCurrent(new TimeZoneForm(this.app, "Time Zone"));
                return;
            }
            // The Daylight Savings entry opens the same TimeZoneForm as the Time Zone entry.
            if (this.getSelectedIndex() == 4) {
                this.app.display.setCurrent(new TimeZoneForm(this.app, "Time Zone"));
                return;
            }
            if (this.getSelectedIndex() == 5) {
                this.app.display.setCurrent(new CalculationMethodForm(this.app, "Calculation Method"));
                return;
            }
            if (this.getSelectedIndex() == 6) {
                this.app.display.setCurrent(new SettingsForm(this.app, "Set Prayer Alert"));
                return;
            }
            if (this.getSelectedIndex() == 7) {
                // The sound form is shared, so its list is rebuilt before it is shown.
                this.app.soundForm.buildList();
                this.app.display.setCurrent(this.app.soundForm);
                return;
            }
            if (this.getSelectedIndex() == 8) {
                this.app.display.setCurrent(new MinimizeOptionMenu(this.app));
                return;
            }
            if (this.getSelectedIndex() == 9) {
                this.app.display.setCurrent(new TimezoneChoiceList(this.app));
                return;
            }
            if (this.getSelectedIndex() == 10) {
                this.app.display.setCurrent(new PrayerAdjustForm(this.app));
                return;
            }
            if (this.getSelectedIndex() == 11) {
                this.app.display.setCurrent(new VolumeMenu(this.app));
                return;
            }
            if (this.getSelectedIndex() == 12) {
                this.app.display.setCurrent(new DatePickerForm(this.app));
                return;
            }
            if (this.getSelectedIndex() == 13) {
                this.app.display.setCurrent(new HoursFormatMenu(this.app));
                return;
            }
            if (this.getSelectedIndex() == 14) {
                this.app.display.setCurrent(new HijriAdjustList(this.app));
                return;
            }
            if (this.getSelectedIndex() == 15) {
                this.app.display.setCurrent(new AutoLaunchList(this.app));
                return;
            }
        } else if (c == this.backCommand) {
            this.app.showMainScreen();
        }
    }
}
