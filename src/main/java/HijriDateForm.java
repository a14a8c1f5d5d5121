/*
 * Shows the owner's current date text and Hijri date text as plain items, followed by a note about
 * a possible one-day difference; Back returns to the main screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class HijriDateForm extends Form implements CommandListener {

	private Command		backCommand;

	private PrayerCanvas	owner;
	private StringItem	dateItem;
	private StringItem	hijriDateItem;

	HijriDateForm(PrayerCanvas myCanvas) {
		super("Hijri Date");		
		this.owner = myCanvas;
		
		backCommand = new Command(owner.labels[16], Command.BACK, 1);
		this.deleteAll();		
		// The strings are taken when the form is built, so later reassignments of dateText or
		// hijriDate on the owner do not appear here.
		dateItem = new StringItem("Date: ",owner.dateText,Item.PLAIN);
		hijriDateItem = new StringItem("Hijri Date: ", owner.hijriDate,Item.PLAIN);
		this.append(dateItem);
		this.append("\n");
		this.append(hijriDateItem);

		this.append("\n Note: There can be a difference of one day up or down in Hijri date.");
		addCommand(backCommand);
		setCommandListener(this);						
	}

	public final void commandAction(Command c, Displayable d) {
		if (c==backCommand) {			
			owner.showMainScreen();		
		}			
	}
}
