/*
 * Button whose background alpha drops to half while it is pressed and comes back on release.
 * onDraw makes the background mutable, records its base alpha once, and writes a new alpha only
 * when the pressed state differs from the last one seen.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按下时背景透明度减半的按钮
 */
public class AlphaButtonView extends Button {

	/** 记录按钮背景原始值 ,默认为0*/
	private int alphaBase = 0;

	/** 记录上一次的按压状态 */
	private boolean pressedState;

	public AlphaButtonView(Context context) {
		super(context);
	}

	public AlphaButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AlphaButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Records the base alpha only while it is still 0. Below KITKAT, where Drawable.getAlpha is
	 * unavailable, it assumes 255.
	 */
	private void captureAlpha(Drawable drawable) {
		//小于4.4(KITKAT), getAlpha方法不可调用
		if (alphaBase == 0) {
			//KITKAT = 19; 
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				alphaBase = drawable.getAlpha();
			} else {
				alphaBase = 255;
			}

		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		Drawable btnBackground = getBackground();
		if (btnBackground != null) {
			// Its own copy of the state, so the alpha does not reach buttons sharing the resource.
			btnBackground = btnBackground.mutate();
			captureAlpha(btnBackground);

			boolean isPressed = isPressed();
			//当且仅当，前后状态不一致时设置
			if (isPressed != pressedState) {
				// With a base of 255, the pressed alpha is 255 / 2 = 127 by integer division.
				pressedState = isPressed;
				//按下50%透明度 否则为原始值
				btnBackground.setAlpha(isPressed ? alphaBase / 2 : alphaBase);
			}
		}

		super.onDraw(canvas);
	}

}
