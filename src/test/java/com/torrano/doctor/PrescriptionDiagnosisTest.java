/*
 * Tests SearchDiagnosisResultActivity, which picks a diagnosis, as doctor 1001 against the server
 * that AppRun starts. picker launches it for a patient id. Each test then reads its three tag
 * flows or types into the search box, and clicks a tag or a result row. picked checks that the
 * activity finished with RESULT_OK and returns the DiagnosisBean carried in the "diagnosi_result"
 * extra.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torrano.doctor.bean.DiagnosisBean;
import com.torrano.doctor.ui.activity.SearchDiagnosisResultActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Pick a diagnosis for the prescription form: from the history tags or by a search. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionDiagnosisTest {

    @Before
    public void setUp() {
        AppRun.start();
        SPHelper.put("id", "1001");
        Constant.id = "1001";
    }

    /** As the form's rl_diagnosticresults opens it, for result 101. */
    private static SearchDiagnosisResultActivity picker(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDiagnosisResultActivity.class)
                .putExtra("userId", userId);
        return Robolectric.buildActivity(SearchDiagnosisResultActivity.class, intent).setup().get();
    }

    private static View tag(ViewGroup flow, String label) {
        // Returns the first child whose text equals label, or null. It assumes every child of the
        // flow is a TextView.
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (label.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        return null;
    }

    private static DiagnosisBean picked(Activity picker) {
        // Must be called after the click that chooses a diagnosis, because it expects the activity
        // to be finishing already.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (DiagnosisBean) shadowOf(picker).getResultIntent().getSerializableExtra("diagnosi_result");
    }

    @Test
    public void historyOffersThePatientsTheDoctorsAndTheDepartmentsDiagnoses() {
        SearchDiagnosisResultActivity a = picker("2001");
        ViewGroup patient = a.findViewById(R.id.flow1);
        ViewGroup mine = a.findViewById(R.id.flow2);
        ViewGroup department = a.findViewById(R.id.flow3);
        // Waits until the department flow has tags, then reads the patient and doctor flows
        // without polling.
        assertTrue(AppRun.waitFor(() -> department.getChildCount() > 0));
        assertTrue(tag(patient, "原发性高血压(I10)") != null);
        assertTrue(tag(mine, "原发性高血压(I10)") != null);
        // prescribed in the department by another doctor
        assertTrue(tag(mine, "冠状动脉粥样硬化性心脏病(I25.103)") == null);
        View other = tag(department, "冠状动脉粥样硬化性心脏病(I25.103)");
        AppRun.click(other);
        // A department tag returns its own id and ICD code, even though the diagnosis is not in
        // the doctor's own history.
        DiagnosisBean bean = picked(a);
        assertEquals("41", bean.getId());
        assertEquals("I25.103", bean.getIcdId());
    }

    @Test
    public void searchFindsByNameOrCodeAndAnEmptyBoxShowsTheHistoryAgain() {
        SearchDiagnosisResultActivity a = picker("2004");
        EditText box = a.findViewById(R.id.et_sercah);
        RecyclerView found = a.findViewById(R.id.rv);
        // Typing starts the search with no submit step, and while results are shown the history
        // scroll view nsv is GONE.
        box.setText("E78");
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 1));
        assertEquals(View.GONE, a.findViewById(R.id.nsv).getVisibility());
        assertEquals("高脂血症(E78.500)", ((TextView) row(found, 0).findViewById(R.id.tv)).getText().toString());

        box.setText("不存在的病");
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 0));
        // Clearing the box brings the history back at once, with no polling, and hides the result
        // list.
        box.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.nsv).getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        box.setText("心");
        // "心" matches three diagnoses. The third row returns id 61.
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 3));
        AppRun.click(row(found, 2));
        assertEquals("61", picked(a).getId());
    }
}
