package gms;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stands in for Google Play services' advertising-id service (IAdvertisingIdService), the other side
 * of ads.identifier.aidl (AdvertisingIdProxy): answers transaction 1 with the id it holds, 2
 * (updateAdOptOut) by keeping the flag it is sent and replying with it, and 6
 * (isLimitAdTrackingEnabled) with the flag it keeps.
 */
public class AdvertisingIdServiceStandIn extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;
    private boolean limitAdTracking;

    public AdvertisingIdServiceStandIn(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2 && code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            if (code == 2) limitAdTracking = data.readInt() != 0;
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
