/*
 * Holds the launch parameters for the built-in browser as a Serializable bean; only type, url,
 * backType and title have setters or getters here, and the remaining fields keep their defaults.
 */
package com.pingan.common.core.bean.web;

import java.io.Serializable;
import java.util.Map;

/**
 * 内置浏览器启动参数
 */
public class WebPage implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields change; changing it makes
     * older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 4791050256493202298L;
    private PageType type;
    boolean isNoTitle;
    private String id;
    private String title;
    private String desc;
    private String thumbUrl;
    private String url;
    private String paperNo;
    private String attemptId;
    private String resultId;
    private String answerPassword;
    private String answername;
    private int titleStyle;
    private BackType backType;
    String dataEx;
    private String from;

    /**
     * Defaults to true, unlike the other boolean flags, which start false.
     */
    private boolean isMatchParent = true;
    private boolean showClose;
    /**
     * Also defaults to true.
     */
    private boolean isShowLoading = true;
    private boolean needReload;
    private String htmlText;
    /**
     * Every value must be Serializable, and the concrete map must be too, or serializing the whole
     * WebPage fails.
     */
    private Map<String, Serializable> ext;

    public void setType(PageType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBackType(BackType backType) {
        this.backType = backType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
