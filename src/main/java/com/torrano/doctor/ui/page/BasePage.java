/*
 * Base for pages inflated from a layout that hold one QueryTemperatureRecordBean.DataBean. The
 * constructor inflates with no parent into rootView for getRootView, and setData stores the record
 * that checkDataIsNull tests.
 */
package com.torrano.doctor.ui.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torrano.doctor.bean.QueryTemperatureRecordBean;

public class BasePage {
    protected QueryTemperatureRecordBean.DataBean datas;
    protected View rootView;

    public BasePage(Context context, int layoutId) {
        // 子对象需要使用根节点
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(QueryTemperatureRecordBean.DataBean datas) {
        this.datas = datas;
    }

    /**
     * Stays true until setData receives a non-null record.
     */
    public boolean checkDataIsNull(){
        return datas==null ? true : false;
    }

    /**
     * 清除数据
     */
    public void clearData() {

    }
}
