/*
 * Stand-in for the phone's SMS network: a MicroEmulator extension (--impl emulator.sms.SmsNetwork)
 * that gives Connector.open("sms://<number>") a MessageConnection. send appends one line, the number
 * and the text, to the outbox file named by the system property "sms.outbox". An address whose
 * number is empty or not a phone number (digits, an optional leading '+') is refused as a phone
 * refuses it: IllegalArgumentException.
 */
package emulator.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsNetwork implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                String number = name.substring("sms://".length());
                if (!number.matches("\\+?[0-9]+")) {
                    throw new IllegalArgumentException("Invalid SMS address: " + name);
                }
                return new Outbox(number);
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    /** The connection to one number: what is sent goes to the outbox file. */
    static class Outbox implements MessageConnection {
        private final String number;

        Outbox(String number) {
            this.number = number;
        }

        public Message newMessage(String type) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException("Only text messages: " + type);
            }
            return new Text();
        }

        public void send(Message message) throws IOException {
            try (Writer outbox = new FileWriter(System.getProperty("sms.outbox"), true)) {
                outbox.write(number + " " + ((TextMessage) message).getPayloadText() + "\n");
            }
        }

        public void close() {
        }

        public Message newMessage(String type, String address) {
            throw new UnsupportedOperationException();
        }

        public int numberOfSegments(Message message) {
            throw new UnsupportedOperationException();
        }

        public Message receive() {
            throw new UnsupportedOperationException();
        }

        public void setMessageListener(MessageListener listener) {
            throw new UnsupportedOperationException();
        }
    }

    /** A text message; the connection gives its address. */
    static class Text implements TextMessage {
        private String payload;

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }

        public String getAddress() {
            return null;
        }

        public void setAddress(String address) {
            throw new UnsupportedOperationException();
        }

        public Date getTimestamp() {
            return null;
        }
    }
}
