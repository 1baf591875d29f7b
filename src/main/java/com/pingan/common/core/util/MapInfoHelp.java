/*
 * Reads typed values out of a Map<String, Object>, such as one produced by JsonUtils.getGson2Map,
 * whose values are Gson JsonElements. getExtStr is the base: the number and boolean readers parse
 * its text, while getExtObj and getExtList reserialize the value and parse it into the target
 * type. Missing keys, null maps and parse failures give an empty string, 0, false or null instead
 * of throwing.
 */
package com.pingan.common.core.util;

import android.text.TextUtils;

import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class MapInfoHelp {
    /**
     * 获取String字段值
     */
    public static String getExtStr(Map<String, Object> map, String fieldName) {
        try {
            if (null != map) {
                Object value = map.get(fieldName);
                if (value == null) {
                    return "";
                } else if (value instanceof JsonPrimitive) {
                    // getAsString drops the JSON quotes that toString would keep, so a string
                    // primitive abc yields abc rather than abc wrapped in quotes.
                    return ((JsonPrimitive) value).getAsString();
                }
                // Other values, including JsonObject and JsonArray, come back as their toString
                // text.
                return value.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取字段值转换到int
     */
    public static int getExtInt(Map<String, Object> map, String fieldName) {
        try {
            // The cast truncates toward zero, so 3.9 gives 3 and -3.9 gives -3; values past the
            // int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            return (int) getExtDouble(map, fieldName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取字段值转换到double
     */
    public static double getExtDouble(Map<String, Object> map, String fieldName) {
        try {
            String value = getExtStr(map, fieldName);
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            // Accepts any text Double.parseDouble accepts; non-numeric text throws, is printed and
            // gives 0.
            return Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取字段值转换到boolean
     */
    public static boolean getExtBoolean(Map<String, Object> map, String fieldName) {
        try {
            String value = getExtStr(map, fieldName);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // Only true in any letter case gives true; other text such as 1 or yes gives false.
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取字段值转换到java对象
     */
    public static <T> T getExtObj(Map<String, Object> map, String fieldName, Class<T> clazz) {
        if (null != map) {
            try {
                Object value = map.get(fieldName);
                if (null != value) {
                    // Round-trips the value through JSON text, so a JsonObject or nested map can
                    // be read into clazz; a parse failure inside string2Obj already yields null.
                    String json = JsonUtils.javaObj2String(value);
                    return JsonUtils.string2Obj(json, clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取字段值以字符串转换到java列表对象
     */
    public static <T> List<T> getExtList(Map<String, Object> map, String fieldName, Class<T> clazz) {
        if (null != map) {
            try {
                Object value = map.get(fieldName);
                if (null != value) {
                    String json = JsonUtils.javaObj2String(value);
                    // string2List does not catch parse errors, so they are caught here and give
                    // null, as do a missing key and a null map.
                    return JsonUtils.string2List(json, clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
