/*
 * Renders the nodes of a follow-up template being built, one row per
 * FollowUpTemplateDetailsBean.Details, with a delete icon, a send-time label, a send-out button
 * and a nested contents list. Clicking the day area opens FollowUpDialog, whose onTimeClick
 * callback converts the chosen amount and unit to days and accepts the result only if it keeps
 * node day counts strictly increasing. The send-out button opens a chooser that adds teaching
 * material or text, capped at five entries per node, and text comes back through onTextClick,
 * which skips duplicates. Every change edits the shared datas list in place and refreshes the
 * whole adapter.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.torrano.doctor.ui.activity.TeachingActivity;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.ui.dialog.FollowUpAddTextDialog;
import com.torrano.doctor.ui.dialog.FollowUpAddTypeDialog;
import com.torrano.doctor.ui.dialog.FollowUpDialog;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with each dialog, which passes back the row index it was created for.
 */
public class FollowUpTemplateAddAdapter extends CommonAdapter<FollowUpTemplateDetailsBean.Details> implements FollowUpDialog.onFollowUp, FollowUpAddTextDialog.onFollowUp {
    List<FollowUpTemplateDetailsBean.Details> datas;
    /**
     * Latest type chooser, kept so its button listener can dismiss it.
     */
    FollowUpAddTypeDialog dialog;

