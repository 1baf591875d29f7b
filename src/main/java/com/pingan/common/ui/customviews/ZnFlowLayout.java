package com.pingan.common.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.common.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow (tag) layout base: subclasses fill the children (populateItems) and break them into
 * {@link Line}s in onMeasure; this class places the lines and reports item clicks by the index
 * each child carries as its tag.
 */
public class ZnFlowLayout extends ViewGroup implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    protected int defaultBackgroundResId;
    protected int defaultTextColorResId;
    protected float defaultTextSize;
    /** Item width in dp; -1 keeps the width from the item layout. */
    protected int itemWidth = -1;
    /**
     * These are rebuilt by the subclass in each onMeasure, and onLayout places only what is in
     * them.
     */
    protected List<Line> lines = new ArrayList<>();
    protected Line currentLine;
    protected int usableWidth;
    /** 0 wraps rows by width; otherwise each row takes this many items. */
    protected int maxItemsPerLine;
    protected int horizontalSpacing;
    protected int lineSpacing;
    /** Most rows shown; the rest of the items are left out. */
    protected int maxLines = Integer.MAX_VALUE;
    private OnItemClickListener onItemClickListener;

    public ZnFlowLayout(Context context) {
        this(context, null);
    }

    public ZnFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZnFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.zn_sdk_ZnFlowLayout, defStyleAttr, 0);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.zn_sdk_ZnFlowLayout_zn_horizontalSpacing, 0);
        lineSpacing = a.getDimensionPixelSize(R.styleable.zn_sdk_ZnFlowLayout_zn_lineSpacing, 0);
        maxLines = a.getInt(R.styleable.zn_sdk_ZnFlowLayout_zn_maxLines, Integer.MAX_VALUE);
        maxItemsPerLine = a.getInt(R.styleable.zn_sdk_ZnFlowLayout_zn_maxItemsPerLine, 0);
        // Read with getInt, so the value is a plain dp number, not a dimension.
        itemWidth = a.getInt(R.styleable.zn_sdk_ZnFlowLayout_zn_itemWidth, -1);
        defaultBackgroundResId = a.getResourceId(R.styleable.zn_sdk_ZnFlowLayout_zn_itemBackground, 0);
        defaultTextColorResId = a.getResourceId(R.styleable.zn_sdk_ZnFlowLayout_zn_itemTextColor, 0);
        defaultTextSize = a.getDimension(R.styleable.zn_sdk_ZnFlowLayout_zn_itemTextSize, 0);
        a.recycle();
    }

    /** Rebuilds the children from the subclass's data. */
    protected void populateItems() {
    }

    protected int getItemLayoutResId() {
        return R.layout.zn_sdk_flow_item;
    }

    /**
     * Subclasses must check this before starting a new Line. With maxLines 2, a third line is
     * refused.
     */
    protected boolean canAddLine() {
        return lines.size() < maxLines;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Children whose tag is not an Integer never reach the listener.
        if (onItemClickListener != null && v.getTag() instanceof Integer) {
            onItemClickListener.onItemClick((Integer) v.getTag(), v);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Zeroing must come before the lines are placed. In the other order it would wipe the
        // children just laid out.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0); // children left out of the rows take no space
        }
        int top = getPaddingTop();
        for (Line line : lines) {
            // Rows are left-aligned at the left padding.
            line.layout(getPaddingLeft(), top);
            // The spacing also follows the last line, which has no effect here.
            top += line.height + lineSpacing;
        }
    }

    /** One row: its children left to right with horizontalSpacing between them. */
    public static class Line {
        /**
         * Fixed when the line is created, so a width change needs new Lines.
         */
        final int usableWidth;
        final int horizontalSpacing;
        final List<View> views = new ArrayList<>();
        int width;
        public int height;

        public Line(int usableWidth, int horizontalSpacing) {
            this.usableWidth = usableWidth;
            this.horizontalSpacing = horizontalSpacing;
        }

        /**
         * For example, with usableWidth 300 and spacing 10, after a 200px view a 90px view fits
         * and a 91px view does not. A view wider than usableWidth never fits, even on an empty
         * line.
         */
        public boolean canAdd(View view) {
            int w = view.getMeasuredWidth();
            return views.isEmpty() ? w <= usableWidth : width + horizontalSpacing + w <= usableWidth;
        }

        /**
         * Does not check canAdd. height is the tallest child so far.
         */
        public void add(View view) {
            if (!views.isEmpty()) {
                width += horizontalSpacing;
            }
            width += view.getMeasuredWidth();
            height = Math.max(height, view.getMeasuredHeight());
            views.add(view);
        }

        public int getLineWidth() {
            return width;
        }

        /**
         * Children are top-aligned in the row. Shorter ones are not centred.
         */
        void layout(int left, int top) {
            for (View v : views) {
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                left += v.getMeasuredWidth() + horizontalSpacing;
            }
        }
    }
}
