/*
 * Callback a carousel calls with the index of the tapped page.
 */
package com.torrano.doctor.ui.view;

/**
 * 轮播图点击回调，position 为被点击页的下标。
 */
public interface OnPagerClickListener {
    void onClick(int position);
}
