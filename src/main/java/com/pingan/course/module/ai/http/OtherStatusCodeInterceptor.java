/*
 * Turns responses into exceptions in two ways. An unsuccessful HTTP response whose code is in
 * sStatusCodeArray throws StatusCodeException. A successful response whose JSON body parses to a
 * JGSdkGenericResp with a code in sOtherStatusCodeArray throws OtherStatusCodeException carrying
 * the body's message, which OtherApiErrorHandler shows to the user. Everything else, including
 * unlisted failure codes and bodies that don't parse, is returned unchanged.
 */
package com.pingan.course.module.ai.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingan.common.core.http.core.exception.StatusCodeException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class OtherStatusCodeInterceptor implements Interceptor {

    private Gson gson = new GsonBuilder().create();
    private static final ArrayList<Integer> sStatusCodeArray = new ArrayList<>();

    static {
        // These are HTTP statuses, checked only on unsuccessful responses; a failure code not
        // listed here, such as 400, passes through as a normal response.
        sStatusCodeArray.add(401);
        sStatusCodeArray.add(403);
        sStatusCodeArray.add(404);
        sStatusCodeArray.add(405);
        sStatusCodeArray.add(408);
        sStatusCodeArray.add(413);
        sStatusCodeArray.add(500);
        sStatusCodeArray.add(502);
        sStatusCodeArray.add(503);
        sStatusCodeArray.add(504);
    }

    private static final ArrayList<Integer> sOtherStatusCodeArray = new ArrayList<>();

    static {
        //人脸服务的公共错误码
        sOtherStatusCodeArray.add(10000);
        sOtherStatusCodeArray.add(10015);
        sOtherStatusCodeArray.add(10016);
        sOtherStatusCodeArray.add(10017);

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        //http error
        if (!response.isSuccessful() && sStatusCodeArray.contains(response.code())) {
            throw new StatusCodeException(response.request().url().toString(), response.code());
        }
        //自己组装的错误码
        if (response.isSuccessful()) {
            JGSdkGenericResp resp = null;
            try {
                Charset UTF8 = Charset.forName("UTF-8");
                BufferedSource source = response.body().source();
                // Buffers the whole body and reads a clone, so the caller can still read the body
                // in full.
                source.request(Long.MAX_VALUE);
                Buffer ob = source.buffer();
                String result = ob.clone().readString(UTF8);
                // A parse failure is swallowed and leaves resp null, which lets the response
                // through.
                resp = gson.fromJson("" + result, JGSdkGenericResp.class);
            } catch (Exception e) {
            }

            // For example, a 200 response whose body has code 10017 throws an exception with
            // status code 10017 and the body's message as its log message.
            if (resp != null && sOtherStatusCodeArray.contains(resp.getCode())) {
                OtherStatusCodeException exception = new OtherStatusCodeException(response.request().url().toString(), resp.getCode());
                exception.setLogMessage(resp.getMessage());
                throw exception;
            }
        }

        return response;
    }
}
