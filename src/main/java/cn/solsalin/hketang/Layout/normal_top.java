/*
 * A reusable top bar that inflates layout_normal_top into itself and looks up the title and three
 * buttons. It reads custom XML attributes for the title text, the title alignment and which
 * buttons are visible. initUI applies those settings once from the constructor. Button clicks are
 * forwarded through the single OnClickListener set with setBtnOnClickListener, with a numeric code
 * and a name for each button.
 */
package cn.solsalin.hketang.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solsalin.hketang.R;

public class normal_top extends LinearLayout {
    /**
     * This is the res-auto namespace, so custom attributes written as app:topshowbtnback and the
     * like are read directly from the raw AttributeSet.
     */
    private String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    /**
     * These visibility flags default to false and are applied by initUI. A button whose flag is
     * not set in XML ends up GONE.
     */
    private boolean mtopshowbtnuser,
            mtopshowbtnback,
            mtopshowbtndelete,
            mtopshowbtnaddwxuser;  //初始化申明值
    /**
     * This field is public and is set from the topshowbtnok attribute, with a default of false.
     */
    public boolean mtopshowbtnok;
    private String mtopshowtitle;
    /**
     * A value of 1 places the title to the right of the back button. Any other value, including
     * the default 0, centres the title.
     */
    private int mtopshowtitlealign = 0;

    private TextView tv_title;
    private View btn_delete;
    private View btn_btnback;
    private View btn_btnuser;

    private OnClickListener listener;

    /**
     * buttonType is 1 for the user button, 2 for back and 4 for delete, and buttonName carries the
     * matching id name, for example (2, "btnback").
     */
    public interface OnClickListener {
        void onClick(int buttonType, String buttonName);
    }

    /**
     * Only one listener is kept, and a new call replaces it. Passing null is allowed, because
     * every click handler checks for null first.
     */
    public void setBtnOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike initUI, an empty title is shown as it is rather than being replaced with app_name.
     * tv_title is assigned in the constructor, so this works on any constructed instance.
     */
    public void SetTitle(String title) {
        mtopshowtitle = title;
        tv_title.setText(mtopshowtitle);
    }

    public normal_top(Context context) {
        this(context, null);
    }

    public normal_top(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public normal_top(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 将布局View绑定到该类
        inflate(context, R.layout.layout_normal_top, this);  //绑定、初始化Layout
        tv_title = findViewById(R.id.title);
        btn_btnuser = findViewById(R.id.btnuser);
        btn_btnback = findViewById(R.id.btnback);      //初始化所有3个按钮btn
        btn_delete = findViewById(R.id.btndelete);
        //初始化申明值
        if (attrs != null) {
            mtopshowbtnuser = attrs.getAttributeBooleanValue(NAMESPACE, "topshowbtnuser", false);  //获取设置的按钮显示空间
            mtopshowbtnback = attrs.getAttributeBooleanValue(NAMESPACE, "topshowbtnback", false);
            mtopshowbtnaddwxuser = attrs.getAttributeBooleanValue(NAMESPACE, "topshowbtnaddwxuser", false);
            mtopshowbtndelete = attrs.getAttributeBooleanValue(NAMESPACE, "topshowbtndelete", false);
            // getAttributeValue returns null when the attribute is absent, and initUI handles that
            // case.
            mtopshowtitle = attrs.getAttributeValue(NAMESPACE, "topshowtitle");         //获取title文字空间
            mtopshowtitlealign = attrs.getAttributeIntValue(NAMESPACE, "topshowtitlealign", 0);    //获取title对齐方式
            mtopshowbtnok = attrs.getAttributeBooleanValue(NAMESPACE, "topshowbtnok", false);
        }

        // initUI must run after the attributes have been read, because it applies the flags set
        // above.
        initUI();
        initAction();
    }

    private void initAction() {
        btn_btnuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    //把布局中的按钮控件和按钮自定文定义的接口绑定，并实现自定义接口中的按钮点击事件
                    listener.onClick(1, "btnuser");//参数二指代当前是哪个按钮
                }
            }
        });
        btn_btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(2, "btnback");//参数二指代当前是哪个按钮
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(4, "btndelete");//参数二指代当前是哪个按钮
                }
            }
        });
    }

    /**
     * The title falls back to app_name for both a null title and an empty one. The layout rules
     * below take effect only if the title's parent in the inflated layout is a RelativeLayout.
     */
    protected void initUI() {
        if (mtopshowtitle == null) {
            tv_title.setText(R.string.app_name);
        } else if (mtopshowtitle.isEmpty()) {
            tv_title.setText(R.string.app_name);
        } else {
            tv_title.setText(mtopshowtitle);
        }
        RelativeLayout.LayoutParams tvlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (mtopshowtitlealign == 1) {//标题居左或居中
            tvlayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btnback);
            tvlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            tvlayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        tv_title.setLayoutParams(tvlayoutParams);

        // GONE is used instead of INVISIBLE, so a hidden button takes up no space in the bar.
        if (mtopshowbtndelete) btn_delete.setVisibility(View.VISIBLE);
        else btn_delete.setVisibility(View.GONE);

        if (mtopshowbtnback) btn_btnback.setVisibility(View.VISIBLE);
        else btn_btnback.setVisibility(View.GONE);

        if (mtopshowbtnuser) btn_btnuser.setVisibility(View.VISIBLE);
        else btn_btnuser.setVisibility(View.GONE);
    }
}
