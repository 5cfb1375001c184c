/*
 * Checks the consultation history. ChatRecordListActivity lists the patient's orders with this
 * doctor, latest first, and a tapped order opens ChatRecordActivity showing that order's stored
 * chat logs as bubbles and cards. Tests seed patients, ended orders and chatLogs rows into the
 * store, then read the lists, toasts and the next started activity or intent. setUp sets doctor
 * 1001 in SPHelper and Constant, and no IM login is done in this class.
 */
package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrano.doctor.server.Store;
import com.torrano.doctor.ui.activity.ChatRecordActivity;
import com.torrano.doctor.ui.activity.ChatRecordListActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torrano.doctor.AppRun.laidOut;
import static com.torrano.doctor.AppRun.nextIntent;

/** The consultation history with a patient: its orders, then one order's messages and cards. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordTest {
    /**
     * Set in setUp from AppRun.start(); the seed helpers write into it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = AppRun.start().store();
        SPHelper.put("id", "1001");
        SPHelper.put("type", "1");
        Constant.id = "1001";
    }

    /**
     * Returns "27" plus the store's next id, with a fixed name.
     */
    private String newPatient() {
        String userId = "27" + store.nextId();
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("name", "蒋历史");
        p.addProperty("photo", "");
        store.insert("patients", p);
        return userId;
    }

    /**
     * Every order is stored as ended ("2"). createTime is a parameter so that the list's
     * latest-first order can be checked.
     */
    private String newOrder(String userId, String createTime) {
        String orderNo = "OC" + store.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("doctorId", "1001");
        o.addProperty("userId", userId);
        o.addProperty("orderFlag", "2");
        o.addProperty("createTime", createTime);
        store.insert("orders", o);
        return orderNo;
    }

    /**
     * froms decides the bubble side. The patient's userId gives a received bubble (rl_me) and
     * "1001" gives the doctor's own (rl_my). type is TEXT, PICTURE or CUSTOM, and for CUSTOM the
     * data is a JSON string whose "type" selects the card.
     */
    private void log(String orderNo, String type, String froms, String data, String time) {
        JsonObject l = new JsonObject();
        l.addProperty("orderNo", orderNo);
        l.addProperty("type", type);
        l.addProperty("froms", froms);
        l.addProperty("data", data);
        l.addProperty("createTime", time);
        store.insert("chatLogs", l);
    }

    @Test
    public void anOrderOfTheHistoryShowsItsMessagesAndOpensItsCards() {
        String userId = newPatient();
        // The earlier order has no logs, so it only counts in the list and must come second.
        newOrder(userId, "2026-01-02 09:00:00");
        String orderNo = newOrder(userId, "2026-02-03 10:00:00");
        log(orderNo, "TEXT", userId, "最近心慌", "2026-02-03 10:01:00");
        log(orderNo, "TEXT", "1001", "建议做动态心电图", "2026-02-03 10:02:00");
        log(orderNo, "PICTURE", userId, store.baseUrl() + "static/ecg2003.png", "2026-02-03 10:03:00");
        // Card type "6" is a prescription. Its prescriptionID is expected back as the
        // "periscriptionID" extra.
        log(orderNo, "CUSTOM", "1001", "{\"type\":\"6\",\"data\":{\"name\":\"张明\",\"format\":\"2026-02-03\","
                + "\"prescriptionID\":\"501\"}}", "2026-02-03 10:04:00");
        // Card type "1" is an article. Its id is expected back as the "id" extra of WebActivity.
        log(orderNo, "CUSTOM", "1001", "{\"type\":\"1\",\"data\":{\"title\":\"高血压患者的日常饮食\",\"id\":\"801\","
                + "\"url\":\"" + store.baseUrl() + "pages/article\",\"sourceChannel\":\"0\",\"articleType\":\"文章\"}}",
                "2026-02-03 10:05:00");

        ChatRecordListActivity orders = Robolectric.buildActivity(ChatRecordListActivity.class,
                new Intent().putExtra("userId", userId).putExtra("url", "")).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_chat_record);
        // Two orders for this patient, loaded asynchronously.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 2));
        assertFalse(orders.findViewById(R.id.message_list_empty_hint).isShown());
        // the latest order first
        assertTrue(texts(laidOut(rows).getChildAt(0)).get(0).startsWith("2026-02-03"));
        // Row 0 exists because laidOut ran on rows in the line above.
        AppRun.click(rows.getChildAt(0));
        ChatRecordActivity chat = (ChatRecordActivity) AppRun.next(orders);
        assertEquals(orderNo, chat.getIntent().getStringExtra("orderNo"));

        RecyclerView bubbles = chat.findViewById(R.id.rv_chat_record);
        // One bubble per log, in logged order, so indexes 0 to 4 match the five log calls.
        assertTrue(AppRun.waitFor(() -> bubbles.getAdapter().getItemCount() == 5));
        laidOut(bubbles);
        View received = bubbles.getChildAt(0);
        // A message from the patient fills rl_me and hides rl_my. The doctor's own message below
        // does the reverse.
        assertTrue(received.findViewById(R.id.rl_me).isShown());
        assertFalse(received.findViewById(R.id.rl_my).isShown());
        assertEquals("最近心慌", ((TextView) received.findViewById(R.id.me_text)).getText().toString());
        View own = bubbles.getChildAt(1);
        assertTrue(own.findViewById(R.id.rl_my).isShown());
        assertFalse(own.findViewById(R.id.rl_me).isShown());
        assertEquals("建议做动态心电图", ((TextView) own.findViewById(R.id.my_text)).getText().toString());

        // Tapping a received picture opens TaskBigImgActivity with a list of exactly one path.
        AppRun.click(bubbles.getChildAt(2).findViewById(R.id.me_img));
        Intent big = nextIntent(chat);
        assertEquals(TaskBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getStringArrayListExtra("paths").size());

        View prescription = laidOut(bubbles).getChildAt(3).findViewById(R.id.rl_prescription);
        assertTrue(prescription.isShown());
        // The card shows the doctor with the "医生: " prefix.
        assertTrue(texts(prescription).contains("医生: 张明"));
        AppRun.click(prescription);
        Activity details = AppRun.next(chat);
        assertTrue(details instanceof PrescriptionDetailsActivity);
        assertEquals("501", details.getIntent().getStringExtra("periscriptionID"));

        View article = laidOut(bubbles).getChildAt(4).findViewById(R.id.rl_article);
        assertTrue(texts(article).contains("高血压患者的日常饮食"));
        AppRun.click(article);
        Intent web = nextIntent(chat);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("801", web.getStringExtra("id"));
    }

    @Test
    public void aPatientWithoutOrdersGetsTheEmptyHint() {
        String userId = newPatient();
        ChatRecordListActivity orders = Robolectric.buildActivity(ChatRecordListActivity.class,
                new Intent().putExtra("userId", userId).putExtra("url", "")).setup().get();
        // settle() waits for pending work, so the zero count below is final and not just an
        // unanswered request.
        assertTrue(AppRun.settle());
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.rv_chat_record)).getAdapter().getItemCount());
        assertTrue(orders.findViewById(R.id.message_list_empty_hint).isShown());
    }

    @Test
    public void anUnknownPatientsHistoryIsRefused() {
        // 2777777 has no patients row, so the list answers with a toast.
        Robolectric.buildActivity(ChatRecordListActivity.class,
                new Intent().putExtra("userId", "2777777").putExtra("url", "")).setup();
        assertTrue(AppRun.waitFor(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Collects the non-empty texts of every TextView under view, depth first, so callers can test
     * by contains or by position.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
