/*
 * Robolectric tests of a doctor's view of a patient's health archive. Each test seeds rows into
 * the Store from AppRun.start(), opens IMActivity or a detail screen through an Intent, and checks
 * shown text, toasts, started intents and the stored rows. setUp signs in doctor 1001 before every
 * test. The helpers patient, record and hospitalRecord insert into the "patients", "healthRecords"
 * and "hospitalRecords" tables, and archive opens the chat and switches it to the archive tab. The
 * noteId made by patient is the archive's id: readings and hospital records are tied to the
 * patient through it, and the screens are handed it in their intents.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.BloodSugarFromActivity;
import com.torrano.doctor.ui.activity.HealthAllergyActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.OutpatientRecordActivity;
import com.torrano.doctor.ui.activity.OutpatientRecordDetailsActivity;
import com.torrano.doctor.ui.activity.RecordDetailsActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.laidOut;

/** The patient's health archive tab in the chat screen, the allergy history and the hospital records. */
@RunWith(RobolectricTestRunner.class)
public class HealthArchiveTest {
    private Store store;

    @Before
    public void setUp() {
        // A new store is taken for each test and kept, so that helpers and assertions read and
        // write the same tables.
        store = AppRun.start().store();
        // The doctor id goes into both SPHelper and Constant. The editable-record test depends on
        // a record's doctorId matching this "1001".
        SPHelper.put("id", "1001");
        SPHelper.put("name", "张明");
        Constant.id = "1001";
        Constant.name = "张明";
    }

    /** A patient of doctor 1001 with an archive of its own; returns {userId, noteId}. */
    private String[] patient(String allergy) {
        // Two fresh ids are drawn. userId names the patient and noteId names its archive, and
        // every reading and hospital record of this patient carries that noteId.
        String userId = store.nextId();
        String noteId = store.nextId();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", "周静");
        // The first test expects sex "2" to show as the female label and age "41" to gain the age
        // suffix.
        p.addProperty("sex", "2");
        p.addProperty("age", "41");
        p.addProperty("idCard", "110101198301011221");
        p.addProperty("noteId", noteId);
        p.addProperty("typeName", "糖尿病");
        p.addProperty("allergicHistory", allergy);
        store.insert("patients", p);
        // Callers read p[0] as the userId and p[1] as the noteId.
        return new String[]{userId, noteId};
    }

    private void record(String noteId, String type, String valueThree, String time) {
        // The type selects the kind of reading: the tests use "0" for body shape and "2" for blood
        // sugar. valueThree is the text the archive shows, and createTime and autoTime get the
        // same time.
        JsonObject r = new JsonObject();
        r.addProperty("id", store.nextId());
        r.addProperty("noteId", noteId);
        r.addProperty("type", type);
        r.addProperty("valueThree", valueThree);
        r.addProperty("createTime", time);
        r.addProperty("autoTime", time);
        store.insert("healthRecords", r);
    }

