/*
 * Lets the user pick one diagnosis and returns the chosen DiagnosisBean to the caller as the
 * "diagnosi_result" extra with RESULT_OK. The user can tap a tag in one of three lists of past
 * diagnoses, or type a keyword that posts a search and tap a result row. initView wires three
 * TagFlowLayouts to three backing lists and the RecyclerView to a result adapter. initData posts
 * the history query, whose reply fills those lists; that query reads mUserId, which initView sets,
 * so initView has to run first. Typing toggles between the history scroll view and the result
 * list, and stale search replies are ignored.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DiagnosisBean;
import com.torrano.doctor.bean.QueryDiagnosisByConditionBean;
import com.torrano.doctor.bean.QueryHistoryDiagnosisBean;
import com.torrano.doctor.ui.adapter.SearchDiagnosisResultAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SearchDiagnosisResultActivity extends BaseActivity {

    /**
     * Filled by the generated view binder. These fields are null before bind and again after
     * unbind, and the search callback checks for that.
     */
    @Bind(R.id.flow1)
    TagFlowLayout flow1;
    @Bind(R.id.flow2)
    TagFlowLayout flow2;
    @Bind(R.id.flow3)
    TagFlowLayout flow3;
    @Bind(R.id.et_sercah)
    EditText etSercah;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.nsv)
    NestedScrollView nsv;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    //标签流式布局适配器
    private TagAdapter mTagAdapter1;
    /**
     * Each tag adapter is built around one of the lists below. Appending to that list and then
     * calling notifyDataChanged redraws the matching flow layout without creating a new adapter.
     */
    private TagAdapter mTagAdapter2;
    private TagAdapter mTagAdapter3;
    //搜索结果适配器
    private SearchDiagnosisResultAdapter mAdapter;
    /**
     * Holds the "userId" intent extra read in initView, or null if the extra is absent. It is sent
     * as userId in the history query.
     */
    private String mUserId;
    private String[] mVals = new String[]
            {"慢性浅表性胃炎(K29.303)", "其他和未特指的药物、药剂和生物制品的中毒及暴露于该类药物，不可归类在他处，意图不明确定的",
                    "测试数据一", "册数数据的2"};

    /**
     * The three lists are filled only by the history reply: mConsumerList backs flow1, mDoctorList
     * backs flow2 and mDepartList backs flow3. Tag clicks index the same list the adapter
     * displays, so a click position maps straight to its bean.
     */
    private List<DiagnosisBean> mDoctorList = new ArrayList<>();
    private List<DiagnosisBean> mDepartList = new ArrayList<>();
    private List<DiagnosisBean> mConsumerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the screen a white status bar with dark icons.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_diagnosis_result;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        ivBack.setOnClickListener(this);
        // mUserId must be set before initData calls queryHistoryDiagnosis, which reads it.
        mUserId = getIntent().getStringExtra("userId");
        //-----------初始化标签流式布局1
        mTagAdapter1 = new TagAdapter<DiagnosisBean>(mConsumerList) {
            @Override
            public View getView(FlowLayout parent, int position, DiagnosisBean s) {
                // Each tag shows the name followed by the code in parentheses. For example, name
                // "慢性浅表性胃炎" with id "K29.303" displays as "慢性浅表性胃炎(K29.303)". Inflating with
                // attachToRoot false uses the parent only for layout params, and the flow layout
                // adds the view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_search_tv,
                        flow1, false);
                tv.setText(s.getIcdName() + "(" + s.getIcdId() + ")");
                return tv;
            }
        };
        flow1.setAdapter(mTagAdapter1);
        flow1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //返回选中的诊断
                Intent intent = new Intent();
                // The bean is put into the result intent, and setResult followed by finish
                // delivers it to the caller's onActivityResult with RESULT_OK.
                intent.putExtra("diagnosi_result", mConsumerList.get(position));
                setResult(RESULT_OK, intent);
                finish();

                return false;

            }
        });
        //---------初始化标签流式布局2
        mTagAdapter2 = new TagAdapter<DiagnosisBean>(mDoctorList) {
            @Override
            public View getView(FlowLayout parent, int position, DiagnosisBean s) {
                // The parent passed here only supplies layout params, because the view is not
                // attached (attachToRoot is false).
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_search_tv,
                        flow1, false);
                tv.setText(s.getIcdName() + "(" + s.getIcdId() + ")");
                return tv;
            }
        };
        flow2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //返回选中的诊断
                Intent intent = new Intent();
                intent.putExtra("diagnosi_result", mDoctorList.get(position));
                setResult(RESULT_OK, intent);
                finish();

                return false;
            }
        });
        flow2.setAdapter(mTagAdapter2);
        //----------初始化标签流式布局3
        mTagAdapter3 = new TagAdapter<DiagnosisBean>(mDepartList) {
            @Override
            public View getView(FlowLayout parent, int position, DiagnosisBean s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_search_tv,
                        flow1, false);
                tv.setText(s.getIcdName() + "(" + s.getIcdId() + ")");
                return tv;
            }
        };
        flow3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //返回选中的诊断
                Intent intent = new Intent();
                intent.putExtra("diagnosi_result", mDepartList.get(position));
                setResult(RESULT_OK, intent);
                finish();

                return false;
            }
        });
        flow3.setAdapter(mTagAdapter3);

        etSercah.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request is sent on every edit. An empty field shows the history again but
                // leaves the last results in the hidden adapter, and they reappear briefly on the
                // next keystroke until a new reply replaces them.
                String couse = s.toString();
                if (TextUtils.isEmpty(couse)) {
                    nsv.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                } else {
                    nsv.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    // There is no delay between keystrokes, so typing "abc" posts searches for
                    // "a", "ab" and "abc". onSuccess discards any reply whose keyword no longer
                    // matches the field.
                    queryDiagnosisByCondition(couse);
                }

            }
        });
        // The result list starts empty; each accepted search reply is passed to setNewData.
        ArrayList<DiagnosisBean> a = new ArrayList<>();
        mAdapter = new SearchDiagnosisResultAdapter(
                SearchDiagnosisResultActivity.this,
                R.layout.item_search_diagnosis_result_recycler, a);
        rv.setLayoutManager(new LinearLayoutManager(SearchDiagnosisResultActivity.this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The bean is read from the adapter's current data rather than a local list, so
                // the position matches the rows on screen.
                intent.putExtra("diagnosi_result", mAdapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        queryHistoryDiagnosis();
    }

    @Override
    public void noFastClick(View v) {
        // Closes the screen without calling setResult, so unless a pick was made first the caller
        // receives RESULT_CANCELED.
        finish();
    }

    /**
     * 通过条件查询诊断节点
     */
    private void queryDiagnosisByCondition(final String coure) {
        // The request body is {"keyword": coure}.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", coure);
        JSONObject queryJson = new JSONObject(map);

        // The request is tagged with the class name, which is the key OkGo uses to cancel this
        // screen's requests as a group.
        OkGo.post(UrlUtil.queryDiagnosisByCondition()).upJson(queryJson)
                .tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                // Drops the reply if the views are already unbound, or if the field no longer
                // holds the keyword this request was sent with. This stops a slow reply for "ab"
                // from overwriting the results shown for "abc".
                if (etSercah == null || !coure.equals(etSercah.getText().toString())) {
                    return;
                }
                QueryDiagnosisByConditionBean queryBean = new Gson().
                        fromJson(s, QueryDiagnosisByConditionBean.class);
                // Only a result of "1" with non-null data updates the list. Any other reply leaves
                // the previous results on screen.
                if ("1".equals(queryBean.getResult())) {
                    if (queryBean.getData() != null) {
                        mAdapter.setNewData(queryBean.getData());
                    }

                }

            }
        });


    }

    /**
     * 查询历史诊断
     */
    private void queryHistoryDiagnosis() {
        Map<String, String> map = new HashMap<>();
        // The request body carries the patient id from the intent and the doctor id from
        // Constant.id.
        map.put("userId", mUserId);
        map.put("doctorId", Constant.id);
        JSONObject queryJson = new JSONObject(map);

        OkGo.post(UrlUtil.queryHistoryDiagnosis()).upJson(queryJson)
                .tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                QueryHistoryDiagnosisBean queryBean = new Gson().
                        fromJson(s, QueryHistoryDiagnosisBean.class);
                if ("1".equals(queryBean.getResult())) {
                    if (queryBean.getData() != null) {
                        QueryHistoryDiagnosisBean.DataBean data = queryBean.getData();
                        // A group's title and tags are made visible only when that group has at
                        // least one entry. An empty or missing group keeps the visibility set by
                        // the layout. New entries are appended to the list the adapter already
                        // holds, and notifyDataChanged then redraws the tags.
                        if (data.getConsumer() != null && data.getConsumer().size() > 0) {
                            flow1.setVisibility(View.VISIBLE);
                            tv1.setVisibility(View.VISIBLE);
                            mConsumerList.addAll(data.getConsumer());
                            mTagAdapter1.notifyDataChanged();
                        }
                        if (data.getDoctor() != null && data.getDoctor().size() > 0) {
                            flow2.setVisibility(View.VISIBLE);
                            tv2.setVisibility(View.VISIBLE);
                            mDoctorList.addAll(data.getDoctor());
                            mTagAdapter2.notifyDataChanged();
                        }
                        if (data.getDepart() != null && data.getDepart().size() > 0) {
                            flow3.setVisibility(View.VISIBLE);
                            tv3.setVisibility(View.VISIBLE);
                            mDepartList.addAll(data.getDepart());
                            mTagAdapter3.notifyDataChanged();
                        }


                    }

                }

            }
        });


    }
}
