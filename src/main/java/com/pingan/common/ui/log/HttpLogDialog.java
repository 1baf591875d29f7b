/*
 * Shows recorded HTTP log entries as a scrolling list in an overlay dialog anchored to the bottom
 * of the screen. onCreate builds the list, fills it from LogManager's store, and dismisses the
 * dialog when the sheet is swiped hidden. updateLogs posts later lists to the RecyclerView and
 * does nothing until onCreate has set the adapter and the list.
 */
package com.pingan.common.ui.log;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.common.core.R;
import com.pingan.common.core.debug.model.DebugEntry;

import java.util.List;

public class HttpLogDialog extends Dialog {
	
	
	private RecyclerView recyclerView;
	/**
	 * Package-visible so DialogLogsRunnable can replace its data; it is null until onCreate runs.
	 */
	BaseQuickAdapter<DebugEntry, BaseViewHolder> adapter;
	
	HttpLogDialog(@NonNull Context context) {
		super(context, R.style.zn_sdk_http_log_dialog);
		setContentView(R.layout.zn_sdk_common_http_log_dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recyclerView = findViewById(R.id.zn_sdk_common_http_log_dialog_recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new LogItemAdapter(this, R.layout.zn_sdk_common_http_log_item);
		recyclerView.setAdapter(adapter);

		List<DebugEntry> logs = LogManager.getLogStore().getEntries();
		// The no-op store returns null, so outside the test environment the list stays empty.
		if (logs != null && logs.size() > 0){
			adapter.setNewData(logs);
		}
		
		// BottomSheetBehavior.from throws if the view's layout params carry no
		// BottomSheetBehavior, so the layout must give the RecyclerView one.
		BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetDismissCallback(this));
		Window window = getWindow();

		if (window != null){
			WindowManager.LayoutParams attributes = window.getAttributes();

			attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
			//设置显示位置
			window.setGravity(Gravity.BOTTOM);
			//一定要重新设置, 才能生效
			window.setAttributes(attributes);
			// Not touch-modal, so touches outside the dialog reach the windows behind it, and the
			// next flag reports those outside touches.
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

			// From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
			// keep TYPE_SYSTEM_ALERT.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
				window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			}else {
				window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
		}

		// Neither back nor an outside tap closes the dialog; it closes through a swipe that hides
		// the sheet or a call to dismiss().
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public void updateLogs(@Nullable List<DebugEntry> logs) {
		// Null or empty lists are dropped, so an update never clears the entries already shown.
		if (logs == null || logs.size() == 0) {
			return;
		}
		final BaseQuickAdapter<DebugEntry, BaseViewHolder> adapter = this.adapter;
		if (adapter == null) {
			return;
		}
		synchronized (this) {
			final RecyclerView recyclerView = this.recyclerView;
			if (recyclerView == null) {
				return;
			}
			recyclerView.post(new DialogLogsRunnable(this, logs));
		}
	}
	
}
