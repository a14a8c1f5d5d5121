/*
 * Shows the main prayer-time screen of a MIDP application. It loads settings from record 1 of the
 * record store "prayerdb1", or writes defaults there. It turns the stored UTC offset and daylight
 * flag into a GMT zone id and computes today's six times through PrayerTimes. timesOn formats
 * those times, showHijriDate and updateHijriDate build the Hijri date text, and
 * getMillisToNextPrayer finds the next upcoming time and how far away it is. paint draws the
 * clock, times, both dates and the countdown, and calls saveSettings when the day of month
 * changes; saveSettings also persists edited settings and restarts the alert timer.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The public and package-level fields are the shared settings state; the canvas passes itself to
 * most screens and threads it creates, and saveSettings is where changed fields take effect.
 */
public final class PrayerCanvas extends Canvas implements CommandListener {
   private PrayerTimes prayerTimes;
   /**
    * Formatted times in the order Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, filled by timesOn and
    * drawn beside labels[0] to labels[5].
    */
   private String[] displayTimes = new String[6];
   private int displayHour;
   private StringBuffer strBuff;
   private String ampm = "";
   /**
    * True for 12-hour display with AM/PM; set by timesOn from timeFormat and read again by paint
    * for the clock.
    */
   boolean fmt;
   private int hour1;
   private int min1;
   private String nextPrayer;
   String hijriDate;
   /**
    * After getMillisToNextPrayer, the index 0 to 5 of the next time today, or 6 when all have
    * passed and the countdown targets tomorrow's Fajr.
    */
   int prayerIndex;
   /**
    * Row spacing in pixels chosen by screen height; the six prayer rows sit at inc*2 through
    * inc*7.
    */
   private int inc;
   private int dateY;
   private int timeY1;
   private int timeY;
   private int nextPrayerY;
   private int hijriY;
   private int curHour;
   private int width;
   private int height;
   private int hr;
   private String sMin;
   private String sSec;
   Display display;
   private Calendar cal;
   private int curYear;
   private int curMonth;
   private int curDate;
   private AlertTimer alertTimer;
   private DayChangeWatcher dayChangeWatcher;
   /**
    * Scratch results of getMillisToNextPrayer; diffMin and diffHrs are taken before the current
    * seconds are subtracted from diffMil.
    */
   private long diffMil;
   private long diffMin;
   private long diffHrs;
   /**
    * Last value returned by getMillisToNextPrayer.
    */
   long millisToNextPrayer;
   /**
    * Countdown figures drawn in the "Next is" line; paint only reads them.
    */
   long countdownMillis;
   long countdownMinutes;
   long countdownHours;
   /**
    * Ninety slots filled by initLabels; indices it skips stay null. Slots 0 to 5 name the six rows
    * and 68 to 79 the Hijri months.
    */
   public String[] labels;
   AzanSoundMenu soundForm;
   CurrentLocationForm locationForm;
   private RecordStore recordStore;
   private int soundIndex;
   public String dateText;
   public String qiblahText;
   public String lat;
   public String longt;
   public String urName;
   public String country;
   public String state;
   public String city;
   /**
    * One-element holder for the UTC offset text, hours with a decimal fraction such as "5.5";
    * computeTimes normalizes it in place.
    */
   public String[] timez = {""};
   private String temp_tz;
   /**
    * "1" adds an hour to the offset when building strTZ; it is also parsed as an int for
    * PrayerTimes, so it must hold an integer.
    */
   public String daylightSaving;
   /**
    * "s" gives asrschool 1, any other value gives 2; asrschool is passed to PrayerTimes.
    */
   public String school;
   public int asrschool;
   public boolean fajrAlert;
   public boolean dhuhrAlert;
   public boolean asrAlert;
   public boolean maghribAlert;
   public boolean ishaAlert;
   public int calcMethod;
   private String[] ampm_n = {"AM", "PM"};
   private String[] days = {"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
   private String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
         "October", "November", "December"};
   private Command settingCommand;
   private Command aboutCommand;
   private Command qiblahCommand;
   private Command minimizeCommand;
   private Command stopSoundCommand;
   private Command autoStartCommand;
   private Command helpCommand;
   private Command hijriDateCommand;
   private Command exitCommand;
   CountrySelectList optionsScreen;
   MainMenuList settingsScreen;
   AboutMenu aboutScreen;
   HelpMenu helpForm;
   /**
    * Day of month last seen by paint; a different current day triggers saveSettings.
    */
   int lastCheckedDay;
   private int curDay;
   public int azanSound;
   public int showAzanScreen;
   public int volumeLevel;
   public int autoLaunch;
   /**
    * 1 makes the calendars here use the zone strTZ; any other value keeps the device default zone.
    */
   public int ctz;
   /**
    * 1 selects 24-hour display; any other value selects 12-hour with AM/PM.
    */
   public int timeFormat;
   /**
    * 0 keeps the computed Hijri date; 1 and 2 shift it one or two days forward, 3 and 4 one or two
    * days back.
    */
   public int dateShiftMode;
   /**
    * Minute offsets added to each computed time in timesOn; Sunrise has none.
    */
   public int fajradj;
   public int duhradj;
   public int asradj;
   public int maghribadj;
   public int ishaadj;
   private AlarmScheduler autoStartAlarm;
   private String tzHour;
   private String points;
   private int pos;
   private int pos1;
   /**
    * GMT zone id built by computeTimes, for example "GMT+5:30"; empty until computeTimes runs.
    */
   String strTZ;
   private String param;

