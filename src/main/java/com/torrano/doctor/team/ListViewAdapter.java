/*
 * Fills rows of a tree-shaped team list. For each node it reuses or inflates an item_team row,
 * then sets the name, position text, avatar, authentication label and expand icon from the node
 * and its attached TeamBean.DoctorTeamRoleVOS data. Every branch writes each of these views,
 * because rows are recycled and any view left untouched would still show the previous node's
 * values.
 */
package com.torrano.doctor.team;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.TeamBean;
import com.torrano.doctor.utils.GlideUtil;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class ListViewAdapter extends TreeListViewAdapter {


    Context                     context;
    private OnTreeNodeCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public ListViewAdapter(ListView tree, Context context, List<Node> datas, int defaultExpandLevel, int pauseImageId, int playImageId) {
        super(tree, context, datas, defaultExpandLevel, pauseImageId, playImageId);
        this.context = context;
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means there is no row to recycle, so a new row is inflated with its
        // holder stored as the tag; otherwise the holder is read back from the tag, so that tag
        // must always hold a ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_team, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(node.getName());

        // Node data is cast to the role type, so data of any other type throws ClassCastException
        // here, while null data takes the reset branch below.
        TeamBean.DoctorTeamRoleVOS doctorTeamRoleVOS = (TeamBean.DoctorTeamRoleVOS) node.getData();
        if (null != doctorTeamRoleVOS) {
            if (null != doctorTeamRoleVOS.getType()) {
                // Only a type of exactly "1" shows the authentication label; null or any other
                // value hides it.
                if (doctorTeamRoleVOS.getType().equals("1")) {
                    viewHolder.tvAuthentication.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvAuthentication.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvAuthentication.setVisibility(View.GONE);
            }

            if (null != doctorTeamRoleVOS.getPosition()) {
                viewHolder.tvMsg.setText(doctorTeamRoleVOS.getPosition());
            } else {
                viewHolder.tvMsg.setText("");
            }

            // Concatenating with an empty string turns the icon value into a string for Glide. A
            // null icon instead cancels any pending load into this recycled image view before the
            // default head is set, so a late request for an earlier node cannot overwrite it.
            if (null != doctorTeamRoleVOS.getIcon()) {
                Glide.with(context).load("" + doctorTeamRoleVOS.getIcon()).apply(GlideUtil.getRequestOptions()).into(viewHolder.civHead);
            } else {
                Glide.with(context).clear(viewHolder.civHead);
                viewHolder.civHead.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_defulat_head));
            }


        } else {
            viewHolder.tvAuthentication.setVisibility(View.GONE);
            viewHolder.tvMsg.setText("");
            Glide.with(context).clear(viewHolder.civHead);
            viewHolder.civHead.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_defulat_head));
        }

        // An icon id of -1 marks a node with no expander; INVISIBLE rather than GONE keeps the
        // icon's space, so names stay aligned with expandable rows.
        if (node.getIcon() == -1) {
            viewHolder.ivExpand.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivExpand.setVisibility(View.VISIBLE);
            viewHolder.ivExpand.setImageResource(node.getIcon());
        }
        return convertView;
    }

    /**
     * Holds the row's subviews, looked up once when the row is inflated.
     */
    static class ViewHolder {

        private TextView tvMsg;
        private TextView tvName;
        private ImageView ivExpand;
        private CircleImageView civHead;
        private TextView tvAuthentication;
        private TextView tvRoleDivideRatio;

        public ViewHolder(View itemView) {
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivExpand = (ImageView) itemView.findViewById(R.id.iv_expand);
            civHead = (CircleImageView) itemView.findViewById(R.id.civ_head);
            tvAuthentication = (TextView) itemView.findViewById(R.id.tv_authentication);
            tvRoleDivideRatio = (TextView) itemView.findViewById(R.id.tv_role_divide_ratio);
        }
    }

}
