/*
 * Drives the doctor's chat screen (IMActivity) under Robolectric against a local store, checking
 * which bottom bar each order state shows and what accepting, refusing, giving a package and
 * chatting do to the screen and to the stored order. Each test seeds a patient and an order
 * through newPatient and newOrder, then opens the chat with chat(), which waits until exactly one
 * of the three bottom bars is visible before the test acts. setUp signs in as doctor 1001 before
 * every test, and signIn can be called again inside a test to switch doctor. Outcomes are read
 * from toast texts, store rows and the next started intent.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.link.BloodSugarAttachment;
import com.netease.nim.uikit.business.session.link.DrugAttachment;
import com.netease.nim.uikit.business.session.link.PrescriptionAttachment;
import com.netease.nimlib.local.MsgServiceImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.BloodSugarFromActivity;
import com.torrano.doctor.ui.activity.DrugActivity;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.IMActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.QueryServiceByDoctorActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LoginNim;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torrano.doctor.AppRun.laidOut;
import static com.torrano.doctor.AppRun.nextIntent;
import static org.robolectric.Shadows.shadowOf;

/** A chat with a patient: the order state decides the bottom bar; accept, refuse, give a package, chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderTest {
    /**
     * Set in setUp from AppRun.start(); tests seed rows into it and read back the rows the screens
     * changed.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        signIn("1001");
    }

    /**
     * Writes the sign-in to both SPHelper and the static Constant fields, because screens read
     * both. Tests that need another doctor type overwrite SPHelper "type" after this and before
     * opening a chat.
     */
    private static void signIn(String doctorId) {
        SPHelper.put("id", doctorId);
        SPHelper.put("token", "tok-" + doctorId);
        SPHelper.put("type", "1");
        // "3001" is the account the tests later open as the assistant's chat, where the input
        // always shows and records cannot be added.
        Constant.id = doctorId;
        Constant.userId = "3001";
        // Passed on by chat() as the "prescription" extra.
        Constant.prescriptionAuth = "1";
        LoginNim.loginNim(null, "tok-" + doctorId, false, null);
        // Waits for the IM login so that a chat opened afterwards finds a LOGINED client.
        AppRun.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /**
     * Returns "28" plus the store's next id. The blood-sugar test parses this id with
     * Integer.parseInt, so it must stay numeric and fit in an int.
     */
    private String newPatient(String name) {
        String userId = "28" + store.nextId();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", name);
        p.addProperty("sex", "2");
        p.addProperty("age", "50");
        p.addProperty("photo", "");
        store.insert("patients", p);
        return userId;
    }

    /**
     * Uses Constant.id at call time, so after signIn("1006") new orders belong to doctor 1006. The
     * tests pass "0" for a waiting order, "1" for one in progress and "2" for an ended one, and
     * expect "4" after a refusal.
     */
    private String newOrder(String userId, String flag) {
        String orderNo = "OC" + store.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("doctorId", Constant.id);
        o.addProperty("userId", userId);
        o.addProperty("orderFlag", flag);
        o.addProperty("createTime", "2026-01-01 08:00:00");
        store.insert("orders", o);
        return orderNo;
    }

    /** The chat as the session list opens it. */
    private static IMActivity chat(String userId, String orderNo, String state) {
        // "state" is separate from orderFlag: the tests pass "1" for a waiting order, "2" for an
        // ended one and "3" for an ongoing chat.
        Intent intent = new Intent().putExtra("account", userId).putExtra("state", state)
                .putExtra("prescription", Constant.prescriptionAuth);
        // The gift and assistant chats pass null, and then the intent carries no orderNo extra at
        // all.
        if (orderNo != null) {
            intent.putExtra("orderNo", orderNo);
        }
        // setup() takes the activity through create, start and resume, so the bar state it reaches
        // asynchronously is awaited below.
        IMActivity im = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        // one of accept/refuse, give a package or the text input remains once the state is known
        assertTrue(AppRun.waitFor(() -> (im.findViewById(R.id.ll_refurd_order).getVisibility() == View.VISIBLE ? 1 : 0)
                + (im.findViewById(R.id.rl_give_service).getVisibility() == View.VISIBLE ? 1 : 0)
                + (im.findViewById(R.id.textMessageLayout).getVisibility() == View.VISIBLE ? 1 : 0) == 1));
        return im;
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, which is stricter than
     * the getVisibility checks in chat().
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /**
     * Only the most recent toast, so use this right after a synchronous click. For results that
     * arrive later, use toasted.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Matches any toast shown so far with exactly this text. This suits waitFor, where later
     * toasts could replace the latest one.
     */
    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    @Test
    public void acceptingAWaitingOrderShowsTheTextInput() {
        String userId = newPatient("钱接单");
        String orderNo = newOrder(userId, "0");
        IMActivity im = chat(userId, orderNo, "1");
        assertTrue(shown(im, R.id.rl_accept_order));
        assertTrue(shown(im, R.id.rl_refurd_order));
        assertFalse(shown(im, R.id.textMessageLayout));

        // The accept is answered asynchronously, so the store and the bar are checked only after
        // the success toast appears.
        AppRun.click(im.findViewById(R.id.rl_accept_order));
        assertTrue(AppRun.waitFor(() -> toasted("接单成功")));
        // The accept moves the order from "0" to "1" in the store.
        assertEquals("1", store.find("orders", "orderNo", orderNo).get("orderFlag").getAsString());
        assertTrue(shown(im, R.id.textMessageLayout));
        assertFalse(shown(im, R.id.rl_accept_order));
        assertFalse(shown(im, R.id.rl_give_service));
    }

    @Test
    public void theBottomBarFollowsTheStateAndAStaleAcceptIsRefused() {
        // the patient withdrew while the chat was open: the server refuses the accept
        String userId = newPatient("孙撤回");
        String orderNo = newOrder(userId, "0");
        IMActivity im = chat(userId, orderNo, "1");
        // The flag is changed in the store after the chat has opened. The screen still offers
        // accept while the store already holds "4".
        store.find("orders", "orderNo", orderNo).addProperty("orderFlag", "4");
        AppRun.click(im.findViewById(R.id.rl_accept_order));
        assertTrue(AppRun.waitFor(() -> toasted("接单异常请退回主页刷新后重新操作")));
        // After the refused accept the accept button stays, and the text input does not appear.
        assertTrue(shown(im, R.id.rl_accept_order));

        // an ended order offers a package; a type "5" doctor and the assistant always get the input
        String ended = newPatient("李结束");
        // No orderNo is passed here. The bar comes from state "2" with an ended order in the
        // store.
        newOrder(ended, "2");
        IMActivity endedChat = chat(ended, null, "2");
        assertTrue(shown(endedChat, R.id.rl_give_service));
        assertFalse(shown(endedChat, R.id.textMessageLayout));

        String waiting = newPatient("周等待");
        newOrder(waiting, "0");
        // Type "5" is written after sign-in but before the chat is built. With it, a waiting order
        // shows the input and no accept button.
        SPHelper.put("type", "5");
        IMActivity nurse = chat(waiting, null, "1");
        assertTrue(shown(nurse, R.id.textMessageLayout));
        assertFalse(shown(nurse, R.id.rl_accept_order));

        // Reset to "1" so that the next chat gets its input from being account 3001, not from the
        // doctor type.
        SPHelper.put("type", "1");
        IMActivity assistant = chat("3001", null, "3");
        assertTrue(shown(assistant, R.id.textMessageLayout));
    }

    @Test
    public void refusingNeedsAReasonAndClosesTheChat() {
        String userId = newPatient("吴退单");
        String orderNo = newOrder(userId, "0");
        IMActivity im = chat(userId, orderNo, "1");
        AppRun.click(im.findViewById(R.id.rl_refurd_order));
        // The refusal dialog opened by the click on rl_refurd_order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming with no label picked only toasts, and the refusal goes on in the same dialog.
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
        assertEquals("至少选择一个说明标签", toast());
        ViewGroup labels = dialog.findViewById(R.id.id_flow);
        // Four label rows. Each row's clickable view reuses the id rl_refurd_order, which is why
        // the lookup below is scoped to the row.
        assertEquals(4, labels.getChildCount());
        // Labels 0 and 2 are picked. Their texts, with the typed note, make up the cancelRemark
        // checked below.
        AppRun.click(labels.getChildAt(0).findViewById(R.id.rl_refurd_order));
        AppRun.click(labels.getChildAt(2).findViewById(R.id.rl_refurd_order));
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("请到线下就诊");
        AppRun.click(dialog.findViewById(R.id.btn_grouping));

        assertTrue(AppRun.waitFor(() -> toasted("取消成功")));
        // A successful refusal finishes the chat.
        assertTrue(im.isFinishing());
        JsonObject order = store.find("orders", "orderNo", orderNo);
        assertEquals("4", order.get("orderFlag").getAsString());
        // The typed note ends the remark, followed by "。", after the picked labels.
        assertEquals("暂时无法服务，没有病例请到线下就诊。", order.get("cancelRemark").getAsString());
    }

    @Test
    public void givingAPackageReopensTheChat() {
        String userId = newPatient("郑赠送");
        newOrder(userId, "2");
        IMActivity im = chat(userId, null, "2");
        AppRun.click(im.findViewById(R.id.rl_give_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The package list fills asynchronously, so its item count is awaited rather than read at
        // once.
        RecyclerView rows = dialog.findViewById(R.id.rv_give_service);
        // Doctor 1001 has exactly one package to give.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1));

        // Confirming before a row is picked only toasts.
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
        assertEquals("请选择赠送套餐", toast());
        // laidOut runs before getChildAt because a RecyclerView creates its row views only when it
        // is laid out.
        AppRun.click(laidOut(rows).getChildAt(0));
        // The second confirm, now with the first row selected, sends the gift.
        AppRun.click(dialog.findViewById(R.id.btn_grouping));

        assertTrue(AppRun.waitFor(() -> toasted("赠送成功")));
        assertFalse(dialog.isShowing());
        // After a gift the chat switches to the text input, as if the order were in progress.
        assertTrue(shown(im, R.id.textMessageLayout));
        assertFalse(shown(im, R.id.rl_give_service));
        // The gift must leave some order of this patient with flag "1" and a "give" field. The
        // loop ORs across all of the patient's orders, so which row carries it does not matter.
        boolean given = false;
        for (JsonObject o : store.where("orders", "userId", userId)) {
            given |= "1".equals(o.get("orderFlag").getAsString()) && o.has("give");
        }
        assertTrue(given);
    }

    @Test
    public void aRefusedGiftClosesTheChatAndNoPackagesLeadToTheServices() {
        String userId = newPatient("冯重复");
        newOrder(userId, "2");
        IMActivity im = chat(userId, null, "2");
        AppRun.click(im.findViewById(R.id.rl_give_service));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_give_service);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 1));
        // An order in progress is added while the dialog is open, so the gift that follows is
        // refused.
        newOrder(userId, "1");
        AppRun.click(laidOut(rows).getChildAt(0));
        AppRun.click(dialog.findViewById(R.id.btn_grouping));
        assertTrue(AppRun.waitFor(() -> toasted("该用户已有进行中的订单，赠送失败")));
        // The refused gift closes the chat as well as toasting.
        assertTrue(im.isFinishing());

        // Doctor 1006 has no package to give, so the dialog shows ll_no_services instead of rows.
        signIn("1006");
        String other = newPatient("褚无套餐");
        newOrder(other, "2");
        IMActivity noPackages = chat(other, null, "2");
        AppRun.click(noPackages.findViewById(R.id.rl_give_service));
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.waitFor(() -> empty.findViewById(R.id.ll_no_services).isShown()));
        // With no packages, confirm leads to QueryServiceByDoctorActivity.
        AppRun.click(empty.findViewById(R.id.btn_grouping));
        Intent next = nextIntent(noPackages);
        assertEquals(QueryServiceByDoctorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chattingSendsAndCardsOpenTheirScreens() throws IOException {
        String userId = newPatient("卫聊天");
        String orderNo = newOrder(userId, "1");
        // The local MsgServiceImpl stands in for incoming messages. The three messages received
        // before the chat opens become list rows 0, 1 and 2, in that order.
        MsgServiceImpl msg = NIMClient.getService(MsgServiceImpl.class);
        PrescriptionAttachment prescription = new PrescriptionAttachment();
        prescription.setId("501");
        prescription.setDoctorName("张明");
        prescription.setDate("2026-01-01");
        msg.receiveMessage(MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, prescription));
        DrugAttachment drug = new DrugAttachment();
        drug.setId("601");
        drug.setName("硝苯地平控释片");
        drug.setUrl(store.baseUrl() + "pages/drug");
        msg.receiveMessage(MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, drug));
        // A real temp file gives the image message a path, and the test later expects that path as
        // the stored record's remark.
        File photo = File.createTempFile("record", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        msg.receiveMessage(MessageBuilder.createImageMessage(userId, SessionTypeEnum.P2P, photo, photo.getName()));
        IMActivity im = chat(userId, orderNo, "3");

        ((EditText) im.findViewById(R.id.editTextMessage)).setText("按时服药，一周后复查");
        // Sending is checked through the local service. The last queried message must be this
        // text, with direction Out.
        AppRun.click(im.findViewById(R.id.buttonSendMessage));
        List<IMMessage> sent = msg.queryMessages(userId, SessionTypeEnum.P2P);
        IMMessage last = sent.get(sent.size() - 1);
        assertEquals("按时服药，一周后复查", last.getContent());
        assertEquals(MsgDirectionEnum.Out, last.getDirect());

        RecyclerView rv = laidOut(im.findViewById(R.id.messageListView));
        // Row 0 is the prescription card. Its attachment id comes back as the "periscriptionID"
        // extra.
        AppRun.click(rv.getChildAt(0));
        Intent next = nextIntent(im);
        assertEquals(PrescriptionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("periscriptionID"));
        // Row 1 is the drug card. Its URL comes back as "detailUrl".
        AppRun.click(rv.getChildAt(1));
        next = nextIntent(im);
        assertEquals(DrugWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(drug.getUrl(), next.getStringExtra("detailUrl"));

        // a long press on the patient's picture keeps it as a record of the patient
        rv.getChildAt(2).performLongClick();
        assertTrue(AppRun.waitFor(() -> toasted("添加成功")));
        boolean kept = false;
        // A long press stores a medicalRecords row whose remark is the photo's path, and the loop
        // accepts any such row for the patient.
        for (JsonObject r : store.where("medicalRecords", "userId", userId)) {
            kept |= photo.getPath().equals(r.get("remark").getAsString());
        }
        assertTrue(kept);

        // the panel's drug action opens the drug list for this patient
        AppRun.click(textView(im, "药品"));
        next = nextIntent(im);
        assertEquals(DrugActivity.class.getName(), next.getComponent().getClassName());

        // no records in the assistant's chat
        msg.receiveMessage(MessageBuilder.createImageMessage("3001", SessionTypeEnum.P2P, photo, photo.getName()));
        IMActivity assistant = chat("3001", null, "3");
        laidOut(assistant.findViewById(R.id.messageListView)).getChildAt(0).performLongClick();
        assertEquals("客服无法添加资料记录", toast());
    }

    @Test
    public void aTappedBloodSugarMessageOpensItsReading() {
        String userId = newPatient("蒋血糖");
        String orderNo = newOrder(userId, "1");
        BloodSugarAttachment sugar = new BloodSugarAttachment();
        sugar.setBloodType("height");
        sugar.setBloodValue("9.6");
        sugar.setNoteId(701);
        sugar.setTime("2026-01-02 07:30");
        sugar.setTimePoint("早餐后");
        // The attachment takes an int user id, which is why newPatient ids are kept numeric.
        sugar.setUserId(Integer.parseInt(userId));
        NIMClient.getService(MsgServiceImpl.class).receiveMessage(
                MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, sugar));
        IMActivity im = chat(userId, orderNo, "3");

        AppRun.click(laidOut(im.findViewById(R.id.messageListView)).getChildAt(0));
        // Tapping the card sends a "toBloodSugar" broadcast rather than starting the screen
        // directly. The last sent broadcast is the one checked.
        List<Intent> sent = shadowOf(im.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("toBloodSugar", broadcast.getAction());
        // on a device the chat's receiver gets a parcelled copy of the broadcast, not the sent one
        shadowOf(im).clearNextStartedActivities();
        // Takes the first receiver registered for this broadcast and calls it directly.
        BroadcastReceiver receiver = shadowOf(im.getApplication()).getReceiversForIntent(broadcast).get(0);
        receiver.onReceive(im, AppRun.parcelled(broadcast));
        Intent next = nextIntent(im);
        assertEquals(BloodSugarFromActivity.class.getName(), next.getComponent().getClassName());
        // The extras come back as strings, so the int note id 701 is expected as "701".
        assertEquals("2026-01-02 07:30", next.getStringExtra("time"));
        assertEquals(userId, next.getStringExtra("userId"));
        assertEquals("701", next.getStringExtra("noteId"));
    }

    /**
     * Walks the whole decor view and returns the first TextView whose text equals text exactly.
     * Otherwise it throws an AssertionError that names the text, so the test fails at the lookup.
     */
    private static View textView(Activity a, String text) {
        List<View> all = new ArrayList<>();
        collect(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no view " + text);
    }

    /**
     * Pre-order walk, parent before children, so textView finds outer views first.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
