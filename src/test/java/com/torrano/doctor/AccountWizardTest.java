/*
 * Drives the registration wizard's pages from a freshly inserted doctor record up to submit, under
 * Robolectric, against the backend store that AppRun starts. Each test calls openWizard first,
 * which sets the shared store, doctor and Constant.id state that later steps read. Pickers are
 * handled in two ways. Either the test answers a for-result request itself with a canned intent,
 * or it launches the picker screen, drives it, and passes the picker's finished result back
 * through giveBack. After submit, the tests check the doctor record with saved(), uploaded files
 * with file(), and the wizard's private fields with kept().
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DepartSearchActivity;
import com.torrano.doctor.ui.activity.DepartmentChoiceActivity;
import com.torrano.doctor.ui.activity.DoctorAuthenticationImgActivity;
import com.torrano.doctor.ui.activity.HospitalByNameActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.RegisterAuthenticationActivity;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.torrano.doctor.ui.dialog.UpSuccessDialog;
import com.torrano.doctor.ui.view.LinePathView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration wizard: practice information, credentials and signature, introduction and submit. */
@RunWith(RobolectricTestRunner.class)
public class AccountWizardTest {
    /**
     * Assigned again before every test, so no test sees a store handle from an earlier one.
     */
    private Store store;
    /**
     * The record openWizard inserted for the current test; saved() reads it, and it is null until
     * openWizard runs.
     */
    private JsonObject doctor;

    @Before
    public void setUp() {
        // AppRun.start first cancels any request an earlier test left in flight and grants every
        // permission the app asks for. Answers from an earlier test therefore cannot reach this
        // test's screens.
        store = AppRun.start().store();
    }

    /** A doctor just registered (state 3), as RegisterActivity leaves it, and the wizard it opens. */
    private RegisterAuthenticationActivity openWizard() {
        String id = store.nextId();
        doctor = new JsonObject();
        doctor.addProperty("id", id);
        // The phone is "134" plus the id's last eight digits, zero-padded; for example id 57 gives
        // "13400000057". The id must be numeric, or Long.parseLong throws NumberFormatException.
        doctor.addProperty("phone", "134" + String.format("%08d", Long.parseLong(id) % 100000000L));
        doctor.addProperty("name", "");
        doctor.addProperty("token", "tok-" + id);
        doctor.addProperty("state", "3");
        store.insert("doctors", doctor);
        // The wizard's requests take the doctor from Constant.id, which is why the refused-save
        // test can provoke an unknown-doctor answer just by replacing this value.
        Constant.id = id;
        SPHelper.put("id", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAuthenticationActivity.class)
                .putExtra("doctorId", id);
        // setup() takes the activity through create, start and resume, so its views exist and page
        // 0 is showing when this returns.
        return Robolectric.buildActivity(RegisterAuthenticationActivity.class, intent).setup().get();
    }

