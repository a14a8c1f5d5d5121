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
        this.saveCommand = new Command(app.labels[55], 1, 1);
        this.backCommand = new Command(app.labels[16], 2, 1);
        this.prayerNames = new String[] {app.labels[0], app.labels[2], app.labels[3], app.labels[4], app.labels[5]};
        this.alertGroup = new ChoiceGroup(app.labels[88], 2, this.prayerNames, null);
        this.alertGroup.setSelectedFlags(new boolean[] {app.alm_fajr, app.alm_sunrise, app.alm_duhr, app.alm_asr, app.alm_maghrib});
        this.append(this.alertGroup);
        this.addCommand(this.saveCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            this.app.alm_fajr = this.alertGroup.isSelected(0);
            this.app.alm_sunrise = this.alertGroup.isSelected(1);
            this.app.alm_duhr = this.alertGroup.isSelected(2);
            this.app.alm_asr = this.alertGroup.isSelected(3);
            this.app.alm_maghrib = this.alertGroup.isSelected(4);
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
        if (c == this.cancelCommand) {
            this.app.showMainScreen();
        }
    }
}
