/*
 * Header slot with a fixed minimum size that holds at most one ImageView and one TextView. Each is
 * created lazily on first use and centered in this RelativeLayout. The text size, color and
 * padding defaults are read only when the TextView is first built, so their setters must run
 * before the first setText. The getters create an empty view when none exists yet.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.R;

/**
 * 通用titleItem，用于title显示
 */
public class TitleItem extends RelativeLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private int mMinSize;
    private int mDefaultTextSizeDb = 14;
    private int mDefaulgTextColor = 0xff333333;
    private int mDefaultTextPaddingDb = 5;
    public TitleItem(Context context) {
        this(context,null);
    }

    public TitleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Minimum of 44 dp in both directions. It is also the image width used when getImageView
        // has to create the image.
        mMinSize = SizeUtils.dp2px(44.0F);
        setMinimumWidth(mMinSize);
        setMinimumHeight(mMinSize);
    }

    public ImageView getImageView() {
        if (mImageView == null){
            // -1 means no resource, so this only creates and sizes an empty image view.
            setImageResource(-1, mMinSize);
        }
        return mImageView;
    }

    public TextView getTextView() {
        if (mTextView == null){
            // Creates the text view holding empty text.
            setText("");
        }
        return mTextView;
    }

    public void setDefaulgTextColor(int defaulgTextColor) {
        this.mDefaulgTextColor = defaulgTextColor;
    }

    public void setDefaultTextSizeDb(int defaultTextSizeDb) {
        this.mDefaultTextSizeDb = defaultTextSizeDb;
    }

    public ImageView setImageResource(int resId, int width){
        if (mImageView == null){
            mImageView = new ImageView(getContext());
            mImageView.setId(R.id.zn_sdk_header_item_image);
            // With adjustViewBounds on, a fixed width lets the height follow the drawable's aspect
            // ratio.
            mImageView.setAdjustViewBounds(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(mImageView,params);
        }
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // A width of 0 resets both dimensions to wrap content. Any other width is applied as
        // given, and the height keeps its current value (wrap content on creation).
        if (width == 0){
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }else{
            params.width = width;
        }
        // -1 skips setting a drawable, so an existing image is kept.
        if (resId!= -1){
            mImageView.setImageResource(resId);
        }
        mImageView.setLayoutParams(params);
        return mImageView;
    }

    public void setImageVisibility(int visibility){
        if (mImageView != null){
            mImageView.setVisibility(visibility);
        }
    }

    public TextView setText(CharSequence text){
        if (mTextView == null){
            mTextView = new TextView(getContext());
            mTextView.setId(R.id.zn_sdk_header_item_text);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine();
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDefaultTextSizeDb);
            mTextView.setTextColor(mDefaulgTextColor);
            // The dp value is converted to pixels (default 5) and applied to the left and right
            // sides only.
            int textPaddingPx = SizeUtils.dp2px(mDefaultTextPaddingDb);
            mTextView.setPadding(textPaddingPx,
                    0,
                    textPaddingPx,
                    0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(mTextView,params);
        }
        // Null or empty text becomes an empty string.
        mTextView.setText(TextUtils.isEmpty(text)?"":text);
        return mTextView;
    }

    public TextView setTextSize(int textSize){
        // Returns null and does nothing when no text view exists yet.
        if(mTextView != null){
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        return mTextView;
    }

    public void setTextVisibility(int visibility){
        if(mTextView != null){
            mTextView.setVisibility(visibility);
        }
    }

    /**
     * TitleBar sets 15 here before any text exists; a later call does not change an already
     * created text view.
     */
    public void setmDefaultTextPadding(int mDefaultTextPadding) {
        this.mDefaultTextPaddingDb = mDefaultTextPadding;
    }
}
