/*
 * Shows one prescription for a patient in one of two modes, chosen by the "which" intent extra. In
 * editing mode the doctor adds drugs, diagnoses, an allergy history and a signature, then submits.
 * In read-only mode an existing prescription is loaded by its id. Drugs arrive as
 * PrescriptionDrug.DataBean events on EventBus and are kept in two index-aligned lists: plist
 * holds display data, and blist holds the per-drug usage, quantity and remark that are sent to the
 * server. Submitting runs confirm, then setUploadPhoto when the signature was freshly drawn, then
 * addPrescription and sendMessage, which sends a custom message to the patient over the NIM client
 * and returns to IMActivity.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.OnItemClickListener;
import com.torrano.doctor.R;
import com.torrano.doctor.bean.ArchivesBean;
import com.torrano.doctor.bean.BaseBean;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.DiagnosisBean;
import com.torrano.doctor.bean.QueryPrescriptionBean;
import com.torrano.doctor.event.MedicineIMFinishEvent;
import com.torrano.doctor.ui.adapter.PrescriptionDetailsAdapter;
import com.torrano.doctor.ui.dialog.CommonNotifyDialog;
import com.torrano.doctor.ui.dialog.PrescriptionDeleteItemDialog;
import com.torrano.doctor.ui.dialog.PrescriptionDialogFragment;
import com.torrano.doctor.ui.dialog.PrescriptionNumDialogFragment;
import com.torrano.doctor.ui.dialog.TextDialogFragment;
import com.torrano.doctor.ui.view.LinePathView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.ImgUtils;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.StringUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.netease.nim.uikit.business.session.link.PrescriptionAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives the results of the allergy/remark text dialog, the usage dialog, the quantity dialog
 * and the delete-item dialog. Each result is routed by the dialog's tag and the row position it
 * was opened for.
 */
