/*
 * Edits the owner's time zone offset and daylight-saving flag. On Save a blank field becomes 0 and
 * a whole number gets .0 appended; the value is parsed as fixed point and accepted only if its
 * magnitude is at most 14. Then the owner is updated, a Please Wait screen with Cancel appears,
 * settings are saved and the main screen shown. Out-of-range input raises a three-second alert
 * naming the value.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class TimeZoneForm extends Form implements CommandListener {

	private PrayerCanvas	owner;
	private Command			saveCommand;
	private Command			backCommand;
	private TextField		timeZoneField;
	private ChoiceGroup		dstChoice;
	private Command			cancelCommand;
	
	private String 			dstOptions[] = new String[2];

	TimeZoneForm(PrayerCanvas myCanvas, String heading) {
		super(heading);
		this.owner = myCanvas;
		saveCommand = new Command(owner.labels[55], Command.SCREEN, 1);		

		backCommand = new Command(owner.labels[16], Command.BACK, 1);
		// DECIMAL input limited to 6 characters, prefilled with the owner's first time zone entry.
		timeZoneField = new TextField(

	"Time zone: GMT ", owner.timez[0], 6, TextField.DECIMAL);
		dstOptions[0]="No";
		dstOptions[1]="Yes";
		dstChoice = new ChoiceGroup(owner.labels[51], Choice.EXCLUSIVE, dstOptions, null);

		if (owner.daylightSaving.equals("1")){
			dstChoice.setSelectedIndex(1, true);			
		}
		else {
			dstChoice.setSelectedIndex(0, true);						
		}		
	
		this.append(timeZoneField);			
		this.append("\n");
		this.append(dstChoice);			

		addCommand(saveCommand);			
		addCommand(backCommand);		
		setCommandListener(this);						
	}

	public final void commandAction(Command c, Displayable d) {		
		long hour = 0;		

		if (c == saveCommand) {									
			if (timeZoneField.getString().trim().equals("")){
				timeZoneField.setString("0");
			}

			// E.g. "5" becomes "5.0", a blank field's "0" becomes "0.0", and "-3.5" is kept.
			if (timeZoneField.getString().trim().indexOf(".") == -1 ){
				timeZoneField.setString(timeZoneField.getString().trim().concat(".0"));
			}		
					
			hour = 
			FixedMath.parseFixed(timeZoneField.getString().trim());
			// Inclusive limit in FixedMath units, so 14 and -14 are accepted while 14.5 is not.
			if (FixedMath.abs(hour) <= FixedMath.fromInt(14L)){

				owner.timez[0] = timeZoneField.getString();				
				// Stored as "0" or "1" from the selected index, which the constructor reads back.
				owner.daylightSaving = 
				String.valueOf(dstChoice.getSelectedIndex());

				this.deleteAll();
				this.removeCommand(saveCommand);
				this.removeCommand(backCommand);
				
				this.append("Please Wait ...");
				cancelCommand = new Command("Cancel", Command.SCREEN, 1);								
				this.addCommand(cancelCommand);				
				this.setCommandListener(this);	

				owner.saveSettings();
				owner.showMainScreen();
			}
			else{				
				String alertLable = timeZoneField.getString() + " is invalid value";
				Alert invalidTimeZoneAlert = new Alert(alertLable, "Enter the numeric value of Time zone between 14 and -14."			
				,null , AlertType.ERROR);
				invalidTimeZoneAlert.setTimeout(3000);
				owner.display.setCurrent(invalidTimeZoneAlert);									
			}

		} 
		else if (c == backCommand) {		
			owner.display.setCurrent(owner.settingsScreen);			
		}				
		// Separate from the chain above; cancelCommand stays null until a save succeeds.
		if (c == cancelCommand) {		
			owner.showMainScreen();
		}
	}
}
