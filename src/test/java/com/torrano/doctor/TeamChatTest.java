/*
 * Robolectric tests that drive the doctor app's team-chat screens against a server-side Store.
 * setUp starts the app and signs in doctor 1001. Each test seeds its own team through newTeam, or
 * signs in again as 1005 to act as owner, then builds an activity directly or reaches it through
 * the welcome flow. The tests check visible text, toasts, started intents and the rows left in the
 * store. View lookups by text go through shows and texts, which flatten every non-empty TextView
 * under a view, and each wait goes through AppRun.waitFor, whose boolean result is asserted
 * wherever the test depends on the condition.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.link.PrescriptionAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.IMTeamActivity;
import com.torrano.doctor.ui.activity.IMTeamAddActivity;
import com.torrano.doctor.ui.activity.IMTeamDelActivity;
import com.torrano.doctor.ui.activity.IMTeamIntroductionActivity;
import com.torrano.doctor.ui.activity.IMTeamListActivity;
import com.torrano.doctor.ui.activity.IMTeamModifyNameActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.TeamActivity;
import com.torrano.doctor.ui.adapter.IMTeamPatientAddAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.laidOut;
import static com.torrano.doctor.AppRun.nextIntent;

/** Team chats, their introduction and members, and the doctor's own team tree. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest {
    /**
     * Set fresh in each setUp from AppRun.start(); tests seed and read the imTeams, imTeamDetails
     * and imTeamMembers tables through it, so it is the server-side truth that member() checks.
     */
    private Store store;

    @Before
    public void setUp() {
        // Every test starts from a new app and a new store, so ids from nextId and seeded teams do
        // not carry over between tests.
        store = AppRun.start().store();
        // Type "1" here; the tests that expect owner controls sign in again with type "5".
        signIn("1001", "1");
    }

    /**
     * Puts the same id, token and type into SPHelper and Constant before the NIM login, so the
     * app's HTTP side and its NIM side see one user; the token string "tok-" + id is shared by
     * both.
     */
    private static void signIn(String doctorId, String type) {
        SPHelper.put("id", doctorId);
        SPHelper.put("token", "tok-" + doctorId);
        SPHelper.put("type", type);
        Constant.id = doctorId;
        Constant.userId = "3001";
        LoginNim.loginNim(null, "tok-" + doctorId, false, null);
        // Blocks until NIM reports LOGINED, so each test's first screen already has a logged-in
        // client.
        AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /** A team in the server's store (with its members), which NIM reads; returns {tid, orderNo}. */
    private String[] newTeam(String name, LocalDate end, String... members) {
        // The tid is "57" plus the store's next id, so a next id of 12 gives tid "5712" and
        // orderNo "T5712"; the array returns tid first, so callers use team[0] as the NIM account
        // and team[1] as the order number.
        String tid = "57" + store.nextId();
        String orderNo = "T" + tid;
        JsonObject t = new JsonObject();
        t.addProperty("tid", tid);
        t.addProperty("orderNo", orderNo);
        // The first member id becomes the team's doctorId; tests pass the signed-in owner first
        // when they need owner rights.
        t.addProperty("doctorId", members[0]);
        t.addProperty("name", name);
        JsonObject d = new JsonObject();
        d.addProperty("tid", tid);
        d.addProperty("intro", name + "的简介");
        d.addProperty("icon", "");
        // The validity window is the 30 days before end, written as ISO dates by
        // LocalDate.toString; an end 60 days from now gives a start 30 days from now, which the
        // introduction test reads back in tv_time.
        d.addProperty("startTime", end.minusDays(30).toString());
        d.addProperty("endTime", end.toString());
        store.insert("imTeamDetails", d);
        for (String m : members) {
            JsonObject row = new JsonObject();
            row.addProperty("tid", tid);
            row.addProperty("memberId", m);
            // Chosen by the id's first digit: 2001 to 2004 become "user" rows (patients), while
            // 1001, 1005 and 1006 become "doctor" rows.
            row.addProperty("memberType", m.startsWith("2") ? "user" : "doctor");
            store.insert("imTeamMembers", row);
        }
        // the team last, with its members in: NIM may be reading the teams meanwhile
        store.insert("imTeams", t);
        return new String[]{tid, orderNo};
    }

    /**
     * Scans the team's member rows and returns true at the first memberId equal to id; a team with
     * no rows gives false, so it serves both for checks that someone was added and for checks that
     * someone is gone.
     */
    private boolean member(String tid, String id) {
        for (JsonObject m : store.where("imTeamMembers", "tid", tid)) {
            if (id.equals(m.get("memberId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static IMTeamIntroductionActivity intro(String[] team) {
        // The introduction is opened with both extras directly rather than from a chat, and the
        // assertion waits until the member count label is filled, which the tests take as the sign
        // that its data has loaded.
        IMTeamIntroductionActivity a = Robolectric.buildActivity(IMTeamIntroductionActivity.class,
                new Intent().putExtra("orderNo", team[1]).putExtra("account", team[0])).setup().get();
        assertTrue(AppRun.waitFor(() -> ((TextView) a.findViewById(R.id.tv_person_num)).length() > 0));
        return a;
    }

    /** From the introduction's add button, the picker's patient choice opens the patient add list. */
    private static IMTeamAddActivity pickPatients(IMTeamIntroductionActivity a) {
        // Clicking ll_two before bt_ok selects the patient branch; theOwnerAddsADoctorAndPatients
        // confirms without it and gets the doctor list with flag 1.
        AppRun.click(a.findViewById(R.id.tv_add));
        Dialog pick = ShadowDialog.getLatestDialog();
        AppRun.click(pick.findViewById(R.id.ll_two));
        AppRun.click(pick.findViewById(R.id.bt_ok));
        return (IMTeamAddActivity) AppRun.next(a);
    }

    private static IMTeamActivity teamChat(String tid) {
        // Only the account extra is given, so the chat has to fetch the team itself.
        IMTeamActivity a = Robolectric.buildActivity(IMTeamActivity.class, new Intent().putExtra("account", tid))
                .setup().get();
        // Waits until the end banner exists and its visibility differs from the input bar's,
        // meaning the chat has settled on ended or open; the result is not asserted here, and
        // callers assert what they expect.
        AppRun.waitFor(() -> a.findViewById(R.id.rl_end) != null && a.findViewById(R.id.rl_end).getVisibility()
                != a.findViewById(R.id.messageActivityBottomLayout).getVisibility());
        return a;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From the start with the phone: Main, the 分组 tab, 群聊; the list once it shows the team. */
    private static IMTeamListActivity teamList(String phone, String team) {
        // Goes through the welcome flow with the phone, so the signed-in doctor is whoever that
        // phone belongs to, not necessarily the one from signIn.
        Activity main = AppRun.welcome(phone);
        AppRun.click(main.findViewById(R.id.rl_grouping));
        // The fragment's view is looked up only after the tab click, since the fragment tagged
        // GroupingFragment is reached through that tab.
        AppRun.click(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("GroupingFragment")
                .getView().findViewById(R.id.rl_im_team));
        IMTeamListActivity list = AppRun.next(main);
        // Asserts that the team is shown so a seeding or paging problem fails here and not at the
        // later row tap.
        assertTrue(AppRun.waitFor(() -> shows(laidOut(list.findViewById(R.id.rv_team_list)), team)));
        return list;
    }

    /** Taps the team's row; its chat. */
    private static IMTeamActivity open(IMTeamListActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rv_team_list);
        assertTrue(AppRun.waitFor(() -> shows(laidOut(rv), name)));
        // Only attached children are scanned, so the wanted row must be laid out on screen; when
        // no row matches, the AssertionError carries the name.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), name)) {
                AppRun.click(rv.getChildAt(i));
                return AppRun.next(list);
            }
        }
        throw new AssertionError(name);
    }

    /** The chat's 简介, once the chat knows its order. */
    private static ActivityController<? extends Activity> introOf(IMTeamActivity chat) {
        // Clicking repeats inside the wait because the right button starts nothing until the chat
        // knows its order; the orderless case in endedLeftUnknownAndOrderlessTeams shows a toast
        // instead.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.click(chat.findViewById(R.id.rl_right_btn));
            return AppRun.hasNext(chat);
        }));
        // The started intent is launched as a separate controller so the caller can pause and
        // resume it later.
        ActivityController<? extends Activity> intro = AppRun.launch(nextIntent(chat));
        assertTrue(AppRun.waitFor(() -> text(intro.get(), R.id.tv_person_num).length() > 0));
        return intro;
    }

    /** Teams, members and names come from the server's store, from the app's start on. */
    @Test
    public void fromTheStartTheStoresTeamsListRenameAndLeave() {
        // Owner 1005 is listed first, with doctor 1001 and patient 2001 as members.
        newTeam("韩会诊群", LocalDate.now().plusDays(30), "1005", "1001", "2001");
        // the owner renames it; the introduction shows the new name on return
        ActivityController<? extends Activity> intro = introOf(open(teamList("13800000005", "韩会诊群"), "韩会诊群"));
        AppRun.click(intro.get().findViewById(R.id.rl_modify_name));
        IMTeamModifyNameActivity modify = AppRun.next(intro.get());
        ((EditText) modify.findViewById(R.id.edt_name)).setText("韩康复群");
        AppRun.click(modify.findViewById(R.id.tv_base_right));
        assertTrue(AppRun.waitFor(modify::isFinishing));
        // The pause and resume make the introduction read the team again, which is how the changed
        // name reaches tv_name.
        intro.pause().resume();
        assertTrue(AppRun.waitFor(() -> "韩康复群".equals(text(intro.get(), R.id.tv_name))));

        // the doctor's list: the seeded teams and the renamed one; he leaves it and can't send in it
        IMTeamListActivity list = teamList("13800000001", "李华的会诊群");
        assertTrue(shows(list.findViewById(R.id.rv_team_list), "赵强的会诊群"));
        IMTeamActivity chat = open(list, "韩康复群");
        Activity left = introOf(chat).get();
        // Leaving happens from the introduction while the chat activity stays alive, so the sends
        // below run in the same chat.
        AppRun.click(left.findViewById(R.id.tv_exit));
        assertTrue(AppRun.waitFor(left::isFinishing));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("还在吗");
        AppRun.click(chat.findViewById(R.id.buttonSendMessage));
        // The first send after leaving is expected to show the failure marker in the message list,
        // and only the second is expected to give the toast, so the two sends are not
        // interchangeable.
        assertTrue(AppRun.waitFor(() -> shows(laidOut(chat.findViewById(R.id.messageListView)), "发送失败")));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("还在吗");
        AppRun.click(chat.findViewById(R.id.buttonSendMessage));
        assertEquals("您已不在该群，不能发送消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamFromTheListChatsAndOpensItsIntroduction() {
        String[] team = newTeam("钱会诊群", LocalDate.now().plusDays(30), "1001", "2001");
        // Built directly, without the welcome flow, so it uses the 1001 login from setUp.
        IMTeamListActivity teams = Robolectric.buildActivity(IMTeamListActivity.class).setup().get();
        IMTeamActivity chat = open(teams, "钱会诊群");
        // Not asserted here; the assertFalse two lines down checks the same state.
        AppRun.waitFor(() -> !chat.findViewById(R.id.rl_end).isShown());
        assertEquals("钱会诊群", text(chat, R.id.tv_title));
        assertFalse(chat.findViewById(R.id.rl_end).isShown());

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("今天的血压记录请上传");
        AppRun.click(chat.findViewById(R.id.buttonSendMessage));
        // Reads the locally stored team messages; the newest one is last, which is why the test
        // takes size minus one.
        List<IMMessage> sent = NIMClient.getService(MsgServiceImpl.class).queryMessages(team[0], SessionTypeEnum.Team);
        assertEquals("今天的血压记录请上传", sent.get(sent.size() - 1).getContent());

        // a prescription card shared in the team opens the prescription
        PrescriptionAttachment prescription = new PrescriptionAttachment();
        prescription.setId("502");
        prescription.setDoctorName("刘洋");
        // Simulates an incoming card: a custom message whose attachment carries prescription id
        // 502, delivered into the team's session.
        NIMClient.getService(MsgServiceImpl.class).receiveMessage(
                MessageBuilder.createCustomMessage(team[0], SessionTypeEnum.Team, prescription));
        // Gives the list time to add the card before its last child is tapped.
        AppRun.advance(100);
        RecyclerView messages = laidOut(chat.findViewById(R.id.messageListView));
        AppRun.click(messages.getChildAt(messages.getChildCount() - 1));
        Intent card = nextIntent(chat);
        assertEquals(PrescriptionDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The extra key is spelled "periscriptionID" as the app reads it.
        assertEquals("502", card.getStringExtra("periscriptionID"));

        // Uses the same click-until-started loop as introOf, then checks that the introduction is
        // asked for this team's orderNo.
        assertTrue(AppRun.waitFor(() -> {
            AppRun.click(chat.findViewById(R.id.rl_right_btn));
            return AppRun.hasNext(chat);
        }));
        Intent next = nextIntent(chat);
        assertEquals(IMTeamIntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(team[1], next.getStringExtra("orderNo"));
    }

    @Test
    public void endedLeftUnknownAndOrderlessTeams() {
        // An end two days in the past makes the team expired, so the chat shows rl_end and hides
        // the input bar.
        String[] ended = newTeam("孙过期群", LocalDate.now().minusDays(2), "1001", "2003");
        IMTeamActivity endedChat = teamChat(ended[0]);
        assertTrue(endedChat.findViewById(R.id.rl_end).isShown());
        assertFalse(endedChat.findViewById(R.id.messageActivityBottomLayout).isShown());

        // Owned by 1006 with patient 2002; the signed-in 1001 is not a member, so sending only
        // toasts and stores no message.
        String[] left = newTeam("李离开群", LocalDate.now().plusDays(5), "1006", "2002");
        IMTeamActivity leftChat = teamChat(left[0]);
        ((EditText) leftChat.findViewById(R.id.editTextMessage)).setText("还在吗");
        AppRun.click(leftChat.findViewById(R.id.buttonSendMessage));
        assertEquals("您已不在该群，不能发送消息", ShadowToast.getTextOfLatestToast());
        assertTrue(NIMClient.getService(MsgServiceImpl.class).queryMessages(left[0], SessionTypeEnum.Team).isEmpty());

        // a team the server does not know closes; one without an order can't show its introduction
        IMTeamActivity unknown = Robolectric.buildActivity(IMTeamActivity.class,
                new Intent().putExtra("account", "5999999")).setup().get();
        assertTrue(AppRun.waitFor(unknown::isFinishing));
        assertTrue(ShadowToast.showedToast("获取群组信息失败!5999999"));
        // The row has no orderNo, and no details or members are added, so the chat opens but its
        // introduction cannot.
        JsonObject t = new JsonObject();
        t.addProperty("tid", "5999998");
        t.addProperty("doctorId", "1001");
        t.addProperty("name", "无订单群");
        store.insert("imTeams", t);
        IMTeamActivity orderless = teamChat("5999998");
        AppRun.click(orderless.findViewById(R.id.rl_right_btn));
        assertTrue(ShadowToast.showedToast("数据异常无法查看"));
        // Besides the toast, no activity may have been started.
        assertFalse(AppRun.hasNext(orderless));
    }

    @Test
    public void theIntroductionListsMembersOpensAPatientAndLeaves() {
        LocalDate end = LocalDate.now().plusDays(60);
        // Doctor 1001 (who is also the doctorId), doctor 1006 and patient 2001 make the count of
        // 3.
        String[] team = newTeam("周康复群", end, "1001", "1006", "2001");
        IMTeamIntroductionActivity a = intro(team);
        assertEquals("周康复群", text(a, R.id.tv_name));
        assertEquals("周康复群的简介", text(a, R.id.tv_introduction));
        assertEquals("群聊有效期：" + end.minusDays(30) + "~" + end, text(a, R.id.tv_time));
        assertEquals("参与角色(3)", text(a, R.id.tv_person_num));
        RecyclerView rv = laidOut(a.findViewById(R.id.rc_person_num));
        // Rows 1 and 2 are expected to be the other doctor and the patient, in that order.
        assertTrue(shows(rv.getChildAt(1), "刘洋"));
        assertTrue(shows(rv.getChildAt(2), "李华"));
        // a plain member sees no owner controls
        assertFalse(a.findViewById(R.id.tv_add).isShown());
        assertFalse(a.findViewById(R.id.rl_modify_name).isShown());

        // Tapping a doctor row is expected to start nothing; the fixed 500 ms advance stands in
        // for a wait, since there is no event to wait for.
        AppRun.click(rv.getChildAt(1));
        AppRun.advance(500);
        assertFalse(AppRun.hasNext(a));
        AppRun.click(rv.getChildAt(2));
        // Tapping the patient row opens the one-to-one chat with account 2001.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        Intent next = nextIntent(a);
        assertEquals(IMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("account"));

        AppRun.click(a.findViewById(R.id.tv_exit));
        assertTrue(AppRun.waitFor(a::isFinishing));
        assertEquals("退出群聊成功", ShadowToast.getTextOfLatestToast());
        // Leaving must also remove 1001's member row on the server side.
        assertFalse(member(team[0], "1001"));
    }

    @Test
    public void theOwnerChangesTheTeamIcon() throws IOException {
        signIn("1005", "5");
        String[] team = newTeam("吴头像群", LocalDate.now().plusDays(9), "1005", "2002");
        IMTeamIntroductionActivity a = intro(team);
        AppRun.click(a.findViewById(R.id.rl_head));
        Dialog choose = ShadowDialog.getLatestDialog();
        // Choosing the picture option closes the chooser before the gallery request is checked.
        AppRun.click(choose.findViewById(R.id.rl_picture));
        assertFalse(choose.isShowing());

        File picked = File.createTempFile("picked", ".jpg");
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // The gallery must answer first; only then does the app ask for a crop, so the two results
        // are read in this order.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The cropped image is read from FaceUtil.imgPath, so the bytes are written there before
        // the crop result is delivered.
        try (FileOutputStream out = new FileOutputStream(FaceUtil.imgPath)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("修改成功")));
        String icon = store.find("imTeamDetails", "tid", team[0]).get("icon").getAsString();
        // After the upload, the icon column holds a URL under the store's base URL, and the
        // message shows the actual value if it does not.
        assertTrue(icon, icon.startsWith(store.baseUrl()));
    }

    @Test
    public void theOwnerRenamesTheTeamAndTheChatTitleFollows() {
        signIn("1005", "5");
        String[] team = newTeam("郑旧名群", LocalDate.now().plusDays(9), "1005", "2002");
        // The chat is opened first so the last assertion can see its title change without
        // reopening it.
        IMTeamActivity chat = teamChat(team[0]);
        IMTeamIntroductionActivity a = intro(team);
        assertTrue(a.findViewById(R.id.rl_modify_name).isShown());
        AppRun.click(a.findViewById(R.id.rl_modify_name));
        IMTeamModifyNameActivity modify = (IMTeamModifyNameActivity) AppRun.next(a);
        EditText name = modify.findViewById(R.id.edt_name);
        EditText introduce = modify.findViewById(R.id.edit_text);
        assertEquals("郑旧名群", name.getText().toString());
        assertEquals("郑旧名群的简介", introduce.getText().toString());
        View submit = modify.findViewById(R.id.tv_base_right);

        // An empty name is rejected first; the later empty introduction shows that the two fields
        // are checked separately, and modify stays open after both.
        name.setText("");
        AppRun.click(submit);
        assertEquals("群名不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("郑新名群");
        introduce.setText("");
        AppRun.click(submit);
        assertEquals("群名简介不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        introduce.setText("术后康复随访");
        AppRun.click(submit);
        assertTrue(AppRun.waitFor(modify::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A good submit writes the name to imTeams and the introduction to imTeamDetails.
        assertEquals("郑新名群", store.find("imTeams", "tid", team[0]).get("name").getAsString());
        assertEquals("术后康复随访", store.find("imTeamDetails", "tid", team[0]).get("intro").getAsString());
        assertTrue(AppRun.waitFor(() -> "郑新名群".equals(text(chat, R.id.tv_title))));
    }

    @Test
    public void theOwnerAddsADoctorAndPatients() {
        signIn("1005", "5");
        String[] team = newTeam("冯添加群", LocalDate.now().plusDays(9), "1005", "2002");
        IMTeamIntroductionActivity a = intro(team);
        AppRun.click(a.findViewById(R.id.tv_add));
        Dialog pick = ShadowDialog.getLatestDialog();
        // Confirming without picking an option opens the doctor list, which the flag of 1 marks.
        AppRun.click(pick.findViewById(R.id.bt_ok));
        IMTeamAddActivity doctors = (IMTeamAddActivity) AppRun.next(a);
        assertEquals(1, doctors.getIntent().getIntExtra("flag", 0));
        ((EditText) doctors.findViewById(R.id.edt_title)).setText("刘");
        RecyclerView rows = doctors.findViewById(R.id.rv_add);
        // The search for the surname is expected to match two doctors; their order is not fixed,
        // so the row to tap is found by text.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        laidOut(rows);
        int liuYang = shows(rows.getChildAt(0), "刘洋") ? 0 : 1;
        AppRun.click(rows.getChildAt(liuYang));
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("添加成功")));
        assertTrue(member(team[0], "1006"));
        // the added doctor's row no longer adds
        ShadowToast.reset();
        AppRun.click(laidOut(rows).getChildAt(liuYang));
        AppRun.advance(500);
        assertFalse(ShadowToast.showedToast("添加成功"));

        IMTeamAddActivity patients = pickPatients(a);
        AppRun.click(patients.findViewById(R.id.tv_add));
        // Adding with nothing selected only toasts and leaves the screen open.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("请选择患者")));
        ((EditText) patients.findViewById(R.id.edt_title)).setText("孙丽");
        RecyclerView found = patients.findViewById(R.id.rv_add);
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 1));
        AppRun.click(laidOut(found).getChildAt(0));
        AppRun.click(patients.findViewById(R.id.tv_add));
        assertTrue(AppRun.waitFor(patients::isFinishing));
        assertTrue(member(team[0], "2004"));
    }

    @Test
    public void aPatientPickedBeforeASecondSearchStaysPicked() {
        signIn("1005", "5");
        String[] team = newTeam("卫再搜群", LocalDate.now().plusDays(9), "1005", "2002");
        IMTeamIntroductionActivity a = intro(team);
        IMTeamAddActivity patients = pickPatients(a);
        EditText search = patients.findViewById(R.id.edt_title);
        RecyclerView found = patients.findViewById(R.id.rv_add);
        search.setText("孙丽");
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 1));
        AppRun.click(laidOut(found).getChildAt(0));
        assertTrue(laidOut(found).getChildAt(0).findViewById(R.id.iv_select).isSelected());

        // the same patient found again by her phone shows as picked
        List<?> rows = ((IMTeamPatientAddAdapter) found.getAdapter()).getDatas();
        Object before = rows.get(0);
        // Searching by the patient's phone finds the same person 2004 again, and the earlier pick
        // must survive the new result list.
        search.setText("13900000004");
        assertTrue(AppRun.waitFor(() -> rows.size() == 1 && rows.get(0) != before
                && laidOut(found).getChildAt(0).findViewById(R.id.iv_select).isSelected()));
        // and a tap unpicks her, so no one is added
        AppRun.click(laidOut(found).getChildAt(0));
        assertFalse(laidOut(found).getChildAt(0).findViewById(R.id.iv_select).isSelected());
        AppRun.click(patients.findViewById(R.id.tv_add));
        // After the unpick nothing is selected, so adding gives the choose-a-patient toast and the
        // store is unchanged.
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("请选择患者")));
        assertFalse(member(team[0], "2004"));
    }

    @Test
    public void theOwnerRemovesAMember() {
        signIn("1005", "5");
        // Owner 1005, doctor 1006 and patient 2002 give the three rows.
        String[] team = newTeam("褚删除群", LocalDate.now().plusDays(9), "1005", "1006", "2002");
        IMTeamIntroductionActivity a = intro(team);
        AppRun.click(a.findViewById(R.id.tv_del));
        IMTeamDelActivity del = (IMTeamDelActivity) AppRun.next(a);
        RecyclerView rows = del.findViewById(R.id.rv_del);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 3));
        laidOut(rows);
        // patients first, then doctors
        assertTrue(shows(rows.getChildAt(0), "王芳"));
        // A single tap deletes at once, with no confirmation step, and the list shrinks to 2.
        AppRun.click(rows.getChildAt(0));
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(member(team[0], "2002"));

        // the owner can't remove itself
        int self = shows(laidOut(rows).getChildAt(0), "周敏") ? 0 : 1;
        AppRun.click(rows.getChildAt(self));
        assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("不能删除自己")));
        assertTrue(member(team[0], "1005"));
    }

    @Test
    public void myTeamTreeExpandsByRow() {
        // Without a teamId extra the screen only toasts.
        Robolectric.buildActivity(TeamActivity.class).setup().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        TeamActivity a = Robolectric.buildActivity(TeamActivity.class,
                new Intent().putExtra("teamId", "6001")).setup().get();
        ListView tree = a.findViewById(R.id.lv_team_member);
        // Team 6001 comes from the store's own seed; its tree starts with only the root row.
        assertTrue(AppRun.waitFor(() -> tree.getAdapter().getCount() == 1));
        assertEquals("张明心血管团队", text(a, R.id.tv_team));
        // Rows are made through the adapter rather than read from the ListView's children, so no
        // layout pass is needed.
        View root = tree.getAdapter().getView(0, null, tree);
        assertTrue(shows(root, "张明"));
        assertTrue(root.findViewById(R.id.tv_authentication).getVisibility() == View.VISIBLE);

        // Expanding the root shows its two children, for 3 rows in all.
        tree.performItemClick(root, 0, 0);
        assertEquals(3, tree.getAdapter().getCount());
        View nurse = tree.getAdapter().getView(2, null, tree);
        assertTrue(shows(nurse, "周敏"));
        assertEquals(View.GONE, nurse.findViewById(R.id.tv_authentication).getVisibility());
        // Expanding a child adds its one child; clicking the root again collapses the whole tree
        // back to 1 row, grandchildren included.
        tree.performItemClick(nurse, 2, 2);
        assertEquals(4, tree.getAdapter().getCount());
        tree.performItemClick(root, 0, 0);
        assertEquals(1, tree.getAdapter().getCount());
    }

    private static boolean shows(View view, String text) {
        // Joins every text with "|" and tests for a substring, so a name matches inside a longer
        // label, and a match cannot run across two views unless a text itself contains "|".
        return String.join("|", texts(view)).contains(text);
    }

    /**
     * Walks the view depth-first, parent before children, skipping empty TextViews; EditText is a
     * TextView, so typed input counts as well.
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
