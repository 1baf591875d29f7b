/*
 * Hosts the log dialog in an activity whose own window neither takes focus nor receives touches,
 * and the activity finishes once the dialog is dismissed.
 */
package com.pingan.common.ui.log;

import android.os.Bundle;
import android.view.WindowManager;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.pingan.common.core.R;
import com.pingan.common.core.util.StatusBarUtil;

public class HttpLogActivity extends RxFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zn_sdk_layout_http_log_activity);
		StatusBarUtil.setWhiteBgBlackFlag(this);
		// The activity's window ignores focus and touches, so input reaches the dialog shown over
		// it or passes through to what lies behind.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		final HttpLogDialog dialog = new HttpLogDialog(this);
		dialog.show();
		dialog.setOnDismissListener(new FinishOnDismissListener(this));
	}
	
}
