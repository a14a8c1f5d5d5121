/*
 * Lets the user pick No or Yes for automatic launch, preselecting the owner's current autoLaunch
 * index. Save copies the chosen index back to the owner, switches the list to a Please Wait state,
 * saves settings and returns to the main screen. Back returns to the settings screen; Cancel,
 * present only in the waiting state, goes to the main screen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public final class AutoLaunchList extends List implements CommandListener {

	private PrayerCanvas	owner;
	private Command			backCommand;
	private Command			saveCommand;
	private Command			cancelCommand;	

	AutoLaunchList(PrayerCanvas myCanvas) {
		super("Automatic Launch", Choice.EXCLUSIVE);

		this.owner = myCanvas;
		backCommand = new Command(owner.labels[16],
			Command.BACK, 1);
		
		saveCommand = new Command("Save", Command.SCREEN, 2);		

		cancelCommand = new Command("Cancel", Command.SCREEN, 1);		

		Ticker ticker = new Ticker("Automatically Launch the Azan Times Softwares on Prayer Time.");
		this.setTicker(ticker);
		append("No",null);
		append("Yes",null);		

		// Index 0 is No and 1 is Yes, matching the append order, so autoLaunch must hold 0 or 1 or
		// this call throws.
		this.setSelectedIndex(owner.autoLaunch, true);

		this.addCommand(saveCommand);		
		this.addCommand(backCommand);
		this.setFitPolicy(Choice.TEXT_WRAP_ON);
		// With no select command, choosing an item only changes the selection; storing it needs
		// the Save command.
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}	

	public final void commandAction(Command c, Displayable d) {		        
		
        if (c == saveCommand) {           
        	owner.autoLaunch = this.getSelectedIndex();        	
            
			this.deleteAll();
			this.removeCommand(saveCommand);
			this.removeCommand(backCommand);
			this.setTitle("Please Wait");
			Ticker ticker = new Ticker("Please Wait");
			this.setTicker(ticker);
			this.addCommand(cancelCommand);
			this.setCommandListener(this);	            
            owner.saveSettings(); 
            owner.showMainScreen();            
        }
        else if (c == cancelCommand) {
			owner.showMainScreen();			
		}
		else if (c == backCommand) {
			owner.display.setCurrent(owner.settingsScreen);									
		}		
	}	
}
