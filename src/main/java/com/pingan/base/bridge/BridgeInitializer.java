/*
 * Singleton that binds each bridge interface to its implementation class name. registerBridges
 * must run before BridgeRegistry lookups, or those lookups get the fallback proxy.
 */
package com.pingan.base.bridge;

public class BridgeInitializer {

    private static final BridgeInitializer instance = new BridgeInitializer();

    private BridgeInitializer() {
    }

    public static BridgeInitializer getInstance() {
        return instance;
    }

    public void registerBridges() {
        BridgeRegistry.register(HostBridge.class, "com.pingan.course.module.startup.HostBridgeImpl");
        BridgeRegistry.register(AiBridge.class, "com.pingan.course.module.ai.AIBridgeImpl");
    }
}
