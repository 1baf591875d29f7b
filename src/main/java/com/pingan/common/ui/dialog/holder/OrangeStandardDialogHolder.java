/*
 * Drives the orange two-button dialog: initView fixes the window width and finds the title,
 * content, button labels and their containers, updateView fills them from the ZDialog fields, and
 * attachListener makes each button run its callback and then dismiss. Empty texts hide their
 * views, and long button labels are shrunk to fit after layout.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.common.core.R;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.ui.dialog.ZDialog;

public class OrangeStandardDialogHolder extends DialogHolder {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mLeftTv;
    private TextView mRightTv;

    private FrameLayout mLeftContainer;
    private FrameLayout mRightContainer;

    public OrangeStandardDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.zn_sdk_common_dialog_orange_standard;
    }

    @Override
    public void initView() {
        super.initView();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width comes from the 300dp dimension resource; without a window the theme's width
            // stays.
            layoutParams.width = (int) SizeUtils.dp2pixFromDimens(dialog.getContext(), R.dimen.zn_300dp);
            window.setAttributes(layoutParams);
        }
        mTitleTv = (TextView) mRootView.findViewById(R.id.zn_sdk_title_tv);
        mContentTv = (TextView) mRootView.findViewById(R.id.zn_sdk_content_tv);
        mLeftTv = (TextView) mRootView.findViewById(R.id.zn_sdk_left_btn);
        mRightTv = (TextView) mRootView.findViewById(R.id.zn_sdk_right_btn);
        mLeftContainer = (FrameLayout) mRootView.findViewById(R.id.zn_sdk_left_container);
        mRightContainer = (FrameLayout) mRootView.findViewById(R.id.zn_sdk_right_container);
    }

    @Override
    public void updateView() {
        setTextOrGone(mTitleTv, dialog.mTitle);
        // Uses the CharSequence content, so HTML parsed by the builder's content overloads keeps
        // its spans.
        setTextOrGone(mContentTv, dialog.mCsContent);
        // Gravity is applied even when the content view is hidden; the builder default is
        // CENTER_HORIZONTAL.
        mContentTv.setGravity(dialog.mContentGravity);
        setTextOrGone(mLeftTv, dialog.mNegativeText);
        setTextOrGone(mRightTv, dialog.mPositiveText);

        // The container goes with its label, so an empty negative text leaves only the positive
        // button slot.
        if (TextUtils.isEmpty(dialog.mNegativeText)) {
            mLeftContainer.setVisibility(View.GONE);

        } else {
            mLeftContainer.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dialog.mPositiveText)) {
            mRightContainer.setVisibility(View.GONE);

        } else {
            mRightContainer.setVisibility(View.VISIBLE);
        }
        //自适应长度
        adjustTvTextSize(mLeftTv);
        adjustTvTextSize(mRightTv);
    }

    @Override
    public void attachListener() {
        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dialog.mNegativeCallback) {
                        dialog.mNegativeCallback.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }

        if (mRightTv != null) {
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The no-argument positive callback is the one used by this style; the input
                    // callback is ignored.
                    if (null != dialog.mPositiveCallback) {
                        dialog.mPositiveCallback.onClick();
                    }
                    dialog.dismiss();


                }
            });
        }
    }


    private void setTextOrGone(TextView tv, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    /**
     * Same fitting rule as the input dialog: after posting, width minus paddings minus the zn_10dp
     * dimension is the room available, labels shorter than 4 characters or views with no room (for
     * example a hidden button, whose width is 0) are skipped, and the size drops by 1px on a
     * copied paint until the text fits. E.g. a label at 42px that measures 360px against 330px of
     * room shrinks step by step until its measured width is 330 or less.
     */
    private void adjustTvTextSize(final TextView tv) {
        tv.post(new Runnable() {
            @Override
            public void run() {
                int tvWidth = tv.getWidth();
                int padding = tv.getPaddingLeft() + tv.getPaddingRight() + SizeUtils.dp2pixFromDimens(tv.getContext(), R.dimen.zn_10dp);
                int availableWidth = tvWidth - padding;
                String inputStr = tv.getText().toString();

                if (availableWidth <= 0) {
                    return;
                }
                if (inputStr == null || inputStr.length() < 4) {
                    return;
                }

                TextPaint paint = new TextPaint(tv.getPaint());
                float defaultSize = paint.getTextSize();
                while (paint.measureText(inputStr) > availableWidth) {
                    defaultSize--;
                    paint.setTextSize(defaultSize);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
            }
        });
    }
}
