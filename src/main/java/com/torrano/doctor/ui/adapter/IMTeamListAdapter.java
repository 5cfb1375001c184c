/*
 * Binds NIM SDK Team objects into RecyclerView rows through CommonAdapter.convert. It writes the
 * team name into tv_name and has Glide load the team icon into the round civ_head view after
 * passing the path through Util.obsAddMac. Each of the two steps runs only when its string is
 * non-empty.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrano.doctor.R;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class IMTeamListAdapter extends CommonAdapter<Team> {
    /**
     * Used by Glide.with in convert.
     */
    Context context;

    public IMTeamListAdapter(Context context, int layoutId, List<Team> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Team listBean, int position) {
        if (!TextUtils.isEmpty(listBean.getName())) {
            holder.setText(R.id.tv_name, listBean.getName());
        }
        if (!TextUtils.isEmpty(listBean.getIcon())) {
            CircleImageView imageView = holder.getView(R.id.civ_head);
            Glide.with(context)
                    .load(Util.obsAddMac(listBean.getIcon()))
                    .into(imageView);
        }

    }
}
