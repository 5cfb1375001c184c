/*
 * Opens OrderActivity as the mine screen does, taps its right header to reach RewardActivity, and
 * checks the two reward lines the server returns. It checks the highlighted value in the first
 * line and the team link in the second. setUp saves doctor 1001 and team 6001, and the team id is
 * what the link passes on.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torrano.doctor.ui.activity.OrderActivity;
import com.torrano.doctor.ui.activity.RewardActivity;
import com.torrano.doctor.ui.activity.TeamActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward explanation, opened from the income statistics. */
@RunWith(RobolectricTestRunner.class)
public class AccountRewardTest {
    @Before
    public void setUp() {
        AppRun.start();
        // team_id 6001 is read back when the team link starts TeamActivity.
        SPHelper.put("id", "1001");
        SPHelper.put("team_id", "6001");
        Constant.id = "1001";
    }

    private static TextView content(RecyclerView rv, int position) {
        // The list is measured and laid out at 1080 by 4000 px so view holders exist; a position
        // that is not bound yields null, and the chained call then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content);
    }

    @Test
    public void listsTheRewardsAndOpensTheTeam() {
        // Extras as the mine screen passes them, with empty amounts and bankState 0.
        Intent fromMine = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("bankState", 0).putExtra("income", "").putExtra("totalAmount", "")
                .putExtra("totalOrderNums", "");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, fromMine).setup().get();
        TextView right = order.findViewById(R.id.tv_base_right);
        assertEquals("奖励说明", right.getText().toString());
        AppRun.click(right);
        Activity reward = AppRun.next(order);
        assertTrue(reward instanceof RewardActivity);

        RecyclerView rv = reward.findViewById(R.id.rv);
        TextView notify = reward.findViewById(R.id.tv_notify);
        // The two items arrive asynchronously, so the count is polled before any holder is read.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals("有效期：2024-01-01~2030-12-31 活动期间有效", notify.getText().toString());

        // the filled-in value is the highlighted end of the text
        Spanned first = (Spanned) content(rv, 0).getText();
        assertEquals("每完成一单图文咨询，额外奖励订单金额的20%", first.toString());
        // The first ForegroundColorSpan covers exactly the filled-in value at the end of the text.
        ForegroundColorSpan value = first.getSpans(0, first.length(), ForegroundColorSpan.class)[0];
        assertEquals("20%", first.subSequence(first.getSpanStart(value), first.getSpanEnd(value)).toString());

        TextView team = content(rv, 1);
        Spanned second = (Spanned) team.getText();
        assertEquals("加入医生团队后，团队成员的咨询也计入奖励，点击查看医生团队", second.toString());
        // The ClickableSpan is called directly with the TextView, as a tap would; it starts
        // TeamActivity with the saved team_id as teamId.
        second.getSpans(0, second.length(), ClickableSpan.class)[0].onClick(team);
        Intent opened = shadowOf(reward).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6001", opened.getStringExtra("teamId"));
    }
}
