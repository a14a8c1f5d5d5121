/*
 * Shows a fourteen-topic exclusive list and, on Open, fills one shared InfoForm with fixed help
 * text for the chosen topic and makes it current, while Back returns to the main screen through
 * midlet. Each topic branch clears the form before appending, so the form holds only the latest
 * topic. The text is fixed in the code and does not depend on any setting.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

final class HelpMenu
extends List
implements CommandListener {

	private PrayerCanvas midlet;

	private Command openCommand,
			        backCommand;

	private InfoForm helpForm;

	HelpMenu(PrayerCanvas midlet) {
		super("Help", List.EXCLUSIVE);
		this.midlet = midlet;

		openCommand = new Command("Open", Command.SCREEN, 1);
		// The Back label is label index 16, shared with the Back commands of the other menus.
		backCommand = new Command(midlet.labels[16], Command.BACK, 1);

		// One form is reused for every topic, so each branch must clear it before filling it.
		helpForm = new InfoForm(midlet, "Help");
		new ImageForm(midlet, "About us");
		
		// The append order fixes the indexes tested in commandAction, from 0 Automatic Azan to 13
		// Contact us, so inserting or moving an item shifts the text of every later topic.
		this.append("Automatic Azan", null);
		this.append("Hijri Date", null);
		this.append("Method Used", null);
		this.append("Time Difference", null);
		this.append("Change City", null);
	        this.append("City Not Present", null);
		this.append("DayLight Savings", null);
		this.append("Time zone", null);
		this.append("Azan Sound", null);
		this.append("Prayer Alert", null);
		this.append("Current Time", null);
		this.append("Minutes Adjustment", null);
		this.append("Azan does not Play", null);
		this.append("Contact us", null);
		
		this.addCommand(openCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	/**
	 * Open reads the single selected index and runs the one matching branch; the branches are
	 * separate ifs, which works because an exclusive list has exactly one selection.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == openCommand) {
			
			if (this.getSelectedIndex() == 0) {
				helpForm.deleteAll();
				// Each append adds its own string item to the form, so one topic can be built from
				// several appended paragraphs.
				helpForm.append("To Listen Automatic Azan (Athan) on every prayer time, please choose 'Minimize' from main menu. It will hide the software and not exit from Azan software and keep running in the background. Now you will listen the Automatic Azan on every prayer time five times a day If you are unable to minimize then you have to keep the software option to listen Azan automatically or open the software a few minutes before Azan time");
                                helpForm.append("\n To Exit from software permanently, Please choose 'Exit' from menu and now you will not listen Azan and software is completely closed. ");
				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 1) {
				helpForm.deleteAll();
				helpForm.append("This software shows Hijri date according to Makkah. It can be a difference of one or two days with your city.");
				midlet.display.setCurrent(helpForm);
			}
			// Method Used and Time Difference share several paragraphs in a different order, so a
			// wording change in one has to be copied to the other to keep them matching.
			if (this.getSelectedIndex() == 2) {
				helpForm.deleteAll();
                                helpForm.append("Dhuhr prayer time is calculated after one minute of Zawal. (Zawal is when the sun reaches its zenith(midway point). The period of Zawal lasts until the sun commences its decline towards the west. There is not standard period of Zawal. It differs from place to place depending on the Geographical location). ");
                                helpForm.append("\n\n Maghrib prayer time is calculated after one minute of sunset.");
				helpForm.append("\n\n Asr Prayer Time depend on the Juristic method. You can change juristic method in 'Setting'. ");
				helpForm.append("\n There are two juristic Methods. \n 1- Standard (Imam Shafi, Hanbali, and Maliki) \n 2- Hanafi \n In the standard method (which is used by Imam Shafi, Hanbali, and Maliki), the Asr prayer time starts when the shadow of an object is equivalent to its height. Whereas in the Hanafi method, the Asr prayer time starts when the shadow of an object is twice its height. ");
				helpForm.append("\n\n Fajr and Isha Prayer Times depend on the calculation method. You can change calculation method in 'Setting'. ");
				helpForm.append("\n There are five calculation methods: ");

				helpForm.append("\n 1- Muslim World League: Angle of the Sun under the horizon for Fajr is 18 degrees. And Angle of the Sun under the horizon for Isha is 17 degrees. It is used in Europe, The Far East, Parts of the USA. ");

				helpForm.append("\n 2- University Of Islamic Sciences, Karachi: Angle of the Sun under the horizon for Fajr is 18 degrees. And Angle of the Sun under the horizon for Isha is 18 degrees. It is used in Pakistan, Bangladesh, India, Afghanistan, Parts of Europe. ");

				helpForm.append("\n 3- Umm Al-Qura Committee: Angle of the Sun under the horizon for Fajr is 19 degrees. And Isha prayer time is 90 minutes after the Maghrib Prayer. In Ramadan, 120 minutes difference between Maghrib and Isha Prayer Times. It is used in The Arabian Peninsula.");

				helpForm.append("\n 4- Egyptian General Authority of Survey: Angle of the Sun under the horizon for Fajr is 19.5 degrees. And Angle of the Sun under the horizon for Isha is 17.5 degrees. It is used in Africa, Syria, Iraq, Lebanon, Malaysia, Parts of the USA. ");

				helpForm.append("\n 1- North America: Angle of the Sun under the horizon for Fajr is 15 degrees. And Angle of the Sun under the horizon for Isha is 15 degrees. It is used in Parts of the USA, Canada, Parts of the UK. ");

				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 3) {
				helpForm.deleteAll();
				helpForm.append("If you notice the difference in the prayer times then please compare your city actual sunrise and sunset with the sunrise and Maghrib prayer time of your city in this software. If they almost same then your city prayer times are accurate. ");
				helpForm.append("\n\n Fajr and Isha Prayer Times depend on the calculation method. You can change calculation method in 'Setting'. ");
				helpForm.append("\n\n Asr Prayer Time depend on the Juristic method. You can change juristic method in 'Setting'. ");
				helpForm.append("\n\n Dhuhr prayer time is calculated after one minute of Zawal. (Zawal is when the sun reaches its zenith(midway point). The period of Zawal lasts until the sun commences its decline towards the west. There is not standard period of Zawal. It differs from place to place depending on the Geographical location). ");
                                helpForm.append("\n\n Maghrib prayer time is calculated after one minute of sunset.");
				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 4) {
			    	helpForm.deleteAll();
				helpForm.append("The software has more than 25,000 cities worldwide. Please used the 'Setting' to change the city in the main menu. First, choose the first letter of your country spellings. The next screen will display your country name. After choosing your country name, the next screen will shows the first letter of all the cities in your country. After choosing the first ltter, you will get all the cities starting with this letter. In case of USA and Canada, after choosing the first letter of the city, the next screen display the first two letter of the city name, after choowing it, it will display all the cities starting with these two first letters. ");
				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 5) {
				helpForm.deleteAll();
				helpForm.append("If your city is not present then you can add your city in the 'Customize City' under the 'Setting' of main menu. ");
				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 6) {
				helpForm.deleteAll();
				helpForm.append("You can change daylight savings under the main menu. It is also called Summer or Winter time. It is only used in some places like North America, Europe, and Australia etc. ");
				midlet.display.setCurrent(helpForm);
			}
			if (this.getSelectedIndex() == 7) {
				helpForm.deleteAll();
				helpForm.append("The software has timezone according to GMT. ");
				midlet.display.setCurrent(helpForm);
			}
                        // This topic lists the five sounds in the same order as the Azan sound
                        // menu.
                        if (this.getSelectedIndex() == 8) {
				helpForm.deleteAll();
                                helpForm.append("There are five option for Azan sound alert. You can change in the 'Select Azan Sound' under the 'Setting'. You can choose Makkah, Egypt, Short Azan, Beep, and No Azan options. ");
				midlet.display.setCurrent(helpForm);
			}
                        if (this.getSelectedIndex() == 9) {
				helpForm.deleteAll();
				helpForm.append("You can select alert for some prayers only in the 'Set Prayer Alert' under the 'Setting' of main menu. ");
				midlet.display.setCurrent(helpForm);
			}
                        if (this.getSelectedIndex() == 10) {
				helpForm.deleteAll();
				helpForm.append("You can dispaly the current time in the software according to mobile default timezone or the city timezone. If you select the city time timezone then software will display the current time of selected city. \n If you select the mobile timezone then software will display the time like your mobile phone but your mobile phone timezone should be accurate according to your city. \n You can make current time setting in the 'Cuurent Time' under the 'Setting' of main menu.");

				midlet.display.setCurrent(helpForm);
			}
                        if (this.getSelectedIndex() == 11) {
				helpForm.deleteAll();
                                helpForm.append("If you notice a few minutes difference in your city prayer times then you can adjust any prayer time for a few minutes up or down in the 'Minutes Adjustment' under the 'Setting' of main menu.");
				midlet.display.setCurrent(helpForm);
			}
                        // The text is the same as the media-error alert shown by the Azan sound
                        // player.
                        if (this.getSelectedIndex() == 12) {
				helpForm.deleteAll();
				helpForm.append("Please check the 'warning/security tones' in the 'profile' of your mobile phone and please make sure that it should be 'ON'. If still you are unable to get the Azan sound then please contact at www.azanhelp.example website.");
				midlet.display.setCurrent(helpForm);
			}
                        // The contact text matches the last topic of the About menu.
                        if (this.getSelectedIndex() == 13) {
				helpForm.deleteAll();
                                helpForm.append("For any Question or Suggestion, Please contact us at www.azanhelp.example website.");
				midlet.display.setCurrent(helpForm);
			}
		} else if (command == backCommand) {
			// Back leaves for the main screen and leaves the form as it is.
			midlet.showMainScreen();
		}
	}
}
