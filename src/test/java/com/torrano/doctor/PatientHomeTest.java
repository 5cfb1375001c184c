/*
 * Robolectric tests drive the doctor app's patient tab, its add-patient screen and the free
 * service coupon flow against an in-process Store that each test seeds and then inspects. Every
 * test first makes its own doctor row, with or without one consultation service, and writes that
 * doctor's id, name and state into SPHelper and Constant before building any screen. The tests
 * then wait on asynchronous answers with AppRun.waitFor, click views, and check both what is shown
 * and the rows left in the Store. setUp sets Constant.isLoginNim to true before each test, and one
 * test expects it to end up false.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.CommonWebViewActivity;
import com.torrano.doctor.ui.activity.DoctorSettingActivity;
import com.torrano.doctor.ui.activity.MainActivity;
import com.torrano.doctor.ui.activity.PatientAddActivity;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.ui.activity.SelectGiveServiceActivity;
import com.torrano.doctor.ui.fragment.PatientFragment;
import com.torrano.doctor.ui.fragment.SessionListFragment;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patient tab home, the add-patient screen with its QR code, and the free service coupon. */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
    /**
     * Stand id of the banner adverts. Tests count the Store adverts carrying it to know how many
     * pages and dots the banner should show, and one test moves them off it.
     */
    private static final String STAND_ID = "052f7e2565d944b0b90f737510569025";

    /**
     * Backend shared by the app under test. Tests seed doctors, services and coupons here and read
     * coupons back to see what the screens saved.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        // Reset to true each time because the rejected-doctor test asserts that confirming the
        // certification dialog turns it false.
        Constant.isLoginNim = true;
    }

    /** A doctor of our own, a copy of the seed doctor, so that coupons and state belong to this test. */
    private JsonObject newDoctor(String state, String stateRemark, boolean withService) {
        // Gson's deepCopy lets the new doctor inherit every field of seed doctor 1001 while edits
        // to the copy leave the seed row as it was.
        JsonObject d = store.find("doctors", "id", "1001").deepCopy();
        String id = store.nextId();
        d.addProperty("id", id);
        // The phone is "1370000" plus the id modulo 10000, padded to four digits. Id 42 gives
        // 13700000042 and id 1234567 gives 13700004567. Ids sharing their last four digits
        // therefore share a phone, and an id that is not an int makes parseInt throw.
        d.addProperty("phone", "1370000" + String.format("%04d", Integer.parseInt(id) % 10000));
        // Tests read this token back from SPHelper to tell that the app handled this doctor's
        // login answer.
        d.addProperty("token", "tok-" + id);
        d.addProperty("state", state);
        d.addProperty("stateRemark", stateRemark);
        store.insert("doctors", d);
        // Exactly one service row, so the coupon dialog lists one item. Its money "45" and time
        // "3" reappear as the price and as "服务时长：3天".
        if (withService) {
            JsonObject s = new JsonObject();
            s.addProperty("id", "s" + id);
            s.addProperty("doctorId", id);
            s.addProperty("serviceType", "图文咨询");
            s.addProperty("serviceName", "图文咨询");
            s.addProperty("serviceMoney", "45");
            s.addProperty("serviceTime", "3");
            s.addProperty("uptimeDayweek", "1,2,3,4,5");
            s.addProperty("uptimeStart", "08:00");
            s.addProperty("uptimeEnd", "18:00");
            store.insert("doctorServices", s);
        }
        // Runs last, after the rows exist, so the doctor is already stored when it is made the
        // signed-in user of type "1".
        login(id, d.get("name").getAsString(), state);
        return d;
    }

    private static void login(String id, String name, String state) {
        SPHelper.put("id", id);
        SPHelper.put("name", name);
        SPHelper.put("type", "1");
        Constant.id = id;
        Constant.name = name;
        // Several tests null this after newDoctor, so that waiting for it to hold the state again
        // shows the app fetched the state itself.
        Constant.queryDoctorState = state;
    }

    /**
     * Looks the tab up by its tag. The cast throws if that tag holds another fragment type.
     */
    private static PatientFragment patientTab(Activity main) {
        return (PatientFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("PatientFragment");
    }

    @Test
    public void patientTabShowsTheAdvertsLogsIntoImAndOpensALinkedAdvert() {
        String id = newDoctor("0", "", false).get("id").getAsString();
        // Cleared so that the wait below passes only once the app has stored the state "0" again.
        Constant.queryDoctorState = null;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = patientTab(main).getView();
        View banner = tab.findViewById(R.id.rl_viewpager);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null && "0".equals(Constant.queryDoctorState)));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Banner pages and indicator dots must both equal the number of adverts on STAND_ID.
        int ads = store.where("adverts", "standId", STAND_ID).size();
        assertEquals(ads, pager.getAdapter().getCount());
        assertEquals(ads, ((android.view.ViewGroup) tab.findViewById(R.id.ll_dot)).getChildCount());
        // The token is checked only after the IM login completes, and it must be this doctor's own
        // "tok-" + id.
        assertTrue(AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        assertEquals("tok-" + id, SPHelper.getString("token", ""));

        // the first advert (ordering 1) links to a page
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 720x300 gives the pager sized page views, so child 0 is the
        // current first advert and can take a click.
        pager.layout(0, 0, 720, 300);
        assertEquals(0, pager.getCurrentItem());
        AppRun.click(pager.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets advert a1's link as "url" and the fixed title "分享".
        assertEquals(store.find("adverts", "id", "a1").get("link").getAsString(), web.getStringExtra("url"));
        assertEquals("分享", web.getStringExtra("title"));

        AppRun.click(tab.findViewById(R.id.iv_add_patient));
        assertEquals(PatientAddActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAdvertsTheBannerHidesAndARejectedDoctorIsAskedToCertify() {
        // State "1" with a remark. The certification dialog must quote that remark in its message.
        newDoctor("1", "执业证书不清晰", false);
        Constant.queryDoctorState = null;
        List<JsonObject> ads = store.where("adverts", "standId", STAND_ID);
        Activity main;
        try {
            // Moving every matching advert to another stand leaves the banner query empty. The
            // finally block puts them back so later tests still see the adverts.
            ads.forEach(a -> a.addProperty("standId", "elsewhere"));
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View banner = patientTab(main).getView().findViewById(R.id.rl_viewpager);
            assertTrue(AppRun.waitFor(() -> banner.getVisibility() == View.GONE));
            assertFalse(patientTab(main).getView().findViewById(R.id.viewpager).isShown());
        } finally {
            ads.forEach(a -> a.addProperty("standId", STAND_ID));
        }
        // The certification dialog may appear only after the banner check, so it is awaited
        // separately.
        assertTrue(AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("是因为执业证书不清晰认证失败"));
        assertEquals("1", Constant.queryDoctorState);
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(DoctorSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Confirming the dialog opens the settings screen and clears the IM login flag that setUp
        // had set.
        assertFalse(Constant.isLoginNim);
    }

    @Test
    public void aStateAnswerAfterTheAppWentToTheBackgroundStillShowsTheChats() {
        String id = newDoctor("2", "", false).get("id").getAsString();
        ActivityController<MainActivity> screen;
        synchronized (store) {
            // the server answers nothing until the user has sent the app to the background
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            // After stop and saveInstanceState the activity is past the point where a plain
            // fragment commit throws IllegalStateException. The test then requires the tab to
            // still swap its content when the answer arrives.
            screen.pause().stop().saveInstanceState(new Bundle());
        }
        // Captured before the answer, so the later lookup can prove the content fragment was
        // replaced and not reused.
        Fragment first = patientTab(screen.get()).getChildFragmentManager().findFragmentById(R.id.fl_main);
        // The saved token serves as the sign that the delayed answer has been handled.
        assertTrue(AppRun.waitFor(() -> ("tok-" + id).equals(SPHelper.getString("token", ""))));
        Fragment chats = patientTab(screen.get()).getChildFragmentManager().findFragmentById(R.id.fl_main);
        assertTrue(chats instanceof SessionListFragment);
        assertNotSame(first, chats);
    }

    @Test
    public void addPatientShowsTheQrCodeAndSetsUpTheFreeCoupon() {
        JsonObject d = newDoctor("0", "", true);
        String id = d.get("id").getAsString();
        Activity add = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
        ImageView code = add.findViewById(R.id.iv_code);
        TextView setting = add.findViewById(R.id.tv_setting);
        // With no coupon yet, the screen is ready once the QR code is drawn and the setting link
        // reads "去设置".
        assertTrue(AppRun.waitFor(() -> code.getDrawable() != null && "去设置".equals(setting.getText().toString())));
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_service_text).getVisibility());
        // With no coupon the price stays hidden. The notice is also hidden for this state "0"
        // doctor, while the state "2" test below expects it visible.
        assertEquals(View.GONE, add.findViewById(R.id.tv_price).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.tv_notify).getVisibility());
        assertEquals(d.get("name").getAsString(), ((TextView) add.findViewById(R.id.tv_name)).getText().toString());

        AppRun.click(setting);
        // Started for a result. The same intent is handed back below to deliver RESULT_OK to the
        // add screen.
        Intent next = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SelectGiveServiceActivity.class.getName(), next.getComponent().getClassName());
        Activity give = AppRun.launch(next).get();

        // choose the service in the dialog: nothing ticked is refused
        AppRun.click(give.findViewById(R.id.tv_give));
        Dialog services = ShadowDialog.getLatestDialog();
        RecyclerView rv = services.findViewById(R.id.rv);
        // One row, matching the single service newDoctor inserted.
        assertTrue(AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1));
        AppRun.click(services.findViewById(R.id.bt_ok));
        assertEquals("请选择一种赠送的服务！", ShadowToast.getTextOfLatestToast());
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Layout creates row 0 so it can be clicked. The second layout rebinds the row so its
        // selected state can be read.
        rv.layout(0, 0, 720, 1000);
        AppRun.click(rv.getChildAt(0));
        rv.layout(0, 0, 720, 1000);
        assertTrue(rv.getChildAt(0).findViewById(R.id.iv_select).isSelected());
        AppRun.click(services.findViewById(R.id.bt_ok));
        // A valid choice closes the dialog and fills the middle section with the service's price
        // and duration.
        assertFalse(services.isShowing());
        assertEquals(View.VISIBLE, give.findViewById(R.id.ll_mid).getVisibility());
        assertEquals("45", ((TextView) give.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("服务时长：3天", ((TextView) give.findViewById(R.id.tv_service_time)).getText().toString());

        // a custom validity from the month wheel (4..12, first is 4)
        AppRun.click(give.findViewById(R.id.tv_tab5));
        // Confirming the month wheel without scrolling takes its first value, 4. The tab then
        // reads "4个月" and the saved coupon gets month "4".
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertEquals("4个月", ((TextView) give.findViewById(R.id.tv_tab5)).getText().toString());
        assertTrue(give.findViewById(R.id.tv_tab5).isSelected());
        assertEquals("患者在领券后4个月内可使用", ((TextView) give.findViewById(R.id.tv_notify)).getText().toString());

        AppRun.click(give.findViewById(R.id.tv_base_right));
        assertTrue(AppRun.waitFor(give::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(give).getResultCode());
        // Found by doctorId alone, which works because this doctor was just created and has no
        // other coupon.
        JsonObject coupon = store.find("coupons", "doctorId", id);
        assertEquals("4", coupon.get("month").getAsString());
        assertEquals("45", coupon.get("serviceMoney").getAsString());
        assertEquals("3", coupon.get("serviceTime").getAsString());
        assertEquals("图文咨询", coupon.get("serviceType").getAsString());

        // Returning RESULT_OK makes the add screen reload and show the coupon's price and duration
        // in place of the setting hint.
        shadowOf(add).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(AppRun.waitFor(() -> "服务券".equals(setting.getText().toString())));
        assertEquals("45", ((TextView) add.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("服务时长：3天", ((TextView) add.findViewById(R.id.tv_service_time)).getText().toString());
        assertEquals(View.GONE, add.findViewById(R.id.tv_service_text).getVisibility());
    }

    @Test
    public void savedCouponLoadsOntoItsTabAndCanBeDeleted() {
        JsonObject d = newDoctor("0", "", true);
        String id = d.get("id").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("doctorId", id);
        c.addProperty("serviceType", "图文咨询");
        c.addProperty("serviceMoney", "45");
        c.addProperty("serviceTime", "3");
        // Month "-1" is the no-limit case. It loads as tab 4 selected, with "无限制" in the notice.
        c.addProperty("month", "-1");
        store.insert("coupons", c);

        Activity give = Robolectric.buildActivity(SelectGiveServiceActivity.class).setup().get();
        TextView giveText = give.findViewById(R.id.tv_give);
        assertTrue(AppRun.waitFor(() -> give.findViewById(R.id.tv_tab4).isSelected()));
        assertEquals("患者在领券后无限制内可使用", ((TextView) give.findViewById(R.id.tv_notify)).getText().toString());
        assertEquals("更换赠送的咨询服务", giveText.getText().toString());
        assertEquals("45", ((TextView) give.findViewById(R.id.tv_price)).getText().toString());

        // Deleting asks for confirmation first. Only after bt_ok is the Store row gone and the
        // button text reset.
        AppRun.click(give.findViewById(R.id.tv_delete));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(AppRun.waitFor(() -> "选择赠送的咨询服务".equals(giveText.getText().toString())));
        assertEquals(View.GONE, give.findViewById(R.id.ll_mid).getVisibility());
        assertNull(store.find("coupons", "doctorId", id));

        // with the coupon gone, "确定" has nothing to save
        AppRun.click(give.findViewById(R.id.tv_base_right));
        // With no coupon left, confirming shows a toast and the screen stays open.
        assertEquals("请选择一种赠送的服务券!", ShadowToast.getTextOfLatestToast());
        assertFalse(give.isFinishing());
    }

    @Test
    public void withoutServicesTheCouponDialogSendsTheDoctorToSetOne() {
        // A state "2" doctor with no services at all.
        newDoctor("2", "", false);
        Activity add = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
        // The notice is visible right after setup, with no wait, for this state "2" doctor.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_notify).getVisibility());
        Activity give = Robolectric.buildActivity(SelectGiveServiceActivity.class).setup().get();
        assertTrue(AppRun.waitFor(() -> give.findViewById(R.id.ll_mid).getVisibility() == View.GONE));
        AppRun.click(give.findViewById(R.id.tv_give));
        Dialog services = ShadowDialog.getLatestDialog();
        Button ok = services.findViewById(R.id.bt_ok);
        // With no services, the dialog's confirm button turns into "去设置" and shows the empty-list
        // panel.
        assertEquals("去设置", ok.getText().toString());
        assertEquals(View.VISIBLE, services.findViewById(R.id.ll_no_services).getVisibility());
        AppRun.click(ok);
        // A plain start, not for result, to the service settings screen.
        Intent next = shadowOf(give).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(QueryServiceByDoctorActivity.class.getName(), next.getComponent().getClassName());
    }
}
