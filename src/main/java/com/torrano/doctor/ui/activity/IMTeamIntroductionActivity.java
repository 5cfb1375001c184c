/*
 * Shows a group chat's details for an order (name, intro, validity period, icon and participant
 * list) and lets a user whose stored type is "5" change the icon, rename the group and add or
 * remove members. onResume reloads the details from the server each time, rebuilding the shared
 * list that the RecyclerView adapter renders, while initData separately loads the icon from the
 * NIM team service. An icon change runs from the image dialog through the camera permission,
 * FaceUtil picking and cropping in onActivityResult, an upload, and then a NIM team update.
 * Tapping a participant whose is value is 1 queries the order state and opens the chat screen. The
 * "account" (team id) and "orderNo" extras come from the starting intent.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.CommonBean;
import com.torrano.doctor.bean.IMTeamIntroductionBean;
import com.torrano.doctor.bean.QueryOrderRunStateBean;
import com.torrano.doctor.ui.adapter.IMTeamIntroductionAdapter;
import com.torrano.doctor.ui.dialog.AddTeamMembersDialog;
import com.torrano.doctor.ui.dialog.ImageDialog;
import com.torrano.doctor.utils.AlertDialogUtils;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/*
* 群聊简介界面
* */
public class IMTeamIntroductionActivity extends BaseActivity {


