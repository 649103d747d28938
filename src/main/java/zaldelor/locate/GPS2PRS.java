package zaldelor.locate;

import zaldelor.locate.model.ConfigurationProvider;
import zaldelor.locate.model.PositionData;
import zaldelor.locate.model.ProviderStatusListener;
import zaldelor.locate.ui.GPSInfoUI;
import zaldelor.locate.ui.MessageUI;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet entry point. It loads the defaults file, starts the location provider search, and builds
 * the tracking screen once the first location update arrives.
 */
public class GPS2PRS extends MIDlet implements ProviderStatusListener{
    /**
     * Static and assigned in startApp, so getDisplay() returns null until the MIDlet has started.
     */
    private static Display display = null;

    // Position Information class instance
    private PositionData data = null;
    private boolean started = false;
    /**
     * Slot 0 is the pilot id and slot 1 the SMS number. Slots 2 and 3 are passed to UpdateTwitter.
     * The constructor leaves slot 4 null, and readDefaultsFile may overwrite any slot.
     */
    public String [] defaults = new String [5];
    
    /**
     * Both provider callbacks lock this. firstLocationUpdateEvent waits while
     * providerSelectedEvent is still building PositionData, so it sees data already assigned.
     */
    private Object mutex = new Object();

    /* Constructor */
    public GPS2PRS() {
        // initial defaults
        defaults[0] = "000";
        defaults[1] = "1234567";
        defaults[2] = "twituser";
        defaults[3] = "twitpwd";
    }  
    
    /**
     * Starts the MIDlet.
     */
    protected void startApp() throws MIDletStateChangeException {
        // Must run before anything calls switchDisplayable, which reads the static field through
        // getDisplay().
        display = Display.getDisplay(this);

        //
        // read default info from zaldelor.txt file
        //
        readDefaultsFile(defaults);
        
        // The defaults are read before the search starts, so GPSInfoUI, which is built after the
        // first location update, sees the file's values.
        if (ConfigurationProvider.isLocationApiSupported()) {
            // Start provider configuration in separate thread
            ConfigurationProvider.getInstance().autoSearch(this);
        } else {
            // JSR-179 is not supported
            MessageUI.showApiNotSupported();
        }
    }

    /**
     * Called when MIDlet is paused.
     */
    protected void pauseApp() {
    }

    /**
     * Called to signal the MIDlet to terminate.
     * 
     * @param unconditional if true, then the MIDlet has to be unconditionally
     *        terminated and all resources has to be released.
     */
    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Exits the MIDlet.
     */
    public void exitMIDlet() {
        // A null alert with a null displayable clears the current screen before destruction.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Switches current display of MIDlet to a new Displayable screen.
     * 
     * @param alert
     *            the Alert which is to be made visible.
     * @param nextDisplayable
     *            the Displayable to be made visible
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        display = getDisplay();

        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            // The alert's sound plays only when an alert is given. After the alert times out,
            // nextDisplayable is shown.
            alert.getType().playSound(display);
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Returns the display.
     * 
     * @return Returns the display.
     */
    public static Display getDisplay() {
        return display;
    }
    public void providerSelectedEvent() {
        synchronized (mutex) {
                MessageUI.showLocationProviderState();                
                data = new PositionData(this);
        }
    }
    public void firstLocationUpdateEvent() {
        synchronized (mutex) {
                GPSInfoUI ui = new GPSInfoUI(data,this);
                data.setTrackUI(ui);
                display.setCurrent(ui);
        }
        
    }
    /**
     * Reads one default value per line from the defaults file into the
     * given array.
     */
    void readDefaultsFile(String [] array){
        // Each non-empty line of the file fills the next array slot, starting at 0. Slots the file
        // does not reach keep their constructor values.
        FileConnection fc = null;
        String fn = "zaldelor.txt";
        String path = "file:///C:/Data/Images/" + fn;
        
        try{
            fc = (FileConnection)Connector.open(path, Connector.READ);
            if (!fc.exists()) {
            	// show splash screen
            	
            	Alert splashScreen = new Alert(null,"Defaults File "+fn +" does not exist!", null,
            			AlertType.INFO);
            	// Timeout in milliseconds, here 3 s.
            	splashScreen.setTimeout(3000);
            	Display.getDisplay(this).setCurrent(splashScreen);

            } else {
            	// A size of zero takes the empty-file alert branch below.
            	int filesize = (int)fc.fileSize();

            	if (filesize > 0) {
            		String eol = System.getProperty("line.separator");
            		InputStream is = fc.openInputStream();
            		
            	    int start = 0;
            	    int end = 0;
            	    int index = 0;
            	    byte b[] = new byte[1024];
            	    // Only what this single read returns is parsed, at most 1024 bytes.
            	    int l = is.read(b,0,b.length);	
            	    is.close();
            	    String s = new String(b,0,l);
            	    // Text after the last separator fills the next slot too, when it is not blank.
            	    while ((end=s.indexOf(eol,start)) >= 0){
            	    	// At most array.length lines are accepted. A further line throws, and the
            	    	// catch below reports it.
            	    	array[index] = s.substring(start, end).trim();
            	    	// This skips one character. With a two-character separator such as "\r\n",
            	    	// the '\n' starts the next segment and trim() removes it.
            	    	start = end + 1;
            	    	index++;
            	    }
            	    String last = s.substring(start).trim();
            	    if (last.length() > 0) {
            	    	array[index] = last;
            	    }
            		
            	} else {
            		//show Alert screen
               	Alert emptyfile = new Alert(null,fn +" is empty?!!", null,
            			AlertType.INFO);
            	emptyfile.setTimeout(3000);
            	Display.getDisplay(this).setCurrent(emptyfile);   		
            	}
            fc.close();        
            }
        } catch (Exception e){
        	// Any failure, including a missing file system, ends here. Slots not yet filled keep
        	// their defaults.
        	System.out.println("Exception: " + e.getMessage());
        	try {
        		if (fc != null) fc.close();
        	} catch (Exception x) {
        	}
        	// show exception
        	Alert exc = new Alert(null, e.getMessage(), null,
        			AlertType.INFO);
        	exc.setTimeout(3000);
        	Display.getDisplay(this).setCurrent(exc);  
        }

    }
    
}
