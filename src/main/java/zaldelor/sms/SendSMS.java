/*
 * Sends text messages through the Wireless Messaging API to a single SMS address: free text, a
 * position report with a distance, or a fixed test text. Each send opens a new connection to addr,
 * so a number set with set_sms_number applies from the next send on. The public ok, status and
 * error fields report the last send for callers to read, and error keeps its text even after later
 * successes.
 */
package zaldelor.sms;

import javax.microedition.io.Connector;
import javax.microedition.location.QualifiedCoordinates;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSMS {
    String addr = "sms://31771";
    public int count = 0;
    public boolean ok = false;
    public String status = "Initialized";
    public String error = "";
    
    public  SendSMS(){
        count = 0;
    }
    // possibility to change sms receiver number
    
    public void set_sms_number(String sn){
        // Only the prefix is added and sn is not checked, so a bad number shows up as an exception
        // in the next send, caught there and stored in error.
        addr = "sms://" + sn;
    }

    public void send_PRS_message(String pmsg) {
        MessageConnection conn = null;
        try {
            // Failure values are set before anything can throw, so any exception leaves ok false
            // and status "SMS failed".
            ok   = false;
            status = "SMS failed";
            conn = (MessageConnection)Connector.open(addr);

            TextMessage msg = (TextMessage)conn.newMessage("text");
            msg.setPayloadText(pmsg);

            conn.send(msg);

            // Closed here on success; on failure the catch block closes it through close().
            conn.close();
            status = "SMS sent";
            ok = true;
        } catch (Exception e) {
            error = e.toString();
            close(conn);
        }
    }  
    
    public void send_Coordinates(QualifiedCoordinates coord, float dist){
        MessageConnection conn = null;
        try{
            ok = false;
            status = "SMS failed";
            conn = (MessageConnection)Connector.open(addr);
            TextMessage msg = (TextMessage)conn.newMessage("text");
            // Payload is "Sam <dist> <lat> <lon>"; convert with DD_MM renders degrees as
            // degrees:minutes text, e.g. 60.5 becomes "60:30.0".
            msg.setPayloadText("Sam "+dist+" "+QualifiedCoordinates.convert(coord.getLatitude(), QualifiedCoordinates.DD_MM) + " " + QualifiedCoordinates.convert(coord.getLongitude(),QualifiedCoordinates.DD_MM));
            conn.send(msg);
            conn.close();
            ++count;
            // Counts only position and test sends that succeed, e.g. the third such send gives
            // "SMS sent3".
            status = "SMS sent" + count;
            ok = true;
        }catch(Exception e) {
            error = e.toString();
            close(conn);
        }
    } 
    // test message
    public void send_TestMsg(){
        MessageConnection conn = null;
        try{
            ok = false;
            status = "SMS failed";
            conn = (MessageConnection)Connector.open(addr);
            TextMessage msg = (TextMessage)conn.newMessage("text");
            msg.setPayloadText("Sam test message ");
            conn.send(msg);
            conn.close();
            ++count;
            status = "SMS sent" + count;
            ok = true;
        }catch(Exception e) {
            error = e.toString();
            close(conn);
        }
    }
    
    // releases a connection that a failed send left open
    private void close(MessageConnection conn) {
        try {
            // Any exception from closing is ignored, since the send failure is already in error.
            if (conn != null) conn.close();
        } catch (Exception e) {
        }
    }
}
