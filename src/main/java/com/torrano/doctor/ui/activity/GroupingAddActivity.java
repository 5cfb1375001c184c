/*
 * Lets the user pick one of the doctor's groups for the record named by the "id" intent extra,
 * save that choice, and add new groups. initView builds the list and calls getGrouping, which
 * loads every returned group into the shared list with no type filter. Tapping a row stores its
 * index in pos and shows its name in tvGrouping. Save requires pos >= 0 and sends the chosen
 * group's id through setUpdateRemark, which on success posts a GroupingEvent and closes the
 * screen. The add row opens a SelfDialog; onYesClick inserts a non-empty name that is not already
 * listed, then reloads the list.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AddGroupingBean;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.ui.adapter.GroupingAdapter;
import com.torrano.doctor.ui.dialog.SelfDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GroupingAddActivity extends BaseActivity implements SelfDialog.onYesOnclickListener {
    @Bind(R.id.rl_grouping)
    RecyclerView rlGrouping;
    @Bind(R.id.rl_add)
    RelativeLayout rlAdd;
    @Bind(R.id.tv_grouping)
    TextView tvGrouping;
    /**
     * Recreated on every click of the add row.
     */
    SelfDialog selfDialog;
    List<AddGroupingBean.DataBean> list = new ArrayList<>();
    /**
     * Index into list of the chosen group, -1 while none is chosen. It is not reset when
     * getGrouping refills the list, so after a reload it refers to whatever entry now sits at that
     * index.
     */
    int pos = -1;

    @Override
    public void initView() {
        setDefaultStyle("设置分组");
        setRightTextAndClickListener("保存", v -> {
            // With no row tapped yet, saving only shows a toast.
            if (pos < 0) {
                ToastUtils.showShort(this, "请选择分组");
            } else {
                setUpdateRemark();
            }
        });
        // The add row is registered with this activity as its click listener, and noFastClick
        // handles its id.
        rlAdd.setOnClickListener(this);
        adapter = new GroupingAdapter(this, R.layout.item_grouping, list);
        rlGrouping.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlGrouping.setAdapter(adapter);
        // The groups are loaded here once the adapter exists; initData is left empty.
        getGrouping();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                tvGrouping.setText("当前选择：" + list.get(position).getName());
                // The click position is used directly both for the label and as the saved index.
                pos = position;

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    GroupingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields rlGrouping, rlAdd and tvGrouping from the content view through
        // the generated view binder.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_grouping;
    }

    @Override
    public void initData() {


    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add:
                selfDialog = new SelfDialog(this);
                selfDialog.setYesOnclickListener(this);
                selfDialog.show();
                break;
        }
    }

    //修改备注
    public void setUpdateRemark() {
        Map<String, Object> map = new HashMap<>();
        // Sends the chosen group's id together with the record id taken from the intent extra
        // "id".
        map.put("groupId", list.get(pos).getId());
        map.put("id", getIntent().getStringExtra("id"));
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getUpdateRemarkUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean updateRemark =new Gson().fromJson(s, BaseResultBean.class);
                        // On success, the GroupingEvent lets other subscribers refresh before this
                        // screen finishes; on failure the screen stays open.
                        if (updateRemark.getResult() == 1) {
                            ToastUtils.showShort(GroupingAddActivity.this, "修改成功");
                            EventBus.getDefault().post(new GroupingEvent());
                            finish();
                        } else {

                            if (updateRemark.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GroupingAddActivity.this, updateRemark.getJwtCode());
                            } else {
                                ToastUtils.showShort(GroupingAddActivity.this, updateRemark.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GroupingAddActivity.this, "网络请求失败");
                    }
                });


    }

    //获取分组
    public void getGrouping() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getQueryDoctorGroupUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddGroupingBean getGrouping =new Gson().fromJson(s, AddGroupingBean.class);

                        // On success, every returned group replaces the list contents; if data is
                        // null, the old entries stay.
                        if (getGrouping.getResult() == 1) {
                            if (getGrouping.getData() != null) {
                                list.clear();
                                list.addAll(getGrouping.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {

                            // On failure, a non-null jwtCode is handed to JwtCodeUtils; otherwise
                            // the server's msg is shown.
                            if (getGrouping.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GroupingAddActivity.this, getGrouping.getJwtCode());
                            } else {
                                ToastUtils.showShort(GroupingAddActivity.this, getGrouping.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GroupingAddActivity.this, "网络请求失败");

                    }
                });

    }

    @Override
    public void onYesClick(String name) {
        // An empty or null name does nothing and sends no request.
        if (TextUtils.isEmpty(name) || name.equals("")) {

        } else {
            // Exact, case-sensitive match against the names currently loaded: "A" is rejected if
            // "A" is listed, but "a" is accepted.
            for(int i=0;i<list.size();i++){
                if(name.equals(list.get(i).getName())){
                    ToastUtils.showShort(this,"该分组已存在");
                    return;
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("doctorId", Constant.id);
            map.put("name", name);
            JSONObject jsonObject = new JSONObject(map);
            // Posts doctorId and the name to the insert URL, the same request
            // GroupingActivity.AddGrouping sends.
            OkGo.<String>post(UrlUtil.getInsertUrl())
                    .tag(this.getClass().getName())
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            BaseResultBean addGrouping =new Gson().fromJson(s, BaseResultBean.class);
                            if (addGrouping.getResult() == 1) {
                                ToastUtils.showShort(GroupingAddActivity.this, "添加分组成功");
                                // After success, the event is posted and the list reloaded so the
                                // new group appears; pos is left as it was.
                                EventBus.getDefault().post(new GroupingEvent());
                                getGrouping();
                            } else {

                                if (addGrouping.getJwtCode() != null) {
                                    JwtCodeUtils.JwtCodeUtils(GroupingAddActivity.this, addGrouping.getJwtCode());
                                } else {
                                    ToastUtils.showShort(GroupingAddActivity.this, addGrouping.getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(GroupingAddActivity.this, "网络请求失败");

                        }
                    });
        }

    }
}
