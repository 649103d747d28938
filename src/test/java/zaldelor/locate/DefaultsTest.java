/*
 * Checks how the MIDlet reads its defaults file zaldelor.txt. The phone starts once with a
 * two-line file, then readDefaultsFile is called directly on fresh five-slot arrays after the file
 * is rewritten or deleted, and each failure is checked through the alert it shows.
 */
package zaldelor.locate;

import static org.junit.Assert.assertArrayEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import zaldelor.Phone;

/** Job 1: the defaults file zaldelor.txt. */
public class DefaultsTest {
    private static GPS2PRS midlet;

    @BeforeClass
    public static void startPhone() throws Exception {
        midlet = Phone.start("007\r\n+40711111111\r\n", null);
    }

    @Test
    public void startReadsDefaultsAndKeepsTheSlotsTheFileDoesNotReach() {
        // The file has two lines, so slots 0 and 1 take its values, slots 2 and 3 keep the start
        // values and slot 4 stays null. The \r\n endings leave no carriage return in the values.
        assertArrayEquals(new String[] {"007", "+40711111111", "twituser", "twitpwd", null},
                midlet.defaults);
    }

    @Test
    public void lastValueWithoutFinalLineBreakIsRead() throws Exception {
        Phone.write(Phone.DEFAULTS, "042\n+40712345678\npilot42\nsecret42");
        String[] values = new String[5];
        // The file has no line break after secret42, yet the fourth slot still gets it.
        midlet.readDefaultsFile(values);
        assertArrayEquals(new String[] {"042", "+40712345678", "pilot42", "secret42", null}, values);
    }

    @Test
    public void missingEmptyAndUnreadableFilesAreReported() throws Exception {
        Phone.DEFAULTS.delete();
        midlet.readDefaultsFile(new String[5]);
        Phone.assertAlert("Defaults File zaldelor.txt does not exist!");

        Phone.write(Phone.DEFAULTS, "");
        midlet.readDefaultsFile(new String[5]);
        Phone.assertAlert("zaldelor.txt is empty?!!");

        // Six lines overflow the five slots, so the alert shows the exception message for index 5.
        Phone.write(Phone.DEFAULTS, "1\n2\n3\n4\n5\n6\n");
        midlet.readDefaultsFile(new String[5]);
        Phone.assertAlert("Index 5 out of bounds for length 5");
    }
}
