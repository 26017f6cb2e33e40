/*
 * Declares the three remote operations of the advertising-id binder interface, each able to throw
 * RemoteException when the transaction fails.
 */
package ads.identifier.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService
    extends IInterface
{

    public abstract String getId()
        throws RemoteException;

    public abstract boolean isLimitAdTrackingEnabled()
        throws RemoteException;

    public abstract boolean updateAdOptOut(boolean flag)
        throws RemoteException;
}
