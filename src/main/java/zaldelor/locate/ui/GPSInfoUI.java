package zaldelor.locate.ui;

import zaldelor.locate.GPS2PRS;
import zaldelor.locate.Utils;
import zaldelor.locate.model.PositionData;
import zaldelor.sms.SendSMS;
import zaldelor.twit.UpdateTwitter;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.QualifiedCoordinates;

/**
 * This class contains the graphical User Interface for the GPS informaiton from
 * the applications. It must create and display a Form containing title,
 * pilotID, latitude, longitude and status. To that end some helper
 * methods are defined to store the Form and the TextField and ChoiceGroup
 * components for later modification.
 * 
 */
public class GPSInfoUI extends Canvas implements CommandListener {

    // GPS World state
    private String providerState = "Unknown";

    // GUI fields
    private TextField pilNumber;
    /**
     * Created lazily by their getters. The send handlers use the fields directly; they are
     * reachable only from prsform, whose getForm call has already created them.
     */
    private TextField ewLng;
    private TextField nsLat;
    private ChoiceGroup pstatus;
    private Alert ok, notok;

    // reference to the midlet
    private GPS2PRS myMidlet;

    // details info
    private QualifiedCoordinates coord;
    private float distance = 0;

    // SMS items
    SendSMS mySMS = new SendSMS();
    
    // Twitter items
    UpdateTwitter myTwit = null;

    // FORM items
    Form prsform = null;

    // Commands
    private Command exitCommand;
    /**
     * The form carries exit, SMS and TWT. The canvas itself carries sendPRS_Cmd and exitCmd.
     * commandAction tells them apart by displayable.
     */
    private Command smsCommand;
    private Command twitCommand;

    // menu commands
    private Command sendPRS_Cmd = new Command("SND", Command.OK, 1);
    private Command exitCmd = new Command("Exit", Command.EXIT, 1);

    /**
     * Constructor. Sets GUI commands and listener.
     * 
     * @param data
     *            reference to data
     * @param midlet
     *            reference to midlet
     */
    public GPSInfoUI(PositionData data, GPS2PRS midlet) {
        // Reference to Midlet
        myMidlet = midlet;
        // init the twitter object with the default Twitter account
        myTwit = new UpdateTwitter(myMidlet.defaults[2], myMidlet.defaults[3]);

        // build alert messages
        ok = new Alert("ok", "SMS sent", null, AlertType.CONFIRMATION);
        // Confirmation stays 3 s and error 6 s. Both alerts are reused by the SMS and Twitter
        // paths.
        ok.setTimeout(3000);
        notok = new Alert("notok", "SMS failed", null, AlertType.ERROR);
        notok.setTimeout(6000);

        // Set menu items
        addCommand(sendPRS_Cmd);
        addCommand(exitCmd);

        // And register command listener
        setCommandListener(this);
    }

    /* this creates the Exit command */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", javax.microedition.lcdui.Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Initializer method for the display.
     * 
     * @return Form This returns the Display Form with displayed items.
     */
    public Form getForm() {
        // Built once. Later calls return the same form without refreshing the coordinate fields.
        if (prsform == null) {
            prsform = new Form("GPS2PRS", new Item[] { getPilNumber(),
                    getNSLat(), getEWLng(), getPstatus() });
            prsform.addCommand(getExitCommand());
            prsform.addCommand(getSmsCommand());
            prsform.addCommand(getTwitCommand());
            prsform.setCommandListener(this);

        }
        return prsform;
    }

    /* this is the TextField containing the pilot ID */
    public TextField getPilNumber() {
        if (pilNumber == null) {
            // Max size 3, or the length of a longer default pilot id.
            pilNumber = new TextField("Pilot Id", myMidlet.defaults[0],
                    Math.max(3, myMidlet.defaults[0].length()),
                    TextField.ANY);
            pilNumber.setInitialInputMode("IS_LATIN");
        }
        return pilNumber;
    }

    /* this is the TextField containing the NS latitude */
    public TextField getNSLat() {
        // Used when no coordinate has been received yet.
        String slat = "-32.75";
        if (coord != null) {
            double lat = coord.getLatitude();
            slat = Utils.formatDouble(lat, 3);
        }

        if (nsLat == null) {
            // The initial text must fit in 10 characters and be valid DECIMAL input, or the
            // constructor throws.
            nsLat = new TextField("NS Lat", slat, 10, TextField.DECIMAL);
            nsLat.setInitialInputMode("IS_LATIN_DIGITS");
        } else {
            nsLat.setString(slat);
        }
        return nsLat;
    }

    /** this is the TextField containing the EW longitude */
    public TextField getEWLng() {
        // Used when no coordinate has been received yet.
        String slon = "19.001";
        if (coord != null) {
            double lon = coord.getLongitude();
            slon = Utils.formatDouble(lon, 3);
        }
        if (ewLng == null) {
            ewLng = new TextField("EW Lng", slon, 10, TextField.DECIMAL);
            ewLng.setInitialInputMode("IS_LATIN_DIGITS");
        } else {
            ewLng.setString(slon);
        }
        return ewLng;
    }

