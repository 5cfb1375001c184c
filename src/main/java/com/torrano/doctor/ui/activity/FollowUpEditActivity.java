/*
 * Lets a doctor edit the time nodes of an existing follow-up plan or stop the plan outright. The
 * nodes arrive as an intent extra and are held in one list shared with the RecyclerView adapter,
 * so every change to the list is followed by notifyDataSetChanged. Nodes are added through the add
 * row, and article contents arrive as EventBus events that target a node by position. The "完成"
 * action validates the nodes and posts every node not marked status "2" to the edit endpoint,
 * while the stop button sends a GET to the stop endpoint. Both requests finish the screen on
 * success.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.FollowUpBean;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.ui.adapter.FollowUpEditAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.TimeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:随访计划修改与终止
 */
public class FollowUpEditActivity extends BaseActivity {


    @Bind(R.id.rv_follow_up_edit)
    RecyclerView rvFollowUpEdit;
    @Bind(R.id.rl_add_follow_up)
    RelativeLayout rlAddFollowUp;
    FollowUpEditAdapter adapter;
    @Bind(R.id.tv_follow_up_name)
    TextView tvFollowUpName;
    @Bind(R.id.tv_follow_up_time)
    TextView tvFollowUpTime;
    @Bind(R.id.btn_follow_up_stop)
    Button btnFollowUpStop;
    /**
     * The adapter is given this same list object in initView, so adding nodes or contents here is
     * reflected on screen once the adapter is notified.
     */
    List<FollowUpBean.Details> list = new ArrayList<>();
    /**
     * Comes from the "playId" extra; both the stop and the edit request send it as the plan id.
     */
    String playId;
    /**
     * Stays null when the "startTime" extra is missing; it is only shown in the header and is not
     * sent to the server.
     */
    String startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so userEventBus receives
        // FollowUpEvents only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setDefaultStyle("编辑随访计划");
        // The right-hand title text acts as the submit button, and all validation in commit runs
        // before anything is sent.
        setRightTextAndClickListener("完成", view -> commit());
        playId = getIntent().getStringExtra("playId");
        if (getIntent().getSerializableExtra("list") != null) {
            // This replaces the empty default list; it must happen before the adapter is created
            // below, or the adapter would hold the discarded list.
            list = (List<FollowUpBean.Details>) getIntent().getSerializableExtra("list");
        }
        if (getIntent().getStringExtra("name") != null) {
            tvFollowUpName.setText(getIntent().getStringExtra("name"));
        }
        if (getIntent().getStringExtra("startTime") != null) {
            startTime = getIntent().getStringExtra("startTime");
            tvFollowUpTime.setText("计划开始时间：" + startTime);
        }
        // The activity itself is the listener for both views, and noFastClick dispatches on the
        // clicked view's id.
        btnFollowUpStop.setOnClickListener(this);
        rlAddFollowUp.setOnClickListener(this);
        adapter = new FollowUpEditAdapter(this, R.layout.item_follow_up_edit, list);
        rvFollowUpEdit.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rvFollowUpEdit.setAdapter(adapter);
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow_up_stop:
                setFollowUpStop();
                break;
            case R.id.rl_add_follow_up:
                // When the list is not empty, a node is only appended when the last node already has
                // contents and a send time type. New nodes start with status "1", so commit validates and uploads them.
                if (!list.isEmpty() && (list.get(list.size() - 1).getContents() == null || list.get(list.size() - 1).getContents().size() == 0
                        || list.get(list.size() - 1).getSendTimeType() == null)) {//判断上一个时间点的计划内容，类型有无填写
                    ToastUtils.showShort(this, "完善前面时间节点才能继续添加");
                    return;
                }
                // A new node has no contents and no send time type, so commit rejects the save
                // until the adapter's item UI fills them in.
                FollowUpBean.Details details = new FollowUpBean.Details();
                details.setStatus("1");
                list.add(details);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void commit() {
        // Only the first node with status "1" is checked. It must not be scheduled earlier than
        // the time already elapsed since the previous node's start.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus().equals("1")) {
                if (i > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentTime = new Date(System.currentTimeMillis());
                    // day is TimeUtils.dateDiff of the previous node's start time and today's
                    // date, both in yyyy-MM-dd; this check is skipped when the first status-"1"
                    // node is at index 0.
                    long day = TimeUtils.dateDiff(list.get(i - 1).getStartTime(), sdf.format(currentTime), "yyyy-MM-dd");
                    long planDay = list.get(i).getDayNum();
                    // For example, with day 5 and a dayNum of 3, the save is rejected and the
                    // toast asks for at least 6 days, noting that 5 days have passed since the
                    // last send.
                    if (day > planDay) {
                        ToastUtils.showShort(this, "当前修改的第一个节点不能小于" + (day + 1) + "天,距离上次发送已经过了" + day + "天");
                        return;
                    }
                }
                // Leaving the loop here keeps later status-"1" nodes out of the elapsed-time
                // check.
                break;
            }
        }
        // Every node not marked "2" must have at least one content and a send time type. The toast
        // numbers nodes from 1, so index 0 is reported as node 1.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getStatus().equals("2")) {
                if (list.get(i).getContents() == null || list.get(i).getContents().size() == 0
                        || list.get(i).getSendTimeType() == null) {//判断计划内容，类型，是否填写
                    ToastUtils.showShort(this, "第" + (i + 1) + "选时间节点内容不全");
                    return;
                }
            }
        }
        setFollowUpEdit();
    }

    /**
     * 终止随访计划
     */
    private void setFollowUpStop() {
        // Sent as GET query parameters; doctorId comes from the shared Constant.id.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("playId", playId);//随访计划Id
        OkGo.get(UrlUtil.getFollowUpUserStop())
                .params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        // The response handling is the same for both requests: result 1 shows
                        // success and finishes, a non-null jwtCode goes to JwtCodeUtils, and any
                        // other response shows the server's msg.
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpEditActivity.this, "终止成功");
                            finish();
                        } else if (baseResultBean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(FollowUpEditActivity.this, baseResultBean.getJwtCode());
                        } else {
                            ToastUtils.showShort(FollowUpEditActivity.this, baseResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpEditActivity.this, "网络请求失败");
                    }
                });
    }

    private void setFollowUpEdit() {
        // Nodes marked status "2" are left out, so playDetails holds only the remaining nodes, in
        // list order.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getStatus().equals("2")) {
                JSONObject contentsJson = new JSONObject();
                JSONArray contentsJsonArray = new JSONArray();
                try {
                    // With org.json, put with a null value removes the key, so a node with no
                    // sendTime or sendTimeType is sent without that field.
                    contentsJson.put("sendTimeType", list.get(i).getSendTimeType());
                    contentsJson.put("sendTime", list.get(i).getSendTime());
                    // The contents key is only written when the node has a contents list. Each
                    // item carries type, content, sourceId and sourceChannel; the source type and
                    // URL set in userEventBus are not sent.
                    if (list.get(i).getContents() != null) {
                        for (int j = 0; j < list.get(i).getContents().size(); j++) {
                            JSONObject longObj = new JSONObject();
                            longObj.put("type", list.get(i).getContents().get(j).getType());
                            longObj.put("content", list.get(i).getContents().get(j).getContent());
                            longObj.put("sourceId", list.get(i).getContents().get(j).getSourceId());
                            longObj.put("sourceChannel", list.get(i).getContents().get(j).getSourceChannel());
                            contentsJsonArray.put(longObj);
                        }
                        contentsJson.put("contents", contentsJsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(contentsJson);
            }
        }
        Map<String, Object> mapT = new HashMap<>();
        mapT.put("doctorId", Constant.id);
        mapT.put("playId", playId);//随访计划Id
        mapT.put("playDetails", jsonArray);//随访详情

        // The map is wrapped as a JSONObject so that the whole body, including the playDetails
        // array, is posted as one JSON document by upJson.
        JSONObject jsonObject = new JSONObject(mapT);
        OkGo.post(UrlUtil.getFollowUpUserEdit())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpEditActivity.this, "修改成功");
                            finish();
                        } else if (baseResultBean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(FollowUpEditActivity.this, baseResultBean.getJwtCode());
                        } else {
                            ToastUtils.showShort(FollowUpEditActivity.this, baseResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpEditActivity.this, "网络请求失败");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(FollowUpEvent event) {
        // Every activity held in the shared Constant.activities list is finished before the
        // content is applied.
        for (int i = 0; i < Constant.activities.size(); i++) {
            Constant.activities.get(i).finish();
        }
        // true means no existing content of the node has the event's sourceId; a duplicate sets it
        // to false.
        boolean isEquals = true;//默认为不重复
        FollowUpBean.Contents contents = new FollowUpBean.Contents();
        contents.setType("2");
        contents.setSourceChannel(event.getSourceChannel());
        contents.setSourceId(event.getSourceId());
        contents.setContent(event.getContent());
        contents.setSourceType(event.getSourceType());
        contents.setSourceUrl(event.getSetSourceUrl());
        // A position of -1 adds nothing and only refreshes the list; any other value is used
        // directly as an index into the node list.
        if (event.getPosition() != -1) {
            if (this.list.get(event.getPosition()).getContents() == null) {
                // This local list shadows the field, which is why the node list is reached through
                // this.list in this method.
                List<FollowUpBean.Contents> list = new ArrayList<>();
                this.list.get(event.getPosition()).setContents(list);
            }
            for (int i = 0; i < this.list.get(event.getPosition()).getContents().size(); i++) {
                // Contents with a null sourceId are skipped, so they never count as duplicates.
                if (this.list.get(event.getPosition()).getContents().get(i).getSourceId() != null) {
                    if (this.list.get(event.getPosition()).getContents().get(i).getSourceId().equals(event.getSourceId())) {
                        isEquals = false;//重复
                        break;
                    }
                }
            }
            if (isEquals) {
                // Appending to the node's own contents list makes the article part of the node
                // that commit validates and setFollowUpEdit uploads.
                this.list.get(event.getPosition()).getContents().add(contents);
            } else {
                ToastUtils.showShort(this, "不能添加重复文章");
            }
        }
        adapter.notifyDataSetChanged();
    }


}
