/*
 * Supplies the key/value configuration map that EnvConfig merges into its lookup tables.
 */
package com.pingan.common.core.config;

import java.util.HashMap;

/**
 * 配置文件的容器接口
 */
public interface ConfigStore {
	public HashMap<String, String> getConfigMap();
}
