/*
 * Lets the doctor apply a follow-up plan, which is an ordered list of time nodes, each with a send
 * time, a send time type and a list of contents, optionally pre-filled from the "list" and "name"
 * extras. The user picks a start date and adds nodes one at a time. Article contents arrive as
 * EventBus FollowUpEvent messages and are attached to the node at the event's position. The "使用"
 * action checks the start date and every node, then setFollowUpUse turns the nodes into JSON and
 * posts them. On success it finishes every screen in Constant.followUpActivity and then this one.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.torrano.doctor.ui.adapter.FollowUpUseAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.TimeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用随访计划
 */

public class FollowUpUseActivity extends BaseActivity {

    @Bind(R.id.rl_follow_up_time)
    RelativeLayout rlFollowUpTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rv_follow_up_use)
    RecyclerView rvFollowUpUse;
    @Bind(R.id.rl_add_follow_up)
    RelativeLayout rlAddFollowUp;
    /**
     * Ordered time nodes shared by the adapter, the add button, the event handler and submission;
     * initView may replace the list with the "list" extra before the adapter is built.
     */
    List<FollowUpTemplateDetailsBean.Details> list = new ArrayList<>();
    FollowUpUseAdapter adapter;
    /**
     * A yyyy-MM-dd string set only by the date picker; setFollowUpUse parses it back into a Date.
     */
    String startTime;
    @Bind(R.id.tv_follow_up_name)
    TextView tvFollowUpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so userEventBus receives FollowUpEvent
        // only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_use;
    }

    @Override
    public void initView() {
        setDefaultStyle("使用随访计划");
        setRightTextAndClickListener("使用", v -> {
            // Compares the label against its fixed prompt text, so a date counts as chosen once
            // the picker has replaced that text.
            if (tvStartTime.getText().toString().equals("点击选择时间")){
                ToastUtils.showShort(FollowUpUseActivity.this,"请选择开始时间");
                return;
            }
            if (list.isEmpty()) {
                ToastUtils.showShort(FollowUpUseActivity.this, "请添加随访计划");
                return;
            }
            // Every node needs non-empty contents, a sendTime and a sendTimeType; the toast names
            // the first incomplete node counting from 1, so the third node gives 3.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getContents() == null || list.get(i).getContents().size() == 0 || list.get(i).getSendTime() == null || list.get(i).getSendTimeType() == null) {
                    ToastUtils.showShort(FollowUpUseActivity.this, "第" + (i + 1) + "选时间节点内容不全");
                    return;
                }
            }
            setFollowUpUse();
        });
        if (getIntent().getSerializableExtra("list") != null) {
            // The list is replaced before the adapter is created below, so the adapter is given
            // the list that this screen edits and submits.
            list = (List<FollowUpTemplateDetailsBean.Details>) getIntent().getSerializableExtra("list");
        }
        if (getIntent().getStringExtra("name") != null) {
            tvFollowUpName.setText(getIntent().getStringExtra("name"));
        }
        rlAddFollowUp.setOnClickListener(this);
        rlFollowUpTime.setOnClickListener(this);
        adapter = new FollowUpUseAdapter(this, R.layout.item_follow_up_use, list);
        rvFollowUpUse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUpUse.setAdapter(adapter);
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_follow_up_time:
                getTime();
                break;
            case R.id.rl_add_follow_up:
                // A new empty node is added only when there are no nodes yet or the last node is
                // complete, so this button never adds a node after an incomplete last one.
                if (list.isEmpty()) {
                    FollowUpTemplateDetailsBean.Details details = new FollowUpTemplateDetailsBean.Details();
                    list.add(details);
                    adapter.notifyDataSetChanged();
                } else {
                    if (list.get(list.size() - 1).getContents() == null || list.get(list.size() - 1).getContents().size() == 0 || list.get(list.size() - 1).getSendTime() == null || list.get(list.size() - 1).getSendTimeType() == null) {
                        ToastUtils.showShort(FollowUpUseActivity.this, "完善前面时间节点才能继续添加");
                    } else {
                        FollowUpTemplateDetailsBean.Details details = new FollowUpTemplateDetailsBean.Details();
                        list.add(details);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    @Override
    public void initData() {

    }

    //时间选择器
    public void getTime() {
        // The picker allows dates from now up to the same month and day two years ahead, and shows
        // year, month and day only.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        Calendar second = Calendar.getInstance();
        second.set(year + 2, month, day);
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The choice is stored in startTime for submission and shown in the label, which
                // also passes the prompt-text check in the use action.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                startTime = format.format(date);
                tvStartTime.setText(startTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setRangDate(now, second)//起始终止年月日设定
                .isCenterLabel(false)
                .build();
        pickerView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(FollowUpEvent event) {
        // Finishes each screen in Constant.activities before attaching the content here.
        for (int i = 0; i < Constant.activities.size(); i++) {
            Constant.activities.get(i).finish();
        }
        // Builds a content of type "2" from the event's source fields; submission later sends only
        // type, content, sourceId and sourceChannel.
        FollowUpTemplateDetailsBean.Contents contents = new FollowUpTemplateDetailsBean.Contents();
        contents.setType("2");
        contents.setSourceChannel(event.getSourceChannel());
        contents.setSourceId(event.getSourceId());
        contents.setContent(event.getContent());
        contents.setSourceType(event.getSourceType());
        contents.setSourceUrl(event.getSetSourceUrl());
        // Position -1 means there is no target node, so nothing is attached, but the adapter is
        // still refreshed.
        if (event.getPosition() != -1) {
            if (list.get(event.getPosition()).getContents() == null) {
                ArrayList<FollowUpTemplateDetailsBean.Contents> arrayList = new ArrayList<>();
                list.get(event.getPosition()).setContents(arrayList);
            }

            // Duplicate check by sourceId within the target node: if node 0 already holds sourceId
            // a, a second event carrying a is rejected with a toast; stored contents with a null
            // sourceId never match.
            boolean isAdd = true;
            for (int i = 0; i < list.get(event.getPosition()).getContents().size(); i++) {
                if (list.get(event.getPosition()).getContents().get(i).getSourceId() != null) {
                    if (list.get(event.getPosition()).getContents().get(i).getSourceId().equals(event.getSourceId())) {
                        isAdd = false;
                        break;
                    }
                }
            }
            if (isAdd) {
                list.get(event.getPosition()).getContents().add(contents);
            } else {
                ToastUtils.showShort(FollowUpUseActivity.this, "不能添加重复文章");
            }


        }
        adapter.notifyDataSetChanged();
    }

    public void setFollowUpUse(){
        // Each node becomes {sendTimeType, sendTime, contents: [{type, content, sourceId,
        // sourceChannel}]} in list order; the use action has already required non-empty contents
        // for every node before this runs.
        JSONArray playDetails = new JSONArray();

        for (int i=0;i<list.size();i++){
            JSONObject jsonObject = new JSONObject();
            JSONArray contents = new JSONArray();
            try {
                jsonObject.put("sendTimeType", list.get(i).getSendTimeType());
                jsonObject.put("sendTime", list.get(i).getSendTime());
                for(int j=0;j<list.get(i).getContents().size();j++){
                    JSONObject object = new JSONObject();
                    object.put("type", list.get(i).getContents().get(j).getType());
                    object.put("content", list.get(i).getContents().get(j).getContent());
                    object.put("sourceId", list.get(i).getContents().get(j).getSourceId());
                    object.put("sourceChannel", list.get(i).getContents().get(j).getSourceChannel());
                    contents.put(object);
                }

                jsonObject.put("contents",contents);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            playDetails.put(jsonObject);

        }
        // startTime is sent as epoch milliseconds taken from the parsed yyyy-MM-dd date.
        Date date= TimeUtils.string2Date(startTime,"yyyy-MM-dd");
        HashMap<String,Object> map=new HashMap<>();
        map.put("templateId",getIntent().getStringExtra("templateId"));
        map.put("name",tvFollowUpName.getText().toString());
        map.put("doctorId",Constant.id);
        map.put("startTime",date.getTime());
        // The same userId extra is sent as tid when Constant.isTeam is set and as userId
        // otherwise.
        if (Constant.isTeam){
            map.put("tid",getIntent().getStringExtra("userId"));
        }else {
            map.put("userId",getIntent().getStringExtra("userId"));
        }

        map.put("playDetails",playDetails);
        // Building the JSONObject from the map keeps playDetails as a nested array in the posted
        // body.
        JSONObject jsonObject=new JSONObject(map);
        OkGo.<String>post(UrlUtil.getFollowUpUserStart())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);
                        if (bean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpUseActivity.this, "添加成功");
                            // Finishes each registered follow-up screen, including the template
                            // list screen that added itself in onCreate, and then this one.
                            for (int i=0;i<Constant.followUpActivity.size();i++){
                                Constant.followUpActivity.get(i).finish();
                            }
                            finish();
                        } else {
                            // A failure that carries a jwtCode is handed to JwtCodeUtils;
                            // otherwise the server's message is shown.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpUseActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpUseActivity.this, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpUseActivity.this, "网络请求失败");
                    }
                });
    }


}
