/*
 * Keeps a draggable floating button over other apps and owns the log dialog that the button opens.
 * onCreate adds the button window when overlays are allowed, and onDestroy removes it. As the
 * dialog's dismiss listener, the service clears its reference and shows the button again.
 * ServiceLogStore binds through LogBinder and pushes each new list through updateLogs, which
 * reaches the dialog only while it is open.
 */
package com.pingan.common.ui.log;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.common.core.R;
import com.pingan.common.core.debug.model.DebugEntry;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.ScreenUtil;

import java.util.List;

public class HttpLogService extends Service implements DialogInterface.OnDismissListener {
	/**
	 * Set by FloatButtonClickListener when the dialog opens and cleared in onDismiss; null means
	 * there is no dialog to update.
	 */
	HttpLogDialog dialog;
	private TextView floatButton;
	/**
	 * Root of the overlay window that FloatTouchListener repositions; it stays null when the
	 * overlay permission was missing at creation.
	 */
	View floatView;

	@Override
	public IBinder onBind(Intent intent) {
		return new LogBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ZNLog.d("HttpLogService", "onCreate: ");
		// Inflation uses this themed context so the button takes the log overlay style.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.zn_sdk_http_log_Theme);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Without overlay permission on M and later, no button is added, and floatView and
			// floatButton stay null.
			if (Settings.canDrawOverlays(contextThemeWrapper)) {
				addFloatWindow(contextThemeWrapper);
			}
		} else{
			addFloatWindow(contextThemeWrapper);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (floatView != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				windowManager.removeView(floatView);
				floatView = null;
			}
		}
	}
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog = null;
		setFloatVisible(true);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Static bridge that lets the listener classes reach the private setter.
	 */
	static void setFloatVisible(HttpLogService service, boolean visible) {
		service.setFloatVisible(visible);
	}
	
	private void addFloatWindow(Context context) {
		floatView = LayoutInflater.from(context).inflate(R.layout.zn_sdk_http_log_window, null, false);
		floatButton = floatView.findViewById(R.id.zn_sdk_common_http_log_window_float_btn);
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		}else {
			lp.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		lp.format = PixelFormat.RGBA_8888;
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP | Gravity.START;
		// The button starts 100 px from the left and 120 px from the top. FloatTouchListener keeps
		// y at least as large as the status-bar height.
		lp.y = 120;
		lp.x = 100;
		// Not focusable and not touch-modal, so the window takes only touches on the button and
		// the rest of the screen keeps working.
		lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		if (windowManager != null) {
			windowManager.addView(floatView, lp);
		}
		floatButton.setOnClickListener(new FloatButtonClickListener(this, context));
		
		int minY = ScreenUtil.getStatusBarHeight(getApplicationContext());
		
		floatButton.setOnTouchListener(new FloatTouchListener(this, minY));
	}
	
	public void updateLogs(@Nullable List<DebugEntry> list) {
		final HttpLogDialog dialog = this.dialog;
		if (dialog != null) {
			dialog.updateLogs(list);
		}
	}
	
	/**
	 * INVISIBLE, unlike GONE, keeps the button's space, so the wrap-content window keeps its size
	 * and position.
	 */
	private void setFloatVisible(boolean visible) {
		final TextView button = this.floatButton;
		if (button == null) {
			return;
		}
		if (visible) {
			button.setVisibility(View.VISIBLE);
		} else{
			button.setVisibility(View.INVISIBLE);
		}
	}
	
	public class LogBinder extends Binder {
		public HttpLogService getService() {
			return HttpLogService.this;
		}
	}
	
}
