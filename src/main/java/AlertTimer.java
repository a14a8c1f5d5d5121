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
    
    public final Thread start() {
        this.running = true;

        this.worker = new Thread(this);
        this.worker.start();
 
        return worker;
    }
      
    public final void run() {

        for (;this.running;) {

            app.sp = 0;
            try {
                Thread.sleep(app.getMillisToNextPrayer());
            }
            catch (Exception e) {
            };

            if ((this.app.sp == 0) &&
                (this.app.alm_fajr == true) &&
                (this.running == true)) {
                    this.app.soundForm.preview();
                    if (this.app.adjustMinutes == 1) {
                        display.setCurrent(this.app);
                    };
            }
            else if ((this.app.sp == 2) &&
                     (this.app.alm_sunrise == true) &&
                     (this.running == true)) {
                         this.app.soundForm.preview();
                         if (this.app.adjustMinutes == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.sp == 3) &&
                     (this.app.alm_duhr == true) &&
                     (this.running == true)) {
                         this.app.soundForm.preview();
                         if (this.app.adjustMinutes == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.sp == 4) &&
                     (this.app.alm_asr == true) &&
                     (this.running == true)) {
                         this.app.soundForm.preview();
                         if (this.app.adjustMinutes == 1) {
                             display.setCurrent(this.app);
                         };
            }
            else if ((this.app.sp == 5) &&
                     (this.app.alm_maghrib == true) &&
                     (this.running == true)) {
                         this.app.soundForm.preview();
                         if (this.app.adjustMinutes == 1) {
                             display.setCurrent(this.app);
                         };
            };


        };
        
    };
    
    public final void stop() {
        this.running = false;
        this.worker = null;
    };
};
