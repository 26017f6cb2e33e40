package ads.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of the advertising-id stub: attaches itself under the service's descriptor, so a
 * binder in the same process is found by queryLocalInterface and used directly.
 */
public abstract class BinderBase extends Binder
    implements IInterface
{

    protected BinderBase()
    {
        attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    public IBinder asBinder()
    {
        return this;
    }
}
