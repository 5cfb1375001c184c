/*
 * Shows patient-education material as two linked lists: top-level departments, and the
 * sub-departments of the one selected. initData starts with a GET for the top-level list. When it
 * succeeds, the first entry is marked selected and its sub-departments are fetched with a POST,
 * and tapping another top-level entry repeats that fetch. Both replies are handled the same way:
 * result 1 is success, a non-null jwtCode goes to JwtCodeUtils, and otherwise msg is shown as a
 * toast. Tapping a sub-department that has a source number opens its article list and forwards
 * this screen's intent extras.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryArticlesByDepartBean;
import com.torrano.doctor.bean.TeachingBean;
import com.torrano.doctor.ui.adapter.TeachingAllAdapter;
import com.torrano.doctor.ui.adapter.TeachingDeaprtAdaptrt;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TeachingAllActivity extends BaseActivity {

    @Bind(R.id.rv_big_department)
    RecyclerView rvBigDepartment;
    @Bind(R.id.rv_department)
    RecyclerView rvDepartment;

    TeachingAllAdapter bigDepartmentAdapter;
    TeachingDeaprtAdaptrt departmentAdapter;

    /**
     * Backs bigDepartmentAdapter, which holds this same list object, so entries are changed in
     * place and then notifyDataSetChanged is called.
     */
    List<TeachingBean.DataBean> bigDepartmentList = new ArrayList<>();
    /**
     * Backs departmentAdapter; each successful sub-department reply replaces its contents.
     */
    List<QueryArticlesByDepartBean.DataBean> departmentList = new ArrayList<>();
    /**
     * Counts sub-department requests: each call of getQueryArticlesByDepart takes the next value,
     * and only the reply carrying the latest value is applied.
     */
    private int departRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance in the static Constant.activities list; onDestroy removes it
        // again, so it is listed only while it exists.
        Constant.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        Constant.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_all;
    }

    @Override
    public void initView() {
        setDefaultStyle("患教资料总表");
        // 大科室
        bigDepartmentAdapter = new TeachingAllAdapter(this, R.layout.item_big_department, bigDepartmentList);
        rvBigDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBigDepartment.setAdapter(bigDepartmentAdapter);
        bigDepartmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Keeps a single selection, because only the tapped index gets true; for example,
                // with three entries a tap on position 1 leaves false, true, false.
                for (int i = 0; i<bigDepartmentList.size();i++) {
                    if (i == position) {
                        bigDepartmentList.get(i).setIs(true);
                    } else {
                        bigDepartmentList.get(i).setIs(false);
                    }
                }
                // The sub-department list is refreshed asynchronously, so until the reply arrives
                // it still shows the previous department's entries.
                getQueryArticlesByDepart(bigDepartmentList.get(position).getFirstDepartId());
                // Redraws the top-level list so the new selection flags show.
                bigDepartmentAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // 子科室
        departmentAdapter = new TeachingDeaprtAdaptrt(this, R.layout.item_department, departmentList);
        rvDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartment.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An entry without a source number shows a toast saying the department has no
                // material yet, instead of opening a list.
                if (departmentList.get(position).getSourceNumber() != null) {
                    startActivity(new Intent(TeachingAllActivity.this, TeachingArticlesByDepartActivity.class).putExtra("name", getIntent().getStringExtra("name"))
                            .putExtra("orderNo", getIntent().getStringExtra("orderNo"))
                            .putExtra("account", getIntent().getStringExtra("account"))
                            .putExtra("state", getIntent().getStringExtra("state"))
                            .putExtra("source", getIntent().getStringExtra("source"))
                            .putExtra("position", getIntent().getIntExtra("position", -1))
                            .putExtra("secondDepartId", departmentList.get(position).getSecondDepartId()));
                } else {
                    ToastUtils.showShort(TeachingAllActivity.this, "当前科室暂无患教");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getQueryParentAihuiDepart();
    }

    @Override
    public void noFastClick(View view) {

    }

    /**
     * The first-level department id is sent under the key "firstDeaprtId", spelled exactly as
     * written here.
     */
    public void getQueryArticlesByDepart(String firstDepartId) {
        // Example: taps on departments A and then B give seq 1 and 2. If A's reply arrives after
        // B's, 1 != 2 and it is dropped, so the list never shows A's entries under B's selection.
        final int requestSeq = ++departRequestSeq;
        Map<String, String> params = new HashMap<String, String>();
        params.put("firstDeaprtId", firstDepartId);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest postRequest = OkGo.post(UrlUtil.getQueryArticlesByDepart()).upJson(jsonObject).tag(getClass().getName());
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (requestSeq != departRequestSeq) {
                    return;
                }
                QueryArticlesByDepartBean queryArticlesByDepartBean = new Gson().fromJson(s, QueryArticlesByDepartBean.class);
                if (queryArticlesByDepartBean.getResult() == 1) {
                    // The list is cleared before the null check, so a successful reply with null
                    // data leaves the list empty.
                    departmentList.clear();
                    if (queryArticlesByDepartBean.getData() != null) {
                        departmentList.addAll(queryArticlesByDepartBean.getData());
                    }
                    departmentAdapter.notifyDataSetChanged();
                } else {
                    if (queryArticlesByDepartBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(TeachingAllActivity.this, queryArticlesByDepartBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(TeachingAllActivity.this, queryArticlesByDepartBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors are not filtered by requestSeq, so a failure of a superseded request
                // still shows the toast.
                super.onError(call, response, e);
                ToastUtils.showShort(TeachingAllActivity.this, "网络请求失败");
            }
        });
    }

    public void getQueryParentAihuiDepart() {
        // Tagged with the class name, like the POST, so OkGo can address this screen's requests by
        // that tag.
        GetRequest postRequest = OkGo.get(UrlUtil.getQueryParentAihuiDepart()).tag(getClass().getName());
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                TeachingBean teachingBeanDatum = new Gson().fromJson(s, TeachingBean.class);
                if (teachingBeanDatum.getResult() == 1) {
                    if (teachingBeanDatum.getData() != null) {
                        // Entries are appended. Only index 0 of the list is marked selected, and
                        // only its sub-departments are requested, once, inside the loop.
                        for (int i = 0; i < teachingBeanDatum.getData().size(); i++) {
                            bigDepartmentList.add(teachingBeanDatum.getData().get(i));
                            if (i == 0) {
                                bigDepartmentList.get(i).setIs(true);
                                getQueryArticlesByDepart(bigDepartmentList.get(i).getFirstDepartId());
                            }
                        }
                        // When data is null nothing is added and no sub-department request is
                        // made.
                        bigDepartmentAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (teachingBeanDatum.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(TeachingAllActivity.this, teachingBeanDatum.getJwtCode());
                    } else {
                        ToastUtils.showShort(TeachingAllActivity.this, teachingBeanDatum.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(TeachingAllActivity.this, "网络请求失败");
            }
        });
    }
}
