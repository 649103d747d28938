/*
 * Walks the PRS form through one MIDlet start: opening the form, sending by SMS and by tweet, then
 * Exit. The methods run in name order and share whatever screen the previous one leaves, so job5
 * must open the form before the sends, and job8 must come last because it ends the MIDlet.
 */
package zaldelor.locate.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import zaldelor.Phone;
import zaldelor.locate.GPS2PRS;

/** Jobs 5 to 8 on the PRS form, in the order a user takes them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendFormTest {
    /**
     * The text the form is expected to send: pilot id 0042 and the fix -32.75 19.001, with three
     * decimals.
     */
    private static final String REPORT = "Pilot 0042,Lat -32.750,Lng 19.001,Status Landed";

    private static GPS2PRS midlet;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Two invalid lines come before the only valid fix, so a press right after the tracking
        // screen appears finds no fix yet.
        midlet = Phone.start("0042\n+40712345678\npilot42\nsecret42\n",
                "invalid\ninvalid\n-32.75 19.001 1520\n");
    }

    @Test
    public void job5_sndOpensTheFormWithTheCurrentCoordinates() throws Exception {
        Phone.waitFor(() -> Phone.current() instanceof GPSInfoUI);
        Phone.press("SND");
        Phone.assertAlert("Location data is not available yet");
        // the alert returns to the tracking screen, by then with a fix
        Phone.waitFor(() -> Phone.current() instanceof GPSInfoUI);
        Phone.press("SND");
        Phone.waitFor(() -> Phone.current() instanceof Form);
        Form form = (Form) Phone.current();
        // a pilot id longer than three characters is shown whole
        assertArrayEquals(new String[] {"0042", "-32.750", "19.001"}, new String[] {
            ((TextField) form.get(0)).getString(), ((TextField) form.get(1)).getString(),
            ((TextField) form.get(2)).getString()});
    }

    @Test
    public void job6_smsSendsTheReportToTheDefaultsNumberOrFails() throws Exception {
        // The SMS network refuses an empty number, and the form answers with SMS failed.
        midlet.defaults[1] = "";
        sendFromForm("SMS", "SMS failed");

        midlet.defaults[1] = "+40712345678";
        sendFromForm("SMS", "SMS sent");
        // Only the successful send reaches the outbox, written as the number, a space and the
        // report.
        assertEquals(Arrays.asList("+40712345678 " + REPORT),
                Files.readAllLines(Phone.OUTBOX.toPath()));
    }

    @Test
    public void job7_twtShowsTheErrorOrPostsTheReport() throws Exception {
        String accounts = System.getProperty("twitter.accounts");
        // With no accounts file, reading it fails, and the alert shows that file's path as its
        // text.
        String missing = Phone.TARGET + "/no-accounts.txt";
        System.setProperty("twitter.accounts", missing);
        sendFromForm("TWT", missing);

        System.setProperty("twitter.accounts", accounts);
        sendFromForm("TWT", "Tweet sent");
        // The user pilot42 matches the third line of the defaults written at start.
        assertEquals(Arrays.asList("pilot42 " + REPORT), Files.readAllLines(Phone.TIMELINE.toPath()));
    }

    @Test
    public void job7_twtThenSmsShowsTheSmsText() throws Exception {
        // A tweet sent before an SMS must not leave its own text in the SMS alert.
        sendFromForm("TWT", "Tweet sent");
        sendFromForm("SMS", "SMS sent");
    }

    @Test
    public void job8_exitOnTheFormEndsTheMidlet() throws Exception {
        Phone.waitFor(() -> Phone.current() instanceof Form);
        Phone.press("Exit");
        // Exit has ended the MIDlet once MIDletBridge no longer reports a GPS2PRS as current.
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GPS2PRS));
    }

    /** Sends with a command of the PRS form and checks the alert that answers. */
    private static void sendFromForm(String command, String alert) throws Exception {
        // Each send starts from the form again, after the earlier alert has gone.
        Phone.waitFor(() -> Phone.current() instanceof Form);
        Phone.press(command);
        Phone.assertAlert(alert);
    }
}
