/*
 * Lists a user's inspection reports and opens a picture viewer for them. initView reads userId and
 * noteId from the launching intent and starts a refresh; pull-to-refresh, load-more and a
 * RefreshMyReportEvent all lead to getHealthDate. getHealthDate posts both ids as JSON and
 * replaces the contents of the list shared with the adapter. Tapping a row or one of its pictures
 * sends that report's picture, alias and id lists to HealthMyReportPictureActivity, along with the
 * page to start on. A separate image path runs from requestPermission to upPhoto, then through
 * onActivityResult (codes 4 and 6) and the camera preview screen, ending in imagePicture.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.MineHealthReportBean;
import com.torrano.doctor.event.RefreshMyReportEvent;
import com.torrano.doctor.ui.adapter.HealthReportListAdapter;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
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
 * 功能：【健康管理】我的检查报告
 */
public class HealthMyReportActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, HealthReportListAdapter.onClickPostPictureListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the binder class; unbind nulls them again.
     */
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @Bind(R.id.rv_my_report)
    RecyclerView rvMyReport;
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    /**
     * Both ids come from the launching intent and form the whole request body of every report
     * query.
     */
    private String noteId;
    /**
     * Created once and never reassigned, only cleared and refilled, so the adapter keeps the same
     * instance; adapter positions index straight into it.
     */
    private List<MineHealthReportBean.DataBean.InspectionReportBean> departBeanList;
    private HealthReportListAdapter adapter;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_health_report;
    }

    @Override
    public void initView() {
        setDefaultStyle("检查报告列表");

        userId = getIntent().getStringExtra("userId");
        noteId = getIntent().getStringExtra("noteId");
        // Kicks off the first load; the refresh callback ends in getHealthDate.
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setOnLoadmoreListener(this);

        departBeanList = new ArrayList<>();
        // Passing this as the picture listener routes taps on a single picture to
        // onClickPostPicture.
        adapter = new HealthReportListAdapter(this, R.layout.item_rv_health_my_report_list, departBeanList, this);
        rvMyReport.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMyReport.setAdapter(adapter);
        rvMyReport.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Builds three parallel lists in which index i of each describes the same picture.
                // Ids become strings so all three can travel as string array lists.
                List<String> reportPaths = new ArrayList<>();
                List<String> aliasPaths = new ArrayList<>();
                List<String> reportIdPaths = new ArrayList<>();
                for (MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean bean : departBeanList.get(position).getPictureList()) {
                    reportPaths.add(bean.getPicture());
                    aliasPaths.add(bean.getAlias());
                    reportIdPaths.add("" + bean.getId());
                }
                Intent intent = new Intent(HealthMyReportActivity.this, HealthMyReportPictureActivity.class);
                // The casts hold only because the lists were created as ArrayList just above.
                intent.putStringArrayListExtra("reportPicturePaths", (ArrayList<String>) reportPaths);
                intent.putStringArrayListExtra("reportAliasPaths", (ArrayList<String>) aliasPaths);
                intent.putStringArrayListExtra("reportIdPaths", (ArrayList<String>) reportIdPaths);
                intent.putExtra("type", "lookPicture");
                // A whole-row tap opens the first picture. Position travels as a string, and the
                // viewer parses it back with Integer.valueOf.
                intent.putExtra("position", "0");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    public void initData() {

    }

    // 照相
    private final int CAMERA_REQUEST_CODE = 1;

    /**
     * Opens the image picker for one uncropped image, with a fresh temp output path; its result
     * comes back to onActivityResult under request code 4.
     */
    private void upPhoto() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.set_select_image;
        option.crop = false;
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        option.outputPath = tempFile();

        PickImageHelper.pickImage(this, 4, option);
    }

    private String tempFile() {
        // Each call yields a new name, a 32-character UUID plus ".jpg" in temp storage, so
        // successive captures do not overwrite one another.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    /**
     * If the camera permission is already granted, the picker opens at once. Otherwise the
     * permission is requested with code 1, through an OK dialog first when the system says a
     * rationale should be shown. In that case the picker is not opened here.
     */
    @TargetApi(23)
    private void requestPermission() {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(HealthMyReportActivity.this, Manifest.permission.CAMERA);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(HealthMyReportActivity.this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(HealthMyReportActivity.this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(HealthMyReportActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        })
                        .show();
                // Returning here means the request is made only from the dialog button and not a
                // second time right away.
                return;
            }
            ActivityCompat.requestPermissions(HealthMyReportActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            upPhoto();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is the picker (from upPhoto or a retake), and 6 is the preview screen started
        // after a camera shot. Any other code is ignored, and resultCode is not looked at.
        switch (requestCode) {
            case 4:
                onPickImageActivityResult(requestCode, data);
                break;
            case 6:
                onPreviewImageActivityResult(requestCode, data);
                break;
        }
    }

    private static final String JPG = ".jpg";
    private static final String MIME_JPEG = "image/jpeg";

    /**
     * A missing result intent is reported as a picker error. A local pick goes straight to the
     * send path; a camera shot is first scaled, then shown in the preview screen, whose answer
     * returns under code 6.
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        if (data == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return;
        }

        if (data.getBooleanExtra("from_local", false)) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent intent = new Intent();
            if (!handleImagePath(intent, data)) {
                return;
            }
            intent.setClass(this, PreviewImageFromCameraActivity.class);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * RESULT_SEND passes the previewed image on. RESULT_RETAKE reopens the camera with a new temp
     * path under code 4, which loops back into onPickImageActivityResult.
     */
    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        if (data.getBooleanExtra("RESULT_SEND", false)) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            String filePath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
            if (requestCode == 6) {
                PickImageActivity.start(this, 4, PickImageActivity.FROM_CAMERA, filePath);
            }
        }
    }

    // 预览界面选择发送按钮后，处理图片
    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        // Both send paths end in imagePicture with the resulting file; the isOrig flag is not
        // used.
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {

            @Override
            public void sendImage(File imageFile, boolean isOrig) {
                imagePicture(imageFile);
            }
        });
    }

    // 处理选中的图片
    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File imageFile, boolean isOrig) {
                imagePicture(imageFile);
            }
        });
    }


    /**
     * 检查图片路径，为空时提示重新选择
     */
    private void imagePicture(File imageFile) {
        // An empty path means no usable file came back, so the user is asked to choose again.
        String pictureFilePath = imageFile.getPath();
        if (TextUtils.isEmpty(pictureFilePath)) {
            ToastUtils.showShort(HealthMyReportActivity.this, "请重新选择图片");
            return;
        }
    }

    /// 处理拍照后的情况，显示预览界面
    private boolean handleImagePath(Intent intent, Intent data) {
        // Returns true only when a scaled copy exists, in which case the intent holds both
        // OrigImageFilePath and ImageFilePath. On a missing path or a failed scale it shows an
        // error and returns false.
        final String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return false;
        }

        File file = new File(path);
        intent.putExtra("OrigImageFilePath", path);

        // Scaling must read the original before the possible delete below.
        File scaledImageFile = ImageUtil.getScaledImageFileWithMD5(file, MIME_JPEG);
        // The flag defaults to true, so the original is deleted only when the result explicitly
        // says from_local is false.
        boolean isLocalImage = data.getExtras().getBoolean("from_local", true);
        if (!isLocalImage) {
            AttachmentStore.delete(path);
        }

        if (scaledImageFile == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return false;
        }

        ImageUtil.makeThumbnail(this, scaledImageFile);
        intent.putExtra("ImageFilePath", scaledImageFile.getAbsolutePath());

        return true;
    }

    /**
     * 刷新接口
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh and load-more both run the same full query with no page parameter, so load-more
        // replaces the list rather than appending to it.
        getHealthDate();
    }

    /**
     * 加载更多接口
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getHealthDate();
    }

    /**
     * 获取检查报告数据
     */
    private void getHealthDate() {
        // Posts {"userId","noteId"} as JSON, tagged with this class's name. Both callbacks stop
        // the refresh and load-more spinners whichever one started the request.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("noteId", noteId);

        JSONObject jsonObject = new JSONObject(map);

        OkGo.post(UrlUtil.getHealthReportDate())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MineHealthReportBean mineHealthReportBean = new Gson().fromJson(s, MineHealthReportBean.class);
                        // The views may already be unbound when a late response arrives.
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadmore();
                            srlRefresh.finishRefresh();
                        }

                        // No data or an empty report list empties the screen; a non-empty list
                        // replaces it, so three reports give three rows. When data is present but
                        // the report list is null, no branch runs and the old rows stay.
                        if (null == mineHealthReportBean.getData()) {
                            departBeanList.clear();
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        if (null != mineHealthReportBean.getData().getInspectionReport() && mineHealthReportBean.getData().getInspectionReport().size() <= 0) {
                            departBeanList.clear();
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        if (null != mineHealthReportBean.getData().getInspectionReport() && mineHealthReportBean.getData().getInspectionReport().size() > 0) {
                            departBeanList.clear();
                            departBeanList.addAll(mineHealthReportBean.getData().getInspectionReport());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the spinners stop; the rows already shown are kept.
                        super.onError(call, response, e);
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadmore();
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets autoRefresh touch the view on the UI thread even when the event is
     * posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshMyReportEvent event) {
        // EventBus退出界面刷新列表的操作
        srlRefresh.autoRefresh();
    }

    /**
     * 点击检查报告的图片，查看大图
     */
    @Override
    public void onClickPostPicture(int groupPosition, int pictureIndex) {
        // Same lists as a row tap, but the viewer opens on the tapped picture: pictureIndex 2
        // becomes "2" and shows the third page.
        List<String> reportPaths = new ArrayList<>();
        List<String> aliasPaths = new ArrayList<>();
        List<String> reportIdPaths = new ArrayList<>();
        for (MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean bean : departBeanList.get(groupPosition).getPictureList()) {
            reportPaths.add(bean.getPicture());
            aliasPaths.add(bean.getAlias());
            reportIdPaths.add("" + bean.getId());
        }

        Intent intentEvaluate = new Intent(this, HealthMyReportPictureActivity.class);
        intentEvaluate.putStringArrayListExtra("reportPicturePaths", (ArrayList<String>) reportPaths);
        intentEvaluate.putStringArrayListExtra("reportAliasPaths", (ArrayList<String>) aliasPaths);
        intentEvaluate.putStringArrayListExtra("reportIdPaths", (ArrayList<String>) reportIdPaths);
        intentEvaluate.putExtra("type", "lookPicture");
        intentEvaluate.putExtra("position", pictureIndex + "");
        startActivity(intentEvaluate);
    }
}
