package gms;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stands in for Google Play services' advertising-id service (IAdvertisingIdService), the other side
 * of ads.identifier.aidl: answers transaction 1 with the id it holds, 2 (after the caller's boolean
 * hint, kept in lastHint) with its limit-ad-tracking flag and 6 with its debug-logging flag.
 */
public class AdvertisingIdServiceStandIn extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;
    private final boolean limitAdTracking;
    private final boolean debugLogging;
    public Boolean lastHint;

    public AdvertisingIdServiceStandIn(String id, boolean limitAdTracking, boolean debugLogging) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
        this.debugLogging = debugLogging;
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
        } else if (code == 2) {
            lastHint = data.readInt() != 0;
            reply.writeInt(limitAdTracking ? 1 : 0);
        } else {
            reply.writeInt(debugLogging ? 1 : 0);
        }
        return true;
    }
}
