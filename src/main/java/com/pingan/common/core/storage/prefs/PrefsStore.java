/*
 * Base for named preference stores: the name passed by a subclass picks the SPUtils store that
 * prefs wraps.
 */
package com.pingan.common.core.storage.prefs;

import com.blankj.utilcode.util.SPUtils;

public abstract class PrefsStore {

    protected final SPUtils prefs;

    public PrefsStore(String name) {
        prefs = SPUtils.getInstance(name);
    }

}
