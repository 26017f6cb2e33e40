package com.veltalix.sportsradio.constants;

import java.util.HashMap;

public abstract class MapEntryUtil {

    /**
     * This reads, modifies and rewrites the whole ratings map. The map rewrite happens on every
     * call.
     */
    public static void putEntry(String tag, String entry, AppPreferences getter) {
        HashMap storedMap = getter.getRadioStationRatings();
        storedMap.put(tag, entry);
        getter.setRadioStationRatings(storedMap);
    }

    public static void removeEntry(String tag, AppPreferences getter) {
        HashMap storedMap = getter.getRadioStationRatings();
        storedMap.remove(tag);
        getter.setRadioStationRatings(storedMap);
    }
}
