/*
 * Lets the user pick one of five calculation methods and one of two juristic schools, shown as
 * exclusive choice groups with text from app.labels. The constructor preselects the app's current
 * calcMethod and school. Save writes both back, stores the settings and returns to the main
 * screen. Back returns to the settings screen and changes nothing.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class CalculationMethodForm
extends Form
implements CommandListener {
    private PrayerCanvas app;
    private ChoiceGroup methodGroup;
    private ChoiceGroup juristicGroup;
    private Command saveCommand;
    private Command backCommand;
    private Command cancelCommand;
    private String[] methodNames;
    private String[] juristicNames;

    CalculationMethodForm(PrayerCanvas app, String label) {
        super(label);
        this.methodNames = new String[5];
        this.juristicNames = new String[2];
        this.app = app;
        // Command types 1 and 2 are the MIDP SCREEN and BACK types.
        this.saveCommand = new Command(app.labels[55], 1, 1);
        this.backCommand = new Command(app.labels[16], 2, 1);
        int i = 0;
        while (i < 5) {
            // Method names come from labels 43 to 47 and school names from labels 48 and 49. This
            // order fixes which choice index maps to which stored setting.
            this.methodNames[i] = app.labels[i + 43];
            ++i;
        }
        this.methodGroup = new ChoiceGroup(app.labels[42], 1, this.methodNames, null);
        // calcMethod is 1-based while the group is 0-based, so calcMethod 3 selects index 2.
        // ChoiceGroup type 1 is EXCLUSIVE.
        this.methodGroup.setSelectedIndex(app.calcMethod - 1, true);
        i = 0;
        while (i < 2) {
            this.juristicNames[i] = app.labels[i + 48];
            ++i;
        }
        this.juristicGroup = new ChoiceGroup(app.labels[50], 1, this.juristicNames, null);
        // Any school value other than "s" selects the second entry.
        if (app.school.equals("s")) {
            this.juristicGroup.setSelectedIndex(0, true);
        } else {
            this.juristicGroup.setSelectedIndex(1, true);
        }
        this.append(this.methodGroup);
        this.append("Only Fajr and Isha prayer times depend on the calculation method.");
        this.append(this.juristicGroup);
        this.append("Only Asr prayer time depend on Juristic method.");
        this.append("'Standard' means Imams Shafi, Hanbali, and Maliki.");
        this.addCommand(this.saveCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            // Index 0 becomes calcMethod 1. The first school entry is stored as "s" and the second
            // as "h".
            this.app.calcMethod = this.methodGroup.getSelectedIndex() + 1;
            if (this.juristicGroup.getSelectedIndex() == 0) {
                this.app.school = "s";
            } else {
                this.app.school = "h";
            }
            // The form is swapped for a wait message and a Cancel command before the save call,
            // and the main screen is shown straight after it.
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
        // This check is separate from the chain above, so it handles the Cancel command that only
        // exists after a save.
        if (c == this.cancelCommand) {
            this.app.showMainScreen();
        }
    }
}
