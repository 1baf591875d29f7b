/*
 * Gives a ListView a stretchable white header that starts at zero height and grows as the finger
 * drags down while the first row is showing. On release, a Scroller either expands it to the
 * list's full height or collapses it to 0. onInterceptTouchEvent claims mostly vertical drags past
 * the paging slop, and onTouchEvent turns raw-Y movement into header height. computeScroll steps
 * the animation and reports a finished expansion through OnOverScrollListener. The list is its own
 * scroll listener and relays those callbacks to the caller's listener.
 */
package com.pingan.common.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.pingan.common.core.log.ZNLog;

public class ScrollTransformListView extends ListView implements AbsListView.OnScrollListener {

    private View headerView;
    private float lastY;
    private float lastX;//记录上次的x坐标
    /**
     * -1 means no baseline yet; onTouchEvent then seeds it from the current event, so the first
     * offset is 0.
     */
    private float lastRawY = -1;//记录按下时 没有累计的 y坐标
    private float deltaY;//记录 y方向有效移动
    private float deltaX;//记录 x方向 移动的距离
    private boolean pulled = false;//是否真的拉动，手指抬起后重置为false
    /**
     * 1 while collapsing, 2 while expanding, 3 once the Scroller is done; only a finished 2
     * triggers onReset.
     */
    private int scrollState;
    private Scroller scroller;
    private float touchSlop;
    /**
     * Set when an animation is requested and cleared by computeScroll once the Scroller is idle,
     * so no second reset or expand starts mid-animation.
     */
    private boolean isScrolling;
    private OnScrollListener scrollListener;
    private boolean overScrollEnabled;
    private OnOverScrollListener overScrollListener;

    public ScrollTransformListView(Context context) {
        this(context, null, 0);
    }

