package com.pelnelix.ventures.tm_qing_news.common;

import com.google.gson.Gson;

public class JsonUtils {

    /** The object the JSON describes, or null when it isn't valid JSON for the class. */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Also null for null or empty json, which Gson reads as no object.
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