   /**
    * computeTimes runs in both branches before the threads are started, so prayerTimes, strTZ and
    * the Hijri text are set by then.
    */
   public PrayerCanvas(Display display) {
      this.width = this.getWidth();
      this.height = this.getHeight();
      // Three layout tiers by screen height, each setting the row spacing and the y positions of
      // the clock, countdown, date and Hijri lines. A 200-pixel screen falls in the middle tier:
      // rows at 40 through 140, date at 196.
      if (this.height >= 355) {
         this.inc = 30;
         this.hijriY = 330;
         this.dateY = 295;
         this.nextPrayerY = 260;
         this.timeY1 = 35;
         this.timeY = 48;
      } else if (this.height >= 181) {
         this.inc = 20;
         this.hijriY = 216;
         this.dateY = 196;
         this.nextPrayerY = 176;
         this.timeY1 = 22;
         this.timeY = 35;
      } else {
         this.inc = 16;
         this.hijriY = 172;
         this.dateY = 156;
         this.nextPrayerY = 140;
         this.timeY1 = 16;
         this.timeY = 27;
      }

      this.strTZ = "";
      this.prayerIndex = 0;
      // Allocated before computeTimes, whose showHijriDate fills it through initLabels.
      this.labels = new String[90];
      this.soundForm = null;
      this.locationForm = null;
      this.recordStore = null;
      this.lat = "";
      this.longt = "";
      this.urName = "";
      this.country = "";
      this.state = "";
      this.city = "";
      this.daylightSaving = "";
      this.school = "";
      this.azanSound = 0;
      this.display = display;

      // The read order here must match the write order below and in saveSettings field for field.
      // Opening with false throws when the store is absent, which sends a first run to the
      // defaults branch.
      try {
         this.recordStore = RecordStore.openRecordStore("prayerdb1", false);
         // The stream wraps this same array, so once getRecord fills it the reads see the record
         // bytes.
         byte[] record = new byte[400];
         ByteArrayInputStream byteInput = new ByteArrayInputStream(record);
         DataInputStream dataInput = new DataInputStream(byteInput);
         this.recordStore.getRecord(1, record, 0);
         this.lat = dataInput.readUTF();
         this.longt = dataInput.readUTF();
         this.country = dataInput.readUTF();
         this.state = dataInput.readUTF();
         this.city = dataInput.readUTF();
         this.timez[0] = dataInput.readUTF();
         this.daylightSaving = dataInput.readUTF();
         this.school = dataInput.readUTF();
         this.calcMethod = dataInput.readInt();
         this.soundIndex = dataInput.readInt();
         this.fajrAlert = dataInput.readBoolean();
         this.dhuhrAlert = dataInput.readBoolean();
         this.asrAlert = dataInput.readBoolean();
         this.maghribAlert = dataInput.readBoolean();
         this.ishaAlert = dataInput.readBoolean();
         this.azanSound = dataInput.readInt();
         this.showAzanScreen = dataInput.readInt();
         this.ctz = dataInput.readInt();
         this.fajradj = dataInput.readInt();
         this.duhradj = dataInput.readInt();
         this.asradj = dataInput.readInt();
         this.maghribadj = dataInput.readInt();
         this.ishaadj = dataInput.readInt();
         this.autoLaunch = dataInput.readInt();
         this.autoLaunch = 0;
         this.volumeLevel = dataInput.readInt();
         this.timeFormat = dataInput.readInt();
         this.dateShiftMode = dataInput.readInt();
         byteInput.reset();
         byteInput.close();
         dataInput.close();
         this.recordStore.closeRecordStore();
         // Recomputes with the loaded values so strTZ, asrschool, the times and both dates match
         // them.
         this.computeTimes();
      } catch (Exception readError) {
         this.lat = "24.4527";
         this.longt = "39.6667";
         this.country = "Saudi Arabia";
         this.state = "";
         this.city = "Madina";
         this.timez[0] = "3";
         this.daylightSaving = "0";
         this.school = "s";
         this.calcMethod = 4;
         this.soundIndex = 0;
         this.fajrAlert = true;
         this.dhuhrAlert = true;
         this.asrAlert = true;
         this.maghribAlert = true;
         this.ishaAlert = true;
         this.azanSound = 0;
         this.showAzanScreen = 0;
         this.ctz = 0;
         this.fajradj = 0;
         this.duhradj = 0;
         this.asradj = 0;
         this.maghribadj = 0;
         this.ishaadj = 0;
         this.autoLaunch = 0;
         this.volumeLevel = 0;
         this.timeFormat = 0;
         this.dateShiftMode = 0;
         this.computeTimes();

         // Creates the store and adds the defaults; in a new store the first added record gets ID
         // 1, which the read above and saveSettings address. Write errors are ignored, so the
         // defaults then live only in memory.
         try {
            this.recordStore = RecordStore.openRecordStore("prayerdb1", true);
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(byteOutput);
            dataOutput.writeUTF(this.lat);
            dataOutput.writeUTF(this.longt);
            dataOutput.writeUTF(this.country);
            dataOutput.writeUTF(this.state);
            dataOutput.writeUTF(this.city);
            dataOutput.writeUTF(this.timez[0]);
            dataOutput.writeUTF(this.daylightSaving);
            dataOutput.writeUTF(this.school);
            dataOutput.writeInt(this.calcMethod);
            dataOutput.writeInt(this.soundIndex);
            dataOutput.writeBoolean(this.fajrAlert);
            dataOutput.writeBoolean(this.dhuhrAlert);
            dataOutput.writeBoolean(this.asrAlert);
            dataOutput.writeBoolean(this.maghribAlert);
            dataOutput.writeBoolean(this.ishaAlert);
            dataOutput.writeInt(this.azanSound);
            dataOutput.writeInt(this.showAzanScreen);
            dataOutput.writeInt(this.ctz);
            dataOutput.writeInt(this.fajradj);
            dataOutput.writeInt(this.duhradj);
            dataOutput.writeInt(this.asradj);
            dataOutput.writeInt(this.maghribadj);
            dataOutput.writeInt(this.ishaadj);
            dataOutput.writeInt(this.autoLaunch);
            dataOutput.writeInt(this.volumeLevel);
            dataOutput.writeInt(this.timeFormat);
            dataOutput.writeInt(this.dateShiftMode);
            dataOutput.flush();
            byte[] record = byteOutput.toByteArray();
            this.recordStore.addRecord(record, 0, record.length);
            byteOutput.reset();
            byteOutput.close();
            dataOutput.close();
            this.recordStore.closeRecordStore();
         } catch (Exception writeError) {
         }
      }

      // Filled again here so the commands below can take labels[34] and labels[14] as their text.
      this.initLabels();
      // Lower priority values mark more important commands, which the device may place first in
      // the menu.
      this.settingCommand = new Command("Setting", Command.ITEM, 1);
      this.aboutCommand = new Command("About", Command.ITEM, 4);
      this.stopSoundCommand = new Command("Stop Sound", Command.ITEM, 3);
      this.helpCommand = new Command("Help", Command.ITEM, 5);
      this.qiblahCommand = new Command(this.labels[34], Command.ITEM, 3);
      this.hijriDateCommand = new Command("Hijri Date", Command.ITEM, 4);
      this.minimizeCommand = new Command(this.labels[14], Command.ITEM, 2);
      this.exitCommand = new Command("Exit", Command.ITEM, 6);
      this.autoStartCommand = new Command("Auto Start", Command.ITEM, 6);
      this.soundForm = new AzanSoundMenu(this, this.labels[6]);
      this.locationForm = new CurrentLocationForm(this);
      // This calendar seeds lastCheckedDay, so it uses strTZ when ctz is 1 to match the day paint
      // later compares with.
      this.cal = Calendar.getInstance();
      if (this.strTZ.trim().compareTo("") != 0 && this.ctz == 1) {
         this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
      }

      this.lastCheckedDay = this.cal.get(Calendar.DAY_OF_MONTH);
      // The alert timer, day watcher and countdown thread each get this canvas; saveSettings later
      // replaces the alert timer with a new one.
      this.alertTimer = new AlertTimer(this, display);
      this.alertTimer.start();
      this.dayChangeWatcher = new DayChangeWatcher(this, display);
      this.dayChangeWatcher.start();
      new CountdownThread(this).start();
      this.addCommand(this.settingCommand);
      this.addCommand(this.qiblahCommand);
      this.addCommand(this.hijriDateCommand);
      this.addCommand(this.stopSoundCommand);
      this.addCommand(this.aboutCommand);
      this.addCommand(this.helpCommand);
      this.addCommand(this.minimizeCommand);
      this.addCommand(this.exitCommand);
      this.setCommandListener(this);
   }

