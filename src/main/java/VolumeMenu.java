/*
 * Lets the user pick one of four Azan volume levels and stores the index in midlet.volumeLevel,
 * which the sound player maps 0 Super to 100, 1 High to 75, 2 Medium to 50 and 3 Low to 25. Save
 * stores the index, shows a Please Wait list with only Cancel, saves settings and returns to the
 * main screen, while Back goes to settings without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 *	Class to implement volume control for Azan Sound
 */

public final class VolumeMenu
extends List
implements CommandListener {

	private Command backCommand,
			        saveCommand,
					cancelCommand;
	private PrayerCanvas midlet;

	VolumeMenu(PrayerCanvas midlet) {
		super("Volume Control", List.EXCLUSIVE);
		this.midlet = midlet;

		backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		saveCommand = new Command("Save", Command.SCREEN, 2);
		cancelCommand = new Command("Cancel", Command.BACK, 1);

		this.setTicker(new Ticker("Set the Azan Sound Volume Level"));
		this.append("Super",null);
        this.append("High",null);
		this.append("Medium",null);
        this.append("Low",null);
		// volumeLevel must be between 0 and 3, or setSelectedIndex throws.
		this.setSelectedIndex(midlet.volumeLevel,true);
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			// Set value to the Volume Control
			midlet.volumeLevel = this.getSelectedIndex();
			// After a save this instance holds only the Please Wait title, the ticker and Cancel,
			// with no items left.
			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			this.addCommand(cancelCommand);
			this.setCommandListener(this);
			midlet.saveSettings();
			midlet.showMainScreen();
                        
		} else if (command == cancelCommand) {
			midlet.showMainScreen();
                      
		} else if (command == backCommand) {
			midlet.display.setCurrent(midlet.settingsScreen);
                      
		}
	}
}
