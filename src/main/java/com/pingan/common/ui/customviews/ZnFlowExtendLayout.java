/*
 * Fills a flow layout with one inflated view per FlowItem and measures those views into rows. Each
 * item uses its own layout, background, text color and text size, or the layout's defaults where
 * its field is 0. setFlowData stores the list and rebuilds the children. onMeasure groups the
 * children into Line objects, either by available width or by a fixed count per row, and sizes the
 * view from those rows.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.R;

import java.util.List;

/**
 * 基于ZnFlowLayout 的扩展控件，支持为每个item设置不同样式（布局、背景、字体size、字体颜色）。提供简易使用方式
 */

public class ZnFlowExtendLayout extends ZnFlowLayout {

    private List<FlowItem> flowItems;

    public ZnFlowExtendLayout(Context context) {
        super(context);
    }

    public ZnFlowExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZnFlowExtendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void populateItems() {
        // An empty list keeps the existing children; items with empty text get no view.
        if (ObjectUtils.isEmpty(flowItems)) return;
        removeAllViews();
        for (FlowItem item : flowItems) {
            if (StringUtils.isEmpty(item.text)) continue;
            // The inflated root must be a RelativeLayout holding a TextView with id
            // zn_sdk_tv_item, since both casts here and below rely on it.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(item.layoutResId == 0 ? getItemLayoutResId() : item.layoutResId, null);
            TextView tvItem = view.findViewById(R.id.zn_sdk_tv_item);

            int itemBackgroundResId = item.backgroundResId == 0 ? defaultBackgroundResId : item.backgroundResId;
            // A resolved id of 0 or less leaves the inflated layout's look unchanged; text color
            // and size follow the same rule.
            if (itemBackgroundResId > 0) {
                tvItem.setBackgroundResource(itemBackgroundResId);
            }
            int itemTextColorResId = item.textColorResId == 0 ? defaultTextColorResId : item.textColorResId;
            if (itemTextColorResId > 0) {
                tvItem.setTextColor(ContextCompat.getColorStateList(getContext(), itemTextColorResId));
            }

            float textSize = item.textSize == 0 ? defaultTextSize : item.textSize;
            if (textSize > 0) {
                // Size is applied in pixels, while itemWidth below is converted from dp.
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            tvItem.setText(item.text);

            // 如果设置了item宽度值（-1 表示不设置）
            if (itemWidth != -1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvItem.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(itemWidth);
                tvItem.setLayoutParams(layoutParams);
            }
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        lines.clear();    // clear all row data
        currentLine = null;

        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        usableWidth = selfWidth - getPaddingLeft() - getPaddingRight(); // width except padding
        int childCount = getChildCount();
        // 0 wraps by width; any other value puts exactly that many children in each row.
        if (maxItemsPerLine == 0) { // automatically line wrap
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Every measure pass tags each child with its index and sets this layout as its
                // click listener.
                child.setTag(i);
                child.setOnClickListener(this);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (currentLine == null) { // first row
                    currentLine = new Line(usableWidth, horizontalSpacing);
                    if (currentLine.canAdd(child)) {
                        currentLine.add(child);
                        lines.add(currentLine);
                    } else { // width of single item is beyond view width (only exist single item)
                        break;
                    }
                } else { // more than one row
                    if (currentLine.canAdd(child)) { // still can add child to current row
                        currentLine.add(child);
                    } else { // move to next row
                        // When canAddLine refuses, measuring stops and the remaining children
                        // belong to no row.
                        if (canAddLine()) {
                            currentLine = new Line(usableWidth, horizontalSpacing);
                            currentLine.add(child);
                            lines.add(currentLine);
                        } else {
                            break;
                        }
                    }
                }
            }
        } else {
            Line line = null;
            for (int i = 0; i < childCount; i++) {
                // With 3 per row, children 0, 3 and 6 each open a new Line.
                if (i % maxItemsPerLine == 0) {
                    if (canAddLine()) {
                        line = new Line(usableWidth, horizontalSpacing);
                        lines.add(line);
                    } else {
                        break;
                    }
                }
                View child = getChildAt(i);
                child.setTag(i);
                child.setOnClickListener(this);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (line != null) {
                    line.add(child);
                }
            }
        }
        // compute height of current view
        int selfHeight = getPaddingTop() + getPaddingBottom();
        // Three rows of 40 with lineSpacing 10 and no padding give 120 + 20 = 140. A single row
        // shrinks the width to that row plus padding, several rows use the spec width, and no rows
        // give width 0.
        for (int i = 0; i < lines.size(); i++) {
            selfHeight += lines.get(i).height;
        }
        selfHeight += lineSpacing * Math.max(0, lines.size() - 1);
        // compute width of single row (only exist single row)
        int selfWidthNew = lines != null && lines.size() == 1 ?
                lines.get(0).getLineWidth() + getPaddingLeft() + getPaddingRight() : selfWidth;
        // set current view width and height
        setMeasuredDimension(lines.size() == 0 ? 0 : selfWidthNew, selfHeight);
    }

    /**
     * 设置标签数据
     */
    public void setFlowData(List<FlowItem> items) {
        // An empty or null list is ignored, so the previous items stay shown.
        if (ObjectUtils.isEmpty(items)) return;
        this.flowItems = items;
        populateItems();
    }

    /**
     * A 0 in any numeric field falls back to the layout default; text must be non-empty for the
     * item to appear.
     */
    public static class FlowItem {
        public String text;
        public int layoutResId;
        public float textSize;
        public int backgroundResId;
        public int textColorResId;
    }
}
