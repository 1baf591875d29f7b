/*
 * Single callback that CacheRouterHelper.skip invokes with an Activity.
 */
package com.pingan.component.router.cache;

import android.app.Activity;

public interface CacheRouterI {

    void skip(Activity activity);
}
