/*
 * Checks MainActivity for a doctor seeded by loggedIn. It covers which tab fragment is visible,
 * the mine-tab dot, the mall tab opened by an IntegralEvent, the back-key leave dialog,
 * recreation, IM kick-out by doctor state, and the requests made at start. loggedIn writes the
 * same doctor into the server's Store, SPHelper and Constant's static fields, and signs into the
 * IM client only for state 0, so each test calls it before openMain. Where the app acts later,
 * assertions poll with AppRun.waitFor or move the clock with AppRun.advance.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.local.NimCore;
import com.netease.nimlib.sdk.StatusCode;
import com.torrano.doctor.bean.IntegralEvent;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.RewardActivity;
import com.torrano.doctor.ui.dialog.RewardUpdateDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, leaving it, an IM kick-out, and the calls it makes at start. */
@RunWith(RobolectricTestRunner.class)
public class AccountMainTest {
    private Store store;

    @Before
    public void setUp() {
        // The store comes from the server AppRun.start returns; every test seeds rows through it.
        store = AppRun.start().store();
        // a new process: no screens open yet
        Constant.finishActivity.clear();
        // userId is reset because the start-call test waits for it to be set and the no-service
        // test asserts it stays null; the static screen list cleared above would otherwise still
        // hold screens from earlier tests in the same JVM.
        Constant.userId = null;
    }

    /** A doctor of this test's own, logged in the way LoginActivity leaves the app. */
    private JsonObject loggedIn(String state) {
        String id = store.nextId();
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        // Same scheme as a 133 number: the id modulo 10^8, zero-padded to eight digits, so id 42
        // gives 13300000042.
        d.addProperty("phone", "133" + String.format("%08d", Long.parseLong(id) % 100000000L));
        d.addProperty("name", "孙医生");
        d.addProperty("token", "tok-" + id);
        d.addProperty("state", state);
        d.addProperty("teamId", "0");
        d.addProperty("secondDepartId", "201");
        d.addProperty("secondDepartNm", "心内科");
        store.insert("doctors", d);
        // SPHelper and Constant get the same id, name, department, state and token, so
        // MainActivity finds the doctor through either one.
        SPHelper.put("id", id);
        SPHelper.putString(Constant.PHONE, d.get("phone").getAsString());
        SPHelper.put("name", "孙医生");
        SPHelper.put("departId", "201");
        SPHelper.put("departNm", "心内科");
        SPHelper.put("queryDoctorState", state);
        SPHelper.put("token", "tok-" + id);
        Constant.id = id;
        Constant.name = "孙医生";
        Constant.departId = "201";
        Constant.departNm = "心内科";
        Constant.queryDoctorState = state;
        // Only state 0 signs into the IM client; the kick-out test relies on a state 2 doctor
        // staying out of it.
        if ("0".equals(state)) {
            LoginNim.loginNim(null, "tok-" + id, false, null);
        }
        return d;
    }

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A fragment counts as shown only if it was added under that tag and is visible; a hidden tab
     * fragment is still found by its tag but gives false.
     */
    private static boolean shown(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The app shows both framework and support AlertDialogs, so the positive button is taken from
     * whichever class the dialog is; any other Dialog class throws ClassCastException here.
     */
    private static void pressPositive(Dialog d) {
        Button ok = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE);
        AppRun.click(ok);
    }

