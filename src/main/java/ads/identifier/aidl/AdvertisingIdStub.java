/*
 * Turns a raw IBinder into the service interface. A null binder gives null, and an in-process
 * object registered under the descriptor is returned as is. Any other binder is wrapped in an
 * AdvertisingIdProxy.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends BinderBase
    implements AdvertisingIdService
{

    public static AdvertisingIdService asInterface(IBinder ibinder)
    {
        if(ibinder == null)
            return null;
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if(iinterface instanceof AdvertisingIdService)
            return (AdvertisingIdService)iinterface;
        else
            return new AdvertisingIdProxy(ibinder);
    }
}
