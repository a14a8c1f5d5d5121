/*
 * A multiple-choice group of five prayers, taken from labels 0, 2, 3, 4 and 5, which skips
 * labels[1], the second of the six times. The group starts from the canvas's five alert flags.
 * Save writes each index back to the same flag, turns the form into a wait screen with Cancel,
 * saves the settings, and shows the main screen. Back leads to the settings screen.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The prayers whose time plays the azan. The flags are AlertTimer's, in its order of the prayers.
 */
public final class SettingsForm
extends Form
implements CommandListener {
    private PrayerCanvas app;
    private ChoiceGroup alertGroup;
    private Command saveCommand;
    private Command backCommand;
    private Command cancelCommand;
    private String[] prayerNames;

    SettingsForm(PrayerCanvas app, String label) {
        super(label);
        this.app = app;
        // Command types 1 and 2 are Command.SCREEN and Command.BACK.
        this.saveCommand = new Command(app.labels[55], 1, 1);
        this.backCommand = new Command(app.labels[16], 2, 1);
        this.prayerNames = new String[] {app.labels[0], app.labels[2], app.labels[3], app.labels[4], app.labels[5]};
        // ChoiceGroup type 2 is Choice.MULTIPLE, so any number of prayers can be ticked.
        this.alertGroup = new ChoiceGroup(app.labels[88], 2, this.prayerNames, null);
        // The flag order has to match prayerNames, because commandAction reads indices 0 to 4 back
        // into the same five fields.
        this.alertGroup.setSelectedFlags(new boolean[] {app.fajrAlert, app.dhuhrAlert, app.asrAlert, app.maghribAlert, app.ishaAlert});
        this.append(this.alertGroup);
        this.addCommand(this.saveCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            this.app.fajrAlert = this.alertGroup.isSelected(0);
            this.app.dhuhrAlert = this.alertGroup.isSelected(1);
            this.app.asrAlert = this.alertGroup.isSelected(2);
            this.app.maghribAlert = this.alertGroup.isSelected(3);
            this.app.ishaAlert = this.alertGroup.isSelected(4);
            // The choices and commands are replaced by a wait text and Cancel before the save
            // runs.
            this.deleteAll();
            this.removeCommand(this.saveCommand);
            this.removeCommand(this.backCommand);
            this.append("Please Wait ...");
            this.cancelCommand = new Command("Cancel", 1, 1);
            this.addCommand(this.cancelCommand);
            this.setCommandListener(this);
            this.app.saveSettings();
            this.app.showMainScreen();
        } else if (c == this.backCommand) {
            this.app.display.setCurrent(this.app.settingsScreen);
        }
        // This is a separate if rather than part of the chain above. cancelCommand is null until
        // the first Save, so it cannot match before then.
        if (c == this.cancelCommand) {
            this.app.showMainScreen();
        }
    }
}
