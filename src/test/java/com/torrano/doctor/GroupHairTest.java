/*
 * Robolectric tests for the mass-message screens. They run against the Store returned by
 * AppRun.start(), with the NIM client logged in as doctor 1001. setUp must run first: it writes
 * the doctor id into SPHelper and Constant, clears the static Constant.activities list and waits
 * for login. The helpers insert patients, teams and batches into store tables. Each test then
 * builds an activity, clicks through it, and checks three things: the intent it starts, the log
 * rows in groupHairLogs or teamGroupHairLogs, and the messages the NIM message service holds for
 * each session.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.GroupHairActivity;
import com.torrano.doctor.ui.activity.GroupHairIMActivity;
import com.torrano.doctor.ui.activity.GroupHairNewActivity;
import com.torrano.doctor.ui.activity.PatientsHairNewActivity;
import com.torrano.doctor.ui.activity.TeamHairIMActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.laidOut;
import static com.torrano.doctor.AppRun.nextIntent;

/** Mass messages: the batches, new batches of patients or teams, and sending to a batch. */
@RunWith(RobolectricTestRunner.class)
public class GroupHairTest {
    /**
     * Reassigned in each setUp. The helpers write to it, and tests read batches and log rows back
     * from it to check what the screens saved.
     */
    private Store store;

    @Before
    public void setUp() {
        // Order matters: the store must exist before the doctor identity is written and the NIM
        // login starts.
        store = AppRun.start().store();
        SPHelper.put("id", "1001");
        SPHelper.put("type", "1");
        Constant.id = "1001";
        // The list is static and outlives a test, so it is emptied here; the sharing test asserts
        // it is empty after confirming.
        Constant.activities.clear();
        LoginNim.loginNim(null, "tok-1001", false, null);
        // Sending tests need the LOGINED status before any screen sends. The boolean from waitFor
        // is not checked here.
        AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    private String newPatient(String name) {
        // The id is a fixed prefix plus store.nextId(), so each call yields a fresh id. The id
        // later serves as the patient's P2P session id in messages().
        String userId = "26" + store.nextId();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", name);
        p.addProperty("photo", "");
        store.insert("patients", p);
        return userId;
    }

    private String newTeam(String name) {
        // The tid becomes the Team session id in messages(). orderNo is "T" plus the tid, and the
        // team is owned by doctor 1001.
        String tid = "56" + store.nextId();
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("orderNo", "T" + tid);
        t.addProperty("doctorId", "1001");
        t.addProperty("name", name);
        store.insert("imTeams", t);
        return tid;
    }

    /** A batch of patients or teams, its latest activity now. */
    private String newBatch(String table, String key, String... ids) {
        // The table and key go together as the callers use them: "userIds" for groupHairs and
        // "tids" for teamGroupHairs. The ids keep their given order, which the tests later compare
        // against the idList extra. The row is always owned by doctor 1001.
        String id = store.nextId();
        JsonObject g = new JsonObject();
        g.addProperty("grouphairId", id);
        g.addProperty("doctorId", "1001");
        g.addProperty("grouphairName", "批次" + id);
        JsonArray list = new JsonArray();
        for (String i : ids) {
            list.add(i);
        }
        g.add(key, list);
        g.addProperty("createTime", System.currentTimeMillis());
        store.insert(table, g);
        return id;
    }

    /**
     * Forces a layout, then joins each attached child's texts with "|" and returns the first child
     * containing text. Only laid-out children are searched. The match is by substring, so the
     * first row whose text contains text wins. If no row matches it throws AssertionError.
     */
    private static View row(RecyclerView rv, String text) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (String.join("|", texts(rv.getChildAt(i))).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * For a patient the session id is the userId with P2P; for a team it is the tid with Team. The
     * tests read index 0 as the first message sent to that session.
     */
    private static List<IMMessage> messages(String id, SessionTypeEnum type) {
        return NIMClient.getService(MsgServiceImpl.class).queryMessages(id, type);
    }

    private static GroupHairIMActivity patientBatch(String grouphairId, Intent extras, String... ids) {
        // The extras are copied first, so article fields passed by a caller reach the activity.
        // The name list is filled with the ids, not real names.
        Intent intent = new Intent(extras).putExtra("grouphairId", grouphairId)
                .putStringArrayListExtra("idList", new ArrayList<>(Arrays.asList(ids)))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList(ids)));
        GroupHairIMActivity a = Robolectric.buildActivity(GroupHairIMActivity.class, intent).setup().get();
        // Returns only once emptyBg is no longer shown, so the batch's history view is up before
        // the test types or sends.
        AppRun.waitFor(() -> !a.findViewById(R.id.emptyBg).isShown());
        return a;
    }

