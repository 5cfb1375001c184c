/*
 * Shows the state history of one prescription. initData reads the prescription id from the "pid"
 * intent extra and passes it to queryLog, which sends a GET request with that id. The success
 * callback parses the JSON into PrescriptionState, copies each entry into pslist and hands the
 * list to initList. initList attaches an adapter over that list, with a vertical
 * LinearLayoutManager, to the rlState RecyclerView that ButterKnife binds.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.PrescriptionState;
import com.torrano.doctor.ui.adapter.PrescriptionStateAdapter;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PrescriptionSearchActivity extends BaseActivity {


    @Bind(R.id.rl_state)
    RecyclerView rlState;
    private static final String TAG = "PrescriptionSearch";
    private PrescriptionStateAdapter psAdapter;
    /**
     * Holds the copied log entries in response order; initList receives this same list object.
     */
    private ArrayList<PrescriptionState.DataBean> pslist=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_search;
    }

    @Override
    public void initView() {
        setDefaultStyle("处方状态");
    }

    @Override
    public void initData() {
        // The "pid" extra must hold a decimal integer string; parseInt throws
        // NumberFormatException for anything else, including null.
        queryLog(Integer.parseInt(getIntent().getStringExtra("pid")));
    }

    /**
     * 查询处方日志
     *
     * @param id 处方id
     */
    private void queryLog(int id) {
        // The id goes into the query string, so id 42 gives the getQueryLog() URL followed by
        // "?Id=42"; the class-name tag groups the request in OkGo.
        OkGo.get(UrlUtil.getQueryLog() + "?Id=" + id).tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "onSuccess: "+s );
                        PrescriptionState ps = new Gson().fromJson(s, PrescriptionState.class);
                        // Each DataBean is rebuilt field by field (createTime, remark, role,
                        // state, userName) instead of adding the parsed objects directly.
                        for (int i = 0; i < ps.getData().size(); i++) {
                            PrescriptionState.DataBean db=new PrescriptionState.DataBean();
                            db.setCreateTime(ps.getData().get(i).getCreateTime());
                            Log.e(TAG, "onSucasdascess: "+ps.getData().get(i).getCreateTime());
                            db.setRemark(ps.getData().get(i).getRemark());
                            db.setRole(ps.getData().get(i).getRole());
                            db.setState(ps.getData().get(i).getState());
                            db.setUserName(ps.getData().get(i).getUserName());
                            pslist.add(db);
                        }
                        initList(pslist);
                    }
                });
    }


    /**
     * 初始化列表
     */
    private void initList(ArrayList list) {
        // Each call replaces both the adapter and the layout manager on rlState.
        psAdapter = new PrescriptionStateAdapter(this, R.layout.item_prescription_state, list);
        rlState.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rlState.setAdapter(psAdapter);
    }

    @Override
    public void noFastClick(View v) {

    }
}
