/*
 * Builds the timeline of a follow-up plan. Each row is one scheduled send, with connector lines, a
 * status button, a day-offset label and a nested list of content entries. The day offset comes
 * from sendTime and sendTimeType and is written back through setDayNum. Each bind creates a new
 * FollowUpAdapter for the nested MaxRecyclerView, and tapping a type "2" content entry opens
 * WebActivity with that entry's source details.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpBean;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowUpDetailsAdapter extends CommonAdapter<FollowUpBean.Details> {
    List<FollowUpBean.Details> datas;
    Context context;
    public FollowUpDetailsAdapter(Context context, int layoutId, List<FollowUpBean.Details> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpBean.Details details, int i) {

        // Rows after the first are labelled relative to the previous follow-up; only position 0 is
        // labelled as the start.
        String name = "上次随访后";
        // Both connector views are first reset to visible because rows are reused; the first row
        // then hides view3 and the last hides view2. With a single item, the i == 0 branch wins,
        // so only view3 is hidden.
        holder.setVisible(R.id.view2,true);
        holder.setVisible(R.id.view3,true);
        if (i == 0){
            holder.setVisible(R.id.view3,false);
            name = "随访开始";
        }else if (i == datas.size()-1){
            holder.setVisible(R.id.view2,false);
        }


        if (details.getStatus() != null){
            //1:待发送，2:已发送，其他:已终止
            Button button = holder.getView(R.id.btn_follow_up_type);
            // Only status "2" leaves the button unselected; "1" and any unknown status select it.
            if (details.getStatus().equals("1")){
                button.setText("待发送");
                button.setSelected(true);
            }else if (details.getStatus().equals("2")){
                button.setText("已发送");
                button.setSelected(false);
            }else {
                button.setText("已终止");
                button.setSelected(true);
            }
        }
        // Units convert to days at 1, 7, 30 or 365 per unit, e.g. sendTime 2 with type "2" gives
        // 14 and the label 上次随访后第14天. An unknown type keeps dayNum at 0 but still appends it.
        if (details.getSendTimeType() != null){
            //1:天    2:周    3:月   4:年
            int dayNum = 0;
            if (details.getSendTimeType().equals("1")){
                dayNum = details.getSendTime()*1;
            }else if (details.getSendTimeType().equals("2")){
                dayNum = details.getSendTime()*7;
            }else if (details.getSendTimeType().equals("3")){
                dayNum = details.getSendTime()*30;
            }else if (details.getSendTimeType().equals("4")){
                dayNum = details.getSendTime()*365;
            }
            // The computed day count is written back onto the bean, so the items carry it after
            // binding.
            details.setDayNum(dayNum);
            name = name + "第"+dayNum + "天";
        }
        // The time label and the nested content list are set only when startTime is present.
        if (details.getStartTime() != null) {
            holder.setText(R.id.tv_follow_up_time,name + "  " + details.getStartTime());

            if (details.getContents() != null){

                MaxRecyclerView ry_conetnet = holder.getView(R.id.rv_content);
                // A fresh nested adapter is built over this visit's contents on every bind; its
                // delete handler removes entries from that same contents list.
                FollowUpAdapter adapter = new FollowUpAdapter(context, R.layout.item_follow_up_template_contents, details.getContents());
                ry_conetnet.setLayoutManager(new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false));
                ry_conetnet.setAdapter(adapter);

                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Only type "2" entries navigate, passing the entry's source URL, id,
                        // channel and type, with type fixed to "1" and source set to "followUp";
                        // getType must be non-null here.
                        if (details.getContents().get(position).getType().equals("2"))
                            context.startActivity(new Intent(context, WebActivity.class)
                                    .putExtra("url", details.getContents().get(position).getSourceUrl())
                                    .putExtra("id", details.getContents().get(position).getSourceId())
                                    .putExtra("type", "1")
                                    .putExtra("sourceChannel", details.getContents().get(position).getSourceChannel())
                                    .putExtra("sourceType", details.getContents().get(position).getSourceType())
                                    .putExtra("source", "followUp")
                            );
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long presses unhandled.
                        return false;
                    }
                });


            }
        }


    }
}
