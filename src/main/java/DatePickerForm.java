/*
 * Starts with a date field set to today. OK passes the chosen date to the canvas's timesOn, which
 * fills a six-slot array with the times and returns the Hijri date. The form is rebuilt on each
 * OK, and Back leads to the settings screen.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the prayer times and the Hijri date of any date, with the saved settings.
 */
public final class DatePickerForm extends Form implements CommandListener {

	private PrayerCanvas	owner;
	private Command			okCommand;
	private Command			backCommand;
	private DateField		dateField;

	DatePickerForm(PrayerCanvas myCanvas) {
		super("Any Date Prayer Times");
		this.owner = myCanvas;
		okCommand = new Command(owner.labels[54], Command.SCREEN, 1);
		backCommand = new Command(owner.labels[16], Command.BACK, 1);
		dateField = new DateField("Date: ", DateField.DATE);
		dateField.setDate(new Date());
		this.append(dateField);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			Calendar date = Calendar.getInstance();
			date.setTime(dateField.getDate());
			String[] times = new String[6];
			// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, March is 2 and
			// becomes 3.
			PrayerTimes prayerTimes = owner.timesOn(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH), times);
			// Clearing the form and appending the date field again makes a repeated OK replace the
			// earlier results instead of adding more below them.
			this.deleteAll();
			this.append(dateField);
			for (int i = 0; i < 6; i++) {
				// labels 0 to 5 name the six times in the same order that timesOn fills times.
				this.append(new StringItem(owner.labels[i] + ": ", times[i], Item.PLAIN));
			}
			// The month name is read at labels[month + 67], so Hijri month 1 reads labels[68].
			this.append(new StringItem("Hijri Date: ", owner.labels[prayerTimes.month + 67] + " " + prayerTimes.day + ", " + prayerTimes.year, Item.PLAIN));
		}
		else if (c == backCommand) {
			owner.display.setCurrent(owner.settingsScreen);
		}
	}
}
