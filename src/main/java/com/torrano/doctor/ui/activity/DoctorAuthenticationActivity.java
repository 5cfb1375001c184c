/*
 * Lets a doctor view, and when allowed submit, identity images, certificate photos and a
 * handwritten signature for review. initData starts getMine, which fetches the saved record and
 * fills id1, id2, the three photo lists and signature. Together with Constant.queryDoctorState,
 * that response decides whether the editing controls get click listeners and whether is is true.
 * New photos go through the picker dialog, FaceUtil and onActivityResult into setUploadPhoto,
 * whose response stores the returned value in the slot chosen by img. Tapping rl_state validates
 * everything and sends it through saveAuditInformation, first uploading a freshly drawn signature
 * as type 7 when no stored one exists.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.ByIdBean;
import com.torrano.doctor.bean.HintBean;
import com.torrano.doctor.ui.adapter.PhotoAdapter;
import com.torrano.doctor.ui.dialog.ImageDialog;
import com.torrano.doctor.ui.view.LinePathView;
import com.torrano.doctor.ui.view.RoundImageView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.ImgUtils;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class DoctorAuthenticationActivity extends BaseActivity {

    @Bind(R.id.iv_id)
    RoundImageView ivId;
    @Bind(R.id.rl_id)
    RelativeLayout rlId;

    @Bind(R.id.iv_id2)
    RoundImageView ivId2;

    @Bind(R.id.rl_id2)
    RelativeLayout rlId2;

    @Bind(R.id.rv_physician)
    RecyclerView rvPhysician;
    @Bind(R.id.rv_title_certificate)
    RecyclerView rvTitleCertificate;
    @Bind(R.id.rv_employee_card)
    RecyclerView rvEmployeeCard;

    @Bind(R.id.rl_physician)
    RelativeLayout rlPhysician;
    @Bind(R.id.rl_employee_card)
    RelativeLayout rlEmployeeCard;
    @Bind(R.id.rl_title_certificate)
    RelativeLayout rlTitleCertificate;

    @Bind(R.id.iv_name)
    ImageView ivName;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.rl_text)
    RelativeLayout rlText;


    @Bind(R.id.rl_state)
    RelativeLayout rlState;
    @Bind(R.id.tv_physician)
    TextView tvPhysician;
    @Bind(R.id.tv_employee_card)
    TextView tvEmployeeCard;
    @Bind(R.id.tv_title_certificate)
    TextView tvTitleCertificate;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.pv_name)
    LinePathView pvName;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    /**
     * Holds the most recent picker dialog so the camera path can close it once permission is
     * granted, including from onRequestPermissionsResult.
     */
    private ImageDialog headDialog;
    /**
     * Slot code for the next upload. It is set before the picker opens and read when the picked
     * image returns: 1 and 2 for the two ID images, 3 physician, 4 title certificate, 6 employee
     * card. setUploadPhoto also accepts 7, which is passed directly for the signature and never
     * stored here.
     */
    int img;
    /**
     * Each adapter wraps one of the lists below directly. Those lists are therefore mutated in
     * place and followed by notifyDataSetChanged, never replaced with new objects.
     */
    PhotoAdapter employeeCardAdapter;
    PhotoAdapter physicianAdapter;
    PhotoAdapter titleCertificateAdapter;

    /**
     * Server values, up to four images per section. A section's add tile is hidden once its list
     * reaches four entries, and saveAuditInformation sends at most the first four.
     */
    private ArrayList<String> physician = new ArrayList();
    private ArrayList<String> employeeCard = new ArrayList();
    private ArrayList<String> titleCertificate = new ArrayList();
    /**
     * Server values for the two ID images. Empty or null means no image, which blocks submission.
     */
    private String id1;
    private String id2;
    /**
     * Stored signature value. It is reset to "" whenever the user chooses to draw again, which
     * makes submission upload the drawing instead of reusing the stored value.
     */
    private String signature;
    /**
     * One-element list built to open a single ID image in the viewer.
     */
    ArrayList<String> list;
    /**
     * Sent to the viewer as the "is" extra. It is set to true when state is "1" or when getMine
     * finds no stored front ID image.
     */
    boolean is;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the three horizontal photo strips. Tapping a photo opens
     * DoctorAuthenticationImgActivity at that position with the section's list, using 1004, 1005
     * or 1006 so that onActivityResult knows which list to replace with the returned paths.
     */
    @Override
    public void initView() {
        setDefaultStyle("认证资料");

        ivId.setOnClickListener(this);
        ivId2.setOnClickListener(this);
        physicianAdapter = new PhotoAdapter(this, R.layout.item_photo, physician);
        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two lists.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhysician.setLayoutManager(linearLayoutManager);
        rvPhysician.setAdapter(physicianAdapter);
        physicianAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // is is read at tap time, so the viewer receives whatever getMine's response last
                // set. Example: tapping the second of two physician photos starts the viewer with
                // position 1 and both values.
                startActivityForResult(new Intent(DoctorAuthenticationActivity.this, DoctorAuthenticationImgActivity.class).putExtra("position", position).putExtra("is", is).putStringArrayListExtra("paths", physician), 1004);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        employeeCardAdapter = new PhotoAdapter(this, R.layout.item_photo, employeeCard);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployeeCard.setLayoutManager(linearLayoutManager2);
        rvEmployeeCard.setAdapter(employeeCardAdapter);
        employeeCardAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivityForResult(new Intent(DoctorAuthenticationActivity.this, DoctorAuthenticationImgActivity.class).putExtra("position", position).putExtra("is", is).putStringArrayListExtra("paths", employeeCard), 1005);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        titleCertificateAdapter = new PhotoAdapter(this, R.layout.item_photo, titleCertificate);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTitleCertificate.setLayoutManager(linearLayoutManager3);
        rvTitleCertificate.setAdapter(titleCertificateAdapter);
        titleCertificateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivityForResult(new Intent(DoctorAuthenticationActivity.this, DoctorAuthenticationImgActivity.class).putExtra("position", position).putExtra("is", is).putStringArrayListExtra("paths", titleCertificate), 1006);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * getMine runs asynchronously, so the state switch below executes first and the server
     * response can then override it. For example, the response replaces the button text when no
     * front ID image is stored.
     */
    @Override
    public void initData() {
        tvHint.setOnClickListener(this);

        getMine();
        // Html.fromHtml renders two colored runs in tvHint, and a tap on tvHint calls setHint.
        tvHint.setText(Html.fromHtml("<font color='#999999'>签名就表示以上信息真实有效并同意将证件信息和签名用于康源的合同中 </font>" +
                "<font color='#19a0f4'>合同模板>></font>"));

        // A null or unlisted state sets no editing listeners here. The screen then stays read-only
        // unless getMine finds no stored front ID image.
        if (Constant.queryDoctorState != null) {
            // Only state "1" attaches click listeners to the picker tiles, signature views and
            // submit row. States "2" and "0" only change the status text and keep is false.
            switch (Constant.queryDoctorState) {
                case "1"://认证失败
                    rlId.setOnClickListener(this);
                    rlId2.setOnClickListener(this);
                    // The agreement checkbox is shown already ticked, so the last submission check
                    // passes unless the user unticks it.
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setChecked(true);
                    rlState.setOnClickListener(this);
                    ivName.setOnClickListener(this);
                    pvName.setOnClickListener(this);
                    tvClear.setVisibility(View.VISIBLE);
                    tvClear.setOnClickListener(this);
                    rlPhysician.setOnClickListener(this);
                    rlTitleCertificate.setOnClickListener(this);
                    rlEmployeeCard.setOnClickListener(this);
                    rlText.setVisibility(View.VISIBLE);
                    tvText.setText("您的个人信息认证失败,原因：" + Constant.stateRemark);
                    tvState.setText("重新提交");
                    is = true;
                    break;
                case "2"://审核中
                    tvState.setText("个人信息已经提交 \n正在审核");
                    is = false;
                    break;
                case "0"://已完成
                    tvState.setText("个人信息已经认证 \n有需要修改请联系客服");
                    is = false;
                    break;
            }
        }
    }

    /**
     * Dispatches every click registered with this activity as listener. The five picker rows set
     * img and open the picker, and the two ID previews open the viewer with one image under 1007
     * or 1008. The signature controls reset the drawing, and rl_state runs submission.
     */
    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_id:
                img = 1;
                showHead();
                break;
            case R.id.rl_id2:
                img = 2;
                showHead();
                break;
            case R.id.rl_physician:
                img = 3;
                showHead();
                break;
            case R.id.rl_title_certificate:
                img = 4;
                showHead();
                break;
            case R.id.rl_employee_card:
                img = 6;
                showHead();
                break;
            case R.id.iv_id:
                list = new ArrayList<>();
                list.add(id1);
                // The position is 0 because list holds only id1. onActivityResult checks the
                // returned list only for emptiness.
                startActivityForResult(new Intent(DoctorAuthenticationActivity.this, DoctorAuthenticationImgActivity.class).putExtra("position", 0).putExtra("is", is).putStringArrayListExtra("paths", list), 1007);
                break;
            case R.id.iv_id2:
                list = new ArrayList<>();
                list.add(id2);
                startActivityForResult(new Intent(DoctorAuthenticationActivity.this, DoctorAuthenticationImgActivity.class).putExtra("position", 0).putExtra("is", is).putStringArrayListExtra("paths", list), 1008);

                break;
            case R.id.iv_name:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否进现进行签名");
                builder.setNegativeButton("取消", (dialogInterface, i) -> {

                });
                // Confirming swaps the stored signature image for an empty drawing pad and clears
                // signature, so the next submit uploads the new drawing.
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    signature = "";
                    pvName.setVisibility(View.VISIBLE);
                    ivName.setVisibility(View.GONE);
                    pvName.clear();
                });
                builder.show();
                break;
            case R.id.tv_clear:
                // Same reset as the dialog's confirm action, but without asking first.
                signature = "";
                pvName.setVisibility(View.VISIBLE);
                ivName.setVisibility(View.GONE);
                pvName.clear();
                break;

            case R.id.tv_hint:
                setHint();
                break;
            case R.id.rl_state:
                // Checks run in a fixed order and stop at the first failure with a toast: front
                // ID, back ID, at least one photo across the three sections, a signature, then the
                // checkbox. Example: with both IDs set, no certificate photos and a drawn
                // signature, the third check fails and nothing is sent.
                if (TextUtils.isEmpty(id1)) {
                    ToastUtils.showShort(this, "请添加身份证正面照");
                    return;
                } else if (TextUtils.isEmpty(id2)) {
                    ToastUtils.showShort(this, "请添加身份证反面照");
                    return;
                } else if (physician.size() == 0 && employeeCard.size() == 0 && titleCertificate.size() == 0) {
                    ToastUtils.showShort(this, "证件资料至少上传一张");
                    return;
                } else if (!pvName.getTouched() && TextUtils.isEmpty(signature)) {
                    ToastUtils.showShort(this, "请添加签名");
                    return;
                } else if (!checkbox.isChecked()) {
                    ToastUtils.showShort(this, "请勾选合同协议");
                    return;
                } else if (!TextUtils.isEmpty(signature)) {
                    saveAuditInformation();
                } else {
                    // A non-empty stored signature is submitted as is, even if the pad was
                    // touched, so this branch runs only when signature is empty and the pad was
                    // drawn on. The drawing is saved, compressed and uploaded as type 7, and that
                    // upload's success handler calls saveAuditInformation.
                    try {
                        setUploadPhoto(7, ImgUtils.compressImage(pvName.save()).toString());
                    } catch (IOException e) {
                        // An IOException from saving or compressing is only printed, so that tap
                        // submits nothing.
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Request codes 1 and 2 are passed to FaceUtil.dealPic with no target view; code 3 is where
     * the picked image is shown and uploaded. Codes 1004 to 1008 come back from
     * DoctorAuthenticationImgActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 2, RESULT_OK, data, null);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 1, RESULT_OK, data, null);

        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Only the two ID slots get a preview view and placeholder. For slots 3, 4 and 6 the
            // image appears in its list once the upload succeeds.
            switch (img) {
                case 1:
                    FaceUtil.dealPic(this, this, ivId, 3, RESULT_OK, data, rlId);
                    break;
                case 2:
                    FaceUtil.dealPic(this, this, ivId2, 3, RESULT_OK, data, rlId2);
                    break;
            }
            // The upload uses the path FaceUtil recorded in imgPath and the img code set when the
            // picker opened, so img must not change between opening the picker and this result.
            setUploadPhoto(img, FaceUtil.getImagePath(this, FaceUtil.imgPath));
        }
        if (requestCode == 1004) {
            // The viewer's list replaces the section's contents in place, keeping the adapter's
            // reference valid. Example: with four photos, one is removed in the viewer and three
            // come back; 3 < 4, so the add tile reappears when state is "1".
            physician.clear();
            physician.addAll(data.getStringArrayListExtra("paths"));
            physicianAdapter.notifyDataSetChanged();
            if (physician.size() < 4 && Constant.queryDoctorState.equals("1")) {
                rlPhysician.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == 1005) {
            employeeCard.clear();
            employeeCard.addAll(data.getStringArrayListExtra("paths"));
            employeeCardAdapter.notifyDataSetChanged();
            if (employeeCard.size() < 4 && Constant.queryDoctorState.equals("1")) {
                rlEmployeeCard.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == 1006) {
            titleCertificate.clear();
            titleCertificate.addAll(data.getStringArrayListExtra("paths"));
            titleCertificateAdapter.notifyDataSetChanged();
            if (titleCertificate.size() < 4 && Constant.queryDoctorState.equals("1")) {
                rlTitleCertificate.setVisibility(View.VISIBLE);
            }
        }
        // 1007, 身分证正面照.
        if (requestCode == 1007) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("paths");
            // Only an empty returned list is acted on. The ID value is cleared and the placeholder
            // shown again, so submission stops at the front ID check until a new image is
            // uploaded. A non-empty list leaves id1 unchanged.
            if (stringArrayListExtra.size() == 0) {
                id1 = "";
                ivId.setVisibility(View.GONE);
                rlId.setVisibility(View.VISIBLE);
            }
        }
        // 1008, 身分证反面照.
        if (requestCode == 1008) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("paths");
            // Same handling for the second ID image and id2.
            if (stringArrayListExtra.size() == 0) {
                id2 = "";
                ivId2.setVisibility(View.GONE);
                rlId2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the hint images and opens them full screen, starting at the first. A result other
     * than 1 goes to JwtCodeUtils when a jwt code is present, otherwise its message is toasted;
     * the other three requests in this class handle failures the same way.
     */
    public void setHint() {
        OkGo.<String>get(UrlUtil.getHintUrl())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HintBean hintBean = new Gson().fromJson(s, HintBean.class);
                        if (hintBean.getResult() == 1) {
                            ArrayList<String> paths = new ArrayList<>();
                            // Example: data with two entries yields two URLs in server order. An
                            // empty data list still opens the viewer, with no paths.
                            for (int i = 0; i < hintBean.getData().size(); i++) {
                                paths.add(hintBean.getData().get(i).getUrl());
                            }
                            startActivity(new Intent(DoctorAuthenticationActivity.this, TaskBigImgActivity.class).putExtra("position", 0).putStringArrayListExtra("paths", paths));
                        } else {
                            if (hintBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DoctorAuthenticationActivity.this, hintBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DoctorAuthenticationActivity.this, hintBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DoctorAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }


    /*
    文件上传
     */
    public void setUploadPhoto(int type, String path) {
        // Sends the file at path as a multipart "file" field, turns the server's data value into a
        // string and stores it according to type. A failed result stores nothing, and a result of
        // 1 with null data is ignored.
        HttpParams params = new HttpParams();
        params.put("file", new File(path));
        OkGo.<String>post(UrlUtil.getUploadPhotoUrl())
                .params(params)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            // This unbraced if governs the whole switch below.
                            if (baseResultBean.getData() != null)
                                switch (type) {
                                    case 1:
                                        // ID uploads only record the value; FaceUtil.dealPic
                                        // already set the preview in onActivityResult.
                                        id1 = baseResultBean.getData() + "";
                                        break;
                                    case 2:
                                        id2 = baseResultBean.getData() + "";
                                        break;
                                    case 3:
                                        // The tile is hidden only after the append, once the size
                                        // exceeds 3. Example: three photos plus this upload make
                                        // four, and the tile disappears.
                                        physician.add(baseResultBean.getData() + "");
                                        physicianAdapter.notifyDataSetChanged();
                                        if (physician.size() > 3) {
                                            rlPhysician.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 4:
                                        titleCertificate.add(baseResultBean.getData() + "");
                                        titleCertificateAdapter.notifyDataSetChanged();
                                        if (titleCertificate.size() > 3) {
                                            rlTitleCertificate.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 6:
                                        employeeCard.add(baseResultBean.getData() + "");
                                        employeeCardAdapter.notifyDataSetChanged();
                                        if (employeeCard.size() > 3) {
                                            rlEmployeeCard.setVisibility(View.GONE);
                                        }
                                        break;
                                    case 7:
                                        // The signature upload is the first half of submission, so
                                        // its success goes straight into saveAuditInformation with
                                        // the new value.
                                        signature = baseResultBean.getData() + "";
                                        saveAuditInformation();
                                        break;
                                }

                        } else {
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DoctorAuthenticationActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DoctorAuthenticationActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DoctorAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Each call builds a new dialog and overwrites headDialog, so later dismiss calls reach only
     * the latest one.
     */
    private void showHead() {
        // Choosing the gallery closes the dialog at once. Choosing the camera closes it once the
        // permission is granted, so the dialog stays open during a permission prompt.
        headDialog = new ImageDialog(this, R.style.MyDialog, v -> {
            switch (v.getId()) {
                case R.id.rl_picture:
                    FaceUtil.choosePhoto(DoctorAuthenticationActivity.this);
                    headDialog.dismiss();
                    break;
                case R.id.rl_camera:
                    requestPermission();
                    break;
            }
        });
        headDialog.show();
    }


    /**
     * Opens the camera at once when the permission is already held. Otherwise it requests the
     * permission with request code 1, either directly or, when the system says a rationale should
     * be shown, after a dialog whose only button makes the request. The camera then opens from
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setMessage("申请相机权限").setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1)).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            FaceUtil.openCamera(this, this);
            headDialog.dismiss();
        }
    }

    /**
     * Acts only on request code 1 with a granted first result, matching the single permission
     * asked for. On denial nothing happens and the picker stays open. headDialog is null-checked
     * before it is dismissed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(this, this);
            if (headDialog != null) {
                headDialog.dismiss();
            }
        }
    }


    /*
    获取个人的认证信息
     */
    public void getMine() {
        // Posts {"id": Constant.id} as JSON. On success the stored record fills the preview images
        // and the three lists and decides which controls are editable. The lists are appended to,
        // never cleared, so this relies on them starting empty.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", Constant.id);

        JSONObject jsonObject = new JSONObject(paramsMap);
        OkGo.<String>post(UrlUtil.getQueryByIdUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ByIdBean mineBean = new Gson().fromJson(s, ByIdBean.class);
                        if (mineBean.getResult() == 1) {
                            if (mineBean.getData() != null && mineBean.getData().getInfo() != null) {
                                // A stored front ID image is shown through Util.obsAddMac and
                                // Glide and kept in id1. Without one, the screen switches to
                                // submission mode whatever queryDoctorState is: every editing
                                // listener is set, the drawing pad is shown and is becomes true.
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getCardFacade())) {
                                    Glide.with(DoctorAuthenticationActivity.this).load(Util.obsAddMac(mineBean.getData().getInfo().getCardFacade())).apply(GlideUtil.getRequestOptions()).into(ivId);
                                    ivId.setVisibility(View.VISIBLE);
                                    rlId.setVisibility(View.GONE);
                                    id1 = mineBean.getData().getInfo().getCardFacade();
                                } else {
                                    rlId.setOnClickListener(DoctorAuthenticationActivity.this);
                                    rlId2.setOnClickListener(DoctorAuthenticationActivity.this);
                                    checkbox.setVisibility(View.VISIBLE);
                                    checkbox.setChecked(true);
                                    rlState.setOnClickListener(DoctorAuthenticationActivity.this);
                                    ivName.setOnClickListener(DoctorAuthenticationActivity.this);
                                    pvName.setOnClickListener(DoctorAuthenticationActivity.this);
                                    ivName.setVisibility(View.GONE);
                                    pvName.setVisibility(View.VISIBLE);
                                    tvClear.setVisibility(View.VISIBLE);
                                    tvClear.setOnClickListener(DoctorAuthenticationActivity.this);
                                    rlPhysician.setOnClickListener(DoctorAuthenticationActivity.this);
                                    rlTitleCertificate.setOnClickListener(DoctorAuthenticationActivity.this);
                                    rlEmployeeCard.setOnClickListener(DoctorAuthenticationActivity.this);
                                    rlText.setVisibility(View.VISIBLE);
                                    tvText.setText("您还未提交过信息可填写提交");
                                    tvState.setText("提交信息");
                                    is = true;
                                }

                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getCardLdentity())) {
                                    id2 = mineBean.getData().getInfo().getCardLdentity();
                                    Glide.with(DoctorAuthenticationActivity.this).load(Util.obsAddMac(mineBean.getData().getInfo().getCardLdentity())).apply(GlideUtil.getRequestOptions()).into(ivId2);
                                    ivId2.setVisibility(View.VISIBLE);
                                    rlId2.setVisibility(View.GONE);
                                }
                                // Each section has up to four stored fields; empty ones are
                                // skipped and the rest are appended in field order. Example: a
                                // record with fields 1 and 3 set gives a two-item list, which
                                // saveAuditInformation later sends as fields 1 and 2.
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getPhysicianQualificationCertificate())) {
                                    physician.add(mineBean.getData().getInfo().getPhysicianQualificationCertificate());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getPhysicianQualificationCertificate2())) {
                                    physician.add(mineBean.getData().getInfo().getPhysicianQualificationCertificate2());

                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getPhysicianQualificationCertificate3())) {
                                    physician.add(mineBean.getData().getInfo().getPhysicianQualificationCertificate3());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getPhysicianQualificationCertificate4())) {
                                    physician.add(mineBean.getData().getInfo().getPhysicianQualificationCertificate4());
                                }
                                if (physician.size() > 0) {
                                    physicianAdapter.notifyDataSetChanged();
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getTitleCertificate())) {
                                    titleCertificate.add(mineBean.getData().getInfo().getTitleCertificate());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getTitleCertificate2())) {
                                    titleCertificate.add(mineBean.getData().getInfo().getTitleCertificate2());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getTitleCertificate3())) {
                                    titleCertificate.add(mineBean.getData().getInfo().getTitleCertificate3());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getTitleCertificate4())) {
                                    titleCertificate.add(mineBean.getData().getInfo().getTitleCertificate4());
                                }
                                if (titleCertificate.size() > 0) {
                                    titleCertificateAdapter.notifyDataSetChanged();
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getDoctorLicense())) {
                                    employeeCard.add(mineBean.getData().getInfo().getDoctorLicense());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getDoctorLicense2())) {
                                    employeeCard.add(mineBean.getData().getInfo().getDoctorLicense2());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getDoctorLicense3())) {
                                    employeeCard.add(mineBean.getData().getInfo().getDoctorLicense3());
                                }
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getDoctorLicense4())) {
                                    employeeCard.add(mineBean.getData().getInfo().getDoctorLicense4());
                                }
                                if (employeeCard.size() > 0) {
                                    employeeCardAdapter.notifyDataSetChanged();
                                }
                                // The record counts as editable when state is "1" or no front ID
                                // image is stored; then each section with fewer than four photos
                                // gets its add tile. Otherwise empty sections lose their heading
                                // and list. If the state is empty, neither happens.
                                if (!TextUtils.isEmpty(Constant.queryDoctorState)) {
                                    if (Constant.queryDoctorState.equals("1") || TextUtils.isEmpty(id1)) {
                                        if (employeeCard.size() < 4) {
                                            rlEmployeeCard.setVisibility(View.VISIBLE);
                                        }
                                        if (titleCertificate.size() < 4) {
                                            rlTitleCertificate.setVisibility(View.VISIBLE);
                                        }
                                        if (physician.size() < 4) {
                                            rlPhysician.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (employeeCard.size() == 0) {
                                            tvEmployeeCard.setVisibility(View.GONE);
                                            rvEmployeeCard.setVisibility(View.GONE);
                                        }
                                        if (physician.size() == 0) {
                                            tvPhysician.setVisibility(View.GONE);
                                            rvPhysician.setVisibility(View.GONE);
                                        }
                                        if (titleCertificate.size() == 0) {
                                            tvTitleCertificate.setVisibility(View.GONE);
                                            rvTitleCertificate.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // The stored signature is shown in ivName and kept in signature,
                                // so a submit without redrawing reuses it.
                                if (!TextUtils.isEmpty(mineBean.getData().getInfo().getSignature())) {
                                    signature = mineBean.getData().getInfo().getSignature();
                                    Glide.with(DoctorAuthenticationActivity.this).load(Util.obsAddMac(signature)).apply(GlideUtil.getRequestOptions()).into(ivName);
                                }
                            }
                        } else {
                            if (mineBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DoctorAuthenticationActivity.this, mineBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DoctorAuthenticationActivity.this, mineBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DoctorAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }

    /*
    新增个人的认证信息
     */
    public void saveAuditInformation() {
        // Builds the JSON body from the current fields and posts it. On result 1 it sets result
        // code 1001 and finishes, so the calling screen can recognise a completed submission.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", Constant.id);
        // An empty ID value leaves its key out of the body entirely. An empty section is handled
        // differently: its first key is sent as "".
        if (!TextUtils.isEmpty(id1)) {
            paramsMap.put("cardFacade", id1);
        }
        if (!TextUtils.isEmpty(id2)) {
            paramsMap.put("cardLdentity", id2);
        }

        // The list index picks the key: index 0 uses the base name, and indexes 1 to 3 append 2 to
        // 4. Entries past index 3 match no case and are not sent. Example: three physician photos
        // fill physicianQualificationCertificate, ...2 and ...3, and ...4 is omitted.
        if (physician.size() == 0) {
            paramsMap.put("physicianQualificationCertificate", "");
        } else {
            for (int i = 0; i < physician.size(); i++) {
                switch (i) {
                    case 0:
                        paramsMap.put("physicianQualificationCertificate", physician.get(i));
                        break;
                    case 1:
                        paramsMap.put("physicianQualificationCertificate2", physician.get(i));
                        break;
                    case 2:
                        paramsMap.put("physicianQualificationCertificate3", physician.get(i));
                        break;
                    case 3:
                        paramsMap.put("physicianQualificationCertificate4", physician.get(i));
                        break;
                }
            }
        }

        if (titleCertificate.size() == 0) {
            paramsMap.put("titleCertificate", "");
        } else {
            for (int i = 0; i < titleCertificate.size(); i++) {
                switch (i) {
                    case 0:
                        paramsMap.put("titleCertificate", titleCertificate.get(i));
                        break;
                    case 1:
                        paramsMap.put("titleCertificate2", titleCertificate.get(i));
                        break;
                    case 2:
                        paramsMap.put("titleCertificate3", titleCertificate.get(i));
                        break;
                    case 3:
                        paramsMap.put("titleCertificate4", titleCertificate.get(i));
                        break;
                }
            }
        }
        if (employeeCard.size() == 0) {
            paramsMap.put("doctorLicense", "");
        } else {
            for (int i = 0; i < employeeCard.size(); i++) {
                switch (i) {
                    case 0:
                        paramsMap.put("doctorLicense", employeeCard.get(i));
                        break;
                    case 1:
                        paramsMap.put("doctorLicense2", employeeCard.get(i));
                        break;
                    case 2:
                        paramsMap.put("doctorLicense3", employeeCard.get(i));
                        break;
                    case 3:
                        paramsMap.put("doctorLicense4", employeeCard.get(i));
                        break;
                }
            }
        }
        // Always included; it holds either the stored value or the one just uploaded as type 7.
        paramsMap.put("signature", signature);
        JSONObject jsonObject = new JSONObject(paramsMap);
        OkGo.<String>post(UrlUtil.getSaveAuditInformationUrl())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            Intent intent = new Intent();
                            // The caller receives result code 1001 with an empty intent. A result
                            // other than 1 leaves this screen open for another attempt.
                            setResult(1001, intent);
                            ToastUtils.showShort(DoctorAuthenticationActivity.this, "重新提交成功");
                            finish();
                        } else {
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DoctorAuthenticationActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DoctorAuthenticationActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DoctorAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Returns the layout containing every id that the view binder looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_authentication;
    }
}
