/*
 * A row of up to seven page-indicator dots inflated from layout_normal_viewpager_dot. SetImageNum
 * shows the first dots up to the page count, and SetCurNum swaps the drawable of the dot at a
 * 1-based position. onMeasure sizes the row to its tallest child.
 */
package cn.solsalin.hketang.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.solsalin.hketang.R;

public class normal_viewpagerDot extends LinearLayout {
    /**
     * There are exactly seven dots, so page counts and positions beyond 7 have no dot to show.
     */
    private ImageView ivdot1,ivdot2,ivdot3,ivdot4,ivdot5,ivdot6,ivdot7;
    public normal_viewpagerDot(Context context) {
        this(context, null);
    }
    public normal_viewpagerDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public normal_viewpagerDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        inflate(getContext(), R.layout.layout_normal_viewpager_dot, this);
        ivdot1 = findViewById(R.id.ivdot1);
        ivdot2 = findViewById(R.id.ivdot2);
        ivdot3 = findViewById(R.id.ivdot3);
        ivdot4 = findViewById(R.id.ivdot4);
        ivdot5 = findViewById(R.id.ivdot5);
        ivdot6 = findViewById(R.id.ivdot6);
        ivdot7 = findViewById(R.id.ivdot7);
    }

    /**
     * This only turns dots on and never hides them, so a later call with a smaller num leaves the
     * earlier extra dots visible. For example, num 3 shows ivdot1 to ivdot3. A num of 0 or less
     * does nothing, and indexes from 7 up match no dot.
     */
    public void SetImageNum(int num) {
        for (int index = 0; index < num; index++) {
            if (index==0) ivdot1.setVisibility(View.VISIBLE);
            if (index==1) ivdot2.setVisibility(View.VISIBLE);
            if (index==2) ivdot3.setVisibility(View.VISIBLE);
            if (index==3) ivdot4.setVisibility(View.VISIBLE);
            if (index==4) ivdot5.setVisibility(View.VISIBLE);
            if (index==5) ivdot6.setVisibility(View.VISIBLE);
            if (index==6) ivdot7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every dot is reset to page_indicator_focused, and then only the dot at the 1-based position
     * num is set to page_indicator_unfocused. For example, num 3 marks ivdot3. A 0-based pager
     * position must therefore be given plus one. A num outside 1 to 7 leaves every dot with the
     * same drawable.
     */
    public void SetCurNum(int num){
        ivdot1.setImageResource(R.drawable.page_indicator_focused);
        ivdot2.setImageResource(R.drawable.page_indicator_focused);
        ivdot3.setImageResource(R.drawable.page_indicator_focused);
        ivdot4.setImageResource(R.drawable.page_indicator_focused);
        ivdot5.setImageResource(R.drawable.page_indicator_focused);
        ivdot6.setImageResource(R.drawable.page_indicator_focused);
        ivdot7.setImageResource(R.drawable.page_indicator_focused);
        switch (num){
            case 1:
                ivdot1.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 2:
                ivdot2.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 3:
                ivdot3.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 4:
                ivdot4.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 5:
                ivdot5.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 6:
                ivdot6.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 7:
                ivdot7.setImageResource(R.drawable.page_indicator_unfocused);
                break;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with an UNSPECIFIED height, and the row is then given an EXACTLY
        // height equal to the tallest child. With no children the height is 0.
        int height = 0;
        // 下面遍历所有child的高度
        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)

                height = h;
        }
        //取得最大height
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
