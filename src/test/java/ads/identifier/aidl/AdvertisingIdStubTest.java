/*
 * Checks both results of AdvertisingIdStub.asInterface. Over the AdvertisingIdServiceStandIn
 * object it gives a wrapper whose calls and asBinder lead back to that service. Over an object
 * that is already a stub it gives that same object.
 */
package ads.identifier.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gms.AdvertisingIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdStubTest {

    @Test
    public void remoteServiceIsCalledThroughProxyAndLocalStubDirectly() throws Exception {
        AdvertisingIdServiceStandIn service = new AdvertisingIdServiceStandIn("38400000-8cf0-11bd-b23e-10b96e40000d", true);
        AdvertisingIdService remote = AdvertisingIdStub.asInterface(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", remote.getId());
        assertTrue(remote.isLimitAdTrackingEnabled());
        // updateAdOptOut(false) answers false here and turns limit-ad-tracking off, which the next
        // call reads back through the same wrapper.
        assertFalse(remote.updateAdOptOut(false));
        assertFalse(remote.isLimitAdTrackingEnabled());
        assertSame(service, remote.asBinder());

        AdvertisingIdStub local = new AdvertisingIdStub() {
            public String getId() { return "local"; }
            public boolean isLimitAdTrackingEnabled() { return false; }
            public boolean updateAdOptOut(boolean flag) { return flag; }
        };
        // A stub instance is handed back unchanged, with no wrapper around it.
        assertSame(local, AdvertisingIdStub.asInterface(local));
    }
}
