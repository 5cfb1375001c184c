/*
 * Lists income-instruction items, each with a title and a styled description. When joint is 0, the
 * "s%" placeholder in instruction1 is replaced by instruction2 and the inserted value is colored.
 * When joint is 1, a fixed team label is appended with a blue background, white text and a click
 * span. Tapping the label opens TeamActivity with the team id stored in SPHelper. setNewData
 * refills the list given to the constructor in place and then refreshes the view.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryIncomeInstructionBean;
import com.torrano.doctor.ui.activity.TeamActivity;
import com.torrano.doctor.utils.SPHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RewardAdapter extends CommonAdapter<QueryIncomeInstructionBean.DataBean.ContentBean> {
    /**
     * The same list reference handed to super, so changing it in setNewData changes what the
     * adapter displays.
     */
    private List<QueryIncomeInstructionBean.DataBean.ContentBean> mDatas;

    public RewardAdapter(Context context, int layoutId, List<QueryIncomeInstructionBean.DataBean.ContentBean> datas) {
        super(context, layoutId, datas);
        this.mDatas = datas;
    }

    /**
     * Does nothing if the constructor received null. The incoming list must be non-null because
     * addAll throws on null.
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
            // Replaces every occurrence of "s%", not just the first.
            str = str.replace("s%", str2);
            // Worked example: "abc s%" with value "10" becomes "abc 10" (length 6), so the color
            // span covers indices 4 to 6. The highlight lands on the inserted value only when "s%"
            // is at the very end.
            SpannableString finalSpannableString = new SpannableString(str);
            // highlight the trailing inserted value
            finalSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#19A0F4")),
                    str.length() - str2.length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(finalSpannableString);
        } else if (contentBean.getJoint() == 1) {
            String str = contentBean.getInstruction1();
            // The appended label is 4 characters, so each span covers indices from str.length() up
            // to str.length() + 4.
            SpannableString spannableString = new SpannableString(str + "医生团队");
            spannableString.setSpan(new BackgroundColorSpan
                            (Color.parseColor("#19A0F4")),
                    str.length(), (str + "医生团队").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for the ClickableSpan to receive taps; without it,
            // the label is styled but inert.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(new MyClickableSpan(), str.length(), (str + "医生团队").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), str.length(), (str + "医生团队").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_content.setText(spannableString);
        }
    }

    /**
     * Uses the adapter's mContext from CommonAdapter to start the activity.
     */
    class MyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super skips the default link color and underline, so the
            // white ForegroundColorSpan decides the text color.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Falls back to an empty string when no "team_id" has been saved; it is sent under the
            // extra key "teamId".
            String string = SPHelper.getString("team_id", "");
            mContext.startActivity(new Intent(mContext, TeamActivity.class).putExtra("teamId", string));
        }
    }
}
