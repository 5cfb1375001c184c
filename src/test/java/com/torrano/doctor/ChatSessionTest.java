/*
 * Exercises the session list inside the main screen's patient tab. A patient's message makes a
 * recent contact, and tapping its row waits for the patient's order state, then opens IMActivity
 * with the orderNo and a state. Other tests cover leaving before that answer, an unknown user
 * offered for removal, a tap while IM is logged out, and the assistant pinned as the first row.
 * mainScreen logs into IM before building MainActivity, and rows are found by their texts after a
 * forced measure and layout.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.fragment.SessionListFragment;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The patient tab's session list: opening a chat by its order state, and the pinned assistant. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {
    /**
     * Set in setUp from AppRun.start(); tests seed patients and orders into it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        SPHelper.put("id", "1001");
        SPHelper.put("token", "tok-1001");
        SPHelper.put("type", "1");
        // The phone number is stored under Constant.PHONE along with the id, token and type.
        SPHelper.putString(Constant.PHONE, "13800000001");
        Constant.id = "1001";
        Constant.queryDoctorState = "0";
        Constant.prescriptionAuth = "1";
    }

    private String newPatient(String name) {
        // Returns "29" plus the store's next id.
        String userId = "29" + store.nextId();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", name);
        p.addProperty("sex", "1");
        p.addProperty("age", "40");
        p.addProperty("photo", "");
        store.insert("patients", p);
        return userId;
    }

    private String newOrder(String userId, String flag) {
        String orderNo = "OC" + store.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("doctorId", "1001");
        o.addProperty("userId", userId);
        o.addProperty("orderFlag", flag);
        o.addProperty("createTime", "2026-01-01 08:00:00");
        store.insert("orders", o);
        return orderNo;
    }

    /**
     * Injects an incoming text from userId into the local message service, which makes userId a
     * recent contact for the session list.
     */
    private static void patientWrites(String userId, String text) {
        NIMClient.getService(MsgServiceImpl.class).receiveMessage(
                MessageBuilder.createTextMessage(userId, SessionTypeEnum.P2P, text));
    }

    /**
     * The list lives in PatientFragment's child fragment in fl_main. It is accepted only once its
     * view exists, and the one-element array carries it out of the lambda.
     */
    private static SessionListFragment sessions(FragmentActivity main) {
        SessionListFragment[] found = new SessionListFragment[1];
        assertTrue(AppRun.waitFor(() -> {
            Fragment patient = main.getSupportFragmentManager().findFragmentByTag("PatientFragment");
            Fragment f = patient == null ? null : patient.getChildFragmentManager().findFragmentById(R.id.fl_main);
            found[0] = f instanceof SessionListFragment && f.getView() != null ? (SessionListFragment) f : null;
            return found[0] != null;
        }));
        // rows move once the assistant is pinned on top: look rows up after that
        assertTrue(AppRun.waitFor(() -> texts(list(found[0])).toString().contains("[置顶]")));
        return found[0];
    }

    /**
     * Measures and lays out the list at 720 by 4000 so that its rows exist. The test lists are
     * short enough to fit, and each call lays out again, so call it again after the list changes.
     */
    private static RecyclerView list(SessionListFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recent_contacts_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv;
    }

    /**
     * Returns the first row with any text containing text. Otherwise it fails with an
     * AssertionError.
     */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            for (String t : texts(child)) {
                if (t.contains(text)) {
                    return child;
                }
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private FragmentActivity main() {
        return mainScreen().get();
    }

    /**
     * Logs into IM first, because a tap while logged out only logs in and opens nothing.
     */
    private ActivityController<MainActivity> mainScreen() {
        LoginNim.loginNim(null, "tok-1001", false, null);
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tappingAPatientOpensTheChatWithItsOrderState() {
        String userId = newPatient("陈会话");
        // A waiting order ("0") is expected to open the chat with state "1".
        String orderNo = newOrder(userId, "0");
        patientWrites(userId, "医生您好，想咨询一下");
        FragmentActivity main = main();
        RecyclerView rv = list(sessions(main));

        AppRun.click(row(rv, "医生您好，想咨询一下"));
        // The chat opens only after the order state arrives, so the started activity is awaited.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(main)));
        Activity im = AppRun.next(main);
        assertTrue(im instanceof IMActivity);
        assertEquals(userId, im.getIntent().getStringExtra("account"));
        assertEquals(orderNo, im.getIntent().getStringExtra("orderNo"));
        assertEquals("1", im.getIntent().getStringExtra("state"));
        // a waiting order: once the order's state has come, the chat offers accepting or refusing it
        assertTrue(AppRun.waitFor(() -> im.findViewById(R.id.textMessageLayout).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, im.findViewById(R.id.ll_refurd_order).getVisibility());
    }

    @Test
    public void leavingBeforeTheOrderStateAnswerOpensNoChat() {
        String userId = newPatient("郑离开");
        newOrder(userId, "1");
        patientWrites(userId, "医生还在吗");
        ActivityController<MainActivity> screen = mainScreen();
        RecyclerView rv = list(sessions(screen.get()));
        // Lets the list finish loading so that the only pending work left is the tap's order
        // query.
        assertTrue(AppRun.settle());
        // The tap and the teardown both run while this thread holds the store's monitor.
        synchronized (store) {
            // the order state is still on its way when the user leaves the main screen
            AppRun.click(row(rv, "医生还在吗"));
            screen.pause().stop().destroy();
        }
        assertTrue(AppRun.settle());
        // After the screen is destroyed and everything settles, no chat has been started from it.
        assertFalse(AppRun.hasNext(screen.get()));
    }

    @Test
    public void unknownUserIsOfferedForRemovalAndOfflineTapOnlyLogsIn() {
        // 2999999 has no patients row, so tapping its session row shows the removal dialog.
        patientWrites("2999999", "我是谁");
        FragmentActivity main = main();
        SessionListFragment f = sessions(main);

        AppRun.click(row(list(f), "我是谁"));
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("该用户不存在"));
        // Confirming removes the recent contact after a short delay, and no chat is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.advance(100);
        assertNull(NIMClient.getService(MsgServiceImpl.class).queryRecentContact("2999999", SessionTypeEnum.P2P));
        assertFalse(AppRun.hasNext(main));

        // with IM logged out a tap logs in again and opens nothing
        String userId = newPatient("周离线");
        newOrder(userId, "1");
        patientWrites(userId, "在吗");
        // Logs IM out while the list is still showing.
        NIMClient.getService(AuthService.class).logout();
        AppRun.advance(100);
        AppRun.click(row(list(f), "在吗"));
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        // Even after the re-login and a second of time, the tap has started nothing.
        AppRun.advance(1000);
        assertFalse(AppRun.hasNext(main));
    }

    @Test
    public void theAssistantIsPinnedOnTop() {
        String userId = newPatient("吴置顶");
        newOrder(userId, "1");
        patientWrites(userId, "最新的消息");
        FragmentActivity main = main();
        SessionListFragment f = sessions(main);
        // The assistant's account is the first row of the store's customService table.
        String assistant = store.table("customService").get(0).getAsJsonObject().get("userId").getAsString();

        assertTrue(AppRun.waitFor(() -> {
            RecentContact r = NIMClient.getService(MsgServiceImpl.class).queryRecentContact(assistant, SessionTypeEnum.P2P);
            // Bit 1 of the recent contact's tag marks it as pinned.
            return r != null && (r.getTag() & 1) == 1;
        }));
        List<RecentContact> recents = NIMClient.getService(MsgServiceImpl.class).queryRecentContacts();
        assertNotNull(recents);
        // rows show the users' names from the server
        assertTrue(AppRun.waitFor(() -> String.join("|", texts(list(f).getChildAt(0))).startsWith("[置顶] 客服小益")
                && String.join("|", texts(list(f).getChildAt(1))).startsWith("吴置顶")));
        RecyclerView rv = list(f);
        String first = String.join("|", texts(rv.getChildAt(0)));
        assertTrue(first, first.startsWith("[置顶]"));
        // The patient's row also shows the latest message text.
        assertTrue(String.join("|", texts(rv.getChildAt(1))).contains("最新的消息"));
    }

    /**
     * Collects the non-empty TextView texts under view, depth first. It is used for row matching
     * and for reading dialog contents.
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
