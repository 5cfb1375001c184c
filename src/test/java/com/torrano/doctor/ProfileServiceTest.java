/*
 * Robolectric tests cover the consultation-service screens against an in-process store:
 * QueryServiceByDoctorActivity lists a doctor's services, and ConsultationActivity adds, edits or
 * deletes one. Each test first calls doctor, which inserts a doctor and logs it in through
 * SPHelper and Constant, and optionally service, which seeds a service. The helpers then fill the
 * dialogs field by field, tap the title's right button through done, and read the toast that comes
 * back. Results are checked in the store through services, which finds the records by doctorId.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.ConsultationActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.ui.view.PickerView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consultation services: the list, opening the defaults, adding, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ProfileServiceTest {
    private Store store;

    @Before
    public void setUp() {
        // Runs before each test, so the test gets a newly started app and its seeded data.
        store = AppRun.start().store();
    }

    /**
     * Inserts a copy of seed doctor "1001" under a new id and logs it in. Type "1" and state "0"
     * are set here regardless of the seed.
     */
    private JsonObject doctor() {
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String id = store.nextId();
        d.addProperty("id", id);
        // For example, id "1234" gives "13700001234". The modulo and %08d keep the number part at
        // eight digits.
        d.addProperty("phone", "137" + String.format("%08d", Long.parseLong(id) % 100000000L));
        d.addProperty("name", "医生" + id);
        store.insert("doctors", d);
        SPHelper.put("id", id);
        SPHelper.putString(Constant.PHONE, s(d, "phone"));
        SPHelper.put("type", "1");
        Constant.id = id;
        Constant.queryDoctorState = "0";
        return d;
    }

    private JsonObject service(JsonObject d, String money) {
        // Copies seed service "s1" under a new id for this doctor, so only its price differs from
        // the seed.
        JsonObject sv = store.find("doctorServices", "id", "s1").deepCopy();
        sv.addProperty("id", store.nextId());
        sv.addProperty("doctorId", s(d, "id"));
        sv.addProperty("serviceMoney", money);
        store.insert("doctorServices", sv);
        return sv;
    }

    private List<JsonObject> services(JsonObject d) {
        return store.where("doctorServices", "doctorId", s(d, "id"));
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent nextIntent(Activity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null ? i : shadowOf(a.getApplication()).peekNextStartedActivity();
    }

    private static RecyclerView rows(Activity a) {
        // Measures and lays out the list at 1080×2000 on every call, so rows added since the last
        // call become child views.
        RecyclerView rv = a.findViewById(R.id.rv_service_by_doctor);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        return rv;
    }

    @Test
    public void doctorWithoutServicesOpensTheDefaultOne() {
        JsonObject d = doctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_mine));
        AppRun.waitFor(() -> s(d, "name").equals(text(main, R.id.tv_name)));
        // Empties the activity's queue of started intents, so AppRun.next below gets the service
        // screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened by itself
        }
        AppRun.click(main.findViewById(R.id.rl_consultation));
        QueryServiceByDoctorActivity a = AppRun.next(main);
        // A doctor with no services is shown the default offer: 20 yuan, 1 day, every weekday,
        // 08:00–20:00, and the list stays hidden.
        assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_service_money).equals("20元")));
        assertEquals("1天", text(a, R.id.tv_service_time));
        assertEquals("每周1,2,3,4,5,6,7", text(a, R.id.tv_service_online_day));
        assertEquals("08:00-20:00", text(a, R.id.tv_service_online_time));
        assertFalse(a.findViewById(R.id.rv_service_by_doctor).getVisibility() == View.VISIBLE);

        AppRun.click(a.findViewById(R.id.tv_open_service));
        // Opening the default stores one service with those values and shows it as the list's
        // single row.
        assertTrue(AppRun.waitFor(() -> rows(a).getChildCount() == 1));
        assertEquals("设置成功", toast());
        JsonObject sv = services(d).get(0);
        assertEquals("20", s(sv, "serviceMoney"));
        assertEquals("1,2,3,4,5,6,7", s(sv, "uptimeDayweek"));
        assertEquals("图文咨询", s(sv, "serviceType"));
        // the defaults panel goes away with its buttons
        assertFalse(AppRun.texts(a).contains("开通服务"));
        assertTrue(AppRun.texts(a).contains("图文服务：1天"));
    }

    @Test
    public void ownServiceCanBeSetUpInsteadOfTheDefault() {
        doctor();
        QueryServiceByDoctorActivity a = Robolectric.buildActivity(QueryServiceByDoctorActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_service_money).equals("20元")));
        AppRun.click(a.findViewById(R.id.tv_self_open_service));
        Intent next = nextIntent(a);
        // If no intent was started, the comparison with null fails the test.
        assertEquals(ConsultationActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Taps the wheel the given number of rows away from its centre, as a finger would. */
    private static void pick(PickerView pv, int rows) {
        // Lays the wheel out at 400×500 only if it has no height yet.
        if (pv.getHeight() == 0) {
            pv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            pv.layout(0, 0, 400, 500);
        }
        // The height is split into five rows. For a 500 px wheel a row is 100 px and the centre is
        // at y 250, so rows 2 taps y 450 and rows -2 taps y 50.
        float row = pv.getHeight() / 5f;
        float y = pv.getHeight() / 2f + rows * row;
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, 50 ms apart, make a tap, not a drag.
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, y, 0));
        AppRun.advance(300);
    }

    /** Opens a time dialog from the row and confirms it, the hour wheel moved by the rows. */
    private static void time(Activity a, int rowId, int hourRows) {
        AppRun.click(a.findViewById(rowId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With hourRows 0 the wheel is left at its default, and only the confirm button is
        // pressed.
        if (hourRows != 0) {
            pick(dialog.findViewById(R.id.pv_hour), hourRows);
        }
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
    }

    private static void days(Activity a, int... rows) {
        AppRun.click(a.findViewById(R.id.rl_up_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rows are 1-based, so rows 1 to 7 map to ll_1 to ll_7, and any other value throws.
        int[] ids = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6, R.id.ll_7};
        for (int row : rows) {
            dialog.findViewById(ids[row - 1]).performClick();
        }
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
    }

    private static void serviceDays(Activity a, String daysText) {
        AppRun.click(a.findViewById(R.id.rl_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_day)).setText(daysText);
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
    }

    private static String done(Activity a) {
        // Clears the last toast, so a null result means the tap brought no toast.
        ShadowToast.reset();
        AppRun.click(a.findViewById(R.id.tv_base_right));
        AppRun.waitFor(() -> toast() != null);
        return toast();
    }

    @Test
    public void newServiceIsAddedFromTheList() {
        JsonObject d = doctor();
        service(d, "30");
        ActivityController<QueryServiceByDoctorActivity> controller =
                Robolectric.buildActivity(QueryServiceByDoctorActivity.class).setup();
        QueryServiceByDoctorActivity list = controller.get();
        assertTrue(AppRun.waitFor(() -> rows(list).getChildCount() == 1));
        AppRun.click(list.findViewById(R.id.iv_base_right));
        ConsultationActivity a = AppRun.next(list);
        assertFalse(a.findViewById(R.id.btn_del).getVisibility() == View.VISIBLE);

        serviceDays(a, "3");
        ((EditText) a.findViewById(R.id.edt_money)).setText("50");
        days(a, 1, 3, 7);
        // Each chosen day is added with a space in front, so the text starts with a space.
        assertEquals(" 周一 周三 周日", text(a, R.id.tv_up_time));
        time(a, R.id.rl_start_time, 0);
        // The end wheel is moved two rows down, which turns the default 12:30 into 14:30, one hour
        // per row.
        time(a, R.id.rl_end_time, 2);
        assertEquals("12:30", text(a, R.id.tv_start_time));
        assertEquals("14:30", text(a, R.id.tv_end_time));
        assertEquals("设置成功", done(a));
        assertTrue(a.isFinishing());
        // The new service comes after the existing one in the store.
        assertEquals(2, services(d).size());
        JsonObject added = services(d).get(1);
        assertEquals("3", s(added, "serviceTime"));
        assertEquals("50", s(added, "serviceMoney"));
        assertEquals("1,3,7", s(added, "uptimeDayweek"));
        assertEquals("14:30", s(added, "uptimeEnd"));

        // Pausing and resuming the list reloads it, and it now shows both rows.
        controller.pause().resume();
        assertTrue(AppRun.waitFor(() -> rows(list).getChildCount() == 2));
    }

    @Test
    public void newServiceChecksEachFieldInTurn() {
        doctor();
        ConsultationActivity a = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        // The fields are checked in a fixed order: service days, price, online days, start time,
        // end time, and then start before end. Each refusal names the first field still missing.
        assertEquals("请点击选择服务时间", done(a));
        // An empty day count is refused the same way as none at all.
        serviceDays(a, "");
        assertEquals("请点击选择服务时间", done(a));
        serviceDays(a, "2");
        assertEquals("请设置服务价格", done(a));
        ((EditText) a.findViewById(R.id.edt_money)).setText("25");
        assertEquals("请设置上线时间", done(a));
        days(a);
        assertEquals("请设置上线时间", done(a));
        days(a, 6, 7);
        assertEquals(" 周六 周日", text(a, R.id.tv_up_time));
        assertEquals("请设置上线开始时间", done(a));
        time(a, R.id.rl_start_time, 0);
        assertEquals("请设置上线结束时间", done(a));
        // Two rows up from 12:30 gives 10:30, earlier than the start, so the times themselves are
        // refused.
        time(a, R.id.rl_end_time, -2);
        assertEquals("10:30", text(a, R.id.tv_end_time));
        assertEquals("开始时间不能大于结束时间", done(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPriceThatIsNoNumberIsAskedForAgain() {
        doctor();
        ConsultationActivity a = Robolectric.buildActivity(ConsultationActivity.class).setup().get();
        serviceDays(a, "2");
        ((EditText) a.findViewById(R.id.edt_money)).setText(".");
        assertEquals("请设置服务价格", done(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void serviceIsEditedAndDeletedFromItsRow() {
        JsonObject d = doctor();
        JsonObject sv = service(d, "30");
        QueryServiceByDoctorActivity list = Robolectric.buildActivity(QueryServiceByDoctorActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> rows(list).getChildCount() == 1));
        rows(list).getChildAt(0).performClick();
        Intent intent = nextIntent(list);
        // The row passes its index 0 as "position" to the edit screen.
        assertEquals(0, intent.getIntExtra("position", -1));
        ConsultationActivity a = AppRun.next(list);
        // The edit screen is filled from the seeded service: 1 day, 30 yuan, Monday to Friday,
        // 08:00–18:00.
        assertEquals("1", text(a, R.id.tv_time));
        assertEquals("30", text(a, R.id.edt_money));
        assertEquals(" 周一 周二 周三 周四 周五", text(a, R.id.tv_up_time));
        assertEquals("08:00", text(a, R.id.tv_start_time));
        assertEquals("18:00", text(a, R.id.tv_end_time));

        ((EditText) a.findViewById(R.id.edt_money)).setText("45");
        assertEquals("设置成功", done(a));
        assertEquals("45", s(sv, "serviceMoney"));
        // Editing changes the existing record in place instead of adding another.
        assertEquals(1, services(d).size());

        // Reopens the edit screen with the same intent, so the delete button is shown for the same
        // service.
        ConsultationActivity again = Robolectric.buildActivity(ConsultationActivity.class, intent).setup().get();
        AppRun.click(again.findViewById(R.id.btn_del));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> "删除成功".equals(toast())));
        assertTrue(again.isFinishing());
        // After the confirmation, the service is gone from the store and the screen finishes.
        assertNull(store.find("doctorServices", "id", s(sv, "id")));
    }
}
