/*
 * Hosts one fragment from ViewHelper's shared slot like DetailActivity, without full-screen or
 * menu handling, and logs lifecycle steps at error level. The fragment is added to
 * android.R.id.content only when its hashCode matches the "hash" intent extra. It gets the first
 * chance at back presses.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

public class DetailHWActivity extends BaseActivity {

    private Fragment contentFragment;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        ZNLog.e("DetailHWActivity", "onCreate");

        if (bundle == null) {
            contentFragment = ViewHelper.getInstance().fragment;
            if (contentFragment != null) {
                // A mismatch, including a missing extra read as 0, finishes the activity before
                // the slot is cleared.
                if (contentFragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    ZNLog.e(DetailHWActivity.class.toString(), "fragment wrong " + contentFragment);
                    finish();
                    return;
                }
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment).commitAllowingStateLoss();
            }
        } else {
            // After recreation the activity finishes rather than rebuilding content.
            finish();
        }

        ViewHelper.getInstance().fragment = null;

    }

    @Override
    public void onBackPressed() {
        if (contentFragment instanceof PublicBaseFragment && ((PublicBaseFragment) contentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches reaching the activity are reported as unhandled.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZNLog.e("DetailHWActivity", "onDestroy");

        if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
            // Turns the system auto-rotate setting on when this flag is set.
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZNLog.e("DetailHWActivity", "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        ZNLog.e("DetailHWActivity", "onResume");

    }
}
