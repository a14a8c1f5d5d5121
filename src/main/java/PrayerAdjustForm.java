/*
 * Edits five per-prayer minute offsets on the owner (Fajr, Dhuhr, Asr, Maghrib, Isha), each shown
 * as a magnitude field plus an Add/Subtract popup. On Save, blank fields become 0 and each value
 * is checked against -50 to 50 in turn, stopping at the first bad one with an error alert; then
 * each offset is written as the number or its negation depending on its popup. The form then shows
 * Please Wait with a Cancel command, saves settings and opens the main screen; Back goes to the
 * settings screen without changes.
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
import javax.microedition.lcdui.Ticker;

public final class PrayerAdjustForm extends Form implements CommandListener {

	private PrayerCanvas	owner;
	private Command			saveCommand;
	private Command			backCommand;
	private TextField		fajrField;
	private TextField		dhuhrField;
	private TextField		asrField;
	private TextField		maghribField;
	private TextField		ishaField;
	private ChoiceGroup		fajrOffsetsSign;
	private ChoiceGroup		dhuhrOffsetsSign;
	private ChoiceGroup		asrOffsetsSign;
	private ChoiceGroup		maghribOffsetsSign;
	private ChoiceGroup		ishaOffsetsSign;
	private Command			cancelCommand;
	private Alert 			errorCheck;
	
	/**
	 * Shared by all five popups: index 0 means add, index 1 means subtract.
	 */
	private String 			signOption[] = new String[2];

	PrayerAdjustForm(PrayerCanvas myCanvas) {		
		super("Adjust the prayer times for a few minutes");
		this.owner = myCanvas;
				
		saveCommand = new Command(owner.labels[55], Command.SCREEN, 1);		

		backCommand = new Command(owner.labels[16], Command.BACK, 1);
		
		Ticker ticker = new Ticker("Adjust prayer times for a few minutes");
		this.setTicker(ticker);
		
		signOption[0] = "+ Add";
		signOption[1] = "- Subtract";
		
		fajrOffsetsSign = new ChoiceGroup("",Choice.POPUP,signOption,null);
		dhuhrOffsetsSign = new ChoiceGroup("",Choice.POPUP,signOption,null);
		asrOffsetsSign = new ChoiceGroup("",Choice.POPUP,signOption,null);
		maghribOffsetsSign = new ChoiceGroup("",Choice.POPUP,signOption,null);
		ishaOffsetsSign = new ChoiceGroup("",Choice.POPUP,signOption,null);

		// A negative stored offset preselects Subtract; otherwise the popup keeps its first
		// element, Add, selected.
		if (owner.fajradj < 0){
			fajrOffsetsSign.setSelectedIndex(1, true);						
		}
		else {
			fajrOffsetsSign.setSelectedIndex(0, false);									
		}
		if (owner.duhradj < 0){
			dhuhrOffsetsSign.setSelectedIndex(1, true);						
		}
		else {
			dhuhrOffsetsSign.setSelectedIndex(0, false);									
		}
		if (owner.asradj < 0){
			asrOffsetsSign.setSelectedIndex(1, true);						
		}
		else {
			asrOffsetsSign.setSelectedIndex(0, false);									
		}
		if (owner.maghribadj < 0){
			maghribOffsetsSign.setSelectedIndex(1, true);						
		}
		else {
			maghribOffsetsSign.setSelectedIndex(0, false);									
		}
		if (owner.ishaadj < 0){
			ishaOffsetsSign.setSelectedIndex(1, true);						
		}
		else {
			ishaOffsetsSign.setSelectedIndex(0, false);									
		}						
		
		// Fields show the absolute value, e.g. a stored -10 appears as 10 with Subtract chosen;
		// NUMERIC with 3 characters allows up to 999 or a signed two-digit value.
		fajrField = new TextField("Fajr:    ", String.valueOf(Math.abs(owner.fajradj)), 3, TextField.NUMERIC);
		dhuhrField = new TextField("Dhuhr:   ", String.valueOf(Math.abs(owner.duhradj)), 3, TextField.NUMERIC);
		asrField = new TextField("Asr:     ", String.valueOf(Math.abs(owner.asradj)), 3, TextField.NUMERIC);
		maghribField = new TextField("Maghrib: ", String.valueOf(Math.abs(owner.maghribadj)), 3, TextField.NUMERIC);
		ishaField = new TextField("Isha:    ",String.valueOf(Math.abs(owner.ishaadj)), 3, TextField.NUMERIC);				
				
		this.append(fajrField);
		this.append(fajrOffsetsSign);
		this.append("\n");
		this.append(dhuhrField);
		this.append(dhuhrOffsetsSign);
		this.append("\n");
		this.append(asrField);
		this.append(asrOffsetsSign);
		this.append("\n");
		this.append(maghribField);
		this.append(maghribOffsetsSign);
		this.append("\n");
		this.append(ishaField);
		this.append(ishaOffsetsSign);									
		this.append("\n");		
		this.append("Adjust the prayer times by 50 minutes up or down. "
			+ "Write the minutes in box and select Add or Subtract from selection box.");		

		addCommand(saveCommand);			
		addCommand(backCommand);
		setCommandListener(this);								
	}	

	public final void commandAction(Command c, Displayable d) {						
		if (c == saveCommand) {            
            // Blank fields are set to 0 first so the integer parsing below never receives an empty
            // string.
            if (fajrField.getString().trim().equals("")){
				fajrField.setString("0");
			}
			if (dhuhrField.getString().trim().equals("")){
				dhuhrField.setString("0");
			}
			if (asrField.getString().trim().equals("")){
				asrField.setString("0");
			}
			if (maghribField.getString().trim().equals("")){
				maghribField.setString("0");
			}
			if (ishaField.getString().trim().equals("")){
				ishaField.setString("0");
			}
			
			// The text is parsed as signed, so a typed -60 fails here and -20 passes; a failure
			// shows a three-second alert and returns before any owner field changes.
			if (Integer.parseInt(fajrField.getString()) > 50 
			|| Integer.parseInt(fajrField.getString()) < -50){				
				errorCheck = new Alert(fajrField.getString() + " is invalid value","Fajr should be between -50 and 50."
				, null, AlertType.ERROR);
				errorCheck.setTimeout(3000);
				owner.display.setCurrent(errorCheck);								
				return;
			}
			if (Integer.parseInt(dhuhrField.getString()) > 50 
			|| Integer.parseInt(dhuhrField.getString()) < -50){				
				errorCheck= new Alert(dhuhrField.getString() + " is invalid value", "Dhuhr should be between -50 and 50."
			, null, AlertType.ERROR);
				errorCheck.setTimeout(3000);
				owner.display.setCurrent(errorCheck);
				return;

			}
			if (Integer.parseInt(asrField.getString()) > 50 
			|| Integer.parseInt(asrField.getString()) < -50){				
				errorCheck= new Alert(asrField.getString() + " is invalid value", "Asr should be between -50 and 50."
			, null , AlertType.ERROR);
				errorCheck.setTimeout(3000);
				owner.display.setCurrent(errorCheck);
				return;

			}
			if (Integer.parseInt(maghribField.getString()) > 50 
			|| Integer.parseInt(maghribField.getString()) < -50){				
			errorCheck= new Alert(maghribField.getString() + " is invalid value",
			"Maghrib should be between -50 and 50.", null , AlertType.ERROR);
			errorCheck.setTimeout(3000);
			owner.display.setCurrent(errorCheck);
			return;			
			}
			if (Integer.parseInt(ishaField.getString()) > 50 
			|| Integer.parseInt(ishaField.getString()) < -50){				
				errorCheck= new Alert(ishaField.getString() + " is invalid value",
				"Isha should be between -50 and 50.", null , AlertType.ERROR);
				errorCheck.setTimeout(3000);
				owner.display.setCurrent(errorCheck);
				return;
			}

				// The popup sets the sign: Add stores the parsed value, Subtract its negation;
				// e.g. 15 with Subtract stores -15, while a typed -15 with Subtract stores 15.
				if (fajrOffsetsSign.getSelectedIndex()==0){
					owner.fajradj = 
					Integer.parseInt(fajrField.getString());					
				}
				else{
					owner.fajradj = 
					-Integer.parseInt(fajrField.getString());
				}				
				
				if (dhuhrOffsetsSign.getSelectedIndex()==0){
					owner.duhradj = 
					Integer.parseInt(dhuhrField.getString());
				}
				else{
					owner.duhradj = 
					-Integer.parseInt(dhuhrField.getString());
				}				

				if (asrOffsetsSign.getSelectedIndex()==0){
					owner.asradj = 
					Integer.parseInt(asrField.getString());
				}
				else{
					owner.asradj = 
					-Integer.parseInt(asrField.getString());
				}				

				if (maghribOffsetsSign.getSelectedIndex()==0){
					owner.maghribadj = 
					Integer.parseInt(maghribField.getString());
				}
				else{
					owner.maghribadj = 
					-Integer.parseInt(maghribField.getString());
				}				
												
				if (ishaOffsetsSign.getSelectedIndex()==0){
					owner.ishaadj = 
					Integer.parseInt(ishaField.getString());
				}
				else{
					owner.ishaadj = 
					-Integer.parseInt(ishaField.getString());
				}				

			// Reached only after all five checks pass and all five offsets are written.
			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			this.append("Please Wait ...");
			// A new Cancel command is made on each successful save and becomes the only command on
			// the wait screen.
			cancelCommand = new Command("Cancel", Command.BACK, 1);
			this.addCommand(cancelCommand);			
			this.setCommandListener(this);						            
            owner.saveSettings();            
            owner.showMainScreen();            
				
        } else if (c == backCommand) {		
			// Leaves all owner offsets unchanged.
			owner.display.setCurrent(owner.settingsScreen);			
		}
		
		// Checked apart from the chain above; cancelCommand is null until a save succeeds, so it
		// cannot match before then.
		if (c == cancelCommand) {		
			owner.showMainScreen();
		}
	}
}
