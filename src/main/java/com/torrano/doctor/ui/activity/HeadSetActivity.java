/*
 * Shows an image from the url extra and lets the user replace it. The edit action and a tap on the
 * image both open an ImageDialog that offers camera or gallery. The camera choice first goes
 * through the CAMERA permission check, which requests with code 1 and continues in
 * onRequestPermissionsResult. FaceUtil's results return through onActivityResult, where the code-3
 * branch shows the new file and uploads it with getSetHead; the reply is shown as a toast or
 * handed to JwtCodeUtils.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.ui.dialog.ImageDialog;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class HeadSetActivity extends BaseActivity {

    @Bind(R.id.flaw_img)
    PhotoView flawImg;
    /**
     * Dialog created by the latest showImageDialog call. requestPermission dismisses it without a
     * null check, which works because that method is only reached from this dialog's camera
     * button.
     */
    ImageDialog headDialog;

    /**
     * Local path of the chosen image, set in the code-3 branch of onActivityResult; it stays empty
     * before that.
     */
    private String head="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_set;
    }

    @Override
    public void initView() {
        setDefaultStyle("头像");
        // Each press builds a new ImageDialog and replaces headDialog.
        setRightTextAndClickListener("编辑",view -> {
            showImageDialog();
        });
        flawImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The url is passed through Util.obsAddMac before Glide loads it with the shared options;
        // with no extra, the PhotoView keeps its layout content.
        if (getIntent().getStringExtra("url")!=null){
            Glide.with(this).load(Util.obsAddMac(getIntent().getStringExtra("url")))
                    .apply(GlideUtil.getRequestOptions())
                    .into(flawImg);
        }
    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.flaw_img:
                showImageDialog();
                break;
        }
    }
    private void showImageDialog() {
        // The camera button leaves the dialog open until the camera actually starts; the gallery
        // button starts selection and dismisses the dialog at once.
        headDialog = new ImageDialog(this, R.style.MyDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_camera:
                        requestPermission();
                        break;
                    case R.id.rl_picture:
                        FaceUtil.choosePhoto(HeadSetActivity.this);
                        headDialog.dismiss();
                        break;
                }
            }
        });
        headDialog.show();


    }

    /**
     * If CAMERA is not granted, asks for it with code 1 (behind a confirm dialog when the system
     * says a rationale should be shown) and leaves headDialog open. If it is granted, opens the
     * camera and dismisses the dialog.
     */
    @TargetApi(23)
    private void requestPermission() {
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Only the positive button sends the request; closing this dialog any other way
                // leaves the permission unasked.
                new AlertDialog.Builder(this).setMessage("申请相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HeadSetActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    }
                }).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            FaceUtil.openCamera(this,this);
            headDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches requestPermission. A denial, or an empty result array as for an
        // interrupted request, does nothing, and the dialog stays open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(this,this);
            if (headDialog != null) {
                headDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes are tested one after another, not with else, and each needs RESULT_OK; codes 1
        // and 2 are only forwarded to FaceUtil.dealPic.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(HeadSetActivity.this,HeadSetActivity.this, null, 2, RESULT_OK, data, null);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(HeadSetActivity.this,HeadSetActivity.this, null, 1, RESULT_OK, data, null);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {

            FaceUtil.dealPic(HeadSetActivity.this,HeadSetActivity.this, null, 3, RESULT_OK, data, null);
            // The path is read from FaceUtil.imgPath after dealPic. If decodeFile cannot read it,
            // the bitmap is null and the PhotoView is cleared, yet the upload still runs.
            head = FaceUtil.getImagePath(HeadSetActivity.this,FaceUtil.imgPath);
            Bitmap bitmap = BitmapFactory.decodeFile(head, null);

            flawImg.setImageBitmap(bitmap);
            getSetHead(head);
        }
    }
    /**
     * Posts Constant.id and the file at url as form fields, with the request tagged by this
     * class's name.
     */
    public void getSetHead(String url) {

        HttpParams httpParams=new HttpParams();
        httpParams.put("doctorId", Constant.id);
        httpParams.put("icon",   new File(url));
        OkGo.<String>post(UrlUtil.getSetHead())
                .params(httpParams)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(body, BaseResultBean.class);
                        // Result 1 means success. Otherwise a non-null JWT code goes to
                        // JwtCodeUtils in place of the message toast.
                        if (baseResultBean.getResult()==1){
                            ToastUtils.showShort(HeadSetActivity.this,"修改成功");
                        }else {
                            if (baseResultBean.getJwtCode()!=null){
                                JwtCodeUtils.JwtCodeUtils(HeadSetActivity.this,baseResultBean.getJwtCode());
                            }else {
                                ToastUtils.showShort(HeadSetActivity.this, baseResultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The preview was already set to the new image, so after a failure it no
                        // longer matches what the server holds.
                        ToastUtils.showShort(HeadSetActivity.this,"网络请求失败");
                    }
                });
    }
}
