/*
 * Screen where the signed-in doctor manages a list of diseases, up to ten, shown as removable
 * tags. Typing in the search box posts a keyword search and fills the result list. Tapping a match
 * posts an add request, and a successful add reloads the doctor's list through getDiseases, which
 * rebuilds diseaseList and redraws the tags with flowLabel. Each tag's delete button posts a
 * delete request and redraws on success. All requests send Constant.id as the doctor, and all
 * handle a failed result the same way: a JWT code goes to JwtCodeUtils, otherwise the server
 * message or a network-failure toast is shown.
 */
package com.torrano.doctor.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.DiseaseBean;
import com.torrano.doctor.bean.DiseaseNameBean;
import com.torrano.doctor.bean.HospitalByNameBean;
import com.torrano.doctor.ui.adapter.HospitalByNameAdapter;
import com.torrano.doctor.ui.view.FlowLayout;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DiseaseActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.et_sercah)
    EditText etSercah;
    @Bind(R.id.rv_search_experts)
    RecyclerView rvSearchExperts;
    @Bind(R.id.flow_disease_layout)
    FlowLayout flowDiseaseLayout;

    int HOSPITAL_NAME = 1001;

    String disease;
    /**
     * Search results; this same list is handed to mSearchAdapter, and the search callback clears
     * and refills it before notifyDataSetChanged, so adapter positions index straight into it.
     */
    private List<HospitalByNameBean.DataBean> mHealthSearchHospitalBeanList;
    private HospitalByNameAdapter mSearchAdapter;

    LayoutInflater mInflater;

    /**
     * Local copy of the server's list, replaced as a whole by getDiseases; its size drives the
     * limit check and its order matches the tag views in flowDiseaseLayout.
     */
    private List<DiseaseNameBean> diseaseList; //添加的疾病

    int diseasesNum = 10;//最多可添加疾病的个数

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        ivBack.setOnClickListener(this);

        // Both pull gestures are turned off, so the refresh layout never starts a refresh or
        // load-more here.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadmore(false);

        mHealthSearchHospitalBeanList = new ArrayList<>();
        diseaseList = new ArrayList<>();
        mSearchAdapter = new HospitalByNameAdapter(this, R.layout.item_rv_mine_health_search, mHealthSearchHospitalBeanList, true);
        rvSearchExperts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchExperts.setAdapter(mSearchAdapter);

        mInflater = LayoutInflater.from(this);

        // Loads the doctor's current diseases so the tags and the limit check start from the
        // server's state.
        getDiseases();

    }

    @Override
    public void initData() {

        mSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clearing the box fires onTextChanged with empty text, which starts no new
                // search, so the result list is left intact for the get(position) calls below.
                rvSearchExperts.setVisibility(View.GONE);
                etSercah.setText("");


                // The count checked is the last list loaded from the server: with 10 entries, any
                // further tap only shows a toast and sends nothing.
                if (diseaseList.size() >= diseasesNum) {
                    ToastUtils.showShort(DiseaseActivity.this, "最多选着" + diseasesNum + "种疾病");
                    return;
                }

                //如果添加的疾病有重复的,不会被添加
                for (int i = 0; i < diseaseList.size(); i++) {

                    // Matching is by exact name through TextUtils.equals, which also treats two
                    // nulls as equal; "Flu" and "flu" count as different diseases.
                    if (TextUtils.equals(diseaseList.get(i).getDiseaseName(), mHealthSearchHospitalBeanList.get(position).getName())) {
                        ToastUtils.showShort(DiseaseActivity.this, "已添加过该疾病了");
                        return;
                    }

                }

                // Nothing is added locally; the new tag appears only after the server accepts it
                // and getDiseases reloads the list.
                setAddDiseases(mHealthSearchHospitalBeanList.get(position).getName(),mHealthSearchHospitalBeanList.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        etSercah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a request on every edit that leaves text in the box, so each keystroke
                // searches; emptying the box sends nothing and leaves the last results as they
                // were.
                if (etSercah.getText().toString().length() > 0) {
                    Department();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    //设置标签
    public void flowLabel() {
        // Rebuilt from scratch each time so the tag views stay in the same order as diseaseList.
        flowDiseaseLayout.removeAllViews();

        for (int i = 0; i < diseaseList.size(); i++) {
            LinearLayout labelLayout = (LinearLayout) mInflater.inflate(R.layout.item_flow_label, flowDiseaseLayout, false);
            TextView tvLabel = labelLayout.findViewById(R.id.tv_label);
            ImageView ivDel = labelLayout.findViewById(R.id.iv_del);
            ivDel.setVisibility(View.VISIBLE);

            // The index is copied into an effectively final local for the lambda; the delete reads
            // whatever entry sits at that index when tapped, so tags are rebuilt after every list
            // change to keep the indices current.
            int finalI = i;
            ivDel.setOnClickListener(v -> setDelDiseases(finalI));

            tvLabel.setText(diseaseList.get(i).getDiseaseName());
            flowDiseaseLayout.addView(labelLayout);
        }

    }


    /**
     * 搜索疾病
     */
    public void Department() {

        HashMap<String, String> params = new HashMap<>();

        // Ordinary spaces are stripped, so "heart disease" is sent as "heartdisease"; other
        // whitespace is kept.
        String keyword = etSercah.getText().toString().replace(" ", "");

        // Asks for the first page of up to 100 matches; any beyond that are never shown.
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("name", keyword);

        JSONObject jb = new JSONObject(params);

        OkGo.post(UrlUtil.getFindDiseaseUrl()).upJson(jb).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HospitalByNameBean healthSearchHospitalByName = new Gson().fromJson(s, HospitalByNameBean.class);
                // A result of 1 means success; the previous matches are then discarded, and an
                // empty or missing data list hides the results view.
                if (healthSearchHospitalByName.getResult() == 1) {
                    mHealthSearchHospitalBeanList.clear();
                    if (healthSearchHospitalByName.getData() != null && healthSearchHospitalByName.getData().size() > 0) {
                        rvSearchExperts.setVisibility(View.VISIBLE);
                        mHealthSearchHospitalBeanList.addAll(healthSearchHospitalByName.getData());
                        mSearchAdapter.notifyDataSetChanged();

                    } else {
                        rvSearchExperts.setVisibility(View.GONE);
                    }
                } else if (healthSearchHospitalByName.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(DiseaseActivity.this, healthSearchHospitalByName.getJwtCode());
                } else {
                    ToastUtils.showShort(DiseaseActivity.this, healthSearchHospitalByName.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DiseaseActivity.this, "网络请求失败");
            }
        });

    }

    @Override
    public void noFastClick(View view) {
        // The activity registers itself as the back button's listener, so that click arrives here;
        // only iv_back is handled.
        if (view.getId() == R.id.iv_back) {
            finish();
        }

    }

    //添加擅长疾病
    public void setAddDiseases(String name, String Id) {

        HashMap<String, String> params = new HashMap<>();

        // Sends the chosen search result's name and id as diseaseName and diseaseId, with the
        // doctor taken from Constant.id.
        params.put("doctorId", Constant.id);
        params.put("diseaseName", name);
        params.put("diseaseId", Id);

        JSONObject jb = new JSONObject(params);

        OkGo.post(UrlUtil.getAddGoodDiseaseUrl()).upJson(jb).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);

                if (baseResultBean.getResult() == 1) {
                    // Reloads from the server rather than appending, so the local list matches the
                    // server's, including ids the server assigned.
                    getDiseases();
                } else if (baseResultBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(DiseaseActivity.this, baseResultBean.getJwtCode());
                } else {
                    ToastUtils.showShort(DiseaseActivity.this, baseResultBean.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DiseaseActivity.this, "网络请求失败");
            }
        });

    }


    //获取擅长疾病
    public void getDiseases() {

        HashMap<String, String> params = new HashMap<>();

        params.put("doctorId", Constant.id);

        JSONObject jb = new JSONObject(params);

        OkGo.post(UrlUtil.getQueryByDoctorIdUrl()).upJson(jb).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                DiseaseBean diseaseBean = new Gson().fromJson(s, DiseaseBean.class);

                if (diseaseBean.getResult() == 1) {

                    // Cleared only on success, so a failed reload keeps the previous tags.
                    diseaseList.clear();

                    for (int i = 0; i < diseaseBean.getData().size(); i++) {
                        DiseaseNameBean diseaseNameBean = new DiseaseNameBean();
                        // The stored id is the id of each returned record; setDelDiseases later
                        // sends it as id, unlike the diseaseId used when adding.
                        diseaseNameBean.setDiseaseId(diseaseBean.getData().get(i).getId());
                        diseaseNameBean.setDiseaseName(diseaseBean.getData().get(i).getDiseaseName());
                        diseaseList.add(diseaseNameBean);
                    }
                    flowLabel();

                } else if (diseaseBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(DiseaseActivity.this, diseaseBean.getJwtCode());
                } else {
                    ToastUtils.showShort(DiseaseActivity.this, diseaseBean.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DiseaseActivity.this, "网络请求失败");
            }
        });

    }


    //删除擅长疾病
    public void setDelDiseases(int finalI) {

        HashMap<String, String> params = new HashMap<>();

        params.put("doctorId", Constant.id);
        // The entry object is captured before the request so the success callback looks it up
        // again with indexOf rather than trusting finalI, which can point elsewhere once the list
        // changes.
        final DiseaseNameBean delBean = diseaseList.get(finalI);
        params.put("id", delBean.getDiseaseId());

        JSONObject jb = new JSONObject(params);

        OkGo.post(UrlUtil.getUpdateGoodDiseaseUrl()).upJson(jb).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);

                if (baseResultBean.getResult() == 1) {
                    ToastUtils.showShort(DiseaseActivity.this, "删除成功");
                    // Drops the view and the entry at the entry's current index, then rebuilds
                    // all tags so the remaining delete buttons get fresh indices.
                    int index = diseaseList.indexOf(delBean);
                    // If the entry is no longer in the list, indexOf gives -1 and nothing is
                    // removed; flowLabel still redraws from the current list.
                    if (index >= 0) {
                        flowDiseaseLayout.removeViewAt(index);
                        diseaseList.remove(index);
                    }
                    flowLabel();
                } else if (baseResultBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(DiseaseActivity.this, baseResultBean.getJwtCode());
                } else {
                    ToastUtils.showShort(DiseaseActivity.this, baseResultBean.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(DiseaseActivity.this, "网络请求失败");
            }
        });

    }

}
