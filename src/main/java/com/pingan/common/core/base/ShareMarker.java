package com.pingan.common.core.base;

/**
 * 标记接口
 */
public interface ShareMarker {

}
