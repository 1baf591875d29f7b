/*
 * Converts between JSON text, Java objects and Map<String, Object> using Gson. Most readers go
 * through getGson2Map, whose custom adapter leaves each top-level value of a map as a raw
 * JsonElement; obj2Map and map2Obj round-trip through JSON text via javaObj2String. The lenient
 * helpers print exceptions and fall back to null or an empty map, while formatJson,
 * javaObj2StringIgnoreLocal and string2List let errors propagate. formatJsonPretty hands its work
 * to other helper classes and returns its input when that throws.
 */
package com.pingan.common.core.util;

import android.text.TextUtils;

import b.a.a.a_2;
import b.a.a.e;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JsonUtils {

    /**
     * Used by isBaseClass; the boxed entries are what match in practice, because an Object
     * argument is always a boxed instance at runtime.
     */
    private static final Class<?>[] PRIMITIVE_TYPES = {int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class, Integer.class,
            Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};

    /**
     * 格式化JSON
     *
     * @param isPretty 是否格式化
     */
    public static String formatJson(String jsonStr, boolean isPretty) {
        // Both branches parse the input, so malformed JSON throws from the parser instead of being
        // returned as is. Example: { "a" : 1 } comes back as {"a":1} when not pretty, or spread
        // over indented lines when pretty.
        String json = jsonStr;
        if (isPretty) {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(jsonStr);
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            json = gson.toJson(el);
        } else {
            Gson gson = new GsonBuilder().create();
            // Without pretty printing, the parsed document is written compactly.
            json = gson.toJson(new JsonParser().parse(jsonStr));
        }
        return json;
    }

    public static Gson getGson2Map() {
        // The adapter registered for Map<String, Object> keeps each top-level value as a raw
        // JsonElement, so numbers stay JsonPrimitive instead of Double and nested objects stay
        // JsonObject. HTML escaping is off, so a < character is written as is rather than as a
        // unicode escape. A top-level array fails in getAsJsonObject with an
        // IllegalStateException.
        return new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new JsonDeserializer<Map<String, Object>>() {

            @Override
            public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // LinkedTreeMap keeps keys in the order they appear in the JSON.
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    map.put(entry.getKey(), entry.getValue());
                }
                return map;
            }
        }).create();
    }

    private static Gson getGsonIgnoreLocal() {
        Gson gson = null;

        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Only the field name prefix counts: local_cache is skipped while localCache is
                // written.
                if (f.getName().startsWith("local_")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        gson = new GsonBuilder().setExclusionStrategies(strategy).create();

        return gson;
    }

    public static boolean isBaseClass(Object src, boolean alsoString) {
        if (src == null) {
            return false;
        }
        // For the final boxed classes isAssignableFrom is an exact match, so isBaseClass(5, false)
        // is true through Integer, while a primitive class entry never equals an object's runtime
        // class.
        for (Class<?> clz : PRIMITIVE_TYPES) {
            if (src.getClass().isAssignableFrom(clz)) {
                return true;
            }
        }
        // Strings count only when alsoString is set: isBaseClass("x", false) is false and
        // isBaseClass("x", true) is true.
        return alsoString && src.getClass().isAssignableFrom(String.class);
    }

    /**
     * 将java实例转换成JSON字符串
     */
    public static String javaObj2String(Object src) {
        // Null input gives null; a serialization error is printed and also gives null.
        if (src == null) {
            return null;
        }
        String jsonStr = null;
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 将java实例转换成JSON字符串
     * 去除“local_“开头的属性
     */
    public static String javaObj2StringIgnoreLocal(Object src) {
        if (src == null) {
            return null;
        }
        // Unlike javaObj2String, serialization errors here propagate to the caller.
        Gson gson = getGsonIgnoreLocal();
        return gson.toJson(src);
    }

    /**
     * 将Map实例转换成一个java实例
     */
    public static <T> T map2Obj(Map<String, Object> map, Class<T> clazz) {
        if (map == null || clazz == null) {
            return null;
        }
        T retObj = null;
        try {
            // The map is written to JSON text and read back into clazz; JsonElement values from
            // getGson2Map are written as their JSON form. Any failure is printed and null is
            // returned.
            String json = javaObj2String(map);
            retObj = getGson2Map().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }

    /**
     * 将java实例转换成一个Map实例
     */
    public static Map<String, Object> obj2Map(Object src) {
        // Null src serializes to null, which string2Map turns into an empty map, so callers always
        // get a non-null map.
        Map<String, Object> map = string2Map(javaObj2String(src));
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        return map;
    }

    /**
     * 将Json转换为某个类型的List
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> string2List(String json, final Class<T> tClass) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            // Builds the List<T> type at runtime because T is erased; for tClass User the token
            // describes List<User>, with no owner since List is a top-level type.
            ParameterizedType token = new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return new Type[]{tClass};
                }

                @Override
                public Type getRawType() {
                    return List.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            };
            // Parse errors are not caught here and reach the caller; null or empty json returns
            // null without parsing.
            list = getGson2Map().fromJson(json, token);
        }
        return list;
    }

    /**
     * 将json字符串转换成一个Map实例
     */
    public static Map<String, Object> string2Map(String json) {
        Map<String, Object> map = null;
        Type type;
        try {
            // Null, empty or unparsable input, a JSON null, or a non-object top level such as [1]
            // all end as an empty LinkedHashMap, since the deserializer's exception is caught
            // below.
            if (!TextUtils.isEmpty(json)) {
                type = new TypeToken<Map<String, Object>>() {
                }.getType();
                map = getGson2Map().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        return map;
    }

    /**
     * 将JSON字符串转换层java的实例
     */
    public static <T> T string2Obj(String json, Class<T> clazz) {
        T retObj = null;
        try {
            if (!TextUtils.isEmpty(json) && clazz != null) {
                // Going through getGson2Map means any field of clazz declared as Map<String,
                // Object> is filled with JsonElement values; empty json, null clazz or a parse
                // error give null.
                retObj = getGson2Map().fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retObj;
    }
    /**
     * json格式化工具，解析失败时返回原字符串
     */
    public static String formatJsonPretty(String json) {
        String retStr = json;
        // Null or empty input is returned unchanged.
        if (json == null || json.length() == 0) {
            return retStr;
        }
        e jsonStructure;
        try {
            jsonStructure = a_2.b(json);
        } catch (Exception ex) {
            // When the first helper call throws, the caller gets the original string back.
            return retStr;
        }
        retStr = a_2.a(jsonStructure, true);
        return retStr;
    }

    /**
     * json格式化工具
     */
    public static String formatJsonPretty(Object obj) {
        // No fallback here: whatever the helper throws reaches the caller.
        return a_2.a(obj, true);
    }

}
