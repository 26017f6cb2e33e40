/*
 * Converts between stored preference values and nullable Java values, and stores string lists and
 * maps as Gson JSON strings. -1 stands for no value in ints and longs, and an empty or null
 * collection is saved as a null string, which the readers turn back into an empty collection.
 */
package com.veltalix.sportsradio.constants;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;

abstract class SharedPreferencesUtil {

    // -1 is used as the stored marker for "no value"
    public static int toIntOrDefault(Integer value) {
        return value != null ? value : -1;
    }

    /**
     * A stored -1 cannot be told apart from no value; both give null.
     */
    public static Integer toIntegerOrNull(int value) {
        return value == -1 ? null : value;
    }

    public static Long toLongOrNull(long value) {
        return value == -1L ? null : value;
    }

    public static ArrayList getStringList(String tag, SharedPreferences prefs) {
        String json = prefs.getString(tag, null);
        // The anonymous TypeToken keeps the String element type through erasure, so Gson builds
        // strings rather than generic objects.
        return json != null ? (ArrayList)(new Gson()).fromJson(json, (new TypeToken<ArrayList<String>>() {
        }).getType()) : new ArrayList();
    }

    public static HashMap getStringMap(String tag, SharedPreferences prefs) {
        String json = prefs.getString(tag, null);
        return json != null ? (HashMap)(new Gson()).fromJson(json, (new TypeToken<HashMap<String, String>>() {
        }).getType()) : new HashMap();
    }

    public static void putStringList(ArrayList strings, String tag, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String json = null;
        if (strings != null && strings.size() > 0) {
            json = (new Gson()).toJson(strings);
        }

        // Putting a null string removes the key in SharedPreferences, so getStringList then
        // returns an empty list.
        editor.putString(tag, json);
        editor.apply();
    }

    public static void putStringMap(HashMap strings, String tag, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        String json = null;
        if (strings != null && strings.size() > 0) {
            json = (new Gson()).toJson(strings);
        }

        editor.putString(tag, json);
        editor.apply();
    }
}
