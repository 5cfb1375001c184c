/*
 * Shows an editable list of the doctor's groups and lets the user add, rename or delete them on
 * the server. initData calls getGrouping, which keeps only the returned entries whose type is "3",
 * refills the shared list and notifies the adapter. The fields isClick, id and type carry state
 * from the click that opened the AddStringDialog to onYesClick, which sends either an add (1) or a
 * rename (2). onClick(int position) requests deletion of the entry at that position. Each add,
 * rename or delete that succeeds posts a GroupingEvent on EventBus and then calls getGrouping
 * again, so the list always ends up as the server reports it.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AddGroupingBean;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.GroupingEvent;
import com.torrano.doctor.ui.adapter.GroupingSetAdapter;
import com.torrano.doctor.ui.adapter.SimpleItemTouchHelperCallback;
import com.torrano.doctor.ui.dialog.AddStringDialog;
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

public class GroupingActivity extends BaseActivity implements

        GroupingSetAdapter.OnDragStartListener,
        SimpleItemTouchHelperCallback.ItemTouchHelperViewHolder,
        AddStringDialog.onYesOnclickListener,
        GroupingSetAdapter.onVist {
    @Bind(R.id.rv_group)
    RecyclerView rvGroup;
    GroupingSetAdapter adapter;
    /**
     * Backing data for the adapter; it is cleared and refilled in place by getGrouping, never
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    List<AddGroupingBean.DataBean> list = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    @Bind(R.id.rl_add_grouping)
    RelativeLayout rlAddGrouping;
    RecyclerView.ViewHolder viewHolder;
    /**
     * Id and type of the entry being renamed, copied from the list when its rename button is
     * clicked and sent by getUpdateDoctorGroupAndUser; they stay empty strings until the first
     * rename.
     */
    String id = "";
    String type = "";
    /**
     * Set just before each dialog opens and never reset afterwards, so it keeps the last mode
     * until the next add or rename click sets it again; onYesClick does nothing while it is still
     * 0.
     */
    int isClick = 0;  //0表示没点击  1表示添加分组  2 修改
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields rvGroup and rlAddGrouping from the content view through the
        // generated view binder.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {

        setDefaultStyle("编辑列表");
        // Finishing needs no save step, because every add, rename or delete is sent to the server
        // as soon as its dialog is confirmed.
        setRightTextAndClickListener("完成", v -> {
            finish();
        });
        // The adapter is built over the shared list before any data arrives, so it shows nothing
        // until getGrouping fills it.
        adapter = new GroupingSetAdapter(this,this, R.layout.item_grouping_set, list,this,this);
        rvGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvGroup.setAdapter(adapter);
        rlAddGrouping.setOnClickListener(this);
        // A row's rename button only responds after the row itself has been clicked once, and each
        // further click on the row replaces that button's handler with a new one.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The rename handler on rl_move is installed when the row is clicked. When it
                // fires, it reads list at the holder's current adapter position.
                RelativeLayout rlMove = (RelativeLayout) view.findViewById(R.id.rl_move);
                rlMove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // Guards against the list having been refilled between the two clicks: for
                        // example, if the list shrank from 5 entries to 3 and the holder now sits
                        // at 4, the click is ignored.
                        if (position == RecyclerView.NO_POSITION || position >= list.size()) return;
                        // A missing id or type stops the rename here with a toast rather than
                        // sending a request without those keys.
                        if(list.get(position).getId()==null||list.get(position).getType()==null){
                            ToastUtils.showShort(GroupingActivity.this,"数据获取异常无法修改");
                        }else {
                         id = list.get(position).getId();
                         type = list.get(position).getType();
                            // Mode 2 makes onYesClick send a rename, and the dialog opens
                            // prefilled with the entry's current name.
                            isClick = 2;
                            setDialog(list.get(position).getName());
                        }

                    }
                });

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

    }

    @Override
    public void initData() {
       getGrouping();

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()){
            // The add-group row was registered with this activity as its click listener; it
            // switches to add mode and opens an empty dialog.
            case R.id.rl_add_grouping:
                //添加分组
                isClick = 1;
                setDialog("");
                break;
        }
    }

    /**
     * Each call creates a new dialog with this activity as its yes-listener, so the confirmed text
     * arrives in onYesClick; name is the prefill, empty for an add.
     */
    public void setDialog(String name){
        AddStringDialog addStringDialog = new AddStringDialog(this,name);
        addStringDialog.setYesOnclickListener(this);
        addStringDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grouping;
    }

    /**
     * Left empty: drag start, selection and clear events change nothing in this activity.
     */
    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }

    //获取分组
    public void getGrouping() {
        // Posts {"doctorId": Constant.id} as JSON, tagged with this class's name like every other
        // request here.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getQueryDoctorGroupUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AddGroupingBean getGrouping = new Gson().fromJson(s, AddGroupingBean.class);

                        // A result of 1 counts as success; if data is null, the list keeps its
                        // previous content.
                        if (getGrouping.getResult() == 1) {
                            if (getGrouping.getData() != null) {
                                list.clear();
                                for(int i=0;i<getGrouping.getData().size();i++){
                                    if(getGrouping.getData().get(i).getType()!=null) {
                                        // For example, returned types "1", "3", null and "3" leave
                                        // two entries in the list; the entry with a null type is
                                        // skipped before equals is called.
                                        if (getGrouping.getData().get(i).getType().equals("3")) {
                                            list.add(getGrouping.getData().get(i));
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {

                            // On failure, a non-null jwtCode is handed to JwtCodeUtils; otherwise
                            // the server's msg is shown.
                            if (getGrouping.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GroupingActivity.this, getGrouping.getJwtCode());
                            } else {
                                ToastUtils.showShort(GroupingActivity.this, getGrouping.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network error the list is left unchanged and only a toast is shown.
                        ToastUtils.showShort(GroupingActivity.this, "网络请求失败");

                    }
                });

    }

    //弹窗回调
    @Override
    public void onYesClick(String name) {
        // Routes the confirmed text by the mode set when the dialog was opened; the name is passed
        // on as entered.
        if (isClick==1) {
            AddGrouping(name);
        } else if(isClick==2){
            getUpdateDoctorGroupAndUser(name);
        }
    }

    //添加分组
    public void AddGrouping(String name) {
        // Sends doctorId and the new name to the insert URL. On success it posts the GroupingEvent
        // for other subscribers before reloading this list.
        Map<String,Object> map = new HashMap<>();
        map.put("doctorId",Constant.id);
        map.put("name",name);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getInsertUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean addGrouping =  new Gson().fromJson(s,BaseResultBean.class);
                        if (addGrouping.getResult()==1){
                            ToastUtils.showShort(GroupingActivity.this,"添加分组成功");
                            EventBus.getDefault().post(new GroupingEvent());
                            getGrouping();

                        }else{

                            if (addGrouping.getJwtCode()!=null){
                                JwtCodeUtils.JwtCodeUtils(GroupingActivity.this,addGrouping.getJwtCode());
                            }else {
                                ToastUtils.showShort(GroupingActivity.this,addGrouping.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GroupingActivity.this,"网络请求失败");

                    }
                });
    }


    //修改分组名字
    public void getUpdateDoctorGroupAndUser(String name) {
        // Uses the id and type fields rather than parameters, so the rename always targets the
        // entry whose rename button was clicked last.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("id", id);
        map.put("type", type);
        map.put("name", name);
        JSONObject jsonObject = new JSONObject(map);

        // Same success and failure handling as AddGrouping: toast, GroupingEvent, then
        // getGrouping; or jwtCode or msg on failure.
        OkGo.<String>post(UrlUtil.getUpdateDoctorGroupAndUserUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(GroupingActivity.this, "修改成功");
                            EventBus.getDefault().post(new GroupingEvent());
                            getGrouping();
                        } else {

                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GroupingActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(GroupingActivity.this, baseResultBean.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GroupingActivity.this, "网络请求失败");
                    }
                });
    }

    //分组删除
    public void getPatientAdministrationList(String id, String type) {
        // Deletes the group with the given id and type; the parameters shadow the id and type
        // fields, so a pending rename is not affected.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("id", id);
        map.put("type", type);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getDeleteDoctorGroupAndUserUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean2 = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean2.getResult() == 1) {
                            ToastUtils.showShort(GroupingActivity.this, "删除成功");
                            EventBus.getDefault().post(new GroupingEvent());
                            getGrouping();
                        } else {
                            if (baseResultBean2.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(GroupingActivity.this, baseResultBean2.getJwtCode());
                            } else {
                                ToastUtils.showShort(GroupingActivity.this, baseResultBean2.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(GroupingActivity.this, "网络请求失败");
                    }
                });

    }


    @Override
    public void onClick(int position) {
        // Reads the list at the given position; a null id or type shows a toast instead of sending
        // the delete.
        if(list.get(position).getId()==null||list.get(position).getType()==null){
            ToastUtils.showShort(this,"数据获取异常操作失败");
        }else {
            getPatientAdministrationList(list.get(position).getId(), list.get(position).getType());

        }


    }
}
