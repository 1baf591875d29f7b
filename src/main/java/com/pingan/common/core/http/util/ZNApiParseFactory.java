/*
 * Turns the annotated fields of a request object into HTTP parameters by reflection, and builds
 * OkHttp request bodies and multipart file parts. parseRequestMap, getRequestBodyMap and
 * getRequestJsonBody each read the declared fields of the object's runtime class. They keep the
 * non-null fields that are marked required or have a non-empty string value. The two map builders
 * also merge in default parameters from HttpDataSource, and isPrivate's class annotation can pick
 * the private default set. getClass and getTypeArguments resolve generic type arguments along a
 * superclass chain.
 */
package com.pingan.common.core.http.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.core.annotation.JsonApiParam;
import com.pingan.common.core.http.core.annotation.MultiDomain;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.encrypt.Md5Utils;
import com.pingan.jar.utils.encrypt.RsaUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ZNApiParseFactory {

    private static final String TAG = ZNApiParseFactory.class.getSimpleName();

    /**
     * Each plain value becomes a form part with OkHttp's multipart/form-data media type.
     */
    public static RequestBody createBodyFromString(String param) {
        return RequestBody.create(MultipartBody.FORM, param);
    }

    /**
     * 获取Type对应的Class
     * @param type type
     * @return Class
     */
    public static Class<?> getClass(Type type) {
        // Type variables, wildcards and null fall through to null; a generic array maps to the
        // array class of its resolved component, e.g. List<String>[] gives List[].class.
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = getClass(componentType);
            if (componentClass != null) {
                return Array.newInstance(componentClass, 0).getClass();
            }
        }
        return null;
    }

    public static Map<String, RequestBody> getRequestBodyMap(ZNApi api) {
        Map<String, RequestBody> descriptionMap = new HashMap<>();
        Class<?> apiClazz = api.getClass();
        Field[] fields = apiClazz.getDeclaredFields();
        for (Field field : fields) {
            ApiParam apiParam = field.getAnnotation(ApiParam.class);
            if (apiParam != null) {
                field.setAccessible(true);
                try {
                    Object valueObject = field.get(api);
                    // A null field is left out, required or not, rather than sent as the text "null".
                    String fieldStrValue = String.valueOf(valueObject);
                    // A non-null value whose string is empty is kept only when required, e.g. ""
                    // with required=false is skipped.
                    if (valueObject != null && (apiParam.required() || !TextUtils.isEmpty(fieldStrValue))) {
                        fieldStrValue = parseStrParam(apiParam, fieldStrValue);
                        descriptionMap.put(field.getName(), createBodyFromString(fieldStrValue));
                    }
                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        // Defaults are added last, so a default with the same name as a field replaces that
        // field's part; parseRequestMap uses the opposite order.
        for (Map.Entry<String, String> entry : HttpDataSource.getInstance().getDefaultParam().entrySet()) {
            descriptionMap.put(entry.getKey(), createBodyFromString(entry.getValue()));
        }
        return descriptionMap;
    }

    public static RequestBody getRequestJsonBody(ZNApi api) {
        // default 设置为字符串 {}
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        Class<?> apiClazz = api.getClass();
        Field[] fields = apiClazz.getDeclaredFields();
        for (Field field : fields) {
            JsonApiParam apiParam = field.getAnnotation(JsonApiParam.class);
            if (apiParam != null) {
                field.setAccessible(true);
                try {
                    Object valueObject = field.get(api);
                    String fieldStrValue = String.valueOf(valueObject);
                    // A null field keeps the default body rather than sending the text "null".
                    if (valueObject != null && (apiParam.required() || !TextUtils.isEmpty(fieldStrValue))) {
                        descriptionBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                fieldStrValue);
                    }

                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        return descriptionBody;
    }

    /**
     * 获取范型类。
     * <pre> {@code
     * class A<T, V> {
     *     class B extends A<String, Integer> {
     *     }
     * }
     * } </pre>
     * <pre> {@code
     * ZNApiParseFactory.getTypeArguments(A.class, B.class) == Array[String.class, Integer.class]
     * } </pre>
     *
     * @param clazz   基类，必须是范型类
     * @param subClazz 子类。
     * @return 子类继承基类参数
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> clazz,
                                                      Class<? extends T> subClazz) {
        // Walks up the generic superclass chain from subClazz, recording which actual argument
        // fills each type parameter of every parameterized supertype; clazz must be a superclass
        // of subClazz, since interfaces are not walked.
        Type type = subClazz;
        ParameterizedType parameterizedType = null;

        Map<TypeVariable<?>, Type> typeVariables = new HashMap<>();
        // Stops once the raw class equals clazz, so type is then either clazz itself or a
        // parameterization of it.
        while (!getClass(type).equals(clazz)) {
            if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                parameterizedType = (ParameterizedType) type;

                Class<?> parameterizedTypeClass = (Class<?>) parameterizedType.getRawType();

                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParameters = parameterizedTypeClass.getTypeParameters();

                // Example: with C<X> extends A<X, Integer> and D extends C<String>, visiting
                // C<String> records X -> String.
                for (int i = 0; i < actualTypeArguments.length; i++) {
                    typeVariables.put(typeParameters[i], actualTypeArguments[i]);
                }

                if (!parameterizedTypeClass.equals(clazz)) {
                    type = parameterizedTypeClass.getGenericSuperclass();
                }
            }
        }

        // type 有可能是parameterizedType，也可能是指定的基类参数。
        Type[] typeArguments;
        // If subClazz is clazz itself, its bare type parameters are used and, having no mapping,
        // end up as null entries.
        if (type instanceof Class) {
            typeArguments = ((Class<?>) type).getTypeParameters();
        } else {
            typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        }

        // 子类参数可能间接继承的基类参数
        List<Class<?>> typeArgumentsList = new ArrayList<>();
        for (Type typeArgument : typeArguments) {
            Type resultType = typeArgument;
            // Follows variable-to-variable links; in the example above A's arguments [X, Integer]
            // resolve to [String, Integer]. An unbound variable stays a TypeVariable, for which
            // getClass gives null.
            while (typeVariables.containsKey(resultType)) {
                resultType = typeVariables.get(resultType);
            }
            typeArgumentsList.add(getClass(resultType));
        }
        return typeArgumentsList;
    }

    /**
     * 是否私密
     * @param api api
     * @return boolean
     */
    public static boolean isPrivate(ZNApi api) {
        // The annotation is looked up on the runtime class; if it is absent, the API counts as not
        // private.
        MultiDomain multiDomain = api.getClass().getAnnotation(MultiDomain.class);
        if (multiDomain == null) return false;
        return multiDomain.isPrivate();
    }

    /**
     * 解析请求
     * @param api api
     * @return Map
     */
    public static Map<String, String> parseRequestMap(ZNApi api, boolean byPassDefaultParam) {
        // Defaults go in first and fields after, so a field overrides a default of the same name;
        // byPassDefaultParam=true leaves only the field values.
        Map<String, String> requestMap = new HashMap<>();
        if (!byPassDefaultParam) {
            // 参数加密，这里用了isPrivate
            if (EnvConfig.isPrivateTag() && isPrivate(api)) {
                requestMap.putAll(HttpDataSource.getInstance().getPrivateDefaultParam());
            } else {
                requestMap.putAll(HttpDataSource.getInstance().getDefaultParam());
            }
        }
        Class<?> apiClazz = api.getClass();
        Field[] fields = apiClazz.getDeclaredFields();
        for (Field field : fields) {
            ApiParam apiParam = field.getAnnotation(ApiParam.class);
            if (apiParam != null) {
                field.setAccessible(true);
                try {
                    Object valueObject = field.get(api);
                    String fieldStrValue = String.valueOf(valueObject);
                    // A null field is left out (neither sent nor signed) rather than sent as "null".
                    if (valueObject != null && (!TextUtils.isEmpty(fieldStrValue) || apiParam.required())) {
                        fieldStrValue = parseStrParam(apiParam, fieldStrValue);
                        requestMap.put(field.getName(), fieldStrValue);
                    }
                } catch (IllegalAccessException e) {
                    ZNLog.e(TAG, e.getMessage());
                }
            }
        }
        return requestMap;
    }

    /**
     * Applies MD5 first and RSA second, so with both flags set the RSA input is the MD5 result
     * rather than the raw value; default parameters never pass through here.
     */
    private static String parseStrParam(ApiParam apiParam, String fieldStrValue) {
        String resStr = fieldStrValue;
        if (apiParam.md5Signed()) {
            resStr = Md5Utils.md5(resStr);
        }
        if (apiParam.rsaEncrypt()) {
            resStr = RsaUtils.getInstance().encrypt(resStr);
        }
        return resStr;
    }

    /**
     * Reads the bytes from picPath but takes the MIME type from fileUri through the app's
     * ContentResolver, so both must refer to the same content; the part's filename is the last
     * segment of picPath.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String picPath, Uri fileUri) {
        File file = new File(picPath);
        ContentResolver contentResolver = Utils.getApp().getApplicationContext().getContentResolver();
        String typeDesc = contentResolver.getType(fileUri);
        ZNLog.i("devuser", "prepareFilePart = " + typeDesc);
        RequestBody requestFile = RequestBody.create(MediaType.parse(typeDesc), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public static MultipartBody.Part prepareFilePart(String partName, String picPath, String mimeType) {
        File file = new File(picPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Includes the default parameters.
     */
    public static Map<String, String> parseRequestMap(ZNApi api) {
        return parseRequestMap(api, false);
    }

}
