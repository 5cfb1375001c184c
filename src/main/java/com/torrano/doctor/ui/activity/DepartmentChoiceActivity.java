/*
 * Shows a two-level department picker and returns the confirmed second-level department together
 * with its parent. initData fetches the top-level departments once. The reply fills
 * bigDepartmentList, marks the first entry selected and loads its children into departmentList.
 * Tapping a top-level row moves the selection there and swaps in its children, while tapping a
 * child opens a confirm dialog whose OK button returns both ids and names under result code 1001.
 * initView must create both adapters before the reply arrives, because the callback notifies them.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DepartmentChoiceBean;
import com.torrano.doctor.ui.adapter.DepartmentChoiceAdapter;
import com.torrano.doctor.ui.adapter.DepartmentChoiceByAdapter;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择科室
 **/
public class DepartmentChoiceActivity extends BaseActivity {

    @Bind(R.id.rv_big_department)
    RecyclerView rvBigDepartment;
    /**
     * Top-level departments given to departmentChoiceAdapter; each entry carries its own child
     * list and a selected flag set through setIs.
     */
    List<DepartmentChoiceBean.DataBean> bigDepartmentList = new ArrayList<>();
    /**
     * Children of the selected top-level department. The code updates this list in place with
     * clear and addAll, so the list object handed to the second adapter stays the same.
     */
    List<DepartmentChoiceBean.aihuiSecondDepartmentVOS> departmentList = new ArrayList<>();
    @Bind(R.id.rv_department)
    RecyclerView rvDepartment;

    /**
     * Id and name of the selected top-level department. They are null until the first reply or
     * tap, and are sent back with the chosen child.
     */
    String departId;
    String departNm;

    /**
     * Result code for setResult, the same 1001 that DepartSearchActivity uses.
     */
    int HOSPITAL_NAME = 1001;

    DepartmentChoiceAdapter departmentChoiceAdapter;
    DepartmentChoiceByAdapter departmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_department_choice;
    }

    @Override
    public void initView() {
        setDefaultStyle("选择科室");
        departmentChoiceAdapter = new DepartmentChoiceAdapter(this, R.layout.item_department_choice, bigDepartmentList);
        rvBigDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvBigDepartment.setAdapter(departmentChoiceAdapter);
        // The listener uses departmentAdapter, which is assigned further down; taps can only come
        // after initView has finished, so the adapter is set by then.
        departmentChoiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // After this loop only the tapped row keeps the selected flag.
                for (int i = 0; i < bigDepartmentList.size(); i++) {
                    if (i == position) {
                        bigDepartmentList.get(i).setIs(true);
                    } else {
                        bigDepartmentList.get(i).setIs(false);
                    }
                }
                departId = bigDepartmentList.get(position).getDepartId();
                departNm = bigDepartmentList.get(position).getDepartNm();
                // The children are replaced in place, and then both adapters are notified, so the
                // child list and the moved selection are redrawn together.
                departmentList.clear();
                departmentList.addAll(bigDepartmentList.get(position).getAihuiSecondDepartmentVOS());
                departmentAdapter.notifyDataSetChanged();
                departmentChoiceAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        departmentAdapter = new DepartmentChoiceByAdapter(this, R.layout.item_department, departmentList);
        rvDepartment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDepartment.setAdapter(departmentAdapter);
        departmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DepartmentChoiceActivity.this);
                // The message puts the child's name on its own line after the question.
                builder.setMessage("您是否确认选择\n" + departmentList.get(position).getSecondDepartNm()
                );

                // The cancel handler is empty, so the dialog closes and no result is set.
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                // Reads the child at the tapped position, and the parent fields as they stand when
                // OK is pressed.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.putExtra("secondDepartId", departmentList.get(position).getSecondDepartId());
                    intent.putExtra("secondDepartNm", departmentList.get(position).getSecondDepartNm());
                    intent.putExtra("departId", departId);
                    intent.putExtra("departNm", departNm);
                    setResult(HOSPITAL_NAME, intent);
                    finish();
                });
                builder.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // This is the only call that loads data; without it both lists stay empty.
        getQueryParentAihuiDepart();
    }

    /**
     * Empty: this screen handles no clicks here.
     */
    @Override
    public void noFastClick(View v) {

    }

    /**
     * Loads the top-level departments with a GET, parses the reply into DepartmentChoiceBean, and
     * fills the lists only when the result is 1.
     */
    public void getQueryParentAihuiDepart() {
        OkGo.get(UrlUtil.getAihuiDepart())
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DepartmentChoiceBean bean = new Gson().fromJson(s, DepartmentChoiceBean.class);
                        if (bean.getResult() == 1) {
                            if (bean.getData() != null) {
                                // Entries are added to whatever the list already holds, and index
                                // 0 also becomes the current selection. For example, a reply with
                                // three departments shows the first one's children.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    bigDepartmentList.add(bean.getData().get(i));
                                    if (i == 0) {
                                        departId = bean.getData().get(i).getDepartId();
                                        departNm = bean.getData().get(i).getDepartNm();
                                        bigDepartmentList.get(i).setIs(true);
                                        departmentList.clear();
                                        departmentList.addAll(bean.getData().get(i).getAihuiSecondDepartmentVOS());
                                        departmentAdapter.notifyDataSetChanged();
                                    }
                                }
                                // One notify after the loop draws all the top-level rows at once.
                                departmentChoiceAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A failure that carries a jwtCode goes to JwtCodeUtils; only failures
                            // without one show the server's message.
                            if (bean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DepartmentChoiceActivity.this, bean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DepartmentChoiceActivity.this, bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request shows a generic toast and leaves both lists as they
                        // were.
                        ToastUtils.showShort(DepartmentChoiceActivity.this, "网络请求失败");
                    }
                });
    }
}
