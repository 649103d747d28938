/*
 * Callbacks that report location provider setup and tracking progress to their listener.
 */
package zaldelor.locate.model;

public interface ProviderStatusListener {
  /**
   * GPS2PRS builds its PositionData here, which the next callback relies on.
   */
  public void providerSelectedEvent();
  /**
   * PositionData calls this only on its first location update.
   */
  public void firstLocationUpdateEvent();    
}