   /**
    * Normalizes the offset, derives strTZ and asrschool, and recomputes today's times, Hijri text
    * and qiblahText; it must run again after any setting changes.
    */
   private void computeTimes() {
      // Brings timez[0] to a signed hours.fraction form: empty becomes "0", "3" becomes "3.0",
      // ".5" becomes "0.5" and "-.5" becomes "-0.5".
      if (this.timez[0].trim().equals("")) {
         this.timez[0] = "0";
      }

      if (this.timez[0].trim().indexOf(".") == -1) {
         this.timez[0] = this.timez[0].trim().concat(".0");
      }

      if (this.timez[0].trim().startsWith(".") || this.timez[0].trim().startsWith("-.")) {
         this.timez[0] = new StringBuffer(this.timez[0].trim()).insert(this.timez[0].trim().indexOf("."), '0').toString();
      }

      // A whole-hour part outside -16..16 resets the offset to "0"; a non-numeric hour part throws
      // NumberFormatException to the caller.
      if (Integer.parseInt(this.timez[0].trim().substring(0, this.timez[0].trim().indexOf("."))) > 16 || Integer.parseInt(this.timez[0].trim().substring(0, this.timez[0].trim().indexOf("."))) < -16) {
         this.timez[0] = "0";
      }

      this.timez[0] = this.timez[0].trim();
      this.daylightSaving = this.daylightSaving.trim();
      // temp_tz adds ".0" again because the reset above can leave "0" without a fraction.
      this.temp_tz = this.timez[0];
      if (this.temp_tz.indexOf(".") == -1) {
         this.temp_tz = this.temp_tz.concat(".0");
      }

      this.pos = this.temp_tz.indexOf(".");
      this.param = this.temp_tz.trim();
      if (this.daylightSaving.equals("1")) {
         // daylight saving: one hour ahead of the stored offset
         this.tzHour = this.param.substring(0, this.pos);
         this.points = this.param.substring(this.pos + 1);
         // Example: "5.5" with daylight saving gives "6.5"; the fraction text is kept as it was.
         this.param = String.valueOf(Integer.parseInt(this.tzHour) + 1);
         this.param = this.param.concat(".");
         this.param = this.param.concat(this.points).trim();
      } else {
         this.param = this.temp_tz.trim();
      }

      // Fraction "5" means :30, "75" means :45 and anything else :00. A negative hour already
      // carries its minus sign, so only non-negative hours get "+": "5.5" gives "GMT+5:30" and
      // "-3.0" gives "GMT-3:00".
      this.pos = this.param.indexOf(".");
      this.pos1 = this.param.indexOf("-");
      if (this.pos >= 0) {
         this.tzHour = this.param.substring(0, this.pos);
         this.points = this.param.substring(this.pos + 1);
         if (this.points.equals("5")) {
            if (this.pos1 >= 0) {
               this.strTZ = (new StringBuffer()).append("GMT").append(this.tzHour).append(":30").toString();
            } else {
               this.strTZ = (new StringBuffer()).append("GMT+").append(this.tzHour).append(":30").toString();
            }
         } else if (this.points.equals("75")) {
            if (this.pos1 >= 0) {
               this.strTZ = (new StringBuffer()).append("GMT").append(this.tzHour).append(":45").toString();
            } else {
               this.strTZ = (new StringBuffer()).append("GMT+").append(this.tzHour).append(":45").toString();
            }
         } else if (this.pos1 >= 0) {
            this.strTZ = (new StringBuffer()).append("GMT").append(this.tzHour).append(":00").toString();
         } else {
            this.strTZ = (new StringBuffer()).append("GMT+").append(this.tzHour).append(":00").toString();
         }
      } else if (this.pos1 >= 0) {
         this.strTZ = (new StringBuffer()).append("GMT").append(this.param).append(":00").toString();
      } else {
         this.strTZ = (new StringBuffer()).append("GMT+").append(this.param).append(":00").toString();
      }

      if (this.school.equals("s")) {
         this.asrschool = 1;
      } else {
         this.asrschool = 2;
      }

      // Today's date is read in strTZ when ctz is 1, so the computed times belong to that zone's
      // current day.
      this.cal = Calendar.getInstance();
      if (this.ctz == 1) {
         this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
      }

      this.curMonth = this.cal.get(Calendar.MONTH) + 1;
      this.curDate = this.cal.get(Calendar.DAY_OF_MONTH);
      this.curYear = this.cal.get(Calendar.YEAR);
      // Fills this.displayTimes and keeps the adjusted times for getMillisToNextPrayer.
      this.prayerTimes = this.timesOn(this.curYear, this.curMonth, this.curDate, this.displayTimes);
      // Must follow timesOn because it reads the month, day and year of the new prayerTimes.
      this.showHijriDate();
      // A QiblahCanvas is built here only to read its qiblahText for the current location.
      this.qiblahText = new QiblahCanvas(this).qiblahText;
   }

