/*
 * Checks what MainActivity offers at start when the server holds a newer app version or a patch
 * for this package. It covers the dialog's text and buttons, optional and forced downloads, a
 * failed download, and a patch saved and applied after a delay. setUp reads the installed
 * versionCode and stores a state 2 doctor whose client id is marked as sent. Tests insert into
 * appVersions or tinkerPatches, and tearDown deletes those rows by package name, so other tests
 * opening MainActivity get no offer.
 */
package com.torrano.doctor;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.dialog.UpdateVersionDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App update and hot patch, offered when the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountUpdateTest {
    private Store store;
    private Application app;
    /**
     * The installed versionCode; an app offer uses versionCode + 1, a patch the same value.
     */
    private int versionCode;

    @Before
    public void setUp() throws PackageManager.NameNotFoundException {
        store = AppRun.start().store();
        app = RuntimeEnvironment.getApplication();
        versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SPHelper.put("id", "1001");
        SPHelper.putString(Constant.PHONE, "13800000001");
        // Marked as sent so start makes no client-id upload during these tests.
        SPHelper.put("upload_client_id", true);
        Constant.id = "1001";
        Constant.queryDoctorState = "2";
    }

    /** Offers, patches and files of these tests are gone again for the other tests. */
    @After
    public void tearDown() {
        store.delete("appVersions", "packageName", app.getPackageName());
        store.delete("tinkerPatches", "packageName", app.getPackageName());
    }

    private JsonObject offer(boolean forced, byte[] apk, String name) {
        JsonObject v = new JsonObject();
        v.addProperty("packageName", app.getPackageName());
        v.addProperty("versionCode", String.valueOf(versionCode + 1));
        v.addProperty("versionName", "9.9.9");
        v.addProperty("remark", "修复已知问题");
        // saveFile keeps the bytes under the given name and returns the URL the app downloads; the
        // download keeps that name in the external cache dir.
        v.addProperty("apkUrl", store.saveFile(apk, name));
        v.addProperty("createTime", 1714500000000L);
        v.addProperty("force", forced);
        store.insert("appVersions", v);
        return v;
    }

    private static UpdateVersionDialog offered() {
        // The dialog appears only after the version request answers, so the latest dialog is
        // polled until it is an UpdateVersionDialog.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog));
        UpdateVersionDialog d = (UpdateVersionDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * An IOException counts as not downloaded instead of failing the test.
     */
    private static boolean downloaded(File file, byte[] bytes) {
        try {
            return file.isFile() && java.util.Arrays.equals(bytes, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void optionalUpdateDownloadsAndOpensTheInstaller() throws IOException {
        byte[] apk = "new apk".getBytes(StandardCharsets.UTF_8);
        offer(false, apk, "doctor-9.9.9.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateVersionDialog d = offered();
        assertEquals("更新版本：9.9.9", text(d, R.id.tv_updateVersion));
        assertEquals("修复已知问题", text(d, R.id.tv_content));
        assertEquals("更新时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1714500000000L)),
                text(d, R.id.tv_date));
        // An optional offer shows update and cancel, and hides the single forced button
        // rl_updateTwo.
        assertTrue(d.findViewById(R.id.rl_update).isShown());
        assertTrue(d.findViewById(R.id.rl_cancle).isShown());
        assertFalse(d.findViewById(R.id.rl_updateTwo).isShown());

        AppRun.click(d.findViewById(R.id.rl_update));
        // The apk lands in the external cache dir; once it is complete the dialog closes and the
        // installer intent is started on the application, not on the activity.
        File target = new File(app.getExternalCacheDir(), "doctor-9.9.9.apk");
        assertTrue(AppRun.waitFor(() -> !d.isShowing()));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(target.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        offer(true, "forced apk".getBytes(StandardCharsets.UTF_8), "doctor-forced.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateVersionDialog d = offered();
        assertFalse(d.findViewById(R.id.rl_cancle).isShown());
        assertFalse(d.findViewById(R.id.rl_update).isShown());
        assertTrue(d.findViewById(R.id.rl_updateTwo).isShown());

        ShadowToast.reset();
        // Back on a forced dialog only shows the please-update toast and leaves the dialog open.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("请更新应用", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        AppRun.click(d.findViewById(R.id.rl_updateTwo));
        // While downloading, the button text changes and the progress bar npb is visible.
        assertEquals("正在下载中", text(d, R.id.tv_updateTwo));
        assertEquals(View.VISIBLE, d.findViewById(R.id.npb).getVisibility());
        assertTrue(AppRun.waitFor(() -> !d.isShowing()));
    }

    @Test
    public void forcedUpdateIsOfferedAgainWhenTheDownloadFails() {
        JsonObject v = offer(true, new byte[0], "doctor-gone.apk");
        // apkUrl is changed on the inserted object, which the store holds, to a path never saved.
        // The download fails, and the dialog stays open with the button reset so it can be tried
        // again.
        v.addProperty("apkUrl", store.baseUrl() + "files/gone/doctor-gone.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateVersionDialog d = offered();
        AppRun.click(d.findViewById(R.id.rl_updateTwo));
        assertTrue(AppRun.waitFor(() -> d.findViewById(R.id.rl_updateTwo).isShown()));
        assertTrue(d.isShowing());
        assertEquals("立即更新", text(d, R.id.tv_updateTwo));
    }

    /**
     * Scans every log under tag ckim for a message starting with the given text; earlier logs in
     * the same test count too.
     */
    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ckim")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static boolean patchApplied() {
        return logged("加载补丁包");
    }

    @Test
    public void hotPatchIsDownloadedAndAppliedLater() {
        byte[] patch = "patch bytes".getBytes(StandardCharsets.UTF_8);
        JsonObject p = new JsonObject();
        p.addProperty("packageName", app.getPackageName());
        // Unlike an app offer, the patch carries the installed versionCode, not one above it.
        p.addProperty("versionCode", String.valueOf(versionCode));
        p.addProperty("targetCode", 2);
        p.addProperty("appLinkUrl", store.saveFile(patch, "patch_signed_7zip.apk"));
        store.insert("tinkerPatches", p);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The patch is saved in the internal files dir under the name it was stored with.
        File target = new File(app.getFilesDir(), "patch_signed_7zip.apk");
        // the download's finish callback logs and queues the patch for 20 s later, on the main thread
        assertTrue(AppRun.waitFor(() -> logged("onFinish() called with: file = [" + target.getAbsolutePath())));
        assertTrue(downloaded(target, patch));
        assertFalse(patchApplied());
        // 20 s later the patch is handed to Tinker
        AppRun.advance(20000);
        assertTrue(patchApplied());
        // Applying the patch leaves the main screen open.
        assertFalse(main.isFinishing());
    }
}
