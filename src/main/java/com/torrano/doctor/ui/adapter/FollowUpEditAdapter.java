/*
 * Renders the editable list of follow-up nodes, one row per FollowUpBean.Details, each with a day
 * label, a send-out button and a nested list of its contents. Row clicks can remove the row, open
 * FollowUpDialog to set the day offset, or open FollowUpAddTypeDialog to pick teaching material or
 * text. The dialogs report back through onTimeClick and onTextClick, which edit the shared datas
 * list in place and refresh the whole adapter. Rows whose status is "1" get the highlighted
 * styling and are the only ones that answer delete and day clicks; other rows render their
 * contents with the template layout.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrano.doctor.MyTinkerApplicationLike;
import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpBean;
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
 * Acts as its own dialog listener, so each dialog receives the row index it was opened for and
 * hands it back to the callbacks below.
 */
public class FollowUpEditAdapter extends CommonAdapter<FollowUpBean.Details> implements FollowUpDialog.onFollowUp, FollowUpAddTextDialog.onFollowUp {
    /**
     * Same list the superclass renders; removing or editing entries here changes what the next
     * notifyDataSetChanged draws.
     */
    List<FollowUpBean.Details> datas;
    /**
     * Type chooser opened most recently; kept in a field so its own button listener can dismiss
     * it, and replaced on every send-out click.
     */
    FollowUpAddTypeDialog dialog;
    /**
     * Used to start activities and to build the dialogs.
     */
    Activity context;
    public FollowUpEditAdapter(Activity context, int layoutId, List<FollowUpBean.Details> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final FollowUpBean.Details detail, final int position) {
        // Rows are not recycled, because the status "1" styling below has no branch that resets it
        // and each row binds listeners that capture its own position.
        holder.setIsRecyclable(false);
        String text ="";
        // The first row hides view3 and counts from the start of the follow-up; later rows count
        // from the previous follow-up.
        if(position==0){
            holder.setVisible(R.id.view3,false);
            text="随访开始第";
        }else {
            text="上次随访后第";
        }
        ImageView ivDel = holder.getView(R.id.btn_follow_up_type);
        RelativeLayout sendOut = holder.getView(R.id.ll_send_out);
        RelativeLayout rlDay = holder.getView(R.id.rl_day);
        ImageView iv2=holder.getView(R.id.iv_day);
        holder.setText(R.id.tv_follow_up_time,text);
        // A zero or negative day count leaves tv_day with its layout text.
        if(detail.getDayNum()>0){
            holder.setText(R.id.tv_day,detail.getDayNum()+"天");
        }
        // Status "1" rows get the delete icon, selected backgrounds, blue text and the add-text
        // icon; there is no else branch, so other rows keep the layout defaults.
        if(detail.getStatus().equals("1")){
            ivDel.setBackgroundDrawable(MyTinkerApplicationLike.mAppContext.getResources().getDrawable(R.mipmap.ic_follow_up_del));
            sendOut.setSelected(true);
            rlDay.setSelected(true);
            holder.setTextColor(R.id.tv_send_out, MyTinkerApplicationLike.mAppContext.getResources().getColor(R.color._19a0f4));
            holder.setTextColor(R.id.tv_day,MyTinkerApplicationLike.mAppContext.getResources().getColor(R.color._19a0f4));
            iv2.setBackgroundDrawable(MyTinkerApplicationLike.mAppContext.getResources().getDrawable(R.mipmap.ic_day2));
            holder.setVisible(R.id.iv_add_text,true);
        }
        RelativeLayout followUpType = holder.getView(R.id.rl_follow_up_type);
        RelativeLayout rlSendOut = holder.getView(R.id.ll_send_out);
        followUpType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detail.getStatus().equals("1")){
                    // Removes by the position captured at bind time; the full refresh then rebinds
                    // every row with its new index.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        rlDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detail.getStatus().equals("1")){
                    // Passes the row index so the dialog's onTimeClick callback knows which entry
                    // to update.
                    FollowUpDialog dialog = new FollowUpDialog(context,position);
                    dialog.setFollowUpListener(FollowUpEditAdapter.this);
                    dialog.show();
                }
            }
        });
        rlSendOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One listener serves all three buttons of the chooser, switching on the clicked
                // view id.
                dialog = new FollowUpAddTypeDialog(context, R.style.MyDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.btn_teaching:

                                // TeachingActivity receives source "followUp" and this row's
                                // index, and Constant.activities is cleared before the chooser is
                                // dismissed.
                                context.startActivity(new Intent(context,TeachingActivity.class).putExtra("source","followUp").putExtra("position",position));
                                Constant.activities.clear();
                                dialog.dismiss();
                                break;
                            case R.id.btn_text:
                                // This local dialog shadows the field, which is why the type
                                // chooser is dismissed through FollowUpEditAdapter.this.dialog
                                // after the text dialog is shown.
                                FollowUpAddTextDialog dialog = new FollowUpAddTextDialog(context,position,"");
                                dialog.setFollowUpListener(FollowUpEditAdapter.this);
                                dialog.show();
                                FollowUpEditAdapter.this.dialog.dismiss();
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
        // Rows without a contents list show no nested list at all.
        if(detail.getContents()!=null){
            MaxRecyclerView stepRecycler = holder.getView(R.id.rv_content);
            FollowUpAdapter contentAdapter;
            // Status "1" rows use item_follow_up_contents and others use
            // item_follow_up_template_contents, both with the same FollowUpAdapter.
            if(detail.getStatus().equals("1")){
                contentAdapter = new FollowUpAdapter(context,R.layout.item_follow_up_contents,detail.getContents());
            }else {
                contentAdapter = new FollowUpAdapter(context,R.layout.item_follow_up_template_contents,detail.getContents());
            }
            stepRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            stepRecycler.setAdapter(contentAdapter);
            contentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                    // Only content entries of type "2" open WebActivity, carrying their url, id,
                    // channel and source type plus a fixed type "1" and source "followUp"; entries
                    // of other types ignore clicks.
                    if(detail.getContents().get(pos).getType().equals("2")){
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("url",detail.getContents().get(pos).getSourceUrl()).putExtra("id",detail.getContents().get(pos).getSourceId()).putExtra("type","1").putExtra("sourceChannel",detail.getContents().get(pos).getSourceChannel()).putExtra("sourceType",detail.getContents().get(pos).getSourceType()).putExtra("source","followUp"));
                    }

                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * Callback from FollowUpDialog; id is the row index the dialog was created with.
     */
    @Override
    public void onTimeClick(int id, String time,String type) {
        int sendTime;
        if(time!=null&&type!=null){
            // Integer.parseInt throws NumberFormatException if time is not a plain integer.
            sendTime=Integer.parseInt(time);
            // convert the chosen unit to days; unknown units count as days
            int num=1;
            if(type.equals("天")){
                num=1;
            }else if(type.equals("周")){
                num=7;
            }else if(type.equals("月")){
                num=30;
            }else if(type.equals("年")){
                num=365;
            }
            // Example: time "3" with type "周" gives 3 * 7 = 21 days; "2" with "月" gives 60.
            int day=sendTime*num;
            datas.get(id).setDayNum(day);
            // The send time is stored already converted to days, so the unit code is always "1",
            // the code FollowUpTemplateAddAdapter displays as "天".
            datas.get(id).setSendTime(day);
            datas.get(id).setSendTimeType("1");
        }
        // Refreshes even when time or type was null and nothing changed.
        notifyDataSetChanged();

    }

    /**
     * Callback from FollowUpAddTextDialog: appends a text entry of type "1" to the row's contents
     * unless an equal text is already there.
     */
    @Override
    public void onTextClick(int position, String text) {
        FollowUpBean.Contents contents = new FollowUpBean.Contents();
        contents.setType("1");
        contents.setContent(text);
        // Creates the contents list on first use so the loop and the add below have a list to work
        // on.
        if(datas.get(position).getContents()==null){
            List<FollowUpBean.Contents> contentsList = new ArrayList<>();
            datas.get(position).setContents(contentsList);
        }
        boolean addAble=true;
        // Only type "1" entries are compared, so a teaching entry whose content equals the text
        // does not block it.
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
            // The toast says duplicate text cannot be added; the list is left unchanged, but the
            // refresh still runs.
            ToastUtils.showShort(context,"不能添加重复文字");
        }
        notifyDataSetChanged();

    }
}
