/*
 * Gives Gson the full ArrayList<Integer> type so elements deserialise as Integer.
 */
package com.veltalix.sportsradio.constants;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IntegerListTypeToken extends TypeToken<ArrayList<Integer>> {
}
