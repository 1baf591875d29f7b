/*
 * Toggles the log dialog from the floating button. A tap closes a showing dialog, or else opens a
 * new one when the log store has entries, and the button is hidden while the dialog is up.
 */
package com.pingan.common.ui.log;

import android.content.Context;
import android.view.View;

import com.pingan.common.core.debug.DebugPrinter;

class FloatButtonClickListener implements View.OnClickListener {

	final HttpLogService service;
	final Context context;

	FloatButtonClickListener(HttpLogService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// 如果dialog正在显示，点击则关闭。
		if (service.dialog != null && service.dialog.isShowing()) {
			service.dialog.dismiss();
			HttpLogService.setFloatVisible(service, true);
		} else {
			// 没有日志时不再进行后续操作
			DebugPrinter store = LogManager.getLogStore();
			// This is false for the no-op store, and in ServiceLogStore until an entry is
			// recorded, so the tap then does nothing.
			if (!store.isEnabled()) {
				return;
			}
			// 显示dialog
			service.dialog = new HttpLogDialog(context);
			service.dialog.setOnDismissListener(service);
			service.dialog.show();
			HttpLogService.setFloatVisible(service, false);
		}
	}
}
