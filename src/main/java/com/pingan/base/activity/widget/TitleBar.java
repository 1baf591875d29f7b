/*
 * Header bar built from three horizontal LinearLayouts inside a FrameLayout: a full-size centered
 * title area, with left and right areas laid over it. setWhiteDefault fills them with TitleItem
 * slots identified by resource ids (back, second back, title, two right items) plus a one-pixel
 * bottom line. It routes all their clicks through this view's onClick to one listener. The setItem
 * methods look up a slot by id, change its image, text or visibility and return it, or return null
 * when no view has that id. Slots exist only after setWhiteDefault runs, or after callers add
 * views with those ids.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.viewclicklock.ViewClickLock;

/**
 * title通用layout
 * 可组装左、中、右
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TitleBar";
    //整个header各部分区域。
    //左区域
    private LinearLayout leftLayout;

    private LinearLayout titleLayout;//title区域

    private LinearLayout rightLayout;//右区域

    /**
     * Pixel height read from a dimension resource; setWhiteDefault also uses it as the title's
     * side margins.
     */
    private int titleHeight;

    /**
     * Display width in pixels, used to size the bottom line.
     */
    private int screenWidth;

    /**
     * Single listener that receives clicks from every slot created by setWhiteDefault.
     */
    private View.OnClickListener clickListener;//点击回调
    /**
     * Read by createItem when each slot is built, so setDefaultTextColor must come before
     * setWhiteDefault to affect those slots.
     */
    private int defaultTextColor = 0xff333333;


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        //获取分辨率：
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        titleHeight = SizeUtils.dp2pixFromDimens(context,R.dimen.zn_sdk_base_title_height);
        // Every instance gets this same fixed id.
        setId( R.id. zn_sdk_header_layout);//唯一id
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // The title area spans the whole bar, so the title stays centered regardless of the side
        // areas. The left and right areas are added later and therefore draw over it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(titleLayout, params);
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        addView(leftLayout, params);
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.RIGHT);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        addView(rightLayout, params);
    }

    /**
     * 设置item图片
     *
     * @param id         id
     * @param resId      图片资源id
     * @param width      宽度
     */
    public TitleItem setItemImage(int id, int resId, int width){
        // A missing id yields null. An id that belongs to a view which is not a TitleItem makes
        // the cast throw here, unlike getItem.
        TitleItem item = (TitleItem) findViewById(id);
        if (item == null){
            return item;
        }
        // A width of 0 makes TitleItem fall back to wrap-content sizing.
        item.setImageResource(resId,width);
        item.setVisibility(VISIBLE);
        return item;
    }

    /**
     * 设置文字样式
     * @param id       id
     * @param text     文字
     * @param color    文字颜色
     * @param textSize 文字大小(dp)，小于0时不设置
     */
    public TitleItem setItemTextStyled(int id,String text,int color,int textSize){
        TitleItem item = (TitleItem) findViewById(id);
        if (item == null){
            return item;
        }
        // setText creates the inner TextView on first use, so the color and size below apply to
        // that view directly.
        TextView textView = item.setText(text);
        textView.setTextColor(color);
        // Values of -1 or below keep the current size; 0 is applied as given.
        if (textSize > -1){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        }
        item.setVisibility(VISIBLE);
        return item;
    }

    public TitleItem setItemText(int id, String text){
        TitleItem item = (TitleItem) findViewById(id);
        if (item == null){
            return item;
        }
        item.setText(text);
        item.setVisibility(VISIBLE);
        return item;
    }

    public TitleItem setItemImageVisibility(int id,int visibility){
        // Goes through getItem, so a wrongly typed id returns a detached TitleItem instead of
        // throwing.
        TitleItem item = getItem(id);
        if (item == null){
            return null;
        }
        // Only acts on items that already have an image; otherwise nothing changes.
        item.setImageVisibility(visibility);
        return item;
    }


    public TitleItem setItemTextVisibility(int id, int visibility){
        TitleItem item = getItem(id);
        if (item == null){
            return null;
        }
        // Only acts on items that already have a text view.
        item.setTextVisibility(visibility);
        return item;
    }

    public TitleItem setItemVisibility(int id,int visibility){
        TitleItem item = getItem(id);
        if (item == null){
            return item;
        }
        item.setVisibility(visibility);
        return item;
    }

    public TitleItem getItem(int id){

        // A cast failure is logged and answered with a fresh TitleItem that is not attached to the
        // bar, so changes to it are never shown. A missing id still returns null.
        try {
            return (TitleItem) findViewById(id);
        }catch (Exception e){
            e.printStackTrace();
            ZNLog.e(TAG,"getTitleItem() called 没有对应的id元素 id = [" + id + "]");
            return new TitleItem(getContext());
        }
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }



    @Override
    public void onClick(View v) {
        ViewClickLock.target(v);
        // The clicked slot is passed on, so the shared listener can tell slots apart by id.
        if (null != clickListener){
            clickListener.onClick(v);
        }
    }

    /**
     * Each item takes the current defaultTextColor and 14 as its text size. These only apply when
     * the item's text view is first created.
     */
    private TitleItem createItem(){
        TitleItem titleItem = new TitleItem(getContext());
        titleItem.setDefaulgTextColor(defaultTextColor);
        titleItem.setDefaultTextSizeDb(14);
        return titleItem;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    /**
     * Each call appends another full set of slots with the same ids and another bottom line.
     * findViewById then returns the first match.
     */
    public void setWhiteDefault(View.OnClickListener listener){
        this.clickListener = listener;
        TitleItem t = createItem();
        // The back slot's text padding becomes 15 instead of TitleItem's default 5.
        t.setmDefaultTextPadding(15);
        t.setId(R.id.zn_sdk_header_back);
        // The back slot is the only slot left visible, showing a 24 dp wide image.
        t.setImageResource(R.drawable.zn_sdk_common_left_button_black, SizeUtils.dp2pix(getContext(), 24.0F));
        t.setOnClickListener(this);
        leftLayout.addView(t, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Typed as RelativeLayout but built by createItem, so lookups by this id still get a
        // TitleItem.
        RelativeLayout backLayout2 = createItem();
        backLayout2.setId(R.id.zn_sdk_header_back_2);
        backLayout2.setOnClickListener(this);
        backLayout2.setVisibility(GONE);
        leftLayout.addView(backLayout2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TitleItem titleItem = createItem();
        titleItem.setDefaultTextSizeDb(18);
        titleItem.setId(R.id.zn_sdk_header_title);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Reserves titleHeight pixels on each side of the title. For example, a 48 px height takes
        // 96 px from the title's available width.
        params.setMargins(titleHeight, 0, titleHeight, 0);
        titleLayout.addView(titleItem, params);
        // Added before right_1, so in the horizontal right area it sits to the left of right_1.
        RelativeLayout forwardLayout2 = createItem();
        forwardLayout2.setId(R.id.zn_sdk_header_right_2);
        forwardLayout2.setOnClickListener(this);
        forwardLayout2.setVisibility(GONE);
        rightLayout.addView(forwardLayout2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TitleItem forwardLayout1 = createItem();
        forwardLayout1.setmDefaultTextPadding(15);
        forwardLayout1.setId(R.id.zn_sdk_header_right_1);
        forwardLayout1.setOnClickListener(this);
        forwardLayout1.setVisibility(GONE);
        rightLayout.addView(forwardLayout1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One pixel tall line at the bottom, whose width is forced to the screen width rather than
        // the bar's.
        ImageView line = new ImageView(getContext());
        line.setId(R.id.zn_sdk_header_line);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        line.setMinimumWidth(screenWidth);
        line.setBackgroundColor(0xfff5f5f5);
        LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        lp.width = screenWidth;
        addView(line, lp);
        requestLayout();
    }
}
