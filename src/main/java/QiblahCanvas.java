/*
 * Computes the direction of the Kaaba from the app's stored latitude and longitude once, in the
 * constructor, with FixedOps arithmetic. It keeps the result as whole degrees, minutes, display
 * text and a compass-marker offset. paint() only draws: a white background, the bearing text, the
 * compass image and a red line from its centre to the qiblah marker. Back returns to the main
 * screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class QiblahCanvas
extends Canvas
implements CommandListener {
    private PrayerCanvas app;
    private Command backCommand;

    private long pi;
    private long kaabaLatitude;
    private long kaabaLongitude;
    private int qiblahAngle;
    private int qiblahMinutes;
    private int compassX;
    private int compassY;
    String qiblahText;
    private Image compassImage;
    private Image qiblahImage;

    QiblahCanvas(PrayerCanvas app) {
        this.app = app;
        this.backCommand = new Command(app.labels[16], 2, 1);
        // pi and the Kaaba position are parsed from decimal text once and reused by toRadians and
        // the bearing formula.
        this.pi = FixedOps.parseFixed("3.1415926535898");
        this.kaabaLatitude = FixedOps.parseFixed("21.423333");
        this.kaabaLongitude = FixedOps.parseFixed("39.823333");

        String lat = app.lat ;
        String longitud = app.longt ;
        long latitude;
        long longitude;

        if(lat.indexOf(0) == 45){
          latitude = FixedOps.negate(FixedOps.parseFixed(lat));}
        else{latitude = FixedOps.parseFixed(lat);}

        if(longitud.indexOf(0) == 45){
          longitude = FixedOps.negate(FixedOps.parseFixed(longitud));}
        else{longitude = FixedOps.parseFixed(longitud);}


        // X and Y are the two terms of the initial great-circle bearing. X is the sine of the
        // longitude difference. Y is cos(lat)·tan(Kaaba lat) minus sin(lat)·cos(longitude
        // difference).
        long X = FixedOps.sin(FixedOps.subtract(toRadians(kaabaLongitude), toRadians(longitude)));

        long Y = FixedOps.subtract(FixedOps.multiply(FixedOps.cos(toRadians(latitude)) , FixedOps.tan(toRadians(kaabaLatitude))),
            FixedOps.multiply(FixedOps.sin(toRadians(latitude)),
            FixedOps.cos(FixedOps.subtract(toRadians(longitude), toRadians(kaabaLongitude)))));

        long Q;

        // The arctangent of X/Y alone covers only half the circle, so the signs pick a correction.
        // X ≥ 0 with Y < 0 adds pi. X < 0 with Y < 0 adds -pi in the check below. So with X
        // positive and Y negative, a quotient whose arctangent is -45 degrees becomes 135.
        if (FixedOps.greaterOrEqual(X, FixedOps.parseFixed("0")) && FixedOps.lessThan(Y, FixedOps.parseFixed("0"))) {
          Q = FixedOps.add(pi, FixedOps.atan(FixedOps.divide(X, Y)));}
        else {
          Q = FixedOps.atan(FixedOps.divide(X, Y));}

        if (FixedOps.lessThan(X, FixedOps.parseFixed("0")) && FixedOps.lessThan(Y, FixedOps.parseFixed("0"))) {
          Q = FixedOps.add(FixedOps.negate(pi),FixedOps.atan(FixedOps.divide(X, Y)));}

        // radians to degrees
        long degQibla = FixedOps.divide(Q, FixedOps.divide(pi,FixedOps.parseFixed("180.0")));

        // Negative bearings are moved into [0, 360) by adding 360, so -45 becomes 315.
        if (FixedOps.lessThan(degQibla,FixedOps.parseFixed("0"))) {
      degQibla = FixedOps.add(FixedOps.parseFixed("360"),degQibla);}

        // Minutes are the leftover fractional degrees times 60, so 135.5 degrees gives angle 135
        // and minutes 30.
        long wholeDegrees = FixedOps.fromInt(FixedOps.toInt(degQibla));
        this.qiblahAngle = FixedOps.toInt(FixedOps.integerPart(wholeDegrees));
        this.qiblahMinutes = FixedOps.toInt(FixedOps.integerPart(FixedOps.fromInt(FixedOps.toInt(
            FixedOps.multiply((FixedOps.subtract(degQibla, wholeDegrees)), FixedOps.parseFixed("60"))))));

        // offset of the qiblah marker on a compass of radius 39
        this.compassX = FixedOps.toInt(FixedOps.multiply(FixedOps.cos(FixedOps.multiply(FixedOps.add(FixedOps.integerPart(degQibla), FixedOps.parseFixed("270")), FixedOps.parseFixed("0.0174532925"))), FixedOps.parseFixed("39")));
        // Both offsets use only the whole-degree part of the bearing, so the minutes never move
        // the marker.
        this.compassY = FixedOps.toInt(FixedOps.multiply(FixedOps.sin(FixedOps.multiply(FixedOps.add(FixedOps.integerPart(degQibla), FixedOps.parseFixed("270")), FixedOps.parseFixed("0.0174532925"))), FixedOps.parseFixed("39")));

        // Minutes are not zero-padded, so 3 minutes shows as "135:3".
        this.qiblahText = "" + this.qiblahAngle + ":" + this.qiblahMinutes;

        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void paint(Graphics g) {
        int mW = this.getWidth();
        int mH = this.getHeight();

        try {
            // Both images are loaded again on every repaint. A load failure is caught and drawing
            // continues.
            this.compassImage = Image.createImage("/images/compass.png");
            this.qiblahImage = Image.createImage("/images/qiblah.png");
        }
        catch (IOException ex) {
        }

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, mW, mH);


        g.setColor(0, 0, 0);
        // Face 0, style 1 and size 8 are the MIDP SYSTEM, BOLD and SMALL font settings. Anchor 1 +
        // 64 centres the text horizontally on its baseline.
        Font myFont = Font.getFont(0, 1, 8);
        g.setFont(myFont);
        g.drawString(new StringBuffer().append("Qiblah = ").append(this.qiblahText).toString(), mW / 2, mH - 22, 1 + 64);
        g.drawString("(From North clockwise)", mW / 2, mH - 5, 1 + 64);

        // The marker starts 39 pixels (the compass radius) past a point a quarter of the way into
        // the screen, plus a small margin, and then adds the precomputed offset. On a 240x320
        // screen the compass centre is (104, 116) and the marker base is (104, 114).
        int xPos = mW / 4 + 5 + 39;
        int yPos = mH / 4 - 5 + 39;
        xPos += this.compassX;
        yPos += this.compassY;

        // Anchor 3 centres the image on the given point.
        g.drawImage(this.compassImage, mW / 4 + 5 + 39, mH / 4 - 3 + 39, 3);
        g.setColor(255, 20, 20);
        g.drawLine(mW / 4 + 5 + 1 + 39, mH / 4 - 3 + 39, xPos, yPos);
        g.drawImage(this.qiblahImage, xPos, yPos, 3);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            this.app.showMainScreen();
        }
    }

    // degrees to radians
    private long toRadians(long degrees) {
        // Builds pi/180 from the pi parsed in the constructor.
        return FixedOps.multiply(degrees,FixedOps.divide(pi,FixedOps.parseFixed("180.0")));
    }
}
