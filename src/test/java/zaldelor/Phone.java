package zaldelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import zaldelor.locate.GPS2PRS;

/**
 * Starts GPS2PRS in MicroEmulator (Headless) in this JVM, as the README's start command does, and
 * drives it as a user would. Each test class gets its own JVM (see pom.xml).
 */
public class Phone {
    public static final File TARGET = new File("target").getAbsoluteFile();
    public static final File DEFAULTS =
            new File(TARGET, "test-home/.microemulator/filesystem/C:/Data/Images/zaldelor.txt");
    public static final File TIMELINE = new File(TARGET, "test-timeline.txt");
    public static final File OUTBOX = new File(TARGET, "test-outbox.txt");

    /**
     * Writes zaldelor.txt (none when defaults is null) and the GPS track, then starts the MIDlet.
     * Without a track the phone reports no Location API.
     */
    public static GPS2PRS start(String defaults, String track) throws Exception {
        DEFAULTS.getParentFile().mkdirs();
        DEFAULTS.delete();
        if (defaults != null) {
            write(DEFAULTS, defaults);
        }
        System.setProperty("user.home", new File(TARGET, "test-home").getPath());
        if (track != null) {
            System.setProperty("microedition.location.version", "1.0");
            System.setProperty("location.track", write(new File(TARGET, "test-track.txt"), track));
        }
        System.setProperty("twitter.accounts",
                write(new File(TARGET, "test-accounts.txt"), "pilot42=secret42\n"));
        TIMELINE.delete();
        System.setProperty("twitter.timeline", TIMELINE.getPath());
        OUTBOX.delete();
        System.setProperty("sms.outbox", OUTBOX.getPath());
        Headless.main(new String[] {"--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", "--impl", "emulator.sms.SmsNetwork",
                "zaldelor.locate.GPS2PRS"});
        waitFor(() -> GPS2PRS.getDisplay() != null);
        return (GPS2PRS) MIDletBridge.getCurrentMIDlet();
    }

    public static String write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    public static Displayable current() {
        return GPS2PRS.getDisplay().getCurrent();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        poll(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for an alert with this text to be shown. */
    public static void assertAlert(String text) throws InterruptedException {
        poll(() -> text.equals(alertText()));
        assertEquals(text, alertText());
    }

    /** Waits up to 10 s for the condition. */
    public static void poll(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static String alertText() {
        Displayable screen = current();
        return screen instanceof Alert ? ((Alert) screen).getString() : String.valueOf(screen);
    }

    /** Invokes the current screen's command with this label, as its key would. */
    public static void press(String label) throws Exception {
        Displayable screen = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                MIDletBridge.getMIDletAccess().getDisplayAccess()
                        .commandAction((Command) command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }
}
