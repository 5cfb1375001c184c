/*
 * Drives the drug screens as doctor 1001 with prescriptionAuth set, against the Store that AppRun
 * starts. A drug is reached by effect, through DrugActivity and DrugListActivity, or by search,
 * through DrugSearchActivity and DrugSearchListActivity, and each path ends on DrugWebActivity
 * with the patient passed as "user". That page's button either sends a DrugAttachment to the
 * patient's or the team's chat and opens the chat, or, with no user, selects the drug for a
 * prescription. tearDown unregisters from EventBus any activity left in Constant.finishActivity
 * and empties that list, so it does not carry over into the next test.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.link.DrugAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.doctor.bean.UserBean;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.DrugActivity;
import com.torrano.doctor.ui.activity.DrugListActivity;
import com.torrano.doctor.ui.activity.DrugSearchActivity;
import com.torrano.doctor.ui.activity.DrugSearchListActivity;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.IMTeamActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torrano.doctor.AppRun.row;

/** Browse drugs by effect, search drugs, and a drug's page: chosen for a prescription or sent to a chat. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionDrugTest {
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        SPHelper.put("id", "1001");
        Constant.id = "1001";
        Constant.name = "张明";
        // Set before any screen is built, alongside the doctor id and name that the screens read.
        Constant.prescriptionAuth = "1";
    }

    @After
    public void tearDown() {
        // Loops over a copy, so changes to Constant.finishActivity during unregistering cannot
        // affect the loop. Only activities still registered are unregistered.
        for (Activity a : new ArrayList<>(Constant.finishActivity)) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        // The list is static, so clearing it starts the next test with no activities from this
        // one.
        Constant.finishActivity.clear();
    }

    /** The patient of the chat, as IMActivity's "toDrug" receiver puts it. */
    private static UserBean patient() {
        UserBean user = new UserBean();
        user.setName("李华");
        user.setUserId("2001");
        user.setOrderNo("O1001");
        return user;
    }

    private static int count(Activity a, int id) {
        // Throws if the RecyclerView has no adapter yet, so it is only used on loaded screens or
        // inside waitFor.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View tag(ViewGroup flow, String label) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (label.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        return null;
    }

    private static IMMessage lastMessage(String sessionId, SessionTypeEnum type) {
        // Reads the messages that MsgServiceImpl holds for the session and takes the last one. It
        // throws if nothing was sent.
        List<IMMessage> sent = NIMClient.getService(MsgServiceImpl.class).queryMessages(sessionId, type);
        return sent.get(sent.size() - 1);
    }

    private static DrugWebActivity page(Intent intent) {
        return Robolectric.buildActivity(DrugWebActivity.class, intent).setup().get();
    }

    @Test
    public void drugFoundByEffectIsSentToThePatientsChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugActivity.class)
                .putExtra("user", patient()).putExtra("direction", "DrugActivity");
        DrugActivity classes = Robolectric.buildActivity(DrugActivity.class, intent).setup().get();
        // The second column first shows the three entries of the first class. Picking class 1 in
        // the first column reloads it with a single entry.
        assertTrue(AppRun.waitFor(() -> count(classes, R.id.rc_depart_second) == 3));
        assertEquals(2, count(classes, R.id.rc_depart_first));
        AppRun.click(row(classes.findViewById(R.id.rc_depart_first), 1));
        assertTrue(AppRun.waitFor(() -> count(classes, R.id.rc_depart_second) == 1));
        AppRun.click(row(classes.findViewById(R.id.rc_depart_second), 0));
        // AppRun.next returns the activity that the given one started, so the chain of screens can
        // be followed.
        DrugListActivity list = AppRun.next(classes);
        assertTrue(AppRun.texts(list).contains("内分泌系统用药 > 降糖药"));
        assertTrue(AppRun.waitFor(() -> count(list, R.id.rl_drug_list) == 1));
        View drug = row(list.findViewById(R.id.rl_drug_list), 0);
        assertEquals("盐酸二甲双胍片", text(drug, R.id.tv_name));
        // The stock is shown with a label, and the price view is hidden when the drug has none.
        assertEquals("剩余:200", text(drug, R.id.tv_stock_num));
        // no price: none shown
        assertEquals(View.GONE, drug.findViewById(R.id.tv_medicine_money).getVisibility());

        AppRun.click(drug);
        DrugWebActivity page = AppRun.next(list);
        assertEquals("发送到对话", text(page, R.id.btn_up_date));
        WebView web = page.findViewById(R.id.webView);
        // The page loads detailUrl with the medicineId and the device id from Util.getUUID as mac.
        assertEquals(store.baseUrl() + "pages/drug?medicineId=6&mac=" + Util.getUUID(), shadowOf(web).getLastLoadedUrl());
        // Sending finishes both browsing screens, posts a drug card to the patient's P2P session
        // and opens IMActivity with the order number from the UserBean.
        AppRun.click(page.findViewById(R.id.rl_up_date));
        assertTrue(list.isFinishing());
        assertTrue(classes.isFinishing());
        DrugAttachment card = (DrugAttachment) lastMessage("2001", SessionTypeEnum.P2P).getAttachment();
        assertEquals("盐酸二甲双胍片", card.getName());
        assertEquals("6", card.getId());
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("account"));
        assertEquals("O1001", chat.getStringExtra("orderNo"));
        assertEquals("1", chat.getStringExtra("prescription"));
    }

    @Test
    public void searchOffersUsedDrugsFindsByNameAndKeepsTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrugSearchActivity.class)
                .putExtra("user", patient());
        DrugSearchActivity search = Robolectric.buildActivity(DrugSearchActivity.class, intent).setup().get();
        ViewGroup used = search.findViewById(R.id.flow1);
        // The tags for drugs already used load after setup, so they are polled. The category tags
        // in flow2 are read once those have loaded.
        assertTrue(AppRun.waitFor(() -> tag(used, "苯磺酸氨氯地平片") != null));
        assertNotNull(tag(search.findViewById(R.id.flow2), "降压药"));
        AppRun.click(search.findViewById(R.id.ll_search));
        assertEquals("搜索药品", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_drug_name)).setText("氨氯地平");
        // Typing searches with no submit step. Choosing a suggestion finishes the search screen
        // and opens the full results with their count.
        assertTrue(AppRun.waitFor(() -> count(search, R.id.rl_drug_list) == 1));
        AppRun.click(row(search.findViewById(R.id.rl_drug_list), 0));
        assertTrue(search.isFinishing());
        DrugSearchListActivity list = AppRun.next(search);
        assertEquals("相关数量：2", text(list, R.id.tv_num));
        assertTrue(AppRun.waitFor(() -> count(list, R.id.rl_drug_list) == 2));

        // searching again from the results stays in the chat
        AppRun.click(list.findViewById(R.id.rl_search));
        // Searching again from the results passes the same UserBean, so a chosen drug is still
        // sent to this chat.
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(DrugSearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2001", ((UserBean) again.getSerializableExtra("user")).getUserId());

        AppRun.click(row(list.findViewById(R.id.rl_drug_list), 1));
        DrugWebActivity page = AppRun.next(list);
        // The results reached from the chat still lead to a page whose button sends to the chat.
        assertEquals("发送到对话", text(page, R.id.btn_up_date));
    }

    @Test
    public void drugPageFromACardOrForATeamOrSoldOut() {
        // a drug card in a chat: only the page
        String detailUrl = store.baseUrl() + "pages/drug";
        // With isBtn "no" the button row is GONE. With an empty url extra, the page loaded is
        // detailUrl with the medicineId and mac.
        DrugWebActivity card = page(new Intent(RuntimeEnvironment.getApplication(), DrugWebActivity.class)
                .putExtra("medicineId", "2").putExtra("url", "").putExtra("detailUrl", detailUrl)
                .putExtra("isBtn", "no").putExtra("type", "药品详情"));
        assertEquals(View.GONE, card.findViewById(R.id.rl_up_date).getVisibility());
        assertEquals(detailUrl + "?medicineId=2&mac=" + Util.getUUID(),
                shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadedUrl());

        // from a team chat: the card goes to the team
        UserBean team = patient();
        // A UserBean with team set sends the card to a Team session with that id and opens
        // IMTeamActivity instead of IMActivity.
        team.setUserId("5001");
        team.setTeam("team");
        DrugWebActivity forTeam = page(new Intent(RuntimeEnvironment.getApplication(), DrugWebActivity.class)
                .putExtra("user", team).putExtra("detailUrl", detailUrl).putExtra("name", "缬沙坦胶囊")
                .putExtra("isBtn", "yes").putExtra("medicineId", "2").putExtra("id", "30002").putExtra("stock", "80"));
        AppRun.click(forTeam.findViewById(R.id.rl_up_date));
        assertEquals("缬沙坦胶囊", ((DrugAttachment) lastMessage("5001", SessionTypeEnum.Team).getAttachment()).getName());
        Intent chat = shadowOf(forTeam).getNextStartedActivity();
        assertEquals(IMTeamActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5001", chat.getStringExtra("account"));

        // for a prescription, a drug without stock is not taken
        DrugWebActivity soldOut = page(new Intent(RuntimeEnvironment.getApplication(), DrugWebActivity.class)
                .putExtra("detailUrl", detailUrl).putExtra("name", "单硝酸异山梨酯缓释片").putExtra("isBtn", "yes")
                .putExtra("medicineId", "5").putExtra("id", "30005").putExtra("stock", ""));
        // With no user extra, the button selects the drug. An empty stock blocks the choice with a
        // toast and keeps the page open.
        assertEquals("选择药品", text(soldOut, R.id.btn_up_date));
        AppRun.click(soldOut.findViewById(R.id.rl_up_date));
        assertEquals("该药已售罄", ShadowToast.getTextOfLatestToast());
        assertFalse(soldOut.isFinishing());
    }
}
