/*
 * Base class for the component events. It carries an optional description and Class, both null
 * until set, and every subclass inherits them.
 */
package com.pingan.component.event;

/**
 * desc: 根事件，为了子类公用一个类型，某些情况下，可以给与额外的数据
 */
public class ComponentEvent {

    private String desc;
    private Class clazz;

    public Class getClazz() {
        return clazz;
    }

    public String getDesc() {
        return desc;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
