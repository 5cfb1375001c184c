/*
 * Tests for nurse 1007 (type "3") covering IntegralActivity, MineAccountRecordActivity and
 * IntegralDetailsActivity. balance() derives the expected point balance from the store's
 * coinFlows, so the assertions follow the seed data rather than a fixed number. points() opens
 * IntegralActivity and returns once its goods list has rows. One test checks the balance, the
 * goods, the mall product page and the history link. One removes the config's mallPath and checks
 * that buying is refused. One opens a reward's detail and its bed data, and ends on MainActivity's
 * ShoppingFragment. tearDown unregisters leftover activities from EventBus and clears
 * Constant.finishActivity, as the static state outlives each test.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.IntegralActivity;
import com.torrano.doctor.ui.activity.IntegralDetailsActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.MineAccountRecordActivity;
import com.torrano.doctor.ui.activity.NurseDayDeviceInfoActivity;
import com.torrano.doctor.ui.activity.ShoppingMallWebActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Health points and goods, the points history and a reward's detail (the nurse 1007 has them). */
@RunWith(RobolectricTestRunner.class)
public class MoneyPointsTest {
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        SPHelper.put("id", "1007");
        SPHelper.put("type", "3");
        SPHelper.put("queryDoctorState", "0");
        Constant.id = "1007";
        Constant.name = "刘晓";
        Constant.queryDoctorState = "0";
    }

    @After
    public void tearDown() {
        for (Activity a : new ArrayList<>(Constant.finishActivity)) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        Constant.finishActivity.clear();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean toastIs(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String balance() {
        double sum = 0;
        // Flows are matched by userId "u1007", the nurse's user id in the store.
        for (JsonObject f : store.where("coinFlows", "userId", "u1007")) {
            sum += f.get("amount").getAsDouble();
        }
        // The cast truncates toward zero: amounts 100, 50.5 and -20 sum to 130.5 and give "130".
        return String.valueOf((long) sum);
    }

    private static IntegralActivity points() {
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView goods = a.findViewById(R.id.rc_shopping);
        // Waits for the goods so callers can tap rows straight away.
        assertTrue(AppRun.waitFor(() -> goods.getAdapter().getItemCount() > 0));
        return a;
    }

    @Test
    public void pointsShowTheBalanceAndTheGoods() {
        IntegralActivity a = points();
        assertTrue(AppRun.waitFor(() -> balance().equals(text(a, R.id.tv_aihuiCoin))));
        RecyclerView goods = a.findViewById(R.id.rc_shopping);
        // One row per entry of the integralProds table.
        assertEquals(store.table("integralProds").size(), goods.getAdapter().getItemCount());
        assertEquals("电子体温计", text(row(goods, 0), R.id.tv_title));

        // the mall's address comes with its own answer: a tap before it only toasts
        assertTrue(AppRun.waitFor(() -> {
            // The tap is repeated until one starts a screen; until the mall's address has arrived
            // a tap only toasts.
            AppRun.click(row(goods, 0));
            return AppRun.hasNext(a);
        }));
        Intent good = shadowOf(a).getNextStartedActivity();
        assertEquals(ShoppingMallWebActivity.class.getName(), good.getComponent().getClassName());
        // The first good's page is the mall address plus "prodDetail/ip1?".
        assertEquals(store.baseUrl() + "mall/prodDetail/ip1?", good.getStringExtra("path"));

        AppRun.click(a.findViewById(R.id.tv_record));
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(MineAccountRecordActivity.class.getName(), record.getComponent().getClassName());
        // The history screen receives the balance as "coin" and the user id, not the nurse's
        // doctor id.
        assertEquals(balance(), record.getStringExtra("coin"));
        assertEquals("u1007", record.getStringExtra("userId"));
    }

    @Test
    public void goodsCannotBeBoughtWithoutTheMall() {
        // remove returns the old value so the finally block can put it back; other tests need it.
        JsonElement path = store.object("config").remove("mallPath");
        try {
            IntegralActivity a = points();
            // Without a mall path the screen toasts on load, and a tapped good is refused without
            // starting anything.
            assertTrue(toastIs("商城暂未开放"));
            AppRun.click(row(a.findViewById(R.id.rc_shopping), 1));
            assertTrue(toastIs("数据异常无法购买"));
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            store.object("config").add("mallPath", path);
        }
    }

    @Test
    public void historyOpensARewardAndLeadsToTheMall() {
        // Built first: the mall button at the end of this test finishes the points screens and
        // relies on MainActivity to show its ShoppingFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntegralActivity points = points();
        // Only waits for the balance; the assertion comes on the history screen.
        AppRun.waitFor(() -> balance().equals(text(points, R.id.tv_aihuiCoin)));
        AppRun.click(points.findViewById(R.id.tv_record));
        MineAccountRecordActivity history = AppRun.next(points);
        assertEquals(balance(), text(history, R.id.tv_aihuiCoin));
        RecyclerView rv = history.findViewById(R.id.rv_record);
        int flows = store.where("coinFlows", "userId", "u1007").size();
        // One history row per coin flow of the nurse.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == flows));

        // the newest: yesterday's ward reward
        assertEquals("病区数据达标奖励", text(row(rv, 0), R.id.tv_remark));
        AppRun.click(row(rv, 0));
        // The detail is built from the captured intent so its controller can later be taken
        // through pause, stop and destroy.
        ActivityController<IntegralDetailsActivity> opened = Robolectric.buildActivity(
                IntegralDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        Activity detail = opened.get();
        assertEquals("c1", detail.getIntent().getStringExtra("cutOffId"));
        assertTrue(AppRun.waitFor(() -> "92%".equals(text(detail, R.id.tv_ratio))));
        assertEquals("市第一人民医院", text(detail, R.id.tv_hospital_name));
        assertEquals("720分钟", text(detail, R.id.tv_open_time));
        AppRun.click(detail.findViewById(R.id.btn_out));
        Intent beds = shadowOf(detail).getNextStartedActivity();
        assertEquals(NurseDayDeviceInfoActivity.class.getName(), beds.getComponent().getClassName());
        LocalDate day = LocalDate.now().minusDays(1);
        // Year, month and day are joined without zero-padding: month 3 and day 5 append "3" and
        // "5".
        assertEquals("" + day.getYear() + day.getMonthValue() + day.getDayOfMonth(), beds.getStringExtra("cutOffTime"));
        assertEquals("c1", beds.getStringExtra("cutOffId"));

        // back to the history
        opened.pause().stop().destroy();
        // the oldest, a sign-up bonus, has no detail
        AppRun.click(row(rv, flows - 1));
        assertTrue(toastIs("数据异常无法查看"));

        // This button finishes both the history and the points screen and switches MainActivity to
        // its shopping tab.
        AppRun.click(history.findViewById(R.id.tv_get_aihuiCode));
        assertTrue(history.isFinishing());
        assertTrue(points.isFinishing());
        Fragment shopping = main.getSupportFragmentManager().findFragmentByTag("ShoppingFragment");
        assertTrue(shopping != null && shopping.isVisible());
    }
}
