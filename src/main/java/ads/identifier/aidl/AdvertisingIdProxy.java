/*
 * Client-side binder proxy for the advertising-id service. Each call builds a request parcel
 * stamped with the interface token and sends it under a fixed transaction code through
 * transactAndRead: 1 for the id, 6 for the limit flag and 2 for the opt-out update. It then reads
 * one value from the reply and recycles the reply itself.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxy
    implements AdvertisingIdService
{

    AdvertisingIdProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public final String getId()
        throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        Parcel reply = transactAndRead(1, parcel);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    public final boolean isLimitAdTrackingEnabled()
        throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        Parcel reply = transactAndRead(6, parcel);
        boolean flag = BooleanParcels.readBoolean(reply);
        reply.recycle();
        return flag;
    }

    public final boolean updateAdOptOut(boolean flag)
        throws RemoteException
    {
        Parcel parcel = newRequestParcel();
        // The boolean argument is written after the interface token, matching the order the remote
        // side reads it.
        BooleanParcels.writeBoolean(parcel, flag);
        Parcel reply = transactAndRead(2, parcel);
        boolean result = BooleanParcels.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
