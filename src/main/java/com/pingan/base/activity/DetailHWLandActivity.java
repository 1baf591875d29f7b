/*
 * Full-screen host for one fragment from ViewHelper's shared slot, added to android.R.id.content
 * after the same hashCode check against the "hash" extra. The fragment is kept only in a local
 * variable, so back presses are not forwarded to it here.
 */
package com.pingan.base.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.toast.ToastUtils;
import com.pingan.common.core.log.ZNLog;

public class DetailHWLandActivity extends BaseActivity {

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full screen is always applied, and after super.onCreate rather than before it.
		super.onCreate(savedInstanceState);
		//to full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (savedInstanceState == null) {
            Fragment contentFragment = ViewHelper.getInstance().fragment;
            if (contentFragment != null) {
	            if(contentFragment.hashCode() != getIntent().getIntExtra("hash", 0)){
		            ZNLog.e(DetailHWLandActivity.class.toString(), "fragment wrong "+contentFragment);
		            finish();
		            return;
	            }
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment).commitAllowingStateLoss();
            }
        } else {
	        // On recreation a long toast is shown and the activity finishes.
	        ToastUtils.show(DetailHWLandActivity.this,"DetailActivity no branch ", Toast.LENGTH_LONG);
            finish();
        }

        // Not reached after a hash mismatch, which returns first.
        ViewHelper.getInstance().fragment = null;

	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches reaching the activity are reported as unhandled.
		return false;
	}

}
