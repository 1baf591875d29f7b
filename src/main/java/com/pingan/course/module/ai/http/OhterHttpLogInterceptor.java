/*
 * Logs each OkHttp exchange after it completes: the request line with its body decoded as UTF-8,
 * then the response body. Both bodies are read from copies, so the request already sent and the
 * response handed back keep their content. Any failure while logging is swallowed, and the
 * response is returned unchanged.
 */
package com.pingan.course.module.ai.http;

import com.pingan.common.core.log.ZNLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class OhterHttpLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        Response response = chain.proceed(request);

        try{
            final Charset UTF8 = Charset.forName("UTF-8");

            StringBuilder builder = new StringBuilder();
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            // A request without a body (for example a GET) logs its line alone.
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                builder.append(buffer.clone().readString(UTF8));
            }

            ZNLog.d("OhterHttpLogInterceptor", request.toString() + " " + builder.toString());

            BufferedSource source = response.body().source();
            // Pulls the whole response body into memory, so the clone below reads all of it while
            // the body itself is still unread for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buf = source.buffer();
            String result = buf.clone().readString(UTF8);
            ZNLog.d("OhterHttpLogInterceptor", "" + result);
        }catch (Exception e){

        }

        return response;
    }
}
