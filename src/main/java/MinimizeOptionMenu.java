/*
 * Lets the user choose whether the Azan screen is shown at prayer time and stores the list index
 * in midlet.showAzanScreen, where 0 hides it and 1 shows it. Save stores the index, turns the list
 * into a Please Wait screen with only Cancel, saves settings through midlet and returns to the
 * main screen, while Back goes to the settings screen without saving.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * Class that displays menu for the minimize option.
 *
 */ 

public final class MinimizeOptionMenu
extends List
implements CommandListener {

	private Command backCommand,
			        saveCommand,
					cancelCommand;
	private PrayerCanvas midlet;

	MinimizeOptionMenu(PrayerCanvas midlet) {
		super("Minimize Option", List.EXCLUSIVE);
		this.midlet = midlet;

		backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		saveCommand = new Command("Save", Command.SCREEN, 2);
		cancelCommand = new Command("Cancel", Command.SCREEN, 1);

		this.setTicker(new Ticker("Show or Hide Azan screen at Azan Time."));
		this.append("Do not show Screen at Azan Time", null);
		this.append("Show Screen at Azan time", null);
		this.setSelectedIndex(midlet.showAzanScreen, true);

		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		// Wrapping lets the long option labels show in full instead of being cut off.
		this.setFitPolicy(List.TEXT_WRAP_ON);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			midlet.showAzanScreen = this.getSelectedIndex();
			// The list is emptied and its commands are swapped, so this instance shows no options
			// after a save.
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