    public ScrollTransformListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOverScrollEnable(boolean enabled) {
        overScrollEnabled = enabled;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public ScrollTransformListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new AccelerateInterpolator());
        // Goes through super because the overridden setOnScrollListener below only stores the
        // caller's listener.
        super.setOnScrollListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        //设置header 为空的view
        headerView = new View(context);
        headerView.setBackgroundColor(Color.WHITE);
        //设置初始高度为 0
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        headerView.setLayoutParams(headerParams);
        addHeaderView(headerView);
        setFadingEdgeLength(0);
    }

    private void resetHeader() {
        if (isScrolling) {
            ZNLog.d("OverScrollListView", "resetHeaderHeight: 1");
            return;
        }
        // The flag is raised before the height check, so even a call that starts nothing waits for
        // the next computeScroll to lower it.
        isScrolling = true;
        int height = getHeaderHeight();
        if (height <= getOriginHeight()) {
            return;
        }
        int dy = getOriginHeight() - height;
        scrollState = 1;
        // Animates the height from its current value to 0 over 300 ms; a height of 150 gives dy =
        // -150.
        scroller.startScroll(0, height, 0, dy, 300);
        ZNLog.d("OverScrollListView", "resetHeaderHeight: dy = " + dy + ", height = " + height);
        invalidate();
    }

    private int getOriginHeight() {
        return 0;
    }

    private void expandHeader() {
        if (isScrolling) {
            ZNLog.d("OverScrollListView", "setHeaderHeightMax----1");
            return;
        }
        isScrolling = true;
        int height = getHeaderHeight();
        if (height < 190) return;
        // Grows the header to the list's own measured height over 400 ms, only if it was pulled to
        // at least 190.
        int dy = getMeasuredHeight() - height;
        scrollState = 2;
        scroller.startScroll(0, height, 0, dy, 400);
        invalidate();
        ZNLog.d("OverScrollListView", "setHeaderHeightMax: dy = " + dy + ", height = " + height);
    }

    private void setHeaderViewVisHeight(int height) {
        if (headerView != null) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    private int getHeaderHeight() {
        return headerView != null ? headerView.getLayoutParams().height : 0;
    }

    /**
     * 手指滑动的距离按头部高度折算，头部越高，高度变化越小；高度达到200后几乎不再变化
     *
     * @return 滑动距离的除数
     */
    private int getOffsetRatio() {
        int vis = getHeaderHeight();
        // From 200 up, the huge divisor makes each move add 0 after the int cast.
        if (vis >= 200) {
            return 1000000000;
        }
        // Height 60 gives 60/30+1 = 3, so a 30-pixel drag adds 10; height 0 gives 1, a one-to-one
        // pull.
        return vis / 30 + 1;
    }

    @Override
    public void computeScroll() {
        // Each frame writes the Scroller's current Y into the header height and requests another
        // draw, which calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            setHeaderViewVisHeight(scroller.getCurrY());
            invalidate();
        } else {
            isScrolling = false;
            // Only a just-finished expansion notifies the listener; switching to 3 keeps later
            // draws from notifying again.
            if (scrollState == 2) {
                if (overScrollListener != null) {
                    overScrollListener.onReset();
                }
            }
            scrollState = 3;
        }
        super.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!overScrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                deltaX = Math.abs(x - lastX);
                deltaY = Math.abs(y - lastY);
                // 滑动距离足够说明是滑动
                if (!(touchSlop > deltaX && touchSlop > deltaY)) {
                    // Reached once either axis passes the slop; only then does the reference point
                    // advance, so small moves add up against the same point.
                    lastX = x;
                    lastY = y;
                    // Mostly horizontal drags stay with the children; mostly vertical ones past
                    // the slop are taken so onTouchEvent receives them.
                    if (deltaX > deltaY) {
                        return false;
                    } else if (deltaY > touchSlop) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                deltaX = deltaY = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!overScrollEnabled) {
            resetHeader();
            return super.onTouchEvent(ev);
        }
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            // DOWN and MOVE leave the switch to reach the height update below; for DOWN the offset
            // is 0 because the baseline was just reset.
            case MotionEvent.ACTION_MOVE:
                break;
            // Release acts only if this gesture changed the header while the first row is on
            // screen; afterwards the baseline and pulled flag are reset for the next gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //手指触碰事件结束时候，调用重置事件
                if (getFirstVisiblePosition() == 0 && pulled) {
                    ZNLog.d("OverScrollListView", "onTouchEvent: ACTION_UP  h = " + getHeaderHeight() + ", isScrolling = " + isScrolling);
                    // A release at 190 pixels or more expands to full height; anything lower
                    // collapses to 0.
                    if (!isScrolling && getHeaderHeight() >= 190) {
                        expandHeader();
                    } else {
                        resetHeader();
                    }
                    lastRawY = -1;
                    pulled = false;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
        //高度变化记录
        float offsetY = ev.getRawY() - lastRawY;
        lastRawY = ev.getRawY();
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        int currentHeight = params.height;
        //第一个item不可见时，头部高度归零
        if (getFirstVisiblePosition() != 0) {
            if (currentHeight != 0) {
                params.height = 0;
                headerView.setLayoutParams(params);
            }
            ZNLog.d("OverScrollListView", "onTouchEvent: currentHeight = " + currentHeight);
            return super.onTouchEvent(ev);
        }
        ZNLog.d("OverScrollListView", "onTouchEvent: deltaY=" + offsetY + ", currentHeight = " + currentHeight);
        if (offsetY > 0) {
            // 需要多少次数才达到下拉状态
            params.height = currentHeight + (int) ((double) offsetY * 1 / getOffsetRatio());
            headerView.setLayoutParams(params);
            pulled = true;
        } else if (offsetY < 0) {
            // Upward drags shrink the header one to one, clamped at 0, while downward drags are
            // scaled by getOffsetRatio.
            if (currentHeight <= 0) {
                //如果高度已经为 0 时，则直接返回
                return super.onTouchEvent(ev);
            }
            float newHeight = currentHeight + offsetY;
            params.height = newHeight < 0 ? 0 : (int) newHeight;
            headerView.setLayoutParams(params);
            pulled = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored instead of passed to super, so the registration from init stays and
        // onScroll/onScrollStateChanged forward here.
        this.scrollListener = l;
    }

    public void setOnOverScrollListener(OnOverScrollListener l) {
        this.overScrollListener = l;
    }

    public interface OnOverScrollListener {
        void onReset();
    }

}
