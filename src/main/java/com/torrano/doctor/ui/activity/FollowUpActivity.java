/*
 * Shows a patient's current follow-up plan. getFollowUp runs on each onResume and requests the
 * plan for the doctor plus either a team id or a user id. From the response it fills the plan
 * name, period and playId, then shows either the plan block with its first stage's contents or the
 * no-plan tip. The contents list is shared with FollowUpAdapter, so it is cleared and refilled in
 * place and the adapter is notified. The buttons and plan block open the detail, all-plans and
 * template screens, and tapping a type "2" entry opens it in WebActivity.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpBean;
import com.torrano.doctor.ui.adapter.FollowUpAdapter;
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

/**
 * 随访计划
 */
public class FollowUpActivity extends BaseActivity {

    @Bind(R.id.btn_follow_up_all)
    Button btnFollowUpAll;
    @Bind(R.id.btn_follow_up_add)
    Button btnFollowUpAdd;
    @Bind(R.id.ll_tips)//没有计划提示
            LinearLayout llTips;
    @Bind(R.id.ll_conduct)//随访计划最近进行时间数据
            LinearLayout llConduct;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.rv_send_out)
    RecyclerView rvSendOut;


    /**
     * Taken from the intent. In team mode getFollowUp sends this value under the tid key instead
     * of userId.
     */
    String userId;
    /**
     * This same instance is handed to the adapter, so it must be changed in place, never
     * reassigned.
     */
    List<FollowUpBean.Contents> list=new ArrayList<>();//当前计划下的随访内容
    FollowUpAdapter adapter;
    /**
     * Holds the id of the plan last shown, which the plan block passes to FollowUpDetailsActivity.
     */
    String playId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the static Constant.followUpActivity collection.
        Constant.followUpActivity.add(this);
    }

    @Override
    public void initView() {
        setDefaultStyle("随访计划");

        Intent intent = getIntent();
        // Without an intent, userId stays null and is sent as null in the request and to the next
        // screens.
        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }

        // The listener is this activity, and these three ids are handled in noFastClick.
        llConduct.setOnClickListener(this);
        btnFollowUpAll.setOnClickListener(this);
        btnFollowUpAdd.setOnClickListener(this);

        
        adapter=new FollowUpAdapter(this,R.layout.item_follow_up_template_contents, list);
        rvSendOut.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSendOut.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Only entries of type "2" open anything. They carry the entry's URL, source id,
                // channel and source type, a fixed type "1" and source "followUp" to WebActivity.
                if (list.get(position).getType().equals("2")){//文章
                    startActivity(new Intent(FollowUpActivity.this, WebActivity.class)
                    .putExtra("url",list.get(position).getSourceUrl())
                            .putExtra("id",list.get(position).getSourceId())
                            .putExtra("type","1")
                            .putExtra("sourceChannel",list.get(position).getSourceChannel())
                            .putExtra("sourceType",list.get(position).getSourceType())
                            .putExtra("source","followUp"));
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the plan after returning from the detail or add
        // screens; initData is left empty.
        getFollowUp();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up;
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {

        switch (v.getId()) {
            case R.id.ll_conduct://当前正在进行的计划
                startActivity(new Intent(this, FollowUpDetailsActivity.class)
                        .putExtra("playId", playId));
                break;
            case R.id.btn_follow_up_all://查看全部计划
                startActivity(new Intent(this, FollowUpAllActivity.class)
                        .putExtra("userId", userId));
                break;
            case R.id.btn_follow_up_add://添加随访计划
                startActivity(new Intent(this, FollowUpTemplateActivity.class)
                        .putExtra("userId", userId));
                break;
        }

    }

    private void getFollowUp() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        // In team mode the userId value is sent under the tid key; otherwise it is sent as userId.
        if (Constant.isTeam){
            map.put("tid",userId);
        }else {
            map.put("userId", userId);
        }


        OkGo.<String>get(UrlUtil.getSelectPlayOne())
                .params(map)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FollowUpBean playOne = new Gson().fromJson(s, FollowUpBean.class);
                        // The UI changes only when the result is 1 and data is present; a null
                        // data object leaves the screen as it was.
                        if (playOne.getResult() == 1){
                            if (playOne.getData() != null){

                                if (playOne.getData().getName() != null){
                                    tvName.setText(playOne.getData().getName());
                                }

                                // The period is shown as "start - end" only when both ends are
                                // present.
                                if (playOne.getData().getStartTime() != null && playOne.getData().getEndTime() != null){
                                    tvTime.setText(playOne.getData().getStartTime() + " - " + playOne.getData().getEndTime());
                                }

                                if (playOne.getData().getId() != null){
                                    playId = playOne.getData().getId();
                                }

                                // The presence of a plan id decides which block is visible: the
                                // plan block with its list, or the no-plan tip.
                                if (playOne.getData().getId() != null){//已开启随访计划
                                    llTips.setVisibility(View.GONE);
                                    llConduct.setVisibility(View.VISIBLE);
                                    // Only the first detail entry is used: its startTime fills
                                    // tvCurrentTime and its contents replace the list. If its
                                    // contents are null, the list keeps its previous items.
                                    if (playOne.getData().getDetails() != null &&
                                            playOne.getData().getDetails().size() > 0 ){
                                        if (playOne.getData().getDetails().get(0).getContents() != null){
                                            tvCurrentTime.setText(playOne.getData().getDetails().get(0).getStartTime());
                                            list.clear();
                                            list.addAll(playOne.getData().getDetails().get(0).getContents());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }else {//未开启随访计划
                                    llTips.setVisibility(View.VISIBLE);
                                    llConduct.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // A jwtCode takes precedence over the server message, the same as in
                            // the other screens.
                            if (playOne.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpActivity.this, playOne.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpActivity.this, playOne.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure only a toast is shown; the previous plan data stays
                        // on screen.
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpActivity.this, "网络请求失败");
                    }
                });
    }

}
