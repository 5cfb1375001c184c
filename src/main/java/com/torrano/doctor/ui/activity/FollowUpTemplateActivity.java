/*
 * Shows the first page of the doctor's own follow-up templates and of the department's templates,
 * and routes taps to the add, list, all-templates and detail screens. initView puts one
 * FollowUpTemplateAdapter on each RecyclerView, built over the list and departmentList fields.
 * initData reads userId from the intent. Each onResume sends two OkGo GET requests whose success
 * callbacks clear and refill those same lists in place and then notify the adapters. The list
 * sizes drive the empty-state panels and decide whether a tap on a section opens its list screen
 * or shows a toast.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpTemplateBean;
import com.torrano.doctor.ui.adapter.FollowUpTemplateAdapter;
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

/*
 * 随访模板的View
 * */
public class FollowUpTemplateActivity extends BaseActivity {


    /**
     * Both this image and btnFollowUpAdd lead to the add-template screen in noFastClick.
     */
    @Bind(R.id.iv_add_follow_up)
    ImageView ivAddFollowUp;
    @Bind(R.id.btn_follow_up_add)
    Button btnFollowUpAdd;
    @Bind(R.id.rl_my_follow_up)
    RelativeLayout rlMyFollowUp;
    @Bind(R.id.rl_department_follow_up)
    RelativeLayout rlDepartmentFollowUp;
    @Bind(R.id.iv_all_follow_up)
    ImageView ivAllFollowUp;
    @Bind(R.id.rv_my_follow_up)
    RecyclerView rvMyFollowUp;
    @Bind(R.id.rv_department_follow_up)
    RecyclerView rvDepartmentFollowUp;
    /**
     * Empty-state panel for the doctor's own templates: hidden when the last successful response
     * had items, shown when it had none.
     */
    @Bind(R.id.ll_tips)
    LinearLayout llTips;

