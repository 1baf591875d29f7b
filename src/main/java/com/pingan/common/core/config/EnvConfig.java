/*
 * Loads app configuration once per process into static maps that callers then query by key. The
 * environment tag comes first from the "config_tag" entry in the "zhiniao_config" preferences and
 * otherwise from the current environment, which starts as "stg1". The tag and its built map go
 * into configMap. The tag given to initConfig goes into extraConfigMap along with a second built
 * map. Call init before getConfig, getExtra, isPrivateTag or getCurrentEnv, because those read
 * fields that only initConfig fills.
 */
package com.pingan.common.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.pingan.common.core.log.ZNLog;

import java.util.HashMap;

/**
 * 保存不同环境的配置
 */
public class EnvConfig {

	private static final String TAG = "a";

	/**
	 * Filled only by initConfig, so getConfig returns null for every key until init has run.
	 */
	private static HashMap<String, String> configMap = new HashMap<String, String>();
	/**
	 * Filled by setConfigTag from the tag passed to initConfig, not from the saved tag.
	 */
	private static HashMap<String, String> extraConfigMap = new HashMap<String, String>();

	private static String currentEnv = "stg1";
	private static boolean initialized;

	public static void init(Context context) {
		initConfig(context, "stg1");
	}

	/**
	 * A missing key yields "" rather than null, so callers test with TextUtils.isEmpty.
	 */
	private static void readSavedConfigTag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("zhiniao_config", Context.MODE_PRIVATE);
		savedConfigTag = prefs.getString("config_tag", "");
	}

	public static String getExtra(String key) {
		return extraConfigMap.get(key);
	}

	private static void setConfigTag(String configTag) {
		HashMap<String, String> tmpMap;
		// Only the exact string "priprd" builds the "prd" map. Any other tag, including the "stg1"
		// passed by init, builds the "stg1" map.
		if (configTag.equals("priprd")) {
			tmpMap = buildConfigMap("prd");
		} else {
			tmpMap = buildConfigMap("stg1");
		}

		extraConfigMap.put("CONFIG_TAG", configTag);
		extraConfigMap.putAll(tmpMap);
	}

	public static String getConfig(String key) {
		return configMap.get(key);
	}

	private static String savedConfigTag = null;

	/**
	 * 判断是否为隐视化
	 */
	public static boolean isPrivateTag() {
		String tag = savedConfigTag;
		if (TextUtils.isEmpty(tag)) {
			return false;
		}
		// Lowercasing first makes the prefix test case-insensitive, so "PriPrd" returns true. An
		// empty or unset tag returns false.
		tag = tag.toLowerCase();
		return tag.startsWith("pri");
	}

	private static void initConfig(Context context, String env) {
		ZNLog.w(TAG, TAG + ".init() IS_INIT=" + initialized + ": " + context);
		if (context == null || TextUtils.isEmpty(env)) {
			ZNLog.i(TAG, "There is no Context. Is this on the lock screen?");
			return;
		}
		// Once set, later init calls return here and never re-read preferences.
		if (initialized) {
			return;
		}

		// 1、优先考虑从本地保存的配置文件获取configTag
		readSavedConfigTag(context);

		// 2、用户未设置过，则判断入参configTag
		if (TextUtils.isEmpty(savedConfigTag)) {
			if (env != null && !"".equals(env.trim())) {
				// With no saved tag, currentEnv is still its initial "stg1" at this point, so both
				// fields end up "stg1".
				savedConfigTag = currentEnv;
				configMap.put("CONFIG_TAG", env);
				ZNLog.w(TAG, "当前配置的环境configTag=" + savedConfigTag);
			}
		} else {
			configMap.put("CONFIG_TAG", savedConfigTag);
		}

		// From here currentEnv follows the saved tag when one exists; otherwise it takes the
		// default "stg1" given in its declaration.
		currentEnv = savedConfigTag;

		initialized = true;

		HashMap<String, String> tmpMap = buildConfigMap(currentEnv);

		if (tmpMap == null) {
			throw new RuntimeException("config " + savedConfigTag + " not found");
		} else {
			configMap.putAll(tmpMap);
		}

		// 设置configTag相关到extra开头的常量中
		setConfigTag(env);

		ZNLog.i(TAG, "init " + TAG + " end =======================");
	}

	public static boolean isTestEnv() {
		String env = getCurrentEnv();
		// Any tag other than "prd" or "beta" counts as a test environment, including "stg1". A
		// null tag does not.
		return env != null && !env.equals("prd") && !env.equals("beta");
	}

	public static HashMap<String, String> buildConfigMap(String env) {
		// A new store is created on each call, so the entries put below apply only to this call's
		// map.
		ConfigStore store = new AppConfigStore();
		HashMap<String, String> tmpHashMap = store.getConfigMap();
		tmpHashMap.put("Plugin_DEBUG", "true");
		tmpHashMap.put("LOG_CRASH", "1");
		tmpHashMap.put("ENCRYPT_FLAG", "true");

		tmpHashMap.put("USER_AGENT", "SampleClient");
		tmpHashMap.put("CHANNEL", MetaDataUtils.getMetaDataInApp("APP_CHANNEL"));
		tmpHashMap.put("HTML_RESOURCE_VER", "100");
		tmpHashMap.put("RESOURCE", "android");
		tmpHashMap.put("H5_DIR", "net");
		tmpHashMap.put("WX_MINI_PROGRAM", "WX_MINI_PROGRAM_ID_PLACEHOLDER");
		return tmpHashMap;
	}

	public static String getCurrentEnv() {
		return currentEnv;
	}
}
