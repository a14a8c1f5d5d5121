package javax.microedition.lcdui;

/**
 * Reaches what MIDP keeps inside this package: a screen's commands and its listener, so that a test presses a
 * command as the phone's soft keys do, and a canvas's paint.
 */
public final class Screens {

    private Screens() {
    }

    public static void paint(Canvas canvas, Graphics g) {
        canvas.paint(g);
    }

    public static void press(Displayable screen, String label) {
        StringBuilder labels = new StringBuilder();
        for (Object each : screen.getCommands()) {
            Command command = (Command) each;
            if (command.getLabel().equals(label)) {
                screen.getCommandListener().commandAction(command, screen);
                return;
            }
            labels.append(" '").append(command.getLabel()).append("'");
        }
        throw new AssertionError("no command '" + label + "' on " + screen.getTitle() + ", only" + labels);
    }
}
