/*
 * Room type converters that store a map of string keys to string lists as one JSON text column and
 * read it back, using one shared static Gson instance. fromHashMap serializes a copy whose values
 * are all ArrayLists. toHashMap parses with a TypeToken so that the values come back as string
 * lists. A null map is stored as null, but null, empty or JSON null text always reads back as an
 * empty map, never as null.
 */
package com.ixvarex.snap.bingo.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HashMapTypeConverter {
    private final static Gson gson = new Gson();

    @TypeConverter
    public static String fromHashMap(HashMap<String, List<String>> hashMap) {
        if (hashMap == null) {
            return null;
        }

        // Copy every value into an ArrayList; null values become empty lists
        HashMap<String, List<String>> tmpMap = new HashMap<>();
            // Building tmpMap leaves the caller's map untouched; for example {"a": null} is
            // written as {"a":[]}.
            for (Map.Entry<String, List<String>> entry : hashMap.entrySet()) {
                if (entry.getValue() != null) {
                    tmpMap.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
                } else {
                    tmpMap.put(entry.getKey(), new ArrayList<String>());
                }
            }
            hashMap = tmpMap;

            return gson.toJson(hashMap);

    }

    @TypeConverter
    public static HashMap<String, List<String>> toHashMap(String hashMapString) {
        if (hashMapString == null || hashMapString.isEmpty()) {
            return new HashMap<>();
        }

        Type type = new TypeToken<HashMap<String, List<String>>>(){}.getType();
        HashMap<String, List<String>> tempHash = gson.fromJson(hashMapString, type);

        if (tempHash == null) {
            return new HashMap<>();
        } else {
            return tempHash;
        }
    }
}
