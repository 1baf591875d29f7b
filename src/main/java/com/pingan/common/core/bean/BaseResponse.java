package com.pingan.common.core.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base of the response beans; its fields serialize along with every subclass's.
 */
public class BaseResponse implements Serializable {


    /**
     * Uses the runtime class name, so each subclass gets its own tag, e.g. "AnchorLiveRoom".
     */
    protected final String TAG = getClass().getSimpleName();

    private String code;// 错误代码
    private String message;// 提示、错误信息
    /** 以下属性业务无关，勿动 */
    private String url;// 播放url
    private JSONObject object;
    private int currentPage;// 请求时传递过来的当前页面
    private int ReceivePacketType; // 标识当前请求数据是实时的，还是历史的
    /**
     * 以下属性业务无关，勿动
     */
    private String callback;
    /**
     * 以下属性业务无关，勿动
     */
    private String result;

    // 异常
    private int exceptionType = 8;

    /**
     * 设置code
     *
     * @param code the code to set
     */
    public void setCode(String code) {
        // Plain setter with no validation; null is stored as given.
        this.code = code;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
