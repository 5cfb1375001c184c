/*
 * Binds product beans to list rows: a rounded picture loaded through Glide, the product name, and
 * one price line that joins cash and points.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AccountShoppingBean;
import com.torrano.doctor.ui.view.OvalImageView;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 商品的适配器
 */
public class AccountShoppingAdapter extends CommonAdapter<AccountShoppingBean.DataBean> {

    public AccountShoppingAdapter(Context context, int layoutId, List<AccountShoppingBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AccountShoppingBean.DataBean bean, int position) {
        OvalImageView ivIcon = holder.getView(R.id.img_picture);
        ivIcon.setRids(25.0F, 25.0F, 0.0F, 0.0F);

        // With an empty or null URL nothing is loaded and any earlier picture is cleared.
        if (!TextUtils.isEmpty(bean.getPicUrl())) {
            // The placeholder drawable shows in the picture view until Glide finishes loading the
            // address returned by Util.obsAddMac.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.background_white_20);
            Glide.with(mContext).load(Util.obsAddMac(bean.getPicUrl())).apply(options).into(ivIcon);
        } else {
            Glide.with(mContext).clear(ivIcon);
        }

        holder.setText(R.id.tv_title, bean.getName());
        // Joins the discounted price and the point count, so a price of 9.9 with 100 points reads
        // "9.9元+100积分".
        holder.setText(R.id.tv_content, bean.getDisPrice() + "元+" + bean.getIntegral() + "积分");
    }
}
