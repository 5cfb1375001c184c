/** Stand-in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener. */
package com.scwang.smartrefresh.layout.listener;

/** Hears both refreshes and loads more. */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
