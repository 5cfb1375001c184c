/*
 * Drives a ViewPager from a list of BasePage objects, each of which owns a root view. The pager
 * attaches and detaches those views by position. The data helpers pass a record, an emptiness
 * check or a clear request to the page at the same index. Pages are never created here, so the
 * list passed in fixes the page count and order.
 */
package com.torrano.doctor.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torrano.doctor.bean.QueryTemperatureRecordBean;
import com.torrano.doctor.ui.page.BasePage;

import java.util.List;

public class TemperaturePageAdapter extends PagerAdapter {

    protected List<BasePage> mList;

    public TemperaturePageAdapter(List<BasePage> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public void notifyPageDataChange(int position, QueryTemperatureRecordBean.DataBean sBean) {
        if(mList != null) {
            mList.get(position).setData(sBean);
        }
    }

    public boolean checkDataIsNull(int position) {
        if(mList != null) {
            return mList.get(position).checkDataIsNull();
        }
        return false;
    }

    public void clearData(int position) {
        if(mList != null) {
            mList.get(position).clearData();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same root view is both added and returned as the page key, which is what lets
        // isViewFromObject match a page by identity.
        container.addView(mList.get(position).getRootView());
        return mList.get(position).getRootView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mList.get(position).getRootView());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
