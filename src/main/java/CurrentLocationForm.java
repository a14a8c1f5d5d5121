/*
 * A form that holds one StringItem field for each setting of the place; none of them is appended
 * here. Its single command leads back to the canvas's settings screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the settings of the current place; MainMenuList fills its items.
 */
public final class CurrentLocationForm
extends Form
implements CommandListener {
    /**
     * These fields are package-visible so that code outside this class can set and append them.
     */
    PrayerCanvas app;
    private Command backCommand;
    StringItem cityItem;
    StringItem stateItem;
    StringItem countryItem;
    StringItem latitudeItem;
    StringItem longitudeItem;
    StringItem timezoneItem;
    StringItem dstItem;
    StringItem altitudeItem;
    StringItem methodItem;
    StringItem noteItem;

    CurrentLocationForm(PrayerCanvas app) {
        super(app.labels[28]);
        this.app = app;
        // Command type 2 is Command.BACK.
        this.backCommand = new Command(app.labels[16], 2, 1);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            this.app.display.setCurrent(this.app.settingsScreen);
        }
    }
}
