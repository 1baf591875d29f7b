package com.pingan.common.ui.imgload.listener;

/**
 *  加载图片监听类
 */
public interface LoadListener {

}
