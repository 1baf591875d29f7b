/*
 * Picks the log store by environment: the recording ServiceLogStore in the test environment,
 * otherwise the no-op store, which holds nothing and reports disabled.
 */
package com.pingan.common.ui.log;

import com.pingan.common.core.config.EnvConfig;
import com.pingan.common.core.debug.DebugPrinter;
import com.pingan.common.ui.log.store.NoOpLogStore;
import com.pingan.common.ui.log.store.ServiceLogStore;

public class LogManager {
	
	
	public static DebugPrinter getLogStore() {
		if (EnvConfig.isTestEnv()) {
			return ServiceLogStore.getInstance();
		} else{
			return NoOpLogStore.getInstance();
		}
	}
	
}
