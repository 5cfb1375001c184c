/*
 * Shows one user's profile, recent records and photos inside a fragment and lets the doctor open
 * the related screens or upload a new photo. Arguments supply orderNo and userId; initView wires
 * click handlers and the two lists, and each onResume or pull-to-refresh fires getUserSetting and
 * getRecord as two independent POST requests whose callbacks fill the bound views and cache
 * profile values in fields. Those cached values are later passed as extras when onClick opens the
 * settings, grouping or chat-record screens. Picking an image from the gallery leads through
 * onActivityResult and getBitmap to addPhoto, which uploads it without reloading the lists.
 */
package com.torrano.doctor.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.RecordBean;
import com.torrano.doctor.bean.UserSettingBean;
import com.torrano.doctor.ui.activity.ChatRecordListActivity;
import com.torrano.doctor.ui.activity.FollowUpActivity;
import com.torrano.doctor.ui.activity.GroupingAddActivity;
import com.torrano.doctor.ui.activity.TaskBigImgActivity;
import com.torrano.doctor.ui.activity.UserSettingPhotoActivity;
import com.torrano.doctor.ui.activity.UserSettingRecordActivity;
import com.torrano.doctor.ui.activity.UserSettingSetActivity;
import com.torrano.doctor.ui.adapter.ImgAdapter;
import com.torrano.doctor.ui.adapter.RecordAdapter;
import com.torrano.doctor.ui.dialog.UserRecordDialog;
import com.torrano.doctor.utils.Base64BitmapUtil;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as its own click listener for every clickable row and as the refresh listener of slRefresh,
 * so onClick dispatches on the view id.
 */
public class UserSettingFragment extends TFragment implements OnRefreshListener, View.OnClickListener {

