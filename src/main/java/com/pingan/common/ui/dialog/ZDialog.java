/*
 * Builds a Dialog whose look and buttons depend on a Style. A Builder collects the title, content,
 * button texts, callbacks, loading and input settings, and build() hands it to the constructor.
 * The constructor copies every builder value into public fields, then picks a DialogHolder for the
 * style, which inflates its layout, fills it from those fields and wires its buttons, and finally
 * applies the cancelable flag. Holders read the fields directly, so the copy has to finish before
 * the holder runs.
 */
package com.pingan.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;

import com.pingan.common.core.R;
import com.pingan.common.ui.dialog.holder.DialogHolder;
import com.pingan.common.ui.dialog.holder.LoadingDialogHolder;
import com.pingan.common.ui.dialog.holder.LoadingShortVideoDialogHolder;
import com.pingan.common.ui.dialog.holder.OrangeInputDialogHolder;
import com.pingan.common.ui.dialog.holder.OrangeStandardDialogHolder;
import com.pingan.common.ui.dialog.holder.StandardDialogHolder;

/**
 * @ClassName ZDialog
 * @Description 通用Dialog 请使用静态newBuilder构造方法生产builder 设置回调，如果有输入框则以最后是否输入文字作为判断是否确定按钮可点击依据，没有输入框则默认可点击
 */
public class ZDialog extends Dialog {


    /**
     * Overwritten by the builder's value in buildData and applied only after the holder has been
     * set up.
     */
    private boolean cancelable = true;


    /**
     * Chooses which DialogHolder getDialogHolder creates; LOADING_SHORT_VIDEO has no static
     * factory and is set through Builder.style.
     */
    public enum Style {
        LOADING,//loading框
        LOADING_SHORT_VIDEO,//集锦loading框
        STANDARD,//普通弹窗
        ORANGE, //橙色弹窗
        ORANGE_INPUT, //橙色带输入框弹窗
    }

    public interface Callback {
        void onClick();
    }

    /**
     * Used only by the input style, whose right button passes the current text of the input field.
     */
    public interface InputCallback {
        void onClick(String content);
    }

    /**
     * Setters return the builder for chaining; those taking a resource id resolve it at once
     * through the context, so they need it to be non-null.
     */
    public static class Builder {
        private Context context;
        /**
         * Defaults to LOADING when no style is set, so a plain new Builder(context).build() yields
         * a loading dialog.
         */
        private Style style = Style.LOADING;

        //公共部分
        private String title = "";
        private String negativeText = "";
        private String positiveText = "";

        private Callback negativeCallback;
        private Callback positiveCallback;
        private InputCallback positiveInputCallback;
        private boolean cancelable = true;

        //loading部分
        private String loadingText = "";

        //正常/橙色对话框部分
        private String content = "";
        private CharSequence csContent;

        /**
         * Default gravity for the content text, which the orange standard holder passes to
         * setGravity.
         */
        private int contentGravity = Gravity.CENTER_HORIZONTAL;

        //橙色带输入框对话框部分
        private String hintText = "";
        /**
         * Zero, the default, means no length filter; only values above zero are applied by the
         * input holder.
         */
        private int inputMaxLength;

