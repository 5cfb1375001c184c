/*
 * Tests for PutForwardActivity and PutForwardDetailsActivity. setUp clones seed doctor 1001 under
 * a fresh id and copies a channel "1" account flow to it with price 500, so the doctor has earned
 * 500 yuan. open() starts the form with income "500" and waits for AppRun.settle(). The tests
 * submit 300 yuan by Alipay, read the stored putforwards row and then its details screen. They
 * check the fee and payout shown for a rate set in the config, the order in which the form checks
 * its inputs, the server's refusal of an amount above earnings, and the form with no withdrawRate
 * at all.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.PutForwardActivity;
import com.torrano.doctor.ui.activity.PutForwardDetailsActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Withdraw cash and view a withdrawal; nothing in the app starts these screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyWithdrawTest {
    private Store store;
    private String doctorId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // a doctor of its own with 500 yuan earned
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        doctorId = store.nextId();
        d.addProperty("id", doctorId);
        // Makes the copy's phone differ from the seed doctor's.
        d.addProperty("phone", "13701" + doctorId);
        store.insert("doctors", d);
        // A flow with channel "1" is copied to this doctor; its price of 500 sets the earnings.
        JsonObject f = store.find("accountFlows", "channel", "1").deepCopy();
        f.addProperty("doctorId", doctorId);
        f.addProperty("price", "500");
        store.insert("accountFlows", f);
        SPHelper.put("id", doctorId);
        Constant.id = doctorId;
    }

    private static PutForwardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutForwardActivity.class)
                .putExtra("income", "500");
        PutForwardActivity a = Robolectric.buildActivity(PutForwardActivity.class, intent).setup().get();
        assertTrue(AppRun.settle());
        return a;
    }

    private static boolean toastIs(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalIsSubmittedAndItsDetailsShown() {
        PutForwardActivity a = open();
        assertEquals("500元", text(a, R.id.tv_now_money));
        AppRun.click(a.findViewById(R.id.rl_300));
        AppRun.click(a.findViewById(R.id.rl_zhifubao));
        ((EditText) a.findViewById(R.id.edt_user)).setText("zhangming@example.com");
        ((EditText) a.findViewById(R.id.edt_name)).setText("张明");
        AppRun.click(a.findViewById(R.id.btn_insert));
        assertTrue(toastIs("提交成功"));
        assertTrue(a.isFinishing());
        JsonObject p = store.find("putforwards", "doctorId", doctorId);
        // The amount is stored with two decimals, 300 as "300.00", with the channel as "alipay".
        assertEquals("300.00", p.get("money").getAsString());
        assertEquals("alipay", p.get("channel").getAsString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutForwardDetailsActivity.class)
                .putExtra("orderNo", p.get("id").getAsString());
        Activity details = Robolectric.buildActivity(PutForwardDetailsActivity.class, intent).setup().get();
        assertTrue(AppRun.waitFor(() -> "提现中".equals(text(details, R.id.tv_state))));
        assertEquals("300.00元", text(details, R.id.tv_money));
        assertEquals("支付宝", text(details, R.id.tv_channel));
        // At the store's default rate, 1.80 out of 300.00 is 0.6%, and 300.00 - 1.80 gives the
        // 298.20 paid out.
        assertEquals("1.80元", text(details, R.id.tv_service_charge));
        assertEquals("298.20元", text(details, R.id.tv_actual));
        assertEquals("张明", text(details, R.id.tv_factName));
    }

    @Test
    public void aTappedAmountShowsTheFeeAndPayoutInYuanAndFen() {
        JsonElement rate = store.object("config").remove("withdrawRate");
        // With rate 0.07 the 100 tile gives a fee of 100 × 0.07 = 7.00 and a payout of 100 - 7.00
        // = 93.00.
        store.object("config").addProperty("withdrawRate", 0.07);
        try {
            PutForwardActivity a = open();
            AppRun.click(a.findViewById(R.id.rl_100));
            assertEquals("￥7.00", text(a, R.id.tv_service_charge));
            assertEquals("￥93.00", text(a, R.id.tv_money));
        } finally {
            // Restores the config's own rate even when an assertion failed.
            store.object("config").add("withdrawRate", rate);
        }
    }

    @Test
    public void withdrawalChecksItsInputsAndShowsRefusals() {
        PutForwardActivity a = open();
        AppRun.click(a.findViewById(R.id.btn_insert));
        // Checks run in this order: amount, then channel, then account, then real name; each stops
        // the submit at the first missing input.
        assertTrue(toastIs("请选择提现金额"));
        AppRun.click(a.findViewById(R.id.rl_1000));
        AppRun.click(a.findViewById(R.id.btn_insert));
        assertTrue(toastIs("请选择提现渠道"));
        AppRun.click(a.findViewById(R.id.rl_yinhangka));
        AppRun.click(a.findViewById(R.id.btn_insert));
        assertTrue(toastIs("请选填写账号"));
        ((EditText) a.findViewById(R.id.edt_user)).setText("6225880112345678");
        AppRun.click(a.findViewById(R.id.btn_insert));
        assertTrue(toastIs("请选填写真实姓名"));
        ((EditText) a.findViewById(R.id.edt_name)).setText("张明");
        // more than was earned: the server refuses and the form stays
        AppRun.click(a.findViewById(R.id.btn_insert));
        // 1000 is more than the 500 earned: the server refuses, the form stays open and no
        // putforwards row exists.
        assertTrue(toastIs("可提现金额不足"));
        assertFalse(a.isFinishing());
        assertNull(store.find("putforwards", "doctorId", doctorId));

        // without a rate nothing can be submitted
        JsonElement rate = store.object("config").remove("withdrawRate");
        try {
            PutForwardActivity closed = open();
            // Without a rate the form toasts on open, and a submit with an amount chosen is still
            // refused.
            assertTrue(toastIs("暂未开放提现"));
            AppRun.click(closed.findViewById(R.id.rl_100));
            AppRun.click(closed.findViewById(R.id.btn_insert));
            assertTrue(toastIs("获取费率异常无法提现请稍后再试或者联系客服"));
        } finally {
            store.object("config").add("withdrawRate", rate);
        }
    }

}
