/*
 * Wraps Gson for the app: parse turns JSON text into a tree with JsonParser, and fromJson maps a
 * tree onto a given type with one shared Gson.
 */
package com.veltenia.nj.njy.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        return gson.fromJson(json, type);
    }
}
