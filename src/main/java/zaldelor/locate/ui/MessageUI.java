package zaldelor.locate.ui;

import zaldelor.locate.GPS2PRS;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * Messages to the user, each shown on the MIDlet's display.
 */
public class MessageUI {

    /** The phone has no Location API (JSR-179): nothing can be tracked. */
    public static void showApiNotSupported() {
        Alert alert = new Alert("GPS2PRS", "Location API (JSR-179) is not supported by this phone",
                null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        GPS2PRS.getDisplay().setCurrent(alert);
    }

    /** A location provider was found; the tracking screen replaces this once a position arrives. */
    public static void showLocationProviderState() {
        Form form = new Form("GPS2PRS");
        form.append("Location provider found. Waiting for the first position...");
        GPS2PRS.getDisplay().setCurrent(form);
    }

    /** No position has arrived yet; the alert returns to the current (tracking) screen. */
    public static void showLocationDataNotAvailable() {
        Display display = GPS2PRS.getDisplay();
        Alert alert = new Alert("GPS2PRS", "Location data is not available yet", null,
                AlertType.WARNING);
        alert.setTimeout(3000);
        display.setCurrent(alert, display.getCurrent());
    }
}
