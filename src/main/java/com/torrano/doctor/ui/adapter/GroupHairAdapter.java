/*
 * Binds group send entries, each showing its name and a stacked row of member avatars in a
 * PileLayout. Avatars are inflated from item_praise for up to 19 members. Each icon is loaded with
 * Glide from the address returned by Util.obsAddMac.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeamGrouphairBean;
import com.torrano.doctor.ui.view.PileLayout;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GroupHairAdapter extends CommonAdapter<TeamGrouphairBean.DataBean> {
    Context context;

    public GroupHairAdapter(Context context, int layoutId, List<TeamGrouphairBean.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TeamGrouphairBean.DataBean bean, int position) {
        // Each bind adds avatar views to the PileLayout without removing earlier ones, so the
        // holder is kept out of recycling so that it is not bound a second time.
        holder.setIsRecyclable(false);
        PileLayout pileLayout = holder.getView(R.id.pile_layout);
        LayoutInflater inflater = LayoutInflater.from(context);

        if (bean.getTeamInfomationVOS() != null && bean.getTeamInfomationVOS().size() != 0) {
            // i <= 18 caps the stack at 19 avatars, indices 0 through 18, even for larger teams.
            for (int i = 0; i < bean.getTeamInfomationVOS().size() && i <= 18; i++) {
                CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_praise, pileLayout, false);
                // A member without an icon still gets an avatar view added, just with no image
                // loaded.
                if (bean.getTeamInfomationVOS().get(i).getIcon() != null)
                    Glide.with(context).
                            load(Util.obsAddMac(bean.getTeamInfomationVOS().get(i).getIcon())).
                            into(imageView);
                pileLayout.addView(imageView);
            }
        }
        // With a null name, the text view keeps its layout text.
        if (bean.getGrouphairName() != null)
            holder.setText(R.id.tv_name, bean.getGrouphairName());
    }
}
