/*
 * Offers two entries, and the index of the chosen entry is stored as the canvas's ctz: 0 is the
 * mobile's zone and 1 is the city's. The list opens on the current ctz. Save stores it, shows a
 * wait screen with Cancel, saves the settings and shows the main screen. Back leads to the
 * settings screen and Cancel to the main screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * The menu to show the current time in the mobile's time zone or in the city's.
 */ 

public final class TimezoneChoiceList
extends List
implements CommandListener {

	private Command backCommand,
			        saveCommand,
					cancelCommand;
	private PrayerCanvas midlet;

	TimezoneChoiceList(PrayerCanvas midlet) {
		super("Current Time", List.EXCLUSIVE);
		this.midlet = midlet;

		backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		saveCommand = new Command("Save", Command.SCREEN, 2);
		// Cancel is created here but added only after Save, so it cannot be pressed before then.
		cancelCommand = new Command("Cancel", Command.BACK, 1);

		this.setTicker(new Ticker("Show the current time of the mobile or of the city."));
		this.append("Mobile Timezone",null);
		this.append("City Timezone",null);
		// ctz must be 0 or 1, since only two entries exist; setSelectedIndex throws
		// IndexOutOfBoundsException for any other value.
		this.setSelectedIndex(midlet.ctz,true);
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if(command == saveCommand) {
			// The entry index is stored unchanged as the setting.
			midlet.ctz = this.getSelectedIndex();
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
