/*
 * Follows one replayed track from the provider search to the tracking screen and then Exit; the
 * test methods run in name order and share a single start. The canvas is checked by painting it
 * into a Graphics that records each string it draws. assertScreen polls this until the lines
 * match, because fixes and state changes arrive on the provider's own thread, one track line per
 * interval.
 */
package zaldelor.locate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import zaldelor.Phone;
import zaldelor.locate.GPS2PRS;
import zaldelor.locate.model.ConfigurationProvider;

/** Jobs 3, 4 and 8: the provider search and the tracking screen, along one track, then Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrackingTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        // The track opens with a state change and two invalid fixes, then two valid fixes, three
        // state changes and a final invalid fix.
        Phone.start("042\n", "AVAILABLE\ninvalid\ninvalid\n-32.75 19.001 1520\n60.16955 -0.5 100\n"
                + "TEMPORARILY_UNAVAILABLE\nOUT_OF_SERVICE\nAVAILABLE\ninvalid\n");
    }

    @Test
    public void job3_providerSearchShowsProviderStateThenTheFirstFix() throws Exception {
        Phone.waitFor(() -> Phone.current() instanceof Form);
        // The provider-state form must show before any fix reaches the tracking screen.
        assertEquals("Location provider found. Waiting for the first position...",
                ((StringItem) ((Form) Phone.current()).get(0)).getText());
        assertNotNull(ConfigurationProvider.getInstance().getSelectedProvider());
        Phone.waitFor(() -> Phone.current() instanceof GPSInfoUI);
    }

    @Test
    public void job4_trackingScreenFollowsFixesAndProviderStates() throws Exception {
        Phone.waitFor(() -> Phone.current() instanceof GPSInfoUI);
        GPSInfoUI ui = (GPSInfoUI) Phone.current();
        // Before a valid fix only the state line is painted, and an invalid fix shows as Not valid
        // location data.
        assertScreen(ui, "Provider state: Not valid location data");
        assertScreen(ui, "Provider state: Available", "Lat, Lon (-32.750, 19.001)",
                "NS S 32 45.000", "EW E 19 0.060", "ALT 1520.0");
        // 0.16955 times 60 is 10.173, so 60.16955 shows as 60 degrees 10.173 minutes, and its
        // three-decimal form rounds to 60.170.
        String[] second = {"Lat, Lon (60.170, -0.500)", "NS N 60 10.173", "EW W 0 30.000",
                "ALT 100.0"};
        // Later state changes alter only the first painted line; the last valid fix stays on
        // screen, even after the final invalid one.
        for (String state : new String[] {"Available", "Temporarily unavailable",
                "Out of service", "Available", "Not valid location data"}) {
            List<String> lines = new ArrayList<>(Arrays.asList(second));
            lines.add(0, "Provider state: " + state);
            assertScreen(ui, lines.toArray(new String[0]));
        }
    }

    @Test
    public void job8_exitOnTheTrackingScreenEndsTheMidlet() throws Exception {
        Phone.waitFor(() -> Phone.current() instanceof GPSInfoUI);
        Phone.press("Exit");
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GPS2PRS));
    }

    /** Waits until the canvas paints these lines. */
    private static void assertScreen(GPSInfoUI ui, String... lines) throws Exception {
        List<String> expected = Arrays.asList(lines);
        // Updates arrive asynchronously, so this polls first and then asserts once more, which
        // shows the difference on a timeout.
        Phone.poll(() -> expected.equals(paint(ui)));
        assertEquals(expected, paint(ui));
    }

    private static List<String> paint(GPSInfoUI ui) {
        List<String> painted = new ArrayList<>();
        // MicroEmulator's base Graphics draws nothing: record the strings, ignore the rest
        ui.paint(new Graphics() {
            public void setFont(Font font) {
            }

            public void setColor(int rgb) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void drawString(String text, int x, int y, int anchor) {
                painted.add(text);
            }
        });
        return painted;
    }
}