   /**
    * Computes the times for the given date, applies the minute adjustments and writes formatted
    * strings into the caller's array; the returned object keeps 24-hour hours and minutes. It also
    * sets the shared fmt, ampm, displayHour and strBuff fields.
    */
   final PrayerTimes timesOn(int year, int month, int day, String[] displayTimes) {
      // The location, offset, school, method and daylight flag come from the current settings; the
      // three fixed values are passed unchanged on every call.
      PrayerTimes prayerTimes = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calcMethod, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), year, month, day, Integer.parseInt(this.daylightSaving), this);
      // Index 1, Sunrise, gets no adjustment.
      prayerTimes.minutes[0] += this.fajradj;
      prayerTimes.minutes[2] += this.duhradj;
      prayerTimes.minutes[3] += this.asradj;
      prayerTimes.minutes[4] += this.maghribadj;
      prayerTimes.minutes[5] += this.ishaadj;

      // One carry step per field, which is enough while minutes stay within -60..119. Example:
      // 5:50 with fajradj 15 becomes 5:65, then 6:05; 0:10 with -20 becomes 0:-10, then -1:50,
      // then 23:50.
      for(int hour = 0; hour < 6; ++hour) {
         if (prayerTimes.minutes[hour] >= 60) {
            prayerTimes.hours[hour] = prayerTimes.hours[hour] + 1;
            prayerTimes.minutes[hour] = prayerTimes.minutes[hour] - 60;
         }

         if (prayerTimes.minutes[hour] < 0) {
            prayerTimes.hours[hour] = prayerTimes.hours[hour] - 1;
            prayerTimes.minutes[hour] = prayerTimes.minutes[hour] + 60;
         }

         if (prayerTimes.hours[hour] >= 24) {
            prayerTimes.hours[hour] = prayerTimes.hours[hour] - 24;
         }

         if (prayerTimes.hours[hour] < 0) {
            prayerTimes.hours[hour] = 24 + prayerTimes.hours[hour];
         }
      }

      if (this.timeFormat == 1) {
         this.fmt = false;
      } else {
         this.fmt = true;
      }

      for(int hour = 0; hour < 6; ++hour) {
         this.strBuff = new StringBuffer();
         this.displayHour = prayerTimes.hours[hour];
         // 12-hour form: hour 0 shows as 12 AM, 12 as 12 PM and 13 to 23 as 1 to 11 PM, so 13:05
         // gives "1:05 PM", while 24-hour gives "13:05".
         if (this.fmt) {
            this.ampm = " AM";
            if (this.displayHour == 0) {
               this.displayHour = 12;
            } else if (this.displayHour > 12) {
               this.ampm = " PM";
               this.displayHour -= 12;
            } else if (this.displayHour == 12) {
               this.ampm = " PM";
            }
         }

         this.strBuff.append(this.displayHour);
         this.strBuff.append(":");
         if (prayerTimes.minutes[hour] < 0) {
            prayerTimes.minutes[hour] = -prayerTimes.minutes[hour];
         }

         // Minutes are zero-padded to two digits; hours are not.
         if (prayerTimes.minutes[hour] < 10) {
            this.strBuff.append("0");
         }

         this.strBuff.append(prayerTimes.minutes[hour]);
         if (this.fmt) {
            this.strBuff.append(this.ampm);
         }

         displayTimes[hour] = this.strBuff.toString();
      }
      return prayerTimes;
   }

   /**
    * Builds hijriDate from the month, day and year fields of prayerTimes, then lets
    * updateHijriDate replace it when a day shift is set.
    */
   private void showHijriDate() {
      // Needed here because the constructor runs computeTimes before its own initLabels call.
      this.initLabels();

      // Month m maps to labels[m + 67], so 1 gives Muharram and 9 gives Ramadan; a month outside
      // 1..12 leaves the earlier hijriDate text in front.
      for(int month = 1; month <= 12; ++month) {
         if (month == this.prayerTimes.month) {
            this.hijriDate = this.labels[month + 67];
         }
      }

      this.hijriDate = (new StringBuffer()).append(this.hijriDate).append(" ").append(this.prayerTimes.day).append(", ").append(this.prayerTimes.year).toString();
      // Modes 1 to 4 recompute from a shifted clock date; any other value keeps the unshifted
      // text.
      if (this.dateShiftMode == 1 || this.dateShiftMode == 2 || this.dateShiftMode == 3 || this.dateShiftMode == 4) {
         this.updateHijriDate();
      }

   }

   /**
    * Moves the current device time by whole days, reads the Gregorian date back from
    * Date.toString, and computes a second PrayerTimes for that date only to take its month, day
    * and year.
    */
   private void updateHijriDate() {
      Date date = new Date();
      // 86,400,000 ms is one day and 172,800,000 ms two days.
      if (this.dateShiftMode == 1) {
         date.setTime(date.getTime() + 86400000L);
      }

      if (this.dateShiftMode == 2) {
         date.setTime(date.getTime() + 172800000L);
      }

      if (this.dateShiftMode == 3) {
         date.setTime(date.getTime() - 86400000L);
      }

      if (this.dateShiftMode == 4) {
         date.setTime(date.getTime() - 172800000L);
      }

      // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy": the month lies between the
      // first and second spaces, the day between the second and third, the year after the fifth.
      // It uses the device default zone, not strTZ.
      int[] spaces = new int[7];
      spaces[1] = date.toString().indexOf(" ");
      spaces[2] = date.toString().indexOf(" ", spaces[1] + 1);
      spaces[3] = date.toString().indexOf(" ", spaces[2] + 1);
      spaces[4] = date.toString().indexOf(" ", spaces[3] + 1);
      spaces[5] = date.toString().indexOf(" ", spaces[4] + 1);
      spaces[6] = date.toString().indexOf(" ", spaces[5] + 1);
      String monthName = date.toString().substring(spaces[1] + 1, spaces[2]).trim();
      String dayText = date.toString().substring(spaces[2] + 1, spaces[3]).trim();
      String yearText = date.toString().substring(spaces[5] + 1).trim();
      int month;
      // Turns the three-letter month into 1..12; anything unrecognized counts as January.
      if (!monthName.equals("Jan")) {
         if (monthName.equals("Feb")) {
            month = 2;
         } else if (monthName.equals("Mar")) {
            month = 3;
         } else if (monthName.equals("Apr")) {
            month = 4;
         } else if (monthName.equals("May")) {
            month = 5;
         } else if (monthName.equals("Jun")) {
            month = 6;
         } else if (monthName.equals("Jul")) {
            month = 7;
         } else if (monthName.equals("Aug")) {
            month = 8;
         } else if (monthName.equals("Sep")) {
            month = 9;
         } else if (monthName.equals("Oct")) {
            month = 10;
         } else if (monthName.equals("Nov")) {
            month = 11;
         } else if (monthName.equals("Dec")) {
            month = 12;
         } else {
            month = 1;
         }
      } else {
         month = 1;
      }

      // Same arguments as timesOn apart from the date; only the month, day and year of the result
      // are used.
      PrayerTimes shifted = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calcMethod, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), Integer.parseInt(yearText), month, Integer.parseInt(dayText), Integer.parseInt(this.daylightSaving), this);

      for(int index = 1; index <= 12; ++index) {
         if (index == shifted.month) {
            this.hijriDate = this.labels[index + 67];
         }
      }

      this.hijriDate = (new StringBuffer()).append(this.hijriDate).append(" ").append(shifted.day).append(", ").append(shifted.year).toString();
   }

   /**
    * Each selection creates its screen anew, so no screen state carries over between visits.
    */
   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.settingCommand) {
         this.settingsScreen = new MainMenuList(this, "Setting");
         this.display.setCurrent(this.settingsScreen);
      } else if (command == this.qiblahCommand) {
         this.display.setCurrent(new QiblahCanvas(this));
      } else if (command == this.hijriDateCommand) {
         this.display.setCurrent(new HijriDateForm(this));
      } else if (command == this.stopSoundCommand) {
         this.soundForm.stopPlayer();
      } else if (command == this.aboutCommand) {
         this.aboutScreen = new AboutMenu(this);
         this.display.setCurrent(this.aboutScreen);
      } else if (command == this.helpCommand) {
         this.helpForm = new HelpMenu(this);
         this.display.setCurrent(this.helpForm);
      } else if (command == this.minimizeCommand) {
         // Setting no current displayable asks the device to move the application to the
         // background.
         this.display.setCurrent(null);
      } else if (command == this.autoStartCommand) {
         this.autoStartAlarm = new AlarmScheduler();
         long millis = this.getMillisToNextPrayer();
         this.autoStartAlarm.schedule(millis - 10000L);
      } else if (command == this.exitCommand) {
         // With autoLaunch 1 the exit goes through AutoLaunchForm; otherwise it calls Azan.quitApp
         // directly.
         if (this.autoLaunch == 1) {
            this.display.setCurrent(new AutoLaunchForm(this));
         } else {
            Azan.quitApp();
         }
      }

   }

   /**
    * Applies changed settings: stops the alert timer, recomputes everything from the fields,
    * overwrites record 1, repaints and starts a new alert timer for the new times. paint also
    * calls it when the day changes.
    */
   public final void saveSettings() {
      this.alertTimer.stop();
      this.computeTimes();

      try {
         // The field order must match the constructor's read order exactly; setRecord needs record
         // 1 to exist, and any failure is ignored, leaving the new values only in memory.
         this.recordStore = RecordStore.openRecordStore("prayerdb1", false);
         ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
         DataOutputStream dataOutput = new DataOutputStream(byteOutput);
         dataOutput.writeUTF(this.lat);
         dataOutput.writeUTF(this.longt);
         dataOutput.writeUTF(this.country);
         dataOutput.writeUTF(this.state);
         dataOutput.writeUTF(this.city);
         dataOutput.writeUTF(this.timez[0]);
         dataOutput.writeUTF(this.daylightSaving);
         dataOutput.writeUTF(this.school);
         dataOutput.writeInt(this.calcMethod);
         dataOutput.writeInt(this.soundIndex);
         dataOutput.writeBoolean(this.fajrAlert);
         dataOutput.writeBoolean(this.dhuhrAlert);
         dataOutput.writeBoolean(this.asrAlert);
         dataOutput.writeBoolean(this.maghribAlert);
         dataOutput.writeBoolean(this.ishaAlert);
         dataOutput.writeInt(this.azanSound);
         dataOutput.writeInt(this.showAzanScreen);
         dataOutput.writeInt(this.ctz);
         dataOutput.writeInt(this.fajradj);
         dataOutput.writeInt(this.duhradj);
         dataOutput.writeInt(this.asradj);
         dataOutput.writeInt(this.maghribadj);
         dataOutput.writeInt(this.ishaadj);
         dataOutput.writeInt(this.autoLaunch);
         dataOutput.writeInt(this.volumeLevel);
         dataOutput.writeInt(this.timeFormat);
         dataOutput.writeInt(this.dateShiftMode);
         dataOutput.flush();
         byte[] record = byteOutput.toByteArray();
         this.recordStore.setRecord(1, record, 0, record.length);
         byteOutput.reset();
         byteOutput.close();
         dataOutput.close();
         this.recordStore.closeRecordStore();
      } catch (Exception writeError) {
      }

      this.repaint();
      this.alertTimer = new AlertTimer(this, this.display);
      this.alertTimer.start();
   }

   public final void showMainScreen() {
      this.display.setCurrent(this);
   }

   /**
    * Returns milliseconds from now until the next of today's six times, or until tomorrow's Fajr
    * when all have passed, and sets nextPrayer, prayerIndex and the diff fields.
    */
   public final long getMillisToNextPrayer() {
      this.prayerIndex = 0;
      this.nextPrayer = "";
      while (this.prayerIndex < 6) {
         this.cal = Calendar.getInstance();
         if (this.ctz == 1) {
            this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
         }

         this.curHour = this.cal.get(Calendar.HOUR_OF_DAY);
         // A time counts only if it is strictly later than the current hour and minute; one equal
         // to the current minute is skipped. Example: at 13:50 with Asr at 15:20, hoursLeft 2 and
         // minutesLeft -30 borrow to 1 and 30, giving 5,400,000 ms.
         if (this.prayerTimes.hours[this.prayerIndex] >= this.curHour && (this.prayerTimes.hours[this.prayerIndex] != this.curHour || this.prayerTimes.minutes[this.prayerIndex] >= this.cal.get(Calendar.MINUTE)) && (this.prayerTimes.hours[this.prayerIndex] != this.curHour || this.prayerTimes.minutes[this.prayerIndex] != this.cal.get(Calendar.MINUTE))) {
            int hoursLeft = this.prayerTimes.hours[this.prayerIndex] - this.curHour;
            int minutesLeft = this.prayerTimes.minutes[this.prayerIndex] - this.cal.get(Calendar.MINUTE);
            if (minutesLeft < 0) {
               minutesLeft += 60;
               --hoursLeft;
            }

            // At most 24 hours, 86,400,000 ms, so the int product stays in range.
            this.diffMil = (hoursLeft * 3600 + minutesLeft * 60) * 1000;
            if (this.prayerIndex == 0) {
               this.nextPrayer = "Fajr";
            } else if (this.prayerIndex == 1) {
               this.nextPrayer = "Sunrise";
            } else if (this.prayerIndex == 2) {
               this.nextPrayer = "Dhuhr";
            } else if (this.prayerIndex == 3) {
               this.nextPrayer = "Asr";
            } else if (this.prayerIndex == 4) {
               this.nextPrayer = "Maghrib";
            } else if (this.prayerIndex == 5) {
               this.nextPrayer = "Isha";
            }
            break;
         }

         ++this.prayerIndex;
         if (this.prayerIndex < 6) {
            continue;
         }

         // every prayer of today has passed: count down to tomorrow's Fajr
         this.nextPrayer = "Fajr";
         // Time to midnight first: at 22:15, hoursLeft 2 and minutesLeft -15 borrow to 1 hour 45
         // minutes.
         int hoursLeft = 24 - this.curHour;
         int minutesLeft = 0 - this.cal.get(Calendar.MINUTE);
         if (minutesLeft < 0) {
            minutesLeft += 60;
            --hoursLeft;
         }

         this.diffMil = (hoursLeft * 3600 + minutesLeft * 60) * 1000;
         Calendar tomorrow = Calendar.getInstance();
         // Tomorrow's date in the device zone; the checks below roll a day past the month's end
         // over by hand, so day 32 of month 1 becomes day 1 of month 2 and month 13 becomes
         // January of the next year. February uses year % 4 for leap years.
         tomorrow.set(Calendar.DAY_OF_MONTH, tomorrow.get(Calendar.DAY_OF_MONTH) + 1);
         int month = tomorrow.get(Calendar.MONTH) + 1;
         int day = tomorrow.get(Calendar.DAY_OF_MONTH);
         int year = tomorrow.get(Calendar.YEAR);
         if (day > 31 && (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)) {
            day = 1;
            ++month;
         } else if (day > 30 && (month == 4 || month == 6 || month == 9 || month == 11)) {
            day = 1;
            ++month;
         } else if (day > 29 && month == 2 && year % 4 == 0) {
            day = 1;
            ++month;
         } else if (day > 28 && month == 2 && year % 4 != 0) {
            day = 1;
            ++month;
         }

         if (month > 12) {
            month = 1;
            ++year;
         }

         // Only tomorrow's Fajr is needed, so only index 0 gets its adjustment and carry.
         PrayerTimes next = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calcMethod, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), year, month, day, Integer.parseInt(this.daylightSaving), this);
         next.minutes[0] = next.minutes[0] + this.fajradj;

         for(int index = 0; index <= 0; ++index) {
            if (next.minutes[index] >= 60) {
               next.hours[index] = next.hours[index] + 1;
               next.minutes[index] = next.minutes[index] - 60;
            }

            if (next.minutes[index] < 0) {
               next.hours[index] = next.hours[index] - 1;
               next.minutes[index] = next.minutes[index] + 60;
            }

            if (next.hours[index] >= 24) {
               next.hours[index] = next.hours[index] - 24;
            }

            if (next.hours[index] < 0) {
               next.hours[index] = 24 + next.hours[index];
            }
         }

         this.hour1 = next.hours[0];
         this.min1 = next.minutes[0];
         // Adds tomorrow's Fajr counted from midnight; with Fajr at 4:30, the 22:15 example totals
         // 6 hours 15 minutes.
         this.diffMil += (this.hour1 * 3600 + this.min1 * 60) * 1000;
         break;
      }

      // Whole minutes and hours are taken before the current seconds are subtracted.
      this.diffMin = this.diffMil / 60000L;
      this.diffHrs = this.diffMin / 60L;
      // Removing the elapsed seconds makes the result exact to the second: at 13:50:20 the Asr
      // example gives 5,380,000 ms instead of 5,400,000.
      this.diffMil -= this.cal.get(Calendar.SECOND) * 1000;
      this.millisToNextPrayer = this.diffMil;
      return this.diffMil;
   }

   public final void paint(Graphics g) {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, this.width, this.height);

      try {
         // The larger picture is used from 370 pixels high; a failed load only skips the picture.
         // Anchor 17 centers it horizontally with its top at y 14.
         if (this.height >= 370) {
            g.drawImage(Image.createImage("/images/makkah1.png"), this.width / 2, 14, 17);
         } else {
            g.drawImage(Image.createImage("/images/makkah.png"), this.width / 2, 14, 17);
         }
      } catch (IOException ex) {

      }
      // Small bold system font for all text below.
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(0, 0, 0);
      int y = 1;
      // Labels are anchored top-left at x 10 and times top-right at width - 10, on rows inc*2
      // through inc*7.
      for (int i = 0; i < 6; i++) {
         g.drawString(this.labels[i], 10, this.inc * (y + 1), 20);
         y = y + 1;
      }
      y = 1;
      for (int i = 0; i < 6; i++) {
         g.drawString(this.displayTimes[i], this.width - 10, this.inc * (y + 1), 24);
         y = y + 1;
      }
      // Time
      this.cal = Calendar.getInstance();
      if (this.ctz == 1) {
         this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
      }
      // Calendar.HOUR runs 0..11, so 0 shows as 12, and AM_PM picks the suffix from ampm_n.
      if (this.fmt) {
         int hour = 0;
         if (this.cal.get(Calendar.HOUR) != 0) {
            hour = this.cal.get(Calendar.HOUR);
         } else {
            hour = 12;
         }
         this.hr = hour;
      } else {
         this.hr = this.cal.get(Calendar.HOUR_OF_DAY);
      }
      if (this.cal.get(Calendar.MINUTE) >= 10) {
         this.sMin = "" + this.cal.get(Calendar.MINUTE);
      } else {
         this.sMin = "0" + this.cal.get(Calendar.MINUTE);
      }
      if (this.cal.get(Calendar.SECOND) >= 10) {
         this.sSec = "" + this.cal.get(Calendar.SECOND);
      } else {
         this.sSec = "0" + this.cal.get(Calendar.SECOND);
      }
      g.setColor(50, 50, 150);
      g.drawString("Time", 10, this.timeY1, 20);
      if (this.fmt) {
         // Anchor 72 right-aligns the clock on its baseline.
         g.drawString(("" + this.hr + ":" + this.sMin + ":" + this.sSec + " " + this.ampm_n[this.cal.get(Calendar.AM_PM)]), this.width - 10, this.timeY, 72);
      } else {
         g.drawString(("" + this.hr + ":" + this.sMin + ":" + this.sSec), this.width - 10, this.timeY, 72);
      }
      // A new day of month recomputes everything through saveSettings and skips the rest of this
      // frame; saveSettings repaints, so the next frame draws the new times and dates.
      this.curDay = this.cal.get(Calendar.DAY_OF_MONTH);
      if (this.lastCheckedDay != this.curDay) {
         this.lastCheckedDay = this.cal.get(Calendar.DAY_OF_MONTH);
         this.saveSettings();
      } else {
         g.setColor(150, 110, 45);

         // Anchor 65 centers text on its baseline; DAY_OF_WEEK runs 1..7 from Sunday, hence the
         // -1.
         g.drawString(("" + this.days[this.cal.get(Calendar.DAY_OF_WEEK) - 1] + ", " + this.months[this.cal.get(Calendar.MONTH)] + " " + this.cal.get(Calendar.DAY_OF_MONTH) + ", " + this.cal.get(Calendar.YEAR)), this.width / 2, this.dateY, 65);
         // Hejri Date
         g.setColor(0, 150, 100);
         g.drawString(this.hijriDate, this.width / 2, this.hijriY, 65);
         g.setColor(240, 115, 50);
         // The countdown fields are read here as they stand; paint does not update them.
         g.drawString("Next is " + this.nextPrayer + " after " + this.countdownHours + "h & " + this.countdownMinutes + "m", this.width / 2, this.nextPrayerY, 65);
         // The same date text is kept in the public dateText field.
         this.dateText = "" + this.days[this.cal.get(Calendar.DAY_OF_WEEK) - 1] + ", " + this.months[this.cal.get(Calendar.MONTH)] + " " + this.cal.get(Calendar.DAY_OF_MONTH) + ", " + this.cal.get(Calendar.YEAR);
         // Region Info
         g.setColor(0, 150, 250);
         // The state is shown only when the country is usa or canada in any letter case.
         if (!this.country.toLowerCase().equals("usa") && !this.country.toLowerCase().equals("canada")) {
            g.drawString(this.city + ", " + this.country, 10, 1, 20);
         } else {
            g.drawString(this.city + ", " + this.state + ", " + this.country, 10, 1, 20);
         }
      }
   }

   /**
    * Fills fixed English text into labels; repeated calls write the same values, so computeTimes
    * may call it often. Slots it skips stay null.
    */
   private void initLabels() {
      this.labels[0] = "Fajr";
      this.labels[1] = "Sunrise";
      this.labels[2] = "Dhuhr";
      this.labels[3] = "Asr";
      this.labels[4] = "Maghrib";
      this.labels[5] = "Isha";
      this.labels[6] = "Azan";
      this.labels[7] = "Location";
      this.labels[8] = "Method";
      this.labels[9] = "Options";
      this.labels[12] = "Send";
      this.labels[13] = "Cancel";
      this.labels[14] = "Minimize";
      this.labels[15] = "Select Athan";
      this.labels[16] = "Back";
      this.labels[17] = "Play";
      this.labels[18] = "Stop";
      this.labels[26] = "Makkah";
      this.labels[27] = "No Azan";
      this.labels[28] = "Current Location";
      this.labels[29] = "Country";
      this.labels[30] = "State";
      this.labels[31] = "City";
      this.labels[32] = "Latitude";
      this.labels[33] = "Longitude";
      this.labels[34] = "Qiblah";
      this.labels[35] = "Change Location";
      this.labels[36] = "Choose Country";
      this.labels[37] = "Custom Location";
      this.labels[38] = "TimeZone";
      this.labels[39] = "Categorywise";
      this.labels[40] = "Choose Category";
      this.labels[41] = "Choose City";
      this.labels[42] = "Calculation Method";
      this.labels[43] = "Muslim World League";
      this.labels[44] = "Egyption";
      this.labels[45] = "Karachi";
      this.labels[46] = "Umm Al-Qura";
      this.labels[47] = "North America";
      this.labels[48] = "Standard";
      this.labels[49] = "Hanafi";
      this.labels[50] = "Juristic Method";
      this.labels[51] = "Daylight Savings";
      this.labels[52] = "No";
      this.labels[53] = "Yes";
      this.labels[54] = "Ok";
      this.labels[55] = "Save";
      this.labels[67] = "Change";
      // Hijri month names at 68 to 79, read as labels[month + 67].
      this.labels[68] = "Muharram";
      this.labels[69] = "Safar";
      this.labels[70] = "Rabi Al-Awwal";
      this.labels[71] = "Rabi Al-Akhar";
      this.labels[72] = "Jumada Al-Awwal";
      this.labels[73] = "Jumada Al-Akhirah";
      this.labels[74] = "Rajab";
      this.labels[75] = "Shaban";
      this.labels[76] = "Ramadan";
      this.labels[77] = "Shawwal";
      this.labels[78] = "Dhul-Qadah";
      this.labels[79] = "Dhul-Hijjah";
      this.labels[80] = "Rabi-1";
      this.labels[81] = "Rabi-2";
      this.labels[82] = "Jumada-1";
      this.labels[83] = "Jumada-2";
      this.labels[84] = "Dhul-1";
      this.labels[85] = "Dhul-2";
      this.labels[87] = "Select Alert";
      this.labels[88] = "Prayer Alert";
   }
}
