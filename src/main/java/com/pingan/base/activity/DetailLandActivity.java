/*
 * Shows a fragment passed through the ViewHelper singleton's fragment slot as full-screen content,
 * in reverse landscape on notched screens when the caller asks for it. Back presses go to a
 * PublicBaseFragment first, and touches reaching the activity are not consumed.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.NotchScreenUtils;

public class DetailLandActivity extends BaseActivity {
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
		super.onCreate(savedInstanceState);
		//全屏界面
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		boolean coverNotchScreen = intent.getBooleanExtra("coverNotchScreen", false);
		// Reverse landscape is requested only when the device reports a notch and the caller set
		// coverNotchScreen, which defaults to false.
		if (NotchScreenUtils.hasNotchScreen(this) && coverNotchScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		}
		if (savedInstanceState == null) {
			hostFragment = ViewHelper.getInstance().fragment;
			if (hostFragment != null) {
				// The intent's "hash" extra must equal the handed-over fragment's hashCode,
				// otherwise the activity finishes; this early return leaves the ViewHelper slot
				// set.
				if (hostFragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
					ZNLog.e(DetailLandActivity.class.toString(), "fragment wrong " + hostFragment);
					this.finish();
					return;
				} else {
					getSupportFragmentManager().beginTransaction().add(android.R.id.content, hostFragment).commitAllowingStateLoss();
				}
			}
		} else {
			// A recreated activity (saved state present) has no fragment in the slot to show, so
			// it toasts and finishes.
			ToastUtils.show(this, "DetailActivity no branch ", Toast.LENGTH_LONG);
			this.finish();
		}
		// Clearing the slot means each handed-over fragment is taken once.
		ViewHelper.getInstance().fragment = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
