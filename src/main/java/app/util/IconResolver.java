package app.util;

import util.ImageResourceLookup;

public class IconResolver {

    /** The drawable id of a league's image name, or -1 when the app has no such drawable. */
    public static int resolve(String imageName) {
        return ImageResourceLookup.getResourceId(imageName);
    }
}
