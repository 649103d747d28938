package zaldelor.locate;

import javax.microedition.location.QualifiedCoordinates;

/**
 * Number formats for the tracking screen and the PRS form (CLDC 1.1 has no String.format).
 */
public class Utils {

    /**
     * Rounds value to the given number of decimals and writes it as plain text with exactly that
     * many digits after the point, e.g. (-32.75, 3) gives "-32.750".
     */
    public static String formatDouble(double value, int decimals) {
        long factor = 1;
        for (int i = 0; i < decimals; i++) {
            factor *= 10;
        }
        long scaled = (long) Math.floor(Math.abs(value) * factor + 0.5);
        String sign = (value < 0 && scaled != 0) ? "-" : "";
        if (decimals <= 0) {
            return sign + scaled;
        }
        // factor + remainder has a leading 1 followed by the zero-padded decimals
        return sign + (scaled / factor) + "." + Long.toString(factor + scaled % factor).substring(1);
    }

    /** Latitude as hemisphere, degrees and decimal minutes, e.g. -32.75 gives "S 32 45.000". */
    public static String formatNSDecMinutes(QualifiedCoordinates coord) {
        return formatDecMinutes(coord.getLatitude(), "N", "S");
    }

    /** Longitude as hemisphere, degrees and decimal minutes, e.g. -0.5 gives "W 0 30.000". */
    public static String formatEWDecMinutes(QualifiedCoordinates coord) {
        return formatDecMinutes(coord.getLongitude(), "E", "W");
    }

    private static String formatDecMinutes(double value, String positive, String negative) {
        // thousandths of a minute, rounded once so the minutes never show 60.000
        long total = (long) Math.floor(Math.abs(value) * 60000 + 0.5);
        return (value < 0 ? negative : positive) + " " + (total / 60000) + " "
                + formatDouble((total % 60000) / 1000.0, 3);
    }
}