public class PrescriptionDetailsActivity extends BaseActivity implements
        TextDialogFragment.LoginInputListener, PrescriptionDialogFragment.LoginInputListener2,
        PrescriptionNumDialogFragment.LoginInputListener3, PrescriptionDeleteItemDialog.onClickDeleteItemListener {
    /**
     * 确认是否删除诊断结果的弹窗
     */
    private CommonNotifyDialog mDeleteResultDialog;
    /**
     * Replaced by a new instance on every initRecycle call, so onClickDeleteItem notifies the most
     * recently attached adapter.
     */
    private PrescriptionDetailsAdapter pdAdapter;
    /**
     * Entry i of plist and entry i of blist describe the same drug. Event and queryPrescription
     * append to both lists, and onClickDeleteItem removes the same index from both.
     */
    private ArrayList<PrescriptionDrug.DataBean> plist = new ArrayList<>();
    /**
     * Serialised as the "medicines" JSON array on submit, so each entry must carry its content and
     * num before confirm lets the submit through.
     */
    private ArrayList<PrescriptionDrug.DataBean2> blist = new ArrayList<>();
    /**
     * Holds the clicked row index just before it is put into a dialog's arguments.
     */
    private int positions = -1;
    /**
     * 0 for editing mode and 1 for read-only mode, set in initData and passed to the adapter; it
     * stays -1 until then.
     */
    private int type = -1;
    /**
     * Result of confirm's per-drug validation loop; it is reset to false at the start of each
     * confirm.
     */
    private Boolean isOK = false;
    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;
    @Bind(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @Bind(R.id.tv_patient_age)
    TextView tvPatientAge;
    @Bind(R.id.tv_allergichistory)
    TextView tvAllergichistory;
    @Bind(R.id.rl_allergichistory)
    RelativeLayout rlAllergichistory;
    @Bind(R.id.ivguomin)
    ImageView ivguomin;
    @Bind(R.id.tv_diagnosticresults)
    TextView tvDiagnosticresults;
    @Bind(R.id.rl_diagnosticresults)
    LinearLayout rlDiagnosticresults;
    @Bind(R.id.rv_drugsuggestion)
    RecyclerView rvDrugsuggestion;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.iv_name)
    ImageView ivName;
    @Bind(R.id.pv_name)
    LinePathView pvName;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.bt_add_drug_suggestion)
    Button btAddDrugSuggestion;
    @Bind(R.id.prestate)
    TextView prestate;
    @Bind(R.id.prestate_details)
    TextView prestateDetails;
    @Bind(R.id.checkdetails)
    TextView checkdetails;
    @Bind(R.id.rl_pre_process)
    RelativeLayout rlPreProcess;
    @Bind(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    @Bind(R.id.tv_pre_info)
    TextView tvPreInfo;
    @Bind(R.id.tv_drug_info)
    TextView tvDrugInfo;
    @Bind(R.id.ending)
    LinearLayout ending;
    @Bind(R.id.all_sign)
    RelativeLayout allSign;
    @Bind(R.id.checkstr)
    LinearLayout checkstr;
    @Bind(R.id.flow)
    TagFlowLayout flow;
    /**
     * Wraps mResultList itself, so changing that list and then calling notifyDataChanged redraws
     * the diagnosis tags.
     */
    private TagAdapter mTagAdapter;

    /**
     * Diagnoses chosen for this prescription; their ids become the "res" array in addPrescription.
     */
    private List<DiagnosisBean> mResultList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescriptiondetails;
    }

    @Override
    public void initView() {
        setDefaultStyle("用药建议");
        rlAllergichistory.setOnClickListener(this);
        rlDiagnosticresults.setOnClickListener(this);
        btAddDrugSuggestion.setOnClickListener(this);
        checkdetails.setOnClickListener(this);
        // The title-bar confirm action is created here for both modes; initData hides it in
        // read-only mode.
        setRightTextAndClickListener("确认", view -> {
            confirm();
        });
        mTagAdapter = new TagAdapter<DiagnosisBean>(mResultList) {
            @Override
            public View getView(FlowLayout parent, int position, DiagnosisBean bean) {
                // Inflating against flow with attachToRoot false keeps the layout params from
                // item_flow_tv, and leaves adding the view to TagFlowLayout.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_tv, flow,
                        false);
                // Label is the name followed by the id in brackets: a name "Flu" with id "J11"
                // shows "Flu(J11)".
                tv.setText(bean.getIcdName() + "(" + bean.getIcdId() + ")");
                return tv;
            }
        };
        // Tapping any tag asks whether to delete it. The position goes into a field because the
        // confirmation dialog is built once and reads the index only when the doctor confirms.
        flow.setOnTagClickListener((view, position, parent) -> {
            Log.i("ckim", "点击的位置 = " + position);
            mDeletePosition = position;
            deleteResult();
            return false;
        });
        flow.setAdapter(mTagAdapter);
    }

    /**
     * Index of the most recently tapped diagnosis tag; it is read by the reused delete dialog.
     */
    private int mDeletePosition;

    private void deleteResult() {
        // The dialog is created lazily and reused. Its sure() reads mDeletePosition at confirm
        // time, so it removes whichever tag was tapped last.
        if(mDeleteResultDialog == null){
            mDeleteResultDialog = new CommonNotifyDialog(this, R.style.Dialog) {
                @Override
                public void sure() {
                    Log.i("ckim", "position = " + mDeletePosition);
                    // remove(int) deletes by index: with three tags and position 1, the middle
                    // diagnosis is dropped and the third becomes index 1.
                    mResultList.remove(mDeletePosition);
                    mTagAdapter.notifyDataChanged();
                }
            };
            mDeleteResultDialog.setContentText("确认删除这个诊断结果吗？");
        }
        mDeleteResultDialog.show();
    }

    @Override
    public void initData() {
        // 根据传递过来的值进行判读 来显示不同的界面
        if (!TextUtils.isEmpty(getIntent().getStringExtra("userId"))) {
            // A non-empty userId extra is kept for the submit request, the diagnosis search and
            // the IM message, and it also triggers loading the patient's name, age and sex.
            userId = getIntent().getStringExtra("userId");
            queryNotes(userId);
        }
        // The "which" extra is required, since equals is called on it directly. Only the value
        // "PrescriptionDetails" selects editing mode; any other value selects read-only mode.
        if (getIntent().getStringExtra("which").equals("PrescriptionDetails")) {
            type = 0;
            rlPreProcess.setVisibility(View.GONE);
            ending.setVisibility(View.GONE);
            allSign.setVisibility(View.VISIBLE);
            // The signature image and drawing pad get click handling only in editing mode, so
            // read-only screens cannot reset a signature.
            ivName.setOnClickListener(this);
            pvName.setOnClickListener(this);
            rlDiagnosticresults.setClickable(true);
            rlAllergichistory.setClickable(true);
            tvClear.setVisibility(View.VISIBLE);
            checkstr.setVisibility(View.VISIBLE);
            checkstr.setOnClickListener(this);
            tvClear.setOnClickListener(this);
            btAddDrugSuggestion.setVisibility(View.VISIBLE);
            setRightTextVisible(true);
            // When a signature is stored under DOCTOR_SIGNATURE, it replaces the drawing pad. It
            // is also kept in signature, so confirm sends it as is and skips the upload.
            if (!TextUtils.isEmpty(SPHelper.get(Constant.DOCTOR_SIGNATURE, "").toString())) {
                pvName.setVisibility(View.GONE);
                ivName.setVisibility(View.VISIBLE);
                // The stored value goes through Util.obsAddMac before Glide loads it into ivName
                // with the shared request options.
                Glide.with(this).load(Util.obsAddMac(SPHelper.get(Constant.DOCTOR_SIGNATURE, "").toString())).apply(GlideUtil.getRequestOptions()).into(ivName);
                signature = SPHelper.get(Constant.DOCTOR_SIGNATURE, "").toString();
            }
        } else {
            setRightTextVisible(false);
            type = 1;
            rlPreProcess.setVisibility(View.VISIBLE);
            rlDiagnosticresults.setClickable(false);
            rlAllergichistory.setClickable(false);
            ending.setVisibility(View.VISIBLE);
            checkstr.setVisibility(View.GONE);
            allSign.setVisibility(View.GONE);
            ivguomin.setVisibility(View.GONE);
            // The id is parsed as a double and then truncated to an int, so both "12" and "12.0"
            // request prescription 12.
            double prescriptionID = Double.parseDouble(getIntent().getStringExtra("periscriptionID"));
            queryPrescription(new Double(prescriptionID).intValue());
            btAddDrugSuggestion.setVisibility(View.GONE);
        }

    }

    /**
     * Posts {"userId": userId} as JSON and fills only the patient fields whose values are
     * non-empty. A result other than 1, or a missing info object, leaves the layout text
     * unchanged.
     */
    public void queryNotes(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        JSONObject json = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getQueryNotesUrl())
                .upJson(json)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ArchivesBean archivesBean = new Gson().fromJson(s, ArchivesBean.class);
                        if (archivesBean.getResult() == 1
                                && archivesBean.getData().getInfo() != null) {
                            if (!TextUtils.isEmpty(archivesBean.getData().getInfo().getName())) {
                                tvPatientName.setText(archivesBean.getData().getInfo().getName());
                            }
                            if (!TextUtils.isEmpty(archivesBean.getData().getInfo().getAge())) {
                                // The age gets the 岁 suffix appended: "35" shows as "35岁".
                                tvPatientAge.setText(archivesBean.getData().getInfo().getAge() + "岁");
                            }
                            if(!TextUtils.isEmpty(archivesBean.getData().getInfo().getSex())){
                                // A sex code "1" shows 男 (male); any other non-empty code shows 女
                                // (female).
                                if(archivesBean.getData().getInfo().getSex().equals("1")){
                                    tvPatientSex.setText("男");
                                }else{
                                    tvPatientSex.setText("女");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(PrescriptionDetailsActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void noFastClick(View v) {
        // Handles clicks from the views that initView and initData registered with this activity
        // as their listener.
        switch (v.getId()) {
            case R.id.rl_allergichistory:
                FragmentManager fragmentManager1 = getFragmentManager();
                TextDialogFragment textDialogFragment = new TextDialogFragment();
                Bundle bundle1 = new Bundle();
                // The dialog starts from the current allergy text. Its tag "allergichistory" is
                // what onLoginInputComplete matches to write the result back.
                bundle1.putString("data", tvAllergichistory.getText().toString());
                textDialogFragment.setArguments(bundle1);
                textDialogFragment.show(fragmentManager1, "allergichistory");
                break;
            case R.id.bt_add_drug_suggestion:
                // Caps the prescription at five drugs: the picker opens while blist holds 0 to 4
                // entries, and the toast shows at 5.
                if (blist.size() < 5) {
                Intent intent = new Intent(this, DrugActivity.class);
                // Marks the picker session in SPHelper; confirm clears this key again before
                // submitting.
                SPHelper.put("presctiptionType", "1");
                startActivity(intent);
                } else {
                    ToastUtils.showLong(this, "最多开出5种药品");
                }
                break;
            case R.id.iv_name:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否进行签名");
                builder.setNegativeButton("取消", (dialogInterface, i) -> {

                });
                // Confirming drops the stored signature and shows a blank pad, so confirm then
                // requires a new drawing and uploads it.
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    signature = "";
                    pvName.setVisibility(View.VISIBLE);
                    ivName.setVisibility(View.GONE);
                    pvName.clear();
                });
                builder.show();
                break;
            case R.id.tv_clear:
                // Same reset as confirming on the signature image, but without asking first.
                signature = "";
                pvName.setVisibility(View.VISIBLE);
                ivName.setVisibility(View.GONE);
                pvName.clear();
                break;
            case R.id.rl_diagnosticresults:
               Bundle bundle = new Bundle();
               bundle.putString("userId", userId);
               // Request code 101 is the one onActivityResult accepts for a chosen diagnosis.
               startActivityForResult(SearchDiagnosisResultActivity.class, bundle, 101);
                break;
            case R.id.checkdetails:
                // Passes the prescription id extra on under the key "pid".
                startActivity(new Intent(this, PrescriptionSearchActivity.class).putExtra("pid", getIntent().getStringExtra("periscriptionID")));
                break;
            case R.id.checkstr:
                // Makes the whole row toggle the checkbox.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
        }
    }

    //下一步跳转
    private void confirm() {
        // Checks run in this order: a signature (drawn or saved), at least one diagnosis, at least
        // one drug, and then usage and quantity for each drug. Only the first failing check shows
        // its toast.
        if (!pvName.getTouched() && TextUtils.isEmpty(signature)) {
            ToastUtils.showShort(this, "请添加签名");
            return;
        }
        if(mResultList == null || mResultList.size() == 0){
            ToastUtils.showShort("诊断结果未填写");
            return;
        }
        isOK = false;
        if (plist.size() <= 0) {
            ToastUtils.showShort("尚未开具药品");
        } else {
            // isOK ends true only if every row passes. With rows [complete, missing num], the
            // second pass shows the quantity toast and breaks with isOK false.
            for (int i = 0; i < blist.size(); i++) {
                if (StringUtil.isNull(blist.get(i).getContent())) {
                    ToastUtils.showShort("用法用量未填写");
                    isOK = false;
                    break;
                } else if (StringUtil.isNull(blist.get(i).getNum())) {
                    ToastUtils.showShort("开局数量未填写");
                    isOK = false;
                    break;
                } else {
                    isOK = true;
                }
            }
        }
        if (isOK) {
            try {
                // Clears the picker's SPHelper keys before the request is sent, so the next
                // prescription starts without earlier selections.
                SPHelper.put("strmedicheid", "");
                SPHelper.put("searchmedichename", "");
                SPHelper.put("presctiptionType", "");
                // fastjson turns blist into a JSON array string, which addPrescription sends
                // unchanged as "medicines".
                String json = com.alibaba.fastjson.JSONObject.toJSONString(blist);
                // A saved signature is sent directly as doctorSign. Otherwise the drawn pad is
                // saved, compressed and uploaded with type 1, and the upload's returned data
                // becomes doctorSign.
                if (!TextUtils.isEmpty(signature)) {
                    addPrescription(signature, json);
                } else {
                    setUploadPhoto(1, ImgUtils.compressImage(pvName.save()).toString(), json);
                }
            } catch (IOException e) {
                // If saving or compressing the drawing throws, the error is only logged and
                // nothing is sent.
                e.printStackTrace();
            }
        }
    }

    String userId;
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields through PrescriptionDetailsActivity$$ViewBinder, then registers
        // this activity for the drug events; onDestroy unregisters it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Comma-separated ids of the picked drugs, mirrored into SPHelper under "strmedicheid" after
     * every change.
     */
    private String strmId = "";

    /**
     * Runs on the main thread, so the lists and the RecyclerView can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PrescriptionDrug.DataBean t) {
        if (StringUtil.isNull(strmId)) {
            // The first id is stored bare and later ids are appended after a comma: "" then 7
            // gives "7", and 9 then gives "7,9".
            strmId = t.getId();
        } else {
            strmId = strmId + "," + t.getId();
        }
        SPHelper.put("strmedicheid", strmId);
        PrescriptionDrug.DataBean2 bean = new PrescriptionDrug.DataBean2();
        bean.setMedicineId(t.getMedicheId());
        // Duplicates are found by medicine id across blist. A match shows a toast and leaves both
        // lists unchanged.
        for (PrescriptionDrug.DataBean2 b : blist) {
            if (b.getMedicineId().equals(t.getMedicheId())) {
                ToastUtils.showShort("该药品已经添加过！");
                return;
            }
        }
        // Both lists grow together, so the new drug has the same index in each.
        blist.add(bean);
        plist.add(t);
        // Rebuilds the whole adapter rather than notifying a single insert.
        initRecycle(type, plist, blist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks registration first, so destroying the activity does not fail if it was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoginInputComplete(String result, String tag, int position) {
        // Allergy and diagnosis text are applied only when StringUtil.isNotNull(result) holds, and
        // they are also saved in SPHelper. A remark is written to the blist row at the dialog's
        // position whatever its value.
        if (tag.equals("allergichistory") && StringUtil.isNotNull(result)) {
            tvAllergichistory.setText(result);
            SPHelper.putString("tvAllergichistory", tvAllergichistory.getText().toString());
        } else if (tag.equals("diagnosticresults") && StringUtil.isNotNull(result)) {
            tvDiagnosticresults.setText(result);
            SPHelper.putString("tvDiagnosticresults", tvDiagnosticresults.getText().toString());
        } else if (tag.equals("remark")) {
            blist.get(position).setRemark(result);
            initRecycle(type, plist, blist);
        }
    }

    @Override
    public void onLoginInputComplete2(String result, String tag, int position) {
        if (tag.equals("content")) {
            // Stores the usage text on the row the dialog was opened for; confirm requires this
            // field for every drug.
            blist.get(position).setContent(result);
            initRecycle(type, plist, blist);
        }
    }

    @Override
    public void onLoginInputComplete3(String result, String tag, int position) {
        if (tag.equals("num")) {
            // Stores the quantity as text on the row; confirm requires it for every drug.
            blist.get(position).setNum(result);
            initRecycle(type, plist, blist);
        }
    }


    /**
     * 签名上传
     */
    public void setUploadPhoto(int type, String path, String slist) {
        // The type parameter shadows the field of the same name; here it is the upload kind, which
        // is 1 when called from confirm.
        HttpParams httpParams = new HttpParams();
        // The empty boolean array uses the params overload without the replace flag.
        httpParams.put("type", String.valueOf(type), new boolean[0]);
        httpParams.put("file", new File(path));

        OkGo.<String>post(UrlUtil.getUploadSign())
                .params(httpParams).tag(getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean tclass = new Gson().fromJson(s, BaseResultBean.class);
                // Only result 1 continues to addPrescription, with the returned data as the
                // signature and the same medicines JSON. Any other result stops silently.
                if (tclass.getResult() == 1) {
                    addPrescription(tclass.getData().toString(), slist);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(PrescriptionDetailsActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * 开具处方
     */
    private void addPrescription(String s, String slist) {
        Map<String, Object> params = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        // Diagnosis ids are parsed as Integer and sent as a JSON array string: ids "3" and "8"
        // give "[3,8]". A non-numeric id throws here, before any request is made.
        for (DiagnosisBean result : mResultList) {
            list.add(Integer.valueOf(result.getId()));
        }
        params.put("res", com.alibaba.fastjson.JSONObject.toJSONString(list));
        // The allergy history is taken from the on-screen text, so a dialog edit is included
        // without further steps.
        params.put("his", tvAllergichistory.getText().toString());
        params.put("doctorId", Constant.id);
        params.put("userId", userId);
        params.put("doctorSign", s);
        // The order number comes from the SPHelper key "paintentOrder", the same value later
        // passed to IMActivity as "orderNo".
        params.put("serviceOrderNo", SPHelper.get("paintentOrder", "").toString());
        params.put("medicines", slist);
        JSONObject json = new JSONObject(params);
        OkGo.<String>post(UrlUtil.addPrescription2())
                .upJson(json)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseBean bi = new Gson().fromJson(s, BaseBean.class);
                        if (bi.getResult() == 1) {
                            // The new prescription id is read through its string form as a double
                            // and then truncated, so "25.0" becomes 25.
                            Double prescriptionID = Double.parseDouble(bi.getData().toString());
                            int position = new Double(prescriptionID).intValue();
                            // Saves the new prescription id in SPHelper under "presctiptionid"
                            // before the chat message is sent.
                            SPHelper.put("presctiptionid", String.valueOf(position));
                            if (StringUtil.isNotNull(String.valueOf(position))) {//成功发送处方
                                sendMessage(String.valueOf(position));
                            } else {//发送处方信息失败
                                ToastUtils.showShort(bi.getMsg());
                            }
                        } else {
                            ToastUtils.showShort(bi.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(PrescriptionDetailsActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 查看处方
     */
    private void queryPrescription(int int_p) {
        // Fetches a single prescription with the id as the "Id" query parameter and fills the
        // read-only screen. Errors fall through to the default callback.
        OkGo.<String>get(UrlUtil.getQueryPrescription() + "?" + "Id=" + int_p)

                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        QueryPrescriptionBean bean = new Gson().fromJson(s, QueryPrescriptionBean.class);
                        if (StringUtil.isNotNull(bean.getData().getUserName())) {
                            tvPatientName.setText(bean.getData().getUserName());
                        }
                        // Sex is compared with the text "1.0": a code that prints as 1.0 shows
                        // male, and anything else shows female.
                        if (bean.getData().getUserSex().toString().equals("1.0")) {
                            tvPatientSex.setText("男");
                        } else {
                            tvPatientSex.setText("女");
                        }
                        tvPatientAge.setText(String.valueOf(bean.getData().getUserAge()));
                        tvAllergichistory.setText(bean.getData().getHis());
                        tvDiagnosticresults.setText(bean.getData().getRes());
                        rlPreProcess.setVisibility(View.VISIBLE);
                        // medState 0 (not collected) with state 0 shows waiting for review, state
                        // 1 shows reviewed with the pharmacist's name, and state 2 shows expired.
                        // medState 1 (collected) shows collected and reviewed. Other values leave
                        // these texts unchanged.
                        if (bean.getData().getMedState() == 0) {    // 未取药
                            tvDrugInfo.setText("未取药");
                            if (bean.getData().getState() == 0) {   // 等待审核
                                prestateDetails.setText("已开具");
                                tvPreInfo.setText("等待审核");
                            } else if (bean.getData().getState() == 1) {    // 已审核
                                prestateDetails.setText("已审核");
                                tvPreInfo.setText("已审核 -" + bean.getData().getPharmacistName());
                            } else if (bean.getData().getState() == 2) {    // 已过期
                                prestateDetails.setText("已过期");
                                tvPreInfo.setText("已过期");
                            }
                        } else if (bean.getData().getMedState() == 1) { // 已取药
                            tvDrugInfo.setText("已取药");
                            prestateDetails.setText("已取药");
                            tvPreInfo.setText("已审核");
                        }
                        tvDoctorInfo.setText(bean.getData().getDoctorName());

                        // 添加plist，blist数据
                        for (int i = 0; i < bean.getData().getMedicines().size(); i++) {
                            PrescriptionDrug.DataBean b = new PrescriptionDrug.DataBean();
                            b.setDrugsName(bean.getData().getMedicines().get(i).getProductName());
                            b.setFactory(bean.getData().getMedicines().get(i).getProduction());
                            b.setFormat(bean.getData().getMedicines().get(i).getSpecification());
                            b.setMedicheId(String.valueOf(bean.getData().getMedicines().get(i).getMedicineId()));
                            plist.add(b);

                            PrescriptionDrug.DataBean2 b2 = new PrescriptionDrug.DataBean2();
                            b2.setMedicineId(String.valueOf(bean.getData().getMedicines().get(i).getMedicineId()));
                            b2.setRemark(bean.getData().getMedicines().get(i).getRemark());
                            b2.setContent(bean.getData().getMedicines().get(i).getContent());
                            b2.setNum(String.valueOf(bean.getData().getMedicines().get(i).getNum()));
                            blist.add(b2);
                        }
                        // Called once after all rows are added, with type 1, so row clicks stay
                        // inactive.
                        initRecycle(type, plist, blist);
                    }
                });
    }

    private void sendMessage(String presctiptionid) {
        // Posts MedicineIMFinishEvent before the chat message is built, so subscribers hear of the
        // finished prescription first.
        EventBus.getDefault().post(new MedicineIMFinishEvent());
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        //处方
        PrescriptionAttachment prescriptionAttachment = new PrescriptionAttachment();
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The attachment carries today's date formatted as yyyy-MM-dd, for example "2020-01-31"
        // style text.
        prescriptionAttachment.setDate(sdf.format(date));
        prescriptionAttachment.setId(presctiptionid);
        prescriptionAttachment.setDoctorName(Constant.name);
        // The message goes peer-to-peer to userId, with the doctor's name in the text and the
        // prescription attachment as its custom content.
        IMMessage prescription = MessageBuilder.createCustomMessage(userId, sessionType, "图文链接：" + prescriptionAttachment.getDoctorName(), prescriptionAttachment);
        NIMClient.getService(MsgService.class).sendMessage(prescription, false);
        // CLEAR_TOP with SINGLE_TOP reuses an IMActivity already in the task and removes the
        // activities above it. This activity then finishes, so back does not return to the
        // submitted form.
        startActivity(new Intent(this, IMActivity.class)
                .putExtra("prescription", Constant.prescriptionAuth)
                .putExtra("orderNo", SPHelper.get("paintentOrder", "").toString())
                .putExtra("account", userId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    private void initRecycle(int type1, List<PrescriptionDrug.DataBean> list1, List<PrescriptionDrug.DataBean2> list2) {
        // The adapter reads the plist and blist fields and the mode type1; a fresh adapter and
        // layout manager are attached on every call.
        pdAdapter = new PrescriptionDetailsAdapter(PrescriptionDetailsActivity.this, plist, blist, type1);
        LinearLayoutManager manager = new LinearLayoutManager(PrescriptionDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        rvDrugsuggestion.setLayoutManager(manager);
        rvDrugsuggestion.setAdapter(pdAdapter);
        rvDrugsuggestion.setNestedScrollingEnabled(false);
        rvDrugsuggestion.setHasFixedSize(true);
        pdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PrescriptionDetailsAdapter.ViewName name) {
                // Row clicks act only in editing mode; in read-only mode they do nothing.
                if (getIntent().getStringExtra("which").equals("PrescriptionDetails")) {
                    switch (name) {
                        // Each dialog's tag ("content", "num", "remark") is what the matching
                        // callback checks before writing the value to row position.
                        case USER:
                            positions = position;
                            PrescriptionDialogFragment prescriptionDialogFragment = new PrescriptionDialogFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("position", positions);
                            prescriptionDialogFragment.setArguments(bundle1);
                            prescriptionDialogFragment.show(getFragmentManager(), "content");
                            break;
                        case NUM:
                            positions = position;
                            PrescriptionNumDialogFragment prescriptionNumDialogFragment = new PrescriptionNumDialogFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("position", positions);
                            // Passes the drug's stock to the quantity dialog. Rows loaded by
                            // queryPrescription never set a stock, but they are only shown in
                            // read-only mode, where clicks are ignored.
                            bundle2.putInt("stock", plist.get(position).getStock());
                            prescriptionNumDialogFragment.setArguments(bundle2);
                            prescriptionNumDialogFragment.show(getFragmentManager(), "num");
                            break;
                        case REMARK:
                            positions = position;
                            TextDialogFragment textDialogFragment = new TextDialogFragment();
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt("position", positions);
                            textDialogFragment.setArguments(bundle3);
                            textDialogFragment.show(getFragmentManager(), "remark");
                            break;
                        case ITEM:
                            // Removal goes through a confirmation dialog, which calls
                            // onClickDeleteItem with this position.
                            deletePrescriptionItem(position);
                            break;
                    }
                }
            }


            @Override
            public void onItemLongClick(View view, int position, PrescriptionDetailsAdapter.ViewName name) {
                // Long clicks currently lead to no action in either mode.
                if (getIntent().getStringExtra("which").equals("PrescriptionDetails")) {
                    switch (name) {
                    }
                }
            }
        });
    }

    //删除item前的确认弹窗
    private void deletePrescriptionItem(int position) {
        // The dialog keeps the position and hands it back to onClickDeleteItem through this
        // activity as its listener.
        PrescriptionDeleteItemDialog pdi = new PrescriptionDeleteItemDialog(this);
        pdi.setOnClickDeleteItemListener(this);
        pdi.setPosition(position);
        pdi.show();
    }

    @Override
    public void onClickDeleteItem(int position) {
        // Blanks every stored id equal to the row's id: deleting id 7 from "4,7,9" gives
        // ["4","","9"], which is joined back as "4,,9".
        String ids = strmId;
        String[] idss = ids.split(",");
        for (int i = 0; i < idss.length; i++) {
            if (plist.get(position).getId().equals(idss[i])) {
                idss[i] = "";
            }
        }
        // The picker leaves out the ids in "strmedicheid", so the deleted drug can be picked again.
        strmId = TextUtils.join(",", idss);
        SPHelper.put("strmedicheid", strmId);
        // The same index is removed from both lists to keep them aligned; the rows after it are
        // bound again so that their position tags follow.
        plist.remove(position);
        blist.remove(position);
        // Removes the row and then rebinds the rows after it: with three rows, deleting index 0
        // rebinds the range starting at 0 with count 2.
        pdAdapter.notifyItemRemoved(position);
        pdAdapter.notifyItemRangeChanged(position, plist.size() - position);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 101 is handled. The chosen DiagnosisBean comes
        // under "diagnosi_result", and a null bean is ignored.
        if(resultCode == RESULT_OK && requestCode == 101){
            DiagnosisBean bean = (DiagnosisBean) data.getSerializableExtra("diagnosi_result");
            if(bean != null) {
                // Adding to mResultList and calling notifyDataChanged shows the new diagnosis as a
                // tag and includes its id in the next submit.
                mResultList.add(bean);
                mTagAdapter.notifyDataChanged();
            }
        }
    }
}
