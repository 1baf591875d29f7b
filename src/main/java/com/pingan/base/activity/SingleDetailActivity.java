/*
 * Reuses a running DetailActivity for a new fragment handed over through ViewHelper's slot, adding
 * it over the content view when its hashCode matches the "hash" extra.
 */
package com.pingan.base.activity;

import android.content.Intent;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.log.ZNLog;

/**
 * 动态更换的fragment
 */
public class SingleDetailActivity extends DetailActivity {

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent below would return the launch intent and compare against
		// its hash.
		setIntent(intent);
		contentFragment = ViewHelper.getInstance().fragment;
		if (contentFragment != null) {
			if (contentFragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
				ZNLog.e(SingleDetailActivity.class.toString(), "fragment wrong " + contentFragment);
				this.finish();
				return;
			} else {
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment).commitAllowingStateLoss();
			}
		}
		ViewHelper.getInstance().fragment = null;
	}
}
