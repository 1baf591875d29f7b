/*
 * Plugs into Retrofit as a converter factory built around one caller-supplied Gson. For replies it
 * returns a converter for every type, and Retrofit uses the first factory that answers, so any
 * converter factory added after this one is never asked. For request bodies it serialises any
 * object to a UTF-8 JSON body.
 */
package com.pingan.common.core.http.core.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives Retrofit the ZNGsonResponseBodyConverter for every reply type, and @Body objects as JSON.
 */
public final class ZNGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private ZNGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ZNGsonConverterFactory create(Gson gson) {
        return new ZNGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The TypeAdapter is resolved once here, when Retrofit builds the converter, and reused
        // for each reply.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ZNGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Declared types and annotations are ignored; gson.toJson uses the value's runtime class,
        // and a null value becomes the JSON text null.
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value));
            }
        };
    }
}
