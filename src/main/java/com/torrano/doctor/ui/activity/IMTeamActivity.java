/*
 * Hosts a team chat session: the base message activity builds the chat area through fragment(),
 * while this class drives the header, the order lookup and navigation. The intent extra "account"
 * serves as the team id throughout: it selects the team from the kit's cache or server, is sent as
 * tid to fetch the order number, and is forwarded to the activities opened from here. Team, member
 * and contact observers are switched on in onCreate and off in onDestroy through one method taking
 * a boolean, and they keep the title and message list current. Local broadcasts and a finish event
 * let other screens open follow-up activities or close this one.
 */
package com.torrano.doctor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.IMTeamFragmentBean;
import com.torrano.doctor.bean.UserBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.ui.fragment.IMTeamFragment;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.link.BloodSugarAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IMTeamActivity extends BaseMessageActivity implements View.OnClickListener {

    /**
     * Header views filled by ButterKnife.bind in onCreate; they stay null until then.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right_btn)
    TextView tvRightBtn;
    @Bind(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;

    /**
     * The chat fragment created in fragment(); updateTeamInfo and the observers call into it, so
     * it must exist before any of them run.
     */
    private IMTeamFragment fragment;
    /**
     * Last team shown; the team observers compare incoming ids against it, and while it is null
     * team updates are ignored.
     */
    private Team team;
    /**
     * Order number from getOrderNoState; it stays null until a request succeeds with a non-empty
     * value, and the introduction button refuses to open until then.
     */
    String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listener calls below, which dereference the bound views.
        ButterKnife.bind(this);
        // Registered here for the finish event and released in onDestroy.
        EventBus.getDefault().register(this);
        rlBack.setOnClickListener(this);
        rlRightBtn.setOnClickListener(this);
        // Paired with registerTeamUpdateObserver(false) in onDestroy so the kit stops calling into
        // a destroyed activity.
        registerTeamUpdateObserver(true);
        tvRightBtn.setText("简介");
        // Asynchronous: orderNo is only filled later, from the response callback.
        getOrderNoState();
        // One receiver handles five actions; onReceive dispatches on the action string, so a new
        // action needs both a filter here and a case there.
        IntentFilter intentFilter = new IntentFilter("toDrug");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("toTeachingActivity");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter("toWebActivity");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter3);
        IntentFilter intentFilter4 = new IntentFilter("toBloodSugar");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter4);
        IntentFilter intentFilter5 = new IntentFilter("toFollowUp");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter5);


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_imteam;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        registerTeamUpdateObserver(false);
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the team name into the
        // title.
        requestTeamInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected MessageFragment fragment() {
        // The launching intent's extras are passed on, so the account and any other extras reach
        // the fragment along with the session type.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        fragment = new IMTeamFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_team_container);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Empty covers both a null orderNo before the request returns and an empty one;
                // either way a toast is shown and nothing opens.
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtils.showShort(this, "数据异常无法查看");
                    return;
                }
                startActivity(new Intent(this, IMTeamIntroductionActivity.class)
                        .putExtra("orderNo", orderNo).putExtra("account", getIntent().getStringExtra("account")));
                break;
        }
    }

    /**
     * 请求群基本信息
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(getIntent().getStringExtra("account"));
        // A cached team is used at once; otherwise it is fetched by the same account id, and a
        // failure or null result shows a toast and closes the activity.
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(getIntent().getStringExtra("account"), (success, result, code) -> {
                if (success && result != null) {
                    updateTeamInfo(result);
                } else {
                    onRequestTeamInfoFailed();
                }
            });
        }
    }

    private void onRequestTeamInfoFailed() {
        // The message has sessionId, a field of the base class, appended before finish closes the
        // activity.
        Toast.makeText(this, "获取群组信息失败!" + sessionId, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 更新群基础信息
     */
    private void updateTeamInfo(final Team team) {
        // requestTeamInfo and both team observer callbacks route through here; a null team is
        // ignored so the current title stays.
        if (team == null) {
            return;
        }
        this.team = team;

        if (this.team != null) {
            tvTitle.setText(this.team.getName());
            // The team goes to the chat fragment as well as into the title.
            fragment.setTeam(this.team);
        }
    }

    /**
     * One boolean toggles all three subscriptions, so registration and removal cover the same
     * observers.
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);

    }

    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Nothing is matched until a team has been shown; for example, if teams holds ids A
            // and B and the shown team is B, only B updates the title and the loop stops.
            if (team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {

            if (team == null) {
                return;
            }
            // Only the removal of the shown team is passed on, and it goes to updateTeamInfo just
            // like an update.
            if (IMTeamActivity.this.team != null && team.getId().equals(IMTeamActivity.this.team.getId())) {
                updateTeamInfo(team);

            }
        }

    };

    TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Member updates only refresh the message list; member removals do nothing.
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {

        }
    };

    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every friend or blacklist change, whatever the accounts, reloads the message list.
            fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            fragment.refreshMessageList();
        }
    };

    public void getOrderNoState() {
        // The team id goes up as the JSON body with key tid; the request is tagged with this
        // class's name.
        Map<String, String> map = new HashMap<>();
        map.put("tid", getIntent().getStringExtra("account"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getOrderNoUrl())
                .tag(getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A result of 1 means success; on any other result a JWT code, when
                        // present, is handled instead of showing the message text.
                        IMTeamFragmentBean bean = new Gson().fromJson(s, IMTeamFragmentBean.class);
                        if (bean.getResult() == 1) {
                            // orderNo is left unchanged when data or its order number is missing
                            // or empty.
                            if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getOrderNo())) {
                                orderNo = bean.getData().getOrderNo();
                            }
                        } else {
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(IMTeamActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(IMTeamActivity.this, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure shows a toast and leaves orderNo at its previous
                        // value.
                        ToastUtils.showShort(IMTeamActivity.this, "网络请求失败");

                    }
                });
    }

    /**
     * Delivered on the main thread; any MedicineFinishEvent closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent event) {
        finish();
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are dropped; actions without a case fall through the switch with no
            // effect.
            if (intent == null) {
                return;
            }
            String message = intent.getAction();
            switch (message) {
                case "toDrug":
                    // Name and user id come from the intent that launched this activity, not from
                    // the broadcast.
                    UserBean userBean = new UserBean();
                    userBean.setName(getIntent().getStringExtra("name"));
                    userBean.setUserId(getIntent().getStringExtra("account"));
                    userBean.setTeam("team");
                    startActivity(new Intent(IMTeamActivity.this, DrugActivity.class)
                            .putExtra("user", userBean).putExtra("direction", "DrugActivity"));
                    break;
                case "toTeachingActivity":
                    startActivity(new Intent(IMTeamActivity.this, TeachingActivity.class)
                            .putExtra("account", getIntent().getStringExtra("account")).putExtra("source", "team"));
                    // The shared activity list is reset to hold only this activity after the
                    // teaching screen is started.
                    Constant.activities.clear();
                    Constant.activities.add(IMTeamActivity.this);
                    break;
                case "toWebActivity":
                    // The page details come from the broadcast's extras; the broadcast's own type
                    // extra is forwarded as sourceType, while type is fixed.
                    startActivity(new Intent(IMTeamActivity.this, WebActivity.class)
                            .putExtra("url", intent.getStringExtra("url"))
                            .putExtra("id", intent.getStringExtra("id"))
                            .putExtra("type", "0").putExtra("source", "followUp")
                            .putExtra("sourceChannel", intent.getStringExtra("sourceChannel"))
                            .putExtra("sourceType", intent.getStringExtra("type"))
                            .putExtra("title", intent.getStringExtra("title")));
                    break;
                case "toBloodSugar":
                    // The blood sugar attachment carried by the broadcast supplies time, user id
                    // and note id; the two ids become strings by concatenation with an empty
                    // string.
                    BloodSugarAttachment bloodSugarAttachment = (BloodSugarAttachment) intent.getSerializableExtra("bloodSugar");
                    startActivity(new Intent(IMTeamActivity.this, BloodSugarFromActivity.class)
                            .putExtra("time", bloodSugarAttachment.getTime())
                            .putExtra("userId", bloodSugarAttachment.getUserId() + "")
                            .putExtra("noteId", bloodSugarAttachment.getNoteId() + ""));
                    break;
                case "toFollowUp":
                    // The shared isTeam flag is set before the follow-up screen starts, with the
                    // team account passed as userId.
                    Constant.isTeam = true;
                    startActivity(new Intent(IMTeamActivity.this, FollowUpActivity.class)
                            .putExtra("userId", getIntent().getStringExtra("account")));
                    break;
            }
        }
    };
}
