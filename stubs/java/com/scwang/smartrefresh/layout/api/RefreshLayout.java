/** Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface. */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull down and loads more on a pull up; handed to the listeners.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load more. */
    RefreshLayout finishLoadmore();

    /** Starts a refresh as if the user had pulled down; false when none can start now. */
    boolean autoRefresh();
}
