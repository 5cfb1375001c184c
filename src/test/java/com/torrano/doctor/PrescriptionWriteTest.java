/*
 * Robolectric tests that fill in a prescription from a patient's chat, send it, and check the
 * form's rules. login copies a doctor record from the Store into SPHelper and Constant. form
 * stores the patient's order number and starts PrescriptionDetailsActivity in writing mode; that
 * order later shows up in the stored prescription and in the returned chat intent. Helpers act as
 * a user would: they draw on the signature pad, answer the usage, amount and remark dialog
 * fragments by tag, add drugs through the two picker screens or post a drug bean on the default
 * EventBus, and return a diagnosis as an activity result. Tests check the validation toasts in the
 * order the form raises them, then the record and chat message a send produces.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.link.PrescriptionAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.doctor.bean.DiagnosisBean;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DrugActivity;
import com.torrano.doctor.ui.activity.DrugListActivity;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.PrescriptionDrug;
import com.torrano.doctor.ui.activity.SearchDiagnosisResultActivity;
import com.torrano.doctor.ui.view.LinePathView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Write and send a prescription from a patient's chat. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionWriteTest {
    /**
     * Record store taken from AppRun.start() before each test; helpers read doctors, drugs and
     * diagnoses from it and tests read prescriptions back.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        login("1001");
    }

    @After
    public void tearDown() {
        // Activities still registered with the process-wide default EventBus would keep receiving
        // the drug beans that postDrug sends in later tests; a copy is walked so the list can
        // change meanwhile.
        for (Activity a : new ArrayList<>(Constant.finishActivity)) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        Constant.finishActivity.clear();
    }

    private void login(String id) {
        // The doctor record must exist, or the field reads below throw; its signature, name and
        // prescriptionAuth go into SPHelper and Constant, and logging in doctor 1007 is what
        // brings the no-permission toast later.
        JsonObject d = store.find("doctors", "id", id);
        SPHelper.put("id", id);
        SPHelper.putString(Constant.DOCTOR_SIGNATURE, d.get("signature").getAsString());
        Constant.id = id;
        Constant.name = d.get("name").getAsString();
        Constant.prescriptionAuth = d.get("prescriptionAuth").getAsString();
    }

    /** The form as the chat's prescription action opens it (IMActivity's receiver). */
    private static PrescriptionDetailsActivity form(String userId, String orderNo) {
        // opening the chat kept the patient's order
        SPHelper.put("paintentOrder", orderNo);
        // No prescription id is passed, and the form opens empty for this patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionDetailsActivity.class)
                .putExtra("which", "PrescriptionDetails").putExtra("userId", userId);
        PrescriptionDetailsActivity a = Robolectric.buildActivity(PrescriptionDetailsActivity.class, intent)
                .setup().get();
        // Ready once the patient's name has been filled in.
        assertTrue(AppRun.waitFor(() -> text(a, R.id.tv_patient_name).length() > 0));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View drugRow(Activity form, int i) {
        return row(form.findViewById(R.id.rv_drugsuggestion), i);
    }

    private static boolean toastIs(String text) {
        return AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirm(Activity form) {
        // The top-right action is the confirm step; each missing item stops it with its own toast.
        AppRun.click(form.findViewById(R.id.tv_base_right));
    }

    /** A name written on the signature pad with a finger. */
    private static void sign(Activity form) {
        LinePathView pad = form.findViewById(R.id.pv_name);
        // A fixed 600 by 300 size is measured and laid out first, so the stroke, x from 50 to 550
        // and y from 100 to 200, falls inside the pad.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        // One gesture: down, two moves and up, 20 ms apart, all with down time t.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 400, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 550, 150, 0));
    }

    private static Dialog fragmentDialog(Activity form, String tag) {
        // Dialog fragments are added by a transaction that runs on the main looper, so the looper
        // is drained first; otherwise findFragmentByTag can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) form.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** 用法用量 of a row, as the wheels first stand: 每日2次每次1.0片. */
    private static void use(Activity form, int i) {
        AppRun.click(drugRow(form, i).findViewById(R.id.rl_use));
        // Confirming without turning the wheels keeps their first positions, which the tests read
        // back as the default usage text.
        AppRun.click(fragmentDialog(form, "content").findViewById(R.id.btn_text));
    }

    private static void amount(Activity form, int i, String num) {
        AppRun.click(drugRow(form, i).findViewById(R.id.rl_num));
        Dialog d = fragmentDialog(form, "num");
        ((EditText) d.findViewById(R.id.num)).setText(num);
        // If the amount is over the drug's stock, the dialog is expected to stay open with a
        // toast; that is why the first test can enter a new number in the same "num" dialog.
        AppRun.click(d.findViewById(R.id.btn_text));
    }

    private static void tapText(View root, String text) {
        // Depth-first walk of the view tree; every TextView whose text matches exactly is clicked,
        // not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            AppRun.click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** Adds a drug through the picker: 药品分类, then the sub-class row, then the drug row. */
    private static DrugListActivity drugList(Activity form, int subClass) {
        AppRun.click(form.findViewById(R.id.bt_add_drug_suggestion));
        DrugActivity classes = AppRun.next(form);
        RecyclerView second = classes.findViewById(R.id.rc_depart_second);
        // Waits until the sub-class list has more rows than the index, so row(second, subClass)
        // exists.
        assertTrue(AppRun.waitFor(() -> second.getAdapter().getItemCount() > subClass));
        AppRun.click(row(second, subClass));
        DrugListActivity list = AppRun.next(classes);
        RecyclerView drugs = list.findViewById(R.id.rl_drug_list);
        // Not asserted: the list is returned even if it stays empty, and callers check its count
        // themselves.
        AppRun.waitFor(() -> drugs.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void choose(DrugListActivity list, int i) {
        AppRun.click(row(list.findViewById(R.id.rl_drug_list), i));
        DrugWebActivity page = AppRun.next(list);
        // Opened from the picker, the drug page's action carries the choose-drug label; tapping it
        // is expected to close the list screen as well.
        assertEquals("选择药品", text(page, R.id.btn_up_date));
        AppRun.click(page.findViewById(R.id.rl_up_date));
        assertTrue(list.isFinishing());
    }

    /** What DrugWebActivity posts when a drug is chosen for the prescription. */
    private void postDrug(String id) {
        // The bean's fields are copied from the store's drug record, and the form, being
        // registered on the default bus, is expected to take the posted bean as a new drug row.
        JsonObject d = store.find("drugs", "id", id);
        PrescriptionDrug.DataBean bean = new PrescriptionDrug.DataBean();
        bean.setId(id);
        bean.setMedicheId(d.get("medicineId").getAsString());
        bean.setDrugsName(d.get("commonName").getAsString());
        bean.setFactory(d.get("production").getAsString());
        bean.setFormat(d.get("packing").getAsString());
        bean.setStock(d.get("stock").getAsInt());
        EventBus.getDefault().post(bean);
    }

    private void diagnosis(Activity form, String id) {
        JsonObject d = store.find("diagnoses", "id", id);
        DiagnosisBean bean = new DiagnosisBean();
        bean.setId(id);
        bean.setIcdName(d.get("icdName").getAsString());
        bean.setIcdId(d.get("icdId").getAsString());
        // The click makes the form start its diagnosis search; that started intent is answered at
        // once with RESULT_OK and the bean under diagnosi_result, skipping the search screen.
        AppRun.click(form.findViewById(R.id.rl_diagnosticresults));
        Intent asked = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("diagnosi_result", bean));
    }

    private static List<IMMessage> messages(String userId) {
        // Reads the local P2P session with this user, so a test can compare message counts or take
        // the last one as the sent card.
        return NIMClient.getService(MsgServiceImpl.class).queryMessages(userId, SessionTypeEnum.P2P);
    }

    @Test
    public void prescriptionIsWrittenSignedAndSentToTheChat() {
        PrescriptionDetailsActivity form = form("2001", "O1001");
        assertEquals("李华", text(form, R.id.tv_patient_name));
        assertEquals("男", text(form, R.id.tv_patient_sex));
        assertEquals("58岁", text(form, R.id.tv_patient_age));

        // The form checks the signature, then the diagnosis, drugs, usage, amount and stock; each
        // check is reached here by confirming before that item is filled in.
        confirm(form);
        assertTrue(toastIs("请添加签名"));
        sign(form);
        confirm(form);
        assertTrue(toastIs("诊断结果未填写"));

        AppRun.click(form.findViewById(R.id.rl_diagnosticresults));
        Intent asked = shadowOf(form).getNextStartedActivity();
        assertEquals("2001", asked.getStringExtra("userId"));
        SearchDiagnosisResultActivity search = (SearchDiagnosisResultActivity) AppRun.launch(asked).get();
        ((EditText) search.findViewById(R.id.et_sercah)).setText("高血压");
        RecyclerView found = search.findViewById(R.id.rv);
        assertTrue(AppRun.waitFor(() -> found.getAdapter().getItemCount() == 1));
        AppRun.click(row(found, 0));
        assertTrue(search.isFinishing());
        // The search screen's result code and intent are handed back to the form by hand, since
        // Robolectric does not deliver results between activities.
        shadowOf(form).receiveResult(asked, shadowOf(search).getResultCode(), AppRun.parcelled(shadowOf(search).getResultIntent()));
        assertEquals("原发性高血压(I10)", ((TextView) ((ViewGroup) form.findViewById(R.id.flow)).getChildAt(0)).getText().toString());

        confirm(form);
        assertTrue(toastIs("尚未开具药品"));
        DrugListActivity list = drugList(form, 0);
        // Sub-class 0 lists three drugs; once one is on the prescription, the picker shows two.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rl_drug_list)).getAdapter().getItemCount());
        choose(list, 0);
        assertEquals("苯磺酸氨氯地平片", text(drugRow(form, 0), R.id.tv_name));
        // the picker leaves out what the prescription already has
        list = drugList(form, 0);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rl_drug_list)).getAdapter().getItemCount());
        choose(list, 0);
        assertEquals("缬沙坦胶囊", text(drugRow(form, 1), R.id.tv_name));

        confirm(form);
        assertTrue(toastIs("用法用量未填写"));
        use(form, 0);
        assertEquals("每日2次每次1.0片", text(drugRow(form, 0), R.id.tv_use));
        confirm(form);
        assertTrue(toastIs("开局数量未填写"));
        // 200 is over this drug's stock, so the dialog stays open and then takes 2 instead.
        amount(form, 0, "200");
        assertTrue(toastIs("超过库存容量"));
        ((EditText) fragmentDialog(form, "num").findViewById(R.id.num)).setText("2");
        AppRun.click(fragmentDialog(form, "num").findViewById(R.id.btn_text));
        assertEquals("2", text(drugRow(form, 0), R.id.tv_num));
        use(form, 1);
        amount(form, 1, "1");
        // The row's remark area opens a text dialog tagged remark; its text is saved with the
        // second drug.
        AppRun.click(drugRow(form, 1).findViewById(R.id.rl_allergichistory));
        Dialog remark = fragmentDialog(form, "remark");
        ((EditText) remark.findViewById(R.id.edt_text)).setText("饭后服用");
        AppRun.click(remark.findViewById(R.id.btn_text));

        confirm(form);
        // A successful send starts the chat screen for this patient and order and closes the form.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(form)));
        Intent chat = shadowOf(form).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
        assertEquals("O1001", chat.getStringExtra("orderNo"));
        assertTrue(form.isFinishing());

        // The new prescription id is read from preferences, where the send leaves it, and then
        // looked up in the store.
        String id = SPHelper.get("presctiptionid", "").toString();
        JsonObject p = store.find("prescriptions", "id", id);
        assertEquals("1001", p.get("doctorId").getAsString());
        assertEquals("O1001", p.get("serviceOrderNo").getAsString());
        // res holds diagnosis ids; medicines keeps the rows in form order, so index 1 is the
        // second drug with its remark, and the drawn signature is stored as a file under the
        // server's files path.
        assertEquals("12", p.getAsJsonArray("res").get(0).getAsString());
        assertEquals(2, p.getAsJsonArray("medicines").size());
        JsonObject second = p.getAsJsonArray("medicines").get(1).getAsJsonObject();
        assertEquals("30002", second.get("medicineId").getAsString());
        assertEquals("饭后服用", second.get("remark").getAsString());
        assertTrue(p.get("doctorSign").getAsString().startsWith(store.baseUrl() + "files/"));
        List<IMMessage> sent = messages("2001");
        // The last message in the chat is expected to be the prescription card, carrying the same
        // id.
        PrescriptionAttachment card = (PrescriptionAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals(id, card.getId());
        assertEquals("张明", card.getDoctorName());
        // The default x makes a missing key fail the check: the key must exist and hold an empty
        // string after the send.
        assertEquals("", SPHelper.get("strmedicheid", "x").toString());
    }

    @Test
    public void deletedDrugLeavesTheOtherRowsRightAndGoesBackToThePicker() {
        PrescriptionDetailsActivity form = form("2003", "O1003");
        postDrug("1");
        postDrug("2");
        postDrug("3");
        // Tapping a row asks whether to delete it; the confirm button is found by its text in the
        // latest dialog's window.
        AppRun.click(drugRow(form, 0));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rv_drugsuggestion)).getAdapter().getItemCount());
        assertEquals("缬沙坦胶囊", text(drugRow(form, 0), R.id.tv_name));

        // the rows that moved up answer for their own drug
        use(form, 0);
        assertEquals("每日2次每次1.0片", text(drugRow(form, 0), R.id.tv_use));
        // Row 1's usage stays empty, so the usage set through row 0 went to that row's drug alone.
        assertEquals("", text(drugRow(form, 1), R.id.tv_use));

        DrugListActivity list = drugList(form, 0);
        RecyclerView drugs = list.findViewById(R.id.rl_drug_list);
        // Two of the sub-class's three drugs are still on the form, so only the deleted one is
        // offered again.
        assertEquals(1, drugs.getAdapter().getItemCount());
        assertEquals("苯磺酸氨氯地平片", text(row(drugs, 0), R.id.tv_name));
    }

    @Test
    public void formKeepsItsLimitsAndDropsADiagnosisOnRequest() {
        PrescriptionDetailsActivity form = form("2002", "O1002");
        diagnosis(form, "40");
        diagnosis(form, "55");
        ViewGroup tags = form.findViewById(R.id.flow);
        // Tapping a diagnosis chip asks for confirmation before removing it; the other chip stays.
        AppRun.click(tags.getChildAt(0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认删除这个诊断结果吗？", text(ask.getWindow().getDecorView(), R.id.tv_content));
        AppRun.click(ask.findViewById(R.id.bt_ok));
        assertEquals(1, tags.getChildCount());
        assertEquals("高脂血症(E78.500)", ((TextView) tags.getChildAt(0)).getText().toString());

        postDrug("6");
        // The second post of the same drug is refused with a duplicate toast and adds no row.
        postDrug("6");
        assertTrue(toastIs("该药品已经添加过！"));
        for (String id : new String[]{"1", "2", "3", "4"}) {
            postDrug(id);
        }
        // One drug plus four more makes five, the limit; the add button then only shows a limit
        // toast and starts no picker.
        assertEquals(5, ((RecyclerView) form.findViewById(R.id.rv_drugsuggestion)).getAdapter().getItemCount());
        AppRun.click(form.findViewById(R.id.bt_add_drug_suggestion));
        assertTrue(toastIs("最多开出5种药品"));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** A form filled in the shortest way, then confirmed. */
    private PrescriptionDetailsActivity quick(String userId, String orderNo, boolean draw) {
        // draw false leaves the pad empty, for a doctor whose signature is already saved in
        // preferences.
        PrescriptionDetailsActivity form = form(userId, orderNo);
        diagnosis(form, "12");
        postDrug("4");
        use(form, 0);
        amount(form, 0, "1");
        if (draw) {
            sign(form);
        }
        confirm(form);
        return form;
    }

    /** The chat the sent prescription goes back to. */
    private static Intent chat(Activity form) {
        // Waits for the form to start the chat, then takes that intent.
        assertTrue(AppRun.waitFor(() -> AppRun.hasNext(form)));
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void eachPrescriptionCarriesItsOwnPatientsOrder() {
        Intent first = chat(quick("2002", "O1002", true));
        assertEquals("O1002", first.getStringExtra("orderNo"));
        String firstId = SPHelper.get("presctiptionid", "").toString();
        // The stored prescription carries the order kept when this patient's chat was opened.
        assertEquals("O1002", store.find("prescriptions", "id", firstId).get("serviceOrderNo").getAsString());

        // the next patient's chat, by a doctor whose signature is saved
        String saved = store.baseUrl() + "static/sign-1001.png";
        // With a saved signature URL the form sends with nothing drawn, and that URL becomes the
        // prescription's signature.
        SPHelper.putString(Constant.DOCTOR_SIGNATURE, saved);
        Intent second = chat(quick("2003", "O1003", false));
        assertEquals("O1003", second.getStringExtra("orderNo"));
        String secondId = SPHelper.get("presctiptionid", "").toString();
        JsonObject p = store.find("prescriptions", "id", secondId);
        assertEquals("O1003", p.get("serviceOrderNo").getAsString());
        assertEquals(saved, p.get("doctorSign").getAsString());
    }

    @Test
    public void doctorWithoutThePrescriptionRightIsTold() {
        login("1007");
        // Counts taken before, so the checks after show that no prescription was stored and no
        // card was sent.
        int before = store.table("prescriptions").size();
        int cards = messages("2001").size();
        PrescriptionDetailsActivity form = quick("2001", "O1001", true);
        assertTrue(toastIs("您暂无处方权限"));
        // The form stays open and starts no chat.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(before, store.table("prescriptions").size());
        assertEquals(cards, messages("2001").size());
    }
}
