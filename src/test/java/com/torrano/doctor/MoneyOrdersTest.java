/*
 * Tests for OrderCancelActivity, OrderCancelDetailsActivity and WorkActivity against the in-memory
 * Store. setUp clones seed doctor 1001 under a fresh store.nextId(), logs it in through SPHelper
 * and Constant, and grants prescriptionAuth "1", so only orders made by order() belong to this
 * doctor. order() copies a seed order into that doctor with a new number, an orderFlag and a
 * createTime. The cancelled list is read before and after a pull-to-refresh made of raw touch
 * events, and its rows open the cancellation details. WorkActivity lists only orders with flag
 * "0", opens the chat for one, and instead shows a notice when Constant.queryDoctorState is "2" or
 * "1".
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.OrderCancelActivity;
import com.torrano.doctor.ui.activity.OrderCancelDetailsActivity;
import com.torrano.doctor.ui.activity.WorkActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Cancelled orders, and the studio's unanswered orders (nothing in the app starts the studio). */
@RunWith(RobolectricTestRunner.class)
public class MoneyOrdersTest {
    private Store store;
    private String doctorId;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // deepCopy keeps the seed doctor untouched while the copy takes a new id and phone.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        doctorId = store.nextId();
        d.addProperty("id", doctorId);
        // The copy would otherwise keep the seed doctor's phone; appending the id makes it differ
        // per test.
        d.addProperty("phone", "13702" + doctorId);
        store.insert("doctors", d);
        SPHelper.put("id", doctorId);
        Constant.id = doctorId;
        // Read again later, when the studio's chat intent must carry prescription "1".
        Constant.prescriptionAuth = "1";
    }

    /** An order of this doctor, copied from a seed order, with its own number and state. */
    private String order(String seedOrderNo, String flag, String day) {
        // Fields other than the four set below, such as the patient, come from the seed order.
        JsonObject o = store.find("orders", "orderNo", seedOrderNo).deepCopy();
        // The "T" prefix keeps the number apart from the seed order numbers used here, which start
        // with "O".
        String orderNo = "T" + store.nextId();
        o.addProperty("orderNo", orderNo);
        o.addProperty("doctorId", doctorId);
        o.addProperty("orderFlag", flag);
        o.addProperty("createTime", day);
        store.insert("orders", o);
        return orderNo;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A finger dragged down over the list far enough to refresh it. */
    private static void pullDown(SmartRefreshLayout layout) {
        // All three events share the down time t and follow 50 ms apart.
        long t = SystemClock.uptimeMillis();
        // Events go to onTouchEvent directly; the drag runs from y 100 to y 1500, a 1400-pixel
        // pull.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 1500, 0));
    }

    @Test
    public void cancelledOrdersAreListedAndOpen() {
        OrderCancelActivity a = Robolectric.buildActivity(OrderCancelActivity.class).setup().get();
        // No order of the new doctor exists yet, so the first load shows the empty hint.
        assertTrue(AppRun.waitFor(() -> "没有取消记录".equals(text(a, R.id.message_list_empty_hint))));
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyBg).getVisibility());

        // Inserted after the screen loaded, so the list can show them only after a refresh.
        String byDoctor = order("O1004", "4", "2024-02-02 16:30:00");
        order("O1002", "3", "2024-02-01 09:00:00");
        order("O1001", "1", "2024-02-03 09:00:00");
        RecyclerView rv = a.findViewById(R.id.rv_cancel);
        pullDown(a.findViewById(R.id.sl_refresh));
        // Two rows for three orders: flags "4" and "3" are listed, flag "1" is not.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, a.findViewById(R.id.emptyBg).getVisibility());
        View first = row(rv, 0);
        assertEquals("赵强", text(first, R.id.tv_name));
        assertEquals("男  63岁", text(first, R.id.tv_sex));
        // The state text keeps a trailing space.
        assertEquals("医师取消 ", text(first, R.id.tv_state));
        // The order copied with flag "3" shows the other cancellation text in the second row.
        assertEquals("超时取消 ", text(row(rv, 1), R.id.tv_state));

        AppRun.click(row(rv, 0));
        Activity details = AppRun.next(a);
        assertTrue(details instanceof OrderCancelDetailsActivity);
        // The details screen gets the order number of the tapped row as its "orderNo" extra.
        assertEquals(byDoctor, details.getIntent().getStringExtra("orderNo"));
        assertTrue(AppRun.waitFor(() -> "医生繁忙，暂时无法接诊。".equals(text(details, R.id.tv_cancel_remark))));
        assertEquals("赵强", text(details, R.id.tv_user_name));
        assertEquals("63岁", text(details, R.id.tv_age));
        assertEquals("男", text(details, R.id.tv_sex));
        assertEquals("图文咨询", text(details, R.id.tv_service_name));
    }

    @Test
    public void studioListsUnansweredOrdersAndOpensTheChat() {
        // Flag "0" marks an order still waiting for an answer; the flag "4" order below must not
        // be listed.
        String waiting = order("O1002", "0", "2024-02-01 09:05:00");
        order("O1004", "4", "2024-02-02 16:30:00");
        // State "0" lets the studio load its list; the next test sets "2" and "1" instead.
        Constant.queryDoctorState = "0";
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_work);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        View first = row(rv, 0);
        assertEquals("王芳", text(first, R.id.tv_name));
        assertEquals("已等待 2小时", text(first, R.id.tv_state));
        AppRun.click(first);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // The account is the patient of the copied seed order.
        assertEquals("2002", chat.getStringExtra("account"));
        assertEquals(waiting, chat.getStringExtra("orderNo"));
        // The studio opens the chat in state "1"; its prescription extra comes from
        // Constant.prescriptionAuth.
        assertEquals("1", chat.getStringExtra("state"));
        assertEquals("1", chat.getStringExtra("prescription"));

        // The right-hand title button leads to the cancelled orders.
        AppRun.click(a.findViewById(R.id.tv_base_right));
        assertTrue(AppRun.next(a) instanceof OrderCancelActivity);
    }

    @Test
    public void studioUnderReviewOrRefusedShowsANoticeInstead() {
        order("O1002", "0", "2024-02-01 09:05:00");
        // State "2": even with a waiting order the list stays empty and the right button is
        // hidden.
        Constant.queryDoctorState = "2";
        WorkActivity review = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertTrue(AppRun.settle());
        assertEquals("认证中请您耐心等待，认证成功后此功能才可正常使用", text(review, R.id.message_list_empty_hint));
        assertEquals(0, ((RecyclerView) review.findViewById(R.id.rv_work)).getAdapter().getItemCount());
        assertEquals(View.GONE, review.findViewById(R.id.tv_base_right).getVisibility());

        // State "1" shows a different notice and hides the tips row.
        Constant.queryDoctorState = "1";
        WorkActivity refused = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertEquals("很抱歉认证失败此功能暂时无法使用，详细情况可咨询客服", text(refused, R.id.message_list_empty_hint));
        assertEquals(View.GONE, refused.findViewById(R.id.rl_tips).getVisibility());
    }

}
