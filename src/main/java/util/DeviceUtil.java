package util;

import android.content.Context;

public class DeviceUtil {

    /** A screen whose shorter side is at least 600dp. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
