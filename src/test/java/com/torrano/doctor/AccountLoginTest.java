/*
 * Drives LoginActivity under Robolectric against the server that AppRun starts. It checks SMS-code
 * login, the refusals the screen shows, where each doctor state leads, and the agreement page.
 * doctor() seeds a doctors row in that server's Store. sendCode taps the code button and reads the
 * code the server recorded, and logIn types a code and taps login. Outcomes are read from the next
 * started activity, toasts, dialogs, SPHelper and Constant, polling with AppRun.waitFor wherever
 * the app replies asynchronously.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DoctorAgreementActivity;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.RegisterAuthenticationActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with an SMS code, and read the user agreement from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Before
    public void setUp() {
        // Runs before every test; all helpers below reach the server and its store through
        // AppRun.server().
        AppRun.start();
    }

    /** A doctor of this test's own, with a phone no other test uses. */
    private static JsonObject doctor(String state) {
        Store store = AppRun.server().store();
        String id = store.nextId();
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        // The phone is 136 followed by the id modulo 10^8, zero-padded to eight digits: id 42
        // gives 13600000042. nextId must return a decimal string or parseLong throws, and ids that
        // differ by 10^8 would share a phone.
        d.addProperty("phone", "136" + String.format("%08d", Long.parseLong(id) % 100000000L));
        d.addProperty("name", "吴医生");
        d.addProperty("token", "tok-" + id);
        d.addProperty("state", state);
        d.addProperty("teamId", "0");
        d.addProperty("signature", "");
        d.addProperty("prescriptionAuth", "0");
        d.addProperty("type", "1");
        d.addProperty("secondDepartId", "201");
        d.addProperty("secondDepartNm", "心内科");
        // The row goes into the store before any code is sent, so the phone already belongs to a
        // doctor in the given state when the test logs in.
        store.insert("doctors", d);
        return d;
    }

    private static String phone(JsonObject d) {
        return d.get("phone").getAsString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void expectToast(String text, Runnable action) {
        // Cleared first so a toast left by an earlier step cannot satisfy the wait; if the wait
        // times out, the message shows the expected and the latest text.
        ShadowToast.reset();
        action.run();
        assertTrue(text + " <> " + ShadowToast.getTextOfLatestToast(),
                AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps "获取验证码" and returns the code the stand-in sent. */
    private static String sendCode(Activity login, String phone) {
        type(login, R.id.edt_user_phone, phone);
        // Read before the tap, so the wait below ends only when a new code is recorded, not on an
        // earlier code for the same phone; before is null for a phone never sent to.
        String before = AppRun.server().store().lastCode(phone);
        TextView tvCode = login.findViewById(R.id.tv_code);
        AppRun.click(tvCode);
        // The wait also requires the button text to end in the countdown suffix, so the screen has
        // accepted the send and started counting.
        assertTrue(AppRun.waitFor(() -> AppRun.server().store().lastCode(phone) != null
                && !AppRun.server().store().lastCode(phone).equals(before)
                && tvCode.getText().toString().endsWith("S重新获取")));
        return AppRun.server().store().lastCode(phone);
    }

    private static void logIn(Activity login, String code) {
        // Does not wait for the reply; each caller checks the outcome itself.
        type(login, R.id.edt_code, code);
        AppRun.click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void logsInWithTheSmsCode() {
        JsonObject d = doctor("0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, sendCode(login, phone(d)));
        // The login reply arrives asynchronously, so hasNext is polled before next reads the
        // started screen.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(login)));
        assertTrue(AppRun.next(login) instanceof MainActivity);
        assertTrue(login.isFinishing());
        // A successful login saves the phone and the doctor id in SPHelper and the name in
        // Constant.
        assertEquals(phone(d), SPHelper.getString(Constant.PHONE, ""));
        assertEquals(d.get("id").getAsString(), SPHelper.getString("id", ""));
        assertEquals("吴医生", Constant.name);
        // The IM sign-in that follows login reaches LOGINED only later, hence the wait.
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
    }

    @Test
    public void refusalsAndTheStatesALoginLeadsTo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits are refused on the phone itself with the wrong-number toast, before any
        // code is requested.
        type(login, R.id.edt_user_phone, "1380000");
        expectToast("请填写正确的手机号码", () -> AppRun.click(login.findViewById(R.id.tv_code)));

        // a wrong code and an unknown phone: the server's message, and the button works again
        JsonObject d = doctor("0");
        // A real code is sent first so the wrong code 000000 is checked against an issued one.
        sendCode(login, phone(d));
        expectToast("验证码错误", () -> logIn(login, "000000"));
        // An unregistered number still gets a code; logging in with it gives the not-registered
        // toast and starts no screen.
        String unknown = "13599990001";
        String code = sendCode(login, unknown);
        expectToast("该手机号未注册", () -> logIn(login, code));
        assertFalse(AppRun.hasNext(login));

        // tv_voice_code only tells the user a call will come
        AppRun.click(login.findViewById(R.id.tv_voice_code));
        // The voice-code button only shows a dialog, whose text sits in the standard
        // android.R.id.message view.
        Dialog voice = ShadowDialog.getLatestDialog();
        assertEquals("之后将会已电话形式告知验证码，请注意稍后来电",
                ((TextView) voice.findViewById(android.R.id.message)).getText().toString());

        // a doctor still registering goes on to the registration wizard
        JsonObject registering = doctor("3");
        // A doctor in state 3 is sent to RegisterAuthenticationActivity instead of MainActivity.
        logIn(login, sendCode(login, phone(registering)));
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(login)));
        assertTrue(AppRun.next(login) instanceof RegisterAuthenticationActivity);

        // a saved phone logs in at once
        SPHelper.putString(Constant.PHONE, phone(d));
        // With a phone already saved in SPHelper, a new LoginActivity starts MainActivity with no
        // typing or tapping.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(again)));
        assertTrue(AppRun.next(again) instanceof MainActivity);
    }

    @Test
    public void showsTheUserAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.click(login.findViewById(R.id.tv_doctor_agreement));
        Activity agreement = AppRun.next(login);
        assertTrue(agreement instanceof DoctorAgreementActivity);
        assertTrue(AppRun.texts(agreement).contains("益好医生端用户协议"));
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        // The expected URL is the server base URL, the protocol path, and the device UUID from
        // Util passed as mac.
        assertEquals(AppRun.server().baseUrl() + "doctorapp/userProtocol/index?mac=" + Util.getUUID(), url);
        // what that address shows
        String page = read(url);
        assertTrue(page, page.contains("益好医生端用户协议") && page.contains("妥善保管账号"));
    }

    /**
     * Reads the whole response into memory and decodes it as UTF-8; try-with-resources closes the
     * stream even when reading fails.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096 bytes at a time; read returns -1 at end of stream, and the > 0 test also
            // ends the loop on a zero-length read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
