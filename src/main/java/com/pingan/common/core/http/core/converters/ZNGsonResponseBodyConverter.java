/*
 * Retrofit converter that parses a response body with a Gson TypeAdapter and turns selected server
 * result codes into exceptions. When the parsed object is a BaseResult whose code is nonzero and
 * listed in ErrorCode.sServerApiError, convert throws ZNApiException with that code and message.
 * Any other result, including other nonzero codes, is returned as parsed.
 */
package com.pingan.common.core.http.core.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.pingan.common.core.http.core.exception.ErrorCode;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.model.BaseResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Response Body Converter
 */
public class ZNGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    /**
     * Package-private, so instances come only from code in this package.
     */
    ZNGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T t = adapter.read(jsonReader);
            if (t instanceof BaseResult) {
                int code = ((BaseResult) t).getCode();
                // A zero code is never checked against the list; for example, code 403 throws,
                // while code 1 returns the parsed object.
                if (code != 0) {
                    if (ErrorCode.sServerApiError.contains(code)) {
                        throw new ZNApiException(code, ((BaseResult) t).getMessage());
                    }
                }
            }
            return t;
        } finally {
            // Closing in finally releases the body after a successful parse and also when reading
            // or the error check throws.
            value.close();
        }
    }

}