    /** The chat screen with the patient, switched to its archive tab as the doctor does. */
    private IMActivity archive(String userId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra("account", userId).putExtra("name", "周静").putExtra("orderNo", "").putExtra("state", "1");
        // The extras name the chat partner; the empty orderNo and state "1" are only passed along.
        IMActivity im = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        // The chat does not open on the archive. Clicking tv_tab1 switches to it, and the
        // assertion then requires the patient's name to appear before callers read any other
        // field.
        AppRun.click(im.findViewById(R.id.tv_tab1));
        assertTrue(AppRun.waitFor(() -> "周静".equals(text(im, R.id.tv_user_name))));
        return im;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing view gives null, so an absent field fails an equality check instead of
        // throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void archiveShowsTheLatestReadingsAndOpensTheirHistory() {
        String[] p = patient("");
        // The two shape readings differ only in weight and time. The archive must show the later
        // one and its time, so the newest reading wins, not the first inserted.
        record(p[1], "0", "身高165cm 体重60kg", "2024-05-01 08:00:00");
        record(p[1], "0", "身高165cm 体重58kg", "2024-06-01 08:00:00");
        record(p[1], "2", "6.1mmol/L", "2024-06-02 07:00:00");
        IMActivity im = archive(p[0]);

        assertEquals("女", text(im, R.id.tv_user_sex));
        assertEquals("41岁", text(im, R.id.tv_user_age));
        assertEquals("糖尿病", text(im, R.id.tv_flag));
        assertEquals("身高165cm 体重58kg", text(im, R.id.tv_shape));
        assertEquals("2024-06-01 08:00:00", text(im, R.id.tv_shape_time));
        assertEquals("6.1mmol/L", text(im, R.id.tv_blood_sugar));

        AppRun.click(im.findViewById(R.id.rl_shape));
        // getNextStartedActivity consumes the started intent, so each click's intent is checked
        // before the next click.
        Intent shape = shadowOf(im).getNextStartedActivity();
        assertEquals(RecordDetailsActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals("0", shape.getStringExtra("type"));
        // The shape history is keyed by type "0" and the archive's noteId, while the blood sugar
        // screen below is keyed by the patient's userId.
        assertEquals(p[1], shape.getStringExtra("noteId"));

        AppRun.click(im.findViewById(R.id.rl_blood_sugar));
        Intent sugar = shadowOf(im).getNextStartedActivity();
        assertEquals(BloodSugarFromActivity.class.getName(), sugar.getComponent().getClassName());
        assertEquals(p[0], sugar.getStringExtra("userId"));

        // no blood fat reading yet
        AppRun.click(im.findViewById(R.id.rl_fat));
        // No reading of this kind exists, so the click starts nothing and only shows the no-data
        // toast.
        assertNull(shadowOf(im).getNextStartedActivity());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allergyHistoryIsSavedAndTheArchiveReloads() {
        String[] p = patient("青霉素过敏");
        IMActivity im = archive(p[0]);
        AppRun.click(im.findViewById(R.id.tv_allergy));
        Activity allergy = AppRun.next(im);
        assertTrue(allergy instanceof HealthAllergyActivity);
        EditText edit = allergy.findViewById(R.id.edit_allergy);
        // The editor opens prefilled with the archive's current allergy text.
        assertEquals("青霉素过敏", edit.getText().toString());

        edit.setText("");
        // An empty entry is refused with a prompt toast, and the editor stays open.
        AppRun.click(allergy.findViewById(R.id.tv_commit));
        assertEquals("请输入过敏史", ShadowToast.getTextOfLatestToast());
        assertFalse(allergy.isFinishing());

        edit.setText("青霉素、头孢过敏");
        AppRun.click(allergy.findViewById(R.id.tv_commit));
        assertTrue(AppRun.waitFor(allergy::isFinishing));
        // A valid entry closes the editor and overwrites allergicHistory in the patient's stored
        // row.
        assertEquals("青霉素、头孢过敏", store.find("patients", "userId", p[0]).get("allergicHistory").getAsString());

        // the archive reloaded: the next edit starts from the saved text
        assertTrue(AppRun.waitFor(() -> {
            // Each attempt clicks again and reads the mAllergy extra of the intent just started.
            // The wait passes only once the archive hands on the saved text.
            AppRun.click(im.findViewById(R.id.tv_allergy));
            Intent again = shadowOf(im).getNextStartedActivity();
            return "青霉素、头孢过敏".equals(again.getStringExtra("mAllergy"));
        }));
    }

    /** A hospital record of the patient's archive; returns its id. */
    private String hospitalRecord(String noteId, String userId, String doctorId, int type, String day, String disease) {
        // type is stored as an int. The tests expect 2 to show as an outpatient visit and 1 as an
        // inpatient stay; createTime is the day plus a fixed hour.
        JsonObject r = new JsonObject();
        String id = store.nextId();
        r.addProperty("id", id);
        r.addProperty("noteId", noteId);
        r.addProperty("userId", userId);
        r.addProperty("doctorId", doctorId);
        r.addProperty("type", type);
        r.addProperty("hospName", "市第一人民医院");
        r.addProperty("departNm", "内分泌科");
        r.addProperty("hospTime", day);
        r.addProperty("disease", disease);
        r.addProperty("operationName", "");
        r.addProperty("remark", "");
        // doctorNm follows doctorId, so the test can check that a saved record keeps the treating
        // doctor's name.
        r.addProperty("doctorNm", "1001".equals(doctorId) ? "张明" : "周医生");
        r.addProperty("createTime", day + " 09:00:00");
        store.insert("hospitalRecords", r);
        return id;
    }

    @Test
    public void treatingDoctorCompletesAHospitalRecord() {
        String[] p = patient("");
        // The current doctor's record has the later hospTime and an empty disease. The list is
        // expected to show it first, and its empty disease makes the first save attempt fail.
        String mine = hospitalRecord(p[1], p[0], "1001", 2, "2024-06-10", "");
        hospitalRecord(p[1], p[0], "1009", 1, "2024-03-02", "2型糖尿病");
        IMActivity im = archive(p[0]);
        AppRun.click(im.findViewById(R.id.tv_outpatient));
        Activity list = AppRun.next(im);
        assertTrue(list instanceof OutpatientRecordActivity);
        RecyclerView rv = list.findViewById(R.id.rv_record);
        // Both records of the archive are listed, whichever doctor wrote them.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 2));

        // newest visit first: the doctor's own outpatient visit
        laidOut(rv).getChildAt(0).performClick();
        Activity detail = AppRun.next(list);
        assertTrue(detail instanceof OutpatientRecordDetailsActivity);
        assertTrue(AppRun.waitFor(() -> "门诊".equals(text(detail, R.id.tv_type))));
        View done = detail.findViewById(R.id.tv_base_right);
        // tv_base_right is the save action. It shows here for the record's own doctor, while
        // anotherDoctorsRecordIsReadOnly expects it gone.
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertEquals("疾病不能为空", ShadowToast.getTextOfLatestToast());

        AppRun.click(detail.findViewById(R.id.rl_disease));
        Intent pick = shadowOf(detail).getNextStartedActivity();
        // The disease picker screen is skipped by feeding its result back directly, with request
        // code 1001, the chosen disease and isDisease set.
        shadowOf(detail).receiveResult(pick, 1001, new Intent().putExtra("disease", "糖尿病酮症").putExtra("isDisease", true));
        // With a disease chosen, the save succeeds and closes the screen. The stored row gains the
        // new disease and keeps the treating doctor's name.
        done.performClick();
        assertTrue(AppRun.waitFor(detail::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store.find("hospitalRecords", "id", mine);
        assertEquals("糖尿病酮症", saved.get("disease").getAsString());
        assertEquals("张明", saved.get("doctorNm").getAsString());
    }

    @Test
    public void anotherDoctorsRecordIsReadOnly() {
        String[] p = patient("");
        String other = hospitalRecord(p[1], p[0], "1009", 1, "2024-03-02", "2型糖尿病");
        // The detail screen is opened straight from hospitalItemId, bypassing the list. The
        // record's doctorId 1009 differs from the signed-in 1001.
        Activity detail = Robolectric.buildActivity(OutpatientRecordDetailsActivity.class,
                new Intent().putExtra("hospitalItemId", other)).setup().get();
        // Record type 1 shows as an inpatient stay.
        assertTrue(AppRun.waitFor(() -> "住院".equals(text(detail, R.id.tv_type))));
        assertEquals("2型糖尿病", text(detail, R.id.tv_disease));
        // Both the save action and the disease row are unavailable, so another doctor's record
        // cannot be changed.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_base_right).getVisibility());
        assertFalse(detail.findViewById(R.id.rl_disease).isEnabled());
    }

    @Test
    public void outpatientRecordsNeedAnArchive() {
        // a patient the server knows without an archive
        String userId = store.nextId();
        JsonObject p = new JsonObject();
        // This patient row has a userId and name but no noteId, so there is no archive id.
        p.addProperty("userId", userId);
        p.addProperty("name", "周静");
        store.insert("patients", p);
        IMActivity im = archive(userId);
        AppRun.click(im.findViewById(R.id.tv_outpatient));
        // Without an archive id, the outpatient entry starts nothing and only shows a toast.
        assertNull(shadowOf(im).getNextStartedActivity());
        assertEquals("数据异常无法查看", ShadowToast.getTextOfLatestToast());
    }
}
