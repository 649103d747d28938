package zaldelor.locate.model;

import zaldelor.locate.ui.GPSInfoUI;

import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;

/**
 * Contains current position data.
 * 
 */
public class PositionData implements LocationListener {
    /** GUI */
    GPSInfoUI trackUI = null;

    // first location update has not been received
    private boolean firstLocationUpdate = false;
    
    /**
     * Receives providerSelected and first-update callbacks; here it is the MIDlet.
     */
    private ProviderStatusListener statusListener = null;
    
    /**
     * Constructs position data object. Data will be updated by location provider.
     * @param listen
     */
    public PositionData(ProviderStatusListener listen) {
        statusListener = listen;
        ConfigurationProvider config = ConfigurationProvider.getInstance();
        LocationProvider provider = config.getSelectedProvider();
        // With no selected provider, no listener is registered, so no update arrives and the
        // tracking screen is never created.
        if (provider != null) {
            // -1 selects the provider's default update interval.
            int interval = -1;
            int timeout = 0;
            int maxage = 0;
            provider.setLocationListener(this, interval, timeout, maxage);
        }
    }

    /**
     * Sets reference to GUI.
     * @param ui reference to GUI
     */
    public void setTrackUI(GPSInfoUI ui) {
        trackUI = ui;
    }
    
    /**
     * Is called when new location data are available.
     * @param provider current location provider
     * @param location new location data
     */
    public void locationUpdated(LocationProvider provider,
                    final Location location) {
        // The listener's first-update event fires only once, on the first call.
        if (!firstLocationUpdate) {
            firstLocationUpdate = true;
            // The listener builds GPSInfoUI and calls setTrackUI before returning, so the check
            // below already sees trackUI and the first update is shown.
            statusListener.firstLocationUpdateEvent(); 
        }
        if (trackUI != null) {
            // UI work runs on its own thread so this provider callback returns without waiting on
            // it.
            new Thread() {
                public void run() {
                        if (location != null && location.isValid()) {
                            QualifiedCoordinates coord = location.getQualifiedCoordinates();
                            // The distance is always 0 here.
                            trackUI.setInfo(coord, 0);
                            trackUI.setProviderState("Available");
                        } else {
                            trackUI.setProviderState("Not valid location data");
                        }
                        trackUI.repaint();
                }
            }.start();
        }
    }

    /**
     * Is called when location provider changes its state.
     * @param provider current location provider
     * @param newState new state of location provider
     */
    public void providerStateChanged(LocationProvider provider, final int newState) {
        // State changes that arrive before the first location update are dropped, because trackUI
        // is still null.
        if (trackUI != null) {
                new Thread() {
                    public void run() {
                                switch (newState) {
                                    case LocationProvider.AVAILABLE:
                                        trackUI.setProviderState("Available");
                                        break;
                                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                                        trackUI.setProviderState("Temporarily unavailable");
                                        break;
                                    case LocationProvider.OUT_OF_SERVICE:
                                        trackUI.setProviderState("Out of service");
                                        break;
                                    default:
                                        trackUI.setProviderState("Unknown");
                                        break;
                                }
                                trackUI.repaint();
                    }
                }.start();
        }
    }
}
