/*
 * Exercises custom widgets on a real Activity from Robolectric: ZnFlowExtendLayout's row breaking,
 * row limit, per-row count and item clicks; CircleProgress's timed animation; OnClickListener's
 * debounce; and BackgroundBuilder's drawable and padding. Expected flow positions come from each
 * child's own unconstrained width, so the checks follow whatever text metrics the runner has.
 */
package com.pingan.common.ui.customviews;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.core.R;
import com.pingan.common.ui.BackgroundBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Flow layout line breaking and item clicks, the circle progress animation, debounced clicks, backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<ZnFlowExtendLayout.FlowItem> items(String... texts) {
        List<ZnFlowExtendLayout.FlowItem> list = new ArrayList<>();
        for (String t : texts) {
            ZnFlowExtendLayout.FlowItem item = new ZnFlowExtendLayout.FlowItem();
            item.text = t;
            list.add(item);
        }
        return list;
    }

    /**
     * forceLayout makes the view measure again even when the width spec is unchanged. Without it,
     * changing maxLines and then measuring at the same width as before could reuse the cached
     * result. The UNSPECIFIED height lets the layout report the height its rows need.
     */
    private static void measure(View v, int width) {
        v.forceLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Test
    public void flowLayoutBreaksLinesByWidth() {
        ZnFlowExtendLayout flow = new ZnFlowExtendLayout(activity);
        flow.horizontalSpacing = 10;
        flow.lineSpacing = 8;
        // The empty text produces no child, so the indices shift: child 2 holds the fourth text
        // and child 3 the fifth.
        flow.setFlowData(items("安全生产", "消防", "", "特种作业人员培训", "有限空间"));
        assertEquals(4, flow.getChildCount()); // the empty text is skipped
        int w0 = measuredWidth(flow.getChildAt(0)), w1 = measuredWidth(flow.getChildAt(1));
        int w3 = measuredWidth(flow.getChildAt(3));
        // room for the first two items in a row, not for the third
        measure(flow, w0 + 10 + w1 + 5);
        assertEquals(3, flow.lines.size());
        int h = flow.getChildAt(0).getMeasuredHeight();
        assertEquals(3 * h + 2 * 8, flow.getMeasuredHeight());
        assertEquals(w0 + 10, flow.getChildAt(1).getLeft());
        assertEquals(h + 8, flow.getChildAt(2).getTop());
        assertEquals(2 * (h + 8), flow.getChildAt(3).getTop());
        assertTrue(w3 > 0);

        // at most two rows: the rest are left out
        flow.maxLines = 2;
        measure(flow, w0 + 10 + w1 + 5);
        assertEquals(2, flow.lines.size());
        assertEquals(0, flow.getChildAt(3).getWidth());

        // fixed count per row
        flow.maxLines = Integer.MAX_VALUE;
        // With at most 3 items per row, the four children split 3 + 1 even at width 2000.
        flow.maxItemsPerLine = 3;
        measure(flow, 2000);
        assertEquals(2, flow.lines.size());

        // no room at all: no rows, and no negative height
        flow.maxItemsPerLine = 0;
        flow.setPadding(20, 0, 0, 0);
        measure(flow, 10);
        assertEquals(0, flow.lines.size());
        assertEquals(0, flow.getMeasuredHeight());
        flow.setPadding(0, 0, 0, 0);

        final List<Integer> clicked = new ArrayList<>();
        flow.setOnItemClickListener(new ZnFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                clicked.add(position);
            }
        });
        // The listener receives the child index. The layout is measured and laid out again at a
        // usable width before clicking.
        measure(flow, 2000);
        flow.getChildAt(2).performClick();
        assertEquals("[2]", clicked.toString());
        assertEquals("特种作业人员培训", ((TextView) flow.getChildAt(2).findViewById(R.id.zn_sdk_tv_item)).getText().toString());
    }

    private static int measuredWidth(View v) {
        // Both specs are UNSPECIFIED, so this gives the child's natural width.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredWidth();
    }

    @Test
    public void circleProgressAnimatesToTarget() {
        CircleProgress progress = new CircleProgress(activity);
        // The value animates to 80 over 300 ms. Idling the main looper for 400 ms runs the
        // animation past its end, so currentValue settles at 80 within 0.01.
        progress.setValue(80f, 300);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(80f, progress.currentValue, 0.01f);
    }

    @Test
    public void clicksWithinHalfASecondAreDropped() {
        final int[] count = {0};
        View view = new View(activity);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClickFast(View v) {
                count[0]++;
            }
        });
        // The second immediate click falls within MIN_INTERVAL_MS and is dropped. Under
        // Robolectric, SystemClock.sleep moves the clock forward by that interval, so the third
        // click counts.
        view.performClick();
        view.performClick();
        assertEquals(1, count[0]);
        SystemClock.sleep(OnClickListener.MIN_INTERVAL_MS);
        view.performClick();
        assertEquals(2, count[0]);
    }

    @Test
    public void backgroundBuilderStrokesAndPads() {
        View view = new View(activity);
        // The corner radius is given in dp, so the drawable's radius is 6 times the density,
        // within 1 px. The stroke width of 3 is also applied to the view as left padding of 3.
        BackgroundBuilder.create().setCornerRadius(6).setStroke(3, 0xFFFF8839).apply(view);
        assertTrue(view.getBackground() instanceof GradientDrawable);
        assertEquals(3, view.getPaddingLeft());
        assertEquals(6 * activity.getResources().getDisplayMetrics().density, ((GradientDrawable) view.getBackground()).getCornerRadius(), 1f);
    }
}
