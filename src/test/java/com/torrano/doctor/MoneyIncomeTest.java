/*
 * Exercises the income list, the detail screen for each account-flow channel, and the bank-card
 * form against the test store. setUp clones seeded doctor 1001 under a new id and makes the clone
 * the current doctor, so flows and cards written here start empty. flow clones a seeded flow of
 * one channel for that doctor. orders opens the income list with empty extras. pullUp, tapText and
 * toastIs drive drags, dialog buttons and toast checks.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.ChatRecordActivity;
import com.torrano.doctor.ui.activity.DoctorBankActivity;
import com.torrano.doctor.ui.activity.OrderActivity;
import com.torrano.doctor.ui.activity.OrderDetailsActivity;
import com.torrano.doctor.ui.activity.OrderDetailsConsumptionActivity;
import com.torrano.doctor.ui.activity.OrderDetailsRewardActivity;
import com.torrano.doctor.ui.activity.OrderDetailsSettlementActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Income statistics, the entry details by channel, and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class MoneyIncomeTest {
    private Store store;
    private String doctorId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // a doctor of its own, so that the flows and the card are only this test's
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        // The phone gets the new id appended to "13700", so it differs from the copied row's
        // number.
        doctorId = store.nextId();
        d.addProperty("id", doctorId);
        d.addProperty("phone", "13700" + doctorId);
        store.insert("doctors", d);
        SPHelper.put("id", doctorId);
        Constant.id = doctorId;
        Constant.name = "张明";
    }

    private void flow(String channel, String orderNo, String price, String type, String day) {
        // Copies the first seeded flow of the channel, then overwrites id, owner, order number,
        // amount, type and time. Every other field comes from the seed row.
        JsonObject f = store.find("accountFlows", "channel", channel).deepCopy();
        f.addProperty("id", store.nextId());
        f.addProperty("doctorId", doctorId);
        f.addProperty("orderNo", orderNo);
        f.addProperty("price", price);
        f.addProperty("type", type);
        f.addProperty("createTime", day);
        store.insert("accountFlows", f);
    }

    /**
     * Builds and sets up the list, then waits for the first page. The wait's result is ignored, so
     * a test with no flows still gets the activity back.
     */
    private static OrderActivity orders() {
        // as MineFragment ll_order starts it before the profile has loaded
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("bankState", 0).putExtra("income", "").putExtra("totalAmount", "")
                .putExtra("totalOrderNums", "");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_order);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger dragged up over the list far enough to load the next page. */
    private static void pullUp(SmartRefreshLayout layout) {
        // All three events share one down time. The move goes from y 1500 to y 100, a 1400-pixel
        // drag upward, and the up ends there, so the layout sees a complete pull-up gesture.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static boolean toastIs(String text) {
        // Waits until the latest toast has exactly this text, so an earlier toast with different
        // text does not pass.
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void incomeListShowsEntriesAndLoadsTheNextPage() {
        for (int i = 0; i < 24; i++) {
            // i % 18 puts the 24 channel-1 flows on 10 to 27 January: i from 18 to 23 wraps back
            // to days 10 to 15. Only the channel-5 flow falls in March, so it is the newest.
            flow("1", "O1003", "30", "1", "2024-01-" + (10 + i % 18) + " 10:00:00");
        }
        flow("5", "S9103", "30", "0", "2024-03-01 12:00:00");
        OrderActivity a = orders();
        RecyclerView rv = a.findViewById(R.id.rl_order);
        assertEquals(20, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        // Row 0 is the March channel-5 flow with type "0", shown as a monthly settlement with a
        // minus. Row 1 is a channel-1 flow with type "1", shown with a plus.
        assertEquals("月结", text(first, R.id.tv_name));
        assertEquals("-30元", text(first, R.id.tv_money));
        assertEquals("益好商城", text(row(rv, 1), R.id.tv_name));
        assertEquals("+30元", text(row(rv, 1), R.id.tv_money));
        // no card yet: the dot asks for one
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_dian).getVisibility());

        SmartRefreshLayout refresh = a.findViewById(R.id.sl_refresh);
        pullUp(refresh);
        // One pull brings in the remaining 5 rows, 25 in all.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 25));
        // the short page was the last one
        pullUp(refresh);
        // A second pull after the short page leaves the count at 25 once the app has settled.
        assertTrue(AppRun.settle());
        assertEquals(25, rv.getAdapter().getItemCount());

        AppRun.click(a.findViewById(R.id.rl_bank));
        assertTrue(AppRun.next(a) instanceof DoctorBankActivity);
    }

    @Test
    public void eachEntryOpensTheDetailOfItsChannel() {
        // Times running from 4 January down to 1 January put the rows in the order channel 5, 4,
        // 2, 1, which the row clicks below rely on.
        flow("5", "S9103", "30", "0", "2024-01-04 12:00:00");
        // The channel-4 entry is a seeded channel-1 row with only channel, id, owner and time
        // changed. It keeps that row's order number, which the chat intent below expects to be
        // O1003.
        JsonObject consult = store.find("accountFlows", "channel", "1").deepCopy();
        consult.addProperty("channel", "4");
        consult.addProperty("id", store.nextId());
        consult.addProperty("doctorId", doctorId);
        consult.addProperty("createTime", "2024-01-03 10:00:00");
        store.insert("accountFlows", consult);
        flow("2", "R9102", "6", "1", "2024-01-02 10:05:00");
        flow("1", "O1003", "30", "1", "2024-01-01 10:00:00");
        OrderActivity a = orders();
        RecyclerView rv = a.findViewById(R.id.rl_order);

        // Each detail screen loads its data after it opens, so each check waits for one field
        // before reading the rest.
        AppRun.click(row(rv, 0));
        Activity settlement = AppRun.next(a);
        assertTrue(settlement instanceof OrderDetailsSettlementActivity);
        assertTrue(AppRun.waitFor(() -> "JS202400001".equals(text(settlement, R.id.tv_serial_number))));
        assertEquals("30元", text(settlement, R.id.tv_real_amount));
        assertEquals("本月咨询收入", text(settlement, R.id.tv_reward));

        AppRun.click(row(rv, 1));
        Activity consultation = AppRun.next(a);
        assertTrue(consultation instanceof OrderDetailsActivity);
        assertTrue(AppRun.waitFor(() -> "赵强".equals(text(consultation, R.id.tv_user_name))));
        assertEquals("男", text(consultation, R.id.tv_sex));
        assertEquals("63岁", text(consultation, R.id.tv_age));
        assertEquals("医生很耐心", text(consultation, R.id.tv_evaluate));
        AppRun.click(consultation.findViewById(R.id.btn_to_im));
        // The chat button's intent is read from Robolectric's queue rather than launched, and it
        // carries the entry's order number.
        Intent chat = shadowOf(consultation).getNextStartedActivity();
        assertEquals(ChatRecordActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("O1003", chat.getStringExtra("orderNo"));

        AppRun.click(row(rv, 2));
        Activity reward = AppRun.next(a);
        assertTrue(reward instanceof OrderDetailsRewardActivity);
        assertTrue(AppRun.waitFor(() -> "6".equals(text(reward, R.id.tv_reward_money))));
        assertEquals("奖励随月结发放", text(reward, R.id.tv_reward_tow));

        // a mall entry: its screen asks for the entry only with its channel
        AppRun.click(row(rv, 3));
        Activity mall = AppRun.next(a);
        assertTrue(mall instanceof OrderDetailsConsumptionActivity);
        assertTrue(AppRun.waitFor(() -> "赵强".equals(text(mall, R.id.tv_user_name))));
        assertEquals("30", text(mall, R.id.tv_service_money));
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tapText(View root, String text) {
        // Searches depth first and clicks every TextView whose text matches. The return ends only
        // its own branch, so matches under later siblings are clicked too.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            AppRun.click(root);
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void bankCardIsSavedShownAgainAndChanged() {
        DoctorBankActivity a = Robolectric.buildActivity(DoctorBankActivity.class).setup().get();
        // The new doctor has no card, so once the screen settles the form is empty and the first
        // save fails on the province.
        assertTrue(AppRun.settle());
        AppRun.click(a.findViewById(R.id.btn));
        assertTrue(toastIs("所在省市不能为空"));

        AppRun.click(a.findViewById(R.id.rl_from));
        // Confirming the picker keeps its initial selection, which fills the region as three names
        // separated by spaces.
        tapText(dialog().getWindow().getDecorView(), "确定");
        assertEquals("上海市 上海市 浦东新区", text(a, R.id.tv_from));
        AppRun.click(a.findViewById(R.id.btn));
        assertTrue(toastIs("开户行不能为空"));

        AppRun.click(a.findViewById(R.id.rl_bank));
        Dialog bank = dialog();
        ((EditText) bank.findViewById(R.id.edt_grouping)).setText("招商银行");
        // Confirming the grouping dialog copies the typed bank name into the form.
        AppRun.click(bank.findViewById(R.id.btn_grouping));
        ((EditText) a.findViewById(R.id.tv_code)).setText("6225880112345678");
        AppRun.click(a.findViewById(R.id.btn));
        // A successful first save shows the edit button at the top right, and the store now holds
        // a card row for this doctor with the typed bank and the picked district.
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.rl_right_btn).getVisibility() == View.VISIBLE));
        JsonObject card = store.find("bankCards", "doctorId", doctorId);
        assertEquals("招商银行", card.get("bankName").getAsString());
        assertEquals("浦东新区", card.get("county").getAsString());

        // opened again: the saved card, locked until 修改
        DoctorBankActivity again = Robolectric.buildActivity(DoctorBankActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> "6225880112345678".equals(text(again, R.id.tv_code))));
        assertEquals("招商银行", text(again, R.id.tv_bank));
        // When reopened, the form fills from the saved card, and the number field stays disabled
        // until the edit button is clicked.
        assertFalse(again.findViewById(R.id.tv_code).isEnabled());
        AppRun.click(again.findViewById(R.id.rl_right_btn));
        assertTrue(again.findViewById(R.id.tv_code).isEnabled());
        ((EditText) again.findViewById(R.id.tv_code)).setText("123");
        AppRun.click(again.findViewById(R.id.btn));
        // A three-digit number is refused with the card-number toast.
        assertTrue(toastIs("请填写正确的银行卡号"));
        ((EditText) again.findViewById(R.id.tv_code)).setText("6225880187654321");
        AppRun.click(again.findViewById(R.id.btn));
        assertTrue(toastIs("修改成功"));
        assertTrue(again.isFinishing());
        // card was read before the change, yet it shows the new number and keeps the bank name, so
        // these checks rely on the store updating that row object in place.
        assertEquals("6225880187654321", card.get("bankCard").getAsString());
        assertEquals("招商银行", card.get("bankName").getAsString());
    }

}
