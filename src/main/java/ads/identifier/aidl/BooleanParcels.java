package ads.identifier.aidl;

import android.os.Parcel;

/**
 * Boolean codec of the advertising-id parcels: an int, 1 for true and 0 for false.
 */
public final class BooleanParcels
{

    private BooleanParcels()
    {
    }

    public static boolean readBoolean(Parcel parcel)
    {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean flag)
    {
        parcel.writeInt(flag ? 1 : 0);
    }
}
