/*
 * Holds the binder and interface descriptor shared by proxies, creates request parcels stamped
 * with that descriptor and runs transactions on them.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy
    implements IInterface
{

    protected RemoteProxy(IBinder ibinder, String s)
    {
        binder = ibinder;
        // newRequestParcel writes this descriptor as the interface token of every request.
        descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * Sends the request synchronously (flags 0), then rethrows any exception the remote side wrote
     * into the reply. The request is recycled in the finally block; on a RuntimeException the
     * reply is recycled too, otherwise the caller owns the returned reply and must recycle it.
     */
    protected final Parcel transactAndRead(int code, Parcel parcel)
        throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
        }
        catch(RuntimeException e)
        {
            reply.recycle();
            throw e;
        }
        finally
        {
            parcel.recycle();
        }
        return reply;
    }

    public final IBinder asBinder()
    {
        return binder;
    }

    protected final Parcel newRequestParcel()
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    private final IBinder binder;
    private final String descriptor;
}
