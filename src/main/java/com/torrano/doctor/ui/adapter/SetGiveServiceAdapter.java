/*
 * Lists services with their name, price and a selection icon. The icon's selected state follows
 * the item's "is" field. setNewData refills the constructor's list in place and refreshes the
 * view.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryServiceByDoctorBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SetGiveServiceAdapter extends CommonAdapter<QueryServiceByDoctorBean.DataBean> {
    private List<QueryServiceByDoctorBean.DataBean> mDatas;
    public SetGiveServiceAdapter(Context context, int layoutId, List<QueryServiceByDoctorBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.mDatas=datas;
    }
    public void setNewData(List<QueryServiceByDoctorBean.DataBean> data) {
        if (mDatas != null) {
            mDatas.clear();
            mDatas.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, QueryServiceByDoctorBean.DataBean dataBean, int position) {
        // The setText calls are chained because ViewHolder.setText returns the holder.
        holder.setText(R.id.tv_type, dataBean.getServiceName())
                .setText(R.id.tv_price, dataBean.getServiceMoney());

        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);
        // "1".equals handles a null field, which counts as not selected. Both branches run
        // setSelected so recycled rows do not keep the previous selection, which a state-list
        // drawable on the icon would show.
        if("1".equals(dataBean.getIs())){
        iv_select.setSelected(true);
        } else {
            iv_select.setSelected(false);
        }
    }

}
