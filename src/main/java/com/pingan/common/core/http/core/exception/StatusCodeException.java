/*
 * Carries the failing request's URL and HTTP status as an IOException, so it travels the same
 * error path as network failures; the message reads "HTTP 404 " followed by the URL.
 */
package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * An HTTP status the app treats as failure (see StatusCodeInterceptor).
 */
public class StatusCodeException extends IOException {
    private final String url;
    private final int statusCode;

    public StatusCodeException(String url, int statusCode) {
        super("HTTP " + statusCode + " " + url);
        this.url = url;
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
