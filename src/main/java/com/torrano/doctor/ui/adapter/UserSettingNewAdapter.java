/*
 * Lists hospital records as editable rows. The record type picks an inpatient or an outpatient
 * layout for each row. A row lets the user pick a disease or an operation in DepartSearchActivity
 * and submit the disease, remark and operation name for that record. The submit click reads the
 * disease from the bean when clicked, so a choice reaches the request only once it is stored in
 * that bean. A successful submit posts a HospitalRecordsEvent on EventBus and triggers the refresh
 * layout passed in.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.HospitalRecordsBean;
import com.torrano.doctor.bean.HospitalRecordsEvent;
import com.torrano.doctor.ui.activity.DepartSearchActivity;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserSettingNewAdapter extends CommonAdapter<HospitalRecordsBean.DataBean> {

    /**
     * Kept as an Activity rather than a Context because the row clicks need
     * startActivityForResult.
     */
    Activity context;
    /**
     * Refresh layout owned by the host screen; autoRefresh is called on it after a successful
     * submit.
     */
    SmartRefreshLayout slRefresh;
    public UserSettingNewAdapter(Activity mContext, int layoutId, List<HospitalRecordsBean.DataBean> mDatas, SmartRefreshLayout slRefresh) {
        super(mContext, layoutId, mDatas);
        this.context = mContext;
        this.slRefresh = slRefresh;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, HospitalRecordsBean.DataBean dataBean, int position) {

        String time, doctor;

        // Type 1 shows the inpatient block with time, department, bed and operation, and type 2
        // shows the outpatient block with only a time. Any other type changes no visibility and
        // uses no name prefix.
        if (dataBean.getType() ==1){
            holder.setVisible(R.id.ll_hospitalization, true);
            holder.setVisible(R.id.rl_operation, true);
            holder.setVisible(R.id.view_operation,true);
            holder.setVisible(R.id.ll_outpatient,false);

            // Empty fields are written as "" rather than skipped, so a recycled row does not keep
            // the previous record's text.
            if (!TextUtils.isEmpty(dataBean.getHospTime())){
                time = dataBean.getHospTime();
                holder.setText(R.id.tv_hosp_time1, time);
            }else {
                holder.setText(R.id.tv_hosp_time1, "");
            }

            if (!TextUtils.isEmpty(dataBean.getDepartNm())){
                doctor = dataBean.getDepartNm();
                holder.setText(R.id.tv_doctor_name, doctor);
            }else {
                holder.setText(R.id.tv_doctor_name, "");
            }

            if (!TextUtils.isEmpty(dataBean.getBed())){
                String bed = dataBean.getBed();
                holder.setText(R.id.tv_bed, bed);
            }else {
                holder.setText(R.id.tv_bed, "");
            }
            holder.setText(R.id.tv_operation,dataBean.getOperationName());

            // The department name is already shown, so the variable is reused for the name-line
            // prefix.
            doctor = "住院患者: ";

        }else if (dataBean.getType() ==2){
            holder.setVisible(R.id.ll_outpatient, true);
            holder.setVisible(R.id.ll_hospitalization, false);
            holder.setVisible(R.id.rl_operation,false);
            holder.setVisible(R.id.view_operation,false);

            if (!TextUtils.isEmpty(dataBean.getHospTime())){
                time = dataBean.getHospTime();

                holder.setText(R.id.tv_hosp_time2, ""+time);
            }
            doctor = "门诊患者: ";

        }else {
            doctor = "";

        }
        // A null disease shows the placeholder "请选择" (please select), which setUpdateInfo rejects
        // just like an empty value.
        if (dataBean.getDisease() != null) {
            holder.setText(R.id.tv_disease, dataBean.getDisease());
        }else {
            holder.setText(R.id.tv_disease,"请选择");
        }

        // Name line example: type 2, name "X" and ID card "123" give "门诊患者: X(123)"; without an ID
        // card the parentheses are left out.
        if (!TextUtils.isEmpty(dataBean.getName())){
            String name = dataBean.getName();
            doctor = doctor + name ;
        }

        if (!TextUtils.isEmpty(dataBean.getIdCard())){
            doctor = doctor + "("+ dataBean.getIdCard() +")";
        }

        holder.setText(R.id.tv_name, doctor);

        String time1 = dataBean.getCreateTime();
        holder.setText(R.id.tv_time,""+time1);

        ContainsEmojiEditText edtRemark =  holder.getView(R.id.edt_remark);
        // The remark box starts empty on every bind; the submit click reads whatever has been
        // typed into it since.
        edtRemark.setText("");

        LinearLayout rlDisease = holder.getView(R.id.rl_disease);
        // The bind-time position and isDisease (true for disease, false for operation) go out as
        // extras with request code 1001, so the result's receiver knows the row and the field.
        rlDisease.setOnClickListener(v -> {
            context.startActivityForResult(new Intent(context, DepartSearchActivity.class)
                    .putExtra("position", position)
                    .putExtra("isDisease",true),1001);
        });

        RelativeLayout rlSubmission = (RelativeLayout) holder.getView(R.id.rl_submission);
        rlSubmission.setOnClickListener(v -> {
            // The id and disease are read from the bean at click time, not at bind time.
            String name1 = dataBean.getDisease();
            String id = dataBean.getId();

            String remark = edtRemark.getText().toString();
            setUpdateInfo(id,name1,remark,dataBean.getOperationName());
        });

        LinearLayout rlOperation=  holder.getView(R.id.rl_operation);
        rlOperation.setOnClickListener(v -> {
            context.startActivityForResult(new Intent(context, DepartSearchActivity.class)
                    .putExtra("position", position)
                    .putExtra("isDisease",false),1001);
        });

    }

    /**
     * Sends one record's update as a JSON POST, but only when disease is non-empty and not the
     * "请选择" placeholder; otherwise it only shows a toast that the disease tag cannot be empty. The
     * doctor name comes from the shared Constant.name.
     */
    public void setUpdateInfo(String id,String disease ,String remark,String operationName) {
        if (!TextUtils.isEmpty(disease) && !disease.equals("请选择")) {

            HashMap<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("disease", disease);
            params.put("doctorNm", Constant.name);
            params.put("remark", remark);
            params.put("operationName", operationName);

            JSONObject jsonObject = new JSONObject(params);

            PostRequest user = OkGo.post(UrlUtil.getUpdateInfoUrl())
                    .upJson(jsonObject)
                    .tag(getClass().getName());
            user.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    HospitalRecordsBean hospitalRecordsBean = new Gson().fromJson(s, HospitalRecordsBean.class);
                    // Result 1 means success: toast, notify subscribers on EventBus and reload the
                    // list. Otherwise a non-null jwtCode is handed to JwtCodeUtils, and only
                    // without one is the server message shown.
                    if (hospitalRecordsBean.getResult() == 1) {
                        ToastUtils.showShort(context, "提交成功");
                        EventBus.getDefault().post(new HospitalRecordsEvent());
                        slRefresh.autoRefresh();
                    } else {
                        if (hospitalRecordsBean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(context, hospitalRecordsBean.getJwtCode());
                        } else {
                            ToastUtils.showShort(context, hospitalRecordsBean.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Any transport failure shows a generic network-failure toast, and nothing is
                    // retried.
                    super.onError(call, response, e);
                    ToastUtils.showShort(context,"网络请求失败");
                }
            });
        }else {
            ToastUtils.showShort(context, "疾病标签不能为空");
        }
    }

}
