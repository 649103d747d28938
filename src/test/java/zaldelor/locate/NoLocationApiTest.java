/*
 * Without a track, Phone.start sets no location version, so the start must show the missing-API
 * alert.
 */
package zaldelor.locate;

import org.junit.Test;

import zaldelor.Phone;

/** Job 2: a phone without JSR-179. */
public class NoLocationApiTest {

    @Test
    public void startTellsThatTheLocationApiIsMissing() throws Exception {
        Phone.start("042\n", null);
        Phone.assertAlert("Location API (JSR-179) is not supported by this phone");
    }
}
