/*
 * Robolectric tests of the doctor app's system-settings screens, run against the Store that
 * AppRun.start() hands back in setUp before every test. Each test first calls doctor(), which
 * copies seeded doctor 1001 into a new record with its own id, phone and name, and writes that
 * identity into SPHelper and Constant so the screens act as if that doctor were logged in. The
 * tests click views, wait for toasts or label text through AppRun.waitFor, and then check the UI,
 * the NIM login status and the Store rows the app wrote.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.local.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DoctorAgreementActivity;
import com.torrano.doctor.ui.activity.FeedbackActivity;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.ReplacePhoneActivity;
import com.torrano.doctor.ui.activity.SystemActivity;
import com.torrano.doctor.ui.activity.VersionActivity;
import com.torrano.doctor.utils.Constant;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System settings: the cache, about, logging out, changing the phone number, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSystemTest {
    /**
     * Tests seed rows into this Store and then read back what the app wrote to it, such as
     * feedbacks, SMS codes and doctor fields.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
    }

    /**
     * Takes the Store's next id modulo 10^8, pads it to eight digits and prepends "135". For
     * example, id "1042" gives "13500001042", an 11-digit number. Long.parseLong throws if
     * nextId() is not a decimal string.
     */
    private String freePhone() {
        return "135" + String.format("%08d", Long.parseLong(store.nextId()) % 100000000L);
    }

    /** A doctor of our own, logged in as WelcomeActivity leaves it. */
    private JsonObject doctor() {
        // deepCopy lets the new record change id, phone and name without touching the seeded row
        // 1001. The token is copied unchanged, so the new doctor uses doctor 1001's token for NIM.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String id = store.nextId();
        d.addProperty("id", id);
        d.addProperty("phone", freePhone());
        d.addProperty("name", "医生" + id);
        store.insert("doctors", d);
        // The identity goes both into preferences and into the static Constant fields, so screens
        // that read either place see the same doctor.
        SPHelper.put("id", id);
        SPHelper.putString(Constant.PHONE, s(d, "phone"));
        SPHelper.put("name", s(d, "name"));
        SPHelper.put("type", "1");
        SPHelper.put("token", s(d, "token"));
        Constant.id = id;
        Constant.name = s(d, "name");
        Constant.queryDoctorState = "0";
        // The phone-change test reads the new number straight from this returned object, so it
        // expects the Store to update the inserted instance in place.
        return d;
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

    /**
     * The toast is reset first so the wait cannot be satisfied by an older toast. The result of
     * waitFor is ignored: if no toast appears, this returns null and the caller's assertEquals
     * fails.
     */
    private static String tap(Activity a, int id) {
        ShadowToast.reset();
        AppRun.click(a.findViewById(id));
        AppRun.waitFor(() -> toast() != null);
        return toast();
    }

    /**
     * tv_base_right is the title bar's right-hand action, which the phone-change and feedback
     * screens use as their submit button.
     */
    private static String done(Activity a) {
        return tap(a, R.id.tv_base_right);
    }

    /**
     * Writes a zero-filled file of the given size into NIM's cache directory for that type. The
     * nanoTime suffix keeps repeated calls from overwriting each other. An IOException is rethrown
     * unchecked so the test stops at seeding.
     */
    private static void cacheFile(DirCacheFileType type, int bytes) {
        try (FileOutputStream out = new FileOutputStream(new File(NimCore.cacheDir(type), "f" + System.nanoTime()))) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast throws. The method waits until the
     * dialog closes, so later assertions see the effects of the confirmed action.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void systemSettingsClearTheCacheShowAboutAndLogOut() {
        // 1 MiB of images plus 0.5 MiB of audio gives 1.5 MiB, which the settings screen must show
        // as "1.5M".
        JsonObject d = doctor();
        cacheFile(DirCacheFileType.IMAGE, 1024 * 1024);
        cacheFile(DirCacheFileType.AUDIO, 512 * 1024);
        // Logging into NIM here lets the end of the test prove that logging out leaves the LOGINED
        // state.
        LoginNim.loginNim(null, s(d, "token"), false, null);
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_mine));
        AppRun.waitFor(() -> s(d, "name").equals(text(main, R.id.tv_name)));
        // Drains every intent MainActivity started on its own, so the next started activity read
        // from main is the one opened by the system entry.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened by itself
        }
        AppRun.click(main.findViewById(R.id.tv_system));
        SystemActivity a = AppRun.next(main);
        assertTrue(AppRun.waitFor(() -> "1.5M".equals(text(a, R.id.tv_size_dirc_cache))));

        // Confirming the clear dialog must toast success, reset the label to "0.00M" and empty the
        // image cache directory. A second tap then only toasts that there is no cache to clear.
        AppRun.click(a.findViewById(R.id.rl_del));
        confirm();
        assertTrue(AppRun.waitFor(() -> "清除成功".equals(toast())));
        assertEquals("0.00M", text(a, R.id.tv_size_dirc_cache));
        assertEquals(0, NimCore.cacheDir(DirCacheFileType.IMAGE).list().length);
        assertEquals("当前没有缓存无需清除", tap(a, R.id.rl_del));

        // The about screen's version label starts with its fixed prefix, and its agreement link
        // starts DoctorAgreementActivity.
        AppRun.click(a.findViewById(R.id.rl_version));
        VersionActivity version = AppRun.next(a);
        assertTrue(text(version, R.id.tv_version).startsWith("当前版本号："));
        AppRun.click(version.findViewById(R.id.tv_doctor_agreement));
        assertEquals(DoctorAgreementActivity.class.getName(),
                shadowOf(version).getNextStartedActivity().getComponent().getClassName());

        // Logging out starts LoginActivity and finishes both screens. It blanks the saved phone
        // and Constant.id, removes id and team_id from preferences, and leaves the NIM LOGINED
        // state.
        AppRun.click(a.findViewById(R.id.btn_out));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("", SPHelper.getString(Constant.PHONE, null));
        assertFalse(SPHelper.contain("id"));
        assertFalse(SPHelper.contain("team_id"));
        assertEquals("", Constant.id);
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() != StatusCode.LOGINED));
    }

    @Test
    public void phoneNumberIsChangedWithAnSmsCodeAndUsedForTheNextStart() {
        // Requesting a code starts a disabled "60S" countdown on the button. The code the app sent
        // is then read from the Store and submitted. After that, the doctor record must hold the
        // new number, and a restart must still land on MainActivity.
        JsonObject d = doctor();
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        AppRun.click(system.findViewById(R.id.rl_phone));
        ReplacePhoneActivity a = AppRun.next(system);
        String phone = freePhone();
        ((EditText) a.findViewById(R.id.edt_user_phone)).setText(phone);
        AppRun.click(a.findViewById(R.id.tv_code));
        assertEquals("60S后重新获取", text(a, R.id.tv_code));
        assertFalse(a.findViewById(R.id.tv_code).isEnabled());
        assertTrue(AppRun.waitFor(() -> store.lastCode(phone) != null));
        ((EditText) a.findViewById(R.id.edt_code)).setText(store.lastCode(phone));
        assertEquals("设置成功", done(a));
        assertTrue(a.isFinishing());
        assertEquals(phone, s(d, "phone"));

        // the next start logs in with the number now on the account
        assertTrue(AppRun.welcome(null) instanceof MainActivity);
    }

    @Test
    public void phoneNumberChecksTheNumberTheCodeAndTheServersAnswer() {
        // "1350000000" has ten digits, so both the code button and submit reject it. The unchanged
        // button label shows that no countdown started.
        JsonObject d = doctor();
        ReplacePhoneActivity a = Robolectric.buildActivity(ReplacePhoneActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.edt_user_phone);
        EditText code = a.findViewById(R.id.edt_code);
        phone.setText("1350000000");
        assertEquals("手机格式不正确", tap(a, R.id.tv_code));
        assertEquals("获取验证码", text(a, R.id.tv_code));
        assertEquals("手机格式不正确", done(a));

        // This number belongs to seeded doctor 1001, so it counts as already in use.
        String taken = "13800000001";
        phone.setText(taken);
        assertEquals("请输入验证码", done(a));
        AppRun.click(a.findViewById(R.id.tv_code));
        AppRun.waitFor(() -> store.lastCode(taken) != null);
        // Picks a code that is sure to differ from the one sent: "111111" when the sent code is
        // "000000", otherwise "000000".
        code.setText("000000".equals(store.lastCode(taken)) ? "111111" : "000000");
        assertEquals("验证码错误", done(a));
        // The correct code still fails because the number is taken. The screen stays open and the
        // doctor's phone stays unchanged.
        code.setText(store.lastCode(taken));
        assertEquals("该手机号已被使用", done(a));
        assertFalse(a.isFinishing());
        assertFalse(taken.equals(s(d, "phone")));

        // Moving the clock 61 s, past the 60 s countdown, must restore the button's label and
        // enable it.
        AppRun.advance(61000);
        assertEquals("获取验证码", text(a, R.id.tv_code));
        assertTrue(a.findViewById(R.id.tv_code).isEnabled());
    }

    @Test
    public void feedbackIsSentWithTheDoctorsContact() {
        // Submitting checks the content first and then the contact. A success stores exactly one
        // feedbacks row for this doctor, holding the content, the phone, a fixed title and system
        // "doctor", and closes the screen without starting another.
        JsonObject d = doctor();
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        AppRun.click(system.findViewById(R.id.rl_feedback));
        FeedbackActivity a = AppRun.next(system);
        assertEquals("内容不能为空", done(a));
        ((EditText) a.findViewById(R.id.edt_feedback)).setText("处方页面加载有点慢");
        assertEquals("联系方式不能为空", done(a));
        ((EditText) a.findViewById(R.id.edt_user_phone)).setText("13512345678");
        assertEquals("反馈成功感谢您的支持", done(a));
        assertTrue(a.isFinishing());
        List<JsonObject> sent = store.where("feedbacks", "doctorId", s(d, "id"));
        assertEquals(1, sent.size());
        assertEquals("处方页面加载有点慢", s(sent.get(0), "content"));
        assertEquals("13512345678", s(sent.get(0), "phone"));
        assertEquals("意见反馈", s(sent.get(0), "title"));
        assertEquals("doctor", s(sent.get(0), "system"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
