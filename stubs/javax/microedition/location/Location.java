/*
 * Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS.
 * One fix of the replayed track.
 */
package javax.microedition.location;

public class Location {
    private final QualifiedCoordinates coordinates;

    Location(QualifiedCoordinates coordinates) {
        this.coordinates = coordinates;
    }

    /** A fix without coordinates (an "invalid" line of the track) is not valid. */
    public boolean isValid() {
        return coordinates != null;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }
}
