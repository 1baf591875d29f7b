package com.pingan.component.share.adapter;

/**
 * Describe: adapter接口
 * 各个实现子类去实现此接口
 *
 */

public interface ShareWayInterface { }
