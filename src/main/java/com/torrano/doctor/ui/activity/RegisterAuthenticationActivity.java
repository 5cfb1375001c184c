/*
 * Runs a three-page doctor registration flow inside the ViewPager vpAuthentication. Page 0 takes
 * hospital, department, title and name; page 1 takes ID photos, up to four photos in each of three
 * certificate lists and a drawn signature; page 2 takes profile text, chosen diseases and a head
 * image. The field num tracks the visible page, and both the toolbar's left button and the back
 * key use it to step back one page. Each picked image is uploaded at once by setUploadPhoto, and
 * the value the server returns is stored in the field or list chosen by a type code.
 * saveAuditInformation posts one JSON body whose optional parts depend on the flags
 * isAuthentication and isExplain.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.DiseaseNameBean;
import com.torrano.doctor.bean.HintBean;
import com.torrano.doctor.ui.adapter.PhotoAdapter;
import com.torrano.doctor.ui.adapter.ViewPagerAdatper;
import com.torrano.doctor.ui.dialog.AddStringDialog;
import com.torrano.doctor.ui.dialog.ImageDialog;
import com.torrano.doctor.ui.dialog.TitleDialog;
import com.torrano.doctor.ui.dialog.UpSuccessDialog;
import com.torrano.doctor.ui.dialog.UpTimeDialog;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.ui.view.FlowLayout;
import com.torrano.doctor.ui.view.LinePathView;
import com.torrano.doctor.ui.view.NoScrollViewPager;
import com.torrano.doctor.ui.view.RoundImageView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.ImgUtils;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for both dialogs: AddStringDialog reports the typed name through
 * onYesClick, and TitleDialog reports the chosen title through onTitleClick.
 */
