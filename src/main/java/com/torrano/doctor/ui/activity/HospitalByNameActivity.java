/*
 * Searches hospitals or departments by typed name and returns the confirmed choice to the caller.
 * The intent extra type picks the mode: "1" for hospitals and "2" for departments. Tapping the
 * search container sends the text, with spaces removed, to the matching endpoint. Both callbacks
 * refill one list that the RecyclerView adapter shows. Tapping a row asks for confirmation and
 * then finishes with the row's id and name.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HospitalByNameBean;
import com.torrano.doctor.ui.adapter.HospitalByNameAdapter;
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

import org.json.JSONObject;

/*
根据名字查找医院
 */
public class HospitalByNameActivity extends BaseActivity {

    @Bind(R.id.et_sercah)
    EditText etSercah;
    @Bind(R.id.rl_sercah)
    RelativeLayout rlSercah;
    @Bind(R.id.rv_hospital_list)
    RecyclerView rvHospitalList;
    /**
     * This is the list the adapter is built with. Searches clear and refill this same object
     * rather than replacing it, and the click handlers index into it by adapter position.
     */
    List<HospitalByNameBean.DataBean> list = new ArrayList<>();
    HospitalByNameAdapter adapter;
    /**
     * This is passed as the result code to setResult, so the caller must check for 1001 before it
     * reads the id and name extras.
     */
    int HOSPITAL_NAME = 1001;
    /**
     * Stays empty when no type extra arrives. The title is then left unset, and a search tap does
     * nothing, because neither "1" nor "2" matches.
     */
    String type = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_by_name;
    }

    @Override
    public void initView() {
        if (getIntent().getStringExtra("type") != null) {
            type= getIntent().getStringExtra("type");
            // Any non-null value other than "1" gets the department title, but only "2" starts a
            // department search.
            if (type.equals("1")) {
                setDefaultStyle("搜索医院");

            } else {
                setDefaultStyle("搜索科室");
            }
        }
        rlSercah.setOnClickListener(this);
        adapter = new HospitalByNameAdapter(this, R.layout.item_by_name, list, true);
        rvHospitalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHospitalList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                AlertDialog.Builder dialog;
                dialog = new AlertDialog.Builder(HospitalByNameActivity.this);
                // position is read again when OK is tapped, so the list must stay unchanged until
                // then for the returned id and name to match the row shown.
                dialog.setMessage("您是否确认选择\n" + list.get(position).getName());
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("name", list.get(position).getName());
                        setResult(HOSPITAL_NAME, intent);
                        finish();
                    }
                });

                dialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        if (v.getId() == R.id.rl_sercah) {
            // Empty text sends nothing. Text made only of spaces passes this check and is sent as
            // an empty name after the spaces are stripped.
            if (!TextUtils.isEmpty(etSercah.getText().toString())) {
                if (type.equals("1")){
                    hospital();
                }else if (type.equals("2")){
                    Department();
                }

            }
        }
    }

    private void hospital() {
        // Only plain spaces are removed, inner ones too, so "a b c" is sent as "abc".
        String hospitalName = etSercah.getText().toString().replace(" ", "");
        Map<String, String> data = new HashMap<>();
        data.put("hospName", hospitalName);
        JSONObject jsonObject = new JSONObject(data);
        OkGo.post(UrlUtil.getQueryHospitalByNameUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HospitalByNameBean info = new Gson().fromJson(s, HospitalByNameBean.class);
                        // A result of 1 with null data keeps the old rows and shows nothing. An
                        // empty list clears the rows and shows the not-found toast.
                        if (info.getResult() == 1) {
                            if (info.getData() != null) {
                                list.clear();
                                list.addAll(info.getData());
                                adapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    ToastUtils.showShort(HospitalByNameActivity.this, "未搜索到相关信息");
                                }
                            }
                        }else {
                            // On failure, a jwtCode takes priority and goes to JwtCodeUtils; the
                            // server message is shown only when there is no jwtCode.
                            if (info.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(HospitalByNameActivity.this,info.getJwtCode());
                            }else {
                                ToastUtils.showShort(HospitalByNameActivity.this,info.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Runs the default error handling first, then tells the user the request
                        // failed, leaving the current rows in place.
                        super.onError(call, response, e);
                        ToastUtils.showShort(HospitalByNameActivity.this, "网络请求失败");
                    }
                });

    }
    /**
     * Follows the same flow as hospital() and differs only in its endpoint and the body key
     * departmentName. Its results go into the same list, adapter and item layout.
     */
    public void Department() {
        Map<String, String> data = new HashMap<>();
        data.put("departmentName", etSercah.getText().toString().replace(" ", ""));
        JSONObject jsonObject = new JSONObject(data);
        OkGo.post(UrlUtil.getQueryDepartmentByNameUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HospitalByNameBean info = new Gson().fromJson(s, HospitalByNameBean.class);
                        if (info.getResult() == 1) {
                            if (info.getData() != null) {
                                list.clear();
                                list.addAll(info.getData());
                                adapter.notifyDataSetChanged();
                                if (list.size() == 0) {
                                    ToastUtils.showShort(HospitalByNameActivity.this, "未搜索到相关信息");
                                }
                            }
                        }else {
                            if (info.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(HospitalByNameActivity.this,info.getJwtCode());
                            }else {
                                ToastUtils.showShort(HospitalByNameActivity.this,info.getMsg());
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(HospitalByNameActivity.this, "网络请求失败");
                    }
                });
    }
}
