/*
 * Robolectric tests drive the Mine tab of MainActivity and the profile screens it opens against an
 * in-process store: doctor inserts a fresh doctor, login copies it into SPHelper and Constant, and
 * mine opens the tab and waits for it to load. Each test then clicks views, reads the intents the
 * screens start, and checks the toasts and what the store holds afterwards. Intents are read with
 * nextIntent, which only peeks, so drain must run between steps. Otherwise an older intent would
 * be read instead of the one a later click starts.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DiseaseActivity;
import com.torrano.doctor.ui.activity.GoodAtActivity;
import com.torrano.doctor.ui.activity.HeadSetActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.OrderActivity;
import com.torrano.doctor.ui.activity.PersonalProfileActivity;
import com.torrano.doctor.ui.activity.WelcomeSetActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the profile screens it opens: texts, avatar, good-at diseases. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMineTest {
    /**
     * Shared with the helpers; each test gets the store of the app that setUp starts.
     */
    private Store store;

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from a newly started app and its seeded
        // data.
        store = AppRun.start().store();
    }

    /** A doctor of our own, a copy of the seed doctor with the given fields changed. */
    private JsonObject doctor(String... fields) {
        // Copies the seed doctor "1001" deeply, so changes to the new doctor leave the seed alone.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        // nextId must return a decimal string, or Long.parseLong below throws.
        String id = store.nextId();
        d.addProperty("id", id);
        // For example, id "1234" gives 1234 % 100000000 = 1234, formatted as "00001234", so the
        // phone is "13900001234". The modulo keeps it at eight digits.
        d.addProperty("phone", "139" + String.format("%08d", Long.parseLong(id) % 100000000L));
        d.addProperty("name", "医生" + id);
        // Fields come as key, value pairs. An odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            d.addProperty(fields[i], fields[i + 1]);
        }
        // The tests later read d to see what the server wrote, such as "individual" after a save.
        // So the store has to keep this very object, not a copy.
        store.insert("doctors", d);
        return d;
    }

    private static String s(JsonObject o, String key) {
        // get returns null for a missing key, so a missing field throws NullPointerException here.
        return o.get(key).getAsString();
    }

    /** What WelcomeActivity keeps after a login. */
    private static void login(JsonObject d) {
        // The doctor must have id, phone, type, name and state, or s throws before the login is
        // complete.
        SPHelper.put("id", s(d, "id"));
        SPHelper.putString(Constant.PHONE, s(d, "phone"));
        SPHelper.put("type", s(d, "type"));
        SPHelper.put("name", s(d, "name"));
        Constant.id = s(d, "id");
        Constant.name = s(d, "name");
        Constant.queryDoctorState = s(d, "state");
        Constant.isLoginNim = true;
    }

    /** MainActivity with the Mine tab open and loaded. */
    private ActivityController<MainActivity> mine(JsonObject d) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppRun.click(main.findViewById(R.id.rl_mine));
        // Waits until the tab shows the doctor's name, which proves the profile request has
        // answered.
        assertTrue(AppRun.waitFor(() -> s(d, "name").equals(text(main, R.id.tv_name))));
        // Clears the intents the start queued, so the tests' later peeks see only what their own
        // clicks start.
        drain(main);
        return controller;
    }

    private static void drain(Activity a) {
        // Each call removes one started intent. The loop ends when the activity's queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // screens the start opened by itself
        }
        // Some intents are queued on the application instead of the activity, so that queue is
        // emptied as well.
        while (shadowOf(a.getApplication()).getNextStartedActivity() != null) {
            // the same, started from the application
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent nextIntent(Activity a) {
        // Peeks without removing, first on the activity and then on the application. A null result
        // means neither has a pending intent.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i != null ? i : shadowOf(a.getApplication()).peekNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tapRight(Activity a) {
        AppRun.click(a.findViewById(R.id.tv_base_right));
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsRows() {
        JsonObject d = doctor();
        login(d);
        MainActivity main = mine(d).get();
        assertEquals("市第一人民医院", text(main, R.id.tv_hospital));
        assertEquals("心内科", text(main, R.id.tv_depart));
        assertEquals("主任医师", text(main, R.id.tv_position));
        assertTrue(shown(main, R.id.rl_team));
        assertFalse(shown(main, R.id.rl_integral));
        // no icon, no disease, no service: 40 + three texts
        assertEquals("70%", text(main, R.id.tv_score));
        assertTrue(shown(main, R.id.tv_consultation));
        assertTrue(shown(main, R.id.tv_good_disease));

        AppRun.click(main.findViewById(R.id.rl_personal_profile));
        Intent intent = nextIntent(main);
        assertEquals(PersonalProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile screen gets the stored "individual" text as its "PersonalProfile" extra.
        assertEquals(s(d, "individual"), intent.getStringExtra("PersonalProfile"));
    }

    @Test
    public void mineTabFollowsTheDoctorsStateAndShowsRefusals() {
        // Type "3", teamId "0" and an icon make this doctor differ from the default one: the team
        // row is hidden and the integral row shown.
        JsonObject d = doctor("type", "3", "teamId", "0", "icon", "http://127.0.0.1/x.png");
        // With one good-at disease and one service added, the profile counts as complete.
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("doctorId", s(d, "id"));
        g.addProperty("diseaseId", "d1");
        g.addProperty("diseaseName", "高血压");
        store.insert("goodDiseases", g);
        JsonObject sv = store.find("doctorServices", "id", "s1").deepCopy();
        sv.addProperty("id", store.nextId());
        sv.addProperty("doctorId", s(d, "id"));
        store.insert("doctorServices", sv);
        login(d);
        MainActivity main = mine(d).get();
        // a complete profile hides the bar and every hint
        assertFalse(shown(main, R.id.ll_score));
        assertFalse(shown(main, R.id.progressBar));
        assertFalse(shown(main, R.id.tv_consultation));
        assertFalse(shown(main, R.id.tv_good_disease));
        assertFalse(shown(main, R.id.tv_icon_state));
        assertFalse(shown(main, R.id.rl_team));
        assertTrue(shown(main, R.id.rl_integral));

        AppRun.click(main.findViewById(R.id.ll_order));
        Intent order = nextIntent(main);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets bankState 0, the income as shown on the tab, and "0" as the total
        // order count.
        assertEquals(0, order.getIntExtra("bankState", -1));
        assertEquals(text(main, R.id.tv_income), order.getStringExtra("income"));
        assertEquals("0", order.getStringExtra("totalOrderNums"));
        // Clears the order intent, so the avatar click below is peeked on its own.
        drain(main);

        AppRun.click(main.findViewById(R.id.tv_head));
        // Tapping the head passes the stored icon URL to the next screen.
        assertEquals("http://127.0.0.1/x.png", nextIntent(main).getStringExtra("url"));

        // the server no longer knows the doctor
        Constant.id = "no-such-doctor";
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.click(other.get().findViewById(R.id.rl_mine));
        assertTrue(AppRun.waitFor(() -> "医生不存在".equals(toast())));
    }

    @Test
    public void profileTextsAreSavedFromTheirScreens() {
        JsonObject d = doctor();
        login(d);
        ActivityController<MainActivity> controller = mine(d);
        MainActivity main = controller.get();

        AppRun.click(main.findViewById(R.id.rl_personal_profile));
        // AppRun.next gives the screen that the click on main started.
        PersonalProfileActivity profile = AppRun.next(main);
        EditText edt = profile.findViewById(R.id.edt_personal_profile);
        assertEquals(s(d, "individual"), edt.getText().toString());
        edt.setText("心内科二十年，擅长介入治疗。");
        tapRight(profile);
        // The screen finishes only after a successful answer, so this wait also proves the save
        // went through.
        assertTrue(AppRun.waitFor(profile::isFinishing));
        assertEquals("设置成功", toast());
        // The server wrote the new text into d itself.
        assertEquals("心内科二十年，擅长介入治疗。", s(d, "individual"));

        AppRun.click(main.findViewById(R.id.rl_good_at));
        GoodAtActivity goodAt = AppRun.next(main);
        EditText edtGoodAt = goodAt.findViewById(R.id.edt_good_at);
        assertEquals(s(d, "remark"), edtGoodAt.getText().toString());
        edtGoodAt.setText("冠心病介入");
        tapRight(goodAt);
        assertTrue(AppRun.waitFor(goodAt::isFinishing));
        assertEquals("冠心病介入", s(d, "remark"));

        AppRun.click(main.findViewById(R.id.rl_welcome));
        WelcomeSetActivity welcome = AppRun.next(main);
        EditText edtWelcome = welcome.findViewById(R.id.edt_welcome);
        assertEquals(s(d, "welcome"), edtWelcome.getText().toString());
        edtWelcome.setText("您好，请讲。");
        tapRight(welcome);
        assertTrue(AppRun.waitFor(welcome::isFinishing));
        assertEquals("您好，请讲。", s(d, "welcome"));

        // back on the tab: it reloads, and the screens get the new texts
        ((TextView) main.findViewById(R.id.tv_name)).setText("");
        controller.pause().stop().restart().start().resume();
        assertTrue(AppRun.waitFor(() -> s(d, "name").equals(text(main, R.id.tv_name))));
        AppRun.click(main.findViewById(R.id.rl_welcome));
        // After the reload, the welcome screen gets the saved text as its extra.
        assertEquals("您好，请讲。", nextIntent(main).getStringExtra("welcome"));
    }

    @Test
    public void profileTextsRefuseEmptyInputAndShowServerRefusals() {
        JsonObject d = doctor();
        login(d);
        // The three text screens start with empty extras, so their inputs are empty from the
        // start.
        Activity[] screens = {
                Robolectric.buildActivity(PersonalProfileActivity.class,
                        new Intent().putExtra("PersonalProfile", "")).setup().get(),
                Robolectric.buildActivity(GoodAtActivity.class, new Intent().putExtra("Remark", "")).setup().get(),
                Robolectric.buildActivity(WelcomeSetActivity.class, new Intent().putExtra("welcome", "")).setup().get()};
        // Each screen must refuse an empty input with a toast and stay open.
        for (Activity a : screens) {
            // Clears earlier toasts, so the one read next comes from this tap.
            ShadowToast.reset();
            tapRight(a);
            // The wait's result is not asserted. If no toast comes, toast() gives null and the
            // assertEquals below fails.
            AppRun.waitFor(() -> toast() != null);
            assertEquals("输入不能为空", toast());
            assertFalse(a.isFinishing());
        }
        // The welcome screen now has a non-empty text, but an unknown doctor id, so the server
        // refuses the save and the screen stays open.
        Constant.id = "no-such-doctor";
        Activity a = screens[2];
        ((EditText) a.findViewById(R.id.edt_welcome)).setText("您好");
        tapRight(a);
        assertTrue(AppRun.waitFor(() -> "医生不存在".equals(toast())));
        assertFalse(a.isFinishing());
    }

    // ---- avatar ----

    /** An image in the app's cache dir, as a gallery or a camera would leave it. */
    private static File image(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8×8 JPEG, then appends 64 more bytes to the same file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write(new byte[64]);
        } catch (IOException e) {
            // A write failure ends the test at once instead of leaving it with a partly written
            // image.
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The gallery picks an image, then the crop screen writes its output, as the system would. */
    private static void pickAndCrop(Activity a) {
        ShadowActivity sa = shadowOf(a);
        // Takes the pending pick request off the queue. The gallery must be asked with
        // ACTION_PICK.
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The file name uses System.nanoTime, so repeated picks in one cache dir don't overwrite
        // each other.
        File picked = image(new File(a.getCacheDir(), "picked-" + System.nanoTime() + ".jpg"));
        // Delivers the picked file as the pick's result, which leads the screen on to ask for a
        // crop.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(a);
    }

    private static void crop(Activity a) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result is read from the file named by EXTRA_OUTPUT, so the image is written
        // there and the result intent stays empty.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        image(new File(out.getPath()));
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void avatarIsChangedFromTheGallery() {
        JsonObject d = doctor();
        login(d);
        ActivityController<MainActivity> controller = mine(d);
        MainActivity main = controller.get();
        assertTrue(shown(main, R.id.tv_icon_state));
        AppRun.click(main.findViewById(R.id.tv_head));
        HeadSetActivity head = AppRun.next(main);
        // The new doctor has no icon, so the head screen is opened with an empty "url" extra.
        assertEquals("", head.getIntent().getStringExtra("url"));

        tapRight(head);
        // Tapping the right button opens the choice dialog, and the gallery row is taken from it.
        View gallery = ShadowDialog.getLatestDialog().findViewById(R.id.rl_picture);
        AppRun.click(gallery);
        pickAndCrop(head);
        assertTrue(AppRun.waitFor(() -> "修改成功".equals(toast())));
        String icon = s(d, "icon");
        // The uploaded avatar is stored as a URL under the test server's "files/" path.
        assertTrue(icon, icon.startsWith(AppRun.server().baseUrl() + "files/"));

        controller.pause().stop().restart().start().resume();
        // After the restart the tab reloads, the icon hint goes away, and Constant.headUrl holds
        // the new URL.
        assertTrue(AppRun.waitFor(() -> !shown(main, R.id.tv_icon_state)));
        assertEquals(icon, Constant.headUrl);
    }

    @Test
    public void avatarCameraOpensOnceItsPermissionIsGranted() {
        JsonObject d = doctor();
        login(d);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The camera permission is denied first, so tapping the camera row has to ask for it.
        shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        HeadSetActivity head = Robolectric.buildActivity(HeadSetActivity.class, new Intent().putExtra("url", "")).setup().get();
        tapRight(head);
        android.app.Dialog choose = ShadowDialog.getLatestDialog();
        AppRun.click(choose.findViewById(R.id.rl_camera));
        ShadowActivity.PermissionsRequest asked = shadowOf(head).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // only the system prompt opens, not the camera yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(head).getNextStartedActivityForResult().intent.getAction());
        assertEquals(null, shadowOf(head).getNextStartedActivityForResult());

        // the user allows the camera in the system prompt
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // The screen's callback is called by hand with a granted result, as the system would call
        // it after the prompt.
        head.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(head).getNextStartedActivityForResult();
        assertTrue(camera != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Once the camera starts, the choice dialog is closed.
        assertFalse(choose.isShowing());
    }

    // ---- good-at diseases ----

    private static List<String> tags(Activity a) {
        // Reads each tag's label in order from the flow layout.
        ViewGroup flow = a.findViewById(R.id.flow_disease_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        return out;
    }

    /** Lays the list out as the screen would and taps the row showing the text. */
    private static void tapRow(RecyclerView rv, String text) {
        // Without measure and layout the RecyclerView has no child rows, so the loop below would
        // find none. Rows must fit within 1080×4000 to be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            // A row matches if any TextView in it, however deeply nested, shows exactly the text.
            if (texts.contains(text)) {
                row.performClick();
                return;
            }
        }
        // Fails the test if no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static void collect(View v, List<String> out) {
        // Depth-first, so texts are added in view order. The same view is checked as both a
        // TextView and a ViewGroup.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Adds a good-at disease for the doctor straight to the store, without going through the
     * screens.
     */
    private void goodDisease(JsonObject d, String id, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("id", store.nextId());
        g.addProperty("doctorId", s(d, "id"));
        g.addProperty("diseaseId", id);
        g.addProperty("diseaseName", name);
        store.insert("goodDiseases", g);
    }

    private static void search(DiseaseActivity a, String word) {
        ((EditText) a.findViewById(R.id.et_sercah)).setText(word);
        RecyclerView rv = a.findViewById(R.id.rv_search_experts);
        assertTrue(AppRun.waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 0));
    }

    @Test
    public void goodAtDiseasesAreAddedAndDeleted() {
        JsonObject d = doctor();
        goodDisease(d, "d1", "高血压");
        goodDisease(d, "d2", "冠心病");
        login(d);
        MainActivity main = mine(d).get();
        AppRun.click(main.findViewById(R.id.rl_good_disease));
        DiseaseActivity a = AppRun.next(main);
        // Tags appear in the order they were inserted.
        assertTrue(AppRun.waitFor(() -> tags(a).size() == 2));
        assertEquals("[高血压, 冠心病]", tags(a).toString());

        search(a, "心律");
        tapRow(a.findViewById(R.id.rv_search_experts), "心律失常");
        assertTrue(AppRun.waitFor(() -> tags(a).size() == 3));
        // A newly added disease goes to the end, index 2 after the two seeded ones.
        assertEquals("心律失常", tags(a).get(2));
        assertEquals(3, store.where("goodDiseases", "doctorId", s(d, "id")).size());

        ViewGroup flow = a.findViewById(R.id.flow_disease_layout);
        // Deletes the first tag, so both the flow layout and the store shrink by one.
        AppRun.click(flow.getChildAt(0).findViewById(R.id.iv_del));
        assertTrue(AppRun.waitFor(() -> "删除成功".equals(toast())));
        assertEquals("[冠心病, 心律失常]", tags(a).toString());
        assertEquals(2, store.where("goodDiseases", "doctorId", s(d, "id")).size());
    }

    @Test
    public void twoTagsDeletedBeforeTheFirstAnswerAreTheOnesRemoved() throws InterruptedException {
        JsonObject d = doctor();
        goodDisease(d, "d1", "高血压");
        goodDisease(d, "d2", "冠心病");
        goodDisease(d, "d3", "心律失常");
        login(d);
        DiseaseActivity a = Robolectric.buildActivity(DiseaseActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> tags(a).size() == 3));
        ViewGroup flow = a.findViewById(R.id.flow_disease_layout);
        // Both delete buttons are taken from the flow before either answer is handled. Child 1 is
        // therefore the second disease, even after child 0 is removed.
        flow.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // the second tap comes after the first answer has arrived, before the screen handled it
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 seconds until the main looper has work queued, meaning the first
        // answer has arrived but has not run yet. If nothing comes in time, the second tap happens
        // anyway.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        flow.getChildAt(1).findViewById(R.id.iv_del).performClick();
        // The two diseases tapped, and no others, must be gone, both on screen and in the store.
        assertTrue(AppRun.waitFor(() -> tags(a).equals(Collections.singletonList("心律失常"))));
        assertEquals(1, store.where("goodDiseases", "doctorId", s(d, "id")).size());
    }

    @Test
    public void goodAtDiseasesRefuseDuplicatesAndMoreThanTen() {
        JsonObject d = doctor();
        goodDisease(d, "d1", "高血压");
        login(d);
        DiseaseActivity a = Robolectric.buildActivity(DiseaseActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> tags(a).size() == 1));
        search(a, "高血压");
        tapRow(a.findViewById(R.id.rv_search_experts), "高血压");
        AppRun.waitFor(() -> toast() != null);
        // A disease already in the list is refused with a toast, and nothing is stored.
        assertEquals("已添加过该疾病了", toast());
        assertEquals(1, store.where("goodDiseases", "doctorId", s(d, "id")).size());

        // Adds nine more diseases, x2 to x10, so the doctor has 1 + 9 = 10.
        for (int i = 2; i <= 10; i++) {
            goodDisease(d, "x" + i, "病" + i);
        }
        DiseaseActivity full = Robolectric.buildActivity(DiseaseActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> tags(full).size() == 10));
        search(full, "心力");
        tapRow(full.findViewById(R.id.rv_search_experts), "心力衰竭");
        // The toast is read without waiting, so the ten-disease limit has to be checked right at
        // the tap, before any request.
        assertEquals("最多选着10种疾病", toast());
        assertEquals(10, store.where("goodDiseases", "doctorId", s(d, "id")).size());
    }
}