        public Builder(Context context) {
            this.context = context;
            // Filled from a string resource up front, so a loading dialog shows a label unless
            // loadingText is set to an empty string or null, which the loading holder treats as no
            // label.
            this.loadingText = this.context.getString(R.string.zn_sdk_loading);
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public Builder title(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(int resId) {
            return content(resId, false);
        }

        /**
         * 把\n替换成<br/>解析为html
         */
        public Builder content(int resId, boolean format) {
            CharSequence charSequence = context.getString(resId);
            // With format set, each newline becomes <br/> before HTML parsing, so "a\nb" turns
            // into a Spanned with a line break; without it the raw string is kept and any tags
            // show as text.
            if (format) {
                charSequence = Html.fromHtml(charSequence.toString().replace("\n", "<br/>"));
            }
            return content(charSequence);
        }

        public Builder content(int resId, Object... formatArgs) {
            // Always formats and then HTML-parses: a pattern "%d items\nleft" with 3 becomes "3
            // items<br/>left", shown as two lines.
            CharSequence charSequence = String.format(context.getString(resId), formatArgs);
            charSequence = Html.fromHtml(charSequence.toString().replace("\n", "<br/>"));
            return content(charSequence);
        }

        public Builder content(CharSequence charSequence) {
            // Every content overload ends here and stores into csContent; the plain content string
            // field is left untouched.
            this.csContent = charSequence;
            return this;
        }

        public Builder contentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder positiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * 左按钮
         */
        public Builder negativeText(int negativeText) {
            this.negativeText = context.getString(negativeText);
            return this;
        }

        /**
         * 右按钮
         */
        public Builder positiveText(int positiveText) {
            this.positiveText = context.getString(positiveText);
            return this;
        }

        /**
         * 取消按钮回调
         */
        public Builder onNegative(Callback negativeCallback) {
            this.negativeCallback = negativeCallback;
            return this;
        }

        /**
         * 确定按钮回调
         */
        public Builder onPositive(Callback positiveCallback) {
            this.positiveCallback = positiveCallback;
            return this;
        }

        /**
         * 确定按钮带输入文本
         */
        public Builder onPositiveInput(InputCallback positiveInputCallback) {
            this.positiveInputCallback = positiveInputCallback;
            return this;
        }

        public Builder loadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder loadingText(int loadingText) {
            this.loadingText = context.getString(loadingText);
            return this;
        }

        public Builder hintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder hintText(int hintText) {
            this.hintText = context.getString(hintText);
            return this;
        }

        public Builder inputMaxLength(int inputMaxLength) {
            this.inputMaxLength = inputMaxLength;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Uses the default zn_sdk_DialogCommonStyle theme; build(int) takes a custom theme
         * instead.
         */
        public ZDialog build() {
            return new ZDialog(context, this);
        }

        public ZDialog build(int themeResourceId) {
            return new ZDialog(context, themeResourceId, this);
        }

    }

    /**
     * Public fields mirror the builder and are read directly by the holders; they are filled once
     * in the constructor.
     */
    public Style mStyle;

    //公共部分
    public String mTitle;
    public String mNegativeText;
    public String mPositiveText;

    public Callback mNegativeCallback;
    public Callback mPositiveCallback;
    public InputCallback mPositiveInputCallback;

    //loading部分
    public String loadingText;

    //正常/橙色对话框部分
    public String mContent;
    public CharSequence mCsContent;
    public int mContentGravity;

    //橙色带输入框对话框部分
    public String hintText;
    public int inputMaxLength;

    public static ZDialog.Builder newLoadingBuilder(Context context) {
        return new ZDialog.Builder(context).style(Style.LOADING);
    }

    public static ZDialog.Builder newStandardBuilder(Context context) {
        return new ZDialog.Builder(context).style(Style.STANDARD);
    }

    public static ZDialog.Builder newOrangeStandardBuilder(Context context) {
        return new ZDialog.Builder(context).style(Style.ORANGE);
    }

    public static ZDialog.Builder newOrangeInputBuilder(Context context) {
        return new ZDialog.Builder(context).style(Style.ORANGE_INPUT);
    }

    public ZDialog(Context context, ZDialog.Builder builder) {
        this(context, R.style.zn_sdk_DialogCommonStyle, builder);
    }

    public ZDialog(Context context, int themeResId, ZDialog.Builder builder) {
        super(context, themeResId);
        // Order matters: fields must be copied before initDialog because the holder's updateView
        // reads them, and setCancelable comes last so the builder's flag is what takes effect.
        buildData(builder);
        initDialog();
        ZDialog.this.setCancelable(cancelable);
    }

    private void buildData(Builder builder) {
        this.mStyle = builder.style;
        this.mTitle = builder.title;
        this.mContent = builder.content;
        this.mCsContent = builder.csContent;
        this.mContentGravity = builder.contentGravity;
        this.mPositiveText = builder.positiveText;
        this.mNegativeText = builder.negativeText;

        this.mPositiveCallback = builder.positiveCallback;
        this.mNegativeCallback = builder.negativeCallback;
        this.mPositiveInputCallback = builder.positiveInputCallback;

        this.loadingText = builder.loadingText;
        this.hintText = builder.hintText;
        this.inputMaxLength = builder.inputMaxLength;
        this.cancelable = builder.cancelable;
        // Drops the builder's context once values are copied; afterwards the builder's resource-id
        // setters and a second build() no longer have a context to use.
        builder.context = null;
    }

    private void initDialog() {
        // initView must run first, since it inflates the layout and sets it as content; updateView
        // fills the views it found and attachListener wires them.
        DialogHolder holder = getDialogHolder();
        holder.initView();
        holder.updateView();
        holder.attachListener();
    }

    private DialogHolder getDialogHolder() {
        // A null style throws NullPointerException at this switch; each enum value has its own
        // case, and default falls back to the standard holder.
        switch (mStyle) {
            case LOADING:
                return new LoadingDialogHolder(this);
            case LOADING_SHORT_VIDEO:
                return new LoadingShortVideoDialogHolder(this);
            case STANDARD:
                return new StandardDialogHolder(this);
            case ORANGE:
                return new OrangeStandardDialogHolder(this);
            case ORANGE_INPUT:
                return new OrangeInputDialogHolder(this);
            default:
                return new StandardDialogHolder(this);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
