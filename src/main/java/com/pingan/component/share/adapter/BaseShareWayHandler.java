package com.pingan.component.share.adapter;

/**
 * Describe: adapter 的基类
 *
 */

public class BaseShareWayHandler implements ShareWayInterface{
}
