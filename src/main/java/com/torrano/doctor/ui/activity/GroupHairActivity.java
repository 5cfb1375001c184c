/*
 * Shows two lists of bulk-send groups and opens a sender screen when the user taps one. The
 * user-based groups use list, patientAdapter and rvPatientsHair; the team groups use list2,
 * groupHairAdapter and rvGroupHair. Both lists reload on every onResume and on pull-to-refresh,
 * each through its own request. Each request's callback clears its list on page one, appends the
 * new data and shows or hides its header. The intent extras id, url, type, title, userId and
 * sourceChannel are read in initView and passed on to every screen opened from here. nameList and
 * idList are shared by both tap handlers and are rebuilt on each tap.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairBean;
import com.torrano.doctor.bean.TeamGrouphairBean;
import com.torrano.doctor.ui.adapter.GroupHairAdapter;
import com.torrano.doctor.ui.adapter.PatientHairAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 群发器
 */

public class GroupHairActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.rv_patients_hair)
    RecyclerView rvPatientsHair;
    @Bind(R.id.rv_group_hair)
    RecyclerView rvGroupHair;
    @Bind(R.id.tv_group_hair)
    TextView tvGroupHair;
    @Bind(R.id.tv_patients_hair)
    TextView tvPatientsHair;
    @Bind(R.id.tv_group)
    TextView tvGroup;
    @Bind(R.id.tv_patients)
    TextView tvPatients;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;

    /**
     * The callbacks change list and list2 in place and then call notifyDataSetChanged on these
     * adapters to redraw.
     */
    PatientHairAdapter patientAdapter;
    GroupHairAdapter groupHairAdapter;

    List<GroupHairBean.DataBean> list = new ArrayList<>();
    List<TeamGrouphairBean.DataBean> list2 = new ArrayList<>();
    @Bind(R.id.message_list_empty_hint)
    TextView message_list_empty_hint;
    /**
     * userId may be null. After a confirmed send from the patient list it is set to null, so later
     * taps skip the confirmation dialog and pass a null userId.
     */
    String id, url, type, title, userId, sourceChannel;
    /**
     * Rebuilt on every item tap and kept index-aligned: nameList entry i belongs to idList entry
     * i.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Both requests read this value. Load-more is disabled and only onResume and onRefresh assign
     * it, both to 1, so each fetch asks for the first page of 20 user groups and clears the lists
     * before refilling them.
     */
    int pageNum = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_hair;
    }

    @Override
    public void initView() {
        setDefaultStyle("群发");

        message_list_empty_hint.setText("暂无群发器，可点击新建");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        sourceChannel = getIntent().getStringExtra("sourceChannel");
        slRefresh.setOnRefreshListener(this);
        slRefresh.setEnableLoadmore(false);

        // The activity itself is the click listener for both headers; noFastClick below switches
        // on these two ids.
        tvGroupHair.setOnClickListener(this);
        tvPatientsHair.setOnClickListener(this);

        patientAdapter = new PatientHairAdapter(this, R.layout.item_group_hair, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvPatientsHair.setHasFixedSize(true);
        rvPatientsHair.setNestedScrollingEnabled(false);
        rvPatientsHair.setLayoutManager(linearLayoutManager);
        rvPatientsHair.setAdapter(patientAdapter);

        patientAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                nameList.clear();
                idList.clear();
                // Entries with a null id are skipped so names and ids stay paired. An entry with
                // an id but a null user name still adds a null name.
                for (int x = 0; x < list.get(position).getUserInfomationVOS().size(); x++) {
                    if (list.get(position).getUserInfomationVOS().get(x).getId() != null) {
                        nameList.add(list.get(position).getUserInfomationVOS().get(x).getUserName());
                        idList.add(list.get(position).getUserInfomationVOS().get(x).getId());
                    }
                }
                // For example, a group whose three users all have null ids leaves idList empty.
                // That tap, like a missing grouphairId, only shows a toast and opens nothing.
                if (list.get(position).getGrouphairId() == null || idList.size() == 0) {
                    ToastUtils.showShort(GroupHairActivity.this, "数据异常");
                } else {
                    // The confirmation appears only when a userId extra was given and
                    // Constant.activities holds at least one activity. Otherwise the else branch
                    // opens the sender screen at once.
                    if (userId != null && Constant.activities.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(GroupHairActivity.this);
                        builder.setMessage("您是否确认选择发送\n" + title);


                        builder.setNegativeButton("取消", (dialog, which) -> {

                        });
                        // On confirm, every activity in Constant.activities is finished and the
                        // list is emptied before GroupHairIMActivity is opened with the collected
                        // ids, names and forwarded extras.
                        builder.setPositiveButton("确定", (dialog, which) -> {

                            for (int i = 0; i < Constant.activities.size(); i++) {
                                Constant.activities.get(i).finish();
                            }
                            Constant.activities.clear();
                            startActivity(new Intent(GroupHairActivity.this, GroupHairIMActivity.class)
                                    .putStringArrayListExtra("idList", idList)
                                    .putExtra("grouphairId", list.get(position).getGrouphairId())
                                    .putExtra("userId", userId)
                                    .putExtra("title", title)
                                    .putExtra("type", type)
                                    .putExtra("url", url)
                                    .putExtra("id", id)
                                    .putExtra("sourceChannel", sourceChannel)
                                    .putStringArrayListExtra("name", nameList));
                            // Clearing userId means later taps in this activity take the direct
                            // branch without the dialog.
                            userId = null;
                        });
                        builder.show();
                    } else {
                        startActivity(new Intent(GroupHairActivity.this, GroupHairIMActivity.class)
                                .putStringArrayListExtra("idList", idList)
                                .putExtra("grouphairId", list.get(position).getGrouphairId())
                                .putExtra("userId", userId)
                                .putExtra("title", title)
                                .putExtra("type", type)
                                .putExtra("url", url)
                                .putExtra("id", id)
                                .putExtra("sourceChannel", sourceChannel)
                                .putStringArrayListExtra("name", nameList));
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        groupHairAdapter = new GroupHairAdapter(this, R.layout.item_group_hair, list2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager2.setSmoothScrollbarEnabled(true);
        linearLayoutManager2.setAutoMeasureEnabled(true);
        rvGroupHair.setHasFixedSize(true);
        rvGroupHair.setNestedScrollingEnabled(false);
        rvGroupHair.setLayoutManager(linearLayoutManager2);
        rvGroupHair.setAdapter(groupHairAdapter);

        groupHairAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                nameList.clear();
                idList.clear();
                // Team entries are kept only when their tid is non-null. TeamHairIMActivity then
                // opens directly, with no dialog, even if idList ends up empty.
                for (int x = 0; x < list2.get(position).getTeamInfomationVOS().size(); x++) {
                    if (list2.get(position).getTeamInfomationVOS().get(x).getTid() != null) {
                        nameList.add(list2.get(position).getTeamInfomationVOS().get(x).getTname());
                        idList.add(list2.get(position).getTeamInfomationVOS().get(x).getTid());
                    }
                }
                startActivity(new Intent(GroupHairActivity.this, TeamHairIMActivity.class)
                        .putStringArrayListExtra("idList", idList)
                        .putExtra("grouphairId", list2.get(position).getGrouphairId())
                        .putExtra("userId", userId)
                        .putExtra("title", title)
                        .putExtra("type", type)
                        .putExtra("url", url)
                        .putExtra("id", id)
                        .putExtra("sourceChannel", sourceChannel)
                        .putStringArrayListExtra("name", nameList));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page one and fires both requests. They run independently, and each one stops
        // the refresh animation when its reply arrives.
        pageNum = 1;
        getGroupHair();
        queryTeamGrouphair();
    }

    @Override
    public void noFastClick(View v) {
        // Both branches open a new-group screen and pass along the same six extras this activity
        // received.
        switch (v.getId()) {
            case R.id.tv_group_hair:
                startActivity(new Intent(GroupHairActivity.this, GroupHairNewActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("title", title)
                        .putExtra("type", type)
                        .putExtra("url", url)
                        .putExtra("id", id)
                        .putExtra("sourceChannel", sourceChannel));
                break;
            case R.id.tv_patients_hair:
                startActivity(new Intent(GroupHairActivity.this, PatientsHairNewActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("title", title)
                        .putExtra("type", type)
                        .putExtra("url", url)
                        .putExtra("id", id)
                        .putExtra("sourceChannel", sourceChannel));
                break;
        }
    }

    /**
     * Sends doctorId, pageNum as a string and a fixed pageSize of "20".
     */
    public void getGroupHair() {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        JSONObject json = new JSONObject(map);
        OkGo.post(UrlUtil.getGroupHair())
                .upJson(json)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The refresh animation is stopped before any other check, so it ends even
                        // when the views are gone or the result is not 1.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh(); //结束下拉刷新
                        }
                        // These fields are null once the view binder has unbound them, so a late
                        // reply stops here without parsing.
                        if (emptyBg == null || tvPatients == null) {
                            return;
                        }
                        GroupHairBean groupHairBean = new Gson().fromJson(s, GroupHairBean.class);
                        // This bean's result is compared as the number 1, while the team reply
                        // below is compared as the string "1".
                        if (groupHairBean.getResult() == 1) {
                            if (pageNum == 1) {
                                list.clear();
                            }
                            // emptyBg is hidden when either list has data and shown again once
                            // both lists are empty. An empty reply also hides the tvPatients header.
                            if (groupHairBean.getData() != null && groupHairBean.getData().size() > 0) {
                                emptyBg.setVisibility(View.GONE);
                                list.addAll(groupHairBean.getData());
                                tvPatients.setVisibility(View.VISIBLE);
                            } else {
                                tvPatients.setVisibility(View.GONE);
                                if (list.isEmpty() && list2.isEmpty()) {
                                    emptyBg.setVisibility(View.VISIBLE);
                                }
                            }
                            // Called even for an empty reply, so a list just cleared for page one
                            // is redrawn as empty.
                            patientAdapter.notifyDataSetChanged();
                        } else {
                            // Any result other than 1 leaves the list as it was and shows the
                            // server message.
                            ToastUtils.showShort(GroupHairActivity.this, groupHairBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh(); //结束下拉刷新
                        }
                        // On failure the list keeps its previous contents; only the animation
                        // stops and a toast appears.
                        ToastUtils.showShort(GroupHairActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Sends only doctorId with no paging fields, but still clears list2 when pageNum is 1, like
     * the user-group request.
     */
    public void queryTeamGrouphair() {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        JSONObject json = new JSONObject(map);
        OkGo.post(UrlUtil.queryTeamGrouphair())
                .upJson(json)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (slRefresh != null) {
                            slRefresh.finishRefresh(); //结束下拉刷新
                        }
                        if (emptyBg == null || tvGroup == null) {
                            return;
                        }
                        TeamGrouphairBean teamGrouphairBean = new Gson().fromJson(s, TeamGrouphairBean.class);
                        // "1".equals is false for a null result, which then takes the toast
                        // branch.
                        if ("1".equals(teamGrouphairBean.getResult())) {
                            if (pageNum == 1) {
                                list2.clear();
                            }
                            // Same header and empty-background handling as the user-group reply,
                            // applied to tvGroup and list2. emptyBg is shown only if list is empty
                            // as well.
                            if (teamGrouphairBean.getData() != null && teamGrouphairBean.getData().size() > 0) {
                                emptyBg.setVisibility(View.GONE);
                                list2.addAll(teamGrouphairBean.getData());
                                tvGroup.setVisibility(View.VISIBLE);
                            } else {
                                tvGroup.setVisibility(View.GONE);
                                if (list.isEmpty() && list2.isEmpty()) {
                                    emptyBg.setVisibility(View.VISIBLE);
                                }
                            }
                            groupHairAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(GroupHairActivity.this, teamGrouphairBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh repeats the onResume reload: back to page one, then both requests.
        pageNum = 1;
        getGroupHair();
        queryTeamGrouphair();
    }
}
