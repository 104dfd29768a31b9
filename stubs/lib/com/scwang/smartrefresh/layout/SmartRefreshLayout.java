/*
 * Unlike the library, which moves the header or footer and the content with the finger as it
 * pulls, this stub moves nothing during a drag. It only checks on release whether the finger
 * travelled more than 60 dp from where it went down, with the content at its top or bottom.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which Maven Central does
 * not serve. A vertical layout around its one content child (the first child that is not its own
 * header or footer), with a text header shown while refreshing and a text footer shown while
 * loading more or after the last page. A refresh starts through autoRefresh() or a pull down when
 * the content is at its top; a load-more through autoLoadMore() or a pull up when the content is
 * at its bottom. Load-more is on until setEnableLoadMore(false).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final String TEXT_REFRESHING = "正在刷新…";
    private static final String TEXT_LOADING = "正在加载…";
    private static final String TEXT_NO_MORE = "没有更多数据了";

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int pullDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = makeBar(context, TEXT_REFRESHING);
        footer = makeBar(context, TEXT_LOADING);
        addView(header);
        addView(footer);
    }

    private static TextView makeBar(Context context, String text) {
        TextView bar = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = getPaddingTop() + getPaddingBottom();
        int width = 0;
        for (View bar : new View[]{header, footer}) {
            if (bar.getVisibility() != GONE) {
                measureChild(bar, widthMeasureSpec, heightMeasureSpec);
                used += bar.getMeasuredHeight();
            }
        }
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, used, lp.height));
            used += content.getMeasuredHeight();
            width = content.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(used, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        View content = getContent();
        for (View child : new View[]{header, content, footer}) {
            if (child != null && child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        }
    }

    private boolean contentCanScroll(int direction) {
        View content = getContent();
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            dragging = (dy > touchSlop && !contentCanScroll(-1)) || (-dy > touchSlop && !contentCanScroll(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dy > pullDistance && !contentCanScroll(-1)) {
                    autoRefresh();
                } else if (-dy > pullDistance && !contentCanScroll(1)) {
                    autoLoadMore();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Starts a refresh now, unless one or a load-more is running. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            // The listener runs at once, inside autoRefresh, whereas the library first animates
            // the header open and calls onRefresh after that.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Asks for the next page now, unless load-more is off, the last page came or a load runs. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) {
            return false;
        }
        loading = true;
        updateFooter();
        // The listener is called at once here; the library first brings the footer into view.
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        // The header disappears at once, whereas the library's finishRefresh animates the header
        // closed.
        header.setVisibility(GONE);
        return this;
    }

    /** Ends a load-more: a page came, more may follow. */
    public RefreshLayout finishLoadMore() {
        loading = false;
        updateFooter();
        return this;
    }

    /** Ends a load-more after the last page: no further load-more until resetNoMoreData. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        updateFooter();
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        updateFooter();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    private void updateFooter() {
        if (enableLoadMore && (loading || noMoreData)) {
            footer.setText(loading ? TEXT_LOADING : TEXT_NO_MORE);
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }
}
