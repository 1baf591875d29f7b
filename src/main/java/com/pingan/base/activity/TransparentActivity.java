/*
 * Hosts a fragment passed through the ViewHelper singleton's fragment slot, full-screen when
 * asked. Back presses go to a PublicBaseFragment first, and touches reaching the activity are not
 * consumed. When UTestMobileIssueSettings.IS_SMART_ROTATION is set, system auto-rotation is
 * switched on at destroy.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

/**
 * 启动intent的时候携带一个fragment(利用ViewHelper传递引用)
 */
public class TransparentActivity extends BaseActivity {
	private Fragment hostFragment;

	@Override
	public void onBackPressed() {
		if (hostFragment instanceof PublicBaseFragment) {
			PublicBaseFragment fragment = (PublicBaseFragment) hostFragment;
			if (fragment.onBackPressed()) {
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// full_screen defaults to false; the window flag is set before super.onCreate runs.
		if (getIntent().getBooleanExtra("full_screen",false)){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			hostFragment = ViewHelper.getInstance().fragment;
			if (hostFragment != null) {
				// The intent's "hash" extra must equal the fragment's hashCode, otherwise the
				// activity finishes; this early return leaves the ViewHelper slot set.
				if (hostFragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
					ZNLog.e(TransparentActivity.class.toString(), "fragment wrong " + hostFragment);
					this.finish();
					return;
				} else {
					getSupportFragmentManager().beginTransaction().add(android.R.id.content, hostFragment).commitAllowingStateLoss();
				}
			}
		} else {
			// A restored activity has no fragment in the slot to show, so it finishes without
			// adding anything.
			this.finish();
		}
		ViewHelper.getInstance().fragment = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
			// Writes 1 to the system accelerometer rotation setting, turning auto-rotate on;
			// writing Settings.System values needs the WRITE_SETTINGS permission.
			Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
