/* Stand-in for the EZ SDK's JSON helper (com.ez.stream.JsonUtils); hands on to Gson. */
package com.ez.stream;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
