/*
 * Robolectric tests of the patient-education screens: the home screen, the paged own-material
 * list, the department catalogue, search, adding material by URL or mail, and the article web
 * view. setUp creates a doctor in sub-department 201 and makes it the current user through
 * login(). Tests seed articles with article(), open screens through open() and wait for adapter
 * counts. They then click rows and check the next started Intent's extras or the Store rows that
 * were written. Every screen launched through open() is recorded in opened so that tearDown can
 * close it.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.TeachingActivity;
import com.torrano.doctor.ui.activity.TeachingAllActivity;
import com.torrano.doctor.ui.activity.TeachingArticlesByDepartActivity;
import com.torrano.doctor.ui.activity.TeachingDetailsActivity;
import com.torrano.doctor.ui.activity.TeachingEmailAddActivity;
import com.torrano.doctor.ui.activity.TeachingSearchActivity;
import com.torrano.doctor.ui.activity.TeachingUrlAddActivity;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Patient education: the home screen, its lists, catalogue and search, adding material, reading it. */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {
    /**
     * Holds the controller of every activity launched through open(), including those opened by
     * follow(), so tearDown can run each one's pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // The Store assigns the new doctor's id. login sets Constant.id to that id and sets
        // department 201, cardiology, as the current department.
        login(doctor("201"), "201", "心内科");
        Constant.activities.clear();
    }

    @After
    public void tearDown() {
        // A test may already have finished an activity, and a lifecycle step can then throw. The
        // exception is swallowed so the remaining controllers are still closed.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Test
    public void homeShowsMyAndTheDepartmentsMaterialAndOpensThem() {
        // Ten own articles with n = 0..9, where a higher n has a later createTime. The home list
        // shows 9 of them, newest first, so row 0 is "我的文章9". The department list shows 3 items.
        for (int i = 0; i < 10; i++) {
            article(Constant.id, "我的文章" + i, i);
        }
        Activity a = open(new Intent().setClass(app(), TeachingActivity.class));
        RecyclerView my = a.findViewById(R.id.rv_my_teaching);
        RecyclerView depart = a.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> my.getAdapter().getItemCount() == 9 && depart.getAdapter().getItemCount() == 3));
        assertEquals("心内科患教资料", ((TextView) a.findViewById(R.id.tv_depart)).getText().toString());
        assertEquals("我的文章9", title(row(my, 0)));
        // The first department row must be seeded article 801. Its read count and URL are compared
        // with the Store row.
        JsonObject first = store.find("articles", "sourceId", "801");
        View row = row(depart, 0);
        assertEquals("高血压患者的日常饮食", title(row));
        assertEquals("文章", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(first.get("clickNum").getAsString() + " 阅读量", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // Clicking a department row starts WebActivity with the article's id, type "0" and its
        // resourceUrl.
        AppRun.click(row);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("801", web.getStringExtra("id"));
        assertEquals("0", web.getStringExtra("type"));
        assertEquals(first.get("resourceUrl").getAsString(), web.getStringExtra("url"));
        // The header links open the full own-material list and the department list for
        // secondDepartId 201. The add button opens a dialog whose URL option starts
        // TeachingUrlAddActivity.
        AppRun.click(a.findViewById(R.id.rl_my_teaching));
        assertEquals(TeachingDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(a.findViewById(R.id.rl_department_teaching));
        Intent byDepart = shadowOf(a).getNextStartedActivity();
        assertEquals(TeachingArticlesByDepartActivity.class.getName(), byDepart.getComponent().getClassName());
        assertEquals("201", byDepart.getStringExtra("secondDepartId"));
        AppRun.click(a.findViewById(R.id.iv_add_teaching));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_url));
        assertEquals(TeachingUrlAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a doctor with nothing added, in a department without material
        login(doctor("302"), "302", "骨科");
        Activity empty = open(new Intent().setClass(app(), TeachingActivity.class));
        assertTrue(AppRun.settle());
        AppRun.click(empty.findViewById(R.id.rl_my_teaching));
        assertEquals("您还未添加过文章", ShadowToast.getTextOfLatestToast());
        AppRun.click(empty.findViewById(R.id.rl_department_teaching));
        assertEquals("该科室暂无患教文章", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void myMaterialLoadsMoreAndTheDepartmentsOpensAnArticle() {
        // 25 own articles: the first page shows 20, and pulling up loads the other 5. The last
        // row, index 24, is the oldest, "资料0", because the list is ordered newest first.
        for (int i = 0; i < 25; i++) {
            article(Constant.id, "资料" + i, i);
        }
        Activity a = open(new Intent().setClass(app(), TeachingDetailsActivity.class));
        RecyclerView rv = a.findViewById(R.id.rv_my_teaching);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 20));
        pullUp(a.findViewById(R.id.sl_refresh));
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 25));
        assertEquals("资料0", title(row(rv, 24)));

        // Department 202 shows two seeded items. The second is article 805, whose sourceType "视频"
        // is passed on to the web screen.
        Activity d = open(new Intent().setClass(app(), TeachingArticlesByDepartActivity.class).putExtra("secondDepartId", "202"));
        RecyclerView rows = d.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        AppRun.click(row(rows, 1));
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals("805", web.getStringExtra("id"));
        assertEquals("视频", web.getStringExtra("sourceType"));
    }

    @Test
    public void catalogueOpensSubDepartmentsWithMaterialOnly() {
        // Counts department-201 articles that have no doctorId, that is, shared material and not
        // doctor-added links. The catalogue label must be the department name followed by this
        // count in parentheses.
        int cardiology = 0;
        for (JsonObject x : store.where("articles", "secondDepartId", "201")) {
            cardiology += x.has("doctorId") ? 0 : 1;
        }
        Activity a = open(new Intent().setClass(app(), TeachingAllActivity.class));
        RecyclerView big = a.findViewById(R.id.rv_big_department);
        RecyclerView small = a.findViewById(R.id.rv_department);
        // The catalogue shows three top departments and, first, three sub-departments. Clicking a
        // sub-department with material opens its list. Selecting the second top department reloads
        // two sub-departments, whose first has a count of 0, so it only toasts.
        assertTrue(AppRun.waitFor(() -> big.getAdapter().getItemCount() == 3 && small.getAdapter().getItemCount() == 3));
        assertEquals("心内科(" + cardiology + ")", department(row(small, 0)));
        AppRun.click(row(small, 0));
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(TeachingArticlesByDepartActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("201", list.getStringExtra("secondDepartId"));

        AppRun.click(row(big, 1));
        assertTrue(AppRun.waitFor(() -> small.getAdapter().getItemCount() == 2));
        assertEquals("普外科(0)", department(row(small, 0)));
        AppRun.click(row(small, 0));
        assertEquals("当前科室暂无患教", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void searchFollowsTheTypedTitle() {
        // The expected hit count covers articles whose title contains "血压" and that are visible to
        // this doctor: shared ones, plus those whose doctorId is the current doctor, including the
        // one just added.
        article(Constant.id, "我的血压笔记", 0);
        int expected = 0;
        for (JsonElement e : store.table("articles")) {
            JsonObject x = e.getAsJsonObject();
            boolean visible = !x.has("doctorId") || Constant.id.equals(x.get("doctorId").getAsString());
            expected += visible && x.get("title").getAsString().contains("血压") ? 1 : 0;
        }
        Activity a = open(new Intent().setClass(app(), TeachingSearchActivity.class));
        RecyclerView rv = a.findViewById(R.id.rv_teaching_search);
        EditText edit = a.findViewById(R.id.edt_title);
        edit.setText("血压");
        int count = expected;
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == count));
        // A changed query must replace the results. "胰岛素" matches only article 805.
        edit.setText("胰岛素");
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        assertEquals("胰岛素注射方法", title(row(rv, 0)));
        AppRun.click(row(rv, 0));
        assertEquals("805", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // The all-material entry opens a dialog whose mail option starts TeachingEmailAddActivity.
        AppRun.click(a.findViewById(R.id.rl_all_teaching));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_email));
        assertEquals(TeachingEmailAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialIsAddedByUrlOrTheMailboxIsCopied() {
        // Checks run in order: empty title, empty URL, then a URL without a scheme. A URL with
        // https passes, closes the screen and stores an article owned by the current doctor.
        Activity a = open(new Intent().setClass(app(), TeachingUrlAddActivity.class));
        EditText title = a.findViewById(R.id.edt_title);
        EditText url = a.findViewById(R.id.edt_url);
        AppRun.click(a.findViewById(R.id.btn_add));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("运动与血压");
        AppRun.click(a.findViewById(R.id.btn_add));
        assertEquals("网址不能为空", ShadowToast.getTextOfLatestToast());
        url.setText("www.example.org/sport");
        AppRun.click(a.findViewById(R.id.btn_add));
        assertEquals("请输入正确的网址", ShadowToast.getTextOfLatestToast());
        url.setText("https://www.example.org/sport");
        AppRun.click(a.findViewById(R.id.btn_add));
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = store.find("articles", "resourceUrl", "https://www.example.org/sport");
        assertEquals("运动与血压", added.get("title").getAsString());
        assertEquals(Constant.id, added.get("doctorId").getAsString());

        // Submitting the same URL again is refused with a duplicate toast, and the screen stays
        // open.
        Activity again = open(new Intent().setClass(app(), TeachingUrlAddActivity.class));
        ((EditText) again.findViewById(R.id.edt_title)).setText("运动与血压");
        ((EditText) again.findViewById(R.id.edt_url)).setText("https://www.example.org/sport");
        AppRun.click(again.findViewById(R.id.btn_add));
        assertTrue(AppRun.waitFor(() -> "该网址已添加过".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!again.isFinishing());

        // The mail screen shows the address from the first resourceMail row after a fixed prefix,
        // and copy puts exactly that address on the clipboard.
        Activity mail = open(new Intent().setClass(app(), TeachingEmailAddActivity.class));
        String box = store.table("resourceMail").get(0).getAsJsonObject().get("mail").getAsString();
        TextView shown = mail.findViewById(R.id.tv_email);
        assertTrue(AppRun.waitFor(() -> ("可以将文件资料发送到邮箱," + box).equals(shown.getText().toString())));
        AppRun.click(mail.findViewById(R.id.btn_copy));
        assertEquals("复制成功。", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(box, clip.getText().toString());
    }

    @Test
    public void articleIsUncollectedCollectedAndSentToThePatientsChat() {
        // The pre-inserted collect row makes article 801 start as collected. Two taps then toggle
        // the label to "收藏" and back, and the Store rows go from 1 to 0 to 1.
        JsonObject collected = new JsonObject();
        collected.addProperty("doctorId", Constant.id);
        collected.addProperty("sourceId", "801");
        store.insert("articleCollects", collected);
        // the chat's link panel opens the education screen for its patient
        Activity home = open(new Intent().setClass(app(), TeachingActivity.class).putExtra("source", "personal")
                .putExtra("name", "李华").putExtra("orderNo", "T1").putExtra("account", "2001").putExtra("state", "3"));
        RecyclerView depart = home.findViewById(R.id.rv_department_teaching);
        assertTrue(AppRun.waitFor(() -> depart.getAdapter().getItemCount() == 3));
        AppRun.click(row(depart, 0));
        Activity web = follow(home);
        assertTrue(web instanceof WebActivity);
        // The web view URL is built from type article, articleId 801 and the current doctor's id.
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("pages/article?type=article&articleId=801&doctorId=" + Constant.id));
        TextView collect = web.findViewById(R.id.tv_collection);
        assertTrue(AppRun.waitFor(() -> "取消收藏".equals(collect.getText().toString())));
        AppRun.click(web.findViewById(R.id.rl_collection));
        assertTrue(AppRun.waitFor(() -> "收藏".equals(collect.getText().toString())));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.where("articleCollects", "doctorId", Constant.id).size());
        AppRun.click(web.findViewById(R.id.rl_collection));
        assertTrue(AppRun.waitFor(() -> "取消收藏".equals(collect.getText().toString())));
        assertEquals(1, store.where("articleCollects", "doctorId", Constant.id).size());

        // Sending adds one P2P message to patient 2001's chat: a LinkAttachment with the article's
        // id and title. It then opens IMActivity for that account and finishes both the home
        // screen and the web screen.
        int before = NIMClient.getService(MsgServiceImpl.class).queryMessages("2001", SessionTypeEnum.P2P).size();
        AppRun.click(web.findViewById(R.id.rl_send_out));
        List<IMMessage> sent = NIMClient.getService(MsgServiceImpl.class).queryMessages("2001", SessionTypeEnum.P2P);
        assertEquals(before + 1, sent.size());
        LinkAttachment link = (LinkAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals("801", link.getId());
        assertEquals("高血压患者的日常饮食", link.getTitle());
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
        assertTrue(home.isFinishing());
        assertTrue(web.isFinishing());

        // a video opened from a follow-up node: no collect or send bar
        Activity video = open(new Intent().setClass(app(), WebActivity.class).putExtra("url", "http://127.0.0.1/pages/article")
                .putExtra("id", "802").putExtra("type", "1").putExtra("sourceChannel", "1")
                .putExtra("sourceType", "视频").putExtra("source", "followUp"));
        // With source "followUp" and type "1", the URL uses type=video with id 802, and the
        // collect-and-send bar is hidden.
        assertTrue(shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl().contains("article?type=video&id=802"));
        assertEquals(View.GONE, video.findViewById(R.id.relativeLayout).getVisibility());
        assertFalse(AppRun.texts(video).contains("收藏") || AppRun.texts(video).contains("发送"));
    }

    // ---- helpers ----

    /** A user's drag upwards at the end of the list: the refresh layout loads more. */
    private static void pullUp(SmartRefreshLayout layout) {
        // Measures the layout at 1000 px wide and up to 20000 px tall, then lays it out, so touch
        // events fall on real geometry.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
        // Simulates a drag: DOWN at y=900, then eight MOVEs each 80 px higher at 20 ms steps, then
        // UP at y=260 (900 − 640) at 200 ms, a 640 px upward drag.
        long t = SystemClock.uptimeMillis();
        float y = 900;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 8; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y - 640, 0));
    }


    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String department(View row) {
        return ((TextView) row.findViewById(R.id.tv_department)).getText().toString();
    }

    /**
     * Launches through AppRun.launch and records the controller before returning the activity, so
     * tearDown can close it.
     */
    private Activity open(Intent intent) {
        ActivityController<? extends Activity> c = AppRun.launch(intent);
        opened.add(c);
        return c.get();
    }

    /**
     * Opens, as a live activity, the screen that the given activity last started, and fails with a
     * message if it started none.
     */
    private Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen to open", intent);
        return open(intent);
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Sets only the id and department fields: no token or NIM login, which these screens are not
     * shown to need.
     */
    private static void login(String id, String departId, String departNm) {
        SPHelper.put("id", id);
        Constant.id = id;
        Constant.departId = departId;
        Constant.departNm = departNm;
    }

    /**
     * Inserts a minimal doctor with state "0" in the given sub-department and returns the id the
     * Store assigned.
     */
    private String doctor(String secondDepartId) {
        JsonObject d = new JsonObject();
        d.addProperty("id", store.nextId());
        d.addProperty("name", "测试医生");
        d.addProperty("state", "0");
        d.addProperty("secondDepartId", secondDepartId);
        store.insert("doctors", d);
        return d.get("id").getAsString();
    }

    /** An article the doctor added by URL, the n-th of the test (later ones are newer). */
    private void article(String doctorId, String title, int n) {
        JsonObject x = new JsonObject();
        // The URL ends in the new sourceId, so each seeded article has its own URL.
        x.addProperty("sourceId", store.nextId());
        x.addProperty("title", title);
        x.addProperty("sourceType", "链接");
        x.addProperty("sourceChannel", "2");
        x.addProperty("clickNum", "0");
        x.addProperty("resourceUrl", "https://www.example.org/" + x.get("sourceId").getAsString());
        x.addProperty("doctorId", doctorId);
        x.addProperty("secondDepartId", "201");
        // createTime is now − 100 s + n s. For example, n = 9 gives now − 91 000 ms, so a larger n
        // is newer, and every n up to 99 stays before now.
        x.addProperty("createTime", System.currentTimeMillis() - 100000 + n * 1000L);
        store.insert("articles", x);
    }
}
