package com.pingan.base.bridge;

/**
 * 所有可注册桥接接口的标记接口
 */
public interface BridgeService {
}
