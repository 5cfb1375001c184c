/*
 * Shows one inpatient or outpatient visit record and lets its own doctor edit the disease,
 * description and operation name, then save. initView reads the record id from the intent and
 * calls getHospitalInfo. That method fills the views, stores the server id in noteId and decides
 * whether the save button shows. Row taps arrive in noFastClick: disease and operation open
 * DepartSearchActivity with request code 1001 and return through onActivityResult, while the
 * description uses AddStringDialog, which returns through onYesClick. Saving checks that the
 * disease is not empty, then calls setHospitalRecords, which posts the edited texts under noteId
 * and closes the screen on success.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.MyTinkerApplicationLike;
import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.OutpatientRecordDetailsBean;
import com.torrano.doctor.ui.dialog.AddStringDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @ClassName OutpatientRecordDetailsActivity
 * @Description 住院门诊详情
 */
public class OutpatientRecordDetailsActivity extends BaseActivity implements AddStringDialog.onYesOnclickListener {
    /**
     * Shows the visit kind, taken from the record's type code.
     */
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_hospital)
    TextView tvHospital;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_time)
    TextView tvTime;//时间
    @Bind(R.id.tv_disease)
    TextView tvDisease;//疾病
    @Bind(R.id.tv_describe)
    TextView tvDescribe;//描述
    @Bind(R.id.img_re_doctor_photo)
    CircleImageView imgReDoctorPhoto;//医生头像
    @Bind(R.id.ll_re_doctor)
    LinearLayout llReDoctor;//医生信息
    @Bind(R.id.tv_re_doctor_name)
    TextView tvReDoctorName;//医生名字
    @Bind(R.id.tv_re_position)
    TextView tvRePosition;//医生职称
    @Bind(R.id.tv_re_depart)
    TextView tvReDepart;//科室名称
    @Bind(R.id.tv_re_hospital_name)
    TextView tvReHospitalName;//医院名称
    /**
     * Opens the search screen in disease mode. It is disabled when the record is read-only.
     */
    @Bind(R.id.rl_disease)
    RelativeLayout rlDisease;
    /**
     * Opens AddStringDialog for the description. It is disabled together with rlDisease.
     */
    @Bind(R.id.rl_describe)
    RelativeLayout rlDescribe;
    /**
     * Opens the search screen in operation mode, with isDisease set to false.
     */
    @Bind(R.id.rl_operation)
    RelativeLayout rlOperation;
    @Bind(R.id.tv_operation)
    TextView tvOperation;//手术名称
    //传入的参数
    private String hospitalItemId;//住院门诊记录id
    /**
     * Server id of the loaded record. getHospitalInfo sets it and setHospitalRecords sends it back
     * as the id; it is 0 until a successful load.
     */
    int noteId;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setDefaultStyle("住院门诊记录");
        // Saving needs a non-empty disease. The progress dialog shown here is dismissed only in
        // the callbacks of setHospitalRecords.
        setRightTextAndClickListener("完成", v -> {
            if (!TextUtils.isEmpty(tvDisease.getText().toString())) {
                showProgressDialog();
                setHospitalRecords();
            } else {
                ToastUtils.showShort(OutpatientRecordDetailsActivity.this,"疾病不能为空");
            }
        });
        // Hidden until getHospitalInfo finds that the record belongs to Constant.id, so a record
        // that never loads cannot be saved.
        setRightTextVisible(false);
        // The activity is the listener for all three rows, and their ids are handled in
        // noFastClick.
        rlDescribe.setOnClickListener(this);
        rlDisease.setOnClickListener(this);
        rlOperation.setOnClickListener(this);

        // A missing or empty id skips the request and only shows a toast. Every field then stays
        // at its layout default and the save button stays hidden.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("hospitalItemId"))) {
            hospitalItemId = getIntent().getStringExtra("hospitalItemId");
            getHospitalInfo(hospitalItemId);
        } else {
            ToastUtils.showShort(OutpatientRecordDetailsActivity.this, "住院门诊id为空");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outpatient_record_details;
    }

    @Override
    public void noFastClick(View v) {
        // Both search rows use request code 1001 and pass the current text under the "disease"
        // key. The isDisease flag tells onActivityResult which field to fill when the search
        // returns.
        switch (v.getId()) {
            case R.id.rl_disease:
                startActivityForResult(new Intent(this, DepartSearchActivity.class).
                                putExtra("disease", tvDisease.getText().toString())
                                .putExtra("isDisease", true),
                        1001);
                break;
            case R.id.rl_describe:
                // The dialog opens with the current description and hands the confirmed text to
                // onYesClick.
                AddStringDialog dialog = new AddStringDialog(this, tvDescribe.getText().toString());
                dialog.setYesOnclickListener(this);
                dialog.show();
                break;
            case R.id.rl_operation:
                startActivityForResult(new Intent(this, DepartSearchActivity.class).
                                putExtra("disease", tvOperation.getText().toString())
                                .putExtra("isDisease", false),
                        1001);
                break;
        }
    }

    /**
     * 获取住院门诊记录信息
     *
     * @param id
     */
    public void getHospitalInfo(String id) {
        // Sends the id as a one-key JSON body; for example, id "42" becomes {"id":"42"}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.handelHospitalDate())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        OutpatientRecordDetailsBean outpatientRecordDetailsBean = new Gson().fromJson(s, OutpatientRecordDetailsBean.class);
                        // A result of 1 means success. Any other result goes to the JWT handler
                        // when a jwtCode is present, and otherwise the server's msg is shown as a
                        // toast.
                        if (outpatientRecordDetailsBean.getResult() == 1) {
                            if (outpatientRecordDetailsBean.getData() != null) {

                                noteId = outpatientRecordDetailsBean.getData().getId();
                                // Type 1 shows the inpatient label and type 2 the outpatient
                                // label. Any other value leaves tvType as the layout set it.
                                if (outpatientRecordDetailsBean.getData().getType() == 1) {
                                    tvType.setText("住院");
                                } else if (outpatientRecordDetailsBean.getData().getType() == 2) {
                                    tvType.setText("门诊");
                                }
                                // Each text is set only when the server value is non-empty, so an
                                // empty value keeps whatever the view already shows.
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getHospName())) {
                                    tvHospital.setText(outpatientRecordDetailsBean.getData().getHospName());
                                }
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getDepartNm())) {
                                    tvDepart.setText(outpatientRecordDetailsBean.getData().getDepartNm());
                                }
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getHospTime())) {
                                    tvTime.setText(outpatientRecordDetailsBean.getData().getHospTime());
                                }
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getDisease())) {
                                    tvDisease.setText(outpatientRecordDetailsBean.getData().getDisease());
                                }
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getRemark())) {
                                    tvDescribe.setText(outpatientRecordDetailsBean.getData().getRemark());
                                }
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getOperationName())) {
                                    tvOperation.setText(outpatientRecordDetailsBean.getData().getOperationName());
                                }
                                // A doctor name makes the doctor card visible. Without one, the
                                // disease and description rows are disabled and the save button
                                // stays hidden from initView.
                                if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getDoctorNm())) {
                                    llReDoctor.setVisibility(View.VISIBLE);
                                    // Editing is allowed only when doctorId equals Constant.id.
                                    // For example, doctorId "7" with Constant.id "7" shows the
                                    // save button, while any other doctorId hides it and disables
                                    // the disease and description rows.
                                    if (!TextUtils.isEmpty(outpatientRecordDetailsBean.getData().getDoctorId()) && Constant.id.equals(outpatientRecordDetailsBean.getData().getDoctorId())) {
                                        setRightTextVisible(true);
                                    } else {
                                        setRightTextVisible(false);
                                        rlDisease.setEnabled(false);
                                        rlDescribe.setEnabled(false);
                                    }
                                    // Crops the avatar to a circle and shows the default head
                                    // image while loading or if loading fails.
                                    RequestOptions options = new RequestOptions()
                                            .circleCrop()
                                            .placeholder(R.mipmap.ic_defulat_head)
                                            .error(R.mipmap.ic_defulat_head);
                                    // Loads through the application context rather than the
                                    // activity, and passes the photo value through Util.obsAddMac
                                    // before loading.
                                    Glide.with(MyTinkerApplicationLike.getContext())
                                            .load(Util.obsAddMac(outpatientRecordDetailsBean.getData().getPhoto()))
                                            .apply(options)
                                            .into(imgReDoctorPhoto);

                                    // The doctor card texts are set without an emptiness check,
                                    // unlike the record fields above.
                                    tvReDoctorName.setText(outpatientRecordDetailsBean.getData().getDoctorNm());
                                    tvRePosition.setText(outpatientRecordDetailsBean.getData().getPosition());
                                    tvReDepart.setText(outpatientRecordDetailsBean.getData().getDoctorDepartNm());
                                    tvReHospitalName.setText(outpatientRecordDetailsBean.getData().getDoctorHospNm());
                                } else {
                                    rlDisease.setEnabled(false);
                                    rlDescribe.setEnabled(false);
                                }


                            }
                        } else {
                            if (outpatientRecordDetailsBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(OutpatientRecordDetailsActivity.this, outpatientRecordDetailsBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(OutpatientRecordDetailsActivity.this, outpatientRecordDetailsBean.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(OutpatientRecordDetailsActivity.this, "网络请求失败");
                    }

                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001, so any other result code, such as a cancel, is ignored.
        // isDisease defaults to true, so a result without that extra writes into tvDisease.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data.getBooleanExtra("isDisease", true)) {
                tvDisease.setText(data.getStringExtra("disease"));
            } else {
                tvOperation.setText(data.getStringExtra("disease"));
            }

        }
    }

    @Override
    public void onYesClick(String str) {
        tvDescribe.setText(str);
    }

    /**
     * 修改住院信息
     */
    public void setHospitalRecords() {
        // noteId is sent as text, so 15 becomes "15". doctorNm comes from Constant.name, and the
        // three editable texts are sent as they appear on screen.
        Map<String, String> map = new HashMap<>();
        map.put("id", noteId + "");
        map.put("doctorNm", Constant.name);
        map.put("disease", tvDisease.getText().toString());
        map.put("remark", tvDescribe.getText().toString());
        map.put("operationName", tvOperation.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.post(UrlUtil.getUpdateInfoUrl())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Runs first, so the save button's progress dialog closes whatever the
                        // response holds.
                        dismissProgressDialog();
                        BaseResultBean baseResult = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResult.getResult() == 1) {
                            ToastUtils.showShort(OutpatientRecordDetailsActivity.this, "修改成功");
                            // Closes the screen after a successful update without setting a result
                            // for the caller.
                            finish();
                        } else {
                            // A failed save keeps the screen open with the edits intact, either
                            // after the JWT handler runs or after a toast of the server message.
                            if (baseResult.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(OutpatientRecordDetailsActivity.this, baseResult.getJwtCode());
                            } else {
                                ToastUtils.showShort(OutpatientRecordDetailsActivity.this, baseResult.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the progress dialog on a network failure as well, leaving the
                        // edits on screen so the user can save again.
                        dismissProgressDialog();
                        ToastUtils.showShort(OutpatientRecordDetailsActivity.this, "网络请求失败");
                    }
                });

    }

}
