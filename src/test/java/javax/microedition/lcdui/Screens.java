package javax.microedition.lcdui;

/**
 * Reaches what MIDP keeps inside this package: a screen's commands and its listener, so that a test presses a
 * command as the phone's soft keys do, and a canvas's paint.
 */
public final class Screens {

    private Screens() {
    }

    public static void paint(Canvas canvas, Graphics g) {
        // Canvas.paint is protected; this class shares its package to call it.
        canvas.paint(g);
    }

    /** Presses the command on the display's event thread, as the phone delivers it, and waits until it is handled. */
    public static void press(Display display, Displayable screen, String label) {
        StringBuilder labels = new StringBuilder();
        for (Object each : screen.getCommands()) {
            Command command = (Command) each;
            if (command.getLabel().equals(label)) {
                // Carries a failure out of the lambda, which can only capture effectively final
                // locals.
                Throwable[] failure = new Throwable[1];
                java.util.concurrent.CountDownLatch handled = new java.util.concurrent.CountDownLatch(1);
                // Runs on the display's event thread, as soft-key commands are handled.
                display.callSerially(() -> {
                    try {
                        screen.getCommandListener().commandAction(command, screen);
                    } catch (RuntimeException | Error e) {
                        failure[0] = e;
                    } finally {
                        // Counting down in finally ends the wait even when the handler throws.
                        handled.countDown();
                    }
                });
                try {
                    // A handler that never finishes becomes a failure after 30 seconds, not a hung
                    // test.
                    if (!handled.await(30, java.util.concurrent.TimeUnit.SECONDS)) {
                        throw new AssertionError("'" + label + "' on " + screen.getTitle() + " was not handled");
                    }
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                if (failure[0] != null) {
                    // Rethrown on the test thread, with the handler's exception as cause, so JUnit
                    // reports it.
                    throw new AssertionError("'" + label + "' on " + screen.getTitle() + " failed", failure[0]);
                }
                return;
            }
            labels.append(" '").append(command.getLabel()).append("'");
        }
        // Lists the labels the screen does have.
        throw new AssertionError("no command '" + label + "' on " + screen.getTitle() + ", only" + labels);
    }
}
