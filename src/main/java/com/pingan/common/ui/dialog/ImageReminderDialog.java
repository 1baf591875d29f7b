/*
 * Shows a dismissible reminder picture with a close icon, sizing the picture from the screen
 * width. The constructor stores the two drawable ids and the activity and sets the layout;
 * onCreate then runs initView, which binds the drawables, resizes the picture and routes both
 * close targets to onClick, which dismisses the dialog.
 */
package com.pingan.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.common.core.R;

/**
 * @ClassName ImageReminderDialog
 * @Description 图片提醒Dialog
 */
public class ImageReminderDialog extends Dialog implements View.OnClickListener {

    private final int mImageDrawableId;
    private final int mCloseDrawableId;
    private Activity mActivity;
    
    public ImageReminderDialog(Activity activity, int imageDrawableId, int closeDrawableId) {
        super(activity, R.style.zn_sdk_DialogCustomCommonStyle);
        mActivity = activity;
        mImageDrawableId = imageDrawableId;
        mCloseDrawableId = closeDrawableId;
        setContentView(R.layout.zn_sdk_dialog_image_reminder);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15dp at
        // density 1.5 is 22.5 + 0.5 = 23.0, which casts to 23.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        ImageView ivReminder = findViewById(R.id.zn_sdk_iv_reminder);
        ImageView ivClose = findViewById(R.id.zn_sdk_iv_reminder_close);
        ivReminder.setImageResource(mImageDrawableId);
        ivClose.setImageResource(mCloseDrawableId);
        if (null != mActivity) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen width minus 60dp, e.g. 1080 - 180 at density 3 gives 900 pixels.
            int scWidth = dm.widthPixels - ImageReminderDialog.dip2px(mActivity, 60f);
            LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) ivReminder.getLayoutParams();
            // Keeps a 320:362 width-to-height ratio, multiplying before dividing so integer
            // truncation happens once: 900 * 362 / 320 = 1018. The cast above expects the
            // picture's parent to be a LinearLayout.
            paramsImg.height = scWidth * 362 / 320;
            ivReminder.setLayoutParams(paramsImg);
        }
        findViewById(R.id.zn_sdk_layout_close).setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
