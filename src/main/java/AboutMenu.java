/*
 * Shows a four-entry exclusive list and, when OK is pressed, fills one shared ImageForm with the
 * text for the chosen entry and makes it current, while Back returns to the main screen through
 * midlet. Each topic clears the form first, so the form shows only the last chosen topic. The
 * first topic also tries to load an icon resource, and if that fails it logs the error and shows
 * the text without the picture.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;

final class AboutMenu
extends List
implements CommandListener {

	private PrayerCanvas midlet;

	private Command okCommand,
			backCommand;

	private ImageForm aboutForm;

	AboutMenu(PrayerCanvas midlet) {
		super("About", List.EXCLUSIVE);
		this.midlet = midlet;

		okCommand = new Command("OK", Command.SCREEN, 1);
		// The Back label is midlet.labels at index 16, the same entry every menu here uses for its
		// Back command.
		backCommand = new Command(midlet.labels[16], Command.BACK, 1);
		// One form is built once here and reused for all four topics, and its contents are
		// replaced on each OK.
		aboutForm = new ImageForm(midlet, "About us");

		// The append order sets the indexes tested in commandAction: 0 About us, 1 Cost, 2 More
		// Softwares, 3 Contact us.
		this.append("About us", null);
		this.append("Cost", null);
		this.append("More Softwares", null);
		this.append("Contact us", null);

		this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setSelectCommand(null);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			
			// The four index tests are separate ifs, but an exclusive list has exactly one
			// selection, so only one branch runs per OK.
			if (this.getSelectedIndex() == 0) {
				// Clearing first stops earlier topics or a previous image from piling up, since
				// the form outlives each visit.
				aboutForm.deleteAll();
				// A fresh centered ImageItem is made on each visit, and its alternate text is what
				// shows if the device cannot render the image.
				aboutForm.imageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "Unable to display image", ImageItem.BUTTON);

        			try {
        				aboutForm.caption = "/images/fileicon.png";
        				// If the resource cannot be read, createImage throws IOException, the item
        				// is never appended, and the text below is still added.
        				aboutForm.image = Image.createImage(aboutForm.caption);
        				aboutForm.imageItem.setImage (aboutForm.image );
					aboutForm.append(aboutForm.imageItem);
			        } catch (IOException e) {
        				System.out.println(e.getMessage());
        			}
                                aboutForm.append("\n");
                                
				
				aboutForm.append("Azan Times Version 3.3 ");
				aboutForm.append("\n");
                                aboutForm.append(" Azan Times is developed by www.azanhelp.example website.");
                                aboutForm.append("\n");
				aboutForm.append("Accurate Prayer times and Qiblah direction for 25,000 cities worldwide in 252 countries alongwith a feature to add any city manually.");
				midlet.display.setCurrent(aboutForm);
			}
			if (this.getSelectedIndex() == 1) {
				aboutForm.deleteAll();
                                aboutForm.append("Cost: FREE ");
                                aboutForm.append("\n");
                                aboutForm.append("Please make dua for www.azanhelp.example website.");
				midlet.display.setCurrent(aboutForm);
			}
			if (this.getSelectedIndex() == 2) {
				aboutForm.deleteAll();
				aboutForm.append("Lot of Islamic Softwares for Mobile Phones and Computers are available FREE at www.azanhelp.example website.");
				midlet.display.setCurrent(aboutForm);
			}
                        if (this.getSelectedIndex() == 3) {
				aboutForm.deleteAll();
                                aboutForm.append("For any Question or Suggestion, Please contact us at www.azanhelp.example website.");
				midlet.display.setCurrent(aboutForm);
			}
		} else if (command == backCommand) {
			midlet.showMainScreen();
		}
	}
}
