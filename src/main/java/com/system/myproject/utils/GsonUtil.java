package com.system.myproject.utils;

import com.google.gson.Gson;

/**
 * JSON to and from objects; an answer's data (maps and lists) becomes a bean through its JSON.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T GsonToBean(Object data, Class<T> cls) {
        // A String is parsed as JSON. Any other value, such as an answer's maps, is turned into
        // JSON first.
        return GSON.fromJson(data instanceof String ? (String) data : GSON.toJson(data), cls);
    }
}
