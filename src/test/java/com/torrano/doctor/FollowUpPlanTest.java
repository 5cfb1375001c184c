/*
 * Drives the follow-up plan screens under Robolectric against the store returned by
 * AppRun.start(), which the screens read and write. Each test seeds patients and plans with the
 * data helpers at the bottom, opens a screen through open or follow, and acts on it with clicks,
 * taps and drags. It then checks the views, the toasts and what the screens saved back to the
 * store. Node sendTime values are day gaps, each counted from the node before and the first from
 * the plan's start, which is how every expected date below is worked out.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.FollowUpActivity;
import com.torrano.doctor.ui.activity.FollowUpAllActivity;
import com.torrano.doctor.ui.activity.FollowUpDetailsActivity;
import com.torrano.doctor.ui.activity.FollowUpEditActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.TeachingActivity;
import com.torrano.doctor.ui.activity.WebActivity;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** A patient's follow-up plans: the current one, all of them, details, editing and stopping. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanTest {
    /**
     * Controllers of every activity a test launched, in launch order; tearDown walks it to close
     * each one, and allPlansLoadMoreAppendsTheNextPage searches it for the list screen's
     * controller to replay a return.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        // The store the screens talk to; the helpers below insert into it and the assertions read
        // the screens' saves back from it.
        store = AppRun.start().store();
        // The logged-in doctor is 1001 in preferences and in Constant alike, the same doctorId
        // that plan writes into every seeded plan.
        SPHelper.put("id", "1001");
        Constant.id = "1001";
        Constant.name = "张明";
        Constant.departId = "201";
        Constant.departNm = "心内科";
        // The team branch of currentPlanShowsItsNextNodeOrTheNoPlanTip sets this to true, so it is
        // reset before each test.
        Constant.isTeam = false;
        // Both lists are emptied so each test starts with them empty.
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
    public void currentPlanShowsItsNextNodeOrTheNoPlanTip() {
        String userId = patient();
        // started 3 days ago: a text node sent after 1 day, an article due 7 days later
        String planId = plan(userId, 3, null, node(1, text("每日测量血压")), node(7, article("801")));
        // Loading is asynchronous, so the first check waits for tv_time to be filled before
        // anything else on the screen is read.
        Activity a = open(new Intent().setClass(app(), FollowUpActivity.class).putExtra("userId", userId));
        TextView time = a.findViewById(R.id.tv_time);
        // The span runs from the start to the last node: start at day -3, first node at -3+1 = -2,
        // second at -2+7 = 5, giving day(-3) - day(5).
        assertTrue(AppRun.waitFor(() -> (day(-3) + " - " + day(5)).equals(time.getText().toString())));
        assertTrue(AppRun.texts(a).contains("测试随访"));
        // tv_current_time shows the next unsent node, the article due at day 5, not the text node
        // already sent at day -2.
        assertEquals(day(5), ((TextView) a.findViewById(R.id.tv_current_time)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_tips).getVisibility());
        RecyclerView contents = a.findViewById(R.id.rv_send_out);
        // One row: rv_send_out holds the contents of that next node, here its single article.
        assertEquals(1, layout(contents));
        assertEquals("[文章] 高血压患者的日常饮食", ((TextView) row(contents, 0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the article row asks for WebActivity with the article's sourceId as id and
        // followUp as source; the intent is only inspected, not opened.
        AppRun.click(row(contents, 0));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("801", web.getStringExtra("id"));
        assertEquals("followUp", web.getStringExtra("source"));

        // ll_conduct opens the plan's details, which receive the plan id under the extra key
        // playId.
        AppRun.click(a.findViewById(R.id.ll_conduct));
        Activity details = follow(a);
        assertTrue(details instanceof FollowUpDetailsActivity);
        assertEquals(planId, details.getIntent().getStringExtra("playId"));

        // A second patient with no plans: the plan block hides and the tips show instead.
        Activity none = open(new Intent().setClass(app(), FollowUpActivity.class).putExtra("userId", patient()));
        assertTrue(AppRun.waitFor(() -> none.findViewById(R.id.ll_conduct).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_tips).getVisibility());

        // a team chat's plan is asked for by the team id
        String tid = store.nextId();
        // plan is given no user, then the plan is rewritten to carry tid instead of userId; the
        // edits go to the object store.find returned, and the screen finding the plan below
        // depends on them reaching the stored plan.
        JsonObject team = store.find("followUpPlans", "id", plan(null, 2, null, node(4, text("团队随访"))));
        team.remove("userId");
        team.addProperty("tid", tid);
        // With isTeam set, the userId extra carries the team id and the screen finds the plan by
        // its tid.
        Constant.isTeam = true;
        Activity forTeam = open(new Intent().setClass(app(), FollowUpActivity.class).putExtra("userId", tid));
        RecyclerView teamContents = forTeam.findViewById(R.id.rv_send_out);
        // Waits on the adapter's count, since the rows appear only after the asynchronous load.
        assertTrue(AppRun.waitFor(() -> teamContents.getAdapter().getItemCount() == 1));
        assertEquals("团队随访", ((TextView) row(teamContents, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void allPlansLoadMoreAppendsTheNextPage() {
        String userId = patient();
        // One running plan started yesterday plus 24 started 40 to 63 days ago and stopped 30 days
        // ago: 25 plans, more than one page.
        String running = plan(userId, 1, null, node(5, text("复查")));
        for (int i = 0; i < 24; i++) {
            plan(userId, 40 + i, 30, node(1, text("旧计划")));
        }
        Activity a = open(new Intent().setClass(app(), FollowUpAllActivity.class).putExtra("userId", userId));
        RecyclerView rv = a.findViewById(R.id.rv_follow_up);
        // The first page holds 20 rows, leaving 5 for load more.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 20));
        layout(rv);
        View first = row(rv, 0);
        // Row 0 is the running plan and row 1 a stopped one; the running plan also has the latest
        // start.
        assertEquals("进行中", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("已终止", ((TextView) row(rv, 1).findViewById(R.id.tv_type)).getText().toString());

        // Dragging up at the end of the list asks for the next page: 20 + 5 = 25 rows.
        pullUp(a.findViewById(R.id.sl_refresh));
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 25));
        layout(rv);
        AppRun.click(row(rv, 0));
        Activity details = follow(a);
        assertEquals(running, details.getIntent().getStringExtra("playId"));
        // back from the details, the list starts again from the first page
        details.finish();
        // Pausing then resuming the list screen's controller replays what returning from details
        // does; the screen reloads from page one, back to 20 rows.
        for (ActivityController<?> c : opened) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 20));
    }

    @Test
    public void detailsOfferEditingOnlyForARunningPlan() {
        String userId = patient();
        // Started 3 days ago: the first node at day -2 is past and shows as sent, the second at
        // day -2+7 = 5 is still pending.
        String running = plan(userId, 3, null, node(1, text("测血压")), node(7, text("复查")));
        Activity a = details(running);
        RecyclerView rv = a.findViewById(R.id.rv_follow_up);
        assertEquals(2, layout(rv));
        assertEquals("已发送", ((TextView) row(rv, 0).findViewById(R.id.btn_follow_up_type)).getText().toString());
        assertEquals("待发送", ((TextView) row(rv, 1).findViewById(R.id.btn_follow_up_type)).getText().toString());
        // Two spaces separate the day label from the node's date.
        assertEquals("随访开始第1天  " + day(-2), ((TextView) row(rv, 0).findViewById(R.id.tv_follow_up_time)).getText().toString());
        TextView edit = a.findViewById(R.id.tv_base_right);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("编辑", edit.getText().toString());
        // The edit button opens the editor and closes the details screen, hence the isFinishing
        // check below.
        edit.performClick();
        Activity editor = follow(a);
        assertTrue(editor instanceof FollowUpEditActivity);
        assertEquals("测试随访", ((TextView) editor.findViewById(R.id.tv_follow_up_name)).getText().toString());
        assertEquals(2, layout(editor.findViewById(R.id.rv_follow_up_edit)));
        assertTrue(a.isFinishing());

        // Started 20 days ago and stopped 10 days ago: the first node at day -19 went out before
        // the stop, the second at -19+30 = 11 never will, so it shows 已终止 and the edit button is
        // hidden.
        String stopped = plan(userId, 20, 10, node(1, text("测血压")), node(30, text("复查")));
        Activity ended = details(stopped);
        RecyclerView endedRows = ended.findViewById(R.id.rv_follow_up);
        assertEquals(2, layout(endedRows));
        assertEquals("已终止", ((TextView) row(endedRows, 1).findViewById(R.id.btn_follow_up_type)).getText().toString());
        assertEquals(View.GONE, ended.findViewById(R.id.tv_base_right).getVisibility());
    }

    @Test
    public void editingChecksTheNodesThenSavesOrStopsThePlan() {
        String userId = patient();
        // the first node went out 8 days ago; the next one is due 12 days from now
        String planId = plan(userId, 10, null, node(2, text("测血压")), node(20, text("复查")));
        // The editor is reached through details, so the plan is loaded before editing starts.
        Activity a = editor(planId);
        RecyclerView rv = a.findViewById(R.id.rv_follow_up_edit);
        // moving the pending node to 5 days after the last sent one lies in the past
        AppRun.click(row(rv, 1).findViewById(R.id.rl_day));
        // A gap of 5 after the node sent at day -8 puts it at day -3; the screen wants at least
        // 8+1 = 9 days, as the toast says.
        pick(5);
        assertEquals("5天", ((TextView) row(rv, 1).findViewById(R.id.tv_day)).getText().toString());
        done(a);
        assertEquals("当前修改的第一个节点不能小于9天,距离上次发送已经过了8天", ShadowToast.getTextOfLatestToast());

        AppRun.click(row(rv, 1).findViewById(R.id.rl_day));
        // 10 passes the 9-day minimum; a new empty node can then be added after it.
        pick(10);
        AppRun.click(a.findViewById(R.id.rl_add_follow_up));
        assertEquals(3, layout(rv));
        // A second add while the new node has no day and no content is refused.
        AppRun.click(a.findViewById(R.id.rl_add_follow_up));
        assertEquals("完善前面时间节点才能继续添加", ShadowToast.getTextOfLatestToast());
        done(a);
        // Node numbers in toasts count from 1, so the third node is the empty one just added.
        assertEquals("第3选时间节点内容不全", ShadowToast.getTextOfLatestToast());

        AppRun.click(row(rv, 2).findViewById(R.id.rl_day));
        pick(3);
        // An empty text is refused with a toast while the text dialog stays open, so it is
        // dismissed before the next try.
        addText(row(rv, 2), "");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        addText(row(rv, 2), "按时服药");
        // The same text twice in one node is refused the second time.
        addText(row(rv, 2), "按时服药");
        assertEquals("不能添加重复文字", ShadowToast.getTextOfLatestToast());
        done(a);
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The saved gaps are read back from the store: 10 for the moved node and 3 for the new
        // one, each still counted from the node before.
        JsonArray nodes = store.find("followUpPlans", "id", planId).getAsJsonArray("details");
        assertEquals(3, nodes.size());
        assertEquals(10, nodes.get(1).getAsJsonObject().get("sendTime").getAsInt());
        assertEquals(3, nodes.get(2).getAsJsonObject().get("sendTime").getAsInt());
        assertEquals("按时服药", nodes.get(2).getAsJsonObject().getAsJsonArray("contents")
                .get(0).getAsJsonObject().get("content").getAsString());

        Activity again = editor(planId);
        // Stopping from the editor gives the plan a stopTime and closes the editor.
        AppRun.click(again.findViewById(R.id.btn_follow_up_stop));
        assertTrue(AppRun.waitFor(again::isFinishing));
        assertEquals("终止成功", ShadowToast.getTextOfLatestToast());
        assertTrue(store.find("followUpPlans", "id", planId).has("stopTime"));
    }

    @Test
    public void anArticlePickedForANodeClosesThePickerButNotTheChat() {
        String userId = patient();
        String planId = plan(userId, 3, null, node(1, text("测血压")), node(7, text("复查")));
        // the chat has opened the education screen from its link panel, and the doctor came back
        Activity chat = open(new Intent().setClass(app(), IMActivity.class).putExtra("account", userId)
                .putExtra("name", "测试患者").putExtra("state", "3"));
        // Advancing 100 ms lets the chat handle the broadcast and ask for the education screen
        // before follow reads its intent.
        chat.sendBroadcast(new Intent("toTeachingActivity"));
        AppRun.advance(100);
        Activity fromChat = follow(chat);
        assertTrue(fromChat instanceof TeachingActivity);
        // Closing it here leaves the next TeachingActivity to come from the editor, while the chat
        // stays open to show that picking an article closes only the picker.
        fromChat.finish();

        Activity a = editor(planId);
        RecyclerView rv = a.findViewById(R.id.rv_follow_up_edit);
        AppRun.click(row(rv, 1).findViewById(R.id.ll_send_out));
        // ll_send_out opens a choice dialog, and btn_teaching in it starts the article picker for
        // row 1.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_teaching));
        Activity teaching = follow(a);
        assertEquals("followUp", teaching.getIntent().getStringExtra("source"));
        // position carries the node's row, here 1, so the picked article lands on that node.
        assertEquals(1, teaching.getIntent().getIntExtra("position", -1));
        RecyclerView depart = teaching.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> depart.getAdapter().getItemCount() > 0));
        layout(depart);
        String title = ((TextView) row(depart, 0).findViewById(R.id.tv_title)).getText().toString();
        AppRun.click(row(depart, 0));
        assertTrue(teaching.isFinishing());
        assertFalse(chat.isFinishing());
        RecyclerView contents = row(rv, 1).findViewById(R.id.rv_content);
        // The node now holds its text plus the picked article, whose row ends with the title read
        // from the picker.
        assertEquals(2, layout(contents));
        assertTrue(((TextView) row(contents, 1).findViewById(R.id.tv_name)).getText().toString().endsWith(title));

        AppRun.click(row(rv, 1).findViewById(R.id.ll_send_out));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_teaching));
        Activity twice = follow(a);
        RecyclerView depart2 = twice.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> depart2.getAdapter().getItemCount() > 0));
        layout(depart2);
        // Picking the same first article for the same node again is refused.
        AppRun.click(row(depart2, 0));
        assertEquals("不能添加重复文章", ShadowToast.getTextOfLatestToast());
    }

    // ---- the screens ----

    private Activity details(String planId) {
        // Opens details by the playId extra and waits until the plan name shows, so callers see a
        // loaded screen.
        Activity a = open(new Intent().setClass(app(), FollowUpDetailsActivity.class).putExtra("playId", planId));
        TextView name = a.findViewById(R.id.tv_follow_up_name);
        assertTrue(AppRun.waitFor(() -> name.getText().length() > 0));
        return a;
    }

    private Activity editor(String planId) {
        Activity d = details(planId);
        // The edit button on details opens the editor, which follow then launches.
        d.findViewById(R.id.tv_base_right).performClick();
        return follow(d);
    }

    private void done(Activity a) {
        // tv_base_right is the save button on the edit screens; advancing 10 ms lets the work it
        // posts, such as toasts, run.
        a.findViewById(R.id.tv_base_right).performClick();
        AppRun.advance(10);
    }

    /** Picks n 天 in the time dialog: a tap n-1 rows below the centre of the day wheel. */
    private static void pick(int n) {
        Dialog d = ShadowDialog.getLatestDialog();
        View wheel = d.findViewById(R.id.pv_day);
        // The wheel is measured to 200 by 500 before every tap so its centre stays at y 250; a tap
        // at 350 moves the choice down one row, and n-1 taps go from 1 to n, as pick(5) showing 5天
        // confirms.
        for (int i = 1; i < n; i++) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            wheel.layout(0, 0, 200, 500);
            tap(wheel, 100, 250 + 100);
        }
        // btn_grouping confirms the chosen day and closes the dialog.
        AppRun.click(d.findViewById(R.id.btn_grouping));
    }

    private static void tap(View v, float x, float y) {
        // Down and up at one point 50 ms apart, then 300 ms so the view finishes reacting before
        // the next tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.advance(300);
    }

    private static void addText(View node, String text) {
        // Opens the content dialog, chooses text, types and confirms; each accepted call adds one
        // text to the node.
        AppRun.click(node.findViewById(R.id.ll_send_out));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_text));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_text)).setText(text);
        AppRun.click(d.findViewById(R.id.btn_text));
    }

    /** A user's drag upwards at the end of the list: the refresh layout loads more. */
    private static void pullUp(SmartRefreshLayout layout) {
        // Exactly 1000 wide and up to 20000 tall, so the whole list is laid out and the drag
        // starts at its end.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        float y = 900;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Eight moves of 80 px over 160 ms, then release 640 px above the start, from y 900 to
        // 260.
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y - 640, 0));
    }

    // ---- activities ----

    private Activity open(Intent intent) {
        ActivityController<? extends Activity> c = AppRun.launch(intent);
        // Registered so tearDown closes it.
        opened.add(c);
        return c.get();
    }

    /** Opens the screen the activity asked for, as the system would. */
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

    private String patient() {
        JsonObject p = new JsonObject();
        // Each patient gets a new store id, so tests can add as many as they need.
        p.addProperty("userId", store.nextId());
        p.addProperty("name", "测试患者");
        store.insert("patients", p);
        return p.get("userId").getAsString();
    }

    /** A plan of doctor 1001 started some days ago, stopped some days ago when stopDaysAgo is set. */
    private String plan(String userId, int startDaysAgo, Integer stopDaysAgo, JsonObject... nodes) {
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextId());
        p.addProperty("doctorId", "1001");
        p.addProperty("userId", userId);
        p.addProperty("templateId", "");
        p.addProperty("name", "测试随访");
        // Start and creation are the start day at 09:00 local; stopTime is set only when
        // stopDaysAgo is given, and the edit test checks its presence to see a plan stopped.
        p.addProperty("startTime", millis(-startDaysAgo));
        if (stopDaysAgo != null) {
            p.addProperty("stopTime", millis(-stopDaysAgo));
        }
        p.addProperty("createTime", millis(-startDaysAgo));
        JsonArray details = new JsonArray();
        for (JsonObject n : nodes) {
            details.add(n);
        }
        p.add("details", details);
        store.insert("followUpPlans", p);
        return p.get("id").getAsString();
    }

    private static JsonObject node(int days, JsonObject content) {
        JsonObject n = new JsonObject();
        // sendTime is a day gap after the previous node, and sendTimeType 1 is the day unit.
        n.addProperty("sendTime", days);
        n.addProperty("sendTimeType", "1");
        JsonArray contents = new JsonArray();
        contents.add(content);
        n.add("contents", contents);
        return n;
    }

    private static JsonObject text(String text) {
        JsonObject c = new JsonObject();
        // Type 1 is plain text; article uses type 2 and adds sourceId, which the web screen
        // receives as id.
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

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static String day(int offset) {
        // ISO yyyy-MM-dd, the form the screens' dates are compared in.
        return today().plusDays(offset).toString();
    }

    private static long millis(int offset) {
        // Local midnight of the offset day plus 9 hours, as epoch milliseconds: 09:00 on that day.
        return today().plusDays(offset).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 9 * 3600000L;
    }
}
