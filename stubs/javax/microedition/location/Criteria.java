/*
 * Stand-in for JSR-179 (Location API), which no registry serves: the phone's GPS.
 * Criteria for LocationProvider.getInstance; this stand-in has one provider and no criteria.
 */
package javax.microedition.location;

public class Criteria {
}