    /* This is the ChoiceGroup containing the status */
    public ChoiceGroup getPstatus() {
        if (pstatus == null) {
            pstatus = new ChoiceGroup("Status", ChoiceGroup.EXCLUSIVE);
            pstatus.append("Landed", null);
            pstatus.append("Walk", null);
            pstatus.append("Wait", null);
            pstatus.append("Private", null);
            pstatus.append("Recovered", null);
            pstatus.append("HQ", null);
            pstatus.append("Help", null);
            // An EXCLUSIVE group keeps one element selected, so getSelectedIndex in the send
            // handlers returns a valid index.
            pstatus.setSelectedFlags(new boolean[] { false, false, false,
                    false, false, false, false });

            // The default font for each element; MicroEmulator refuses the null that MIDP allows for it.
            pstatus.setFont(0, Font.getDefaultFont());
            pstatus.setFont(1, Font.getDefaultFont());
            pstatus.setFont(2, Font.getDefaultFont());
            pstatus.setFont(3, Font.getDefaultFont());
            pstatus.setFont(4, Font.getDefaultFont());
            pstatus.setFont(5, Font.getDefaultFont());
            pstatus.setFont(6, Font.getDefaultFont());
        }
        return pstatus;
    }

    /* This is the SMS command */
    public Command getSmsCommand() {
        if (smsCommand == null) {
            smsCommand = new Command("SMS", Command.OK, 0);
        }
        return smsCommand;
    }

    /** This is the TWITTER command */
    public Command getTwitCommand() {
        if (twitCommand == null) {
            twitCommand = new Command("TWT", javax.microedition.lcdui.Command.OK, 1);
        }
        return twitCommand;
    }

    /**
     * 
     * Sets the state of the GPS provider.
     * 
     * @param state
     *            state of provider
     */
    public void setProviderState(String state) {
        providerState = state;
    }

    /**
     * Sets position information.
     * 
     * @param coord
     *            coord information
     * @param distance
     *            distance from previous location
     */
    public void setInfo(QualifiedCoordinates coord, float distance) {
        this.coord = coord;
        this.distance = distance;
    }

    /**
     * Paints GUI canvas.
     * 
     * @param g
     *            Canvas graphics
     */
    protected void paint(Graphics g) {
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
        g.setFont(f);
        final int fontHeight = f.getHeight();
        int line = 0;

        // Clear to white on each paint so text from earlier frames does not remain.
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x0000ff);
        // line++ moves each string down one font height: row 0 at y 0, row 1 at fontHeight, and so
        // on.
        g.drawString("Provider state: " + providerState, 0, fontHeight * line++,
                Graphics.LEFT | Graphics.TOP);

        // Before a valid location only the provider state row is drawn.
        if (coord != null) {
            double lat = coord.getLatitude();
            double lon = coord.getLongitude();

            g.drawString("Lat, Lon (" + Utils.formatDouble(lat, 3) + ", "
                    + Utils.formatDouble(lon, 3) + ")", 0, fontHeight * line++,
                    Graphics.LEFT | Graphics.TOP);
            g.drawString("NS " + Utils.formatNSDecMinutes(coord), 0, fontHeight
                    * line++, Graphics.LEFT | Graphics.TOP);
            g.drawString("EW " + Utils.formatEWDecMinutes(coord), 0, fontHeight
                    * line++, Graphics.LEFT | Graphics.TOP);
            g.drawString("ALT " + coord.getAltitude(), 0, fontHeight * line++,
                    Graphics.LEFT | Graphics.TOP);

        }
    }

    /**
     * This function treats the logic for the sms command
     * 
     */
    private void handle_sms() {
        // assemble message
        String msg = "Pilot " + this.pilNumber.getString() + ",Lat "
                + this.nsLat.getString() + ",Lng " + this.ewLng.getString()
                + ",Status " + this.pstatus.getString(this.pstatus.getSelectedIndex());

        // send the message to the configured number and show the result
        mySMS.set_sms_number(myMidlet.defaults[1]);
        // The number is re-read from defaults[1] on every send. With the constructor defaults the
        // text is "Pilot 000,Lat -32.75,Lng 19.001,Status " followed by the selected status.
        mySMS.send_PRS_message(msg);
        // The result is read from the ok flag after the send. Either alert then returns to the
        // form.
        if (mySMS.ok) {
            ok.setString(mySMS.status);
            myMidlet.switchDisplayable(ok, this.prsform);
        } else {
            notok.setString(mySMS.status);
            myMidlet.switchDisplayable(notok, this.prsform);
        }
    }

    /*
     * This function treats the logic for the Twitter command
     */
    void handle_twit() {
        // assemble message
        String msg = "Pilot " + this.pilNumber.getString() + ",Lat "
                + this.nsLat.getString() + ",Lng " + this.ewLng.getString()
                + ",Status " + this.pstatus.getString(this.pstatus.getSelectedIndex());
        // send the message
        myTwit.send_twitter_message(msg);
        // check result
        if (myTwit.ok) {
            // The shared alerts show the text of the last send; handle_sms sets its own.
            ok.setString(myTwit.status);
            myMidlet.switchDisplayable(ok, this.prsform);
        } else {
            notok.setString(myTwit.error);
            myMidlet.switchDisplayable(notok, this.prsform);
        }
    }

    /**
     * Called when action should be handled.
     * 
     * @param command
     *            the Command that ws invoked
     * @param d
     *            the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable d) {
        // Form commands are matched first; anything else is treated as a canvas command.
        if (d == this.prsform) {
            // this is the PRS form
            // which menu item was invoked?
            if (command == exitCommand) {
                myMidlet.exitMIDlet();
            } else if (command == smsCommand) {
                this.handle_sms();
            } else if (command == twitCommand) {
                this.handle_twit();
            }
        } else if (command == exitCmd) {
            // Exit MIDlet
            this.myMidlet.exitMIDlet();
        } else if (command == sendPRS_Cmd) {
            // show latitude and longitude in PRS message form
            // Before moving from UI we must test if coord are available
            if (coord != null) {
                // The form opens only after a location has been received, so its first build shows
                // real coordinates.
                this.myMidlet.switchDisplayable(null, getForm());
            } else {
                MessageUI.showLocationDataNotAvailable();
            }
        }
    }

}
