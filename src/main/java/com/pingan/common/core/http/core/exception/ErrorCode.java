/*
 * Holds the server result codes that the response converter treats as API errors, gathered into
 * the shared list sServerApiError. The constants are compile-time values, so the static block can
 * add them before their declarations.
 */
package com.pingan.common.core.http.core.exception;

import java.util.ArrayList;

public class ErrorCode {
    // 服务器端返回的错误状态
    public static final ArrayList<Integer> sServerApiError = new ArrayList<>();
    static {
        sServerApiError.add(ErrorCode.CODE_KICKED_OUT);
        sServerApiError.add(ErrorCode.CODE_ARES);
        sServerApiError.add(ErrorCode.CODE_INVALID);
        // 降级
        sServerApiError.add(ErrorCode.CODE_DOWN_GRADE);
        // 限流
        sServerApiError.add(ErrorCode.CODE_FLOW_CONTROL);
    }

    public static final int CODE_KICKED_OUT = -4;

    public final static int CODE_ARES = -100;

    public final static int CODE_INVALID = 403;

    /** 降级 */
    public final static int CODE_DOWN_GRADE = 41766;

    /** 限流 */
    public final static int CODE_FLOW_CONTROL = 41767;

}
