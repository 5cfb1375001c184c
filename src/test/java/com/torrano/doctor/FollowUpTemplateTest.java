/*
 * Drives the follow-up template screens under Robolectric: the overview of the doctor's and the
 * department's templates, the department catalogue, one template's details, the add and edit
 * screen, and the screen that turns a template into a patient's plan. Tests seed doctors,
 * patients, templates and plans into the store from AppRun.start(), open screens through open or
 * follow, and check views, toasts and what was saved back. Template nodes pair sendTime with
 * sendTimeType, which the assertions show as day, week and month for 1, 2 and 3. Every launched
 * controller is kept in opened and closed in tearDown.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.FollowUpActivity;
import com.torrano.doctor.ui.activity.FollowUpTemplateActivity;
import com.torrano.doctor.ui.activity.FollowUpTemplateAddActivity;
import com.torrano.doctor.ui.activity.FollowUpTemplateAllActivity;
import com.torrano.doctor.ui.activity.FollowUpTemplateDetailsActivity;
import com.torrano.doctor.ui.activity.FollowUpTemplateListActivity;
import com.torrano.doctor.ui.activity.FollowUpUseActivity;
import com.torrano.doctor.ui.activity.TeachingActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Follow-up templates: the overview, the catalogue, a template, its editor, and using it for a patient. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTemplateTest {
    /**
     * Controllers of every activity launched, in launch order, so tearDown can close them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        // The store the screens talk to; the helpers below insert into it and assertions read
        // saves back from it.
        store = AppRun.start().store();
        // Doctor 1001 of department 201, the department every template seeded here is filed under.
        login("1001", "201", "心内科");
        // isTeam is reset, and both activity lists emptied, so each test starts from the same
        // state.
        Constant.isTeam = false;
        Constant.activities.clear();
        Constant.followUpActivity.clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Test
    public void overviewListsMineAndTheDepartmentsOrSaysThereAreNone() {
        // isShow 2 for the doctor's own template, 1 for one by doctor 1006 shared with the
        // department; the department list shows the shared one.
        String mine = template("1001", "2", "我的新模板", node("1", "1", text("测血压")));
        template("1006", "1", "科室新模板", node("1", "1", text("测血压")));
        Activity a = open(new Intent().setClass(app(), FollowUpTemplateActivity.class));
        RecyclerView my = a.findViewById(R.id.rv_my_follow_up);
        RecyclerView depart = a.findViewById(R.id.rv_department_follow_up);
        // Both lists load asynchronously, so the wait covers both before any row is read.
        assertTrue(AppRun.waitFor(() -> my.getAdapter().getItemCount() > 0 && depart.getAdapter().getItemCount() > 0));
        assertEquals("心内科随访模板", ((TextView) a.findViewById(R.id.tv_depart)).getText().toString());
        assertEquals("我的新模板", name(row(my, 0)));
        assertEquals("科室新模板", name(row(depart, 0)));
        assertEquals(View.GONE, a.findViewById(R.id.ll_tips).getVisibility());

        // rl_my_follow_up opens the doctor's own list, whose rows open details by the followUpId
        // extra.
        AppRun.click(a.findViewById(R.id.rl_my_follow_up));
        Activity list = follow(a);
        assertEquals("我的随访模板", ((TextView) list.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv_follow_up_template_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() > 0));
        AppRun.click(row(rows, 0));
        Activity details = follow(list);
        assertTrue(details instanceof FollowUpTemplateDetailsActivity);
        assertEquals(mine, details.getIntent().getStringExtra("followUpId"));

        // The department list is asked for with type 1 and the logged-in department's id.
        AppRun.click(a.findViewById(R.id.rl_department_follow_up));
        Intent toDepart = shadowOf(a).getNextStartedActivity();
        assertEquals("1", toDepart.getStringExtra("type"));
        assertEquals("201", toDepart.getStringExtra("secondDepartId"));
        Activity departList = open(toDepart);
        assertEquals("心内科随访模板", ((TextView) departList.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView departRows = departList.findViewById(R.id.rv_follow_up_template_list);
        assertTrue(AppRun.waitFor(() -> departRows.getAdapter().getItemCount() > 0));
        assertEquals("科室新模板", name(row(departRows, 0)));

        // a doctor of a department without templates
        login(doctor("302"), "302", "骨科");
        Activity empty = open(new Intent().setClass(app(), FollowUpTemplateActivity.class));
        assertTrue(AppRun.settle());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_tips).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_department).getVisibility());
        AppRun.click(empty.findViewById(R.id.rl_my_follow_up));
        assertEquals("您暂无随访模板您可点击按钮添加", ShadowToast.getTextOfLatestToast());
        AppRun.click(empty.findViewById(R.id.rl_department_follow_up));
        assertEquals("该科室暂无随访模板", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void catalogueCountsSharedTemplatesPerDepartment() {
        template("1006", "1", "共享模板", node("1", "1", text("测血压")));
        // The expected count is computed from the store rather than fixed, counting every template
        // in department 201 with isShow 1, the one just added included.
        int shared = 0;
        for (JsonObject t : store.where("followUpTemplates", "secondDepartId", "201")) {
            shared += "1".equals(t.get("isShow").getAsString()) ? 1 : 0;
        }
        // userId is passed through the catalogue to the list so the chosen template can later be
        // used for that patient.
        Activity a = open(new Intent().setClass(app(), FollowUpTemplateAllActivity.class).putExtra("userId", "2001"));
        RecyclerView big = a.findViewById(R.id.rv_big_department);
        RecyclerView small = a.findViewById(R.id.rv_department);
        // The department rows come from what the store already holds; this test seeds no
        // departments.
        assertTrue(AppRun.waitFor(() -> big.getAdapter().getItemCount() == 3 && small.getAdapter().getItemCount() == 3));
        assertEquals("内科", department(row(big, 0)));
        assertEquals("心内科(" + shared + ")", department(row(small, 0)));
        assertEquals("呼吸内科(0)", department(row(small, 2)));

        // A department with no shared templates gives a toast and starts nothing.
        AppRun.click(row(small, 2));
        assertEquals("当前科室暂无随访模板", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Clicking 心内科 starts the template list with the department id, its name and the patient
        // id.
        AppRun.click(row(small, 0));
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(FollowUpTemplateListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("201", list.getStringExtra("secondDepartId"));
        assertEquals("心内科", list.getStringExtra("departName"));
        assertEquals("2001", list.getStringExtra("userId"));

        // Choosing the second top-level department reloads the small list, now 2 rows.
        AppRun.click(row(big, 1));
        assertTrue(AppRun.waitFor(() -> small.getAdapter().getItemCount() == 2));
        assertEquals("普外科(0)", department(row(small, 0)));
    }

    @Test
    public void templateShowsItsNodesAndOffersEditOrUseByOwnerAndPatient() {
        // Three nodes with sendTimeType 1, 2 and 3, shown below as day 1, week 2 and month 1.
        String mine = template("1001", "2", "我的模板", node("1", "1", text("测血压")),
                node("2", "2", article("801")), node("1", "3", text("复查")));
        // Two plans made from the template, one by its owner and one by doctor 1006, produce the
        // usage line 已使用2 *自己1 其他医生1.
        plan(mine, "1001");
        plan(mine, "1006");
        Activity a = details(mine, null);
        RecyclerView rv = a.findViewById(R.id.rv_follow_up_template_details);
        assertEquals(3, layout(rv));
        assertEquals("随访开始第1天", time(row(rv, 0)));
        assertEquals("随访开始第2周", time(row(rv, 1)));
        assertEquals("随访开始第1月", time(row(rv, 2)));
        RecyclerView contents = row(rv, 1).findViewById(R.id.rv_content);
        assertEquals(1, layout(contents));
        assertEquals("[文章] 高血压患者的日常饮食", ((TextView) row(contents, 0).findViewById(R.id.tv_name)).getText().toString());
        // The usage line starts with updateTime, which template sets to today's date.
        assertEquals(LocalDate.now(ZoneId.systemDefault()) + " 已使用2 *自己1 其他医生1",
                ((TextView) a.findViewById(R.id.tv_follow_up_text)).getText().toString());
        // For the owner with no patient: no iv_show, an edit button, and no use button.
        assertEquals(View.GONE, a.findViewById(R.id.iv_show).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_base_right).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_follow_up_use).getVisibility());

        String other = template("1006", "1", "别人的模板", node("3", "1", text("测血压")));
        // Another doctor's shared template opened for patient 2001 turns all three around.
        Activity b = details(other, "2001");
        assertEquals(View.VISIBLE, b.findViewById(R.id.iv_show).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.tv_base_right).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.btn_follow_up_use).getVisibility());
    }

    @Test
    public void newTemplateIsCheckedSavedEditedAndDeleted() {
        Activity overview = open(new Intent().setClass(app(), FollowUpTemplateActivity.class));
        AppRun.click(overview.findViewById(R.id.iv_add_follow_up));
        Activity a = follow(overview);
        assertTrue(a instanceof FollowUpTemplateAddActivity);
        assertEquals("添加随访模板", ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btn_follow_up_del).getVisibility());
        // Save checks run in order: the name first, then at least one node.
        done(a);
        assertEquals("计划名称不能为空", ShadowToast.getTextOfLatestToast());
        String name = "新建模板" + store.nextId();
        ((EditText) a.findViewById(R.id.edt_follow_up_name)).setText(name);
        done(a);
        assertEquals("请添加随访计划", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = a.findViewById(R.id.rv_follow_up_add);
        // The first add gives an empty node; a second add is refused until it is filled.
        AppRun.click(a.findViewById(R.id.rl_add_follow_up));
        AppRun.click(a.findViewById(R.id.rl_add_follow_up));
        assertEquals("完善前面时间节点才能继续添加", ShadowToast.getTextOfLatestToast());
        done(a);
        assertEquals("第1选时间节点内容不全", ShadowToast.getTextOfLatestToast());
        AppRun.click(row(rv, 0).findViewById(R.id.rl_day));
        // The first node takes 2 days; in this editor node days must rise, so 2 is refused for the
        // second node and 3 is accepted and saved as 3.
        pick(2);
        // Five texts fill the node; the sixth attempt is refused with a toast.
        for (int i = 1; i <= 5; i++) {
            addText(row(rv, 0), "任务" + i);
        }
        AppRun.click(row(rv, 0).findViewById(R.id.ll_send_out));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_text));
        assertEquals("每个节点最多添加五个任务", ShadowToast.getTextOfLatestToast());

        AppRun.click(a.findViewById(R.id.rl_add_follow_up));
        assertEquals(2, layout(rv));
        AppRun.click(row(rv, 1).findViewById(R.id.rl_day));
        pick(2);
        assertEquals("时间不能小于等于前面节点的时间", ShadowToast.getTextOfLatestToast());
        AppRun.click(row(rv, 1).findViewById(R.id.rl_day));
        pick(3);
        assertEquals("3天", ((TextView) row(rv, 1).findViewById(R.id.tv_day)).getText().toString());
        AppRun.click(row(rv, 1).findViewById(R.id.ll_send_out));
        // The second node gets an article from the picker, which finishes once one is chosen.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_teaching));
        Activity teaching = follow(a);
        assertTrue(teaching instanceof TeachingActivity);
        RecyclerView articles = teaching.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> articles.getAdapter().getItemCount() > 0));
        AppRun.click(row(articles, 0));
        assertTrue(teaching.isFinishing());
        // Sharing makes the saved template carry isShow 1.
        AppRun.click(a.findViewById(R.id.iv_share_follow_up));
        done(a);
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("添加模板成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store.find("followUpTemplates", "name", name);
        assertNotNull(saved);
        assertEquals("1", saved.get("isShow").getAsString());
        JsonArray nodes = saved.getAsJsonArray("details");
        assertEquals(2, nodes.size());
        assertEquals(5, nodes.get(0).getAsJsonObject().getAsJsonArray("contents").size());
        // sendTime is saved as a string, the day count picked, not a gap.
        assertEquals("3", nodes.get(1).getAsJsonObject().get("sendTime").getAsString());
        // The first article in the picker carries sourceId 801, which the saved node shows.
        assertEquals("801", nodes.get(1).getAsJsonObject().getAsJsonArray("contents").get(0)
                .getAsJsonObject().get("sourceId").getAsString());

        String id = saved.get("id").getAsString();
        // Editing reuses the add screen, titled for editing and with the saved name filled in.
        Activity edit = editor(id);
        assertEquals("编辑随访模板", ((TextView) edit.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(name, ((EditText) edit.findViewById(R.id.edt_follow_up_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_follow_up_name)).setText(name + "改");
        done(edit);
        assertTrue(AppRun.waitFor(edit::isFinishing));
        assertEquals("修改模板成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name + "改", store.find("followUpTemplates", "id", id).get("name").getAsString());

        Activity del = editor(id);
        // Delete shows only when editing a saved template; it asks for confirmation first.
        assertEquals(View.VISIBLE, del.findViewById(R.id.btn_follow_up_del).getVisibility());
        AppRun.click(del.findViewById(R.id.btn_follow_up_del));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms, and the template is then gone from the store.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(del::isFinishing));
        assertEquals("删除模板成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("followUpTemplates", "id", id));
    }

    @Test
    public void usingATemplateStartsAPlanWithGapsBetweenNodes() {
        // Nodes at day 1, week 2 and month 1.
        String id = template("1001", "2", "用于患者的模板", node("1", "1", text("测血压")),
                node("2", "2", text("饮食")), node("1", "3", article("801")));
        String userId = patient();
        Activity plan = open(new Intent().setClass(app(), FollowUpActivity.class).putExtra("userId", userId));
        // Adding from a patient's plan screen opens the template overview, which passes the userId
        // on to details.
        AppRun.click(plan.findViewById(R.id.btn_follow_up_add));
        Activity overview = follow(plan);
        RecyclerView my = overview.findViewById(R.id.rv_my_follow_up);
        assertTrue(AppRun.waitFor(() -> my.getAdapter().getItemCount() > 0));
        assertEquals("用于患者的模板", name(row(my, 0)));
        AppRun.click(row(my, 0));
        Activity details = follow(overview);
        assertEquals(userId, details.getIntent().getStringExtra("userId"));
        RecyclerView nodes = details.findViewById(R.id.rv_follow_up_template_details);
        assertTrue(AppRun.waitFor(() -> nodes.getAdapter().getItemCount() == 3));
        layout(nodes);
        AppRun.click(details.findViewById(R.id.btn_follow_up_use));
        Activity use = follow(details);
        assertTrue(use instanceof FollowUpUseActivity);
        RecyclerView rv = use.findViewById(R.id.rv_follow_up_use);
        assertEquals(3, layout(rv));
        // The use screen shows gaps, not positions: 1, then 13, then 16, which put the nodes at
        // day 1, 1+13 = 14 and 14+16 = 30.
        assertEquals("1天", day(row(rv, 0)));
        assertEquals("13天", day(row(rv, 1)));
        assertEquals("16天", day(row(rv, 2)));

        // Saving needs a start date first.
        done(use);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        AppRun.click(use.findViewById(R.id.rl_follow_up_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date picker's 确定 button is found by its text and accepts the default date, today.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        String today = LocalDate.now(ZoneId.systemDefault()).toString();
        assertEquals(today, ((TextView) use.findViewById(R.id.tv_start_time)).getText().toString());
        done(use);
        assertTrue(AppRun.waitFor(use::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful save also closes the plan screen and the overview that led here.
        assertTrue(plan.isFinishing());
        assertTrue(overview.isFinishing());
        JsonObject created = store.find("followUpPlans", "userId", userId);
        assertEquals(id, created.get("templateId").getAsString());
        JsonArray steps = created.getAsJsonArray("details");
        // The plan stores the same gaps the use screen showed, not the template's sendTime values.
        assertEquals(13, steps.get(1).getAsJsonObject().get("sendTime").getAsInt());
        assertEquals(16, steps.get(2).getAsJsonObject().get("sendTime").getAsInt());
        // startTime falls on the picked date, today.
        assertEquals(today, dateOf(created.get("startTime").getAsLong()));
    }

    // ---- the screens ----

    private Activity details(String templateId, String userId) {
        Intent i = new Intent().setClass(app(), FollowUpTemplateDetailsActivity.class).putExtra("followUpId", templateId);
        // userId is added only when given, as for a template opened on a patient's behalf.
        if (userId != null) {
            i.putExtra("userId", userId);
        }
        Activity a = open(i);
        TextView name = a.findViewById(R.id.tv_follow_up_name);
        assertTrue(AppRun.waitFor(() -> name.getText().length() > 0));
        return a;
    }

    private Activity editor(String templateId) {
        Activity d = details(templateId, null);
        // The details screen's right-hand button opens the editor for its template.
        d.findViewById(R.id.tv_base_right).performClick();
        return follow(d);
    }

    private void done(Activity a) {
        // tv_base_right saves on the edit screens; 10 ms lets the toasts and other posted work
        // run.
        a.findViewById(R.id.tv_base_right).performClick();
        AppRun.advance(10);
    }

    /** Picks n 天 in the time dialog: taps one row below the centre of the day wheel. */
    private static void pick(int n) {
        Dialog d = ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.pv_day);
        // Re-measured to 200 by 500 before each tap so the centre stays at y 250; each tap at 350
        // moves the choice down one day from 1, so n-1 taps reach n.
        for (int i = 1; i < n; i++) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            wheel.layout(0, 0, 200, 500);
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 350, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 350, 0));
            // 300 ms lets the wheel finish reacting before the next tap.
            AppRun.advance(300);
        }
        // btn_grouping confirms the chosen day.
        AppRun.click(d.findViewById(R.id.btn_grouping));
    }

    private static void addText(View node, String text) {
        // Opens the content dialog, chooses text, types and confirms; each accepted call adds one
        // text.
        AppRun.click(node.findViewById(R.id.ll_send_out));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_text));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_text)).setText(text);
        AppRun.click(d.findViewById(R.id.btn_text));
    }

    private static View withText(View v, String text) {
        // Depth first over the view tree: the first TextView, buttons included since they extend
        // TextView, whose text matches exactly is returned, or null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static String department(View row) {
        return ((TextView) row.findViewById(R.id.tv_department)).getText().toString();
    }

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.tv_follow_up_time)).getText().toString();
    }

    private static String day(View row) {
        return ((TextView) row.findViewById(R.id.tv_day)).getText().toString();
    }

    // ---- activities ----

    private Activity open(Intent intent) {
        ActivityController<? extends Activity> c = AppRun.launch(intent);
        // Registered so tearDown closes it.
        opened.add(c);
        return c.get();
    }

    private Activity follow(Activity from) {
        // The intent the activity asked to start; the assertion fails with its message when there
        // is none.
        Intent intent = AppRun.nextIntent(from);
        assertNotNull("no screen to open", intent);
        return open(intent);
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Lays the list out in full and returns its row count. */
    private static int layout(RecyclerView rv) {
        return AppRun.laidOut(rv).getAdapter().getItemCount();
    }

    // ---- data ----

    private static void login(String id, String departId, String departNm) {
        // Preferences and Constant are set together so both name the same doctor and department.
        SPHelper.put("id", id);
        Constant.id = id;
        Constant.departId = departId;
        Constant.departNm = departNm;
    }

    private String doctor(String secondDepartId) {
        JsonObject d = new JsonObject();
        // A doctor with a new id; the overview test only needs one whose department has no
        // templates.
        d.addProperty("id", store.nextId());
        d.addProperty("name", "测试医生");
        d.addProperty("state", "0");
        d.addProperty("secondDepartId", secondDepartId);
        store.insert("doctors", d);
        return d.get("id").getAsString();
    }

    private String patient() {
        JsonObject p = new JsonObject();
        // Each patient gets a new store id.
        p.addProperty("userId", store.nextId());
        p.addProperty("name", "测试患者");
        store.insert("patients", p);
        return p.get("userId").getAsString();
    }

    private String template(String doctorId, String isShow, String name, JsonObject... nodes) {
        JsonObject t = new JsonObject();
        // Every template is filed under department 201; updateTime is today's date string, which
        // the details screen shows at the start of its usage line.
        t.addProperty("id", store.nextId());
        t.addProperty("name", name);
        t.addProperty("doctorId", doctorId);
        t.addProperty("isShow", isShow);
        t.addProperty("secondDepartId", "201");
        t.addProperty("updateTime", LocalDate.now(ZoneId.systemDefault()).toString());
        // createTime is epoch milliseconds, unlike updateTime.
        t.addProperty("createTime", System.currentTimeMillis());
        JsonArray details = new JsonArray();
        for (JsonObject n : nodes) {
            details.add(n);
        }
        t.add("details", details);
        store.insert("followUpTemplates", t);
        return t.get("id").getAsString();
    }

    private void plan(String templateId, String doctorId) {
        // Only templateId and doctorId matter; the usage line counts these plans, split into the
        // logged-in doctor's and other doctors', as the expected line shows.
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("doctorId", doctorId);
        // Each plan gets its own new patient.
        p.addProperty("userId", patient());
        p.addProperty("templateId", templateId);
        p.addProperty("name", "计划");
        p.addProperty("startTime", System.currentTimeMillis());
        p.add("details", new JsonArray());
        store.insert("followUpPlans", p);
    }

    private static JsonObject node(String sendTime, String sendTimeType, JsonObject content) {
        JsonObject n = new JsonObject();
        // Here sendTime and sendTimeType are strings, and sendTime counts in the unit that
        // sendTimeType picks.
        n.addProperty("sendTime", sendTime);
        n.addProperty("sendTimeType", sendTimeType);
        JsonArray contents = new JsonArray();
        contents.add(content);
        n.add("contents", contents);
        return n;
    }

    private static JsonObject text(String text) {
        JsonObject c = new JsonObject();
        c.addProperty("type", "1");
        c.addProperty("content", text);
        return c;
    }

    private static JsonObject article(String sourceId) {
        JsonObject c = new JsonObject();
        c.addProperty("type", "2");
        c.addProperty("content", "高血压患者的日常饮食");
        c.addProperty("sourceId", sourceId);
        c.addProperty("sourceChannel", "0");
        return c;
    }

    /** The local date of epoch milliseconds. */
    private static String dateOf(long millis) {
        // The ISO local date of the instant, compared with the date picked in the use screen.
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
