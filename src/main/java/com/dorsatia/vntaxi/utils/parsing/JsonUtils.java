/*
 * A single shared Gson instance handles every call, turning JSON into an object of a given class
 * and back.
 */
package com.dorsatia.vntaxi.utils.parsing;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** Null for null or malformed JSON. */
    public static <T> T parsingObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        // A null object produces the text "null".
        return GSON.toJson(object);
    }
}
