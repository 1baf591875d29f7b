/*
 * Typed shortcuts over Components.find; the first use runs its static registration of every
 * component.
 */
package com.pingan.component;

/**
 * 供外部模块调用
 */
public class ComponentFactory {
    public static AccountComponent getAccountComponent() {
        return Components.find(AccountComponent.class);
    }


    public static MainComponent getMainComponent() {
        return Components.find(MainComponent.class);
    }
}