    /**
     * These bound fields are assigned and nulled directly by the generated view binder, so they
     * must stay non-private.
     */
    @Bind(R.id.rc_person_num)
    RecyclerView rcPersonNum;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.rl_modify_name)
    RelativeLayout rlModifyName;
    @Bind(R.id.tv_head)
    TextView tvHead;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.tv_exit)
    TextView tvExit;
    /**
     * Built in initView over the same list instance held below. After every change to that list it
     * must be refreshed with notifyDataSetChanged.
     */
    IMTeamIntroductionAdapter adapter;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    /**
     * Created on the first add tap and reused afterwards, so its select callback always reads the
     * current intent's account.
     */
    private AddTeamMembersDialog mDialog;
    /**
     * Caches the last non-empty intro and name from the server for the rename screen. Both stay ""
     * until a detail response supplies them.
     */
    String intro = "";
    /**
     * Null until the head row is tapped. The permission callbacks dismiss it, which is why
     * onRequestPermissionsResult checks it for null.
     */
    ImageDialog headDialog;
    String tName = "";
     /**
      * The adapter keeps this exact instance, so getTeamDetail clears and refills it in place
      * rather than replacing it.
      */
     List<IMTeamIntroductionBean.DoctorBean> list=new ArrayList<>();

    /**
     * Reloading here means that changes made on the rename, add or delete screens show up when
     * this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTeamDetail();

    }

    @Override
    public void initView() {
        setDefaultStyle("简介");
        adapter = new IMTeamIntroductionAdapter(this, R.layout.item_im_team_member, list);
        rcPersonNum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcPersonNum.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Entries built from the user part of the detail response get is set to 1 in
                // getTeamDetail. Doctor entries keep whatever is value was parsed, so only is==1
                // rows open the chat.
                if(list.get(position).getIs()==1){
                    getQueryOrderRunState(list.get(position).getDoctorId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Only the role stored under "type" equal to "5" gets the management click listeners and
        // visible controls. Every other role keeps the layout's default visibility.
        String role=SPHelper.getString("type", "");
        if (!TextUtils.isEmpty(role)&&"5".equals(role)){
            rlHead.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            tvAdd.setOnClickListener(this);
            rlModifyName.setOnClickListener(this);
            ivRightArrow.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.VISIBLE);
            tvDel.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
            rlModifyName.setVisibility(View.VISIBLE);
        }
        // The exit listener is attached for every role, but for role "5" the view has just been
        // set to GONE, so it cannot be tapped.
        tvExit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Looks up the team by the "account" extra and only replaces the head image when the team
        // has a non-empty icon. Failures and exceptions are ignored, leaving the layout's default
        // image.
        NIMClient.getService(TeamService.class).searchTeam(getIntent().getStringExtra("account"))
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        if (!TextUtils.isEmpty(team.getIcon())) {
                            Glide.with(IMTeamIntroductionActivity.this).load(team.getIcon()).into(ivHead);
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    @Override
    public void noFastClick(View view) {
        // Each case maps the clicked view's id to one action. Ids not listed fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.rl_head:
                // A new dialog is built on every tap. The gallery choice dismisses it at once,
                // while the camera choice leaves dismissal to the permission flow.
                headDialog = new ImageDialog(this, R.style.MyDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.rl_camera:
                                //拍摄
                                requestPermission();
                                break;
                            case R.id.rl_picture:
                                //相册选取
                                FaceUtil.choosePhoto(IMTeamIntroductionActivity.this);
                                headDialog.dismiss();
                                break;
                        }
                    }
                });
                headDialog.show();
                break;
            case R.id.rl_modify_name:
                // Passes the cached intro and tName, which are still "" if the detail request has
                // not yet returned a value.
                startActivity(new Intent(IMTeamIntroductionActivity.this, IMTeamModifyNameActivity.class)
                        .putExtra("account",getIntent().getStringExtra("account"))
                        .putExtra("intro",intro)
                        .putExtra("tName",tName));
                break;
            case R.id.tv_del:
                startActivity(new Intent(this, IMTeamDelActivity.class)
                        .putExtra("account", getIntent().getStringExtra("account")));
                break;
            case R.id.tv_add:
                // The chosen option index from the dialog is forwarded to the add screen as the
                // "flag" extra.
                if(mDialog==null){
                    mDialog=new AddTeamMembersDialog(IMTeamIntroductionActivity.this,R.style.Dialog) {
                        @Override
                        public void select(int i) {
                            startActivity(new Intent(IMTeamIntroductionActivity.this, IMTeamAddActivity.class)
                                    .putExtra("account", getIntent().getStringExtra("account"))
                                    .putExtra("flag", i));
                        }
                    };
                }
                mDialog.show();
                break;
            case R.id.tv_exit:
                // The progress dialog shown here is dismissed in both the success and the error
                // callback of exit().
                showProgressDialog();
                exit();
                break;
            default:
                break;

        }
    }
    //退出
    private void exit() {
        // Asks the server to remove this user (Constant.id) from the team given by the "account"
        // extra, with type "2". On a result of "1" it shows a toast and closes the screen;
        // otherwise it shows the server's message.
        Map<String, String> params = new HashMap<>();
        params.put("tid", getIntent().getStringExtra("account"));
        params.put("memberId", Constant.id);
        params.put("type","2");
        JSONObject jsonObject = new JSONObject(params);
        PostRequest teamLeave = OkGo.post(UrlUtil.teamLeave());
        // The class name serves as the request tag, the same tag used by every request in this
        // activity.
        teamLeave.tag(getClass().getName());
        teamLeave.upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissing before parsing means the progress dialog closes even if the
                        // response cannot be parsed.
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        CommonBean commonBean = gson.fromJson(s, CommonBean.class);
                        if ("1".equals(commonBean.getResult())) {
                            ToastUtils.showShort("退出群聊成功");
                            finish();
                        } else {
                            ToastUtils.showShort(commonBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 请求相机权限  6.0 以上
     */
    @TargetApi(23)
    private void requestPermission() {
        // Takes one of three paths. If permission is already granted it opens the camera and
        // closes the dialog; if a rationale is due it asks through an alert first; otherwise it
        // requests straight away. The request code is 1 in both request paths, matching
        // onRequestPermissionsResult.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setMessage("申请相机权限")
                        .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(IMTeamIntroductionActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1))
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            //有权限，直接拍摄
            FaceUtil.openCamera(this, IMTeamIntroductionActivity.this);
            headDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 1 when the first result is a grant. A denial does nothing
        // further, so the picker dialog stays open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(this, IMTeamIntroductionActivity.this);
            if (headDialog != null) {
                headDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选取
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, IMTeamIntroductionActivity.this, null,
                    2, RESULT_OK, data, null);
        }
        // 相机选取
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, IMTeamIntroductionActivity.this, null,
                    1, RESULT_OK, data, null);
        }
        //裁减头像
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String imagePath = FaceUtil.getImagePath(this, FaceUtil.imgPath);
            setUploadPhoto(imagePath);
        }
    }



    /**
     * Uploads the file as the multipart "file" parameter. On a result of 1 with non-empty data,
     * the string form of data becomes the team's NIM ICON field; only after NIM confirms is it
     * loaded into the head view.
     */
    public void setUploadPhoto(String filePaths) {
        File file = new File(filePaths);
        HttpParams params = new HttpParams();
        params.put("file", file);
        PostRequest upFile = OkGo.post(UrlUtil.getUploadPhotoUrl())
                .params(params);
        upFile.tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        BaseResultBean bean = gson.fromJson(s, BaseResultBean.class);
                        if (bean.getResult() == 1) { //成功
                            //更新头像
                            if (bean.getData() != null&&!TextUtils.isEmpty(bean.getData()+"")) {
                                NIMClient.getService(TeamService.class).updateTeam(getIntent().getStringExtra("account"),
                                        TeamFieldEnum.ICON, bean.getData()+"")
                                        .setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                ToastUtils.showShort(IMTeamIntroductionActivity.this, "修改成功");
                                                Glide.with(IMTeamIntroductionActivity.this).load(bean.getData()+"").into(ivHead);
                                            }

                                            @Override
                                            public void onFailed(int i) {
                                                ToastUtils.showShort(IMTeamIntroductionActivity.this, "修改失败" + i);
                                            }

                                            @Override
                                            public void onException(Throwable throwable) {
                                                ToastUtils.showShort(IMTeamIntroductionActivity.this, "修改错误" + throwable.toString());
                                            }
                                        });
                            }
                        } else if (bean.getJwtCode() != null) { //过期
                            JwtCodeUtils.JwtCodeUtils(IMTeamIntroductionActivity.this, bean.getJwtCode());
                        } else { //失败
                            ToastUtils.showShort(IMTeamIntroductionActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        ToastUtils.showShort(IMTeamIntroductionActivity.this, "网络请求失败");
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_imteam_introduction;
    }



    //查询群组详情
    public void getTeamDetail() {

        // Posts the intent's orderNo as JSON, then fills the name, intro, validity period and
        // participant list from the response.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        JSONObject jsonObject = new JSONObject(params);

        PostRequest teamDetailRequest = OkGo.post(UrlUtil.getTeamDetailUrl());
        teamDetailRequest.tag(getClass().getName());
        teamDetailRequest.upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        IMTeamIntroductionBean bean = gson.fromJson(s, IMTeamIntroductionBean.class);
                        if (bean.getResult() == 1) { //成功
                            if (bean.getData() != null) {
                                // Intro and name are only overwritten when non-empty, so an empty
                                // value keeps the previous text and cached field.
                                if(!TextUtils.isEmpty(bean.getData().getIntro())){
                                    intro=bean.getData().getIntro();
                                    tvIntroduction.setText(bean.getData().getIntro());
                                }
                                if(!TextUtils.isEmpty(bean.getData().getTname())){
                                    tvName.setText(bean.getData().getTname());
                                    tName=bean.getData().getTname();
                                }
                                // The validity line is always set. A missing start or end time
                                // would show up as the text "null" in it.
                                tvTime.setText("群聊有效期："+bean.getData().getStartTime() + "~" + bean.getData().getEndTime());
                                // The list is cleared only when teamDoctors is present. Doctors
                                // and users are added only when the user list is non-null, so a
                                // response without users leaves the list empty and the count at 0.
                                // For example, 2 doctors and 3 users give 5 entries and the
                                // heading "参与角色(5)".
                                if (bean.getData().getTeamDoctors() != null) {
                                    list.clear();
                                    if(bean.getData().getTeamDoctors().getUser() != null){
                                        if (bean.getData().getTeamDoctors().getDoctor() != null) {
                                            list.addAll(bean.getData().getTeamDoctors().getDoctor());
                                        }

                                        // Each user is copied into a DoctorBean after the doctors.
                                        // The userId is copied only when non-null, and is is set
                                        // to 1 so that tapping the row opens the chat.
                                        for (int i = 0; i < bean.getData().getTeamDoctors().getUser().size(); i++) {
                                            IMTeamIntroductionBean.DoctorBean b=new IMTeamIntroductionBean.DoctorBean();
                                            if (bean.getData().getTeamDoctors().getUser().get(i).getUserId()!=null){
                                                b.setDoctorId(bean.getData().getTeamDoctors().getUser().get(i).getUserId());
                                            }
                                            b.setDoctorName(bean.getData().getTeamDoctors().getUser().get(i).getName());
                                            b.setSex(bean.getData().getTeamDoctors().getUser().get(i).getSex());
                                            b.setAge(bean.getData().getTeamDoctors().getUser().get(i).getAge());
                                            b.setDoctorIcon(bean.getData().getTeamDoctors().getUser().get(i).getIcon());
                                            b.setIs(1);
                                            list.add(b);
                                        }
                                    }
                                    tvPersonNum.setText("参与角色(" + list.size() + ")");
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        } else if (bean.getJwtCode() != null) { //过期
                            JwtCodeUtils.JwtCodeUtils(IMTeamIntroductionActivity.this, bean.getJwtCode());
                        } else { //失败
                            ToastUtils.showShort(IMTeamIntroductionActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        ToastUtils.showShort(IMTeamIntroductionActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Sends the tapped user's id together with this doctor's id (Constant.id) and turns the
     * returned order flag into the "state" extra for the chat screen.
     */
    public void getQueryOrderRunState(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(params);

        PostRequest queryOrderRunStateRequest = OkGo.post(UrlUtil.getOrderRunStateUrl());
        queryOrderRunStateRequest.tag(getClass().getName());
        queryOrderRunStateRequest.upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        QueryOrderRunStateBean bean = gson.fromJson(s, QueryOrderRunStateBean.class);
                        if (bean.getResult() == 1) { //成功
                            if (bean.getData() != null) {
                                // The flag "1" maps to "3", "0" to "1", and any other value to
                                // "2". For example, the flag "0" gives state "1", unless the check
                                // below applies.
                                String state = "1";
                                if (bean.getData().getOrderFlag().equals("1")) {
                                    state = "3";
                                } else if (bean.getData().getOrderFlag().equals("0")) {
                                    state = "1";
                                } else {
                                    state = "2";
                                }
                                // If the tapped id equals the stored Constant.userId, the state is
                                // forced to "3" whatever the flag said.
                                if (!TextUtils.isEmpty(Constant.userId) && Constant.userId.equals(userId)) {
                                    state = "3";
                                }
                                Intent intent = new Intent();
                                intent.putExtra("account", userId);
                                if (bean.getData().getOrderNo() != null) {
                                    // The order number is both stored under "paintentOrder" and
                                    // passed as an extra, and only when present.
                                    SPHelper.put("paintentOrder", bean.getData().getOrderNo());
                                    intent.putExtra("orderNo", bean.getData().getOrderNo());
                                }
                                intent.putExtra("state", state);
                                // Constant.prescriptionAuth is passed through unchanged as the
                                // "prescription" extra.
                                intent.putExtra("prescription",Constant.prescriptionAuth);

                                intent.setClass(IMTeamIntroductionActivity.this, IMActivity.class);
                                // With CLEAR_TOP and SINGLE_TOP, an IMActivity already in the task
                                // has the activities above it removed and receives this intent
                                // instead of a new instance being created.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);

                            } else {
                                // A successful result without data is reported through
                                // AlertDialogUtils.toLoginDialog with a fixed message.
                                AlertDialogUtils.toLoginDialog(IMTeamIntroductionActivity.this, "获取数据异常");
                            }
                        } else if (bean.getJwtCode() != null) { //过期
                            JwtCodeUtils.JwtCodeUtils(IMTeamIntroductionActivity.this, bean.getJwtCode());
                        } else { //失败
                            ToastUtils.showShort(IMTeamIntroductionActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        ToastUtils.showShort(IMTeamIntroductionActivity.this, "网络请求失败");
                    }
                });
    }
}
