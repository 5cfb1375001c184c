/*
 * Lets the user pick up to a set number of diseases or, when the caller asks, operations, and
 * hands the picks back to the calling screen. Each change that leaves the search field non-empty
 * sends a search request. A reply that still matches the field refills the list the adapter shows.
 * Tapping a result adds its name to checkNameList, which flowLabel renders as removable tags.
 * Names passed in through the disease extra start the tag list, while diseaseList holds beans only
 * for diseases picked here. Tapping commit returns either those beans or a comma-joined name
 * string, both under result code 1001.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DiseaseNameBean;
import com.torrano.doctor.bean.HospitalByNameBean;
import com.torrano.doctor.ui.adapter.HospitalByNameAdapter;
import com.torrano.doctor.ui.view.FlowLayout;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DepartSearchActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_sercah)
    EditText etSercah;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.rv_search_experts)
    RecyclerView rvSearchExperts;
    @Bind(R.id.flow_disease_layout)
    FlowLayout flowDiseaseLayout;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    /**
     * The results adapter is built over mHealthSearchHospitalBeanList, which the search callbacks
     * clear and refill in place before notifying it.
     */
    private HospitalByNameAdapter mSearchAdapter;
    private List<HospitalByNameBean.DataBean> mHealthSearchHospitalBeanList;
    /**
     * Holds one bean per disease picked on this screen, in pick order, so it lines up with the
     * tail of checkNameList.
     */
    private List<DiseaseNameBean> diseaseList;
    /**
     * Tag names in display order: names from the disease extra first, then picks made here.
     * flowLabel rebuilds every tag from this list.
     */
    private List<String> checkNameList;
    LayoutInflater mInflater;
    /**
     * Maximum number of tags. It stays 3 unless the intent passes a positive diseasesNum, and the
     * value 10 also decides which result noFastClick returns.
     */
    int diseasesNum = 3;
    String disease;
    /**
     * Result code passed to setResult for both kinds of result.
     */
    int HOSPITAL_NAME = 1001;
    /**
     * True searches diseases by name and false searches operations; it also picks which bean field
     * counts as an item's name.
     */
    private boolean isDisease = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_depart_search;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        // Alpha runs from 0 to 255, so 51 leaves the search bar background about 20% opaque.
        rlSearch.getBackground().setAlpha(51);
        ivBack.setOnClickListener(this);
        srlRefresh.setEnableRefresh(false);//是否启用下拉刷新功能
        srlRefresh.setEnableLoadmore(false);//是否启用加载更多功能
        disease = getIntent().getStringExtra("disease");
        isDisease = getIntent().getBooleanExtra("isDisease", true);//默认搜索疾病
        mHealthSearchHospitalBeanList = new ArrayList<>();
        checkNameList = new ArrayList<>();
        diseaseList = new ArrayList<>();
        mSearchAdapter = new HospitalByNameAdapter(this, R.layout.item_rv_mine_health_search, mHealthSearchHospitalBeanList, isDisease);
        rvSearchExperts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchExperts.setAdapter(mSearchAdapter);
        mInflater = LayoutInflater.from(this);
        tvCommit.setOnClickListener(this);

        // An absent or zero extra reads as 0 and keeps the default of 3.
        if (getIntent().getIntExtra("diseasesNum", 0) > 0) {
            diseasesNum = getIntent().getIntExtra("diseasesNum", 0);
        }
        if (isDisease) {
            etSercah.setHint("搜索疾病");
        } else {
            etSercah.setHint("搜索手术");
        }
        if (!TextUtils.isEmpty(disease)) {
            // Splitting "A,B" gives two names that become the first two tags; a name from here
            // never gets a bean in diseaseList.
            String[] names = disease.split(",");
            for (int i = 0; i < names.length; i++) {
                checkNameList.add(names[i]);
            }
            flowLabel();
        }
    }

    @Override
    public void initData() {
        // A tap first hides the results and clears the field, and only then applies the limit and
        // duplicate checks, so a rejected tap still closes the results.
        mSearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                rvSearchExperts.setVisibility(View.GONE);
                // Clearing the text fires the watcher below, which sends no request for empty
                // text.
                etSercah.setText("");
                // With the default limit of 3, a fourth pick is refused here and the tags stay
                // unchanged.
                if (checkNameList.size() >= diseasesNum) {
                    if (isDisease) {
                        ToastUtils.showShort(DepartSearchActivity.this, "最多选着" + diseasesNum + "种疾病");
                    } else {
                        ToastUtils.showShort(DepartSearchActivity.this, "最多选着" + diseasesNum + "种手术");
                    }
                    return;
                }

                for (int i = 0; i < checkNameList.size(); i++) {
                    // A duplicate is an exact string match against the result's name in disease
                    // mode, or its operation name otherwise.
                    if (checkNameList.get(i).equals(isDisease ? mHealthSearchHospitalBeanList.get(position).getName() : mHealthSearchHospitalBeanList.get(position).getOperationName())) {
                        if (isDisease) {
                            ToastUtils.showShort(DepartSearchActivity.this, "已添加过该疾病了");
                        } else {
                            ToastUtils.showShort(DepartSearchActivity.this, "已添加过该手术了");
                        }
                        return;
                    }
                }
                // Only disease picks add a bean, so diseaseList and the end of checkNameList grow
                // together.
                if (isDisease) {
                    DiseaseNameBean diseaseNameBean = new DiseaseNameBean();
                    diseaseNameBean.setDiseaseId(mHealthSearchHospitalBeanList.get(position).getId());
                    diseaseNameBean.setDiseaseName(mHealthSearchHospitalBeanList.get(position).getName());
                    diseaseList.add(diseaseNameBean);
                    checkNameList.add(mHealthSearchHospitalBeanList.get(position).getName());
                } else {
                    checkNameList.add(mHealthSearchHospitalBeanList.get(position).getOperationName());
                }
                flowLabel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        etSercah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs on every edit, so each typed character sends its own request; the
                // callbacks drop replies that arrive after the text has moved on.
                if (etSercah.getText().toString().length() > 0) {
                    if (isDisease) {
                        Department();
                    } else {
                        queryOperationByName();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Rebuilds all tags from checkNameList, and shows the commit button only while at least one
     * name is listed.
     */
    public void flowLabel() {
        if (checkNameList.size() > 0) {
            tvCommit.setVisibility(View.VISIBLE);
        } else {
            tvCommit.setVisibility(View.GONE);
        }
        flowDiseaseLayout.removeAllViews();
        for (int i = 0; i < checkNameList.size(); i++) {
            LinearLayout tagLayout = (LinearLayout) mInflater.inflate(R.layout.item_flow_label, flowDiseaseLayout, false);
            TextView tag = (TextView) tagLayout.findViewById(R.id.tv_label);
            ImageView iv = (ImageView) tagLayout.findViewById(R.id.iv_del);
            iv.setVisibility(View.VISIBLE);
            // Each delete button keeps its own index. The index stays right because every removal
            // ends in flowLabel, which rebuilds all tags and reassigns the indexes.
            int finalI = i;
            iv.setOnClickListener((v) -> {
                // Names from the intent sit before the picked diseases, so offset is where beans
                // start. Example: tags A and B from the intent plus picked C give offset 3 - 1 =
                // 2. Deleting C at index 2 removes diseaseList[0], while deleting A at index 0
                // removes no bean.
                int offset = checkNameList.size() - diseaseList.size();
                flowDiseaseLayout.removeViewAt(finalI);
                checkNameList.remove(finalI);
                // diseaseList is only filled for diseases picked in this screen
                if (finalI >= offset) {
                    diseaseList.remove(finalI - offset);
                }
                flowLabel();
            });
            tag.setText(checkNameList.get(i));
            flowDiseaseLayout.addView(tagLayout);
        }
    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                // A limit of exactly 10 returns the DiseaseNameBean list under diseaseList,
                // holding only picks made on this screen. Any other limit returns the joined names
                // instead.
                if (diseasesNum == 10) {
                    Intent intent = new Intent();
                    intent.putExtra("diseaseList", (Serializable) diseaseList);
                    setResult(HOSPITAL_NAME, intent);
                    finish();
                } else {
                    if (checkNameList.size() <= 0) {
                        ToastUtils.showShort(this, "请添加疾病");
                        return;
                    }
                    // Joins the names in tag order, for example A and B become "A,B", the same
                    // form initView splits on entry.
                    String names = "";
                    for (int i = 0; i < checkNameList.size(); i++) {
                        if (i == 0) {
                            names = checkNameList.get(i);
                        } else {
                            names = names + "," + checkNameList.get(i);
                        }
                    }
                    Intent intent = new Intent();
                    // Echoes the caller's position extra, which is 0 if the caller sent none,
                    // along with the mode flag.
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent.putExtra("disease", names);
                    intent.putExtra("isDisease", isDisease);
                    setResult(HOSPITAL_NAME, intent);
                    finish();
                }
                break;
        }
    }

    /***
     * 搜索手术
     */
    private void queryOperationByName() {
        // Asks for the first page, with up to 100 operations, matching the field text.
        Map<String, String> map = new HashMap<>();
        // Every space is removed, so "knee joint" is sent as "kneejoint"; the callback compares
        // against the same stripped form.
        String keyword = etSercah.getText().toString().replace(" ", "");
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("operationName", keyword);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.queryOperationByName())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Drops a stale reply. If the user typed "ab" and then "abc", the "ab"
                        // reply finds "abc" in the field and is ignored.
                        if (!keyword.equals(etSercah.getText().toString().replace(" ", ""))) {
                            return;
                        }
                        HospitalByNameBean hospitalByNameBean = new Gson().fromJson(s, HospitalByNameBean.class);
                        // A result of 1 means success, and only then is the old list cleared. A
                        // null or empty data list hides the results instead of showing them.
                        if (hospitalByNameBean.getResult() == 1) {
                            mHealthSearchHospitalBeanList.clear();
                            if (hospitalByNameBean.getData() != null && hospitalByNameBean.getData().size() > 0) {
                                rvSearchExperts.setVisibility(View.VISIBLE);
                                mHealthSearchHospitalBeanList.addAll(hospitalByNameBean.getData());
                                mSearchAdapter.notifyDataSetChanged();
                            } else {
                                rvSearchExperts.setVisibility(View.GONE);
                            }

                        } else {
                            // Any other result shows the server's message and leaves the current
                            // results as they are.
                            ToastUtils.showShort(DepartSearchActivity.this, hospitalByNameBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows a generic toast and leaves the list untouched.
                        ToastUtils.showShort(DepartSearchActivity.this, "网络请求失败");
                    }
                });
    }


    //查询疾病
    public void Department() {
        // Same flow as queryOperationByName, but against the disease endpoint, with the keyword
        // sent under name.
        Map<String, String> map = new HashMap<>();
        String keyword = etSercah.getText().toString().replace(" ", "");
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        map.put("name", keyword);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getFindDiseaseUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Same stale-reply check as the operation search.
                        if (!keyword.equals(etSercah.getText().toString().replace(" ", ""))) {
                            return;
                        }
                        HospitalByNameBean bean = new Gson().fromJson(s, HospitalByNameBean.class);
                        if (bean.getResult() == 1) {
                            mHealthSearchHospitalBeanList.clear();
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                rvSearchExperts.setVisibility(View.VISIBLE);
                                mHealthSearchHospitalBeanList.addAll(bean.getData());
                                mSearchAdapter.notifyDataSetChanged();
                            } else {
                                rvSearchExperts.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(DepartSearchActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DepartSearchActivity.this, "网络请求失败");
                    }
                });
    }
}
