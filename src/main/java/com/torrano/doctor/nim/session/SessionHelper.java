/*
 * Sets up the chat screens in one call. It registers the parser that turns custom attachment
 * payloads into attachment objects, maps each of six attachment classes to the view holder that
 * draws it, and installs separate input-panel action lists for one-to-one and team sessions. init
 * is meant to run once, before custom messages are received or shown, so the parser and the holder
 * mapping are already in place when they are needed.
 */
package com.torrano.doctor.nim.session;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.link.BloodSugarAttachment;
import com.netease.nim.uikit.business.session.link.CustomAttachParser;
import com.netease.nim.uikit.business.session.link.CustomVideoAttachment;
import com.netease.nim.uikit.business.session.link.DrugAction;
import com.netease.nim.uikit.business.session.link.DrugAttachment;
import com.netease.nim.uikit.business.session.link.FollowUpAction;
import com.netease.nim.uikit.business.session.link.HealthEcgAttachment;
import com.netease.nim.uikit.business.session.link.LinkAction;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nim.uikit.business.session.link.MsgViewHolderBloodSugar;
import com.netease.nim.uikit.business.session.link.MsgViewHolderDrug;
import com.netease.nim.uikit.business.session.link.MsgViewHolderHealthEcg;
import com.netease.nim.uikit.business.session.link.MsgViewHolderLink;
import com.netease.nim.uikit.business.session.link.MsgViewHolderPrescription;
import com.netease.nim.uikit.business.session.link.MsgViewHolderVideo;
import com.netease.nim.uikit.business.session.link.PrescriptionAction;
import com.netease.nim.uikit.business.session.link.PrescriptionAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.ArrayList;

/**
 * 会话窗口定制：自定义消息的解析和显示，以及输入面板上的更多操作
 */
public class SessionHelper {

    /**
     * The parser is registered first so that custom messages already decode into the attachment
     * classes that registerViewHolders maps to holders.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种自定义消息的显示
        registerViewHolders();

        // 设置会话界面的输入面板操作
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        // Team sessions get their own customization object, so changing one action list never
        // affects the other.
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization());
    }

    /**
     * Each attachment class gets one holder. A new custom type needs a line here, and a label in
     * DemoPushContentProvider if its push text should not be the SDK default.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(LinkAttachment.class, MsgViewHolderLink.class);
        NimUIKit.registerMsgItemViewHolder(CustomVideoAttachment.class, MsgViewHolderVideo.class);
        NimUIKit.registerMsgItemViewHolder(BloodSugarAttachment.class, MsgViewHolderBloodSugar.class);
        NimUIKit.registerMsgItemViewHolder(DrugAttachment.class, MsgViewHolderDrug.class);
        NimUIKit.registerMsgItemViewHolder(PrescriptionAttachment.class, MsgViewHolderPrescription.class);
        NimUIKit.registerMsgItemViewHolder(HealthEcgAttachment.class, MsgViewHolderHealthEcg.class);
    }

    /**
     * 单聊：开处方、荐药、患教文章。IMActivity handles the "PrescriptionDetails", "toDrug" and
     * "toTeachingActivity" broadcasts these actions send; it has no receiver for "toFollowUp" (the
     * patient's follow-up plan is reached from its settings tab instead).
     */
    private static SessionCustomization getP2pCustomization() {
        // A new customization is built on each call, so the P2P and team objects never share
        // state.
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new PrescriptionAction());
        actions.add(new DrugAction());
        actions.add(new LinkAction());
        // Assigning the field replaces the action list outright rather than adding to it.
        customization.actions = actions;
        return customization;
    }

    /**
     * 群聊：荐药、患教文章、随访。IMTeamActivity handles "toDrug", "toTeachingActivity" and
     * "toFollowUp"; it has no receiver for "PrescriptionDetails".
     */
    private static SessionCustomization getTeamCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        // The two lists share DrugAction and LinkAction and differ only in their first and last
        // entries: prescription for P2P only, follow-up for teams only.
        actions.add(new DrugAction());
        actions.add(new LinkAction());
        actions.add(new FollowUpAction());
        customization.actions = actions;
        return customization;
    }
}