public class RegisterAuthenticationActivity extends BaseActivity implements
        AddStringDialog.onYesOnclickListener, TitleDialog.onYesOnclickListener {

    /**
     * Used only by flowLabel to inflate one label view per selected disease into idDiseaseFlow.
     */
    private LayoutInflater mInflater;

    @Bind(R.id.vp_authentication)
    NoScrollViewPager vpAuthentication;
    /**
     * The page-0 text views show placeholder text until a value is chosen, and the rl_next check
     * compares against that text rather than against a separate flag.
     */
    TextView tvClear, tvHospita, tvDepart, tvTitle1, tvName;
    RecyclerView rvPhysician, rvEmployeeCard, rvTitleCertificate;
    RoundImageView ivId, ivId2, ivHead;
    private ImageDialog headDialog;
    PhotoAdapter physicianAdapter, employeeCardAdapter, titleCertificateAdapter;


    ViewPagerAdatper adatper;
    CheckBox checkbox;
    RelativeLayout rlEmployeeCard, rlTitleCertificate, rlSkip, rlSkip1, rlNext, rlNext1, rlHospita,
            rlDepart, rlTitle, rlName, rlPhysician, rlId, rlId2, rlHead, rlDiseases, rlUpDate;
    LinePathView pvName;
    FlowLayout idDiseaseFlow;

    /**
     * These hold the strings returned by the upload endpoint, not local file paths: head from type
     * 5, id1 and id2 from types 1 and 2, signature from type 7. id1 and id2 are reset to "" when
     * the image viewer returns an empty list.
     */
    private String head;
    private String id1, id2;
    private String signature;
    /**
     * Each list is the same instance its PhotoAdapter was built with, so changing the list and
     * then calling notifyDataSetChanged refreshes the strip. The add button hides once a list
     * holds more than three entries, and only the first four entries are sent.
     */
    private ArrayList<String> physician = new ArrayList<>();
    private ArrayList<String> employeeCard = new ArrayList<>();
    private ArrayList<String> titleCertificate = new ArrayList<>();
    /**
     * The hospital and department ids start as "" and are filled only from the picker results with
     * request codes 1001 and 1002.
     */
    String hosppitalId = "", departId = "", departNm, secondDepartId;
    ContainsEmojiEditText edtPersonalProfile, edtGoodAt, edtWelcome;
    private List<View> mViewList = new ArrayList<>();
    /**
     * Diseases chosen in DepartSearchActivity. flowLabel draws them as removable labels, and
     * saveAuditInformation sends them as goodDiseases.
     */
    List<DiseaseNameBean> list = new ArrayList<>();
    /**
     * num is the current page index, 0 to 2. img is the upload type chosen just before showHead
     * opens: 1 ID front, 2 ID back, 3 physician certificate, 4 title certificate, 5 head, 6
     * employee card. The signature uses type 7, passed directly.
     */
    int num, img;
    TitleDialog titleDialog;

    UpTimeDialog dialog;
    /**
     * isAuthentication becomes true only after page 1 passes its checks through rl_next1, and
     * false when that page is skipped. isExplain becomes true only through rl_up_date. Both decide
     * which optional groups saveAuditInformation adds.
     */
    boolean isAuthentication, isExplain;
    boolean isClick = true;
    UpSuccessDialog upSuccessDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("执业信息");
        // The toolbar's left button behaves like onKeyDown's back handling: it finishes on page 0
        // and otherwise moves back one page and restores that page's title.
        setLeftClickListener(v -> {
            if (num == 0) {
                finish();
            } else if (num == 1) {
                num = 0;
                setTitle("执业信息");
                vpAuthentication.setCurrentItem(0);
            } else if (num == 2) {
                setTitle("认证资料");
                num = 1;
                vpAuthentication.setCurrentItem(1);
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        // The pages are inflated without a parent so the adapter can attach them. Their order in
        // mViewList (setting, authentication, explain) fixes the page indices 0, 1 and 2 that num
        // and setCurrentItem rely on.
        View view1 = inflater.inflate(R.layout.layout_setting, null);
        View view2 = inflater.inflate(R.layout.layout_authentication, null);
        View view3 = inflater.inflate(R.layout.layout_explain, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        adatper = new ViewPagerAdatper(mViewList);
        vpAuthentication.setAdapter(adatper);

        tvHospita = (TextView) view1.findViewById(R.id.tv_hospita);
        tvDepart = (TextView) view1.findViewById(R.id.tv_depart);
        rlHospita = (RelativeLayout) view1.findViewById(R.id.rl_hospita);
        // Clicks registered with this are dispatched by id, and noFastClick switches on these same
        // ids.
        rlHospita.setOnClickListener(this);
        rlDepart = (RelativeLayout) view1.findViewById(R.id.rl_depart);
        rlDepart.setOnClickListener(this);

        rlTitle = (RelativeLayout) view1.findViewById(R.id.rl_title);
        rlTitle.setOnClickListener(this);
        tvTitle1 = (TextView) view1.findViewById(R.id.tv_title1);

        rlName = (RelativeLayout) view1.findViewById(R.id.rl_name);
        rlName.setOnClickListener(this);
        tvName = (TextView) view1.findViewById(R.id.tv_name);

        rlNext = (RelativeLayout) view1.findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);

        edtPersonalProfile = (ContainsEmojiEditText) view3.findViewById(R.id.edt_personal_profile);
        edtGoodAt = (ContainsEmojiEditText) view3.findViewById(R.id.edt_good_at);
        edtWelcome = (ContainsEmojiEditText) view3.findViewById(R.id.edt_welcome);

        mInflater = LayoutInflater.from(this);
        idDiseaseFlow = (FlowLayout) view3.findViewById(R.id.id_disease_flow);

        rlHead = (RelativeLayout) view3.findViewById(R.id.rl_head);
        rlHead.setOnClickListener(this);

        ivHead = (RoundImageView) view3.findViewById(R.id.iv_head);
        ivHead.setOnClickListener(this);
        rlDiseases = (RelativeLayout) view3.findViewById(R.id.rl_diseases);
        rlDiseases.setOnClickListener(this);
        rlUpDate = (RelativeLayout) view3.findViewById(R.id.rl_up_date);
        rlUpDate.setOnClickListener(this);
        rlSkip1 = (RelativeLayout) view3.findViewById(R.id.rl_skip1);
        rlSkip1.setOnClickListener(this);

        rlSkip = (RelativeLayout) view2.findViewById(R.id.rl_skip);
        rlSkip.setOnClickListener(this);

        pvName = (LinePathView) view2.findViewById(R.id.pv_name);
        checkbox = (CheckBox) view2.findViewById(R.id.checkbox);
        // The signature pad gets a stroke width of 12 and is cleared at start. rl_next1 refuses to
        // continue until pvName.getTouched() is true.
        pvName.setPaintWidth(12);
        TextView tvHint = (TextView) view2.findViewById(R.id.tv_hint);
        tvHint.setOnClickListener(this);
        // The hint is rendered as HTML so the notice and the trailing link text can have different
        // colours. Tapping it runs setHint, which loads the template images.
        tvHint.setText(Html.fromHtml("<font color='#999999'>签名就表示以上信息真实有效并同意将证件信息和" +
                "签名用于示例公司的合同中 </font>" + "<font color='#19a0f4'>合同模板>></font>"));
        pvName.clear();
        rlNext1 = (RelativeLayout) view2.findViewById(R.id.rl_next1);
        rlNext1.setOnClickListener(this);
        tvClear = (TextView) view2.findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        // Both the preview image and its add row listen for clicks. The row opens the picker (img
        // 1 or 2), and the image opens the viewer with request code 1007 or 1008.
        ivId = (RoundImageView) view2.findViewById(R.id.iv_id);
        rlId = (RelativeLayout) view2.findViewById(R.id.rl_id);
        ivId.setOnClickListener(this);
        rlId.setOnClickListener(this);
        ivId2 = (RoundImageView) view2.findViewById(R.id.iv_id2);
        rlId2 = (RelativeLayout) view2.findViewById(R.id.rl_id2);
        ivId2.setOnClickListener(this);
        rlId2.setOnClickListener(this);

        rlPhysician = (RelativeLayout) view2.findViewById(R.id.rl_physician);
        rlPhysician.setOnClickListener(this);
        rvPhysician = (RecyclerView) view2.findViewById(R.id.rv_physician);
        // The adapter is given the physician list itself, so onActivityResult and the upload
        // callback can change that list in place.
        physicianAdapter = new PhotoAdapter(this, R.layout.item_photo, physician);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhysician.setLayoutManager(linearLayoutManager);
        rvPhysician.setAdapter(physicianAdapter);
        physicianAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Opens the viewer with the whole list and the tapped position. Result 1004
                // replaces the list with the paths the viewer returns, so deletions made there
                // carry back.
                startActivityForResult(new Intent(RegisterAuthenticationActivity.this, DoctorAuthenticationImgActivity.class)
                        .putExtra("position", position).putExtra("is", true)
                        .putStringArrayListExtra("paths", physician), 1004);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        rlEmployeeCard = (RelativeLayout) view2.findViewById(R.id.rl_employee_card);
        rlEmployeeCard.setOnClickListener(this);
        rvEmployeeCard = (RecyclerView) view2.findViewById(R.id.rv_employee_card);
        employeeCardAdapter = new PhotoAdapter(this, R.layout.item_photo, employeeCard);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvEmployeeCard.setLayoutManager(linearLayoutManager2);
        rvEmployeeCard.setAdapter(employeeCardAdapter);
        employeeCardAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Same viewer flow for the employee-card list, with its result under request code
                // 1005.
                startActivityForResult(new Intent(RegisterAuthenticationActivity.this, DoctorAuthenticationImgActivity.class)
                        .putExtra("position", position).putExtra("is", true)
                        .putStringArrayListExtra("paths", employeeCard), 1005);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        rlTitleCertificate = (RelativeLayout) view2.findViewById(R.id.rl_title_certificate);
        rlTitleCertificate.setOnClickListener(this);
        rvTitleCertificate = (RecyclerView) view2.findViewById(R.id.rv_title_certificate);
        titleCertificateAdapter = new PhotoAdapter(this, R.layout.item_photo, titleCertificate);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTitleCertificate.setLayoutManager(linearLayoutManager3);
        rvTitleCertificate.setAdapter(titleCertificateAdapter);
        titleCertificateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Same viewer flow for the title-certificate list, with its result under request
                // code 1006.
                startActivityForResult(new Intent(RegisterAuthenticationActivity.this, DoctorAuthenticationImgActivity.class)
                        .putExtra("position", position).putExtra("is", true)
                        .putStringArrayListExtra("paths", titleCertificate), 1006);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Central click handler for every view registered with this. The validation branches return
     * early with a toast and leave the page unchanged.
     */
    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {

            case R.id.rl_hospita:
                // The hospital picker's result is read in onActivityResult, where it must come
                // back with resultCode 1001 rather than RESULT_OK.
                startActivityForResult(new Intent(this, HospitalByNameActivity.class)
                        .putExtra("type", "1"), 1001);
                break;
            case R.id.rl_depart:
                startActivityForResult(new Intent(this, DepartmentChoiceActivity.class)
                        .putExtra("type", "2"), 1002);
                break;
            case R.id.rl_title:
                // A new dialog is built on each tap, and the chosen title arrives through
                // onTitleClick.
                titleDialog = new TitleDialog(this);
                titleDialog.setYesOnclickListener(this);
                titleDialog.show();
                break;
            case R.id.rl_name:
                setDialog();
                break;
            case R.id.rl_next:
                // The page-0 fields are checked in order (hospital, department, title, name), and
                // only the first missing one is reported.
                if (tvHospita.getText().toString().equals("点击选择")) {
                    ToastUtils.showShort(this, "请选择您所在的医院");
                    return;
                }
                if (tvDepart.getText().toString().equals("点击选择")) {
                    ToastUtils.showShort(this, "请选择您所在的科室");
                    return;
                }
                if (tvTitle1.getText().toString().equals("点击选择")) {
                    ToastUtils.showShort(this, "请选择您的职称");
                    return;
                }
                if (tvName.getText().toString().equals("点击填写")) {
                    ToastUtils.showShort(this, "请填写姓名");
                    return;
                }
                num = 1;
                vpAuthentication.setCurrentItem(1);
                setTitle("认证资料");
                break;
            // Skipping page 1 clears isAuthentication, so the ID, certificate and signature fields
            // are left out of the final submission.
            case R.id.rl_skip:
                setTitle("个人介绍");
                num = 2;
                vpAuthentication.setCurrentItem(2);
                isAuthentication = false;
                break;
            case R.id.rl_next1:
                // id1 and id2 are set only by a successful upload callback, so a preview that
                // shows while its upload is unfinished or has failed still fails this check.
                if (TextUtils.isEmpty(id1)) {
                    ToastUtils.showShort(this, "请添加身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(id2)) {
                    ToastUtils.showShort(this, "请添加身份证反面照");
                    return;
                }
                // At least one image in any of the three certificate lists is enough. For example,
                // one employee-card photo and two empty lists passes.
                if (physician.size() == 0 && employeeCard.size() == 0 && titleCertificate.size() == 0) {
                    ToastUtils.showShort(this, "证件资料至少上传一张");
                    return;
                }
                if (!pvName.getTouched()) {
                    ToastUtils.showShort(this, "请添加签名");
                    return;
                }
                if (!checkbox.isChecked()) {
                    ToastUtils.showShort(this, "请勾选合同协议");
                    return;
                }
                // The page changes before the signature upload starts. signature stays unset until
                // the type 7 upload callback succeeds.
                setTitle("个人介绍");
                num = 2;
                isAuthentication = true;
                vpAuthentication.setCurrentItem(2);
                try {
                    // The drawn signature is saved, compressed, and uploaded as type 7. An
                    // IOException is only printed; the page has already moved on.
                    setUploadPhoto(7, ImgUtils.compressImage(pvName.save()).toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_skip1:
                // Submits without the profile group, because isExplain is false. The
                // authentication group still depends on how page 1 was left.
                isExplain = false;
                saveAuditInformation();
                break;
            case R.id.tv_hint:
                setHint();
                break;
            case R.id.rl_id:
                // img must be set before showHead, because onActivityResult reads it for request
                // code 3 to pick the preview and the upload type.
                img = 1;
                showHead();
                break;
            case R.id.rl_id2:
                img = 2;
                showHead();
                break;
            case R.id.iv_id:
                // A one-item list lets the viewer show only the ID front image. Result 1007 clears
                // id1 only if the viewer returns an empty list.
                ArrayList<String> paht = new ArrayList<>();
                paht.add(id1);
                startActivityForResult(new Intent(this, DoctorAuthenticationImgActivity.class)
                        .putExtra("position", 0).putExtra("is", true)
                        .putStringArrayListExtra("paths", paht), 1007);
                break;
            case R.id.iv_id2:
                ArrayList<String> path = new ArrayList<>();
                path.add(id2);
                startActivityForResult(new Intent(this, DoctorAuthenticationImgActivity.class)
                        .putExtra("position", 0).putExtra("is", true)
                        .putStringArrayListExtra("paths", path), 1008);
                break;
            case R.id.tv_clear:
                pvName.clear();
                break;
            case R.id.rl_physician:
                img = 3;
                showHead();
                break;
            case R.id.rl_employee_card:
                // Type codes do not follow screen order: the employee card uses 6 and the title
                // certificate uses 4, matching the branches in setUploadPhoto.
                img = 6;
                showHead();
                break;
            case R.id.rl_title_certificate:
                img = 4;
                showHead();
                break;
            case R.id.iv_head:
            case R.id.rl_head:
                // Tapping the head image or its row both start a head upload with type 5.
                img = 5;
                showHead();
                break;
            case R.id.rl_diseases:
                // Opens the disease search with the extra diseasesNum 10. Its result comes back
                // under request code 1003 with resultCode 1001.
                startActivityForResult(new Intent(this, DepartSearchActivity.class)
                        .putExtra("diseasesNum", 10), 1003);
                break;
            case R.id.rl_up_date:
                // Only exact empty strings are rejected, so text made only of spaces counts as
                // filled. The checks run in order: profile, good-at text, at least one disease,
                // welcome text.
                if (edtPersonalProfile.getText().toString().equals("")) {
                    ToastUtils.showShort(this, "请填写个人简介");
                    return;
                }
                if (edtGoodAt.getText().toString().equals("")) {
                    ToastUtils.showShort(this, "请填写擅长说明");
                    return;
                }
                if (list.size() == 0) {
                    ToastUtils.showShort(this, "添加擅长疾病");
                    return;
                }
                if (edtWelcome.getText().toString().equals("")) {
                    ToastUtils.showShort(this, "请填写欢迎语");
                    return;
                }
                isExplain = true;
                saveAuditInformation();
                break;
        }
    }

    public void setDialog() {
        // The dialog opens with empty starting text, and its confirm button reports through
        // onYesClick.
        AddStringDialog dialog = new AddStringDialog(this, "");
        dialog.setYesOnclickListener(this);
        dialog.show();
    }


    /**
     * headDialog is kept in a field because the camera branch can finish later, in
     * onRequestPermissionsResult, which must still dismiss it. The gallery branch dismisses it at
     * once.
     */
    private void showHead() {
        headDialog = new ImageDialog(this, R.style.MyDialog, v -> {
            switch (v.getId()) {
                case R.id.rl_picture:
                    FaceUtil.choosePhoto(this);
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
     * Without the permission this only requests it with request code 1; the camera opens once it
     * is granted.
     */
    @TargetApi(23)
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, a dialog is shown first, and its confirm
            // button sends the same request with code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(RegisterAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA}, 1))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            // The permission is already held, so the camera opens and the chooser closes straight
            // away.
            FaceUtil.openCamera(this, this);
            headDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant under request code 1 opens the camera. A denial does nothing and leaves the
        // chooser open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(this, this);
            if (headDialog != null) {
                headDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 are passed on to FaceUtil. Code 3 is the
        // processed image: it is previewed in the matching view and then uploaded with the current
        // img value.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 2, RESULT_OK, data, null);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 1, RESULT_OK, data, null);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (img == 1) {
                FaceUtil.dealPic(this, this, ivId, 3, RESULT_OK, data, rlId);
            } else if (img == 2) {
                FaceUtil.dealPic(this, this, ivId2, 3, RESULT_OK, data, rlId2);
            } else if (img == 5) {
                FaceUtil.dealPic(this, this, ivHead, 3, RESULT_OK, data, null);
            }
            // For img values 3, 4 and 6 no preview call is made; the upload callback adds the
            // returned value to the matching list instead. img is passed by value, so a later
            // change to it does not retarget this upload.
            setUploadPhoto(img, FaceUtil.getImagePath(this, FaceUtil.imgPath));
        }
        // The picker screens signal success with resultCode 1001, not RESULT_OK, so any other
        // result is ignored.
        if (requestCode == 1001 && resultCode == 1001) {
            hosppitalId = data.getStringExtra("id");
            tvHospita.setText(data.getStringExtra("name"));
        }
        if (requestCode == 1002 && resultCode == 1001) {
            departId = data.getStringExtra("departId");
            departNm = data.getStringExtra("departNm");
            secondDepartId = data.getStringExtra("secondDepartId");
            tvDepart.setText(data.getStringExtra("secondDepartNm"));
        }
        if (requestCode == 1003 && resultCode == 1001) {
            // A non-null list replaces the whole selection, and then the labels are redrawn from
            // scratch.
            if (data.getSerializableExtra("diseaseList") != null) {
                list.clear();
                list.addAll((Collection<? extends DiseaseNameBean>) data.getSerializableExtra("diseaseList"));
                flowLabel();
            }
        }
        // The list the viewer returns replaces the local list. The add button comes back once
        // fewer than four remain; for example, deleting one of four leaves three and shows it
        // again.
        if (requestCode == 1004) {
            physician.clear();
            physician.addAll(data.getStringArrayListExtra("paths"));
            physicianAdapter.notifyDataSetChanged();
            if (physician.size() < 4)
                rlPhysician.setVisibility(View.VISIBLE);
        }
        if (requestCode == 1005) {
            employeeCard.clear();
            employeeCard.addAll(data.getStringArrayListExtra("paths"));
            employeeCardAdapter.notifyDataSetChanged();
            if (employeeCard.size() < 4)
                rlEmployeeCard.setVisibility(View.VISIBLE);
        }
        if (requestCode == 1006) {
            titleCertificate.clear();
            titleCertificate.addAll(data.getStringArrayListExtra("paths"));
            titleCertificateAdapter.notifyDataSetChanged();
            if (titleCertificate.size() < 4)
                rlTitleCertificate.setVisibility(View.VISIBLE);
        }
        // Only an empty returned list counts as deleting the ID front: id1 is cleared and the add
        // row shown again. Any other result leaves id1 as it was.
        if (requestCode == 1007) {
            if (data.getStringArrayListExtra("paths").size() == 0) {
                id1 = "";
                ivId.setVisibility(View.GONE);
                rlId.setVisibility(View.VISIBLE);
            }
        }
        // Same handling for the ID back: an empty returned list clears id2 and shows rlId2 again.
        if (requestCode == 1008) {
            if (data.getStringArrayListExtra("paths").size() == 0) {
                id2 = "";
                ivId2.setVisibility(View.GONE);
                rlId2.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onYesClick(String name) {
        // Null or empty input keeps the previous name and shows a toast instead.
        if (name == null || name.equals("")) {
            ToastUtils.showShort(this, "内容为空，修改失败");
        } else {
            tvName.setText(name);
        }
    }

    /**
     * Clears and rebuilds every label from list on each call, so the views always match the list
     * order.
     */
    public void flowLabel() {
        idDiseaseFlow.removeAllViews();
        for (int i = 0; i < list.size(); i++) {

            LinearLayout inflate = (LinearLayout) mInflater.inflate(R.layout.item_flow_label, idDiseaseFlow, false);

            TextView tv = (TextView) inflate.findViewById(R.id.tv_label);

            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_del);
            iv.setVisibility(View.VISIBLE);
            // Each delete button captures the index its label had when the labels were built.
            // After a removal the labels are rebuilt, so the indices stay aligned. For example,
            // deleting B from [A, B, C] at index 1 leaves [A, C], which is redrawn with indices 0
            // and 1.
            int position = i;
            iv.setOnClickListener(v -> {
                idDiseaseFlow.removeViewAt(position);
                list.remove(position);
                flowLabel();
            });
            tv.setText(list.get(i).getDiseaseName());
            idDiseaseFlow.addView(inflate);
        }

    }

    /**
     * Builds one request body. The page-0 fields are sent on every call; the profile group and the
     * authentication group are added only when their flags are set.
     */
    public void saveAuditInformation() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("name", tvName.getText().toString());
        map.put("hospitalId", hosppitalId);
        map.put("departId", departId);
        map.put("position", tvTitle1.getText().toString());
        map.put("departNm", departNm);
        map.put("secondDepartNm", tvDepart.getText().toString());
        map.put("secondDepartId", secondDepartId);
        map.put("hosptialNm", tvHospita.getText().toString());
        if (isExplain) {
            map.put("individual", edtPersonalProfile.getText().toString());
            map.put("remark", edtGoodAt.getText().toString());
            map.put("welcome", edtWelcome.getText().toString());
            // Each disease becomes an object with diseaseName and diseaseId. A JSONException there
            // is printed, and the partly filled object is still added.
            JSONArray listInfo = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                //创建单条数据对象
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("diseaseName", list.get(i).getDiseaseName());
                    jsonObj.put("diseaseId", list.get(i).getDiseaseId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //添加到listInfo里
                listInfo.put(jsonObj);
            }
            // goodDiseases is sent only when at least one disease is selected; otherwise the built
            // array is dropped.
            if (list.size() > 0) {
                map.put("goodDiseases", listInfo);
            }
            // icon is included only after a head upload has succeeded.
            if (!TextUtils.isEmpty(head)) {
                map.put("icon", head);
            }
        }
        if (isAuthentication) {
            if (!TextUtils.isEmpty(id1)) {
                map.put("cardFacade", id1);
            }
            if (!TextUtils.isEmpty(id2)) {
                map.put("cardLdentity", id2);
            }
            // Maps each list position to its own key: index 0 has no suffix, and indices 1 to 3
            // get 2, 3 and 4. For example, two physician entries produce
            // physicianQualificationCertificate and physicianQualificationCertificate2. Entries
            // past index 3 have no case and are not sent.
            for (int i = 0; i < physician.size(); i++) {
                switch (i) {
                    case 0:
                        map.put("physicianQualificationCertificate", physician.get(i));
                        break;
                    case 1:
                        map.put("physicianQualificationCertificate2", physician.get(i));
                        break;
                    case 2:
                        map.put("physicianQualificationCertificate3", physician.get(i));
                        break;
                    case 3:
                        map.put("physicianQualificationCertificate4", physician.get(i));
                        break;
                }
            }

            for (int i = 0; i < titleCertificate.size(); i++) {
                switch (i) {
                    case 0:
                        map.put("titleCertificate", titleCertificate.get(i));
                        break;
                    case 1:
                        map.put("titleCertificate2", titleCertificate.get(i));
                        break;
                    case 2:
                        map.put("titleCertificate3", titleCertificate.get(i));
                        break;
                    case 3:
                        map.put("titleCertificate4", titleCertificate.get(i));
                        break;
                }
            }
            for (int i = 0; i < employeeCard.size(); i++) {
                switch (i) {
                    case 0:
                        map.put("doctorLicense", employeeCard.get(i));
                        break;
                    case 1:
                        map.put("doctorLicense2", employeeCard.get(i));
                        break;
                    case 2:
                        map.put("doctorLicense3", employeeCard.get(i));
                        break;
                    case 3:
                        map.put("doctorLicense4", employeeCard.get(i));
                        break;
                }
            }
            // Holds the value from the type 7 upload callback, or null if that upload has not
            // succeeded.
            map.put("signature", signature);
        }
        // The JSONObject is built from the finished map, so goodDiseases goes out as a nested
        // array.
        JSONObject json = new JSONObject(map);
        OkGo.post(UrlUtil.getSaveAuditInformationUrl())
                .upJson(json)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        isClick = true;
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        // A result of 1 shows the success dialog. Only its btn_to_main button
                        // opens MainActivity and closes this screen.
                        if (baseResultBean.getResult() == 1) {
                            isClick = false;
                            upSuccessDialog = new UpSuccessDialog(RegisterAuthenticationActivity.this, R.style.MyDialog, view -> {
                                if (view.getId() == R.id.btn_to_main) {
                                    startActivity(MainActivity.class);
                                    finish();
                                }
                            });
                            upSuccessDialog.show();
                        } else {
                            // On failure, a JWT code is handed to JwtCodeUtils; otherwise the
                            // server's message is shown.
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(RegisterAuthenticationActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(RegisterAuthenticationActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        isClick = true;
                        ToastUtils.showShort(RegisterAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Uploads one file as the multipart field "file". On success, type decides where the returned
     * data is stored; it is captured by the callback, so a later change to img cannot redirect a
     * pending upload.
     */
    public void setUploadPhoto(int type, String path) {
        HttpParams params = new HttpParams();
        File file = new File(path);
        params.put("file", file);
        OkGo.post(UrlUtil.getUploadPhotoUrl())
                .params(params)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (baseResultBean.getResult() == 1) {
                            // When data is null, nothing is stored even though the result is 1.
                            if (baseResultBean.getData() != null) {
                                switch (type) {
                                    case 1:
                                        id1 = baseResultBean.getData() + "";
                                        break;
                                    case 2:
                                        id2 = baseResultBean.getData() + "";
                                        break;
                                    case 3:
                                        physician.add(baseResultBean.getData() + "");
                                        physicianAdapter.notifyDataSetChanged();
                                        // The add button hides at four entries (size greater than
                                        // 3), matching the four keys per list sent in
                                        // saveAuditInformation.
                                        if (physician.size() > 3)
                                            rlPhysician.setVisibility(View.GONE);
                                        break;
                                    case 4:
                                        titleCertificate.add(baseResultBean.getData() + "");
                                        titleCertificateAdapter.notifyDataSetChanged();
                                        if (titleCertificate.size() > 3)
                                            rlTitleCertificate.setVisibility(View.GONE);
                                        break;
                                    case 5:
                                        head = baseResultBean.getData() + "";
                                        break;
                                    case 6:
                                        employeeCard.add(baseResultBean.getData() + "");
                                        employeeCardAdapter.notifyDataSetChanged();
                                        if (employeeCard.size() > 3)
                                            rlEmployeeCard.setVisibility(View.GONE);
                                        break;
                                    case 7:
                                        signature = baseResultBean.getData() + "";
                                        break;
                                }
                            }
                        } else {
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(RegisterAuthenticationActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(RegisterAuthenticationActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a network error nothing is stored. An image already previewed for
                        // this upload then has no returned value behind it.
                        ToastUtils.showShort(RegisterAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here (the method returns false) and moves back one page, the
        // same way as the toolbar's left button. Home and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (num == 0) {
                finish();
            } else if (num == 1) {
                num = 0;
                setTitle("执业信息");
                vpAuthentication.setCurrentItem(0);
            } else if (num == 2) {
                setTitle("认证资料");
                num = 1;
                vpAuthentication.setCurrentItem(1);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setHint() {
        // Fetches a list of image URLs and opens them in TaskBigImgActivity starting at index 0.
        // If the list is empty, the viewer opens with no images.
        OkGo.get(UrlUtil.getHintUrl())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        HintBean baseResultBean = new Gson().fromJson(s, HintBean.class);
                        if (baseResultBean.getResult() == 1) {
                            ArrayList<String> imgViewUrlList = new ArrayList<>();
                            for (int i = 0; i < baseResultBean.getData().size(); i++) {
                                imgViewUrlList.add(baseResultBean.getData().get(i).getUrl());
                            }
                            startActivity(new Intent(RegisterAuthenticationActivity.this, TaskBigImgActivity.class).putExtra("position", 0)
                                    .putStringArrayListExtra("paths", imgViewUrlList));
                        } else {
                            if (baseResultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(RegisterAuthenticationActivity.this, baseResultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(RegisterAuthenticationActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(RegisterAuthenticationActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void onTitleClick(String name) {
        // Unlike onYesClick, the chosen title is applied without an empty check.
        tvTitle1.setText(name);
    }
}