    /**
     * Empty-state panel for the department list, toggled the same way by the department request.
     */
    @Bind(R.id.ll_department)
    LinearLayout llDepartment;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    /**
     * Built over list in initView, so the callbacks refresh it by changing list in place and
     * calling notifyDataSetChanged.
     */
    FollowUpTemplateAdapter adapter;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Replaced in place by getFollowUpTemplateMy with clear and addAll; item clicks read it by
     * position and the my-templates row checks its size.
     */
    List<FollowUpTemplateBean.DataBean> list = new ArrayList<>();
    /**
     * Department counterpart of list, refilled by getFollowUpTemplateDepart and read by the
     * department item clicks and row.
     */
    List<FollowUpTemplateBean.DataBean> departmentList = new ArrayList<>();
    FollowUpTemplateAdapter departmentAdapter;
    /**
     * Read from the launching intent and forwarded to the detail, list and all-templates screens;
     * it stays null when the extra is absent.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the static Constant.followUpActivity collection, where other code
        // can reach it.
        Constant.followUpActivity.add(this);
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        // The ids handled in noFastClick are exactly these six views.
        ivBack.setOnClickListener(this);
        ivAllFollowUp.setOnClickListener(this);
        rlDepartmentFollowUp.setOnClickListener(this);
        rlMyFollowUp.setOnClickListener(this);
        ivAddFollowUp.setOnClickListener(this);
        btnFollowUpAdd.setOnClickListener(this);
        // Both lists use the same row layout and a vertical, non-reversed LinearLayoutManager;
        // only the backing list differs.
        adapter = new FollowUpTemplateAdapter(this, R.layout.item_follow_up_template_list, list);
        rvMyFollowUp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyFollowUp.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped row, looking up its template id in list
                // by adapter position and passing userId along.
                startActivity(new Intent(FollowUpTemplateActivity.this, FollowUpTemplateDetailsActivity.class)
                        .putExtra("followUpId", list.get(position).getId())
                        .putExtra("userId", userId));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        departmentAdapter = new FollowUpTemplateAdapter(this, R.layout.item_follow_up_template_list, departmentList);
        rvDepartmentFollowUp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartmentFollowUp.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same as the own-list click, but the template id comes from departmentList.
                startActivity(new Intent(FollowUpTemplateActivity.this, FollowUpTemplateDetailsActivity.class)
                        .putExtra("followUpId", departmentList.get(position).getId())
                        .putExtra("userId", userId));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // With departNm set to "内科", the title reads "内科随访模板"; when it is null the layout's own
        // text stays.
        if (Constant.departNm != null) {
            tvDepart.setText(Constant.departNm + "随访模板");
        }
        if (getIntent() != null) {
            userId = this.getIntent().getStringExtra("userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_template;
    }

    @Override
    protected void onResume() {
        // Both lists are requested on every resume, so templates changed on screens opened from
        // here show up on return. The two requests are independent and can complete in either
        // order.
        super.onResume();
        getFollowUpTemplateMy();
        getFollowUpTemplateDepart();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            // Both add controls share one branch.
            case R.id.iv_add_follow_up:
            case R.id.btn_follow_up_add:
                //添加随访模板
                startActivity(FollowUpTemplateAddActivity.class);
                break;
            case R.id.rl_my_follow_up:
                //我的随访模板
                if (list.size() > 0) {
                    startActivity(new Intent(this, FollowUpTemplateListActivity.class).putExtra("type", "0").putExtra("userId", userId));
                } else {
                    ToastUtils.showShort(this, "您暂无随访模板您可点击按钮添加");
                }
                break;
            case R.id.rl_department_follow_up:
                //科室随访模板
                if (departmentList.size() > 0) {
                    // Type "1" selects the department list; the department name and secondDepartId
                    // come from Constant rather than from a response.
                    startActivity(new Intent(this, FollowUpTemplateListActivity.class).putExtra("departName", Constant.departNm).putExtra("type", "1").putExtra("userId", userId).putExtra("secondDepartId", Constant.departId));
                } else {
                    ToastUtils.showShort(this, "该科室暂无随访模板");
                }
                break;
            // Opens without any size check, unlike the two sections above.
            case R.id.iv_all_follow_up:
                //所有的随访模板
                startActivity(new Intent(this, FollowUpTemplateAllActivity.class).putExtra("userId", userId));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /*
    * 我的随访模板的列表请求
    * */
    public void getFollowUpTemplateMy() {
        // Asks for page 1 with at most nine templates of the doctor identified by Constant.id;
        // every value is sent as a string.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("pageNum", "1");
        params.put("pageSize", "9");
        // The tag labels the request with this class's name, which OkGo can use to cancel all
        // requests carrying that tag.
        OkGo.get(UrlUtil.getSelectListByDoctorId())
                .params(params)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FollowUpTemplateBean followUpTemplateBean = new Gson().fromJson(s, FollowUpTemplateBean.class);
                        // A result of 1 counts as success; any other value goes to the else
                        // branch.
                        if (followUpTemplateBean.getResult() == 1) {
                            // Clearing before addAll makes a refresh replace the rows instead of
                            // appending them; a null data field leaves the list empty and so shows
                            // llTips.
                            list.clear();
                            if (followUpTemplateBean.getData() != null) {
                                list.addAll(followUpTemplateBean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // The field is null once unbind has run, so a late response must not
                            // touch it.
                            if (llTips != null) {
                                if (list.size() > 0) {
                                    llTips.setVisibility(View.GONE);
                                } else {
                                    llTips.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Failures without a jwtCode are dropped silently, and the list keeps
                            // its previous contents.
                            if (followUpTemplateBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateActivity.this, followUpTemplateBean.getJwtCode());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network error the list keeps what it last showed and only a short
                        // toast appears.
                        ToastUtils.showShort(FollowUpTemplateActivity.this, "网络请求失败");
                    }
                });
    }

    /*
    * 科室随访模板的列表请求
    * */
    public void getFollowUpTemplateDepart() {
        Map<String, String> params = new HashMap<>();
        // Keyed by the department id from Constant instead of the doctor id, with the same first
        // page of nine.
        params.put("secondDepartId", Constant.departId);
        params.put("pageNum", "1");
        params.put("pageSize", "9");
        OkGo.get(UrlUtil.getDoctorIdFollowUp())
                .params(params)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        FollowUpTemplateBean followUpTemplateBean = new Gson().fromJson(s, FollowUpTemplateBean.class);
                        if (followUpTemplateBean.getResult() == 1) {
                            departmentList.clear();
                            if (followUpTemplateBean.getData() != null) {
                                departmentList.addAll(followUpTemplateBean.getData());
                            }
                            // Here the panel is updated before the adapter is notified; the
                            // reverse order in the own-list callback gives the same result.
                            if (llDepartment != null) {
                                if (departmentList.size() > 0) {
                                    llDepartment.setVisibility(View.GONE);
                                } else {
                                    llDepartment.setVisibility(View.VISIBLE);
                                }
                            }
                            departmentAdapter.notifyDataSetChanged();
                        } else {
                            if (followUpTemplateBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateActivity.this, followUpTemplateBean.getJwtCode());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same failure handling as the own-list request: the department list stays
                        // unchanged.
                        ToastUtils.showShort(FollowUpTemplateActivity.this, "网络请求失败");
                    }
                });
    }

}
