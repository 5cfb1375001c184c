/*
 * Binds patient search results into selectable RecyclerView rows through CommonAdapter.convert.
 * Each row shows the name, a photo that Glide loads after Util.obsAddMac, and a select indicator
 * whose state comes from the item's exist and isSelect values.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FindConsumerByPhoneOrNameBean;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMTeamPatientAddAdapter extends CommonAdapter<FindConsumerByPhoneOrNameBean.DataBean> {

    private Context context;

    public IMTeamPatientAddAdapter(Context mContext, int layoutId, List<FindConsumerByPhoneOrNameBean.DataBean> list) {
        super(mContext, layoutId, list);
        this.context = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, FindConsumerByPhoneOrNameBean.DataBean item, int position) {
        ImageView mIvSelect = holder.getView(R.id.iv_select);
        // An exist value of "1" shows the tv marker and forces the indicator to selected whatever
        // isSelect holds. Otherwise the marker is hidden and the indicator mirrors isSelect, so
        // isSelect matters only for entries whose exist is not "1".
        if ("1".equals(item.getExist())) {
            holder.setVisible(R.id.tv, true);
            mIvSelect.setSelected(true);
        } else {
            holder.setVisible(R.id.tv, false);
            if (item.isSelect()) {
                mIvSelect.setSelected(true);
            } else {
                mIvSelect.setSelected(false);
            }
        }
        // The photo is loaded on every bind, with no empty check, after passing through
        // Util.obsAddMac.
        ImageView ivHeadImg = holder.getView(R.id.civ_head);

        Glide.with(context)
                .load(Util.obsAddMac(item.getPhoto()))
                .into(ivHeadImg);
        holder.setText(R.id.tv_name, item.getName());
    }
}