    private String saved(String key) {
        // Returns null for an absent key, so assertEquals fails with a readable message and file()
        // fails on its null check.
        return doctor.has(key) ? doctor.get(key).getAsString() : null;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void expectToast(String text, Runnable action) {
        // Clearing the toast record first stops a toast from an earlier step from satisfying this
        // check.
        ShadowToast.reset();
        action.run();
        // Polls the main looper for up to 30 s, because the toast may only appear once a network
        // answer arrives. On failure the message shows expected <> actual.
        assertTrue(text + " <> " + ShadowToast.getTextOfLatestToast(),
                AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The screen the activity last asked for a result from (taken off both started lists). */
    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // Consumes the request from the for-result queue; the assertion fails when the action
        // started nothing for a result.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(started != null);
        // The same start is also recorded in the plain started queue, so it is taken off there
        // too; otherwise a later hasNext or next would see it again.
        shadowOf(a).getNextStartedActivity();
        return started;
    }

    private static ShadowActivity.IntentForResult tapForResult(Activity a, int id) {
        AppRun.click(a.findViewById(id));
        return nextForResult(a);
    }

    /** Hands a finished picker's result back to the screen that asked for it. */
    private static void giveBack(Activity caller, ShadowActivity.IntentForResult request, Activity picker) {
        // The picker must have finished itself. The result is delivered against the request's own
        // intent so that its request code matches.
        assertTrue(picker.isFinishing());
        // The result intent goes through a parcel round trip, as it would between screens on a
        // device; a null result stays null.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(),
                AppRun.parcelled(shadowOf(picker).getResultIntent()));
    }

    private static int count(RecyclerView rv) {
        // Returns 0 while no adapter is set, so waitFor can poll this before the list has loaded.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void clickRow(RecyclerView rv, int position) {
        // Without an exact measure and layout the list binds no view holders,
        // findViewHolderForAdapterPosition returns null, and the click throws. Rows lying beyond
        // the 4000 px height stay unbound in the same way.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        AppRun.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void pressPositive() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be either the framework AlertDialog or the support one; any other
        // dialog type throws ClassCastException here.
        Button ok = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE);
        AppRun.click(ok);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A value the wizard keeps once an upload has answered. */
    private static Object kept(RegisterAuthenticationActivity a, String name) {
        try {
            // Reads a private field by name; a field that does not exist turns into
            // IllegalStateException. Tests poll these fields until they become non-null, which
            // tells them an upload has been answered.
            Field f = RegisterAuthenticationActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] writeImage(File file, int width) throws IOException {
        file.getParentFile().mkdirs();
        // Writes a plain black JPEG, width by 30 px. The widths used are 48 for the crop, 64 for
        // the gallery and 80 for the camera. Because the bytes differ, the final byte comparisons
        // show that the cropped file, not the source picture, was the one uploaded.
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Files.readAllBytes(file.toPath());
    }

    /** The cropper writes the picture where the app asked and answers OK. */
    private static byte[] crop(Activity a) throws IOException {
        ShadowActivity.IntentForResult crop = nextForResult(a);
        // After any pick, the app must ask for a crop with request code 3.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(3, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped picture is written to the path the app named in EXTRA_OUTPUT, and the reply
        // intent is empty. The app therefore has to read the file from that path.
        byte[] bytes = writeImage(new File(out.getPath()), 48);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return bytes;
    }

    /** Opens the photo chooser from a row and takes a picture from the gallery. */
    private static byte[] fromGallery(Activity a, int row) throws IOException {
        AppRun.click(a.findViewById(row));
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Choosing the gallery must close the chooser dialog before the pick request starts.
        AppRun.click(chooser.findViewById(R.id.rl_picture));
        assertFalse(chooser.isShowing());
        ShadowActivity.IntentForResult pick = nextForResult(a);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // nanoTime keeps the file name distinct when one test picks several pictures.
        File chosen = new File(a.getCacheDir(), "gallery-" + System.nanoTime() + ".jpg");
        writeImage(chosen, 64);
        // The pick answers with the file's Uri as its data, which the app then sends on to the
        // crop step.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        return crop(a);
    }

    /** Opens the photo chooser from a row and takes a picture with the camera. */
    private static byte[] withCamera(Activity a, int row) throws IOException {
        // Registers MediaScanner under MediaStore's authority before the camera path runs.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        AppRun.click(a.findViewById(row));
        Dialog chooser = ShadowDialog.getLatestDialog();
        AppRun.click(chooser.findViewById(R.id.rl_camera));
        assertFalse(chooser.isShowing());
        ShadowActivity.IntentForResult shot = nextForResult(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(out.getPath()), 80);
        // The capture answers with null data, so the app must take the photo from the EXTRA_OUTPUT
        // location it gave.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return crop(a);
    }

    /** Page 0 filled the way its pickers answer, then on to page 1. */
    private static void fillPracticePage(RegisterAuthenticationActivity a) {
        ShadowActivity.IntentForResult hospital = tapForResult(a, R.id.rl_hospita);
        // Results are handed back with code 1001 instead of RESULT_OK, which is the code the
        // wizard's handlers accept. The hospital name given here is the one the introduction test
        // later finds saved.
        shadowOf(a).receiveResult(hospital.intent, 1001,
                new Intent().putExtra("id", "102").putExtra("name", "市第二人民医院"));
        ShadowActivity.IntentForResult depart = tapForResult(a, R.id.rl_depart);
        shadowOf(a).receiveResult(depart.intent, 1001, new Intent().putExtra("departId", "20")
                .putExtra("departNm", "内科").putExtra("secondDepartId", "202").putExtra("secondDepartNm", "内分泌科"));
        // The title and name listeners are called directly, skipping their dialogs.
        a.onTitleClick("副主任医师");
        a.onYesClick("赵医生");
        AppRun.click(a.findViewById(R.id.rl_next));
        assertEquals("认证资料", title(a));
    }

    private static void sign(Activity a) {
        LinePathView pad = a.findViewById(R.id.pv_name);
        // Running the looper for 100 ms lets the pad be laid out; with a zero size the stroke
        // would land outside it.
        AppRun.advance(100);
        assertTrue(pad.getWidth() > 0 && pad.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // Four points give DOWN, MOVE, MOVE, UP. Each is 20 ms after the previous one, so the
        // stroke runs from t to t + 60.
        float[][] stroke = {{10, 10}, {40, 30}, {80, 20}, {120, 40}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, stroke[i][0], stroke[i][1], 0));
        }
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Label texts in child order, which is the order in which the tags were added.
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        return out;
    }

    private UpSuccessDialog submitted() {
        // Waits because the success dialog only appears after the server has answered the submit.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpSuccessDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (UpSuccessDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void practicePagePicksHospitalDepartmentTitleAndName() {
        RegisterAuthenticationActivity a = openWizard();
        assertEquals("执业信息", title(a));
        // Pressing Next with no hospital chosen must raise the toast and stay on page 0.
        expectToast("请选择您所在的医院", () -> AppRun.click(a.findViewById(R.id.rl_next)));

        ShadowActivity.IntentForResult hospitalAsk = tapForResult(a, R.id.rl_hospita);
        // The hospital picker is opened with type "1".
        assertEquals("1", hospitalAsk.intent.getStringExtra("type"));
        HospitalByNameActivity hospitals = (HospitalByNameActivity) AppRun.launch(hospitalAsk.intent).get();
        type(hospitals, R.id.et_sercah, "第一");
        AppRun.click(hospitals.findViewById(R.id.rl_sercah));
        RecyclerView found = hospitals.findViewById(R.id.rv_hospital_list);
        // The search results arrive over the network, so this polls until exactly one row is
        // shown.
        assertTrue(AppRun.waitFor(() -> count(found) == 1));
        clickRow(found, 0);
        assertEquals("您是否确认选择\n市第一人民医院", message());
        pressPositive();
        giveBack(a, hospitalAsk, hospitals);
        assertEquals("市第一人民医院", text(a, R.id.tv_hospita));

        ShadowActivity.IntentForResult departAsk = tapForResult(a, R.id.rl_depart);
        DepartmentChoiceActivity departs = (DepartmentChoiceActivity) AppRun.launch(departAsk.intent).get();
        RecyclerView left = departs.findViewById(R.id.rv_big_department);
        RecyclerView right = departs.findViewById(R.id.rv_department);
        // Both department lists load asynchronously. Tapping left row 1 must narrow the right list
        // from 3 rows to 2.
        assertTrue(AppRun.waitFor(() -> count(left) == 3 && count(right) == 3));
        clickRow(left, 1);
        assertEquals(2, count(right));
        clickRow(right, 1);
        assertEquals("您是否确认选择\n骨科", message());
        pressPositive();
        giveBack(a, departAsk, departs);
        assertEquals("骨科", text(a, R.id.tv_depart));

        AppRun.click(a.findViewById(R.id.rl_title));
        Dialog titles = ShadowDialog.getLatestDialog();
        RecyclerView titleList = titles.findViewById(R.id.rv_title);
        // The title dialog's list loads six rows; tapping row 2 picks a title and closes the
        // dialog.
        assertTrue(AppRun.waitFor(() -> count(titleList) == 6));
        clickRow(titleList, 2);
        assertFalse(titles.isShowing());
        assertEquals("主治医师", text(a, R.id.tv_title1));

        AppRun.click(a.findViewById(R.id.rl_name));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_grouping)).setText("王医生");
        AppRun.click(name.findViewById(R.id.btn_grouping));
        assertEquals("王医生", text(a, R.id.tv_name));

