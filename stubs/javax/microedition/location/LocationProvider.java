/*
 * Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS.
 * The provider replays the track file named by the system property "location.track", one line
 * per interval on its own thread: "lat lon alt" is a valid fix, "invalid" a fix that is not
 * valid, and AVAILABLE, TEMPORARILY_UNAVAILABLE or OUT_OF_SERVICE a change of state.
 * Without a track file there is no provider.
 */
package javax.microedition.location;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class LocationProvider {
    public static final int AVAILABLE = 1;
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    public static final int OUT_OF_SERVICE = 3;

    private static final List<String> STATES =
            Arrays.asList("AVAILABLE", "TEMPORARILY_UNAVAILABLE", "OUT_OF_SERVICE");
    private static final int DEFAULT_INTERVAL = 1000;

    private final File track;
    private Thread replay;

    private LocationProvider(File track) {
        this.track = track;
    }

    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        String name = System.getProperty("location.track");
        if (name == null || !new File(name).isFile()) {
            return null;
        }
        return new LocationProvider(new File(name));
    }

    /** Replays the track to the listener; a null listener stops the replay. */
    public synchronized void setLocationListener(final LocationListener listener, int interval,
            int timeout, int maxAge) {
        if (replay != null) {
            replay.interrupt();
            replay = null;
        }
        if (listener == null) {
            return;
        }
        final long pause = interval > 0 ? interval * 1000L : DEFAULT_INTERVAL;
        replay = new Thread("location-track") {
            public void run() {
                try {
                    for (String line : Files.readAllLines(track.toPath())) {
                        Thread.sleep(pause);
                        deliver(listener, line.trim());
                    }
                } catch (InterruptedException | IOException e) {
                    // replay stopped, or the track can't be read: no further fixes
                }
            }
        };
        replay.setDaemon(true);
        replay.start();
    }

    private void deliver(LocationListener listener, String line) {
        int state = STATES.indexOf(line);
        if (state >= 0) {
            listener.providerStateChanged(this, state + 1);
        } else if (line.equals("invalid")) {
            listener.locationUpdated(this, new Location(null));
        } else if (!line.isEmpty()) {
            String[] value = line.split("\\s+");
            listener.locationUpdated(this, new Location(new QualifiedCoordinates(
                    Double.parseDouble(value[0]), Double.parseDouble(value[1]),
                    Float.parseFloat(value[2]))));
        }
    }
}
