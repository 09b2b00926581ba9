/*
 * Parses JSON into the given class, building a new Gson on each call.
 */
package com.example.dhcommonlib.util;

import com.google.gson.Gson;

public class JSONUtils {
    public static <T> T parseT(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
