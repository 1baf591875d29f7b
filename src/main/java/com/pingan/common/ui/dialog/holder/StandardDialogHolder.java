/*
 * Fills a standard dialog layout with a title, a message and up to two buttons, taking all text
 * and callbacks from the ZDialog it wraps. initView looks up the views in mRootView,
 * attachListener gives each button a click handler that runs its callback and then dismisses the
 * dialog, and updateView shows or hides each view by whether its text is empty before adjustButton
 * sizes the buttons. initView has to run before the other two, because they skip any view field
 * that is still null.
 */
package com.pingan.common.ui.dialog.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.ui.dialog.ZDialog;

/**
 * 标准对话框UI实现
 */
public class StandardDialogHolder extends DialogHolder {
    /**
     * Each view field is set in initView and stays null if the layout has no view with that id;
     * every later use checks for null first.
     */
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;
    private View mSpaceView;
    private ViewGroup mBtnLayout;

    public StandardDialogHolder(ZDialog dialog) {
        super(dialog);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.zn_sdk_common_dialog_standard;
    }


    @Override
    public void initView() {
        super.initView();
        // The lookups read mRootView from DialogHolder after super.initView has run.
        mTitleTextView = (TextView) mRootView.findViewById(R.id.zn_sdk_tv_title);
        mContentTextView = (TextView) mRootView.findViewById(R.id.zn_sdk_tv_content);
        mPositiveButton = (TextView) mRootView.findViewById(R.id.zn_sdk_tv_positive);
        mNegativeButton = (TextView) mRootView.findViewById(R.id.zn_sdk_tv_negative);
        mSpaceView = mRootView.findViewById(R.id.zn_sdk_space);
        mBtnLayout = (ViewGroup) mRootView.findViewById(R.id.zn_sdk_layout_btn);
    }

    @Override
    public void attachListener() {
        if (mPositiveButton != null) {
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read from the dialog at click time, so a callback set after
                    // attachListener still fires; dismiss runs whether or not a callback is set.
                    ZDialog.Callback positiveCallback = dialog.mPositiveCallback;
                    if (positiveCallback != null) {
                        positiveCallback.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }

        if (mNegativeButton != null) {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the positive button: the callback is read on click, then the
                    // dialog is dismissed.
                    ZDialog.Callback negativeCallback = dialog.mNegativeCallback;
                    if (negativeCallback != null) {
                        negativeCallback.onClick();
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (mTitleTextView != null) {
            // TextUtils.isEmpty treats null and "" the same, so a missing title hides the view
            // rather than showing a blank line.
            if (!TextUtils.isEmpty(dialog.mTitle)) {
                mTitleTextView.setText(dialog.mTitle);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                mTitleTextView.setVisibility(View.GONE);
            }
        }


        if (mContentTextView != null) {
            // mContent wins over mCsContent. For example, with mContent null and mCsContent set,
            // mCsContent is shown; with both empty the view is hidden.
            if (!TextUtils.isEmpty(dialog.mContent)) {
                mContentTextView.setText(dialog.mContent);
                mContentTextView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(dialog.mCsContent)) {
                mContentTextView.setText(dialog.mCsContent);
                mContentTextView.setVisibility(View.VISIBLE);
            } else {
                mContentTextView.setVisibility(View.GONE);
            }
        }

        if (mPositiveButton != null) {
            if (!TextUtils.isEmpty(dialog.mPositiveText)) {
                mPositiveButton.setVisibility(View.VISIBLE);
            } else {
                mPositiveButton.setVisibility(View.GONE);
            }
            // setText runs even when the button is hidden, so an empty label also clears any
            // earlier text.
            mPositiveButton.setText(dialog.mPositiveText);
        }

        if (mSpaceView != null) {
            mSpaceView.setVisibility(!TextUtils.isEmpty(dialog.mPositiveText) ? View.VISIBLE : View.GONE);
        }

        if (mNegativeButton != null) {
            if (!TextUtils.isEmpty(dialog.mNegativeText)) {
                mNegativeButton.setVisibility(View.VISIBLE);
            } else {
                mNegativeButton.setVisibility(View.GONE);
            }
            mNegativeButton.setText(dialog.mNegativeText);
        }

        // This later assignment sets the final state: the spacer shows only when both button texts
        // are non-empty, that is, between two visible buttons.
        if (mSpaceView != null) {
            mSpaceView.setVisibility(!TextUtils.isEmpty(dialog.mPositiveText) && !TextUtils.isEmpty(dialog.mNegativeText) ? View.VISIBLE : View.GONE);
        }

        adjustButton();
    }

    private void adjustButton() {
        // isSingle is true when either text is empty, including when both are.
        boolean isSingle = TextUtils.isEmpty(dialog.mPositiveText) || TextUtils.isEmpty(dialog.mNegativeText);
        if (isSingle) {
            if (mPositiveButton != null) {
                // The cast requires the button's parent to be a LinearLayout; any other parent
                // throws ClassCastException.
                LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) mPositiveButton.getLayoutParams();
                // Both buttons are set to 200dp, converted to pixels, even the one that updateView
                // has hidden.
                positiveParams.width = SizeUtils.dp2px(200);
                mPositiveButton.setLayoutParams(positiveParams);
            }
            if (mNegativeButton != null) {
                LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) mNegativeButton.getLayoutParams();
                negativeParams.width = SizeUtils.dp2px(200);
                mNegativeButton.setLayoutParams(negativeParams);
            }
        }

        // The height step needs all three views, so it stops if any is missing.
        if (mPositiveButton == null || mNegativeButton == null || mBtnLayout == null) {
            return;
        }

        // UNSPECIFIED with size 0 lets each button report its natural size with no limit.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPositiveButton.measure(widthMeasureSpec, heightMeasureSpec);
        mNegativeButton.measure(widthMeasureSpec, heightMeasureSpec);
        // For example, measured heights of 40px and 48px give 48, so the button row is fixed to
        // the taller button.
        int height = Math.max(mPositiveButton.getMeasuredHeight(), mNegativeButton.getMeasuredHeight());
        // A zero height means nothing measurable, so the row keeps its height from the layout.
        if (height != 0) {
            LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) mBtnLayout.getLayoutParams();
            btnLayoutParams.height = height;
            mBtnLayout.setLayoutParams(btnLayoutParams);
        }
    }
}
