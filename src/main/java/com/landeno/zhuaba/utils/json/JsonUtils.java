/*
 * Wraps Gson conversion between objects and JSON text, turning any exception into a checked
 * JSONFormatExcetion; a fresh Gson is built on each call.
 */
package com.landeno.zhuaba.utils.json;

import com.google.gson.Gson;

public class JsonUtils {

    /**
     * 转换为json字符串
     */
    public static String toJsonString(final Object object) throws JSONFormatExcetion {
        try {
            final Gson gson = new Gson();
            return gson.toJson(object);
        } catch (final Exception e) {
            throw new JSONFormatExcetion(object.getClass().getName() + " to json exception");
        }
    }

    /**
     * json串转换为对象
     */
    public static <T> T fromJsonString(final String json, final Class<T> klass) throws JSONFormatExcetion {
        try {
            final Gson gson = new Gson();
            return gson.fromJson(json, klass);
        } catch (final Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            // The message carries the target class name and the full input string, so large
            // payloads end up in the exception text.
            throw new JSONFormatExcetion("json format to " + klass.getName() + " exception :" + json);
        }
    }
}
