/*
 * Collects the parameters passed when entering a screen in a string-keyed map, filled through
 * chained calls that each return the same instance. add and the title, image and from setters
 * store values as text, while addObject, addAll and addAllSerializable keep objects as they are.
 * The typed getters read text through MapInfoHelp.getExtStr and fall back to empty text, zero or
 * false when that text is empty or cannot be parsed.
 */
package com.pingan.common.core.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.common.core.util.JsonUtils;
import com.pingan.common.core.util.MapInfoHelp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EnterParams implements Serializable {

    /**
     * These are the keys behind the title, image, id and from accessors; a caller who adds the
     * same literal key overwrites the value.
     */
    private static final String TITLE = "_title";
    private static final String IMAGE = "_image";
    private static final String ID = "_id";
    private static final String FROM = "_from";

    private Map<String, Object> ext;

    private EnterParams() {
        ext = new HashMap<>();
    }

    public static EnterParams create() {
        return new EnterParams();
    }

    /**
     * Copies the old entries into a fresh map, so later adds on either instance leave the other
     * unchanged, though mutable values stay shared; a null argument yields an empty instance.
     */
    public static EnterParams createNew(EnterParams oldParams) {
        EnterParams enterParams = new EnterParams();
        if (oldParams!=null){
            enterParams.ext.putAll(oldParams.ext);
        }
        return enterParams;
    }

    public static EnterParams create(String id) {
        return create().add(ID, id);
    }

    /**
     * Replaces the empty map with the one JsonUtils.string2Map builds from the JSON text; a null
     * argument keeps the empty map.
     */
    public static EnterParams create(JsonObject ext) {

        EnterParams arguments = new EnterParams();

        if (ext != null) {
            arguments.ext = JsonUtils.string2Map(ext.toString());
        }

        return arguments;
    }

    /**
     * Stores the value as text, so 5 becomes "5", and null becomes "", which getExtStr treats as
     * missing.
     */
    public EnterParams add(String key, Object value) {

        if (value == null) {
            value = "";
        }

        ext.put(key, String.valueOf(value));

        return this;
    }

    public EnterParams addAll(Map<String, ?> map) {

        if (map == null) {
            return this;
        }

        ext.putAll(map);

        return this;
    }

    public EnterParams addAllSerializable(Map<String, ?> map) {
        if (map == null) {
            return this;
        }
        Set<String> mySet = map.keySet();
        for (String key : mySet) {
            Object object = map.get(key);
            // Values that JsonUtils.isBaseClass accepts are kept as objects; other non-null values
            // are stored as their toString, and a rejected null is skipped.
            if (JsonUtils.isBaseClass(object, true)) {
                ext.put(key, object);
            } else if (object != null) {
                ext.put(key, object.toString());
            }
        }
        return this;
    }

    public EnterParams addObject(String key, Object value) {

        if (value == null) {
            value = "";
        }

        ext.put(key, value);

        return this;
    }

    public boolean containsKey(String key) {
        if (TextUtils.isEmpty(key) || ext == null) {
            return false;
        } else {
            return ext.containsKey(key);
        }
    }

    public Map<String, Object> getExt() {
        return this.ext;
    }

    public String getFrom() {
        return getExtStr(FROM);
    }

    public String getId() {
        return getExtStr(ID);
    }

    public String getImage() {
        return getExtStr(IMAGE);
    }

    public String getTitle() {
        return getExtStr(TITLE);
    }

    /**
     * Boolean.parseBoolean does not throw and returns true only for "true" in any letter case, so
     * "1", "yes" or an empty value all give false.
     */
    public boolean getExtBoolean(String key) {
        try {
            return Boolean.parseBoolean(getExtStr(key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Passes 0 as the default, so an empty value parses as 0.0; non-numeric text throws
     * NumberFormatException, which is caught and also yields 0.
     */
    public double getExtDouble(String key) {
        try {
            return Double.parseDouble(getExtStr(key, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }

    /**
     * The cast truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2; values beyond the int
     * range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    public int getExtInt(String key) {
        try {
            return (int) getExtDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;

    }

    public <T> T getExtObj(String key, Class<T> target) {

        return MapInfoHelp.getExtObj(this.ext, key, target);
    }

    public Object getExtObject(String key) {

        try {
            return ext.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getExtStr(String key) {
        return this.getExtStr(key, "");
    }

    // 值为空时返回默认值
    public String getExtStr(String key, Object defaultValue) {
        String result = MapInfoHelp.getExtStr(this.ext, key);
        if (TextUtils.isEmpty(result)) {
            if (defaultValue == null) {
                return null;
            } else {
                result = defaultValue.toString();
            }
        }

        return result;
    }

    public EnterParams setFrom(String from) {
        return this.add(FROM, from);
    }

    public EnterParams setImage(String image) {
        return this.add(IMAGE, image);
    }
    public EnterParams setTitle(String title) {
        return this.add(TITLE, title);
    }
}
