/*
 * Offers an eagerly created singleton that holds a public Fragment field, plus a static helper
 * that drops a button's background.
 */
package com.pingan.base.util;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.Button;

@SuppressWarnings("ALL")
public class ViewHelper {
	private static final ViewHelper instance = new ViewHelper();
	public Fragment fragment;

	public synchronized static ViewHelper getInstance() {
		return instance;
	}

	/**
	 * 动态设置button的背景到contentView，在使用完毕调用此接口释放
	 * 
	 * @param button
	 *            触发按钮
	 */
	public static void clearBackground(Button button) {
		if (button == null)
			return;
		// Only a bitmap background is removed; other drawables are left in place.
		if (button.getBackground() instanceof BitmapDrawable) {
			button.setBackgroundDrawable(null);
		}
	}
}
