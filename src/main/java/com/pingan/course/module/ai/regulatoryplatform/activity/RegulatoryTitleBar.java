/*
 * Title bar built from three horizontal LinearLayouts stacked in a FrameLayout: a full-size
 * centred title area, plus left and right areas laid over it. The containers exist after
 * construction. The standard items (back button, second left item, title, two right items and a
 * bottom divider) are added only by setWhiteDefault, which also stores the listener that onClick
 * forwards every item click to. The setters then find those items by id and change their text,
 * image, colour or visibility. Each setter returns the item, or null when no view has that id.
 */
package com.pingan.course.module.ai.regulatoryplatform.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.activity.widget.TitleItem;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.viewclicklock.ViewClickLock;
import com.pingan.course.module.ai.R;

public class RegulatoryTitleBar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = RegulatoryTitleBar.class.getSimpleName();
    /**
     * Display width in pixels, read once in init and used only to size the bottom divider.
     */
    private int mScreenWidth;
    private LinearLayout mRightLayout;
    private LinearLayout mTitleLayout;
    private LinearLayout mLeftLayout;
    /**
     * Set by setWhiteDefault. Until then it is null, and onClick only applies the click lock.
     */
    private OnClickListener mItemOnClickListener;
    /**
     * ARGB colour that createDefaultItem gives each new item. Changing it affects only items
     * created afterwards.
     */
    private int mDefaultTextColor=0xFF333333;
    /**
     * Title-bar height converted to pixels. It is used as the title item's left and right margin
     * so the title clears the side items.
     */
    private int mItemSize;

    public RegulatoryTitleBar(Context context) {
        this(context, null);

    }

    public RegulatoryTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain into this one, so init runs exactly once for each instance.
     */
    public RegulatoryTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates a detached item with the current default text colour and size 14. Callers set its
     * id, listener and visibility.
     */
    private TitleItem createDefaultItem() {
        TitleItem titleItem = new TitleItem(getContext());
        titleItem.setDefaulgTextColor(mDefaultTextColor);
        titleItem.setDefaultTextSizeDb(14);
        return titleItem;
    }

    /**
     * The title layout is added first, so the left and right layouts added after it are drawn on
     * top of it in the FrameLayout. Only the containers are created here, and no items exist until
     * setWhiteDefault runs.
     */
    private void init(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mItemSize = SizeUtils.dp2pixFromDimens(context, R.dimen.zn_sdk_base_title_height);
        setId(R.id.zn_sdk_header_layout);
        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER);
        // The title area fills the whole bar and centres its children, so the title stays centred
        // on the screen whatever the widths of the side items.
        LayoutParams contLLLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contLLLayoutParams.gravity = Gravity.CENTER;
        addView(mTitleLayout, contLLLayoutParams);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams leftLLLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLLLayoutParams.gravity = Gravity.LEFT;
        addView(mLeftLayout, leftLLLayoutParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.RIGHT);

        LayoutParams rightLLLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLLLayoutParams.gravity = Gravity.RIGHT;
        addView(mRightLayout, rightLLLayoutParams);
    }

    /**
     * Replaces anything in the title area with the inflated search layout. The hint is set only
     * when it is non-null, and taps on the search content go through onClick to the stored
     * listener.
     */
    public View addFakeSearchView(String hintText){
        mTitleLayout.removeAllViews();
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.zn_sdk_title_search_layout,mTitleLayout,false);
        mTitleLayout.addView(searchView);
        if (hintText != null) ((TextView)findViewById(R.id.zn_sdk_title_search_tv)).setText(hintText);
        findViewById(R.id.zn_sdk_title_search_content).setOnClickListener(this);
        return searchView;
    }

    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    /**
     * findViewById yields null for an unknown id and the cast passes that through, so this returns
     * null without logging. Only a view of another type throws ClassCastException, which is caught
     * and logged and answered with a fresh detached TitleItem.
     */
    public TitleItem getTitleItem(int id) {
        try {
            return (TitleItem) findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZNLog.e(TAG, "getTitleItem() called 没有对应的id元素 id = [" + id + "]");
        return new TitleItem(getContext());
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    /**
     * Hides the divider only if it exists and is visible. Before setWhiteDefault there is no
     * divider, so this does nothing.
     */
    public void hideDivider() {
        View line = findViewById(R.id.zn_sdk_header_line);
        if (line != null && line.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Shared handler for every item and for the search content. ViewClickLock.target is applied to
     * the view before the stored listener receives the clicked view itself.
     */
    @Override
    public void onClick(View v) {
        ViewClickLock.target(v);
        if (mItemOnClickListener != null) {
            mItemOnClickListener.onClick(v);
        }
    }

    /**
     * createDefaultItem reads the colour at creation time, so this must be called before
     * setWhiteDefault to recolour the default items.
     */
    public void setDefaultTextColor(int color){
        mDefaultTextColor=color;
    }
    /**
     * Returns null when no view has the id. A view of the wrong type yields a detached item, so
     * the change then has no visible effect.
     */
    public TitleItem setImageVisibility(int id, int visibility) {
        TitleItem v = getTitleItem(id);
        if (v == null) return null;
        v.setImageVisibility(visibility);
        return v;
    }

    /**
     * This setter casts directly instead of using getTitleItem, so a missing id returns null but a
     * non-TitleItem view with this id throws. It also makes the item visible, because
     * setWhiteDefault creates most items hidden.
     */
    public TitleItem setImg(int id, int res, int maxWidht) {
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setImageResource(res, maxWidht);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    /**
     * The text is always recoloured. Any negative textSizeSp, such as -1, keeps the current size,
     * while 16 sets 16 dip. The item is then shown.
     */
    public TitleItem setText(int id, String text, int color, int textSizeSp) {
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        TextView textView = titleItem.setText(text);
        textView.setTextColor(color);
        if (textSizeSp > -1) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;

    }

    /**
     * Unlike the setText overloads, this leaves visibility unchanged. A null text view is skipped
     * and the item is still returned.
     */
    public TitleItem setTextColor(int titleId, int color) {
        TitleItem v = getTitleItem(titleId);
        if (v == null) {
            return null;

        }
        TextView textView = v.getTextView();
        if (textView != null) {
            textView.setTextColor(color);
        }
        return v;


    }

    /**
     * Sets the text and makes the item visible, since setWhiteDefault creates it hidden. Colour
     * and size stay as they are.
     */
    public TitleItem setText(int id, String text) {
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setText(text);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;

    }

    /**
     * Toggles only the item's text part through TitleItem.setTextVisibility. The item's own
     * visibility is left alone.
     */
    public TitleItem setTextVisibility(int id, int visibility) {
        TitleItem v = getTitleItem(id);
        if (v == null) return null;
        v.setTextVisibility(visibility);
        return v;
    }

    /**
     * Changes the visibility of the TitleItem found by id, not of the bar. The extra id parameter
     * makes this an overload, not an override of View.setVisibility.
     */
    public TitleItem setVisibility(int id, int visibility) {
        TitleItem v = getTitleItem(id);
        if (v == null) return v;
        v.setVisibility(visibility);
        return v;
    }

    /**
     * Builds the default items in this order: a back button with an icon on the left, a hidden
     * second left item, a hidden size-18 title centred with side margins, two hidden right items,
     * and a divider along the bottom. A second call would add items with the same ids again, and
     * findViewById would then return the first match.
     */
    public void setWhiteDefault(OnClickListener viewOnClickListener) {
        mItemOnClickListener = viewOnClickListener;
        TitleItem titleItem = createDefaultItem();
        titleItem.setmDefaultTextPadding(15);
        titleItem.setId(R.id.zn_sdk_header_back);
        titleItem.setImageResource(R.drawable.zn_sdk_common_left_button_black, SizeUtils.dp2pix(getContext(), 24.0F));
        titleItem.setOnClickListener(this);

        mLeftLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        titleItem.setId(R.id.zn_sdk_header_back_2);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);
        mLeftLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        titleItem.setDefaultTextSizeDb(18);
        titleItem.setId(R.id.zn_sdk_header_title);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins equal to the bar height on each side keep room for the side items. For example,
        // if mItemSize is 132 pixels, the title keeps 132 pixels clear at each side.
        layoutParams.setMargins(mItemSize, 0, mItemSize, 0);
        mTitleLayout.addView(titleItem, layoutParams);


        // right_2 is added before right_1 and the right layout places children from left to right,
        // so right_1 ends up at the outer right edge.
        titleItem = createDefaultItem();
        titleItem.setId(R.id.zn_sdk_header_right_2);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);
        mRightLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        titleItem.setmDefaultTextPadding(15);
        titleItem.setId(R.id.zn_sdk_header_right_1);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(GONE);

        mRightLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.zn_sdk_header_line);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The width comes from the screen width captured in init, not from the bar's measured
        // width.
        imageView.setMinimumWidth(mScreenWidth);
        imageView.setBackgroundColor(0xFFF5F5F5);

        // A height of 1 is in pixels, which gives a one-pixel line anchored to the bottom edge.
        LayoutParams contLLLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        contLLLayoutParams.gravity = Gravity.BOTTOM;
        contLLLayoutParams.width = mScreenWidth;

        addView(imageView, contLLLayoutParams);


        // Asks for a new layout pass so the items added here are measured and placed.
        requestLayout();
    }
}
