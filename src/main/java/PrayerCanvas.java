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

public final class PrayerCanvas extends Canvas implements CommandListener {
   private PrayerTimes prayerTimes;
   private String[] displayTimes = new String[6];
   private int min;
   private StringBuffer strBuff;
   private String ampm = "";
   boolean fmt;
   private int hour1;
   private int min1;
   private String x;
   String hijriDate;
   int sp;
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
   private AlertTimer baisiri;
   private DayChangeWatcher tayTayt;
   private long diffMil;
   private long diffMin;
   private long diffHrs;
   long figs;
   long diffMil1;
   long diffMin1;
   long diffHrs1;
   public String[] labels;
   AzanSoundMenu soundForm;
   CurrentLocationForm loc;
   private RecordStore outputBuffer;
   private int soundIndex;
   public String Date;
   public String notes;
   public String lat;
   public String longt;
   public String urName;
   public String country;
   public String state;
   public String city;
   public String[] timez = {""};
   private String temp_tz;
   public String jurs;
   public String school;
   public int asrschool;
   public boolean alm_fajr;
   public boolean alm_sunrise;
   public boolean alm_duhr;
   public boolean alm_asr;
   public boolean alm_maghrib;
   public int calm;
   private String[] ampm_n = {"AM", "PM"};
   private String[] days = {"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"};
   private String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September",
         "October", "November", "December"};
   private Command opt1;
   private Command opt2;
   private Command opt3;
   private Command exiting;
   private Command p1;
   private Command p2;
   private Command p3;
   private Command p4;
   private Command p5;
   CountrySelectList optionsScreen;
   MainMenuList settingsScreen;
   AboutMenu about;
   HelpMenu helpForm;
   int lastchk;
   private int curDay;
   public int adjustDays;
   public int adjustMinutes;
   public int offsetFlag;
   public int trn_on;
   public int ctz;
   public int fmt1;
   public int dy;
   public int fajradj;
   public int duhradj;
   public int asradj;
   public int maghribadj;
   public int ishaadj;
   private AlarmScheduler stTimeout;
   private String tzHour;
   private String points;
   private int pos;
   private int pos1;
   String strTZ;
   private String param;

   public PrayerCanvas(Display display) {
      this.width = this.getWidth();
      this.height = this.getHeight();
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
      this.sp = 0;
      this.labels = new String[90];
      this.soundForm = null;
      this.loc = null;
      this.outputBuffer = null;
      this.lat = "";
      this.longt = "";
      this.urName = "";
      this.country = "";
      this.state = "";
      this.city = "";
      this.jurs = "";
      this.school = "";
      this.adjustDays = 0;
      this.display = display;

      try {
         this.outputBuffer = RecordStore.openRecordStore("prayerdb1", false);
         byte[] record = new byte[400];
         ByteArrayInputStream byteInput = new ByteArrayInputStream(record);
         DataInputStream dataInput = new DataInputStream(byteInput);
         this.outputBuffer.getRecord(1, record, 0);
         this.lat = dataInput.readUTF();
         this.longt = dataInput.readUTF();
         this.country = dataInput.readUTF();
         this.state = dataInput.readUTF();
         this.city = dataInput.readUTF();
         this.timez[0] = dataInput.readUTF();
         this.jurs = dataInput.readUTF();
         this.school = dataInput.readUTF();
         this.calm = dataInput.readInt();
         this.soundIndex = dataInput.readInt();
         this.alm_fajr = dataInput.readBoolean();
         this.alm_sunrise = dataInput.readBoolean();
         this.alm_duhr = dataInput.readBoolean();
         this.alm_asr = dataInput.readBoolean();
         this.alm_maghrib = dataInput.readBoolean();
         this.adjustDays = dataInput.readInt();
         this.adjustMinutes = dataInput.readInt();
         this.ctz = dataInput.readInt();
         this.fajradj = dataInput.readInt();
         this.duhradj = dataInput.readInt();
         this.asradj = dataInput.readInt();
         this.maghribadj = dataInput.readInt();
         this.ishaadj = dataInput.readInt();
         this.trn_on = dataInput.readInt();
         this.trn_on = 0;
         this.offsetFlag = dataInput.readInt();
         this.fmt1 = dataInput.readInt();
         this.dy = dataInput.readInt();
         byteInput.reset();
         byteInput.close();
         dataInput.close();
         this.outputBuffer.closeRecordStore();
         this.computeTimes();
      } catch (Exception readError) {
         this.lat = "24.4527";
         this.longt = "39.6667";
         this.country = "Saudi Arabia";
         this.state = "";
         this.city = "Madina";
         this.timez[0] = "3";
         this.jurs = "0";
         this.school = "s";
         this.calm = 4;
         this.soundIndex = 0;
         this.alm_fajr = true;
         this.alm_sunrise = true;
         this.alm_duhr = true;
         this.alm_asr = true;
         this.alm_maghrib = true;
         this.adjustDays = 0;
         this.adjustMinutes = 0;
         this.ctz = 0;
         this.fajradj = 0;
         this.duhradj = 0;
         this.asradj = 0;
         this.maghribadj = 0;
         this.ishaadj = 0;
         this.trn_on = 0;
         this.offsetFlag = 0;
         this.fmt1 = 0;
         this.dy = 0;
         this.computeTimes();

         try {
            this.outputBuffer = RecordStore.openRecordStore("prayerdb1", true);
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            DataOutputStream dataOutput;
            (dataOutput = new DataOutputStream(byteOutput)).writeUTF(this.lat);
            dataOutput.writeUTF(this.longt);
            dataOutput.writeUTF(this.country);
            dataOutput.writeUTF(this.state);
            dataOutput.writeUTF(this.city);
            dataOutput.writeUTF(this.timez[0]);
            dataOutput.writeUTF(this.jurs);
            dataOutput.writeUTF(this.school);
            dataOutput.writeInt(this.calm);
            dataOutput.writeInt(this.soundIndex);
            dataOutput.writeBoolean(this.alm_fajr);
            dataOutput.writeBoolean(this.alm_sunrise);
            dataOutput.writeBoolean(this.alm_duhr);
            dataOutput.writeBoolean(this.alm_asr);
            dataOutput.writeBoolean(this.alm_maghrib);
            dataOutput.writeInt(this.adjustDays);
            dataOutput.writeInt(this.adjustMinutes);
            dataOutput.writeInt(this.ctz);
            dataOutput.writeInt(this.fajradj);
            dataOutput.writeInt(this.duhradj);
            dataOutput.writeInt(this.asradj);
            dataOutput.writeInt(this.maghribadj);
            dataOutput.writeInt(this.ishaadj);
            dataOutput.writeInt(this.trn_on);
            dataOutput.writeInt(this.offsetFlag);
            dataOutput.writeInt(this.fmt1);
            dataOutput.writeInt(this.dy);
            dataOutput.flush();
            byte[] record = byteOutput.toByteArray();
            this.outputBuffer.addRecord(record, 0, record.length);
            byteOutput.reset();
            byteOutput.close();
            dataOutput.close();
            this.outputBuffer.closeRecordStore();
         } catch (Exception writeError) {
            ;
         }
      }

      this.initLabels();
      this.opt1 = new Command("Setting", 8, 1);
      this.opt2 = new Command("About", 8, 4);
      this.p1 = new Command("Stop Sound", 8, 3);
      this.p3 = new Command("Help", 8, 5);
      this.opt3 = new Command(this.labels[34], 8, 3);
      this.p4 = new Command("Hijri Date", 8, 4);
      this.exiting = new Command(this.labels[14], 8, 2);
      this.p5 = new Command("Exit", 8, 6);
      this.p2 = new Command("Auto Start", 8, 6);
      this.soundForm = new AzanSoundMenu(this, this.labels[6]);
      this.loc = new CurrentLocationForm(this);
      this.cal = Calendar.getInstance();
      if (this.strTZ.trim().compareTo("") != 0 && this.ctz == 1) {
         this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
      }

      this.lastchk = this.cal.get(5);
      this.baisiri = new AlertTimer(this, display);
      this.baisiri.start();
      this.tayTayt = new DayChangeWatcher(this, display);
      this.tayTayt.start();
      new CountdownThread(this).start();
      this.addCommand(this.opt1);
      this.addCommand(this.opt3);
      this.addCommand(this.p4);
      this.addCommand(this.p1);
      this.addCommand(this.opt2);
      this.addCommand(this.p3);
      this.addCommand(this.exiting);
      this.addCommand(this.p5);
      this.setCommandListener(this);
   }

   private void computeTimes() {
      if (this.timez[0].trim().equals("")) {
         this.timez[0] = "0";
      }

      if (this.timez[0].trim().indexOf(".") == -1) {
         this.timez[0] = this.timez[0].trim().concat(".0");
      }

      if (this.timez[0].trim().startsWith(".") || this.timez[0].trim().startsWith("-.")) {
         this.timez[0] = new StringBuffer(this.timez[0].trim()).insert(this.timez[0].trim().indexOf("."), '0').toString();
      }

      if (Integer.parseInt(this.timez[0].trim().substring(0, this.timez[0].trim().indexOf("."))) > 16 || Integer.parseInt(this.timez[0].trim().substring(0, this.timez[0].trim().indexOf("."))) < -16) {
         this.timez[0] = "0";
      }

      this.timez[0] = this.timez[0].trim();
      this.jurs = this.jurs.trim();
      this.temp_tz = this.timez[0];
      if (this.temp_tz.indexOf(".") == -1) {
         this.temp_tz = this.temp_tz.concat(".0");
      }

      this.pos = this.temp_tz.indexOf(".");
      this.param = this.temp_tz.trim();
      if (this.jurs.equals("1")) {
         // daylight saving: one hour ahead of the stored offset
         this.tzHour = this.param.substring(0, this.pos);
         this.points = this.param.substring(this.pos + 1);
         this.param = String.valueOf(Integer.parseInt(this.tzHour) + 1);
         this.param = this.param.concat(".");
         this.param = this.param.concat(this.points).trim();
      } else {
         this.param = this.temp_tz.trim();
      }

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

      this.cal = Calendar.getInstance();
      if (this.ctz == 1) {
         this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
      }

      this.curMonth = this.cal.get(2) + 1;
      this.curDate = this.cal.get(5);
      this.curYear = this.cal.get(1);
      this.prayerTimes = this.timesOn(this.curYear, this.curMonth, this.curDate, this.displayTimes);
      this.showHijriDate();
      this.notes = new QiblahCanvas(this).qiblahText;
   }

   final PrayerTimes timesOn(int year, int month, int day, String[] displayTimes) {
      PrayerTimes prayerTimes = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calm, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), year, month, day, Integer.parseInt(this.jurs), this);
      prayerTimes.minutes[0] += this.fajradj;
      prayerTimes.minutes[2] += this.duhradj;
      prayerTimes.minutes[3] += this.asradj;
      prayerTimes.minutes[4] += this.maghribadj;
      prayerTimes.minutes[5] += this.ishaadj;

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

      if (this.fmt1 == 1) {
         this.fmt = false;
      } else {
         this.fmt = true;
      }

      for(int hour = 0; hour < 6; ++hour) {
         this.strBuff = new StringBuffer();
         this.min = prayerTimes.hours[hour];
         if (this.fmt) {
            this.ampm = " AM";
            if (this.min == 0) {
               this.min = 12;
            } else if (this.min > 12) {
               this.ampm = " PM";
               this.min -= 12;
            } else if (this.min == 12) {
               this.ampm = " PM";
            }
         }

         this.strBuff.append(this.min);
         this.strBuff.append(":");
         if (prayerTimes.minutes[hour] < 0) {
            prayerTimes.minutes[hour] = -prayerTimes.minutes[hour];
         }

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

   private void showHijriDate() {
      this.initLabels();

      for(int hour = 1; hour <= 12; ++hour) {
         if (hour == this.prayerTimes.month) {
            this.hijriDate = this.labels[hour + 67];
         }
      }

      this.hijriDate = (new StringBuffer()).append(this.hijriDate).append(" ").append(this.prayerTimes.day).append(", ").append(this.prayerTimes.year).toString();
      if (this.dy == 1 || this.dy == 2 || this.dy == 3 || this.dy == 4) {
         this.updateHijriDate();
      }

   }

   private void updateHijriDate() {
      Date date = new Date();
      if (this.dy == 1) {
         date.setTime(date.getTime() + 86400000L);
      }

      if (this.dy == 2) {
         date.setTime(date.getTime() + 172800000L);
      }

      if (this.dy == 3) {
         date.setTime(date.getTime() - 86400000L);
      }

      if (this.dy == 4) {
         date.setTime(date.getTime() - 172800000L);
      }

      int[] spaces = new int[7];
      spaces[1] = date.toString().indexOf(" ");
      spaces[2] = date.toString().indexOf(" ", spaces[1] + 1);
      spaces[3] = date.toString().indexOf(" ", spaces[2] + 1);
      spaces[4] = date.toString().indexOf(" ", spaces[3] + 1);
      spaces[5] = date.toString().indexOf(" ", spaces[4] + 1);
      spaces[6] = date.toString().indexOf(" ", spaces[5] + 1);
      date.toString().substring(0, spaces[1]).trim();
      String monthName = date.toString().substring(spaces[1] + 1, spaces[2]).trim();
      String dayText = date.toString().substring(spaces[2] + 1, spaces[3]).trim();
      date.toString().substring(spaces[3] + 1, spaces[4]).trim();
      date.toString().substring(spaces[4] + 1, spaces[5]).trim();
      String yearText = date.toString().substring(spaces[5] + 1).trim();
      int month;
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

      PrayerTimes shifted = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calm, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), Integer.parseInt(yearText), month, Integer.parseInt(dayText), Integer.parseInt(this.jurs), this);

      for(int index = 1; index <= 12; ++index) {
         if (index == shifted.month) {
            this.hijriDate = this.labels[index + 67];
         }
      }

      this.hijriDate = (new StringBuffer()).append(this.hijriDate).append(" ").append(shifted.day).append(", ").append(shifted.year).toString();
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.opt1) {
         this.settingsScreen = new MainMenuList(this, "Setting");
         this.display.setCurrent(this.settingsScreen);
      } else if (command == this.opt3) {
         this.display.setCurrent(new QiblahCanvas(this));
      } else if (command == this.p4) {
         this.display.setCurrent(new HijriDateForm(this));
      } else if (command == this.p1) {
         this.soundForm.stopPlayer();
      } else if (command == this.opt2) {
         this.about = new AboutMenu(this);
         this.display.setCurrent(this.about);
      } else if (command == this.p3) {
         this.helpForm = new HelpMenu(this);
         this.display.setCurrent(this.helpForm);
      } else if (command == this.exiting) {
         this.display.setCurrent(null);
      } else if (command == this.p2) {
         this.stTimeout = new AlarmScheduler();
         long millis = this.getMillisToNextPrayer();
         this.stTimeout.schedule(millis - 10000L);
      } else if (command == this.p5) {
         if (this.trn_on == 1) {
            this.display.setCurrent(new AutoLaunchForm(this));
         } else {
            Azan.quitApp();
         }
      }

   }

   public final void saveSettings() {
      this.baisiri.running = false;
      this.baisiri.stop();
      this.computeTimes();

      try {
         this.outputBuffer = RecordStore.openRecordStore("prayerdb1", false);
         ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
         DataOutputStream dataOutput;
         (dataOutput = new DataOutputStream(byteOutput)).writeUTF(this.lat);
         dataOutput.writeUTF(this.longt);
         dataOutput.writeUTF(this.country);
         dataOutput.writeUTF(this.state);
         dataOutput.writeUTF(this.city);
         dataOutput.writeUTF(this.timez[0]);
         dataOutput.writeUTF(this.jurs);
         dataOutput.writeUTF(this.school);
         dataOutput.writeInt(this.calm);
         dataOutput.writeInt(this.soundIndex);
         dataOutput.writeBoolean(this.alm_fajr);
         dataOutput.writeBoolean(this.alm_sunrise);
         dataOutput.writeBoolean(this.alm_duhr);
         dataOutput.writeBoolean(this.alm_asr);
         dataOutput.writeBoolean(this.alm_maghrib);
         dataOutput.writeInt(this.adjustDays);
         dataOutput.writeInt(this.adjustMinutes);
         dataOutput.writeInt(this.ctz);
         dataOutput.writeInt(this.fajradj);
         dataOutput.writeInt(this.duhradj);
         dataOutput.writeInt(this.asradj);
         dataOutput.writeInt(this.maghribadj);
         dataOutput.writeInt(this.ishaadj);
         dataOutput.writeInt(this.trn_on);
         dataOutput.writeInt(this.offsetFlag);
         dataOutput.writeInt(this.fmt1);
         dataOutput.writeInt(this.dy);
         dataOutput.flush();
         byte[] record = byteOutput.toByteArray();
         this.outputBuffer.setRecord(1, record, 0, record.length);
         byteOutput.reset();
         byteOutput.close();
         dataOutput.close();
         this.outputBuffer.closeRecordStore();
      } catch (Exception writeError) {
      }

      this.repaint();
      this.baisiri = new AlertTimer(this, this.display);
      this.baisiri.start();
   }

   public final void showMainScreen() {
      this.display.setCurrent(this);
   }

   public final long getMillisToNextPrayer() {
      this.sp = 0;
      this.x = "";
      while (this.sp < 6) {
         this.cal = Calendar.getInstance();
         if (this.ctz == 1) {
            this.cal.setTimeZone(TimeZone.getTimeZone(this.strTZ));
         }

         this.curHour = this.cal.get(11);
         if (this.prayerTimes.hours[this.sp] >= this.curHour && (this.prayerTimes.hours[this.sp] != this.curHour || this.prayerTimes.minutes[this.sp] >= this.cal.get(12)) && (this.prayerTimes.hours[this.sp] != this.curHour || this.prayerTimes.minutes[this.sp] != this.cal.get(12))) {
            int hoursLeft = this.prayerTimes.hours[this.sp] - this.curHour;
            int minutesLeft;
            if ((minutesLeft = this.prayerTimes.minutes[this.sp] - this.cal.get(12)) < 0) {
               minutesLeft += 60;
               --hoursLeft;
            }

            this.diffMil = (hoursLeft * 3600 + minutesLeft * 60) * 1000;
            if (this.sp == 0) {
               this.x = "Fajr";
            } else if (this.sp == 1) {
               this.x = "Sunrise";
            } else if (this.sp == 2) {
               this.x = "Dhuhr";
            } else if (this.sp == 3) {
               this.x = "Asr";
            } else if (this.sp == 4) {
               this.x = "Maghrib";
            } else if (this.sp == 5) {
               this.x = "Isha";
            }
            break;
         }

         ++this.sp;
         if (this.sp < 6) {
            continue;
         }

         // every prayer of today has passed: count down to tomorrow's Fajr
         this.x = "Fajr";
         int hoursLeft = 24 - this.curHour;
         int minutesLeft;
         if ((minutesLeft = 0 - this.cal.get(12)) < 0) {
            minutesLeft += 60;
            --hoursLeft;
         }

         this.diffMil = (hoursLeft * 3600 + minutesLeft * 60) * 1000;
         Calendar tomorrow;
         (tomorrow = Calendar.getInstance()).get(2);
         tomorrow.get(5);
         tomorrow.get(1);
         tomorrow.set(5, tomorrow.get(5) + 1);
         int month = tomorrow.get(2) + 1;
         int day = tomorrow.get(5);
         int year = tomorrow.get(1);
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

         PrayerTimes next = new PrayerTimes(FixedMath.parseFixed(this.lat), FixedMath.parseFixed(this.longt), FixedMath.parseFixed(this.timez[0]), this.asrschool, this.calm, FixedMath.parseFixed("15"), FixedMath.parseFixed("15"), FixedMath.parseFixed("90"), year, month, day, Integer.parseInt(this.jurs), this);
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
         this.diffMil += (long)((this.hour1 * 3600 + this.min1 * 60) * 1000);
         break;
      }

      this.diffMin = this.diffMil / 60000L;
      this.diffHrs = this.diffMin / 60L;
      this.diffMil -= (long)(this.cal.get(13) * 1000);
      this.figs = this.diffMil;
      return this.diffMil;
   }

   public final void paint(Graphics g) {
      g.setColor(255, 255, 255);
      g.fillRect(0, 0, this.width, this.height);

      try {
         if (this.height >= 370) {
            g.drawImage(Image.createImage("/images/makkah1.png"), this.width / 2, 14, 17);
         } else {
            g.drawImage(Image.createImage("/images/makkah.png"), this.width / 2, 14, 17);
         }
      } catch (IOException ex) {

      }
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(0, 0, 0);
      int y = 1;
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
      if (this.fmt) {
         int hour = 0;
         if (this.cal.get(10) != 0) {
            hour = this.cal.get(10);
         } else {
            hour = 12;
         }
         this.hr = hour;
      } else {
         this.hr = this.cal.get(11);
      }
      if (this.cal.get(12) >= 10) {
         this.sMin = "" + this.cal.get(12);
      } else {
         this.sMin = "0" + this.cal.get(12);
      }
      if (this.cal.get(13) >= 10) {
         this.sSec = "" + this.cal.get(13);
      } else {
         this.sSec = "0" + this.cal.get(13);
      }
      g.setColor(50, 50, 150);
      g.drawString("Time", 10, this.timeY1, 20);
      if (this.fmt) {
         g.drawString(("" + this.hr + ":" + this.sMin + ":" + this.sSec + " " + this.ampm_n[this.cal.get(9)]), this.width - 10, this.timeY, 72);
      } else {
         g.drawString(("" + this.hr + ":" + this.sMin + ":" + this.sSec), this.width - 10, this.timeY, 72);
      }
      this.curDay = this.cal.get(5);
      if (this.lastchk != this.curDay) {
         this.lastchk = this.cal.get(5);
         this.saveSettings();
      } else {
         g.setColor(150, 110, 45);

         g.drawString(("" + this.days[this.cal.get(7) - 1] + ", " + this.months[this.cal.get(2)] + " " + this.cal.get(5) + ", " + this.cal.get(1)), this.width / 2, this.dateY, 65);
         // Hejri Date
         g.setColor(0, 150, 100);
         g.drawString(this.hijriDate, this.width / 2, this.hijriY, 65);
         g.setColor(240, 115, 50);
         g.drawString("Next is " + this.x + " after " + this.diffHrs1 + "h & " + this.diffMin1 + "m", this.width / 2, this.nextPrayerY, 65);
         this.Date = "" + this.days[this.cal.get(7) - 1] + ", " + this.months[this.cal.get(2)] + " " + this.cal.get(5) + ", " + this.cal.get(1);
         // Region Info
         g.setColor(0, 150, 250);
         if (!this.country.toLowerCase().equals("usa") && !this.country.toLowerCase().equals("canada")) {
            g.drawString(this.city + ", " + this.country, 10, 1, 20);
         } else {
            g.drawString(this.city + ", " + this.state + ", " + this.country, 10, 1, 20);
         }
      }
   }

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
