/*
 * Reads okhttp MultipartBody requests for inspection and logging. getApiParams maps each
 * multipart/form-data part's name, taken from its form-data header value, to that part's body read
 * as UTF-8 text. getBodyLog renders each part's headers, plus the body of small or form-data
 * parts, into one string. Both copy bodies out by writing them into an okio Buffer. Both catch any
 * exception and log it: getApiParams returns whatever it had built so far, and getBodyLog returns
 * an empty string.
 */
package com.pingan.common.core.http.util;

import com.pingan.common.core.log.ZNLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public class MultipartBodyUtil {
    public static HashMap<String, String> getApiParams(MultipartBody multipartBody) {
        HashMap<String, String> map = new HashMap<>();
        try {
            List<MultipartBody.Part> parts = multipartBody.parts();
            // Names are appended once per matching header; a part's own name is the last one
            // appended, as skipped parts add none.
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                MultipartBody.Part part = parts.get(i);
                RequestBody body = part.body();
                MediaType type = body.contentType();
                // Only parts whose own body type is multipart/form-data are read. A plain-text or
                // JSON part, for example, is skipped and adds nothing to the map.
                if (type != null && "multipart".equals(type.type()) && "form-data".equals(type.subtype())) {
                    Headers headers = part.headers();
                    if (headers != null) {
                        Set<String> names = headers.names();
                        for (String name : names) {
                            String value = headers.get(name);
                            // Example: form-data; name="user" becomes user once the prefix, the
                            // quotes and any carriage return are stripped. A value that also
                            // carries ; filename="a.png" becomes user; filename=a.png.
                            if (value != null && value.contains("form-data; name=")) {
                                String partName = value.replace("form-data; name=", "")
                                        .replace("\"", "")
                                        .replace("\r", "");
                                nameList.add(partName);
                            }
                        }
                        // The whole body is written into the buffer and decoded at once as UTF-8.
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        String json = buffer.readUtf8();
                        // If no name has been appended yet, get(-1) throws, and the catch returns
                        // the map built so far. A later part with an equal name overwrites the
                        // earlier entry.
                        map.put(nameList.get(nameList.size() - 1), json);
                    }
                }
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return map;
    }

    public static String getBodyLog(MultipartBody multipartBody) {
        try {
            List<MultipartBody.Part> parts = multipartBody.parts();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                MultipartBody.Part part = parts.get(i);
                RequestBody body = part.body();
                Headers headers = part.headers();
                if (headers != null) {
                    Set<String> names = headers.names();
                    for (String name : names) {
                        sb.append(name);
                        sb.append(":");
                        String value = headers.get(name);
                        if (value != null) {
                            sb.append(value);
                            sb.append("\n");
                        }
                    }
                    // A blank line separates a part's headers from its body text.
                    sb.append("\n");
                }
                // 只读取不超过5KB或multipart/form-data类型的内容
                MediaType type = body.contentType();
                // contentLength() is -1 when the length is unknown, so such a part also counts as
                // small. For example, a 4096-byte part is read, while a 10000-byte non-form-data
                // part is skipped and only its headers appear.
                if (part.body().contentLength() <= 5 * 1024
                        || type != null && "multipart".equals(type.type()) && "form-data".equals(type.subtype())) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    sb.append(buffer.readUtf8());
                }
                // Each part ends with a newline even when its body was skipped.
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            return "";
        }
    }
}
