/*
 * Hosts one P2P chat session as three tabs (a user archive, the chat and user settings), with all
 * three fragments sharing one container and switched by the header tabs. onCreate binds the views,
 * registers with EventBus, the app broadcast receiver and the NIM observers, and onDestroy undoes
 * these registrations. Broadcasts with six action names become launches of other screens, built
 * from the broadcast's extras or from this activity's own launching intent. Custom notifications
 * show toasts only between onStart and onStop. Either of two EventBus events closes the screen.
 */
package com.torrano.doctor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.UserBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.event.MedicineIMFinishEvent;
import com.torrano.doctor.ui.fragment.IMFragment;
import com.torrano.doctor.ui.fragment.UserArchivesFragment;
import com.torrano.doctor.ui.fragment.UserSettingFragment;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.link.BloodSugarAttachment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * sessionId used throughout is inherited from BaseMessageActivity; the layout comes from
 * getContentViewId.
 */
public class IMActivity extends BaseMessageActivity implements View.OnClickListener {
    private static final String TAG = "IMActivity";
    /**
     * Set true in onStart and false in onStop; showCommandMessage drops every notification while
     * it is false, so toasts appear only while the screen is started.
     */
    private boolean isResume = false; // Activity is resume state

    @Bind(R.id.tv_tab1)
    TextView tvTab1;
    @Bind(R.id.tv_tab2)
    TextView tvTab2;
    @Bind(R.id.tv_tab3)
    TextView tvTab3;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Id of the tab view handled last, so onClick can ignore a repeated tap on the same tab.
     */
    private int lastId;
    /**
     * Any change to the friend list or blacklist recomputes the P2P title for sessionId and hands
     * it to setTitle (the activity title, not tvTitle, which requestBuddyInfo fills).
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {

            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };
    /**
     * Reacts only when the changed account set includes this session's account.
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {

            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };
    /**
     * Forwards every custom notification; filtering by isResume and by content happens in
     * showCommandMessage.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {

            showCommandMessage(message);
        }
    };
    String userId;
    String name;
    /**
     * initFragment fills this in a fixed order: 0 archives, 1 chat, 2 settings. onClick and
     * fragment() index into it by those positions.
     */
    private List<TFragment> fragList = new ArrayList<TFragment>();
    /**
     * Fragment currently shown, passed to switchFragment as the one being left; starts as the chat
     * fragment.
     */
    private TFragment lastFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run here, before any of the bound view fields are touched below.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color._19a0f4));
        EventBus.getDefault().register(this);
        // Each action gets its own filter and its own registration with the same
        // broadcastReceiver; onReceive tells them apart by action string.
        IntentFilter filter = new IntentFilter("toWebActivity");//过滤器
        registerAppReceiver(filter);
        IntentFilter filter2 = new IntentFilter("toTeachingActivity");//过滤器
        registerAppReceiver(filter2);
        IntentFilter filter3 = new IntentFilter("toVideo");//过滤器
        registerAppReceiver(filter3);
        IntentFilter filter4 = new IntentFilter("toBloodSugar");//过滤器
        registerAppReceiver(filter4);
        IntentFilter filter5 = new IntentFilter("toDrug");//过滤器
        registerAppReceiver(filter5);
        IntentFilter filter6 = new IntentFilter("PrescriptionDetails");//过滤器
        registerAppReceiver(filter6);
        // Fills tvTitle from the account extra, so it needs the views bound above.
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        List<String> list = new ArrayList<>();
        list.add(getIntent().getStringExtra("account"));
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        tvTab3.setOnClickListener(this);
        // fragList is empty until this runs, so fragment() and onClick depend on it.
        initFragment();
        // Marks the chat tab as selected, matching lastFragment, which initFragment set to the
        // chat fragment.
        tvTab2.setSelected(true);


    }

    /**
     * Routes registration through AppHelper with the shared broadcastReceiver.
     */
    private void registerAppReceiver(IntentFilter filter) {
        AppHelper.registerAppReceiver(this, broadcastReceiver, filter);
    }

    @Override
    protected void onStart() {

        super.onStart();
        isResume = true;
    }

    @Override
    protected void onDestroy() {

        // Passes false to the same helpers used in onCreate, so the same observer instances are
        // removed before super.onDestroy.
        registerObservers(false);
        registerOnlineStateChangeListener(false);
        unregisterReceiver(broadcastReceiver);
        // Checks registration first, since EventBus unregister is only meant for a registered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {
        // 需要判断IMActivity的状态是否处于resume
        super.onStop();

        isResume = false;
    }


    @Override
    protected int getContentViewId() {

        return R.layout.activity_im;
    }


    private void requestBuddyInfo() {

        // Both names come from the launching intent's "account" extra. For example, user name "A"
        // and title name "B" give "A(B)". Equal names, or an empty title name, give "A". An empty
        // user name leaves tvTitle unchanged.
        String userName = UserInfoHelper.getUserTitleName(getIntent().getStringExtra("account"), SessionTypeEnum.P2P);
        String userName1 = UserInfoHelper.getUserName(getIntent().getStringExtra("account"));
        if (!TextUtils.isEmpty(userName1)) {
            if (!TextUtils.isEmpty(userName) && !userName.equals(userName1)) {
                tvTitle.setText(userName1 + "(" + userName + ")");

            } else {
                tvTitle.setText(userName1);

            }
        }
    }

    private void registerObservers(boolean register) {

        // One flag drives all three registrations, so this same method both sets up the observers
        // in onCreate and tears them down in onDestroy.
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    private void registerOnlineStateChangeListener(boolean register) {

        // When online state is disabled, nothing is registered or unregistered, and both calls
        // stay symmetric.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    private void displayOnlineState() {

        // Returns early when online state is disabled; otherwise asks the provider for sessionId's
        // detail display.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionId);
    }

    private UserInfoObserver uinfoObserver;

    private void registerUserInfoObserver() {

        // The observer is created at most once, so the unregister call removes the same instance
        // that was registered. It refreshes the title only when sessionId is among the changed
        // accounts.
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {

                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, true);
    }

    private void unregisterUserInfoObserver() {

        // If the observer was never created there is nothing to remove.
        if (uinfoObserver != null) {
            NimUIKit.getUserInfoObservable().registerObserver(uinfoObserver, false);
        }
    }

    protected void showCommandMessage(CustomNotification message) {

        // Notifications that arrive while the screen is stopped are discarded, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            // fastjson's getIntValue yields 0 for a missing key. id 1 shows the long typing toast,
            // id 2 shows nothing, and any other value, including 0, shows the raw content in a
            // short toast. Content that fails to parse ends in the empty catch and shows nothing.
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else if (id == 2) {
            } else {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();


            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected TFragment fragment() {

        // Returns the chat fragment at index 1 whichever tab is showing.
        return fragList.get(1);
    }

    @Override
    protected void initToolBar() {
    }


    private void initFragment() {
        // All three fragments target message_fragment_container and receive the chat account as
        // "userId"; the settings fragment also gets "orderNo".
        UserArchivesFragment userArchivesFragment = new UserArchivesFragment();
        Bundle userArchivesBundles = new Bundle();
        userArchivesBundles.putString("userId", getIntent().getStringExtra("account"));
        userArchivesFragment.setContainerId(R.id.message_fragment_container);
        userArchivesFragment.setArguments(userArchivesBundles);
        UserSettingFragment userSettingFragment = new UserSettingFragment();
        Bundle userSettingBudles = new Bundle();

        userSettingBudles.putString("userId", getIntent().getStringExtra("account"));
        userSettingBudles.putString("orderNo", getIntent().getStringExtra("orderNo"));
        userSettingFragment.setArguments(userSettingBudles);
        userSettingFragment.setContainerId(R.id.message_fragment_container);
        // The chat fragment's arguments are the launching intent's extras plus a P2P session type
        // and the state, account and orderNo values.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putString("state", getIntent().getStringExtra("state"));
        bundle.putString("account", getIntent().getStringExtra("account"));
        bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
        IMFragment imFragment = new IMFragment();
        imFragment.setArguments(bundle);
        imFragment.setContainerId(R.id.message_fragment_container);

        fragList.add(userArchivesFragment);
        fragList.add(imFragment);
        fragList.add(userSettingFragment);
        // Matches tvTab2 being selected in onCreate, so the first switch away hides the chat
        // fragment.
        lastFragment = imFragment;
    }

    @Override
    public void onClick(View v) {
        // For example, tapping tab 1 while chat shows selects only tab 1, calls
        // switchFragment(archives, chat, "userArchivesFragment") and records archives and tv_tab1.
        // Tapping tab 1 again then stops here.
        if (lastId == v.getId()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tab1:
                tvTab1.setSelected(true);
                tvTab2.setSelected(false);
                tvTab3.setSelected(false);

                switchFragment(fragList.get(0), lastFragment, "userArchivesFragment");
                lastFragment = fragList.get(0);
                break;
            case R.id.tv_tab2:
                tvTab1.setSelected(false);
                tvTab2.setSelected(true);
                tvTab3.setSelected(false);
                switchFragment(fragList.get(1), lastFragment, "imFragment");
                lastFragment = fragList.get(1);
                break;
            case R.id.tv_tab3:
                tvTab1.setSelected(false);
                tvTab2.setSelected(false);
                tvTab3.setSelected(true);
                switchFragment(fragList.get(2), lastFragment, "userSettingFragment");
                lastFragment = fragList.get(2);
                break;
        }

        fragment();
        // Recorded after the switch, so the next tap compares against the tab just handled.
        lastId = v.getId();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Targets get their extras from the broadcast (web, video, blood sugar) or from this
            // activity's launching intent (teaching, drug, prescription).
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "toWebActivity":
                        // Sends type "0" and source "followUp" as fixed values, and forwards the
                        // broadcast's own "type" as "sourceType".
                        startActivity(new Intent(IMActivity.this, WebActivity.class).putExtra("url", intent.getStringExtra("url")).putExtra("id", intent.getStringExtra("id")).putExtra("type", "0").putExtra("source", "followUp").putExtra("sourceChannel", intent.getStringExtra("sourceChannel")).putExtra("sourceType", intent.getStringExtra("type")).putExtra("title", intent.getStringExtra("title")));
                        break;
                    case "toTeachingActivity":
                        // Passes the launching intent's name, orderNo and account with fixed state
                        // "3" and source "personal", then resets Constant.activities to hold only
                        // this activity.
                        startActivity(new Intent(IMActivity.this, TeachingActivity.class).putExtra("name", getIntent().getStringExtra("name")).putExtra("orderNo", getIntent().getStringExtra("orderNo")).putExtra("account", getIntent().getStringExtra("account")).putExtra("state", "3").putExtra("source", "personal"));
                        Constant.activities.clear();
                        Constant.activities.add(IMActivity.this);
                        break;
                    case "toVideo":
                        // A missing "video" extra shows an error toast instead of opening the
                        // player.
                        if (intent.getStringExtra("video") != null) {
                            startActivity(new Intent(IMActivity.this, GroupHairVideoActivity.class).putExtra("video", intent.getStringExtra("video")));

                        } else {
                            ToastUtils.showShort(IMActivity.this, "数据异常");
                        }
                        break;
                    case "toBloodSugar":
                        BloodSugarAttachment bloodSugarAttachment = (BloodSugarAttachment) intent.getSerializableExtra("bloodSugar");
                        // userId and noteId are turned into strings by concatenation with an empty
                        // string; time is passed as returned.
                        startActivity(new Intent(IMActivity.this, BloodSugarFromActivity.class).putExtra("time", bloodSugarAttachment.getTime()).putExtra("userId", bloodSugarAttachment.getUserId() + "").putExtra("noteId", bloodSugarAttachment.getNoteId()+""));
                        break;
                    case "toDrug":
                        // The UserBean is built from the launching intent's name, account and
                        // orderNo.
                        UserBean userBean = new UserBean();
                        userBean.setName(getIntent().getStringExtra("name"));
                        userBean.setUserId(getIntent().getStringExtra("account"));
                        userBean.setOrderNo(getIntent().getStringExtra("orderNo"));
                        startActivity(new Intent(IMActivity.this, DrugActivity.class).putExtra("user", userBean).putExtra("direction", "DrugActivity"));
                        break;
                    case "PrescriptionDetails":
                        // Opens prescription details for the chat account, with "which" fixed to
                        // "PrescriptionDetails".
                        startActivity(new Intent(IMActivity.this, PrescriptionDetailsActivity.class).putExtra("which", "PrescriptionDetails").putExtra("userId", getIntent().getStringExtra("account")));
                        break;
                }
            }
        }
    };

    /**
     * Runs on the main thread and simply closes the screen; the handler below does the same for
     * the other event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineIMFinishEvent event) {
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent event) {
        finish();
    }
}
