/*
 * Lets the user pick a city of one country in steps, reading bundled text resources. loadCities
 * finds the country's line in countries.txt and lists each character after its '@' as a
 * first-letter choice. For USA and Canada the next command then lists two-letter prefixes from an
 * index file; for other countries it goes straight to filterCities. filterCities picks a resource
 * file from the country key and the chosen prefix, collects the matching lines and hands them to
 * CityListScreen, or shows an alert when none match. The letter field carries the choice from
 * commandAction into filterCities, which clears it afterwards.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

/**
 * One List instance is reused for every step; its items and commands are swapped rather than new
 * screens being built.
 */
public final class CityList extends List implements CommandListener
{
    private  PrayerCanvas midlet;
	private String country;
	private String countryKey;
	private String dataFile;
	/**
	 * nextCommand and pickCommand share a label, as do backCommand and resetCommand; commandAction
	 * compares identities to tell which step the list is in.
	 */
	private final Command nextCommand;
	private final Command backCommand;
	private final Command pickCommand;
	private final Command resetCommand;
	private int currentByte; 
    private int cityCount;
	private InputStream dataStream;
	private StringBuffer lineBuffer;
	private String[] cities;
	private boolean collecting;
	/**
	 * Lower-cased chosen prefix: one character after the first step, or the picked index line
	 * after the prefix step; set before filterCities runs and set to null by it.
	 */
	private String letter;
	
    CityList(String countryName,PrayerCanvas canvas,String title)
    {
	    super(title, 1);
		this.country = countryName;
        this.midlet = canvas;
		this.nextCommand = new Command(midlet.labels[41],Command.SCREEN,1);
		this.backCommand = new Command(midlet.labels[16],Command.BACK,1);
		this.pickCommand = new Command(midlet.labels[41],Command.SCREEN,1);
        this.resetCommand = new Command(midlet.labels[16],Command.BACK,1);
		this.loadCities();
    }

    private void clearCommands()
    {
        this.deleteAll();
		this.removeCommand(nextCommand);
        this.removeCommand(backCommand);
        this.removeCommand(pickCommand);
        this.removeCommand(resetCommand);	
    }
	private void loadCities()
	{
        // Removing every command first lets this run again from resetCommand without leaving the
        // prefix step's commands attached.
        this.clearCommands();
		this.dataStream = null;
		this.lineBuffer = new StringBuffer();
		this.lineBuffer.delete(0,500);
		this.collecting = false;
		this.setTicker(new Ticker("First Letter Of City Name"));
		// The key puts spaces to underscores in lower case, e.g. "Saudi Arabia" becomes
		// "saudi_arabia"; it later names the data files.
		countryKey =  country.replace(' ','_').toLowerCase().trim();
        this.dataStream = this.getClass().getResourceAsStream("/country/countries.txt");
		try{
     		while ((currentByte = dataStream.read() ) != -1) { 
     		 // '@' is never buffered, so when it arrives the buffer holds only the text before it
     		 // on the current line.
     		 if (currentByte != 13 && currentByte != 10 && currentByte != 64) {
             lineBuffer.append((char)currentByte);
			 }
			 
			 // after the matching country's '@', each character up to the line end becomes an entry
			 if(collecting){
			 if (currentByte != 13 && currentByte != 10) {
			  this.append(lineBuffer.toString(),null);
			 }
			  // Clearing after each character makes every list entry a single character.
			  lineBuffer.delete(0,500);
			  // Stop at the end of the matched line, because later lines belong to other
			  // countries.
			  if(currentByte==10){
			   break;
			  }	 
			 }
			 
        	 if(currentByte == 64){
			 // The buffered name is normalised the same way as countryKey, so case and spaces
			 // versus underscores do not affect the match.
			 if(countryKey.equals(lineBuffer.toString().toLowerCase().trim().replace(' ','_'))){
			  collecting = true;
			  lineBuffer.delete(0,500);
			 }
			}
			
         	 // Reset at each line feed so the next line's name starts empty.
         	 if (currentByte == 10) {
			   lineBuffer.delete(0,500);
			 }
			 
			}
        dataStream.close();
		lineBuffer=null;
		collecting = false;
			}
			catch(Exception ex){
            this.append("Error",null);
			}
			
			this.setSelectedIndex(0,true);
			this.addCommand(nextCommand);
            this.addCommand(backCommand);
			// With no select command, a choice is acted on only through nextCommand.
			this.setSelectCommand(null);
			this.setCommandListener(this);	
	}
	
