/*
 * Builds a placeholder DataResult for a class named at runtime. getResponse loads the class by
 * name, has getObject fill a fresh instance, and wraps it with code 0 and message "ok". getObject
 * creates the instance through the no-argument constructor, then walks its own fields plus those
 * of up to five superclasses. It sets String fields to "", leaves primitives and enums at their
 * defaults, and builds every other field type the same way, recursively. A failure in getResponse
 * yields null; a failure inside getObject yields null only for the object being built.
 */
package com.pingan.common.core.http.util;

import android.text.TextUtils;

import com.pingan.common.core.model.DataResult;
import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 模拟仿制报文生成器
 */
public class ResponseGenerator {
    public static final String TAG = "ResponseGenerator";

    /**
     *
     * @param className className
     * @return return response
     */
    public static DataResult getResponse(String className) {
        // An empty or null name returns null before any reflection is attempted.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        DataResult response = null;
        try {
            response = new DataResult();
            // An unknown name makes Class.forName throw, and the catch turns that into a null
            // result.
            Class<?> aClass = Class.forName(className);
            Object object = getObject(aClass);
            response.setCode(0);
            response.setMessage("ok");
            response.setData(object);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            return null;
        }
        return response;
    }

    /**
     *
     * @param tClass 自定义Class
     * @param <T> T
     * @return 自定义Object
     */
    private static <T> Object getObject(Class<T> tClass) {
        if (tClass == null) {
            return null;
        }
        Object data = null;
        try {
            // Only the exact List and Map types get empty ArrayList and HashMap. Any other
            // interface or abstract type, a Set field for example, cannot be instantiated and
            // stays null.
            if ("java.util.List".equals(tClass.getCanonicalName())) {
                return new ArrayList<>();
            } else if ("java.util.Map".equals(tClass.getCanonicalName())) {
                return new HashMap<>();
            } else if (tClass.isInterface() || Modifier.isAbstract(tClass.getModifiers())) {
                return null;
            }

            List<Field> totalField = new ArrayList<>();
            int i = 0;  // 最多向上收集5级父类的属性
            Class<?> superclass = tClass.getSuperclass();
            // Example: for C extends B extends A, the loop collects fields from B, then A, and
            // stops at Object. In a chain deeper than five, fields above the fifth superclass keep
            // whatever the constructor gave them.
            while (superclass != null && !("java.lang.Object".equals(superclass.getCanonicalName())) && i < 5) {
                Field[] declaredFields = superclass.getDeclaredFields();
                if (declaredFields != null && declaredFields.length > 0) {
                    totalField.addAll(new ArrayList<>(Arrays.asList(declaredFields)));
                }
                superclass = superclass.getSuperclass();
                i++;
            }
            // newInstance needs an accessible no-argument constructor; without one it throws and
            // this call returns null.
            T t = tClass.newInstance();

            Field[] declaredFields = tClass.getDeclaredFields();
            if (declaredFields != null && declaredFields.length > 0) {
                totalField.addAll(new ArrayList<>(Arrays.asList(declaredFields)));
            }

            for (Field field : totalField) {
                // Static fields belong to the class rather than the instance, so they are left
                // alone.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == null) {
                    continue;
                }
                // Boxed types such as Integer are neither primitive, String nor enum, so they fall
                // to the recursive branch; having no no-argument constructor, they end up null.
                if (type.isPrimitive() || "String".equals(type.getSimpleName()) || type.isEnum()) {
                    if ("String".equals(type.getSimpleName())) {
                        field.set(t, "");
                    }
                    ZNLog.i(TAG, "getObject: type = " + type + "，属于String、枚举或基本数据类型");
                } else {
                    // Nested objects are built depth-first and assigned, so a failed nested build
                    // simply leaves that field null.
                    Object object = getObject(type);
                    field.set(t, object);
                }
            }
            data = t;
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return data;
    }
}
