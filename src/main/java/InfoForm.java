/*
 * An empty form titled with the given label, whose text is appended by the code that builds it.
 * Its one command shows the canvas's helpForm.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * A page of help text; Back returns to the Help menu.
 */
public final class InfoForm
extends Form
implements CommandListener {
    private PrayerCanvas app;

    private Command backCommand;

    InfoForm(PrayerCanvas app, String label) {
        super(label);
        this.app = app;
        // Command type 2 is Command.BACK.
        this.backCommand = new Command(app.labels[16], 2, 1);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            this.app.display.setCurrent(this.app.helpForm);
        }
    }
}
