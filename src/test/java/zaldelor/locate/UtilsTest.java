/*
 * Checks the plain-text number formats against worked values: rounding, zero padding, a negative
 * that rounds to zero and loses its sign, and minutes that carry into the next whole degree.
 */
package zaldelor.locate;

import static org.junit.Assert.assertEquals;

import javax.microedition.location.QualifiedCoordinates;

import org.junit.Test;

/** The number formats of the tracking screen and the PRS form. */
public class UtilsTest {

    @Test
    public void formatDoubleRoundsAndPadsWithoutExponent() {
        assertEquals("-32.750", Utils.formatDouble(-32.75, 3));
        assertEquals("60.170", Utils.formatDouble(60.16955, 3));
        // -0.0004 scales to 0.4, and 0.4 + 0.5 floors to 0, so no minus sign is written.
        assertEquals("0.000", Utils.formatDouble(-0.0004, 3));
        assertEquals("0.000", Utils.formatDouble(1e-9, 3));
        assertEquals("1235", Utils.formatDouble(1234.5, 0));
    }

    @Test
    public void decimalMinutesNameTheHemisphereAndCarryRoundedMinutes() {
        QualifiedCoordinates south = new QualifiedCoordinates(-32.75, 19.001, 0);
        assertEquals("S 32 45.000", Utils.formatNSDecMinutes(south));
        assertEquals("E 19 0.060", Utils.formatEWDecMinutes(south));
        // 59.9999999 degrees is 3599999.994 thousandths of a minute, which rounds to 3600000, so
        // the result is exactly 60 degrees and 0.000 minutes.
        QualifiedCoordinates north = new QualifiedCoordinates(59.9999999, -0.5, 0);
        assertEquals("N 60 0.000", Utils.formatNSDecMinutes(north));
        assertEquals("W 0 30.000", Utils.formatEWDecMinutes(north));
    }
}
