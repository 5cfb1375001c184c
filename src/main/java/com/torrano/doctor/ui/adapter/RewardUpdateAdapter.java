/*
 * Binds the same title and description as the reward list. When joint is 0, instruction2 replaces
 * the "s%" placeholder and is colored. When joint is 1, a different fixed team label is appended
 * in blue text, with no background and no click handling. Each row also shows or hides an update
 * marker from the item's itemUpdate flag. setNewData refills the constructor's list in place and
 * refreshes the view.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryIncomeInstructionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RewardUpdateAdapter extends CommonAdapter<QueryIncomeInstructionBean.DataBean.ContentBean> {
    /**
     * The same list reference passed to super, so edits made here change the displayed items.
     */
    private List<QueryIncomeInstructionBean.DataBean.ContentBean> mDatas;

    public RewardUpdateAdapter(Context context, int layoutId, List<QueryIncomeInstructionBean.DataBean.ContentBean> datas) {
        super(context, layoutId, datas);
        this.mDatas = datas;
    }

    /**
     * Does nothing when the constructor received null; the incoming list must be non-null for
     * addAll.
     */
    public void setNewData(List<QueryIncomeInstructionBean.DataBean.ContentBean> datas) {
        if (mDatas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, QueryIncomeInstructionBean.DataBean.ContentBean contentBean, int position) {
        holder.setText(R.id.tv_title, contentBean.getName());
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        if (contentBean.getJoint() == 0) {
            String str = contentBean.getInstruction1();
            String str2 = contentBean.getInstruction2();
            str = str.replace("s%", str2);
            // The span starts at str.length() - str2.length(): "fee s%" with "5" becomes "fee 5",
            // so the span covers indices 4 to 5. This highlights the value only when the
            // placeholder ends the text.
            SpannableString finalSpannableString = new SpannableString(str);
            // highlight the trailing inserted value
            finalSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#19A0F4")),
                    str.length() - str2.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(finalSpannableString);
        } else if (contentBean.getJoint() == 1) {
            String str = contentBean.getInstruction1();
            // The 4-character label is colored from str.length() to the end.
            SpannableString spannableString = new SpannableString(str + "您的团队");
            spannableString.setSpan(new ForegroundColorSpan
                            (Color.parseColor("#19A0F4")),
                    str.length(), (str + "您的团队").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
        }
        TextView tv_update = (TextView) holder.getView(R.id.tv_update);
        // Both visibility states are set because recycled rows keep the previous item's marker
        // state.
        if (contentBean.isItemUpdate()) {
            tv_update.setVisibility(View.VISIBLE);
        } else {
            tv_update.setVisibility(View.GONE);
        }
    }
}
