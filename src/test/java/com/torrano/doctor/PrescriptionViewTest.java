/*
 * Robolectric tests for opening a prescription that has already been sent. A helper starts
 * PrescriptionDetailsActivity with the extras a chat card uses and waits for its drug rows. The
 * tests then read the patient, diagnosis, status and drug fields, and check that the editing
 * controls are hidden. From there the status log, PrescriptionSearchActivity, is opened by its pid
 * and its steps are read newest first. One test inserts a log step into the Store and removes it
 * in a finally block; another reaches the details screen through a card in a consultation record.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.ChatRecordActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.PrescriptionSearchActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** View a sent prescription from its chat card, and its status log. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionViewTest {

    @Before
    public void setUp() {
        AppRun.start();
        // Both copies of the doctor id are set to the same value so the two stay in step.
        SPHelper.put("id", "1001");
        Constant.id = "1001";
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared by the whole process, so an activity left registered
        // would still receive events in the next test; a copy is walked so the list may change
        // while the loop runs.
        for (Activity a : new ArrayList<>(Constant.finishActivity)) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        // Emptied so the next test starts with no tracked activities.
        Constant.finishActivity.clear();
    }

    /** As the P2P chat's prescription card opens it (IMFragment.getPrescriUrl). */
    private static PrescriptionDetailsActivity sent(String id, String userId) {
        // The three extras copy the chat card's intent; with this "which" value the first test
        // expects a read-only screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionDetailsActivity.class)
                .putExtra("periscriptionID", id).putExtra("which", "PresctiprionChat").putExtra("userId", userId);
        PrescriptionDetailsActivity a = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent)
                .setup().get();
        // Returns only once the drug list has at least one row, so callers can read row 0 at once;
        // the assertion fails the test if the rows never come.
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_drugsuggestion) > 0));
        return a;
    }

    private static int count(Activity a, int id) {
        // A list whose adapter is not set yet counts as 0 rows, so polling before the data arrives
        // reads false instead of throwing.
        return ((RecyclerView) a.findViewById(id)).getAdapter() == null ? 0
                : ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks the id up from the window's decor view, so any view in the activity's window can
        // be found.
        return text(a.getWindow().getDecorView(), id);
    }


    @Test
    public void sentPrescriptionIsShownReadOnlyWithItsStatusLog() {
        PrescriptionDetailsActivity a = sent("501", "2001");
        assertTrue(AppRun.settle());
        assertEquals("李华", text(a, R.id.tv_patient_name));
        assertEquals("男", text(a, R.id.tv_patient_sex));
        // Only the leading number is checked; the writing form shows the same age with a unit
        // after it.
        assertTrue(text(a, R.id.tv_patient_age).startsWith("58"));
        assertEquals("原发性高血压(I10)", text(a, R.id.tv_diagnosticresults));
        assertEquals("青霉素过敏", text(a, R.id.tv_allergichistory));
        assertEquals("已审核", text(a, R.id.prestate_details));
        assertEquals("已审核 -刘药师", text(a, R.id.tv_pre_info));
        assertEquals("未取药", text(a, R.id.tv_drug_info));
        // Read-only: the top-right confirm action and the add-drug button are gone, and further
        // down so is a drug row's usage picker.
        assertEquals(View.GONE, a.findViewById(R.id.tv_base_right).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bt_add_drug_suggestion).getVisibility());
        View drug = row(a.findViewById(R.id.rv_drugsuggestion), 0);
        assertEquals("苯磺酸氨氯地平片", text(drug, R.id.tv_name));
        assertEquals("2", text(drug, R.id.finish_two));
        assertEquals("每日1次每次1片,晨起服用", text(drug, R.id.finish));
        assertEquals(View.GONE, drug.findViewById(R.id.rl_use).getVisibility());

        // The check-details link opens the status log for this prescription, passing its id as
        // pid.
        AppRun.click(a.findViewById(R.id.checkdetails));
        PrescriptionSearchActivity log = AppRun.next(a);
        assertEquals("501", log.getIntent().getStringExtra("pid"));
        // Two steps are expected, newest first: the review step in row 0 and the issue step in row
        // 1.
        assertTrue(AppRun.waitFor(() -> count(log, R.id.rl_state) == 2));
        View newest = row(log.findViewById(R.id.rl_state), 0);
        assertEquals("处方审核", text(newest, R.id.tv_state));
        assertEquals("刘药师审核通过", text(newest, R.id.tv_info));
        assertEquals("处方开具", text(row(log.findViewById(R.id.rl_state), 1), R.id.tv_state));
    }

    @Test
    public void statusStepWithoutRemarkShowsItsUserName() {
        Store store = AppRun.start().store();
        JsonObject step = new JsonObject();
        step.addProperty("prescriptionId", "502");
        step.addProperty("state", 1);
        step.addProperty("role", "药师");
        step.addProperty("userName", "陈药师");
        // Stamped with the current time, so it is expected in row 0 above the prescription's
        // existing step; it has no remark, so its info line should fall back to the user name.
        step.addProperty("createTime", System.currentTimeMillis());
        store.insert("prescriptionLogs", step);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionSearchActivity.class)
                    .putExtra("pid", "502");
            Activity log = AppRun.launch(intent).get();
            assertTrue(AppRun.waitFor(() -> count(log, R.id.rl_state) == 2));
            assertEquals("陈药师", text(row(log.findViewById(R.id.rl_state), 0), R.id.tv_info));
        } finally {
            store.delete("prescriptionLogs", "userName", "陈药师");
        }
    }

    @Test
    public void prescriptionAwaitingReviewSaysSo() {
        PrescriptionDetailsActivity a = sent("502", "2003");
        assertEquals("已开具", text(a, R.id.prestate_details));
        assertEquals("等待审核", text(a, R.id.tv_pre_info));
        // The two diagnoses are joined with a full-width comma.
        assertEquals("冠状动脉粥样硬化性心脏病(I25.103)，高脂血症(E78.500)", text(a, R.id.tv_diagnosticresults));
    }

    @Test
    public void prescriptionCardInAConsultationRecordOpensIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRecordActivity.class)
                .putExtra("orderNo", "O1001").putExtra("url", "");
        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class, intent).setup().get();
        RecyclerView rv = record.findViewById(R.id.rv_chat_record);
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() >= 5));
        View card = null;
        // Scans rows for the first whose doctor label starts with the doctor prefix and takes its
        // prescription card; the card == null test stops the loop at the first hit, and card stays
        // null if no row matches.
        for (int i = 0; i < rv.getAdapter().getItemCount() && card == null; i++) {
            View r = row(rv, i);
            card = text(r, R.id.tv_doctor).startsWith("医生: ") ? r.findViewById(R.id.rl_prescription) : null;
        }
        AppRun.click(card);
        // Robolectric records the start instead of running it, so the captured intent is launched
        // by hand to reach the details screen.
        Intent opened = shadowOf(record).getNextStartedActivity();
        PrescriptionDetailsActivity a = (PrescriptionDetailsActivity) AppRun.launch(opened).get();
        // Exactly one drug row is expected for this prescription.
        assertTrue(AppRun.waitFor(() -> count(a, R.id.rv_drugsuggestion) == 1));
        assertEquals("李华", text(a, R.id.tv_patient_name));
    }
}