	/**
	 * Reads one data file and keeps the lines whose first len characters equal letter, then shows
	 * them or an alert; capacity is 200 lines for USA and 100 otherwise.
	 */
	private void filterCities()
	{
        this.cities = null;
        if(this.country.toLowerCase().equals("usa")){
         cities = new String[200];
		}
		else{
		 cities = new String[100];
		}
		this.dataStream = null;
		this.lineBuffer = new StringBuffer();
		this.lineBuffer.delete(0,500);
		this.cityCount = 0;
		int len;
		// USA and Canada city lists are split over several files by first letter
		if(countryKey.equals("usa") || countryKey.equals("canada")){
		 len = 2;
		 char start = letter.charAt(0);
         if(countryKey.equals("canada")){
		   // Canada: initials 'a' to 'g' read canada1, later ones canada2.
		   if(start<='g'){
		    dataFile = "canada1";
		   }
		   else{
		    dataFile = "canada2";		  
		   }		 	  		 
		 }
         if(countryKey.equals("usa")){
		   // USA split by prefix, e.g. "bm" has start 'b' and second letter 'm' past 'l', so usa3
		   // is read, while "ba" gives usa2.
		   if(start=='a'){
		     dataFile = "usa1";
		   }
		   else if(start=='b'){
		    if(letter.charAt(1)<='l'){
		     dataFile = "usa2";
			}
            else{
		     dataFile = "usa3";
			}
		   }
		   else if(start=='c'){
		    dataFile = "usa4";
		   }
           else if(start=='d'){
		     dataFile = "usa5";
		   }
		   else if(start=='e'||start=='f'){
		    dataFile = "usa6";
		   }
		   else if(start=='g'||start=='h'){
		    dataFile = "usa7";
		   }
		   else if(start=='i'||start=='j'||start=='k'){
		     dataFile = "usa8";
		   }
		   else if(start=='l'){
		    dataFile = "usa9";
		   }
		   else if(start=='m'){
		    dataFile = "usa10";
		   }
		   else if(start=='n'||start=='o'){
		     dataFile = "usa11";
		   }
		   else if(start=='p'||start=='q'){
		    dataFile = "usa12";
		   }
		   else if(start=='r'){
		    dataFile = "usa13";
		   }
		   else if(start=='s'){
		    dataFile = "usa14";
		   }
		   else if(start=='t'||start=='u'){
		     dataFile = "usa15";
		   }
		   else if(start=='v'||start=='x'||start=='y'||start=='z'){
		    dataFile = "usa16";
		   }
		   else if(start=='w'){
		    dataFile = "usa17";
		   }		   	  		 
		 }		 
		}
		else{
		 // Other countries match one character against a file named by the country key.
		 len = 1;
		 dataFile = countryKey; 
		}
		
			
         this.dataStream = this.getClass().getResourceAsStream("/country/"+dataFile+".txt");
		 try{
     		while ((currentByte = dataStream.read() ) != -1) { 
     		 if (currentByte != 13 && currentByte != 10) {
             lineBuffer.append((char)currentByte);
			 }			 				 	
        	 if (currentByte == 10) {
			   // Compares the line's first len characters, lower-cased, with letter; e.g. "Boston"
			   // with len 2 gives "bo".
			   if(lineBuffer.toString().substring(0,len).toLowerCase().equals(letter)){
			   cities[cityCount] = lineBuffer.toString();
			   cityCount++;
			   }
			   lineBuffer.delete(0,500);
			 }
			 
			}
        dataStream.close();
		this.lineBuffer=null;
        // letter is cleared, so each filter needs a fresh choice from commandAction.
        this.letter =null;
		
		if(cityCount==0){
		Alert a = new Alert("Sorry!","There is no City",null,AlertType.ERROR);
	    a.setTimeout(Alert.FOREVER);
	    midlet.display.setCurrent(a);
		}
		else{
		 midlet.display.setCurrent(new CityListScreen(cities,cityCount,midlet,this.country));
		}
			}
			catch(Exception ex){
            this.append("Error",null);
			}
	}

    public final void commandAction(Command c, Displayable d)
    {
	    dataStream = null;
        if(c == pickCommand){
		 // The selected two-letter prefix becomes the filter.
		 this.letter = this.getString(this.getSelectedIndex()).toLowerCase();
		 filterCities();
		}
		else if(c ==resetCommand){ 
		this.loadCities();
		}
		else if(c == nextCommand){
		this.letter = this.getString(this.getSelectedIndex()).toLowerCase();
		// Only these two countries get the extra prefix step.
		if(countryKey.equals("usa") || countryKey.equals("canada")){
	     this.clearCommands();	
         this.setSelectCommand(null);	
         this.setTicker(new Ticker("First Two Letter Of City Name"));		
		 this.lineBuffer = new StringBuffer();
		 this.lineBuffer.delete(0,500);
         // the index file lists the two-letter prefixes of city names
         this.dataStream = this.getClass().getResourceAsStream("/country/"+countryKey+"_index.txt");
		 try{
     		while ((currentByte = dataStream.read() ) != -1) { 
     		 if (currentByte != 13 && currentByte != 10) {
             lineBuffer.append((char)currentByte);
			 }			 				 	
        	 if (currentByte == 10) {
			   // Keeps index lines whose first character equals the chosen letter.
			   if(String.valueOf(this.lineBuffer.charAt(0)).toLowerCase().equals(this.letter)){
			   this.append(lineBuffer.toString(),null);
			   }
			   this.lineBuffer.delete(0,10);
			 }			 
		    }
            dataStream.close();
		    lineBuffer=null;
		
			}
			catch(Exception ex){
            this.append("Error",null);
			}
        this.setSelectedIndex(0,true);
        // The prefix step uses pick and reset in place of next and back.
        this.addCommand(pickCommand);
        this.addCommand(resetCommand);
        Alert a1 = new Alert("Please wait");
	    a1.setTimeout(1);
	    midlet.display.setCurrent(a1);
	    midlet.display.setCurrent(this);
	    this.setCommandListener(this);			
		}
		else{
		this.filterCities();
		}
		}
		else if(c==backCommand){
		 // Back returns to the options screen and reloads its country list.
		 midlet.display.setCurrent(midlet.optionsScreen);
	     midlet.optionsScreen.loadCountries();
		}		
	}
}
