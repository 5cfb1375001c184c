/*
 * Robolectric tests for a doctor's practice information and certification material. doctor()
 * inserts a new doctor into the Store, copied from an existing record with a new id, phone and
 * name plus any override fields. It also sets the preference and Constant values a logged-in
 * doctor has. The tests open MainActivity, DoctorSettingActivity or DoctorAuthenticationActivity
 * and check the state label, the refusal reason and the submit rules. Image slots are filled by
 * answering the started pick, camera and crop intents by hand and writing a small JPEG wherever an
 * intent asks; submit taps the state button and returns the toast that follows.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DoctorAuthenticationActivity;
import com.torrano.doctor.ui.activity.DoctorSettingActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.torrano.doctor.ui.view.LinePathView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice information, the authentication state, and viewing or resubmitting the material. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAuthTest {
    /**
     * Image URLs for the two ID sides, used as material already uploaded; the tests check that
     * resubmitting keeps them.
     */
    private static final String ID_FRONT = "http://127.0.0.1/files/id-front.png";
    private static final String ID_BACK = "http://127.0.0.1/files/id-back.png";
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
    }

    /** A doctor of our own, logged in as WelcomeActivity leaves it. */
    private JsonObject doctor(String... fields) {
        // Deep-copied so changes to the new doctor leave the source record untouched.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String id = store.nextId();
        d.addProperty("id", id);
        // The phone is 136 followed by the id's last eight digits, zero-padded: id 42 gives
        // 13600000042. The id must parse as a number.
        d.addProperty("phone", "136" + String.format("%08d", Long.parseLong(id) % 100000000L));
        d.addProperty("name", "医生" + id);
        // fields come as key, value pairs that override the copied values; an odd count would read
        // past the end of the array.
        for (int i = 0; i < fields.length; i += 2) {
            d.addProperty(fields[i], fields[i + 1]);
        }
        store.insert("doctors", d);
        SPHelper.put("id", id);
        SPHelper.putString(Constant.PHONE, s(d, "phone"));
        SPHelper.put("type", "1");
        Constant.id = id;
        // The state comes from the copy, so without a state field it is the source doctor's; no
        // refusal remark is preset.
        Constant.queryDoctorState = s(d, "state");
        Constant.stateRemark = "";
        Constant.isLoginNim = true;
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

    private static String submit(Activity a) {
        // Cleared first, so that a null toast means nothing has been shown since the tap.
        ShadowToast.reset();
        AppRun.click(a.findViewById(R.id.rl_state));
        // The wait is not asserted: if no toast comes, null is returned and the caller's equality
        // check fails.
        AppRun.waitFor(() -> toast() != null);
        return toast();
    }

    private static int count(Activity a, int listId) {
        // The adapter must already be set; a null adapter would throw here.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static File image(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is compressed as JPEG and 64 zero bytes are appended; an
            // IOException is rethrown unchecked so the callers need no throws clause.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write(new byte[64]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The crop screen writes its output where it was asked to and returns, as the system would. */
    private static void crop(Activity a) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request must carry an output Uri; the image is written to its path before a
        // plain RESULT_OK is returned.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()));
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Taps a slot, chooses the gallery, picks an image from the cache dir and crops it. */
    private static void fromGallery(Activity a, int slot) {
        AppRun.click(a.findViewById(slot));
        // The slot click shows a chooser dialog; its gallery row starts an ACTION_PICK request.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_picture));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A nanoTime suffix gives each picked file a new name in the cache dir.
        File picked = image(new File(a.getCacheDir(), "picked-" + System.nanoTime() + ".jpg"));
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(a);
    }

    /** Taps a slot, chooses the camera, which writes the photo where it was asked to, then crops. */
    private static void fromCamera(Activity a, int slot) {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        AppRun.click(a.findViewById(slot));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_camera));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult shot = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()));
        // The camera answers with no data intent; the photo exists only at the output path written
        // above.
        sa.receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(a);
    }

    @Test
    public void practiceInformationShowsTheProfileAndTheState() {
        JsonObject d = doctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.click(main.findViewById(R.id.rl_mine));
        assertTrue(AppRun.waitFor(() -> s(d, "name").equals(text(main, R.id.tv_name))));
        // Started intents are popped until none is left, so the next one read is the settings
        // screen opened by the click below.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened by itself
        }
        AppRun.click(main.findViewById(R.id.rl_user_setting));
        DoctorSettingActivity a = AppRun.next(main);
        assertEquals("执业信息", text(a, R.id.tv_base_title));
        assertEquals("已认证", text(a, R.id.tv_authentication));
        // The name is waited for, since it is filled in after the screen opens.
        assertTrue(AppRun.waitFor(() -> s(d, "name").equals(text(a, R.id.tv_name))));
        assertEquals("市第一人民医院", text(a, R.id.tv_hospital));
        assertEquals("心内科", text(a, R.id.tv_depart));
        assertEquals("主任医师", text(a, R.id.tv_title1));

        // The row opens DoctorAuthenticationActivity for a result with request code 1001, the same
        // number the resubmit test later gets as the result code.
        AppRun.click(a.findViewById(R.id.rl_authentication));
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DoctorAuthenticationActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1001, open.requestCode);
    }

    @Test
    public void practiceInformationLabelsEachStateAndShowsRefusals() {
        // State 1 is labelled as failed with the label selected, state 2 as not yet certified and
        // unselected, and an unknown id brings the no-such-doctor toast.
        doctor("state", "1");
        DoctorSettingActivity failed = Robolectric.buildActivity(DoctorSettingActivity.class).setup().get();
        assertEquals("认证失败", text(failed, R.id.tv_authentication));
        assertTrue(failed.findViewById(R.id.tv_authentication).isSelected());

        doctor("state", "2");
        DoctorSettingActivity waiting = Robolectric.buildActivity(DoctorSettingActivity.class).setup().get();
        assertEquals("未认证", text(waiting, R.id.tv_authentication));
        assertFalse(waiting.findViewById(R.id.tv_authentication).isSelected());

        // Only Constant.id is changed, so the screen looks up a doctor the store does not have.
        Constant.id = "no-such-doctor";
        Robolectric.buildActivity(DoctorSettingActivity.class).setup();
        assertTrue(AppRun.waitFor(() -> "医生不存在".equals(toast())));
    }

    @Test
    public void failedDoctorIsToldWhyAndResubmits() {
        JsonObject d = doctor("state", "1", "stateRemark", "证件照片不清晰", "cardFacade", ID_FRONT,
                "cardLdentity", ID_BACK, "signature", "http://127.0.0.1/files/sign.png",
                "titleCertificate", "http://127.0.0.1/files/title.png");
        // Cleared after doctor() set it; MainActivity is then expected to show a dialog that holds
        // the stored refusal remark.
        Constant.queryDoctorState = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("证件照片不清晰"));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start opened by itself
        }
        // The dialog's positive button opens the settings screen, which shows the failed label.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(main)));
        DoctorSettingActivity setting = AppRun.next(main);
        assertEquals("认证失败", text(setting, R.id.tv_authentication));

        AppRun.click(setting.findViewById(R.id.rl_authentication));
        ShadowActivity.IntentForResult open = shadowOf(setting).getNextStartedActivityForResult();
        DoctorAuthenticationActivity a = (DoctorAuthenticationActivity) AppRun.launch(open.intent).get();
        // The authentication screen repeats the refusal reason and offers a resubmit; the stored
        // title certificate appears as one image.
        assertEquals("您的个人信息认证失败,原因：证件照片不清晰", text(a, R.id.tv_text));
        assertEquals("重新提交", text(a, R.id.tv_state));
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_title_certificate) == 1));

        // A physician certificate is added through the gallery, after which submitting succeeds.
        fromGallery(a, R.id.rl_physician);
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_physician) == 1));
        assertEquals("重新提交成功", submit(a));
        // On success the screen closes with result code 1001. The record is expected at state 2,
        // with the ID sides and the title certificate unchanged and the new certificate uploaded
        // under the server's files path.
        assertTrue(a.isFinishing());
        assertEquals(1001, shadowOf(a).getResultCode());
        assertEquals("2", s(d, "state"));
        assertEquals(ID_FRONT, s(d, "cardFacade"));
        assertTrue(s(d, "physicianQualificationCertificate").startsWith(AppRun.server().baseUrl() + "files/"));
        assertEquals("http://127.0.0.1/files/title.png", s(d, "titleCertificate"));

        // Handing that result back makes the settings screen relabel the doctor as not yet
        // certified.
        shadowOf(setting).receiveResult(open.intent, shadowOf(a).getResultCode(), AppRun.parcelled(shadowOf(a).getResultIntent()));
        assertEquals("未认证", text(setting, R.id.tv_authentication));
    }

    @Test
    public void resubmittingChecksTheMaterialInTurn() {
        // Empty ID URLs make the front side the first missing item.
        doctor("state", "1", "cardFacade", "", "cardLdentity", "");
        DoctorAuthenticationActivity empty = Robolectric.buildActivity(DoctorAuthenticationActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> "提交信息".equals(text(empty, R.id.tv_state))));
        assertEquals("请添加身份证正面照", submit(empty));
        fromCamera(empty, R.id.rl_id);
        // The camera image fills the front slot: its image view shows and the add area hides.
        assertTrue(empty.findViewById(R.id.iv_id).getVisibility() == View.VISIBLE);
        assertFalse(empty.findViewById(R.id.rl_id).getVisibility() == View.VISIBLE);
        String said = null;
        // Submits up to five times, stopping at the first toast that asks for the back side; said
        // is then asserted.
        for (int i = 0; i < 5 && !"请添加身份证反面照".equals(said); i++) {
            said = submit(empty);
        }
        assertEquals("请添加身份证反面照", said);

        doctor("state", "1", "cardFacade", ID_FRONT, "cardLdentity", ID_BACK);
        DoctorAuthenticationActivity noPapers = Robolectric.buildActivity(DoctorAuthenticationActivity.class).setup().get();
        // iv_id shows from the start; rl_id2 goes once the saved ID sides have come
        assertTrue(AppRun.waitFor(() -> noPapers.findViewById(R.id.rl_id2).getVisibility() == View.GONE));
        // With both ID sides present but no certificate, the next rule asks for at least one
        // certificate.
        assertEquals("证件资料至少上传一张", submit(noPapers));

        // A stored license meets the certificate rule, so the signature is checked next, then the
        // agreement box.
        JsonObject d = doctor("state", "1", "cardFacade", ID_FRONT, "cardLdentity", ID_BACK,
                "doctorLicense", "http://127.0.0.1/files/license.png");
        DoctorAuthenticationActivity a = Robolectric.buildActivity(DoctorAuthenticationActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_employee_card) == 1));
        assertEquals("请添加签名", submit(a));
        LinePathView pad = a.findViewById(R.id.pv_name);
        long t = SystemClock.uptimeMillis();
        // A short stroke is drawn straight onto the pad; the later success shows it is taken as a
        // signature.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 30, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 25, 0));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(false);
        assertEquals("请勾选合同协议", submit(a));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("重新提交成功", submit(a));
        // The drawn signature is uploaded under the server's files path, and the stored license
        // URL is kept.
        assertTrue(s(d, "signature").startsWith(AppRun.server().baseUrl() + "files/"));
        assertEquals("http://127.0.0.1/files/license.png", s(d, "doctorLicense"));
    }

    @Test
    public void certifiedDoctorOnlyViewsTheMaterial() {
        JsonObject d = doctor("state", "0", "cardFacade", ID_FRONT, "cardLdentity", ID_BACK,
                "physicianQualificationCertificate", "http://127.0.0.1/files/p1.png",
                "physicianQualificationCertificate3", "http://127.0.0.1/files/p3.png");
        DoctorAuthenticationActivity a = Robolectric.buildActivity(DoctorAuthenticationActivity.class).setup().get();
        // State 0 with two physician images; the screen is only for viewing.
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_physician) == 2));
        assertEquals("个人信息已经认证 \n有需要修改请联系客服", text(a, R.id.tv_state));
        assertFalse(a.findViewById(R.id.rv_title_certificate).getVisibility() == View.VISIBLE);
        ShadowToast.reset();
        // Neither the submit button nor an image slot reacts: no toast, no pick request, and the
        // state stays 0.
        AppRun.click(a.findViewById(R.id.rl_state));
        AppRun.click(a.findViewById(R.id.rl_physician));
        assertNull(toast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("0", s(d, "state"));

        // The hint opens the large-image viewer with the paths of the two physician images.
        AppRun.click(a.findViewById(R.id.tv_hint));
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("paths").size());
    }
}
