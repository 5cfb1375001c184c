/*
 * Edits the list of follow-up steps being assembled. Each row shows the step's timing, a delete
 * button, an add-content button and its nested contents. The rows and the dialogs work on the
 * shared datas list by position. FollowUpAddTypeDialog lets the user pick teaching material or
 * text. Text comes back through onTextClick, and a new time from FollowUpDialog comes back through
 * onTimeClick. Both callbacks change the bean at that position and then call notifyDataSetChanged,
 * so every row is rebound from the updated beans. A timing change is kept as dayNum, which convert
 * turns into a day-based send time.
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
 * 已添加随访内容
 */
public class FollowUpUseAdapter extends CommonAdapter<FollowUpTemplateDetailsBean.Details> implements FollowUpDialog.onFollowUp, FollowUpAddTextDialog.onFollowUp {
    /**
     * The same list handed to the superclass constructor. Removals and edits made here are what
     * the rows show after notifyDataSetChanged.
     */
    List<FollowUpTemplateDetailsBean.Details> datas;
    Context context;
    /**
     * Holds the most recently opened type-picker dialog so its button handler can dismiss it. Each
     * click on the add area replaces it.
     */
    FollowUpAddTypeDialog dialog;

    public FollowUpUseAdapter(Context context, int layoutId, List<FollowUpTemplateDetailsBean.Details> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, FollowUpTemplateDetailsBean.Details bean, final int position) {
        String name;
        // The first step is timed from the start of the follow-up and has no upper connector.
        // Later steps are labelled as relative to the previous follow-up.
        if (position == 0) {
            holder.setVisible(R.id.view3, false);
            name = "随访开始";
        } else {
            holder.setVisible(R.id.view3, true);
            name = "上次随访后";
        }
        holder.setText(R.id.tv_follow_up_time, name);
        ImageView imageView = holder.getView(R.id.iv_follow_up_del);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time. The full notifyDataSetChanged
                // rebinds every row, so the remaining rows capture their new positions.
                datas.remove(position);
                notifyDataSetChanged();
            }
        });

        RelativeLayout relativeLayout = holder.getView(R.id.ll_send_out);
        // When a day count exists, the step's send time is rewritten in days with unit "1". For
        // example, 2 weeks stored as dayNum 14 becomes sendTime "14", unit "1" and the label
        // "14天". With dayNum 0 the tv_day text is left unchanged.
        if(bean.getDayNum()>0){
            bean.setSendTime(""+bean.getDayNum());
            bean.setSendTimeType("1");
            holder.setText(R.id.tv_day,bean.getDayNum()+"天");
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new FollowUpAddTypeDialog(context, R.style.MyDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_teaching:
                                // Each step takes at most five contents. A null contents list
                                // counts as empty, so the limit check passes.
                                if (datas.get(position).getContents() != null && datas.get(position).getContents().size() >= 5) {
                                    ToastUtils.showShort(context, "每个节点最多添加五个任务");
                                } else {
                                    // The step's position goes along so the chosen teaching item
                                    // can be attached to this step. Constant.activities is cleared
                                    // right after the launch.
                                    context.startActivity(new Intent(context, TeachingActivity.class).putExtra("source", "followUp").putExtra("position", position));
                                    Constant.activities.clear();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_text:
                                if (datas.get(position).getContents() != null && datas.get(position).getContents().size() >= 5) {
                                    ToastUtils.showShort(context, "每个节点最多添加五个任务");
                                } else {
                                    // This local dialog shadows the field only inside the else
                                    // block. The dismiss below therefore closes the type picker,
                                    // not the text dialog just shown.
                                    FollowUpAddTextDialog dialog = new FollowUpAddTextDialog(context, position, "");
                                    dialog.setFollowUpListener(FollowUpUseAdapter.this);
                                    dialog.show();
                                }
                                dialog.dismiss();
                                break;
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });

        RelativeLayout rl_day = holder.getView(R.id.rl_day);
        rl_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked time returns through onTimeClick with this row's position.
                FollowUpDialog dialog = new FollowUpDialog(context, position);
                dialog.setFollowUpListener(FollowUpUseAdapter.this);
                dialog.show();
            }
        });

        if (bean.getContents() != null) {

            MaxRecyclerView recyclerView = holder.getView(R.id.rv_content);
            // The nested list is rebuilt on each bind over the bean's contents. Taps on type "2"
            // items open WebActivity with the source details and no title extra.
            FollowUpContentsAdapter adapter = new FollowUpContentsAdapter(context, R.layout.item_follow_up_contents, bean.getContents());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                    if (bean.getContents().get(i).getType().equals("2")) {
                        context.startActivity(new Intent(context, WebActivity.class).
                                putExtra("url", bean.getContents().get(i).getSourceUrl()).
                                putExtra("id", bean.getContents().get(i).getSourceId()).
                                putExtra("type", "1").
                                putExtra("sourceChannel", bean.getContents().get(i).getSourceChannel()).
                                putExtra("sourceType", bean.getContents().get(i).getSourceType()).
                                putExtra("source", "followUp"));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                    return false;
                }
            });

        }
    }

    /**
     * Adds a text item of type "1" to the step at position, creating its contents list if it is
     * null. Text that equals an existing type "1" item's text is refused with a toast, so adding
     * "rest" twice keeps one entry. The five-item limit is checked only before this dialog opens.
     */
    @Override
    public void onTextClick(int position, String text) {
        FollowUpTemplateDetailsBean.Contents contents = new FollowUpTemplateDetailsBean.Contents();
        contents.setType("1");
        contents.setContent(text);
        if (datas.get(position).getContents() == null) {
            List<FollowUpTemplateDetailsBean.Contents> list = new ArrayList<>();
            datas.get(position).setContents(list);
        }
        boolean flag = true;
        for (int i = 0; i < datas.get(position).getContents().size(); i++) {
            if (datas.get(position).getContents().get(i).getType().equals("1") && datas.get(position).getContents().get(i).getContent().equals(text)) {
                flag = false;
                break;
            }
        }
        if (flag) {
            datas.get(position).getContents().add(contents);
        } else {
            ToastUtils.showShort(context, "不能添加重复文字");
        }
        notifyDataSetChanged();
    }

    /**
     * Turns an amount and unit label into days: day 1, week 7, month 30, year 365, and any other
     * label keeps 1. For example, "2" with the month label stores dayNum 60, which convert then
     * shows as 60 days. numDay is parsed before its null check, so null or non-numeric input
     * throws.
     */
    @Override
    public void onTimeClick(int position, String numDay, String type) {
        int day = Integer.parseInt(numDay);
        if (numDay != null && type != null) {
            int dayType = 1;
            if (type.equals("天")) {
                dayType = 1;
            } else if (type.equals("周")) {
                dayType = 7;
            } else if (type.equals("月")) {
                dayType = 30;
            } else if (type.equals("年")) {
                dayType = 365;
            }
            datas.get(position).setDayNum(day * dayType);
        }
        notifyDataSetChanged();
    }
}
