/*
 * A titled form whose single Back command, labelled from app.labels[16], returns the display to
 * the app's about screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public final class ImageForm
extends Form
implements CommandListener {
    private PrayerCanvas app;

    private Command backCommand;
    Image image;
    ImageItem imageItem;
    String caption;
    
    ImageForm(PrayerCanvas app, String label) {
        super(label);
        this.app = app;
        this.backCommand = new Command(app.labels[16], 2, 1);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * Any command other than Back is ignored.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            this.app.display.setCurrent(this.app.aboutScreen);
        }
    }
}
