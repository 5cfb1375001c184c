/*
 * Backs a screen with a set of entry rows that each open another screen, a list of the doctor's
 * groups with their users, and a badge showing a hospital-record count. Two separate POSTs keyed
 * by Constant.id fill the list and the badge. Both run on first load and on pull-to-refresh, while
 * each EventBus event reloads just one of them. Views are bound and the EventBus subscription is
 * registered in onCreateView, and both are undone in onDestroyView, so late replies check views
 * for null before using them.
 */
package com.torrano.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupAndUserBean;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.bean.HospitalRecordBean;
import com.torrano.doctor.bean.HospitalRecordsEvent;
import com.torrano.doctor.ui.activity.FollowUpTemplateActivity;
import com.torrano.doctor.ui.activity.GroupHairActivity;
import com.torrano.doctor.ui.activity.GroupingActivity;
import com.torrano.doctor.ui.activity.IMTeamListActivity;
import com.torrano.doctor.ui.activity.NurseDeviceInfoActivity;
import com.torrano.doctor.ui.activity.TeachingActivity;
import com.torrano.doctor.ui.activity.UserSettingNewActivity;
import com.torrano.doctor.ui.adapter.GroupAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GroupingFragment extends BaseFragment implements OnRefreshListener {
    @Bind(R.id.rv_group)
    RecyclerView rvGroup;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.rl_im_team)
    RelativeLayout rlIMTeam;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rl_teaching)
    RelativeLayout rlTeaching;
    @Bind(R.id.rl_group_hair)
    RelativeLayout rlGroupHair;
    @Bind(R.id.rl_follow_up)
    RelativeLayout rlFollowUp;
    @Bind(R.id.rl_data)
    RelativeLayout rlData;
    @Bind(R.id.rl_new_setting)
    RelativeLayout rlNewSetting;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;

    /**
     * The adapter draws this list directly, and getPatientAdministrationList refills it in place.
     */
    private GroupAdapter adapter;
    List<GroupAndUserBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grouping;
    }

    @Override
    public void initView(View v) {
        rlIMTeam.setOnClickListener(this);
        rlNewSetting.setOnClickListener(this);
        rlData.setOnClickListener(this);
        slRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is offered, because the group list comes back whole in one reply
        // and is not paged.
        slRefresh.setEnableLoadmore(false);
        tvAdd.setOnClickListener(this);
        rlTeaching.setOnClickListener(this);
        rlGroupHair.setOnClickListener(this);
        rlFollowUp.setOnClickListener(this);
        adapter = new GroupAdapter(getActivity(), R.layout.item_group_hair_new, list);
        rvGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvGroup.setAdapter(adapter);
        // The stored type string decides whether the rlData entry shows. "3" or "4" show it.
        // Anything else hides it, including the empty default when nothing is stored.
        String type = SPHelper.getString("type", "");
        if (type.equals("3") || type.equals("4")) {
            rlData.setVisibility(View.VISIBLE);
        } else {
            rlData.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getPatientAdministrationList();
        getHospitalRecords();
    }

    @Override
    protected void onViewClick(View view) {
        // Each handled id opens one screen. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.tv_add:
                startActivity(GroupingActivity.class);
                break;
            case R.id.rl_im_team:
                startActivity(IMTeamListActivity.class);
                break;
            case R.id.rl_new_setting:
                startActivity(UserSettingNewActivity.class);
                break;
            case R.id.rl_data:
                startActivity(NurseDeviceInfoActivity.class);
                break;
            case R.id.rl_teaching:
                // Only this entry empties the shared static Constant.activities collection before
                // its screen opens.
                Constant.activities.clear();
                startActivity(TeachingActivity.class);
                break;
            case R.id.rl_group_hair:
                startActivity(GroupHairActivity.class);
                break;
            case R.id.rl_follow_up:
                startActivity(FollowUpTemplateActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        // The subscription is registered here and unregistered in onDestroyView, so each view
        // lifetime registers once. EventBus throws if the same subscriber registers twice, so the
        // unregister is needed before the view can be created again.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields here is what makes slRefresh and tvNum null for replies that
        // arrive after the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getPatientAdministrationList();
        getHospitalRecords();
    }

    /**
     * Delivered on the main thread. A GroupingEvent reloads only the group list and leaves the
     * count badge alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GroupingEventBus(GroupingEvent groupingEvent) {
        getPatientAdministrationList();
    }

    /**
     * A HospitalRecordsEvent refreshes only the count badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HospitalRecordsEventBus(HospitalRecordsEvent hospitalRecordsEvent) {
        getHospitalRecords();
    }


    /*
     * 方法描述：医生端获取对应用户 全部的分组和对应分组下面的用户
     */
    public void getPatientAdministrationList() {
        // Only the doctor id from the shared Constant.id is sent. The reply carries every group
        // with its users at once.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(hashMap);

        OkGo.<String>post(UrlUtil.getQueryDoctorGroupAndUserUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        GroupAndUserBean bean = new Gson().fromJson(body, GroupAndUserBean.class);
                        if (bean.getResult() == 1) {
                            // The list is cleared and then refilled, so index i in the loop is the
                            // position of the item just added. setIs(true) is applied to each new
                            // row.
                            list.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                list.add(bean.getData().get(i));
                                list.get(i).setIs(true);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failed result shows the server's msg and leaves the old list on
                            // screen.
                            ToastUtils.showShort(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(mContext, "网络请求失败");
                    }
                });
    }

    /*
     * 方法描述：获取住院记录数量
     */
    public void getHospitalRecords() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(hashMap);

        OkGo.<String>post(UrlUtil.getHospitalRecordsNumUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        HospitalRecordBean bean = new Gson().fromJson(body, HospitalRecordBean.class);
                        if (bean.getResult() == 1) {
                            // This reply never stops a spinner, so only tvNum needs a null check.
                            // The check comes after the result test, so a failed result still
                            // shows its message.
                            if (tvNum == null) {
                                return;
                            }
                            if (bean.getData() != null) {
                                // Example: a count of 5 shows "5" on a visible badge. A count of
                                // 0, or a missing data object, hides the badge.
                                if (bean.getData().getCount() != 0) {
                                    tvNum.setText(bean.getData().getCount() + "");
                                    tvNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum.setVisibility(View.GONE);
                                }
                            } else {
                                tvNum.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(mContext, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure leaves the badge as it was and only shows a toast.
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext, "网络请求失败");
                    }
                });
    }
}
