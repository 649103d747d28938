/*
 * Calls SendSMS directly after a phone start without a GPS track, checking its status and ok
 * fields and the outbox line each send writes. Each job first sends to a working number, then to
 * an empty number, which the SMS network refuses.
 */
package zaldelor.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.microedition.location.QualifiedCoordinates;

import org.junit.BeforeClass;
import org.junit.Test;

import zaldelor.Phone;

/** Jobs 9 and 10: SendSMS's public calls, on the phone's SMS network. */
public class SendSMSTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start("042\n", null);
    }

    @Test
    public void job9_sendCoordinatesInDegreesAndMinutes() throws Exception {
        SendSMS sms = new SendSMS();
        // The coordinates go out as degrees:minutes with one decimal after the 12.5 argument: 60.5
        // becomes 60:30.0 and -32.75 becomes -32:45.0.
        sms.send_Coordinates(new QualifiedCoordinates(60.5, -32.75, 0), 12.5f);
        assertEquals("SMS sent1", sms.status);
        assertTrue(Files.readAllLines(Phone.OUTBOX.toPath()).contains("31771 Sam 12.5 60:30.0 -32:45.0"));

        sms.set_sms_number("");
        sms.send_Coordinates(new QualifiedCoordinates(60.5, -32.75, 0), 12.5f);
        assertEquals("SMS failed", sms.status);
        assertFalse(sms.ok);
    }

    @Test
    public void job10_sendTestMessage() throws Exception {
        SendSMS sms = new SendSMS();
        sms.set_sms_number("+40700000001");
        sms.send_TestMsg();
        assertEquals("SMS sent1", sms.status);
        // The test text ends with a space, and the outbox line must keep it.
        assertTrue(Files.readAllLines(Phone.OUTBOX.toPath()).contains("+40700000001 Sam test message "));

        sms.set_sms_number("");
        sms.send_TestMsg();
        // The empty number fails, so both status and ok must change.
        assertEquals("SMS failed", sms.status);
        assertFalse(sms.ok);
    }
}
