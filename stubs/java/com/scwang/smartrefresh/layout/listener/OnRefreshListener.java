/** Stand-in for SmartRefreshLayout 1.0's OnRefreshListener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Hears a refresh start; call finishRefresh on the layout when done. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
