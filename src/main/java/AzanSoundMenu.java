/*
 * Lets the user pick one of five Azan sounds, preview it and save the choice into
 * midlet.azanSound, and also plays the saved sound when playAtPrayerTime is called. startPlayer
 * picks a bundled resource and MIME type from the list selection, or at prayer time from
 * midlet.prayerIndex and midlet.azanSound. It then realizes the player, sets its volume from
 * midlet.volumeLevel and starts it. Both paths share the single player field, so every start first
 * stops and releases whatever was playing, and playback end, Stop and Save all go through
 * releasePlayer. Save empties the list, so buildList must run again before the menu can offer
 * choices.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class AzanSoundMenu
extends List
implements CommandListener, PlayerListener {

	/**
	 * Holds the current player, or null when nothing is loaded, and each start replaces it after
	 * the old one is released.
	 */
	public Player player;
        /**
         * Resource stream for the current sound; null means No Sound or nothing opened, and
         * startPlayer then skips playback.
         */
        private InputStream soundStream;


	private Command playCommand,
			stopCommand,
			backCommand,
			saveCommand;

       

    /**
     * Default type and extension for the bundled AMR clips; the MIDI clips pass their own type
     * instead.
     */
    private String mimeType, fileExtension;
    private VolumeControl volumeControl;

	/**
	 * True while playing for a prayer, which makes startPlayer choose by prayerIndex and azanSound
	 * instead of the list selection; playAtPrayerTime sets it and only Play clears it.
	 */
	private boolean atPrayerTime;
	private PrayerCanvas midlet;

	AzanSoundMenu(PrayerCanvas midlet, String title) {
		super(title, List.EXCLUSIVE);
		this.midlet = midlet;
		atPrayerTime = false;
		buildList();
	}

	/**
	 * Rebuilds the list from scratch; clearList runs before the new Command objects are made so
	 * that it removes the previous ones, and creating them first would leave the old commands
	 * attached. The item order gives the indexes 0 Makkah, 1 Egypt, 2 Short, 3 Beep, 4 No Sound
	 * used by startPlayer and stored in azanSound.
	 */
	public final void buildList() {
		clearList();
                 this.setTitle("Select Azan Sound");
		soundStream = null;
		playCommand = new Command(midlet.labels[17], Command.SCREEN, 1);
		stopCommand = new Command(midlet.labels[18], Command.SCREEN, 2);
		backCommand = new Command(midlet.labels[16], Command.BACK, 3);
		saveCommand = new Command("Save", Command.SCREEN, 3);
		this.append("Makkah Azan", null);
		this.append("Egypt Azan", null);
		this.append("Short Azan", null);
		this.append("Beep", null);
		this.append("No Sound", null);
		// azanSound must be 0 to 4 here, or setSelectedIndex throws IndexOutOfBoundsException.
		this.setSelectedIndex(midlet.azanSound, true);
		this.setSelectCommand(null);
		this.addCommand(playCommand);
		this.addCommand(stopCommand);
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);
       }

	/**
	 * The flag must be set before startPlayer, which reads it to choose the prayer-time branch.
	 */
	final void playAtPrayerTime() {
		atPrayerTime = true;
		stopPlayer();
		startPlayer();
	}

	private void startPlayer() {
		// Any earlier sound is released and the fields reset first, so a branch that loads nothing
		// leaves player and soundStream null.
		stopPlayer();
		player = null;
                soundStream = null;
		mimeType = "audio/amr";
                fileExtension = "amr";
                try {

                    if(atPrayerTime) {
                            // At Fajr, index 0, a Makkah or Egypt choice is replaced by the Fajr
                            // clip; Short Azan, Beep and No Sound at Fajr fall through to the
                            // azanSound branches below.
                            if ((midlet.prayerIndex == 0) && ((midlet.azanSound == 0) || (midlet.azanSound == 1))) { // Fajr and Azan Sound Alert
                                soundStream = this.getClass().getResourceAsStream("/sound/" + "Fajr" + "." + fileExtension);
                                player  = Manager.createPlayer(soundStream, mimeType);

                            } else if ((midlet.prayerIndex == 1)) {
                                soundStream = this.getClass().getResourceAsStream("/sound/bird.mid");
                                player  = Manager.createPlayer(soundStream, "audio/midi");

                            } else if (midlet.azanSound == 0) { // Makkah Azan
                                soundStream = this.getClass().getResourceAsStream("/sound/" + "Makkah" + "." + fileExtension);
                                player  = Manager.createPlayer(soundStream, mimeType);
                                
                            } else if (midlet.azanSound == 1) { // Egypt Azan
                                soundStream = this.getClass().getResourceAsStream("/sound/" + "Egypt" + "." + fileExtension);
                                player  = Manager.createPlayer(soundStream, mimeType);
                               
                            } else if (midlet.azanSound == 2) { // Short Azan
                                soundStream = this.getClass().getResourceAsStream("/sound/" + "azan" + "." + fileExtension);
                                player  = Manager.createPlayer(soundStream, mimeType);
                               
                            } else if (midlet.azanSound == 3) {  // Beep
                                soundStream = this.getClass().getResourceAsStream("/sound/alarm.mid");
                                player  = Manager.createPlayer(soundStream, "audio/midi");
                              
                            } else if (midlet.azanSound == 4) {  // No Alert
                                soundStream = null;
                            }


                    } else if (this.getSelectedIndex() == 0) {  // Makkah Azan
                             soundStream = this.getClass().getResourceAsStream("/sound/" + "Makkah" + "." + fileExtension);
                             player  = Manager.createPlayer(soundStream, mimeType);


                    } else if (this.getSelectedIndex() == 1) {  // Egypt Azan
                            soundStream = this.getClass().getResourceAsStream("/sound/" + "Egypt" + "." + fileExtension);
                            player  = Manager.createPlayer(soundStream, mimeType);

                    } else if (this.getSelectedIndex() == 2) {   // Short Azan
                             soundStream = this.getClass().getResourceAsStream("/sound/" + "azan" + "." + fileExtension);
                             player  = Manager.createPlayer(soundStream, mimeType);
                              
                    }  else if (this.getSelectedIndex() == 3) {  // Beep Azan
                             soundStream = this.getClass().getResourceAsStream("/sound/alarm.mid");
                             player  = Manager.createPlayer(soundStream, "audio/midi");
                               
                    }  else if (this.getSelectedIndex() == 4) { // No Sound
                            soundStream = null;

                    }

                    // Only a loaded stream leads to playback; No Sound leaves it null and skips
                    // everything below.
                    if (soundStream != null) {
                         // The listener lets playerUpdate release the player once the clip ends.
                         player.addPlayerListener(this);

                         // The player is realized before VolumeControl is requested, because
                         // controls can only be obtained from a realized player.
                         player.realize();
                         volumeControl = (VolumeControl)player.getControl("VolumeControl");
                         if (volumeControl != null) {

                             // volumeLevel follows the VolumeMenu order: 0 Super gives 100, 1 High
                             // 75, 2 Medium 50, 3 Low 25, and any other value also gives 100. A
                             // device without VolumeControl plays at its own level.
                             if (midlet.volumeLevel == 1) {
                                 volumeControl.setLevel(75);
                             } else if (midlet.volumeLevel == 2) {
                                 volumeControl.setLevel(50);
                             } else if (midlet.volumeLevel == 3) {
                                 volumeControl.setLevel(25);
                             } else {
                                 volumeControl.setLevel(100);
                             }

                         }
                         player.prefetch();
                         player.start();

                    }

                } catch (IOException ioe) {
                    // A read failure is shown in an alert that stays until dismissed and replaces
                    // the current screen.
                    Alert a = new Alert("Azan", "" + ioe, null, AlertType.ERROR);
                    a.setTimeout(Alert.FOREVER);
                    midlet.display.setCurrent(a);
                    System.out.println("IOException = " + ioe );
                } catch (MediaException me ) {
                    // A media error gets a fixed hint about the phone's tone settings instead of
                    // the exception text.
                    Alert a = new Alert("Azan", "Please check the 'warning/security tones' in the 'profile' of your mobile phone and please make sure that it should be 'ON'. If still you are unable to get the Azan sound then please contact at www.azanhelp.example website.", null, AlertType.ERROR);
                    a.setTimeout(Alert.FOREVER);
                    midlet.display.setCurrent(a);
                    System.out.println("MediaException = " + me );

                } catch (Throwable mp3me) {

                    // Any other failure is dropped silently, and only the player reference is
                    // cleared.
                    player=null;

                }
	}


        /**
         * Only END_OF_MEDIA is handled; it frees the finished player so the next start begins from
         * null. A release error is ignored because the reference is cleared either way.
         */
        public final void playerUpdate(Player p, String playerEvent, Object eventData) {
                if (playerEvent.equals(PlayerListener.END_OF_MEDIA)) {
                     try {
                          releasePlayer();
                        } catch (MediaException mp3me) {
                        }

                        player=null;
                 }
        }

        /**
         * Walks the player down one state at a time: a STARTED player is stopped to PREFETCHED,
         * deallocated to REALIZED and then closed, and a player already in a lower state joins the
         * chain at that step. The field is cleared once the steps finish without throwing.
         */
        private void releasePlayer() throws MediaException {

		if (player != null) {

                    if (player.getState() == Player.STARTED) {
                        player.stop();
                    }

                    if (player.getState() == Player.PREFETCHED) {
                        player.deallocate();
                    }

                    if (player.getState() == Player.REALIZED || player.getState() == Player.UNREALIZED) {
                        player.close();
                    }
                }

		player = null;
	}


	/**
	 * Removes the items and the ticker and detaches the four commands, so buildList or the Please
	 * Wait screen starts from a bare list.
	 */
	private void clearList() {
		this.deleteAll();
		this.setTicker(null);
		if (saveCommand == null) {
			return; // first build: no command yet (MicroEmulator's removeCommand does not take null)
		}
		this.removeCommand(saveCommand);
		this.removeCommand(backCommand);
		this.removeCommand(playCommand);
		this.removeCommand(stopCommand);
	}

	/**
	 * Play always previews the list selection, because it clears atPrayerTime before calling
	 * startPlayer.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == stopCommand) {
			stopPlayer();
                      
		} else if (command == saveCommand) {
			// The choice is written to midlet before saveSettings is called; the list is then
			// emptied and stays empty until buildList runs.
			midlet.azanSound = this.getSelectedIndex();
			clearList();
			this.setTitle("Please Wait");
			this.setTicker(new Ticker("Please Wait"));
			midlet.saveSettings();
			midlet.showMainScreen();
                     
		} else if (command == backCommand) {
			// Back returns to the settings screen without storing the selection.
			midlet.display.setCurrent(midlet.settingsScreen);
                       
		} else if (command == playCommand) {
			stopPlayer();
			atPrayerTime = false;
			startPlayer();
		}
	}

	/**
	 * Stops and frees any current sound; media errors, or a player that is already gone, are
	 * ignored, and the field always ends up null.
	 */
	public final void stopPlayer() {
		try {
                       releasePlayer();
                       player.stop();
                       player.deallocate();
                       player.close();

		} catch (MediaException me) {
		} catch (NullPointerException npe) {
		}
		player = null;
	}
}