    private void pickPicture(Activity a) throws IOException {
        // Walks the picture flow in order. First it clicks the image button and picks the gallery
        // entry in the dialog. Then it answers the gallery request with a temp-file Uri, and only
        // then reads the crop request that this answer triggers.
        AppRun.click(a.findViewById(R.id.rl_img));
        Dialog choose = ShadowDialog.getLatestDialog();
        AppRun.click(choose.findViewById(R.id.rl_picture));
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("picked", ".jpg"))));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // A few bytes are written to FaceUtil.imgPath before the crop result is delivered, so the
        // activity finds a file there when it sends.
        try (FileOutputStream out = new FileOutputStream(FaceUtil.imgPath)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void theOverviewOpensPatientAndTeamBatches() {
        String a = newPatient("卢甲");
        String b = newPatient("卢乙");
        String patients = newBatch("groupHairs", "userIds", a, b);
        String t1 = newTeam("卢一群");
        String t2 = newTeam("卢二群");
        String teams = newBatch("teamGroupHairs", "tids", t1, t2);
        // Both ids of this batch are absent from the patients table, so the overview cannot
        // resolve its members.
        String broken = newBatch("groupHairs", "userIds", "2666666", "2666667");

        GroupHairActivity overview = Robolectric.buildActivity(GroupHairActivity.class).setup().get();
        RecyclerView patientRows = overview.findViewById(R.id.rv_patients_hair);
        RecyclerView teamRows = overview.findViewById(R.id.rv_group_hair);
        // More than one patient row is needed because both the valid batch and the broken batch
        // are listed.
        assertTrue(AppRun.waitFor(() -> patientRows.getAdapter().getItemCount() > 1
                && teamRows.getAdapter().getItemCount() > 0));
        assertFalse(overview.findViewById(R.id.message_list_empty_hint).isShown());

        AppRun.click(row(patientRows, "批次" + patients));
        Intent next = nextIntent(overview);
        assertEquals(GroupHairIMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(patients, next.getStringExtra("grouphairId"));
        // The idList keeps the batch's stored order, and the name list is resolved from the
        // patients table in the same order.
        assertEquals(Arrays.asList(a, b), next.getStringArrayListExtra("idList"));
        assertEquals(Arrays.asList("卢甲", "卢乙"), next.getStringArrayListExtra("name"));

        AppRun.click(row(teamRows, "批次" + teams));
        next = nextIntent(overview);
        assertEquals(TeamHairIMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(teams, next.getStringExtra("grouphairId"));
        assertEquals(Arrays.asList(t1, t2), next.getStringArrayListExtra("idList"));

        // a batch whose patients are all gone can't be opened
        AppRun.click(row(patientRows, "批次" + broken));
        // No intent is started for the broken batch, only the toast.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.hasNext(overview));
    }

    @Test
    public void theOverviewShowsTheCreateHintAgainOnceItsLastBatchIsGone() {
        // a doctor of our own, whose only batch is a team batch
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String doctor = store.nextId();
        d.addProperty("id", doctor);
        // The phone is "137" plus the new id modulo 10^8, padded to 8 digits. For example, nextId
        // "42" gives "13700000042". nextId must be numeric or parseLong throws.
        d.addProperty("phone", "137" + String.format("%08d", Long.parseLong(doctor) % 100000000L));
        d.addProperty("token", "tok-" + doctor);
        store.insert("doctors", d);
        Constant.id = doctor;
        String batch = newBatch("teamGroupHairs", "tids", newTeam("陆一群"), newTeam("陆二群"));
        // newBatch always writes doctorId 1001, so the row is re-owned by the new doctor that
        // Constant.id now points to.
        store.find("teamGroupHairs", "grouphairId", batch).addProperty("doctorId", doctor);

        org.robolectric.android.controller.ActivityController<GroupHairActivity> c =
                Robolectric.buildActivity(GroupHairActivity.class).setup();
        GroupHairActivity overview = c.get();
        RecyclerView teamRows = overview.findViewById(R.id.rv_group_hair);
        // Exactly one row: the new doctor's single team batch.
        assertTrue(AppRun.waitFor(() -> teamRows.getAdapter().getItemCount() == 1));
        assertFalse(overview.findViewById(R.id.message_list_empty_hint).isShown());

        // the batch is deleted; back on the overview both lists are empty
        store.delete("teamGroupHairs", "grouphairId", batch);
        // Pausing and resuming makes the overview reload after the store row is gone.
        c.pause().resume();
        assertTrue(AppRun.waitFor(() -> overview.findViewById(R.id.message_list_empty_hint).isShown()));
        assertEquals(0, teamRows.getAdapter().getItemCount());
    }

    @Test
    public void sharingAnArticleAsksBeforeOpeningTheBatch() {
        String a = newPatient("何甲");
        String b = newPatient("何乙");
        String patients = newBatch("groupHairs", "userIds", a, b);
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        Constant.activities.add(article);
        GroupHairActivity overview = Robolectric.buildActivity(GroupHairActivity.class, new Intent()
                .putExtra("userId", "801").putExtra("title", "高血压患者的日常饮食").putExtra("type", "文章")
                .putExtra("url", store.baseUrl() + "pages/article").putExtra("sourceChannel", "0")).setup().get();
        RecyclerView patientRows = overview.findViewById(R.id.rv_patients_hair);
        assertTrue(AppRun.waitFor(() -> patientRows.getAdapter().getItemCount() > 0));

        AppRun.click(row(patientRows, "批次" + patients));
        // With share extras present, tapping a batch opens a confirmation dialog that names the
        // title, and nothing is started before it is answered.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您是否确认选择发送\n高血压患者的日常饮食"));
        assertFalse(AppRun.hasNext(overview));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button run before the started intent is read.
        AppRun.advance(100);
        Intent next = nextIntent(overview);
        assertEquals("801", next.getStringExtra("userId"));
        assertTrue(article.isFinishing());
        assertTrue(Constant.activities.isEmpty());
    }

    @Test
    public void aNewPatientBatchNeedsTwoPatients() {
        PatientsHairNewActivity a = Robolectric.buildActivity(PatientsHairNewActivity.class).setup().get();
        RecyclerView groups = a.findViewById(R.id.rv_group);
        assertTrue(AppRun.waitFor(() -> groups.getAdapter().getItemCount() > 0));
        // Nothing is selected yet, so the screen refuses to proceed and shows the two-patient
        // toast.
        AppRun.click(a.findViewById(R.id.rl_next));
        assertEquals("最少选择两名患者", ShadowToast.getTextOfLatestToast());

        // rl_whole selects every listed patient, which must be at least two for the next step to
        // go through.
        AppRun.click(a.findViewById(R.id.rl_whole));
        AppRun.click(a.findViewById(R.id.rl_next));
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        Intent next = nextIntent(a);
        assertEquals(GroupHairIMActivity.class.getName(), next.getComponent().getClassName());
        JsonObject batch = store.find("groupHairs", "grouphairId", next.getStringExtra("grouphairId"));
        List<String> saved = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("userIds")) {
            saved.add(e.getAsString());
        }
        List<String> names = next.getStringArrayListExtra("name");
        assertEquals(next.getStringArrayListExtra("idList"), saved);
        // The saved userIds must equal the idList extra in the same order.
        assertTrue(saved.size() >= 2);
        // Batch naming rule: up to three names are joined with "、". With more names, the first
        // three are joined and followed by "等", the count and "名患者". For example, five names A to
        // E give "A、B、C等5名患者".
        String expected = names.size() > 3
                ? String.join("、", names.subList(0, 3)) + "等" + names.size() + "名患者" : String.join("、", names);
        assertEquals(expected, batch.get("grouphairName").getAsString());
        // The create screen finishes itself once it has handed over to the batch screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewTeamBatchNeedsTwoTeams() {
        String t1 = newTeam("严一群");
        String t2 = newTeam("严二群");
        GroupHairNewActivity a = Robolectric.buildActivity(GroupHairNewActivity.class).setup().get();
        RecyclerView teams = a.findViewById(R.id.rv_group);
        // the doctor's teams, the seeded ones among them
        assertTrue(AppRun.waitFor(() -> texts(laidOut(teams)).toString().contains("严二群")));
        AppRun.click(row(teams, "严一群"));
        AppRun.click(a.findViewById(R.id.rl_next));
        // With only one team selected, the two-team rule shows its toast and no intent is started.
        assertEquals("最少选择两名群组", ShadowToast.getTextOfLatestToast());

        AppRun.click(row(teams, "严二群"));
        AppRun.click(a.findViewById(R.id.rl_next));
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        Intent next = nextIntent(a);
        assertEquals(TeamHairIMActivity.class.getName(), next.getComponent().getClassName());
        // The idList follows selection order, here first team then second team.
        assertEquals(Arrays.asList(t1, t2), next.getStringArrayListExtra("idList"));
        JsonObject batch = store.find("teamGroupHairs", "grouphairId", next.getStringExtra("grouphairId"));
        assertEquals("严一群、严二群", batch.get("grouphairName").getAsString());
    }

    @Test
    public void aPatientBatchSendsTextPicturesAndVoiceToEachPatient() throws IOException {
        String a = newPatient("金甲");
        String b = newPatient("金乙");
        String batch = newBatch("groupHairs", "userIds", a, b);
        GroupHairIMActivity im = patientBatch(batch, new Intent(), a, b);

        ((EditText) im.findViewById(R.id.editTextMessage)).setText("明早空腹抽血");
        AppRun.click(im.findViewById(R.id.buttonSendMessage));
        // One send adds one log row for the batch, not one per patient, while each patient's P2P
        // session gets its own copy of the text.
        assertTrue(AppRun.waitFor(() -> store.where("groupHairLogs", "grouphairId", batch).size() == 1));
        for (String id : new String[]{a, b}) {
            assertEquals("明早空腹抽血", messages(id, SessionTypeEnum.P2P).get(0).getContent());
        }

        pickPicture(im);
        // The picture is the second log row and the second bubble.
        assertTrue(AppRun.waitFor(() -> store.where("groupHairLogs", "grouphairId", batch).size() == 2));
        RecyclerView bubbles = im.findViewById(R.id.rv_group_hail_list);
        assertTrue(AppRun.waitFor(() -> bubbles.getAdapter().getItemCount() == 2));
        // each patient gets the picture once, as a picture
        for (String id : new String[]{a, b}) {
            List<IMMessage> got = messages(id, SessionTypeEnum.P2P);
            // Each patient holds exactly two messages: the text, then the picture as an image
            // message.
            assertEquals(2, got.size());
            assertEquals(MsgTypeEnum.image, got.get(1).getMsgType());
        }

        View hold = im.findViewById(R.id.audioRecord);
        long now = SystemClock.uptimeMillis();
        // Down and up are only 100 ms apart, so the recording is rejected as too short and nothing
        // is sent.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("语音录制时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(2, messages(a, SessionTypeEnum.P2P).size());
    }

    @Test
    public void aPendingArticleGoesOutOnce() {
        String a = newPatient("秦甲");
        String b = newPatient("秦乙");
        String batch = newBatch("groupHairs", "userIds", a, b);
        // Twenty older log rows with createTime 1000 to 1019 give the screen history to page
        // through.
        for (int i = 0; i < 20; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("grouphairId", batch);
            l.addProperty("type", "1");
            l.addProperty("content", "第" + i + "条");
            l.addProperty("createTime", 1000L + i);
            store.insert("groupHairLogs", l);
        }
        GroupHairIMActivity im = patientBatch(batch, new Intent().putExtra("userId", "801")
                .putExtra("title", "高血压患者的日常饮食").putExtra("type", "文章")
                .putExtra("url", store.baseUrl() + "pages/article").putExtra("sourceChannel", "0"), a, b);
        // Opening with article extras sends the article once, adding the 21st log row. The link
        // attachment carries the userId extra as its id.
        assertTrue(AppRun.waitFor(() -> store.where("groupHairLogs", "grouphairId", batch).size() == 21));
        LinkAttachment link = (LinkAttachment) messages(a, SessionTypeEnum.P2P).get(0).getAttachment();
        assertEquals("801", link.getId());

        // older messages load on a pull; the article is not sent again
        SmartRefreshLayout refresh = im.findViewById(R.id.sl_refresh);
        // A pull-to-refresh loads older rows, so the bubbles exceed 21.
        assertTrue(refresh.autoRefresh());
        RecyclerView bubbles = im.findViewById(R.id.rv_group_hail_list);
        assertTrue(AppRun.waitFor(() -> bubbles.getAdapter().getItemCount() > 21));
        AppRun.advance(500);
        // After 500 ms more, each session still holds one message and the log still has 21 rows,
        // so refreshing does not resend the pending article.
        assertEquals(1, messages(a, SessionTypeEnum.P2P).size());
        assertEquals(1, messages(b, SessionTypeEnum.P2P).size());
        assertEquals(21, store.where("groupHairLogs", "grouphairId", batch).size());
    }

    @Test
    public void aTeamBatchSendsToEachTeamAndIsDeleted() throws IOException {
        String t1 = newTeam("沈一群");
        String t2 = newTeam("沈二群");
        String batch = newBatch("teamGroupHairs", "tids", t1, t2);
        for (int i = 0; i < 20; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("grouphairId", batch);
            l.addProperty("type", "1");
            l.addProperty("content", "第" + i + "条");
            l.addProperty("createTime", 1000L + i);
            store.insert("teamGroupHairLogs", l);
        }
        TeamHairIMActivity im = Robolectric.buildActivity(TeamHairIMActivity.class, new Intent()
                .putExtra("grouphairId", batch).putExtra("userId", "801").putExtra("title", "高血压患者的日常饮食")
                .putExtra("type", "文章").putExtra("url", store.baseUrl() + "pages/article").putExtra("sourceChannel", "0")
                .putStringArrayListExtra("idList", new ArrayList<>(Arrays.asList(t1, t2)))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("沈一群", "沈二群")))).setup().get();
        // The header joins the team names from the name extra with "、".
        assertEquals("沈一群、沈二群", ((TextView) im.findViewById(R.id.tv_user)).getText().toString());
        assertTrue(AppRun.waitFor(() -> store.where("teamGroupHairLogs", "grouphairId", batch).size() == 21));

        ((EditText) im.findViewById(R.id.editTextMessage)).setText("本周六义诊");
        AppRun.click(im.findViewById(R.id.buttonSendMessage));
        pickPicture(im);
        // 23 = 20 seeded rows + the article + the text + the picture.
        assertTrue(AppRun.waitFor(() -> store.where("teamGroupHairLogs", "grouphairId", batch).size() == 23));
        RecyclerView bubbles = im.findViewById(R.id.rv_group_hail_list);
        assertTrue(((SmartRefreshLayout) im.findViewById(R.id.sl_refresh)).autoRefresh());
        // the refresh reloads the whole history: it replaces the bubbles, no duplicates
        assertTrue(AppRun.settle());
        // Exactly 23 bubbles remain after settling, which shows the refresh replaced the list
        // instead of appending to it.
        assertEquals(23, bubbles.getAdapter().getItemCount());
        AppRun.advance(500);
        // each team gets the article once, the text and the picture, in its team session
        for (String tid : new String[]{t1, t2}) {
            List<IMMessage> got = messages(tid, SessionTypeEnum.Team);
            // Each team session holds three messages in send order: the article link, the text,
            // then the image.
            assertEquals(3, got.size());
            assertEquals("801", ((LinkAttachment) got.get(0).getAttachment()).getId());
            assertEquals("本周六义诊", got.get(1).getContent());
            assertEquals(MsgTypeEnum.image, got.get(2).getMsgType());
        }
        assertEquals(23, store.where("teamGroupHairLogs", "grouphairId", batch).size());

        // The right title button deletes the batch. The screen then finishes, shows its toast, and
        // the store row is gone.
        AppRun.click(im.findViewById(R.id.tv_base_right));
        assertTrue(AppRun.waitFor(im::isFinishing));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("teamGroupHairs", "grouphairId", batch));
    }

    /**
     * Walks the view tree depth-first, parent before children, collecting every non-empty TextView
     * text, EditText included. Labels and buttons also count, which is how row() matches a batch
     * name and the dialog check finds its message.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
