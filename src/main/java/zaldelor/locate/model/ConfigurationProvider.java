package zaldelor.locate.model;

import javax.microedition.location.LocationException;
import javax.microedition.location.LocationProvider;

/**
 * Finds the phone's location provider and keeps it. One instance per MIDlet.
 */
public class ConfigurationProvider {
    /** Pause between two searches while no provider is available, in milliseconds. */
    private static final int RETRY_PAUSE = 2000;

    private static ConfigurationProvider instance = null;

    private LocationProvider selectedProvider = null;

    private ConfigurationProvider() {
    }

    public static synchronized ConfigurationProvider getInstance() {
        if (instance == null) {
            instance = new ConfigurationProvider();
        }
        return instance;
    }

    /**
     * The phone reports JSR-179 through this system property.
     */
    public static boolean isLocationApiSupported() {
        return System.getProperty("microedition.location.version") != null;
    }

    public LocationProvider getSelectedProvider() {
        return selectedProvider;
    }

    /**
     * Searches a location provider in its own thread, again after a pause while none is
     * available, then tells the listener once.
     */
    public void autoSearch(final ProviderStatusListener listener) {
        new Thread() {
            public void run() {
                LocationProvider provider = null;
                while (provider == null) {
                    try {
                        provider = LocationProvider.getInstance(null);
                    } catch (LocationException e) {
                        // all providers are out of service: search again
                    }
                    if (provider == null) {
                        try {
                            Thread.sleep(RETRY_PAUSE);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
                selectedProvider = provider;
                listener.providerSelectedEvent();
            }
        }.start();
    }
}
