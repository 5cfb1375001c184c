/*
 * Shows a drug's detail page in a WebView, loaded from the "detailUrl" extra plus a medicineId and
 * device-id query string. The action bar is shown when "isBtn" is "yes". The serialized "user"
 * extra decides what a tap does: with a user, the drug goes as a custom IM attachment into a team
 * or one-to-one chat, which is then opened. Without a user, a PrescriptionDrug.DataBean is built
 * and posted on EventBus for a subscribing screen. Each successful path posts MedicineFinishEvent
 * so the drug list closes, then finishes this screen.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.UserBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.LogUtils;
import com.torrano.doctor.utils.StringUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.Util;
import com.netease.nim.uikit.business.session.link.DrugAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

public class DrugWebActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.btn_up_date)
    TextView btUpDate;
    @Bind(R.id.rl_up_date)
    RelativeLayout rlUpDate;
    String tagActivity = null;
    /**
     * Rebuilt on every tap of the action bar when no user was passed.
     */
    PrescriptionDrug.DataBean prescriptionDrug;
    UserBean userBean;

    @Override
    public void initView() {
        rlUpDate.setOnClickListener(this);
        setDefaultStyle("药品详情");
        // initData's label choice and the click handler both branch on this value.
        userBean = (UserBean) getIntent().getSerializableExtra("user");

    }

    @Override
    public void initData() {
        // The label tells the user which of the two click actions will run.
        if (userBean == null) {
            btUpDate.setText("选择药品");
        } else {
            btUpDate.setText("发送到对话");
        }
        // When "isBtn" is absent, the bar keeps the visibility set by the layout.
        if (getIntent().getStringExtra("isBtn") != null) {
            if (getIntent().getStringExtra("isBtn").equals("yes")) {
                rlUpDate.setVisibility(View.VISIBLE);
            } else {
                rlUpDate.setVisibility(View.GONE);
            }
        }
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);//true时，页面上将出现“+”“-”两个按钮供用户调节尺寸
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许数据库存储API
        webSettings.setDatabaseEnabled(true);
        //设置是否自动开启图片加载功能
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webView.resumeTimers();
        // Clearing the cache before every load makes the detail page come fresh from the network.
        webView.clearCache(true);//清除webview缓存
        // With detailUrl D and medicineId 12, this loads D?medicineId=12&mac= followed by the
        // value of Util.getUUID().
        webView.loadUrl(getIntent().getStringExtra("detailUrl") + String.format("?medicineId=%s&mac=%s", getIntent().getStringExtra("medicineId"), Util.getUUID()));
        LogUtils.e("sssssssss", getIntent().getStringExtra("detailUrl") + String.format("?medicineId=%s&mac=%s", getIntent().getStringExtra("medicineId"), Util.getUUID()));

    }

    @Override
    public void noFastClick(View v) {

        switch (v.getId()) {
            case R.id.rl_up_date:
                // No user means the drug is being picked for a prescription; with a user, it is
                // sent into the chat.
                if (userBean == null) {
                    getPrescriptionDrug();
                } else {
                    getDrug();
                }
                break;
        }
    }

    public void getDrug() {
        // getDrug is public, so it repeats the user check instead of relying on the caller.
        if (userBean == null) {
            ToastUtils.showShort(this, "数据异常无法发送");
            return;
        }
        // Posted before sending so the subscribed search list finishes.
        EventBus.getDefault().post(new MedicineFinishEvent());
        IMMessage message;
        // A non-empty team value selects a Team session, otherwise P2P; both use
        // userBean.getUserId() as the session id.
        if (!TextUtils.isEmpty(userBean.getTeam())) {
            SessionTypeEnum sessionType = SessionTypeEnum.Team;
            DrugAttachment medicalAction = new DrugAttachment();
            medicalAction.setId(getIntent().getStringExtra("medicineId"));
            medicalAction.setName(getIntent().getStringExtra("name"));
            medicalAction.setUrl(getIntent().getStringExtra("detailUrl"));
            medicalAction.setFormat(getIntent().getStringExtra("format"));
            medicalAction.setFactory(getIntent().getStringExtra("factory"));
            // 发送给对方
            message = MessageBuilder.createCustomMessage(userBean.getUserId(), sessionType, "图文链接：" + medicalAction.getName(), medicalAction);
            // 发送消息
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            // SINGLE_TOP with CLEAR_TOP reuses an existing team chat screen and removes the
            // activities stacked above it.
            startActivity(new Intent(this, IMTeamActivity.class)
                    .putExtra("account", userBean.getUserId())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            SessionTypeEnum sessionType = SessionTypeEnum.P2P;
            DrugAttachment medicalAction = new DrugAttachment();
            medicalAction.setId(getIntent().getStringExtra("medicineId"));
            medicalAction.setName(getIntent().getStringExtra("name"));
            medicalAction.setUrl(getIntent().getStringExtra("detailUrl"));
            medicalAction.setFormat(getIntent().getStringExtra("format"));
            medicalAction.setFactory(getIntent().getStringExtra("factory"));
            // 发送给对方
            message = MessageBuilder.createCustomMessage(userBean.getUserId(), sessionType, "图文链接：" + medicalAction.getName(), medicalAction);
            // 发送消息
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            // The one-to-one chat also receives the patient name, order number and
            // Constant.prescriptionAuth.
            startActivity(new Intent(this, IMActivity.class)
                    .putExtra("name", userBean.getName())
                    .putExtra("orderNo", userBean.getOrderNo())
                    .putExtra("account", userBean.getUserId())
                    .putExtra("prescription", Constant.prescriptionAuth)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Reached only after a message was sent on one of the two branches.
        finish();
    }


    public void getPrescriptionDrug() {
        if (StringUtil.isNotNull(getIntent().getStringExtra("factory"))) {
            Log.e("getPrescriptionDrug: ", getIntent().getStringExtra("factory"));
        }
        // The bean's medicine id comes from the "id" extra and its own id from "medicineId",
        // matching how DrugSearchListActivity filled those two extras.
        prescriptionDrug = new PrescriptionDrug.DataBean();
        prescriptionDrug.setIsRx(getIntent().getStringExtra("recipe"));
        prescriptionDrug.setFormat(getIntent().getStringExtra("format"));

        prescriptionDrug.setMedicheId(getIntent().getStringExtra("id"));
        prescriptionDrug.setDrugsName(getIntent().getStringExtra("name"));
        prescriptionDrug.setId(getIntent().getStringExtra("medicineId"));
        // Only when "stock" passes StringUtil.isNotNull is the drug handed over; parseInt needs it
        // to be decimal integer text.
        if (StringUtil.isNotNull(getIntent().getStringExtra("stock"))) {
            EventBus.getDefault().post(new MedicineFinishEvent());
            prescriptionDrug.setStock(Integer.parseInt(getIntent().getStringExtra("stock")));
            prescriptionDrug.setFactory(getIntent().getStringExtra("factory"));
            // Any subscriber for PrescriptionDrug.DataBean receives this bean as the chosen drug.
            EventBus.getDefault().post(prescriptionDrug);
            finish();
        } else {
            // Without stock, a sold-out toast is shown and this screen stays open.
            ToastUtils.showShort("该药已售罄");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_web;
    }
}
