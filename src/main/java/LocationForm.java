/*
 * Edits the owner's city, state, country, latitude, longitude, time zone and daylight-saving flag,
 * prefilled from the owner. On Save it appends .0 to whole-number numeric fields, requires every
 * field but state to be non-blank, then checks latitude, longitude and time zone in turn, showing
 * the first failure in a three-second error alert. Only when all pass are trimmed values written
 * to the owner, the form turned into a Please Wait screen, settings saved and the main screen
 * shown; Cancel returns to the settings screen.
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

public final class LocationForm extends Form implements CommandListener {

	private PrayerCanvas	owner;
	private Command			saveCommand;
	private Command			cancelCommand;
	private Command			pendingCancelCommand;
	private TextField		countryField;
	private TextField		stateField;
	private TextField		cityField;	
	private TextField		latitudeField;
	private TextField		longitudeField;
	private TextField		timeZoneField;
	private ChoiceGroup		dstChoice;
	/**
	 * Maximum sizes for the three text fields: 20, or one more than the stored value's length when
	 * that is 20 or more, so the existing text always fits.
	 */
	private int				countryWidth;
	private int				cityWidth;
	private int				stateWidth;	
	private Alert errorCheck;

	LocationForm(PrayerCanvas myCanvas, String heading) {
		super(heading);
		owner = myCanvas;
		saveCommand = new Command("Save", Command.SCREEN,1);
		cancelCommand = new Command("Cancel",Command.BACK,1);
		errorCheck = new Alert("Error!" ,"Please fill all the boxes" ,null, AlertType.ERROR);		

		// E.g. a 25-character country gives a width of 26; a 5-character one gives 20.
		if (owner.country.length() >= 20){
			countryWidth = owner.country.length() + 1;						
		}
		else{
			countryWidth = 20;						
		}

		if (owner.city.length() >= 20){
			cityWidth = owner.city.length() + 1;			
		}
		else{
			cityWidth = 20;
		}

	if (owner.state.length() >= 20){
			stateWidth = owner.state.length() + 1;			
		}
		else{
			stateWidth = 20;
		}									
		
		countryField = new TextField("Country:    ", owner.country	
		,countryWidth, TextField.ANY);

		stateField = new TextField("State:         "
		, owner.state,stateWidth, TextField.ANY);		

		cityField = new TextField("City:           ",					
		owner.city, cityWidth, TextField.ANY);				

		// Coordinate and time zone fields accept only decimal input, limited to 10, 10 and 9
		// characters.
		latitudeField = new TextField("Latitude:   " 					
		, owner.lat, 10, TextField.DECIMAL);

		longitudeField = new TextField("Longitude:", 					
		owner.longt, 10, TextField.DECIMAL);

		timeZoneField = new TextField("Time zone:", 					
		owner.timez[0], 9, TextField.DECIMAL);

		dstChoice = new ChoiceGroup("Daylight Savings: ",
			Choice.EXCLUSIVE);

		dstChoice.append("No",null);
		dstChoice.append("Yes",null);

		// Any stored value other than "1" shows No selected.
		if (owner.daylightSaving.equals("1")){
			dstChoice.setSelectedIndex(1, true);			
		}
		else{
			dstChoice.setSelectedIndex(0, true);						
		}
		this.append(cityField);
		this.append(stateField);
		this.append(countryField);
		this.append(latitudeField);
		this.append(longitudeField);
		this.append(timeZoneField);
		this.append(dstChoice);
		
		this.addCommand(saveCommand);		
		this.addCommand(cancelCommand);		
		this.setCommandListener(this);
	}	

	public final void commandAction(Command c, Displayable d) {		
		long latitude = 0;
		long longitude = 0;
		long timeZoneNumber = 10;				
		
        if (c == saveCommand) {
            // empty fields are left empty so the "fill all the boxes" check catches them
			if (latitudeField.getString().trim().length() != 0
				&& latitudeField.getString().trim().indexOf(".") == -1 ){
				// E.g. "45" becomes "45.0" while "45.5" is left unchanged, so every saved
				// coordinate carries a decimal point.
				latitudeField.setString(latitudeField.getString().trim().concat(".0"));
			}
			if (longitudeField.getString().trim().length() != 0
				&& longitudeField.getString().trim().indexOf(".") == -1 ){
				longitudeField.setString(longitudeField.getString().trim().concat(".0"));
			}
			if (timeZoneField.getString().trim().length() != 0
				&& timeZoneField.getString().trim().indexOf(".") == -1 ){
				timeZoneField.setString(timeZoneField.getString().trim().concat(".0"));
			}
				
			// State is not required; country, city, latitude, longitude and time zone must be
			// non-blank after trimming.
			if (countryField.getString().trim().length()!= 0 
				&& cityField.getString().trim().length()!= 0
				&& latitudeField.getString().trim().length()!= 0
				&& longitudeField.getString().trim().length()!= 0
				&& timeZoneField.getString().trim().length()!= 0){					

				latitude = FixedMath.parseFixed(latitudeField.getString().trim());								
				// The limit is converted with fromInt so both sides are in FixedMath units; the
				// test is inclusive, so exactly 90 or -90 passes.
				if (FixedMath.abs(latitude) <= FixedMath.fromInt(90L)){
					longitude = FixedMath.parseFixed(longitudeField.getString().trim());
					if (FixedMath.abs(longitude) <= FixedMath.fromInt(180L)){

					timeZoneNumber = 
					FixedMath.parseFixed(timeZoneField.getString().trim());

					if (FixedMath.abs(timeZoneNumber) <= FixedMath.fromInt(14L)){
				
					// Owner fields change only here, after every check passes; a rejected save
					// leaves them untouched.
					owner.country = countryField.getString().trim();
					owner.state = stateField.getString().trim();
					owner.city = cityField.getString().trim();
					owner.lat = latitudeField.getString().trim();
					owner.longt = longitudeField.getString().trim();
					owner.timez[0] = timeZoneField.getString().trim();
					// Stored as "0" or "1", the same encoding the constructor reads back.
					owner.daylightSaving = String.valueOf(dstChoice.getSelectedIndex());
				
					this.deleteAll();
					this.removeCommand(saveCommand);
					this.removeCommand(cancelCommand);	
					this.append("Please Wait ...");				
		
					// A fresh Cancel lets the user leave the wait screen; it is matched separately
					// from cancelCommand, which leads to settings instead.
					pendingCancelCommand = new Command("Cancel", Command.BACK,1);
							
					this.addCommand(pendingCancelCommand);
								
					this.setCommandListener(this);
					
					owner.saveSettings();
					owner.showMainScreen();
					}
					else{					
						errorCheck.setString("The 'Timezone' should be between 14 and -14.");
						errorCheck.setTimeout(3000);
						// The alert shows for three seconds, then the display returns to this form
						// with its entries intact.
						owner.display.setCurrent(errorCheck);
					}
			}				
				else{
					errorCheck.setString("The 'Longitude' should be between 180 and -180.");
					errorCheck.setTimeout(3000);
					owner.display.setCurrent(errorCheck);
				}						
				}
				else{
					errorCheck.setString("The 'Latitude' should be between 90 and -90.");
					errorCheck.setTimeout(3000);
					owner.display.setCurrent(errorCheck);
				}				
			}
			else{
				errorCheck = new Alert("Error!" ,"Please fill all the boxes" 
				,null, AlertType.ERROR);
				System.out.println("MashaAllah");
				errorCheck.setString("Please fill all the boxes");
				errorCheck.setTimeout(3000);
				owner.display.setCurrent(errorCheck);							
			}
        }
        else if (c == cancelCommand) {
			// Leaves the owner's values unchanged.
			owner.display.setCurrent(owner.settingsScreen);			
		}
		else if (c == pendingCancelCommand){
			owner.showMainScreen();
		}
	}	
}
