package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the library is not served by
 * Maven Central): the calls a refresh or load-more listener makes on the layout that called it.
 */
public interface RefreshLayout {

    /** The layout itself, as a view. */
    ViewGroup getLayout();

    /** Ends a refresh: hides the header. */
    RefreshLayout finishRefresh();

    /** Allows load-more again after finishLoadMoreWithNoMoreData. */
    RefreshLayout resetNoMoreData();
}
