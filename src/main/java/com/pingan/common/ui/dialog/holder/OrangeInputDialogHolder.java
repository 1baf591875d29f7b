/*
 * Drives the orange dialog with a text field: initView fixes the window width and finds the title,
 * input, two buttons and their containers, updateView fills them from the ZDialog fields, and
 * attachListener wires the buttons and a text watcher. The right button is enabled only while the
 * field holds text, first from any prefilled content and then after every edit, and pressing it
 * hands that text to the input callback before dismissing. Button labels that are too wide are
 * shrunk after layout.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.common.core.R;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.ui.dialog.ZDialog;

public class OrangeInputDialogHolder extends DialogHolder {
    private TextView mTitleTv;
    private EditText mContentEt;
    private TextView mLeftTv;
    private TextView mRightTv;
    private FrameLayout mLeftContainer;
    private FrameLayout mRightContainer;

    public OrangeInputDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.zn_sdk_common_dialog_orange_input_standard;
    }

    @Override
    public void initView() {
        super.initView();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Fixes the dialog window to the 300dp dimension resource; a null window simply keeps
            // the theme's width.
            layoutParams.width = (int) SizeUtils.dp2pixFromDimens(dialog.getContext(), R.dimen.zn_300dp);
            window.setAttributes(layoutParams);
        }
        mTitleTv = (TextView) mRootView.findViewById(R.id.zn_sdk_title_tv);
        mContentEt = (EditText) mRootView.findViewById(R.id.zn_sdk_content_et);
        mLeftTv = (TextView) mRootView.findViewById(R.id.zn_sdk_left_btn);
        mRightTv = (TextView) mRootView.findViewById(R.id.zn_sdk_right_btn);
        mLeftContainer = (FrameLayout) mRootView.findViewById(R.id.zn_sdk_left_container);
        mRightContainer = (FrameLayout) mRootView.findViewById(R.id.zn_sdk_right_container);
    }

    @Override
    public void updateView() {
        setTextOrGone(mTitleTv, dialog.mTitle);
        mContentEt.setHint(dialog.hintText);
        // A LengthFilter replaces any filters set by the layout; with 0 or less no filter is set
        // and input length is not capped here.
        if (dialog.inputMaxLength > 0) {
            mContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(dialog.inputMaxLength)});
        }
        if (!TextUtils.isEmpty(dialog.mContent)) {
            mContentEt.setText(dialog.mContent);
        }
        setTextOrGone(mLeftTv, dialog.mNegativeText);
        setTextOrGone(mRightTv, dialog.mPositiveText);
        // Sets the starting enabled state before any watcher exists: an empty field starts with
        // the right button disabled.
        mRightTv.setEnabled(!TextUtils.isEmpty(mContentEt.getText()));
        // Hiding the container, not only the label, removes the whole button slot when its text is
        // empty.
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
        adjustTvTextSize(mLeftTv);
        adjustTvTextSize(mRightTv);
    }

    @Override
    public void attachListener() {
        if (mLeftTv != null) {
            mLeftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZDialog.Callback callback = dialog.mNegativeCallback;
                    if (null != callback) {
                        callback.onClick();
                    }
                    // The negative callback runs first, then the dialog is dismissed whether or
                    // not a callback was set.
                    dialog.dismiss();
                }
            });
        }
        if (mRightTv != null) {
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the input callback is used here; a callback set through onPositive is
                    // never called by this style.
                    if (null != dialog.mPositiveInputCallback) {
                        if (null != mContentEt) {
                            dialog.mPositiveInputCallback.onClick(mContentEt.getText().toString());
                        }
                    }
                    dialog.dismiss();
                }
            });
        }

        if (null != mContentEt) {
            mContentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Re-evaluated after every edit, so clearing the field disables the right
                    // button again.
                    String inputText = editable.toString();
                    if (TextUtils.isEmpty(inputText)) {
                        mRightTv.setEnabled(false);
                    } else {
                        mRightTv.setEnabled(true);
                    }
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
     * Posted so the width is read later instead of during setup, when the view has not been laid
     * out and getWidth is still 0. Available width is width minus both paddings minus the zn_10dp
     * dimension: a 400px view with 20px paddings, where that dimension resolves to 30px, leaves
     * 400 - 40 - 30 = 330. Labels under 4 characters are left alone; otherwise a copy of the
     * view's paint shrinks by 1px until the label measures within that width, and the view takes
     * the final size.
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
