/*
 * Lets a doctor pick patients from their groups and start a group message to them. On start it
 * posts the doctor id, fills list with the returned groups and shows them through
 * PatientsHairNewAdapter. Selection lives in the beans themselves: a choice flag per group and an
 * isIs flag per member. A search popup toggles members by name, and a header button selects or
 * clears every group. The next button counts the selection with getCalculationNum, which fills
 * userIds and grouphairName, and setGroupHairNew then sends them. isClick is shared by the click
 * handler, the confirm dialog and both request callbacks so that only one submission runs at a
 * time.
 */
package com.torrano.doctor.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairIdBean;
import com.torrano.doctor.bean.GroupHairNewBean;
import com.torrano.doctor.ui.adapter.PatientsHairNewAdapter;
import com.torrano.doctor.ui.adapter.PatientsHairUserAdapter;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PatientsHairNewActivity extends BaseActivity {

    @Bind(R.id.rv_group)
    RecyclerView rvGroup;
    @Bind(R.id.rl_whole)
    RelativeLayout rlWhole;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_whole)
    ImageView ivWhole;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.rl_next)
    RelativeLayout rlNext;
    @Bind(R.id.rl_teaching_search)
    RelativeLayout rlTeachingSearch;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Says what the select-all button does next: true means the next press selects every group,
     * false means it clears them.
     */
    boolean isWhole = true;

    /**
     * Built in initView over the list field itself. New data reaches the screen only by refilling
     * list in place and calling notifyDataSetChanged.
     */
    PatientsHairNewAdapter addAdapter;

    ArrayList<String> grouphairName = new ArrayList<>();

    /**
     * type, url, id and title come from the starting intent and are only forwarded to
     * GroupHairIMActivity; title also appears in the confirm dialog.
     */
    String type;

    String url;

    String id;

    String title;

    ArrayList<String> userIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_patients_hair_new;
    }

    /**
     * Forwarded the same way as the fields above. A non-null userId also makes the next button ask
     * for confirmation before sending.
     */
    String sourceChannel;

    String userId;

    String hairNameStr;

    /**
     * These three are replaced every time the search popup opens.
     */
    ContainsEmojiEditText edtTitle;

    RecyclerView recyclerView;

    PatientsHairUserAdapter groupUserAdapter;

    @Override
    public void initView() {

        setHeadBoolean(true);

        // The activity itself is the listener for these four views; noFastClick switches on their
        // ids.
        rlTeachingSearch.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlWhole.setOnClickListener(this);

        // Created before any data arrives, so list stays empty until getPatientAdministrationList
        // succeeds.
        addAdapter = new PatientsHairNewAdapter(this, R.layout.item_group_hair_new, list, ivWhole,tvNum);
        rvGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvGroup.setAdapter(addAdapter);

        // Missing extras leave these fields null. Only the null check on userId changes behaviour
        // in this class.
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        sourceChannel = getIntent().getStringExtra("sourceChannel");

    }

    @Override
    public void initData() {

        getPatientAdministrationList();

    }

    /**
     * Guards against sending twice. It is cleared when a send starts, and set back on dialog
     * cancel and in either request callback.
     */
    boolean isClick = true;

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_whole:
                // Toggles all groups at once. With three groups, the first press marks all three
                // chosen and the next press unmarks all three. Member isIs flags are left as they
                // are, but getCalculationNum counts every member of a chosen group anyway.
                if (isWhole) {
                    isWhole = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoice(true);
                    }
                    ivWhole.setImageResource(R.mipmap.ic_group_hair_up);
                } else {
                    isWhole = true;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChoice(false);
                    }
                    ivWhole.setImageResource(R.mipmap.ic_group_hair_down);
                }
                addAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_next:

                // getCalculationNum must run here because it refills userIds and grouphairName,
                // which setGroupHairNew reads. With zero or one distinct patient, only a toast is
                // shown.
                if (getCalculationNum() > 1) {

                    if (isClick) {

                        // Cleared before the dialog shows, so further presses while it is open or
                        // while the request runs land in the toast branch.
                        isClick = false;

                        //带有 userId 时先确认要发送的内容
                        if (userId != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("您是否确认选择发送\n" + title);
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    isClick = true;
                                }
                            });
                            // The positive button leaves isClick false; it becomes true again only
                            // when a request callback runs.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    setGroupHairNew();
                                }
                            });
                            // Closing the dialog by back or an outside touch does not fire the
                            // negative button, so this listener restores isClick as well.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    isClick = true;
                                }
                            });
                            builder.show();
                        } else {
                            setGroupHairNew();
                        }

                    } else {
                        ToastUtils.showShort(this, "正在努力创建中请稍后...");
                    }

                } else {
                    ToastUtils.showShort(this, "最少选择两名患者");
                }
                break;
            case R.id.rl_teaching_search:
                showPopupWindow(llLayout);
                break;
        }

    }

    /**
     * Groups shown on screen. The adapter and all selection code share this one instance, so it is
     * cleared and refilled, never replaced.
     */
    List<GroupHairNewBean.DataBean> list = new ArrayList<>();

    /**
     * Counts the selected patients: every member of a chosen group, otherwise only members whose
     * isIs is true. userIds and grouphairName are cleared and refilled in the same order, so index
     * i names the same patient in both. A patient listed under several selected groups is added
     * only once.
     */
    public int getCalculationNum() {
        grouphairName.clear();
        userIds.clear();
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoice()) {
                for (int j = 0; list.get(i).getList() != null && j < list.get(i).getList().size(); j++) {
                    if (!userIds.contains(list.get(i).getList().get(j).getId())) {
                        userIds.add(list.get(i).getList().get(j).getId());
                        grouphairName.add(list.get(i).getList().get(j).getUserName());
                        num += 1;
                    }
                }
            } else {
                for (int j = 0; list.get(i).getList() != null && j < list.get(i).getList().size(); j++) {
                    if (list.get(i).getList().get(j).isIs()
                            && !userIds.contains(list.get(i).getList().get(j).getId())) {
                        userIds.add(list.get(i).getList().get(j).getId());
                        grouphairName.add(list.get(i).getList().get(j).getUserName());
                        num += 1;
                    }
                }
            }
        }

        return num;
    }

    public void setGroupHairNew() {

        // Builds the display name from at most three names joined by 、. For five patients A to E
        // it becomes A、B、C等5名患者, for two it is A、B, and with none it stays empty.
        hairNameStr = "";

        if (grouphairName.size() > 3) {
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    hairNameStr = grouphairName.get(i);
                } else {
                    hairNameStr = hairNameStr + "、" + grouphairName.get(i);
                }
            }

            hairNameStr = hairNameStr + "等" + grouphairName.size() + "名患者";

        } else {

            for (int i = 0; i < grouphairName.size(); i++) {
                if (i == 0) {
                    hairNameStr = grouphairName.get(i);
                } else {
                    hairNameStr = hairNameStr + "、" + grouphairName.get(i);
                }
            }

        }

        // Copies, so the request and the next screen keep this selection even if a later
        // getCalculationNum clears and refills the shared lists.
        final ArrayList<String> sentIds = new ArrayList<>(userIds);
        final ArrayList<String> sentNames = new ArrayList<>(grouphairName);

        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("grouphairName", hairNameStr);
        map.put("userIds", sentIds);

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.getGroupHairNew())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Reset before parsing, so any server answer re-enables the next button.
                        isClick = true;

                        GroupHairIdBean bean = new Gson().fromJson(s, GroupHairIdBean.class);

                        // Result 1 means the group was created; the grouphairId from the response
                        // goes to the next screen.
                        if (bean.getResult() == 1) {

                            // Every activity held in Constant.activities is finished and the list
                            // emptied before the chat screen opens; this activity then finishes
                            // too.
                            for (int i = 0; i < Constant.activities.size(); i++) {
                                Constant.activities.get(i).finish();
                            }
                            Constant.activities.clear();

                            startActivity(new Intent(PatientsHairNewActivity.this, GroupHairIMActivity.class)
                                    .putStringArrayListExtra("idList", sentIds)
                                    .putExtra("grouphairId", bean.getData().getGrouphairId())
                                    .putExtra("userId", userId)
                                    .putExtra("title", title)
                                    .putExtra("type", type)
                                    .putExtra("url", url)
                                    .putExtra("id", id)
                                    .putExtra("sourceChannel", sourceChannel)
                                    .putStringArrayListExtra("name", sentNames));

                            finish();

                        } else if (bean.getJwtCode() != null) {
                            // A non-null jwtCode takes precedence over the message and is handed
                            // to JwtCodeUtils.
                            JwtCodeUtils.JwtCodeUtils(PatientsHairNewActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(PatientsHairNewActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Resets isClick so the user can retry after a network failure.
                        isClick = true;
                        ToastUtils.showShort(PatientsHairNewActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * Posts only the doctor id. On result 1 it replaces list with the returned groups, marks each
     * with setIs(true), and refreshes the adapter once.
     */
    public void getPatientAdministrationList() {

        Map<String, Object> map = new HashMap<>();

        map.put("doctorId", Constant.id);

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.getQueryDoctorGroupAndUserUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        GroupHairNewBean bean = new Gson().fromJson(s, GroupHairNewBean.class);

                        if (bean.getResult() == 1) {
                            // Clearing first keeps a repeated call from appending duplicates.
                            // Because the list starts empty, list.get(i) is the item just added.
                            list.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                list.add(bean.getData().get(i));
                                list.get(i).setIs(true);
                            }
                            addAdapter.notifyDataSetChanged();

                        } else if (bean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(PatientsHairNewActivity.this, bean.getJwtCode());
                        } else {
                            ToastUtils.showShort(PatientsHairNewActivity.this, bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(PatientsHairNewActivity.this, "网络请求失败");
                    }
                });

    }

    /**
     * Matches for the search popup. It holds references to the same member beans that live in
     * list, so a change to one shows in the other.
     */
    List<GroupHairNewBean.getList> userList = new ArrayList<>();

    /**
     * Shows a full-screen search over patient names above view. Typing filters members of all
     * groups into userList, and tapping a result flips that patient's isIs flag and closes the
     * popup.
     */
    private void showPopupWindow(View view) {
        // Cleared on each open, so the result list starts empty until the user types.
        userList.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwindow, null);
        edtTitle = (ContainsEmojiEditText) contentView.findViewById(R.id.edt_title);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_user);

        groupUserAdapter = new PatientsHairUserAdapter(this, R.layout.item_patients_hair_user, userList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(groupUserAdapter);

        ImageView ivBack = (ImageView) contentView.findViewById(R.id.iv_back);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, false);

        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only non-empty text refilters, so erasing the text leaves the last matches on
                // screen. Matching is a substring test, so typing an matches any name containing
                // an. A patient in two groups appears twice.
                if (edtTitle.getText().toString().length() != 0) {
                    userList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; list.get(i).getList() != null && j < list.get(i).getList().size(); j++) {
                            if (list.get(i).getList().get(j).getUserName().indexOf(edtTitle.getText().toString()) != -1) {
                                userList.add(list.get(i).getList().get(j));
                            }
                        }
                    }
                    groupUserAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focusable lets the edit text inside the popup receive input and the keyboard.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        groupUserAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips isIs for every entry with the tapped id across all groups, so a patient
                // listed in groups 1 and 3 is toggled in both and stays consistent.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; list.get(i).getList() != null && j < list.get(i).getList().size(); j++) {
                        if (list.get(i).getList().get(j).getId().equals(userList.get(position).getId())) {
                            boolean f = list.get(i).getList().get(j).isIs();
                            list.get(i).getList().get(j).setIs(!f);
                        }
                    }
                }
                popupWindow.dismiss();
                // Refreshes the main list so the changed flags show.
                addAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the popup closes here; the activity and any flags already toggled stay as
                // they are.
                popupWindow.dismiss();
            }
        });


    }
}
