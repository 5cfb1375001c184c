/*
 * Chat-list view holder that shows a BloodSugarAttachment. inflateContentView looks up the views
 * of the link_blood_sugar layout. bindContentView relies on those views: it fills in the value,
 * target, date and time point, and styles the level box from the bloodType string. The bound
 * attachment is kept in a field, so onItemClick can broadcast it under action "toBloodSugar" with
 * extra key "bloodSugar".
 */
package com.netease.nim.uikit.business.session.link;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderBloodSugar extends MsgViewHolderBase {
    private TextView tvSugarValue;
    private TextView tvSugarTarget;
    private TextView tvSugarLevel;
    private TextView tvDate;
    private TextView tvTime;
    private RelativeLayout rlSugarLevel;
    private ImageView ivSugarLevel;

    public MsgViewHolderBloodSugar(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_blood_sugar;
    }

    @Override
    protected void inflateContentView() {
        tvSugarValue = (TextView) view.findViewById(R.id.tv_sugar_value);
        tvSugarTarget = (TextView) view.findViewById(R.id.tv_sugar_target);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvSugarLevel = (TextView) view.findViewById(R.id.tv_sugar_level);
        rlSugarLevel = (RelativeLayout) view.findViewById(R.id.rl_sugar_level);
        ivSugarLevel = (ImageView) view.findViewById(R.id.iv_sugar_level);
    }

    /**
     * Set by each bindContentView and read by onItemClick; null until the first bind.
     */
    private BloodSugarAttachment attachment;

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException for any other attachment type, so this holder must
        // only be used for BLOOD_SUGAR messages.
        attachment = (BloodSugarAttachment) message.getAttachment();
        // Plain concatenation: a value of "6.1" shows "6.1 mmol/L", and a null value shows "null
        // mmol/L".
        tvSugarValue.setText(attachment.getBloodValue() + " mmol/L");
        tvSugarTarget.setText(attachment.getTarget());
        tvDate.setText(attachment.getTime());
        tvTime.setText(attachment.getTimePoint());
        // Only the exact values normal, height and low change the level views. An empty or other
        // value leaves them cleared.
        tvSugarLevel.setText("");
        // Resetting first matters because the holder is reused across rows; without it, a previous
        // row's level styling would stay.
        rlSugarLevel.setBackgroundDrawable(null);
        ivSugarLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(attachment.getBloodType())) {
            // normal: text only, on the normal background, with no arrow.
            if (attachment.getBloodType().equals("normal")) {
                tvSugarLevel.setText("血糖正常");
                rlSugarLevel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_normal));
                ivSugarLevel.setVisibility(View.GONE);
            } else if (attachment.getBloodType().equals("height")) {
                ivSugarLevel.setVisibility(View.VISIBLE);
                rlSugarLevel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_high));
                tvSugarLevel.setText("血糖偏高");
                ivSugarLevel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_up));

            } else if (attachment.getBloodType().equals("low")) {
                ivSugarLevel.setVisibility(View.VISIBLE);
                rlSugarLevel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_low));
                tvSugarLevel.setText("血糖偏低");
                ivSugarLevel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_down));
            }
        }
    }

    @Override
    protected void onItemClick() {
        Intent intent = new Intent("toBloodSugar");
        // The extra is the attachment from this holder's last bind.
        intent.putExtra("bloodSugar", attachment);
        context.sendBroadcast(intent);
    }
}
