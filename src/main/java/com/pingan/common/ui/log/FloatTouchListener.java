package com.pingan.common.ui.log;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.pingan.common.core.log.ZNLog;

/**
 * Drags the float window so the touch point stays at the spot where the finger first landed.
 */
class FloatTouchListener implements View.OnTouchListener {
	
	float downX, downY, downRawX, downRawY;
	final HttpLogService service;
	final int minY;
	
	FloatTouchListener(HttpLogService service, int minY) {
		this.service = service;
		this.minY = minY;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// View-relative offset of the touch, taken off raw screen coordinates while
				// moving.
				downX = event.getX();
				downY = event.getY();
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getRawX();
				float moveY = event.getRawY();
				WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) service.floatView.getLayoutParams();
				// For example, a raw 300 with a down offset of 20 places the window's left edge at
				// 280.
				lp.x = (int) (moveX - downX);
				lp.y = (int) (moveY - downY);

				// Clamped so the button can't go above the status bar; x is left unclamped.
				if (lp.y < minY){
					lp.y = minY;
				}

				ZNLog.d("HttpLogService", "onTouch: lp.y = " + lp.y + ",lp.x = " + lp.x);

				windowManager.updateViewLayout(service.floatView, lp);
				// The button moves with the finger, so the view never sees it leave: past the touch
				// slop the press is dropped, and the release is no click.
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				if (Math.abs(moveX - downRawX) > slop || Math.abs(moveY - downRawY) > slop) {
					v.cancelLongPress();
					v.setPressed(false);
				}
				break;
			default:
				break;
		}
		// Returning false lets the click listener still fire on a tap (a press not dropped above).
		return false;
	}
}
