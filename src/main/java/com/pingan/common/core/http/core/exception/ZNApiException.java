package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * A server business error: the reply's code is one of ErrorCode.sServerApiError.
 */
public class ZNApiException extends IOException {
    /**
     * This is the server's business code, not the HTTP status.
     */
    private final int code;

    /**
     * IOException lets it pass out of converters and interceptors as a call failure.
     */
    public ZNApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
