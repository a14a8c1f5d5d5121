/*
 * Lets the user choose a country in two steps, first by initial letter and then from the names
 * read from countries.txt, and then opens a CityList for it. buildScreen fills the letter list
 * with OK and Back. OK stores the letter, and loadCountries replaces the items with the matching
 * country names and next/back commands. Both steps reuse the same List, so each one first removes
 * the other step's commands.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

final class CountrySelectList extends List implements CommandListener
{
   
   private  PrayerCanvas midlet;
   private Command nextCommand;
   private Command backCommand;
   private Command okCommand;
   private Command menuCommand;
   private StringBuffer lineBuffer;
   private InputStream dataStream;
   private int currentByte; 
   private int matchCount;
   private String letter;
   
    CountrySelectList(PrayerCanvas canvas)
    {
	    super("Select Country", 1);
		// With no select command, only the added commands act on a choice.
		this.setSelectCommand(null);
        midlet = canvas;
		this.buildScreen();
    }

    private void buildScreen()
    {
		// Must run before the commands are recreated, since removal needs the old instances and
		// new ones would not match them.
		this.clearCommands();
        this.deleteAll();
		this.okCommand = new Command("OK",Command.SCREEN,1);
		this.menuCommand = new Command("Back",Command.BACK,1);
		this.nextCommand = new Command(midlet.labels[36],Command.SCREEN,1);
		this.backCommand = new Command(midlet.labels[16],Command.BACK,1);
		setTicker(new Ticker("First Letter of Country Name"));
		this.append("A",null);
		this.append("B",null);
		this.append("C",null);
		this.append("D",null);
		this.append("E",null);
		this.append("F",null);
		this.append("G",null);
		this.append("H",null);
		this.append("I",null);
		this.append("J",null);
		this.append("K",null);
		this.append("L",null);
		this.append("M",null);
		this.append("N",null);
		this.append("O",null);
		this.append("P",null);
		this.append("Q",null);
		this.append("R",null);
		this.append("S",null);
		this.append("T",null);
		this.append("U",null);
		this.append("V",null);
		this.append("W",null);
		this.append("Y",null);
		this.append("Z",null);
		Alert a1 = new Alert("Please wait");
		a1.setTimeout(1);
		midlet.display.setCurrent(a1);
		midlet.display.setCurrent(this);
		this.addCommand(okCommand);
		this.addCommand(menuCommand);
		this.setCommandListener(this);			
    }

    private void clearCommands()
    {
        if (okCommand == null) {
            return; // first build: no command yet (MicroEmulator's removeCommand does not take null)
        }
        this.removeCommand(okCommand);
        this.removeCommand(menuCommand);
		this.removeCommand(nextCommand);
        this.removeCommand(backCommand);	
    }

	/**
	 * Expects letter to be set beforehand; when called again from elsewhere it reuses the last
	 * chosen letter.
	 */
	public final void loadCountries()
	{
        this.clearCommands();
        this.deleteAll();
		this.setTicker(null);
		this.lineBuffer = new StringBuffer(500);
		this.lineBuffer.delete(0,500);
		this.matchCount = 0;
		// Long country names are kept on one line, not wrapped.
		this.setFitPolicy(Choice.TEXT_WRAP_OFF);
		this.dataStream = this.getClass().getResourceAsStream("/country/countries.txt");
		try{
     		while ((currentByte = dataStream.read() ) != -1) { 
     		 if (currentByte != 13 && currentByte != 10) {
             lineBuffer.append((char)currentByte);
			 }			 				 	
         	 if (currentByte == 10) {
			   // the country name is the part of the line before '@'
			   if(letter.equals(this.lineBuffer.toString().trim().substring(0,1).toLowerCase())){
			   this.append(lineBuffer.toString().substring(0,lineBuffer.toString().indexOf("@")).trim(),null);
			   matchCount++;
			   }
			   this.lineBuffer.delete(0,500);
			 }
			 
			}
        dataStream.close();
		this.lineBuffer=null;
			}
			catch(Exception ex){
            this.append("Error",null);
			}
         
        Alert a1 = new Alert("Please wait");
		a1.setTimeout(1);
		midlet.display.setCurrent(a1);
		midlet.display.setCurrent(this);
		this.addCommand(nextCommand);
        this.addCommand(backCommand);
		this.setCommandListener(this);			
		
		
		
	}
  
    public final void commandAction(Command c, Displayable d)
	{
    	// Back from the country names rebuilds the letter screen.
    	if(c == backCommand)
        {
			this.buildScreen();		
        }
		else if(c == okCommand){
		    this.letter=this.getString(this.getSelectedIndex()).toLowerCase();
			this.loadCountries();
		}
		else if(c == nextCommand){
		// The chosen country name opens the city step, titled with labels[41].
		midlet.display.setCurrent(new CityList(this.getString(this.getSelectedIndex()),midlet,midlet.labels[41]));
		}
		else if(c == this.menuCommand){
		// Back from the letter screen leaves for the settings screen.
		midlet.display.setCurrent(midlet.settingsScreen);
		}
	}
}
