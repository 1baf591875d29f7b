/*
 * Frame layout that clips its children to rounded corners and draws an orange rounded border over
 * them. The constructor sets an outline from CornerViewProvider with the pixel radius and turns on
 * outline clipping. initView posts the creation of a border view that fills the frame. Because the
 * border is added from a posted task, it joins after any children inflated from XML and draws
 * above them.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.common.core.R;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CornerViewProvider;

/**
 * 圆角外层View
 */
public class CornerCoverView extends FrameLayout {

    private int radiusDp = 6;
    /**
     * Pixel form of radiusDp, used for the clipping outline; the border builder receives radiusDp
     * itself instead.
     */
    private int radius = SizeUtils.dp2px(radiusDp);
    private int strokeWidth = com.pingan.base.util.SizeUtils.dp2pixFromDimens(getContext(), R.dimen.zn_1dp);
    /**
     * Opaque orange in ARGB form, used for the border stroke.
     */
    private int strokeColor = 0xFFFF8839;

    public CornerCoverView(Context context) {
        this(context, null);
    }

    private void initView() {
        post(new Runnable() {
            @Override
            public void run() {
                View view = new View(getContext());
                // MATCH_PARENT in both directions, so the border view covers the whole frame.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                com.pingan.common.ui.BackgroundBuilder.create().setCornerRadius(radiusDp)
                        .setStroke(strokeWidth, strokeColor)
                        .apply(view);
                view.setLayoutParams(params);
                CornerCoverView.this.addView(view);

            }
        });
    }

    public CornerCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setOutlineProvider(new CornerViewProvider(radius));
        setClipToOutline(true);
    }
}