        AppRun.click(a.findViewById(R.id.rl_next));
        assertEquals("认证资料", title(a));
        // skip the rest and submit: what page 0 picked is what the server keeps
        AppRun.click(a.findViewById(R.id.rl_skip));
        assertEquals("个人介绍", title(a));
        AppRun.click(a.findViewById(R.id.rl_skip1));
        submitted();
        // Ids such as 101, 30 and 302 come from the server's data and appear nowhere on screen, so
        // this shows the picker's ids travelled through to the saved record.
        assertEquals("101", saved("hospitalId"));
        assertEquals("市第一人民医院", saved("hosptialNm"));
        assertEquals("30", saved("departId"));
        assertEquals("外科", saved("departNm"));
        assertEquals("302", saved("secondDepartId"));
        assertEquals("骨科", saved("secondDepartNm"));
        assertEquals("主治医师", saved("position"));
        assertEquals("王医生", saved("name"));
    }

    @Test
    public void credentialsPageUploadsPhotosAndTheSignature() throws IOException {
        RegisterAuthenticationActivity a = openWizard();
        fillPracticePage(a);

        AppRun.click(a.findViewById(R.id.tv_hint));
        // The template viewer opens only after an answer arrives, hence the wait.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(a)));
        Intent template = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskBigImgActivity.class.getName(), template.getComponent().getClassName());
        // Both contract images are addressed under the server's static path.
        assertEquals(Arrays.asList(store.baseUrl() + "static/contract-1.png", store.baseUrl() + "static/contract-2.png"),
                template.getStringArrayListExtra("paths"));

        expectToast("请添加身份证正面照", () -> AppRun.click(a.findViewById(R.id.rl_next1)));
        byte[] front = fromGallery(a, R.id.rl_id);
        // After a pick, the photo view shows and the add row hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_id).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_id).getVisibility());
        byte[] back = withCamera(a, R.id.rl_id2);
        assertEquals(View.GONE, a.findViewById(R.id.rl_id2).getVisibility());
        byte[] certificate = fromGallery(a, R.id.rl_physician);
        RecyclerView physician = a.findViewById(R.id.rv_physician);
        // Both ID uploads have answered once id1 and id2 are set; the certificate list grows by
        // one row per picked picture.
        assertTrue(AppRun.waitFor(() -> count(physician) == 1 && kept(a, "id1") != null && kept(a, "id2") != null));

        sign(a);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        AppRun.click(a.findViewById(R.id.rl_next1));
        assertEquals("个人介绍", title(a));
        // The signature upload answers after the page has changed, so the test waits before
        // submitting.
        assertTrue(AppRun.waitFor(() -> kept(a, "signature") != null));
        AppRun.click(a.findViewById(R.id.rl_skip1));
        submitted();

        assertArrayEquals(front, file(saved("cardFacade")));
        assertArrayEquals(back, file(saved("cardLdentity")));
        assertArrayEquals(certificate, file(saved("physicianQualificationCertificate")));
        assertTrue(file(saved("signature")).length > 0);
        // Submitting the credentials moves the doctor from state 3 to 2.
        assertEquals("2", saved("state"));
    }

    /** The bytes the stand-in keeps behind one of its file addresses. */
    private byte[] file(String url) {
        // The key is the path segment after "files/" up to the next slash; for example base +
        // "files/k7/p.jpg" gives "k7".
        assertTrue(url, url != null && url.startsWith(store.baseUrl() + "files/"));
        return store.fileData(url.substring((store.baseUrl() + "files/").length()).split("/")[0]);
    }

    @Test
    public void introductionPageSubmitsAndOpensTheMainScreen() throws IOException {
        RegisterAuthenticationActivity a = openWizard();
        fillPracticePage(a);
        // Skipping page 1 goes straight to the introduction page.
        AppRun.click(a.findViewById(R.id.rl_skip));
        assertEquals("个人介绍", title(a));
        // Submitting without a profile must only raise the toast.
        expectToast("请填写个人简介", () -> AppRun.click(a.findViewById(R.id.rl_up_date)));

        type(a, R.id.edt_personal_profile, "从事内分泌临床工作十年。");
        type(a, R.id.edt_good_at, "糖尿病、甲状腺疾病");
        ShadowActivity.IntentForResult ask = tapForResult(a, R.id.rl_diseases);
        // The disease picker is told a limit of 10.
        assertEquals(10, ask.intent.getIntExtra("diseasesNum", 0));
        DepartSearchActivity search = (DepartSearchActivity) AppRun.launch(ask.intent).get();
        RecyclerView results = search.findViewById(R.id.rv_search_experts);
        type(search, R.id.et_sercah, "高血");
        assertTrue(AppRun.waitFor(() -> count(results) == 2));
        // Picking a result adds a tag and keeps it when the search text changes, so the two tags
        // appear in the order they were picked.
        clickRow(results, 0);
        type(search, R.id.et_sercah, "糖尿");
        assertTrue(AppRun.waitFor(() -> count(results) == 1));
        clickRow(results, 0);
        assertEquals(Arrays.asList("高血压", "2型糖尿病"), tags(search.findViewById(R.id.flow_disease_layout)));
        // The commit button finishes the picker with the chosen diseases, and giveBack hands them
        // to the wizard.
        AppRun.click(search.findViewById(R.id.tv_commit));
        giveBack(a, ask, search);
        assertEquals(Arrays.asList("高血压", "2型糖尿病"), tags(a.findViewById(R.id.id_disease_flow)));

        type(a, R.id.edt_welcome, "您好，请描述您的病情。");
        byte[] head = fromGallery(a, R.id.rl_head);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_head).getVisibility());
        // The head upload must have answered before submit, or the icon would not be sent.
        assertTrue(AppRun.waitFor(() -> kept(a, "head") != null));
        AppRun.click(a.findViewById(R.id.rl_up_date));
        UpSuccessDialog done = submitted();
        // The success dialog's button opens MainActivity and finishes the wizard.
        AppRun.click(done.findViewById(R.id.btn_to_main));
        assertTrue(AppRun.next(a) instanceof MainActivity);
        assertTrue(a.isFinishing());

        assertEquals("从事内分泌临床工作十年。", saved("individual"));
        assertEquals("糖尿病、甲状腺疾病", saved("remark"));
        assertEquals("您好，请描述您的病情。", saved("welcome"));
        assertArrayEquals(head, file(saved("icon")));
        assertEquals("市第二人民医院", saved("hosptialNm"));
        List<String> diseases = new ArrayList<>();
        // The chosen diseases are stored as separate rows keyed by doctorId, each holding a name
        // and an id.
        for (JsonObject g : store.where("goodDiseases", "doctorId", saved("id"))) {
            diseases.add(g.get("diseaseName").getAsString() + "/" + g.get("diseaseId").getAsString());
        }
        assertEquals(Arrays.asList("高血压/d1", "2型糖尿病/d5"), diseases);
    }

    @Test
    public void deletedIdPhotoIsAskedForAgainAndRefusedSaveIsShown() throws IOException {
        RegisterAuthenticationActivity a = openWizard();
        fillPracticePage(a);
        fromGallery(a, R.id.rl_id);
        assertTrue(AppRun.waitFor(() -> kept(a, "id1") != null));

        ShadowActivity.IntentForResult view = tapForResult(a, R.id.iv_id);
        // Tapping the uploaded photo opens the viewer with request code 1007, and the viewer's
        // first path is the kept upload value.
        assertEquals(1007, view.requestCode);
        DoctorAuthenticationImgActivity viewer = (DoctorAuthenticationImgActivity) AppRun.launch(view.intent).get();
        assertEquals(kept(a, "id1"), view.intent.getStringArrayListExtra("paths").get(0));
        AppRun.click(viewer.findViewById(R.id.tv_base_right));
        // Deleting asks for confirmation; pressing the positive button finishes the viewer with a
        // result that clears the photo.
        assertEquals("是否删除该图片", message());
        pressPositive();
        giveBack(a, view, viewer);
        assertEquals(View.GONE, a.findViewById(R.id.iv_id).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_id).getVisibility());
        // With the photo cleared, Next is refused again, just as before any pick.
        expectToast("请添加身份证正面照", () -> AppRun.click(a.findViewById(R.id.rl_next1)));

        // the server refuses a doctor it does not know, and the wizard says so
        AppRun.click(a.findViewById(R.id.rl_skip));
        // Replaced after moving to page 2 and before submit, so only the submit goes out under the
        // unknown id.
        Constant.id = "no-such-doctor";
        expectToast("医生不存在", () -> AppRun.click(a.findViewById(R.id.rl_skip1)));
        // A refused submit must show no success dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpSuccessDialog);
    }
}
