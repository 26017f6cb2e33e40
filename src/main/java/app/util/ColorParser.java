package app.util;

import android.graphics.Color;

public class ColorParser {

    /** A colour from its four parts "alpha,red,green,blue", each 0-255. */
    public static int parse(String[] parts) {
        return Color.argb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
    }
}
