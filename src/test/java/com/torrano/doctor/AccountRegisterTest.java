/*
 * Drives registration from LoginActivity's register link through RegisterActivity against AppRun's
 * server. openRegister reaches the screen, newPhone picks an unused number, sendCode taps the code
 * button and reads the code the server recorded, and register types a code and taps register.
 * Outcomes are read from toasts, the new doctors row, SPHelper, Constant and the started activity.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.LoginActivity;
import com.torrano.doctor.ui.activity.RegisterActivity;
import com.torrano.doctor.ui.activity.RegisterAuthenticationActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register an account: from the login screen to the registration wizard. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {
    @Before
    public void setUp() {
        AppRun.start();
    }

    /** A phone no doctor has yet. */
    private static String newPhone() {
        // Each call uses up a new id, so each phone is new: id 7 gives 13500000007. No row is
        // inserted for it.
        return "135" + String.format("%08d", Long.parseLong(AppRun.server().store().nextId()) % 100000000L);
    }

    private static RegisterActivity openRegister() {
        // The register link finishes the login screen and starts RegisterActivity, which
        // AppRun.next returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.click(login.findViewById(R.id.tv_register));
        assertTrue(login.isFinishing());
        return AppRun.next(login);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String sendCode(Activity a, String phone) {
        // On this screen the phone is typed into edt_user_name.
        type(a, R.id.edt_user_name, phone);
        // Read before the tap, so only a newly recorded code ends the wait; it is null for a phone
        // never sent to.
        String before = AppRun.server().store().lastCode(phone);
        TextView tvCode = a.findViewById(R.id.tv_code);
        AppRun.click(tvCode);
        assertTrue(AppRun.waitFor(() -> AppRun.server().store().lastCode(phone) != null
                && !AppRun.server().store().lastCode(phone).equals(before)
                && tvCode.getText().toString().endsWith("S重新获取")));
        return AppRun.server().store().lastCode(phone);
    }

    private static void register(Activity a, String code) {
        // The code goes into edt_pwd; the outcome is left to the caller.
        type(a, R.id.edt_pwd, code);
        AppRun.click(a.findViewById(R.id.btn_register));
    }

    private static void expectToast(String text, Runnable action) {
        ShadowToast.reset();
        action.run();
        assertTrue(text + " <> " + ShadowToast.getTextOfLatestToast(),
                AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void registersAndOpensTheWizard() {
        RegisterActivity a = openRegister();
        String phone = newPhone();
        String code = sendCode(a, phone);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        register(a, code);
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));

        // Registration inserts the doctor with state 3; its id is saved in Constant and SPHelper
        // and passed to the wizard as doctorId.
        JsonObject d = AppRun.server().store().find("doctors", "phone", phone);
        assertNotNull(d);
        assertEquals("3", d.get("state").getAsString());
        assertEquals(d.get("id").getAsString(), Constant.id);
        assertEquals(Constant.id, SPHelper.getString("id", ""));
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertEquals(Constant.id, next.getStringExtra("doctorId"));
        assertTrue(AppRun.next(a) instanceof RegisterAuthenticationActivity);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesWithoutAgreementOrCodeAndATakenPhone() {
        RegisterActivity a = openRegister();
        String phone = newPhone();
        String code = sendCode(a, phone);
        // The agreement checkbox starts unchecked, so even a valid code is refused with the
        // agreement toast.
        expectToast("需要同意益好医生端用户协议才可注册", () -> register(a, code));

        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        // The wrong code is 000000 unless that is the issued code, then 000001, so it never
        // matches.
        expectToast("验证码错误", () -> register(a, code.equals("000000") ? "000001" : "000000"));

        Store store = AppRun.server().store();
        // A state 0 row with a fresh phone makes that number taken; a code is still sent for it,
        // and registering gives the already-registered toast.
        JsonObject taken = new JsonObject();
        taken.addProperty("id", store.nextId());
        taken.addProperty("phone", newPhone());
        taken.addProperty("state", "0");
        store.insert("doctors", taken);
        String takenCode = sendCode(a, taken.get("phone").getAsString());
        expectToast("该手机号已注册", () -> register(a, takenCode));
        assertFalse(AppRun.hasNext(a));

        // the review account registers with its fixed code, no code sent
        type(a, R.id.edt_user_name, "13000000000");
        // 111111 is accepted for 13000000000 without sendCode, and the new row's id becomes
        // Constant.id.
        register(a, "111111");
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        assertEquals(store.find("doctors", "phone", "13000000000").get("id").getAsString(), Constant.id);
        assertTrue(AppRun.next(a) instanceof RegisterAuthenticationActivity);
    }
}
