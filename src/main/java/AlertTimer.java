/*
 * Runs a background loop that sleeps until the next prayer and then, if that prayer's alert flag
 * is on, plays the azan through app.soundForm and can bring the prayer canvas to the front.
 * start() sets running and launches a worker thread on this Runnable. stop() clears running, so
 * the loop ends after its current sleep. All the state it reads lives on fields of the shared
 * PrayerCanvas.
 */
import javax.microedition.lcdui.Display;

public final class AlertTimer implements Runnable {
    private PrayerCanvas app;
    private Display display;
    private Thread worker = null;
    public boolean running;
    
    AlertTimer(PrayerCanvas app, Display display) {
        this.app = app;
        this.display = display;
    }
    
    /**
     * Each call creates and starts a new thread and returns it. A second call runs a second loop
     * on the same object.
     */
    public final Thread start() {
        this.running = true;

        this.worker = new Thread(this);
        this.worker.start();
 
        return worker;
    }
      
    public final void run() {

        for (;this.running;) {

            // prayerIndex is reset to 0 before the wait. The branches below read it only after
            // getMillisToNextPrayer() has run, so whatever that call leaves in prayerIndex picks
            // the alert.
            app.prayerIndex = 0;
            try {
                // An interrupted or failed sleep is caught and ignored, so the checks below run at
                // once.
                Thread.sleep(app.getMillisToNextPrayer());
            }
            catch (Exception e) {
            };

            // Only indices 0, 2, 3, 4 and 5 are checked, each against its own flag. running is
            // tested again so that an alert falling due after stop() stays silent. When
            // showAzanScreen is 1 the canvas is also made current.
            if ((this.app.prayerIndex == 0) &&
                (this.app.fajrAlert == true) &&
                (this.running == true)) {
                    this.app.soundForm.playAtPrayerTime();
                    if (this.app.showAzanScreen == 1) {
                        display.setCurrent(this.app);
                    };
            }
            else if ((this.app.prayerIndex == 2) &&
                     (this.app.dhuhrAlert == true) &&
                     (this.running == true)) {
                         this.app.soundForm.playAtPrayerTime();
                         if (this.app.showAzanScreen == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.prayerIndex == 3) &&
                     (this.app.asrAlert == true) &&
                     (this.running == true)) {
                         this.app.soundForm.playAtPrayerTime();
                         if (this.app.showAzanScreen == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.prayerIndex == 4) &&
                     (this.app.maghribAlert == true) &&
                     (this.running == true)) {
                         this.app.soundForm.playAtPrayerTime();
                         if (this.app.showAzanScreen == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.prayerIndex == 5) &&
                     (this.app.ishaAlert == true) &&
                     (this.running == true)) {
                         this.app.soundForm.playAtPrayerTime();
                         if (this.app.showAzanScreen == 1) {
                             display.setCurrent(this.app);
                         };
            };


        };
        
    };
    
    public final void stop() {
        // The worker is not interrupted. It leaves the loop only after its current sleep returns
        // and the loop test sees false.
        this.running = false;
        this.worker = null;
    };
};
