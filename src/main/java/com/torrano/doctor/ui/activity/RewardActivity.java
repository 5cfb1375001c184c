/*
 * Shows the reward rules for the current doctor. initView attaches an empty list to a
 * RewardAdapter in a vertical RecyclerView. initData then posts Constant.id as JSON and, on a
 * usable reply, hands the returned content to the adapter and fills the notice line with the
 * validity window and instruction.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryIncomeInstructionBean;
import com.torrano.doctor.ui.adapter.RewardAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class RewardActivity extends BaseActivity {


    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_notify)
    TextView tvNotify;
    /**
     * Starts empty and is the list the adapter is built with; server results reach the adapter
     * through setNewData.
     */
    private List<QueryIncomeInstructionBean.DataBean.ContentBean> mDatas;
    private RewardAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView() {
        setDefaultStyle("奖励说明");
        mDatas = new ArrayList<>();
        mAdapter = new RewardAdapter(this, R.layout.item_reward_recycler, mDatas);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        queryIncomeInstruction();
    }

    @Override
    public void noFastClick(View v) {

    }

    private void queryIncomeInstruction() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.queryIncomeInstruction()).upJson(jsonObject).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QueryIncomeInstructionBean bean = new Gson().fromJson(s, QueryIncomeInstructionBean.class);
                // Here result is compared as the string "1", and a reply without data changes
                // nothing and shows no message.
                if ("1".equals(bean.getResult())&&bean.getData()!=null) {
                    mAdapter.setNewData(bean.getData().getContent());
                    // For start A, end B and instruction C the notice reads 有效期：A~B C.
                    tvNotify.setText("有效期："+bean.getData().getValid().getStartTime()+"~"+bean.getData().getValid().getEndTime()+" "+bean.getData().getValid().getInstruction1());
                }
            }
        });
    }

}
