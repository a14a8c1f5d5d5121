/*
 * Lets the user choose 12 or 24 hour display and stores the list index in midlet.timeFormat, where
 * 0 means 12 hours and 1 means 24 hours. Save stores the index, turns the list into a Please Wait
 * screen, asks midlet to save settings and then shows the main screen, while Back returns to
 * settings without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * A class which implements the menu to set the time format
 *	12 or 24 hours format.
 */ 

public final class HoursFormatMenu
extends List
implements CommandListener {

	private Command backCommand,
			        saveCommand,
					cancelCommand;
	private PrayerCanvas midlet;

	HoursFormatMenu(PrayerCanvas midlet) {
		super("Hours Format", List.EXCLUSIVE);
		this.midlet = midlet;

		backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		saveCommand = new Command("Save", Command.SCREEN, 2);
		cancelCommand = new Command("Cancel", Command.BACK, 1);

		this.setTicker(new Ticker("Display hours in 12 or 24 hours format."));
		this.append("12 hours",null);
		this.append("24 hours",null);
		// timeFormat must be 0 or 1, or setSelectedIndex throws.
		this.setSelectedIndex(midlet.timeFormat,true);
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if(command == saveCommand) {
			// Set value to the time format variable in 'midlet' class
			midlet.timeFormat = this.getSelectedIndex();
			// After Save the list is left empty with only Cancel, so this instance no longer
			// offers the choice.
			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			this.addCommand(cancelCommand);
			this.setCommandListener(this);
			midlet.saveSettings();
			midlet.showMainScreen();
		} else if(command == cancelCommand) {
			midlet.showMainScreen();
		} else if( command == backCommand) {
			midlet.display.setCurrent(midlet.settingsScreen);
		}
	}
}
