/*
 * Appends the first field of each of the first count lines, so list index i always refers to
 * lines[i]. Save copies the chosen line's fields into the canvas's place settings, turns the list
 * into a wait screen with Cancel, saves, and shows the main screen. Back returns to the options
 * screen and reloads its countries.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * Lists the cities of the lines "City,State,Latitude,Longitude,TimeZone"; the chosen one becomes the current place.
 */
public final class CityListScreen extends List implements CommandListener
{
	private PrayerCanvas midlet;
	private String country;
	private String[] cities;
	private final Command saveCommand;
	private final Command backCommand;
	private Command cancelCommand;

	/**
	 * count may be smaller than lines.length; only the first count lines become entries.
	 */
	CityListScreen(String[] lines, int count, PrayerCanvas canvas, String countryName)
	{
		super(canvas.labels[41], List.EXCLUSIVE);
		this.midlet = canvas;
		this.country = countryName;
		this.cities = lines;
		for (int i = 0; i < count; i++) {
			this.append(field(lines[i], 0), null);
		}
		this.saveCommand = new Command(midlet.labels[55], Command.SCREEN, 1);
		this.backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	// the field at index of a comma separated line
	private static String field(String line, int index)
	{
		int start = 0;
		for (int i = 0; i < index; i++) {
			// Each step moves start just past the next comma. With "Karachi,Sindh,24.86,67.0,5"
			// and index 2, start goes 0, 8, 14, end is 19, and the result is "24.86". If the line
			// has too few commas, indexOf gives -1 and start becomes 0.
			start = line.indexOf(',', start) + 1;
		}
		int end = line.indexOf(',', start);
		if (end == -1) {
			end = line.length();
		}
		// trim drops any spaces written around the commas.
		return line.substring(start, end).trim();
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == saveCommand) {
			// The selected index reads cities directly because entries were appended in the same
			// order as the lines.
			String line = cities[this.getSelectedIndex()];
			midlet.city = field(line, 0);
			midlet.state = field(line, 1);
			midlet.country = this.country;
			midlet.lat = field(line, 2);
			midlet.longt = field(line, 3);
			// Only slot 0 of timez is set from the line.
			midlet.timez[0] = field(line, 4);
			// The list is emptied and its commands are swapped so that Cancel is the only command
			// while settings are saved. cancelCommand exists only after a Save, so before that the
			// cancel branch never matches.
			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			cancelCommand = new Command("Cancel", Command.SCREEN, 1);
			this.addCommand(cancelCommand);
			midlet.saveSettings();
			midlet.showMainScreen();
		}
		else if (c == cancelCommand) {
			midlet.showMainScreen();
		}
		else if (c == backCommand) {
			midlet.display.setCurrent(midlet.optionsScreen);
			midlet.optionsScreen.loadCountries();
		}
	}
}