    /**
     * Peeks without consuming the started intent, so a later check can read it again; an intent
     * with no component counts as not started.
     */
    private static boolean latestStarted(Activity a, Class<?> type) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
    }

    @Test
    public void tabsTheMineDotTheMallEventAndLeaving() {
        loggedIn("0");
        MainActivity main = openMain();
        assertTrue(shown(main, "PatientFragment"));
        assertTrue(main.findViewById(R.id.rl_patient).isSelected());
        View dot = main.findViewById(R.id.iv_my_dot);
        // The dot shows on start and becomes INVISIBLE, not GONE, once the mine tab is opened.
        assertEquals(View.VISIBLE, dot.getVisibility());

        AppRun.click(main.findViewById(R.id.rl_mine));
        assertTrue(shown(main, "MineFragment"));
        assertEquals(View.INVISIBLE, dot.getVisibility());

        // "去兑换" in the points history posts this event: the mall tab opens
        EventBus.getDefault().post(new IntegralEvent());
        // The event is handled after post returns, so the clock moves on 100 ms before the tabs
        // are checked.
        AppRun.advance(100);
        assertTrue(shown(main, "ShoppingFragment"));
        assertFalse(shown(main, "MineFragment"));
        assertTrue(main.findViewById(R.id.rl_shopping).isSelected());

        // Back opens a confirm dialog; the screen finishes only when its positive button is
        // pressed.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("确认要离开吗？", message(leave));
        assertFalse(main.isFinishing());
        pressPositive(leave);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenKeepsTheOpenTab() {
        loggedIn("0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.click(controller.get().findViewById(R.id.rl_mine));
        assertTrue(shown(controller.get(), "MineFragment"));
        // a turn of the screen builds the screen again from its saved state
        controller.recreate();
        MainActivity main = controller.get();
        // The restored tab is polled because recreation may settle it only after controller.get
        // returns.
        assertTrue(AppRun.waitFor(() -> shown(main, "MineFragment")));
        assertFalse(shown(main, "PatientFragment"));
        assertTrue(main.findViewById(R.id.rl_mine).isSelected());
    }

    @Test
    public void imKickOutSendsAnApprovedDoctorBackToLogin() {
        // a doctor still under review does not watch the IM state
        loggedIn("2");
        MainActivity reviewing = openMain();
        // KICKOUT is pushed straight into the IM core; a state 2 doctor does not react, so no
        // dialog shows and the screen stays open.
        NimCore.auth().changeStatus(StatusCode.KICKOUT);
        AppRun.advance(100);
        assertFalse(reviewing.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The second doctor overwrites SPHelper and Constant, while the first MainActivity stays
        // open.
        JsonObject d = loggedIn("0");
        MainActivity main = openMain();
        // The kick-out must follow a real LOGINED state, so the test waits for the sign-in started
        // by loggedIn.
        assertTrue(AppRun.waitFor(() -> NimCore.auth().getStatus() == StatusCode.LOGINED));
        NimCore.auth().changeStatus(StatusCode.KICKOUT);
        AppRun.advance(100);
        Dialog kicked = ShadowDialog.getLatestDialog();
        assertTrue(kicked.isShowing());
        assertEquals("被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面进行重新登录操作", message(kicked));
        // Before the dialog is answered, the kick-out has already finished the earlier screen,
        // emptied the saved phone, removed the id key, cleared Constant.id and left the IM client
        // UNLOGIN.
        assertTrue(reviewing.isFinishing());
        assertEquals("", SPHelper.getString(Constant.PHONE, "x"));
        assertEquals("none", SPHelper.getString("id", "none"));
        assertEquals("", Constant.id);
        assertEquals(StatusCode.UNLOGIN, NimCore.auth().getStatus());

        // Only the positive button starts LoginActivity and finishes this screen.
        pressPositive(kicked);
        assertTrue(latestStarted(main, LoginActivity.class));
        assertTrue(main.isFinishing());
        // Only local state is cleared; the doctor row in the store is left as it was.
        assertFalse(d.get("id").getAsString().isEmpty());
    }

    @Test
    public void startCallsUploadTheClientIdLoadServiceAndShowTheRewardPlan() {
        JsonObject d = loggedIn("0");
        // Status 1 with totalUpdate true makes start open RewardActivity and the update dialog;
        // the test later reads totalUpdate from this same object, so the store keeps the inserted
        // instance.
        JsonObject reward = new JsonObject();
        reward.addProperty("doctorId", d.get("id").getAsString());
        reward.addProperty("status", "1");
        reward.addProperty("totalUpdate", true);
        store.insert("rewardStates", reward);
        MainActivity main = openMain();

        // upload_client_id turns true once the push client id is sent, and the server writes
        // clientId and system onto the same doctor object d.
        assertTrue(AppRun.waitFor(() -> (boolean) SPHelper.get("upload_client_id", false)));
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()),
                d.get("clientId").getAsString());
        assertEquals("android", d.get("system").getAsString());

        // userId is filled from the customService table; the next test empties that table and
        // userId stays null.
        assertTrue(AppRun.waitFor(() -> "3001".equals(Constant.userId)));

        assertTrue(AppRun.waitFor(() -> latestStarted(main, RewardActivity.class)));
        // RewardActivity is started with isBtn set to yes.
        assertEquals("yes", shadowOf(main).peekNextStartedActivity().getStringExtra("isBtn"));

        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardUpdateDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("有效期：2024-01-01~2030-12-31无特殊说明默认继续执行",
                ((TextView) update.findViewById(R.id.tv_time)).getText().toString());
        // Tapping bt_ok closes the dialog, and the server then sets totalUpdate to false on the
        // same row.
        AppRun.click(update.findViewById(R.id.bt_ok));
        assertFalse(update.isShowing());
        assertTrue(AppRun.waitFor(() -> !reward.get("totalUpdate").getAsBoolean()));
    }

    @Test
    public void clientIdSentOnceAndNoServiceAccountLogsOut() {
        JsonObject d = loggedIn("0");
        // The client id is marked as already sent, so start skips the upload and clientId never
        // reaches the row.
        SPHelper.put("upload_client_id", true);
        // The table is emptied in place because the server reads this same array; the deep copy is
        // put back in finally, so later tests see the rows even if an assertion fails.
        JsonArray service = store.table("customService");
        JsonArray kept = service.deepCopy();
        while (service.size() > 0) {
            service.remove(0);
        }
        try {
            MainActivity main = openMain();
            // The wait also requires a message view, which only a message dialog such as the
            // data-error alert has.
            assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("获取数据异常", message(dialog));
            pressPositive(dialog);
            assertTrue(latestStarted(main, LoginActivity.class));
            assertTrue(main.isFinishing());
            assertEquals("", SPHelper.getString(Constant.PHONE, "x"));
            assertNull(Constant.userId);
            assertFalse(d.has("clientId"));
        } finally {
            service.addAll(kept);
        }
    }
}
