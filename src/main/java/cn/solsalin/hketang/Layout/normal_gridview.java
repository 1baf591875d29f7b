/*
 * A GridView that, when its layout height is wrap_content, measures as tall as all its rows
 * instead of limiting itself to the height it is offered.
 */
package cn.solsalin.hketang.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class normal_gridview extends GridView {
    public normal_gridview(Context context) {
        this(context, null);
    }

    public normal_gridview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public normal_gridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为wrap_content时展开全部内容
        if(getLayoutParams().height == LayoutParams.WRAP_CONTENT){
            // Integer.MAX_VALUE >> 2 is about the largest size that fits in a MeasureSpec, because
            // the top two bits hold the mode. With AT_MOST and this bound, GridView sums the
            // height of every row, so all items are shown at full height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
