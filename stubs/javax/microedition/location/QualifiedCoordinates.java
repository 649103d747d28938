/*
 * Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS.
 */
package javax.microedition.location;

public class QualifiedCoordinates {
    /** Output type of convert: degrees and decimal minutes, "DD:MM.M". */
    public static final int DD_MM = 2;

    private final double latitude;
    private final double longitude;
    private final float altitude;

    public QualifiedCoordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    /** Degrees as "degrees:minutes", minutes to at most 5 decimals: 60.5 gives "60:30.0". */
    public static String convert(double coordinate, int outputType) {
        if (outputType != DD_MM) {
            throw new IllegalArgumentException("only DD_MM is supported: " + outputType);
        }
        double magnitude = Math.abs(coordinate);
        int degrees = (int) magnitude;
        double minutes = Math.round((magnitude - degrees) * 60 * 100000) / 100000.0;
        return (coordinate < 0 ? "-" : "") + degrees + ":" + minutes;
    }
}
