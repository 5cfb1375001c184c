/*
 * Tests for the groups tab of MainActivity and for GroupingActivity, GroupingAddActivity,
 * UserSettingNewActivity with DepartSearchActivity, NurseDeviceInfoActivity and
 * NurseDayDeviceInfoActivity. newDoctor clones seed doctor 1001 under a fresh id and logs it in.
 * group, friend and hospitalRecord then insert store rows owned by that doctor, so each test sees
 * only its own data. layout measures a view at a fixed width so a RecyclerView creates its child
 * rows, which rowTexts and rowWithText read. answer fills and confirms the latest group-name
 * dialog. tap and tapDay turn a calendar day into touch coordinates.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.bean.HospitalRecordsEvent;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DepartSearchActivity;
import com.torrano.doctor.ui.activity.GroupingActivity;
import com.torrano.doctor.ui.activity.GroupingAddActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.NurseDayDeviceInfoActivity;
import com.torrano.doctor.ui.activity.NurseDeviceInfoActivity;
import com.torrano.doctor.ui.activity.UserSettingNewActivity;
import com.torrano.doctor.ui.view.CustomCalendar;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The groups tab: patients by group, the group list, hospital records to complete, floor data. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupTest {
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        Constant.isLoginNim = true;
    }

    /** A doctor of our own (a copy of the seed doctor), logged in, with its default group. */
    private String newDoctor(String type) {
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String id = store.nextId();
        d.addProperty("id", id);
        // Phone: "1360000" plus the id's last four digits, zero-padded: id 12345 gives
        // "13600002345", id 7 gives "13600000007"; the id must parse as an integer.
        d.addProperty("phone", "1360000" + String.format("%04d", Integer.parseInt(id) % 10000));
        // A token of its own per doctor.
        d.addProperty("token", "tok-" + id);
        d.addProperty("type", type);
        store.insert("doctors", d);
        SPHelper.put("id", id);
        SPHelper.put("name", "张明");
        // The type decides the tab's content: "1" hides the floor-data row, "3" (the nurse test)
        // shows it.
        SPHelper.put("type", type);
        Constant.id = id;
        Constant.name = "张明";
        Constant.queryDoctorState = "0";
        Constant.prescriptionAuth = "1";
        return id;
    }

    private String group(String doctorId, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("doctorId", doctorId);
        // Type "3" is a doctor's own group; the default group, with type "1", is created
        // elsewhere.
        g.addProperty("type", "3");
        g.addProperty("name", name);
        store.insert("groups", g);
        return g.get("id").getAsString();
    }

    private String friend(String doctorId, String userId, String groupId, String remark) {
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.addProperty("doctorId", doctorId);
        f.addProperty("userId", userId);
        // An empty groupId leaves the patient in the ungrouped header.
        f.addProperty("groupId", groupId);
        // The remark is shown after the name in parentheses, e.g. "(老李)".
        f.addProperty("remark", remark);
        store.insert("friends", f);
        return f.get("id").getAsString();
    }

    /** A hospital record of the doctor still waiting for its disease. */
    private String hospitalRecord(String doctorId, String userId, int type, String bed, String createTime) {
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("userId", userId);
        r.addProperty("doctorId", doctorId);
        // Type 1 is shown as an in-hospital record with an operation row, type 2 as an outpatient
        // one without it.
        r.addProperty("type", type);
        r.addProperty("hospName", "市第一人民医院");
        r.addProperty("departNm", "心内科");
        r.addProperty("bed", bed);
        // The first ten characters of "yyyy-MM-dd HH:mm:ss" are the date part.
        r.addProperty("hospTime", createTime.substring(0, 10));
        // An empty disease keeps the record in the list to complete and counted in the tab's
        // badge.
        r.addProperty("disease", "");
        r.addProperty("operationName", "");
        r.addProperty("remark", "");
        r.addProperty("createTime", createTime);
        store.insert("hospitalRecords", r);
        return r.get("id").getAsString();
    }

    private static void layout(View v) {
        // Exactly 720 px wide and up to 4000 px high; rows past that height are not laid out and
        // so are not children.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
    }

    private static List<String> rowTexts(RecyclerView rv, int id) {
        // Lays out again on each call so rows added or changed since the last pass are read.
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static View rowWithText(RecyclerView rv, int id, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists the texts that were found.
        throw new AssertionError(text + " not in " + rowTexts(rv, id));
    }

    private static String nextScreen(Activity a) {
        // Reads and consumes the next started intent; gives null when nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void groupsTabListsPatientsByGroupAndOpensTheirChat() {
        String doctor = newDoctor("1");
        String high = group(doctor, "高血压组");
        friend(doctor, "2001", high, "老李");
        // No group: this patient is counted under the ungrouped header.
        friend(doctor, "2002", "", "");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "OG" + doctor);
        order.addProperty("doctorId", doctor);
        order.addProperty("userId", "2001");
        // An order with flag "1" for patient 2001 makes that patient's chat open in state "3".
        order.addProperty("orderFlag", "1");
        order.addProperty("createTime", "2020-01-01 08:00:00");
        store.insert("orders", order);
        // One record without a disease: the badge shows "1".
        String recordId = hospitalRecord(doctor, "2003", 1, "7床", "2030-01-02 10:00:00");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_grouping));
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("GroupingFragment").getView();
        RecyclerView groups = tab.findViewById(R.id.rv_group);
        TextView badge = tab.findViewById(R.id.tv_num);
        // the badge is visible from the start; its count comes with its own answer
        assertTrue(AppRun.waitFor(() -> groups.getAdapter().getItemCount() == 2 && "1".equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Hidden for a type "1" doctor.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_data).getVisibility());
        List<String> names = rowTexts(groups, R.id.tv_patient_administration);
        assertTrue(names.toString(), names.contains("未分组(1)") && names.contains("高血压组(1)"));

        // expand 高血压组 and tap 李华: the running order opens the chat in state "3"
        View row = rowWithText(groups, R.id.tv_patient_administration, "高血压组(1)");
        // Tapping the header expands the group's patient list inside the row.
        AppRun.click(row.findViewById(R.id.rl_patient_administration));
        RecyclerView users = row.findViewById(R.id.rv_user);
        assertEquals(1, users.getAdapter().getItemCount());
        // Lays out again so the expanded patient rows exist as children.
        layout(groups);
        View patient = users.getChildAt(0);
        assertEquals("李华", ((TextView) patient.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("(老李)", ((TextView) patient.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("男", ((TextView) patient.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("58", ((TextView) patient.findViewById(R.id.tv_age)).getText().toString());
        assertEquals(View.VISIBLE, patient.findViewById(R.id.ll_bottom).getVisibility());
        AppRun.click(patient);
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(main)));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
        assertEquals("OG" + doctor, chat.getStringExtra("orderNo"));
        assertEquals("3", chat.getStringExtra("state"));
        assertEquals("1", chat.getStringExtra("prescription"));
        // The chat is started with CLEAR_TOP and SINGLE_TOP together.
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // a patient with no order opens the chat in state "2"; tapping the header again folds it
        View other = rowWithText(groups, R.id.tv_patient_administration, "未分组(1)");
        RecyclerView otherUsers = other.findViewById(R.id.rv_user);
        AppRun.click(other.findViewById(R.id.rl_patient_administration));
        layout(groups);
        AppRun.click(otherUsers.getChildAt(0));
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(main)));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("state"));
        AppRun.click(other.findViewById(R.id.rl_patient_administration));
        // The second tap folds the group: its inner list has no items.
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.rv_user)).getAdapter().getItemCount());

        // the tab follows the other screens' events: a record completed, a patient grouped
        store.find("hospitalRecords", "id", recordId).addProperty("disease", "冠心病");
        EventBus.getDefault().post(new HospitalRecordsEvent());
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.GONE));
        // Puts patient 2003 into the group; after GroupingEvent its header counts two.
        friend(doctor, "2003", high, "");
        EventBus.getDefault().post(new GroupingEvent());
        assertTrue(AppRun.waitFor(() -> rowTexts(groups, R.id.tv_patient_administration).contains("高血压组(2)")));

        AppRun.click(tab.findViewById(R.id.tv_add));
        assertEquals(GroupingActivity.class.getName(), nextScreen(main));
        AppRun.click(tab.findViewById(R.id.rl_new_setting));
        assertEquals(UserSettingNewActivity.class.getName(), nextScreen(main));
    }

    private static void answer(String text) {
        // Acts on the newest dialog, so it must be called after the tap that opens it; an empty
        // text is sent as is.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_grouping)).setText(text);
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
    }

    @Test
    public void editGroupListAddsRenamesAndDeletesOwnGroups() {
        String doctor = newDoctor("1");
        String old = group(doctor, "复诊");
        String moved = friend(doctor, "2003", old, "");
        Activity a = Robolectric.buildActivity(GroupingActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_group);
        // only the doctor's own (type "3") groups are listed; the default one is not
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));

        AppRun.click(a.findViewById(R.id.rl_add_grouping));
        answer("术后");
        // The new group is listed and stored under its name.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        assertEquals("添加分组成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(store.find("groups", "name", "术后"));

        // a name the doctor already has is refused by the server, and the message shown
        AppRun.click(a.findViewById(R.id.rl_add_grouping));
        answer("复诊");
        assertTrue(AppRun.waitFor(() -> "该分组已存在".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the list keeps its two groups.
        assertEquals(2, rv.getAdapter().getItemCount());

        // rename: tap the row, then its edit handle; the dialog comes prefilled
        View row = rowWithText(rv, R.id.tv_grouping, "复诊");
        row.performClick();
        AppRun.click(row.findViewById(R.id.rl_move));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("复诊", ((EditText) dialog.findViewById(R.id.edt_grouping)).getText().toString());
        answer("复诊一组");
        assertTrue(AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The rename is stored on the same group id.
        assertEquals("复诊一组", store.find("groups", "id", old).get("name").getAsString());
        assertTrue(AppRun.waitFor(() -> rowTexts(rv, R.id.tv_grouping).contains("复诊一组")));

        // delete at once: its patient goes back to the default group
        AppRun.click(rowWithText(rv, R.id.tv_grouping, "复诊一组").findViewById(R.id.iv_del));
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("groups", "id", old));
        // The moved patient's new group has type "1", the default group.
        assertEquals("1", store.find("groups", "id",
                store.find("friends", "id", moved).get("groupId").getAsString()).get("type").getAsString());

        // The right-hand title button closes the screen.
        AppRun.click(a.findViewById(R.id.tv_base_right));
        assertTrue(a.isFinishing());
    }

    @Test
    public void putAPatientIntoAGroup() {
        String doctor = newDoctor("1");
        group(doctor, "高血压组");
        String friend = friend(doctor, "2001", "", "");
        Activity a = Robolectric.buildActivity(GroupingAddActivity.class,
                new Intent().putExtra("id", friend)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_grouping);
        // every group is offered, the default one too
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));

        AppRun.click(a.findViewById(R.id.tv_base_right));
        // Saving with nothing chosen only toasts.
        assertEquals("请选择分组", ShadowToast.getTextOfLatestToast());

        // a new group: a name already listed is refused before any request, an empty one ignored
        AppRun.click(a.findViewById(R.id.rl_add));
        answer("高血压组");
        // The refusal toast is already there with no waiting, since it is decided from the listed
        // names.
        assertEquals("该分组已存在", ShadowToast.getTextOfLatestToast());
        AppRun.click(a.findViewById(R.id.rl_add));
        // An empty name adds no row: the count below goes from 2 to 3 only for "随访中".
        answer("");
        AppRun.click(a.findViewById(R.id.rl_add));
        answer("随访中");
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 3));

        AppRun.click(rowWithText(rv, R.id.tv_grouping, "随访中"));
        // the screen's own tv_grouping, below the list whose rows use the same id
        ViewGroup content = (ViewGroup) rv.getParent();
        TextView chosen = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            // The last child with this id is taken.
            if (content.getChildAt(i).getId() == R.id.tv_grouping) {
                chosen = (TextView) content.getChildAt(i);
            }
        }
        assertEquals("当前选择：随访中", chosen.getText().toString());
        AppRun.click(a.findViewById(R.id.tv_base_right));
        // Saving finishes the screen once the server answers.
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The patient's groupId is now the new group's id.
        assertEquals(store.find("groups", "name", "随访中").get("id").getAsString(),
                store.find("friends", "id", friend).get("groupId").getAsString());
    }

    @Test
    public void completeHospitalRecordsWithADiseaseAndAnOperation() {
        String doctor = newDoctor("1");
        String inId = hospitalRecord(doctor, "2003", 1, "7床", "2030-01-02 10:00:00");
        // An outpatient record with no bed, created a day earlier; it is listed second.
        hospitalRecord(doctor, "2001", 2, "", "2030-01-01 10:00:00");

        Activity a = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_user_setting_new);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));
        layout(rv);
        View first = rv.getChildAt(0);
        assertEquals("住院患者: 赵强(110101196103031258)", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("7床", ((TextView) first.findViewById(R.id.tv_bed)).getText().toString());
        // Only the in-hospital record shows the operation row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_operation).getVisibility());
        View second = rv.getChildAt(1);
        assertEquals("门诊患者: 李华(110101196601011234)", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.rl_operation).getVisibility());

        // no disease yet: refused before any request
        AppRun.click(first.findViewById(R.id.rl_submission));
        assertEquals("疾病标签不能为空", ShadowToast.getTextOfLatestToast());

        // pick the disease in the search screen, as the row opens it
        AppRun.click(first.findViewById(R.id.rl_disease));
        // The disease row starts the search screen for a result; the captured intent is reused to
        // hand the result back.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DepartSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is run as a separate activity from that same intent.
        Activity depart = AppRun.launch(search).get();
        RecyclerView found = depart.findViewById(R.id.rv_search_experts);
        ((EditText) depart.findViewById(R.id.et_sercah)).setText("冠心病");
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() > 0));
        layout(found);
        AppRun.click(found.getChildAt(0));
        AppRun.click(depart.findViewById(R.id.tv_commit));
        // The search screen returns result code 1001 with the chosen disease.
        assertEquals(1001, shadowOf(depart).getResultCode());
        // The result intent goes through AppRun.parcelled before it is delivered, as a real return
        // between activities would pass it.
        shadowOf(a).receiveResult(search, shadowOf(depart).getResultCode(), AppRun.parcelled(shadowOf(depart).getResultIntent()));
        layout(rv);
        first = rv.getChildAt(0);
        String disease = ((TextView) first.findViewById(R.id.tv_disease)).getText().toString();
        // Checked with contains, since the row may show more than the search term.
        assertTrue(disease, disease.contains("冠心病"));

        // the operation comes back under the same request code with isDisease false
        shadowOf(a).receiveResult(new Intent(a, DepartSearchActivity.class), 1001, new Intent()
                .putExtra("position", 0).putExtra("disease", "冠脉支架植入术").putExtra("isDisease", false));
        layout(rv);
        first = rv.getChildAt(0);
        assertEquals("冠脉支架植入术", ((TextView) first.findViewById(R.id.tv_operation)).getText().toString());
        ((EditText) first.findViewById(R.id.edt_remark)).setText("术后恢复良好");
        AppRun.click(first.findViewById(R.id.rl_submission));
        assertTrue(AppRun.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject saved = store.find("hospitalRecords", "id", inId);
        // The saved disease is the text the row showed.
        assertEquals(disease, saved.get("disease").getAsString());
        assertEquals("冠脉支架植入术", saved.get("operationName").getAsString());
        assertEquals("术后恢复良好", saved.get("remark").getAsString());
        // The doctor's name saved with the record is the one newDoctor put in SPHelper.
        assertEquals("张明", saved.get("doctorNm").getAsString());
        // the list reloads without the completed record
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
    }

    private static void tap(CustomCalendar cal, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, sent through dispatchTouchEvent like a real
        // tap.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the given day of the shown month, laid out as CustomCalendar draws it. */
    private static void tapDay(CustomCalendar cal, Calendar month, int day) {
        float density = cal.getResources().getDisplayMetrics().density;
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // pos is the day's cell index with Sunday as column 0: if the 1st is a Wednesday
        // (DAY_OF_WEEK 4), the offset is 3, so day 3 gives pos 5.
        int pos = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float cell = cal.getWidth() / 7f;
        // Column pos % 7 and row pos / 7; the day rows start 100 dp down, each is 48 dp high, and
        // +24 dp hits a row's middle. With pos 5: x is 5.5 cells, y is 124 dp times the density.
        tap(cal, cell * (pos % 7) + cell / 2, (44 + 24 + 32) * density + 48 * density * (pos / 7) + 24 * density);
    }

    @Test
    public void nurseSeesTheFloorCalendarAndABedDay() {
        // Type "3" makes the tab show the floor-data row.
        String nurse = newDoctor("3");
        Calendar month = Calendar.getInstance();
        String ym = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        // Data for the 1st and 2nd of the current month only, so tapping the 3rd finds nothing.
        String[][] days = {{"01", "92"}, {"02", "70"}};
        for (String[] d : days) {
            JsonObject c = new JsonObject();
            c.addProperty("cutOffId", "n" + nurse + d[0]);
            c.addProperty("doctorId", nurse);
            c.addProperty("date", ym + "-" + d[0]);
            c.addProperty("hospitalName", "市第一人民医院");
            c.addProperty("departName", "心内科");
            c.addProperty("openTime", "720");
            c.addProperty("ratio", Integer.parseInt(d[1]));
            c.addProperty("cutOffRatio", "80%");
            c.addProperty("beds", "12");
            JsonArray beds = new JsonArray();
            for (int i = 1; i <= 6; i++) {
                JsonObject b = new JsonObject();
                b.addProperty("hospitalBed", i + "床");
                // Bed 4 has status 0 and the five others 17; with beds "12" the day screen shows
                // "设备12  达标5".
                b.addProperty("status", i == 4 ? 0 : 17);
                // moduleTime is 600 - 20 × i: bed 1 has 580, the first row shown below.
                b.addProperty("moduleTime", String.valueOf(600 - 20 * i));
                beds.add(b);
            }
            c.add("details", beds);
            store.insert("cutOffs", c);
        }

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_grouping));
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("GroupingFragment").getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_data).getVisibility());
        AppRun.click(tab.findViewById(R.id.rl_data));
        Activity floor = AppRun.next(main);
        assertTrue(floor instanceof NurseDeviceInfoActivity);
        TextView ratio = floor.findViewById(R.id.tv_ratio);
        assertTrue(AppRun.waitFor(() -> ratio.getText().length() > 0));
        assertEquals("80.0%", ratio.getText().toString());
        assertEquals("市第一人民医院 心内科", ((TextView) floor.findViewById(R.id.tv_hospital_name)).getText().toString());

        CustomCalendar cal = floor.findViewById(R.id.cal);
        layout(cal);
        tapDay(cal, month, 3);
        assertEquals("当前日期暂无达标数据", ShadowToast.getTextOfLatestToast());
        tapDay(cal, month, 1);
        Intent day = shadowOf(floor).getNextStartedActivity();
        assertEquals(NurseDayDeviceInfoActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("n" + nurse + "01", day.getStringExtra("cutOffId"));
        // cutOffTime is the month as yyyyMM followed by the day, "01".
        assertEquals(ym.replace("-", "") + "01", day.getStringExtra("cutOffTime"));

        Activity beds = AppRun.launch(day).get();
        RecyclerView rv = beds.findViewById(R.id.rv_nurse_day_device);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 6));
        assertEquals("设备12  达标5", ((TextView) beds.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("720分钟", ((TextView) beds.findViewById(R.id.tv_ratio)).getText().toString());
        layout(rv);
        assertEquals("580分钟", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_module_time)).getText().toString());

        // the previous month: a second tap while it loads is held off; it has no data
        float cell = cal.getWidth() / 7f;
        // 22 dp down is the title line, and the first column's middle is where the month is
        // changed backwards.
        float titleY = 22 * cal.getResources().getDisplayMetrics().density;
        tap(cal, cell / 2, titleY);
        // The second tap comes while the first month is still loading and only gets the wait
        // toast.
        tap(cal, cell / 2, titleY);
        assertEquals("正在处理请稍后。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.waitFor(() -> "该月份无达标数据".equals(ShadowToast.getTextOfLatestToast())));
        tapDay(cal, month, 1);
        // The previous month has no data, so tapping day 1 starts no screen.
        assertFalse(AppRun.hasNext(floor));
    }
}
