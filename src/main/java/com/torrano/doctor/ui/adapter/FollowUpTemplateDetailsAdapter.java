/*
 * Shows the steps of a follow-up template as a read-only list, one row per step. Each row gets a
 * timing label, and a nested list shows that step's contents. While binding, it converts the
 * step's send time into a day count and writes it back into the bean as dayNum. That is the same
 * day-based field FollowUpUseAdapter reads. Tapping a nested item of type "2" opens it in
 * WebActivity as an article.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 随访模板详情
 */
public class FollowUpTemplateDetailsAdapter extends CommonAdapter<FollowUpTemplateDetailsBean.Details> {
    /**
     * Kept so convert can compare the position with the list size to find the last row.
     */
    List<FollowUpTemplateDetailsBean.Details> datas;
    Context context;

    public FollowUpTemplateDetailsAdapter(Context context, int layoutId, List<FollowUpTemplateDetailsBean.Details> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final FollowUpTemplateDetailsBean.Details beanData, int position) {
        // Both connector views are reset to visible first because row views are reused, so a row
        // that was once first or last would otherwise keep its hidden line. With a single item
        // only view3 is hidden, since the else-if is not reached.
        holder.setVisible(R.id.view3, true);
        holder.setVisible(R.id.view2, true);
        if (position == 0) {
            holder.setVisible(R.id.view3, false);
        } else if (position == datas.size() - 1) {
            holder.setVisible(R.id.view2, false);
        }
        // Steps with no send time or no unit show no timing label and no contents list.
        if (beanData.getSendTime() != null&&beanData.getSendTimeType()!=null) {
            String suffix = "";
            // Unit multipliers in days: 1 day, 7 per week, 30 per month, 365 per year. An unknown
            // unit code leaves an empty suffix and dayType 0, so dayNum becomes 0.
            int dayType = 0;
            if (beanData.getSendTimeType().equals("1")) {
                suffix = "天";
                dayType = 1;
            } else if (beanData.getSendTimeType().equals("2")) {
                suffix = "周";
                dayType = 7;
            } else if (beanData.getSendTimeType().equals("3")) {
                suffix = "月";
                dayType = 30;
            } else if (beanData.getSendTimeType().equals("4")) {
                suffix = "年";
                dayType = 365;
            }
            // For example, sendTime "3" with unit "2" stores dayNum 21 and shows the week label
            // with 3. A send time that is not an integer makes parseInt throw
            // NumberFormatException.
            beanData.setDayNum(Integer.parseInt(beanData.getSendTime()) * dayType);
            holder.setText(R.id.tv_follow_up_time, "随访开始第" + beanData.getSendTime() + suffix);
            if (beanData.getContents() != null) {
                MaxRecyclerView recyclerView = holder.getView(R.id.rv_content);
                // A new nested adapter is built on every bind, over the bean's own contents list.
                FollowUpContentsAdapter adapter = new FollowUpContentsAdapter(context, R.layout.item_follow_up_template_contents, beanData.getContents());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Only contents of type "2" react to a tap. The extras carry the source
                        // URL, id and channel so WebActivity can load the article, with type "1"
                        // and source "followUp".
                        if (beanData.getContents().get(position).getType().equals("2")) {
                            context.startActivity(new Intent(context, WebActivity.class).
                                    putExtra("url", beanData.getContents().get(position).getSourceUrl()).
                                    putExtra("id", beanData.getContents().get(position).getSourceId()).
                                    putExtra("type", "1").
                                    putExtra("sourceChannel", beanData.getContents().get(position).getSourceChannel()).
                                    putExtra("sourceType", beanData.getContents().get(position).getSourceType()).
                                    putExtra("title", "文章").
                                    putExtra("source", "followUp"));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        }
    }
}
