package com.pingan.base.activity;

/**
 * 空的标记接口
 */
public interface ActivityMarker {
}