    @Bind(R.id.rl_add_img)
    RelativeLayout rlAddImg;
    @Bind(R.id.rl_add_grouping)
    RelativeLayout rlAddGrouping;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.rl_add_record)
    RelativeLayout rlAddRecord;
    @Bind(R.id.rl_user)
    RelativeLayout rlUser;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rv_img)
    RecyclerView rvImg;
    @Bind(R.id.tv_head)
    ImageView ivHead;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.rl_chat_record)
    RelativeLayout rlChatRecord;
    @Bind(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @Bind(R.id.rl_record)
    RelativeLayout rlRecord;
    @Bind(R.id.rl_follow_up)
    RelativeLayout rlFollowUp;
    @Bind(R.id.tv_follow_up)
    TextView tvFollowUp;
    @Bind(R.id.tv_chat_record)
    TextView tvChatRecord;
    @Bind(R.id.ll_record)
    LinearLayout llRecord;
    @Bind(R.id.tv_source)
    TextView tvSource;
    /**
     * Read from the fragment arguments in initView; both stay null when no arguments were given,
     * and userId is then sent as-is in every request and extra.
     */
    private String orderNo;
    private String userId;

    ImgAdapter imgAdapter;
    /**
     * Backs imgAdapter directly, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
     */
    ArrayList<RecordBean.Photo> imgList = new ArrayList<>();

    RecordAdapter adapter;
    /**
     * Backs the RecordAdapter in the same in-place way as imgList, holding at most three records.
     */
    List<RecordBean.Record> list = new ArrayList<>();
    /**
     * Values cached from the last successful profile response and handed to other screens from
     * onClick; until that response arrives they remain empty strings.
     */
    String GroupId = "";
    String name = "";
    String age = "";
    String sex = "";
    String remarks = "";
    String url = "";
    String remarkId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false lets the fragment manager attach the view; binding
        // here means the @Bind fields are set before onViewCreated calls initView.
        View view = inflater.inflate(R.layout.activity_user_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences the bound views without null
     * checks.
     */
    public void initView() {
        rlFollowUp.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        rlPhoto.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlChatRecord.setOnClickListener(this);
        slRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; the lists are not paged.
        slRefresh.setEnableLoadmore(false);
        rlUser.setOnClickListener(this);
        rlAddImg.setOnClickListener(this);
        rlAddGrouping.setOnClickListener(this);
        rlAddRecord.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            userId = bundle.getString("userId");
        }
        // The record section is shown only when an orderNo was passed, matching the order-based
        // actions (the record dialog and addPhoto both send orderNo).
        if(TextUtils.isEmpty(orderNo)){
          if(llRecord!=null){
              llRecord.setVisibility(View.GONE);
          }
        }else {
            if(llRecord!=null){
                llRecord.setVisibility(View.VISIBLE);
            }
        }
        adapter = new RecordAdapter(getActivity(), R.layout.item_record, list);
        rvRecord.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvRecord.setAdapter(adapter);

        imgAdapter = new ImgAdapter(getActivity(), R.layout.item_img, imgList);
        // Four columns, so the at most eight photos kept by getRecord fill two rows.
        rvImg.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        rvImg.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rebuilds the list of each photo's remark at click time; because imgList is the
                // adapter's data, the clicked position indexes the same entry in this list for the
                // big-image screen.
                ArrayList<String> list=new ArrayList<>();
                for (int i=0;i<imgList.size();i++){
                    list.add(imgList.get(i).getRemark());
                }
                startActivity(new Intent(getActivity(), TaskBigImgActivity.class)
                        .putExtra("position", position).putStringArrayListExtra("paths",list));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the screens this fragment opens, such
        // as settings or grouping edits.
        getUserSetting();
        getRecord();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Launches the gallery picker; the result arrives in onActivityResult under request
            // code 2.
            case R.id.rl_add_img:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_add_grouping:
                // GroupId is whatever the last profile response stored, or an empty string if none
                // has arrived yet.
                startActivity(new Intent(getActivity(), GroupingAddActivity.class).putExtra("id", GroupId));
                break;
            case R.id.rl_add_record:
                new UserRecordDialog(getActivity(), orderNo, userId).show();
                break;
            case R.id.rl_photo:
                startActivity(new Intent(getActivity(), UserSettingPhotoActivity.class).putExtra("userId", userId));
                break;
            case R.id.rl_record:
                startActivity(new Intent(getActivity(), UserSettingRecordActivity.class).putExtra("userId", userId));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), UserSettingSetActivity.class)
                        .putExtra("name", name)
                        .putExtra("age", age)
                        .putExtra("sex", sex)
                        .putExtra("userId", userId)
                        .putExtra("remarks", remarks)
                        .putExtra("id",remarkId));
                break;
            case R.id.rl_chat_record:
                startActivity(new Intent(getActivity(), ChatRecordListActivity.class).putExtra("userId", userId).putExtra("url",url));
                break;
            case R.id.rl_follow_up:
                // Resets the shared team flag before opening the follow-up screen, then clears the
                // shared follow-up collection after the launch call returns.
                Constant.isTeam=false;
                startActivity(new Intent(getActivity(),FollowUpActivity.class).putExtra("userId",userId));
                Constant.followUpActivity.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 2 each lookup step returns early on failure (no data, no cursor, no row, no
        // column, no path, undecodable file), so nothing is uploaded unless a bitmap is obtained.
        if (requestCode == 2) {
            // Data is null when the picker returns without a selection.
            if (data == null) {
                return;
            }
            // 得到图片的全路径
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // Queries the MediaStore DATA column of the returned content URI to turn it into a
            // file path that BitmapFactory can decode.
            Cursor actualimagecursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (actualimagecursor == null) {
                return;
            }
            String img_path = null;
            try {
                // moveToFirst is false for an empty cursor and getColumnIndex returns -1 for an
                // absent column; both leave img_path null, and the finally block closes the cursor
                // on every path.
                if (actualimagecursor.moveToFirst()) {
                    int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                    if (actual_image_column_index >= 0) {
                        img_path = actualimagecursor.getString(actual_image_column_index);
                    }
                }
            } finally {
                actualimagecursor.close();
            }
            if (img_path == null) {
                return;
            }
            Bitmap bitmap = getBitmap(img_path);
            if (bitmap == null) {
                return;
            }
            // The encoded bitmap goes to the server as the "remark" value of the upload.
            addPhoto(Base64BitmapUtil.bitmapToBase64(bitmap));
        } else if (requestCode == 3) {
            if (data == null) {
                return;
            }

            // 得到图片的全路径
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            actualimagecursor.moveToFirst();
            int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
            String img_path = actualimagecursor.getString(actual_image_column_index);
            actualimagecursor.close();
        }
    }

    /**
     * Decodes the whole file at full size (sample size 1), using RGB_565 at 2 bytes per pixel: a
     * 4000×3000 photo needs about 24 MB instead of about 48 MB with ARGB_8888.
     * BitmapFactory.decodeFile returns null when the file cannot be decoded, which the caller
     * checks.
     */
    public Bitmap getBitmap(String img_path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        options.inSampleSize = 1;// 设置缩放比例，即1/SampleSize
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB8888到RGB565
        return BitmapFactory.decodeFile(img_path, options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so callbacks of requests still in flight must
        // check them before use.
        ButterKnife.unbind(this);
    }

    //获取用户资料
    public void getUserSetting() {

        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId", userId);
        JSONObject jsonObject = new JSONObject(map);
        // The body is the map serialised as JSON; the request is tagged with the class name, as
        // are the other requests here.
        OkGo.<String>post(UrlUtil.getQueryUserInformationUrl()).tag(this.getClass().getName()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // This request is the only one that ends the refresh animation; it is stopped on
                // both success and error, but only while the view is still bound.
                if(slRefresh!=null){
                    slRefresh.finishRefresh();
                }

                Gson gson = new Gson();
                UserSettingBean bean = gson.fromJson(s, UserSettingBean.class);
                // A result of 1 means success; any other value takes the error branch, which
                // checks for a jwtCode before showing the server message.
                if (bean.getResult() == 1) {
                    // slRefresh is null only after unbind, and all bound views are nulled
                    // together, so this check also guards the other view updates below.
                    if (bean.getData() == null || slRefresh == null) {
                        return;
                    }

                    // Maps the status code to a label and colour: "1" uses #f9b24c, "2", "3" and
                    // "0" use #333333, and any other value leaves the previous colour and sets
                    // empty text.
                    if (bean.getData().getPlayStatus() != null) {
                        String status="";
                        if (bean.getData().getPlayStatus().equals("1")) {
                             status="进行中";
                            tvFollowUp.setTextColor(Color.parseColor("#f9b24c"));
                        } else if (bean.getData().getPlayStatus().equals("2")) {
                            status="已结束";
                            tvFollowUp.setTextColor(Color.parseColor("#333333"));
                        } else if (bean.getData().getPlayStatus().equals("3")) {
                            status="已终止";
                            tvFollowUp.setTextColor(Color.parseColor("#333333"));
                        } else if(bean.getData().getPlayStatus().equals("0")){
                            status="暂无";
                            tvFollowUp.setTextColor(Color.parseColor("#333333"));
                        }
                        tvFollowUp.setText(status);
                    }
                    if (bean.getData().getConsultNum() != null) {
                        tvChatRecord.setText(bean.getData().getConsultNum());
                    }
                    // The follow-up and consult counts above are still shown when userinfo is
                    // missing; only the profile fields below are skipped.
                    if (bean.getData().getUserinfo() == null) {
                        return;
                    }
                    if (bean.getData().getUserinfo().getId() != null) {
                        remarkId = bean.getData().getUserinfo().getId();
                    }
                    if (bean.getData().getUserinfo().getRemark() != null) {
                        remarks = bean.getData().getUserinfo().getRemark();
                    }
                    if (bean.getData().getUserinfo().getUserName() != null) {
                        name = bean.getData().getUserinfo().getUserName();
                    }
                    if (bean.getData().getUserinfo().getUserName() != null) {
                        tvName.setText(bean.getData().getUserinfo().getUserName());
                    }
                    if (bean.getData().getUserinfo().getSex() != null) {
                        // Only "1" maps to the first label; every other non-null value, including
                        // an empty string, maps to the second.
                        if (bean.getData().getUserinfo().getSex().equals("1")) {
                            tvSex.setText("男");
                            sex = "男";
                        } else {
                            tvSex.setText("女");
                            sex = "女";
                        }
                    }
                    // The age is shown and cached with the unit suffix appended, for example "30"
                    // plus the suffix, so the settings screen receives the suffixed text.
                    if (bean.getData().getUserinfo().getAge() != null&&!bean.getData().getUserinfo().getAge().equals("")) {
                        tvAge.setText(bean.getData().getUserinfo().getAge() + "岁");
                        age = bean.getData().getUserinfo().getAge() + "岁";
                    }

                    if (bean.getData().getUserinfo().getRemark() != null) {
                        tvSetting.setText(bean.getData().getUserinfo().getRemark());
                    }
                    if (bean.getData().getUserinfo().getGroupName() != null) {
                        tvGroupName.setText(bean.getData().getUserinfo().getGroupName());
                    }
                    // Unlike the guarded fields above, GroupId takes the userinfo id even when it
                    // is null; this value becomes the "id" extra of the add-grouping screen.
                    GroupId = bean.getData().getUserinfo().getId();

                    if (bean.getData().getUserinfo().getPhoto() != null&&!bean.getData().getUserinfo().getPhoto().equals("")) {
                        // The photo value is passed through Util.obsAddMac before loading, while
                        // url keeps the raw value for the chat-record screen.
                        Glide.with(UserSettingFragment.this).load(Util.obsAddMac(bean.getData().getUserinfo().getPhoto())).apply(GlideUtil.getRequestOptions()).into(ivHead);
                        url = bean.getData().getUserinfo().getPhoto();
                    }
                    if (bean.getData().getUserinfo().getChannelDesc() != null) {
                        tvSource.setText(bean.getData().getUserinfo().getChannelDesc());
                    }


                } else {
                    // When the response carries a jwtCode, JwtCodeUtils handles it and no message
                    // toast is shown.
                    if(bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(getActivity(),bean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(getActivity(), bean.getMsg());

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if(slRefresh!=null){
                    slRefresh.finishRefresh();
                }
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });
    }

    //获取记录和照片
    public void getRecord() {
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("userId", userId);
        // Sends a fixed recordType of "3" on every request.
        map.put("recordType", "3");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getRecord()).tag(this.getClass().getName()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                RecordBean bean = gson.fromJson(s, RecordBean.class);
                if (bean.getResult() == 1) {
                    // rlRecord is null only after unbind, so this stops the update once the view
                    // is gone; note that the refresh animation is not finished by this callback.
                    if (bean.getData() == null || rlRecord == null) {
                        return;
                    }
                    // The list is cleared even when the response has no records, so an empty
                    // record field empties the shown list.
                    list.clear();
                    if (bean.getData().getRecord() != null) {

                        // Shows at most three records; for example, 5 records keep the first 3 and
                        // make rlRecord visible as the way to see the rest, while exactly 3 keep
                        // all and hide it.
                        if (bean.getData().getRecord().size() > 3) {
                            rlRecord.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 3; i++) {
                                list.add(bean.getData().getRecord().get(i));
                            }
                        } else {
                            rlRecord.setVisibility(View.GONE);
                            list.addAll(bean.getData().getRecord());
                        }


                    }
                    adapter.notifyDataSetChanged();

                    imgList.clear();
                    if (bean.getData().getPhoto() != null) {
                        // Shows at most eight photos by the same rule: 10 photos keep the first 8
                        // and show rlPhoto, 8 or fewer keep all and hide it.
                        if (bean.getData().getPhoto().size() > 8) {
                            for (int i = 0; i < 8; i++) {
                                imgList.add(bean.getData().getPhoto().get(i));
                            }
                            rlPhoto.setVisibility(View.VISIBLE);
                        } else {
                            imgList.addAll(bean.getData().getPhoto());
                            rlPhoto.setVisibility(View.GONE);
                        }

                    }


                    imgAdapter.notifyDataSetChanged();
                } else {
                    if(bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(getActivity(),bean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });
    }

    //添加照片
    public void addPhoto(String remark) {
        // orderNo and userId come from the arguments and may be null; "type" and "format" are
        // fixed values sent with each upload.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("userId", userId);
        map.put("doctorId", Constant.id);
        map.put("type", "photo");
        map.put("remark", remark);
        map.put("format", "JPEG");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(UrlUtil.getRecordUrl()).tag(this.getClass().getName()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResultBean bean = new Gson().fromJson(s, BaseResultBean.class);
                if (bean.getResult() == 1) {
                    // The lists are not reloaded here; the new photo appears after a pull-down
                    // refresh or the next onResume.
                    ToastUtils.showShort(getActivity(), "添加成功,可下拉刷新");
                } else {
                    if(bean.getJwtCode()!=null){
                        JwtCodeUtils.JwtCodeUtils(getActivity(),bean.getJwtCode());
                        return;
                    }
                    ToastUtils.showShort(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(getActivity(), "网络请求失败");
            }
        });
    }

    /**
     * Runs the same two loads as onResume; the spinner stops when getUserSetting completes,
     * whether or not getRecord has finished.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getUserSetting();
        getRecord();
    }

}
