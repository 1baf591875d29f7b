/*
 * A ViewPager that sizes its height from its tallest attached page multiplied by a factor set with
 * setBeishu. It can also push the unmultiplied height onto a RelativeLayout registered with
 * setViewHeight, whose layout params are rewritten on each measure pass.
 */
package cn.solsalin.hketang.Layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class normal_viewpager extends ViewPager {
    //当前页的高度倍率X
    int bs = 1;

    //父viewpager所在的父布局
    RelativeLayout relativeLayout = null;

    public normal_viewpager(Context context) {
        super(context);
    }

    public normal_viewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置当前页的高度倍率
     */
    public void setBeishu(int beishu) {
        bs = beishu;
    }

    /**
     * 设置父viewpager所在的父布局
     */
    public void setViewHeight(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Each attached child is measured with an UNSPECIFIED height to get its natural height,
        // and the largest value is kept. For example, pages 200 and 350 tall with bs of 2 give an
        // EXACTLY height of 700 for the pager, while the RelativeLayout is set to 350. With no
        // children the height is 0.
        int height = 0;

        // 下面遍历所有child的高度，给viewpage定义高度
        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) //采用最大的view的高度。

                height = h;
        }
        int bkh = height;
        height = height * bs;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        //将父viewpager所在的父布局的height同样设置为当前页的高度
        if (relativeLayout != null) {
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = bkh;
            relativeLayout.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
