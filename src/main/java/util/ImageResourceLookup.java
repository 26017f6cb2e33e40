package util;

import com.veltalix.sportsradio.R;

public class ImageResourceLookup {

    /** The id of the drawable with this name, or -1 when there is none. */
    public static int getResourceId(String name) {
        if (name == null) {
            return -1;
        }
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return -1;
        }
    }
}
