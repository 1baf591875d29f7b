/*
 * Activity that hosts one fragment handed over through ViewHelper's shared fragment slot, checks
 * it against the "hash" intent extra, and adds it to android.R.id.content. The hosted fragment
 * gets the first chance at back presses. The "full_screen" extra selects full-screen mode, and a
 * flag can replace the action-mode menu with a single write-note item.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pingan.base.util.ViewHelper;
import com.pingan.common.core.R;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.util.adapter.UTestMobileIssueSettings;

public class DetailActivity extends BaseActivity {

    protected Fragment contentFragment;

    OnMenuClickListener menuClickListener;

    private boolean writeNoteEnabled = false;


    @Override
    public void onActionModeStarted(ActionMode mode) {
        // When enabled, the action-mode items are cleared and one write-note item is added before
        // super handles the mode.
        if (writeNoteEnabled) {
            Menu menu = mode.getMenu();
            menu.clear();
            menu.add(getResources().getString(R.string.zn_sdk_write_note)).setOnMenuItemClickListener(new MenuItemClickListener(this));
        }
        super.onActionModeStarted(mode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Reports every touch reaching the activity as unhandled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returning true from the fragment consumes the press; otherwise normal back handling
        // runs.
        if (contentFragment instanceof PublicBaseFragment && ((PublicBaseFragment) contentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }




    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Window flags are set before super.onCreate, ahead of any content.
        if (getIntent().getBooleanExtra("full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);


        if (savedInstanceState == null) {
            contentFragment = ViewHelper.getInstance().fragment;
            if (contentFragment != null) {
                // A mismatch, or a missing extra read as 0, finishes the activity without adding
                // the fragment.
                if (contentFragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    ZNLog.e(getClass().toString(), "fragment wrong " + contentFragment);
                    finish();
                    return;
                }
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, contentFragment).commitAllowingStateLoss();
            }
        } else {
            // A recreated activity finishes instead of rebuilding its content.
            finish();
        }

        // Cleared on every path except the mismatch return.
        ViewHelper.getInstance().fragment = null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentFragment = null;
        if (UTestMobileIssueSettings.IS_SMART_ROTATION) {
            // Turns the system auto-rotate setting on when this flag is set.
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public interface OnMenuClickListener {
        void onClick(String method);
    }

}
