/*
 * Lazily creates one RequestSigner and builds the common signing parameters for a request. The
 * private constructor runs initFields, which resets two static counters and obtains a Gson
 * instance; getInstance is the only caller. buildSignParams returns a new map of six fixed keys,
 * and reads each value from the RegulatoryManager singleton at call time.
 */
package com.pingan.course.module.ai.regulatoryplatform.util;

import com.google.gson.Gson;
import com.pingan.common.core.util.JsonUtils;
import com.pingan.course.module.ai.regulatoryplatform.RegulatoryManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class RequestSigner {

    private static RequestSigner instance;

    private static AtomicLong nonceCounter;
    private static AtomicLong timestampCounter;

    /** Gson实例 **/
    private Gson gson;

    /** 构造函数 **/
    private RequestSigner() {
        // 初始化参数
        initFields();
    }

    /** 获取该类的唯一实例 **/
    public static RequestSigner getInstance() {
        // Every call takes the class lock, so the null check and the creation cannot interleave
        // between threads, and only one instance is ever built.
        synchronized (RequestSigner.class) {
            if (instance == null) {
                instance = new RequestSigner();
            }
            return instance;
        }
    }

    /** 初始化参数 **/
    private void initFields() {
        nonceCounter = new AtomicLong(0);
        timestampCounter = new AtomicLong(0);

        gson = JsonUtils.getGson2Map();
    }

    /**
     * 构造签名参数
     */
    public Map<String, String> buildSignParams(Map<String, String> requestParams) {
        Map<String, String> commonParams = new HashMap<String, String>();

        commonParams.put("sign", RegulatoryManager.getInstance().getSign());
        commonParams.put("timestamp", RegulatoryManager.getInstance().getTimeStamp());
        commonParams.put("version", RegulatoryManager.getInstance().getVersion());
        commonParams.put("appId", RegulatoryManager.getInstance().getAppId());
        commonParams.put("idCardNum", RegulatoryManager.getInstance().getCardId());
        commonParams.put("nonce", RegulatoryManager.getInstance().getNonce());
        return  commonParams;
    }
}
