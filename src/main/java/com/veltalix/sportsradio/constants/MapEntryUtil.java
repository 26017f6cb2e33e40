/*
 * Adds or removes one entry in the radio station ratings map from AppPreferences by reading the
 * whole map, changing it and writing it back.
 */
package com.veltalix.sportsradio.constants;

import java.util.HashMap;

public abstract class MapEntryUtil {

    public static void putEntry(String tag, String entry, AppPreferences prefs) {
        HashMap storedMap = prefs.getRadioStationRatings();
        storedMap.put(tag, entry);
        prefs.setRadioStationRatings(storedMap);
    }

    public static void removeEntry(String tag, AppPreferences prefs) {
        HashMap storedMap = prefs.getRadioStationRatings();
        storedMap.remove(tag);
        prefs.setRadioStationRatings(storedMap);
    }
}
