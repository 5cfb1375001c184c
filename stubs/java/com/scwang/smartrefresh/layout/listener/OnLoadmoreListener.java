/** Stand-in for SmartRefreshLayout 1.0's OnLoadmoreListener. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Hears a load more start; call finishLoadmore on the layout when done. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