    Context context;
    public FollowUpTemplateAddAdapter(Context context, int layoutId, List<FollowUpTemplateDetailsBean.Details> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder,final  FollowUpTemplateDetailsBean.Details detail, final int position) {
        // Rows are not recycled, so the listeners bound here with their captured position stay
        // with their row.
        holder.setIsRecyclable(false);
        if(position==0){
            // Hides view3 on the first row only.
            holder.setVisible(R.id.view3,false);
        }
        ImageView ivDel = holder.getView(R.id.iv_follow_up_del);
        // Unlike FollowUpEditAdapter, every node can be deleted, with no status check.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.remove(position);
                notifyDataSetChanged();
            }
        });
        RelativeLayout sendOut = holder.getView(R.id.ll_send_out);
        // The label shows the stored send time with the unit for codes "1" to "4" (天, 周, 月, 年); an
        // unknown code shows the number alone. For example, "2" with code "2" reads "2周".
        if(detail.getSendTime()!=null&&detail.getSendTimeType()!=null){
            String str="";
            if(detail.getSendTimeType().equals("1")){
                str="天";
            }else if(detail.getSendTimeType().equals("2")){
                str="周";
            }else if(detail.getSendTimeType().equals("3")){
                str="月";
            }else if(detail.getSendTimeType().equals("4")){
                str="年";
            }
            holder.setText(R.id.tv_day,detail.getSendTime()+str);
        }
        sendOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog = new FollowUpAddTypeDialog(context, R.style.MyDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.btn_teaching:
                                // A node holds at most five contents; at five or more, a toast
                                // about the limit is shown instead of opening TeachingActivity,
                                // and the chooser is dismissed either way.
                                if(datas.get(position).getContents()!=null&&datas.get(position).getContents().size()>=5){
                                    ToastUtils.showShort(context,"每个节点最多添加五个任务");
                                }else {
                                    // TeachingActivity gets source "followUp" and the node index,
                                    // and Constant.activities is cleared.
                                    context.startActivity(new Intent(context,TeachingActivity.class).putExtra("source","followUp").putExtra("position",position));
                                    Constant.activities.clear();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_text:
                                if(datas.get(position).getContents()!=null&&datas.get(position).getContents().size()>=5){
                                    ToastUtils.showShort(context,"每个节点最多添加五个任务");
                                }else {
                                    // This local dialog shadows the field, so the chooser is
                                    // dismissed through FollowUpTemplateAddAdapter.this.dialog.
                                    FollowUpAddTextDialog dialog = new FollowUpAddTextDialog(context,position,"");
                                    dialog.setFollowUpListener(FollowUpTemplateAddAdapter.this);
                                    dialog.show();
                                }
                                FollowUpTemplateAddAdapter.this.dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
        RelativeLayout rlDay = holder.getView(R.id.rl_day);
        rlDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day dialog opens for every node; its result is checked against the
                // neighbouring nodes in onTimeClick.
                FollowUpDialog dialog = new FollowUpDialog(context,position);
                dialog.setFollowUpListener(FollowUpTemplateAddAdapter.this);
                dialog.show();
            }
        });
        if(detail.getContents()!=null){
            MaxRecyclerView stepRecycler = holder.getView(R.id.rv_content);
            // Every node's contents use the same FollowUpContentsAdapter and layout.
            FollowUpContentsAdapter contentAdapter = new FollowUpContentsAdapter(context,R.layout.item_follow_up_contents,detail.getContents());
            stepRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            stepRecycler.setAdapter(contentAdapter);
            contentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                    // Only type "2" entries open WebActivity, with their source fields plus a
                    // fixed type "1" and source "followUp".
                    if(detail.getContents().get(pos).getType().equals("2")){
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("url",detail.getContents().get(pos).getSourceUrl()).putExtra("id",detail.getContents().get(pos).getSourceId()).putExtra("type","1").putExtra("sourceChannel",detail.getContents().get(pos).getSourceChannel()).putExtra("sourceType",detail.getContents().get(pos).getSourceType()).putExtra("source","followUp"));
                    }

                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    /**
     * Adds a type "1" text entry, creating the contents list if needed and refusing text equal to
     * an existing type "1" entry. This path does not check the five-entry limit; the chooser
     * checks it before opening the text dialog.
     */
    @Override
    public void onTextClick(int position,String text) {
        FollowUpTemplateDetailsBean.Contents contents = new FollowUpTemplateDetailsBean.Contents();
        contents.setType("1");
        contents.setContent(text);
        if(datas.get(position).getContents()==null){
            List<FollowUpTemplateDetailsBean.Contents> contentsList = new ArrayList<>();
            datas.get(position).setContents(contentsList);
        }
        boolean addAble=true;
        for(int i=0;i<datas.get(position).getContents().size();i++){
            if(datas.get(position).getContents().get(i).getType().equals("1")){
                if(datas.get(position).getContents().get(i).getContent().equals(text)){
                    addAble=false;
                    break;
                }
            }
        }
        if(addAble) {
            datas.get(position).getContents().add(contents);
        }else {
            ToastUtils.showShort(context,"不能添加重复文字");
        }
        notifyDataSetChanged();

    }

    @Override
    public void onTimeClick(int position, String time,String type) {

        if(time!=null&&type!=null){
            // Throws NumberFormatException when time is not a plain integer.
            int  sendTime = Integer.parseInt(time);
            // For a unit other than the four listed, timeType stays empty and num stays 1.
            String timeType="";
            int num=1;
            if(type.equals("天")){
                num=1;
                timeType="1";
            }else if(type.equals("周")){
                num=7;
                timeType="2";
            }else if(type.equals("月")){
                num=30;
                timeType="3";
            }else if(type.equals("年")){
                num=365;
                timeType="4";
            }
            // Example: time "2" with "周" gives 14 days and timeType "2".
            int day = sendTime*num;
            // node times must increase strictly from one node to the next
            if(position==0){
                if(datas.size()>1){
                    // A following node with day count 0 counts as unset and imposes no upper
                    // bound; a template with a single node is not checked at all.
                    if(day>=datas.get(position+1).getDayNum()&&datas.get(position+1).getDayNum()!=0){
                        ToastUtils.showShort(context,"时间不能大于等于后面节点的时间");
                        return;
                    }
                }
            }else {
                // For the last node, only the previous node bounds it from below.
                if(position+1==datas.size()){
                    if(day<=datas.get(position-1).getDayNum()){
                        ToastUtils.showShort(context,"时间不能小于等于前面节点的时间");
                        return;
                    }
                }else {
                    if(datas.get(position+1).getDayNum()!=0){
                        // A middle node with a set successor must fall strictly between its
                        // neighbours. For example, neighbours at 7 and 30 days accept 14 (2 周) but
                        // reject 35 (5 周) or 7 (1 周).
                        if(day<=datas.get(position-1).getDayNum()||day>=datas.get(position+1).getDayNum()){
                            ToastUtils.showShort(context,"时间要介于上下两个时间之间");
                            return;
                        }
                    }else {
                        if(day<=datas.get(position-1).getDayNum()){
                            ToastUtils.showShort(context,"时间不能小于等于前面节点的时间");
                            return;
                        }
                    }
                }
            }
            // Stores the day total for later neighbour checks, but keeps the send time as the
            // entered amount with its unit code, so the label shows it as entered.
            datas.get(position).setDayNum(day);
            datas.get(position).setSendTime(time);
            datas.get(position).setSendTimeType(timeType);
        }

        // Each rejection above returns before this refresh, leaving the node unchanged.
        notifyDataSetChanged();

    }
}
