/*
 * Lets a user compose one message (text, picture, voice clip, video or article link) and sends it
 * to every account in idList as a separate one-to-one IM message, while uploading a record of it
 * to the server and showing the history of earlier group sends. initView reads the intent extras
 * and wires the list, adapter and broadcast receiver. initData builds the recipient header and
 * loads the first history page, after which a pending article is sent once. Each send path uploads
 * through upGroupHairIM and loops over idList calling MsgService.sendMessage. Voice recording is
 * driven by the record button's touch listener together with the AudioRecorder callbacks this
 * class implements.
 */
package com.torrano.doctor.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairIMBean;
import com.torrano.doctor.bean.GroupHairIMVideoBean;
import com.torrano.doctor.service.MediaManager;
import com.torrano.doctor.ui.adapter.GroupHairIMAdapter;
import com.torrano.doctor.ui.dialog.ImageDialog;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.FaceUtil;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.business.session.link.CustomVideoAttachment;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupHairIMActivity extends BaseActivity implements OnRefreshListener, IAudioRecordCallback {
    @Bind(R.id.buttonSendMessage)
    TextView buttonSendMessage;
    @Bind(R.id.editTextMessage)
    EditText editTextMessage;
    @Bind(R.id.buttonMoreFuntionInText)
    ImageView buttonMoreFuntionInText;
    @Bind(R.id.ll_loyout)
    LinearLayout llLoyout;
    @Bind(R.id.rv_group_hail_list)
    RecyclerView rvGroupHailList;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.rl_img)
    RelativeLayout rlImg;
    @Bind(R.id.rl_teaching)
    RelativeLayout rlTeaching;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.emptyBg)
    RelativeLayout emptyBg;
    @Bind(R.id.message_list_empty_hint)
    TextView message_list_empty_hint;
    @Bind(R.id.rl_video)
    RelativeLayout rlVideo;
    @Bind(R.id.buttonAudioMessage)
    ImageView buttonAudioMessage;
    @Bind(R.id.buttonTextMessage)
    ImageView buttonTextMessage;
    @Bind(R.id.audioRecord)
    Button audioRecord;
    @Bind(R.id.timer)
    Chronometer time;
    @Bind(R.id.timer_tip_container)
    LinearLayout timerTipContainer;
    @Bind(R.id.layoutPlayAudio)
    FrameLayout audioAnimLayout;
    @Bind(R.id.timer_tip)
    TextView timerTip;
    GroupHairIMAdapter adapter;
    /**
     * True while the extra-functions panel llLoyout is hidden. The more button flips it, and both
     * input-mode switches reset it to true so the next tap on the more button opens the panel.
     */
    boolean isClick = true;
    /**
     * Replaced in initView by the "name" extra and joined into the recipient header by initData,
     * which skips it when null.
     */
    ArrayList<String> nameList = new ArrayList<>();
    /**
     * Recipient accounts, replaced in initView by the "idList" extra; every send path creates one
     * P2P message per entry.
     */
    ArrayList<String> idList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. History pages are inserted at the front, and new sends
     * are appended at the end.
     */
    List<GroupHairIMBean.DataBean> list = new ArrayList<>();
    /**
     * Article extras. A non-null userId marks an article waiting to be sent after the first
     * history load; sendOutArticle clears it.
     */
    String id, url, type, title, userId, sourceChannel;
    /**
     * Next history page to request. It starts at 1 and rises after each successful fetch, and page
     * 1 clears the list before rows are added.
     */
    int pageNum = 1;
    /**
     * Server record that every upload is attached to, sent as the grouphairId form field.
     */
    String grouphairId;
    ImageDialog imageDialog;
    /**
     * Used only for the permission request and its result; the requestCode 1 in onActivityResult
     * is a separate channel.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    protected AudioRecorder audioMessageHelper;
    protected VideoMessageHelper videoMessageHelper;
    long audiolength = 0;
    /**
     * Voice row whose frame animation is running. It goes back to the still frame when another row
     * starts, when playback completes, or in onPause.
     */
    private View mAnimView;

    @Override
    public void initView() {
        setDefaultStyle("群发");
        // noFastClick switches on the ids of these views.
        audioRecord.setOnClickListener(this);
        buttonTextMessage.setOnClickListener(this);
        buttonAudioMessage.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        // onReceive sends the article carried by any broadcast with this "groupHair" action.
        IntentFilter intentFilter = new IntentFilter("groupHair");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter);
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        sourceChannel = getIntent().getStringExtra("sourceChannel");
        nameList = getIntent().getStringArrayListExtra("name");
        idList = getIntent().getStringArrayListExtra("idList");
        grouphairId = getIntent().getStringExtra("grouphairId");
        slRefresh.setOnRefreshListener(this);
        // Older history comes from pull-down refresh, so load-more stays off.
        slRefresh.setEnableLoadmore(false);
        rlTeaching.setOnClickListener(this);
        rlImg.setOnClickListener(this);
        // The adapter holds the same list instance, so notifyDataSetChanged after any change to
        // list updates the rows.
        adapter = new GroupHairIMAdapter(this, R.layout.item_group_hair_im, list);
        rvGroupHailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvGroupHailList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only type "4" rows (voice, as set in onRecordSuccess) react to a tap.
                if (list.get(position).getType().equals("4")) {
                    // Puts the previous row's animation back to its still frame so only one row
                    // animates.
                    if (mAnimView != null) {
                        mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                        mAnimView = null;
                    }
                    mAnimView = view.findViewById(R.id.id_recorder_anim);
                    // The animation-list drawable is an AnimationDrawable, which makes the cast on
                    // the next line valid.
                    mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mAnimView.getBackground();
                    animationDrawable.start();
                    // For a clip recorded on this screen, sourceUrl holds the local file path that
                    // onRecordSuccess stored.
                    MediaManager.playSound(list.get(position).getSourceUrl(),
                            new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Resets whichever view mAnimView refers to when playback
                                    // ends.
                                    mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                                }
                            });
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        message_list_empty_hint.setText("暂无群发记录");
        // Joins names with "、": ["A","B","C"] becomes "A、B、C"; an empty list gives an empty
        // header.
        if (nameList != null) {
            String user = "";
            for (int i = 0; i < nameList.size(); i++) {
                if (i == 0) {
                    user = nameList.get(i);
                } else {
                    user = user + "、" + nameList.get(i);
                }
            }
            tvUser.setText(user);
        }
        buttonMoreFuntionInText.setOnClickListener(this);
        // 文本编辑框输入监听
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the box holds text, so clearing the box in
                // sendOutText also hides it.
                if (editTextMessage.getText().toString().length() > 0) {
                    buttonSendMessage.setVisibility(View.VISIBLE);
                } else {
                    buttonSendMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        buttonSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOutText();
            }
        });

        initAudioRecordButton();
        // The first page's result also triggers sending any pending article, so it lands after the
        // history.
        getGroupHairIM();
    }

    public void getGroupHairIM() {
        HashMap<String, String> map = new HashMap<>();
        // Reads the same extra that initView stores in grouphairId, straight from the intent.
        map.put("grouphairId", getIntent().getStringExtra("grouphairId"));
        map.put("pageNum", pageNum + "");
        // The page size of 20 matches the size check that disables further refreshes.
        map.put("pageSize", 20 + "");
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request = OkGo.post(UrlUtil.getGroupHairIM())
                .upJson(jsonObject)
                .tag(getClass().getName());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner stops on every response, whatever its result code.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                Gson gson = new Gson();
                GroupHairIMBean groupHairIMBean = gson.fromJson(s, GroupHairIMBean.class);
                // A result of 1 marks success. Otherwise a non-null jwtCode goes to JwtCodeUtils,
                // and any other failure still sends the pending article.
                if (groupHairIMBean.getResult() == 1) {
                    // A first-page response replaces the list. Every success bumps pageNum, so the
                    // next pull-down asks for page 2, then 3, and so on.
                    if (pageNum == 1) {
                        list.clear();
                    }
                    pageNum++;
                    if (groupHairIMBean.getData() != null) {
                        emptyBg.setVisibility(View.GONE);
                        // Inserted at index 0 so each later page goes above the rows already
                        // shown.
                        list.addAll(0, groupHairIMBean.getData());
                        // A short page means no older one follows. A page of 13 rows turns refresh
                        // off, while exactly 20 leaves it on even if the next page comes back
                        // empty.
                        if (groupHairIMBean.getData().size() < 20) {
                            slRefresh.setEnableRefresh(false);
                        }
                        rvGroupHailList.scrollToPosition(list.size() - 1);
                    }
                    // sendOutArticle clears userId, so later refreshes do not send the article
                    // again.
                    if (userId != null) {
                        sendOutArticle(title, userId, type, url, sourceChannel);
                    }
                    adapter.notifyDataSetChanged();
                } else if (groupHairIMBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(GroupHairIMActivity.this, groupHairIMBean.getJwtCode());
                } else {
                    if (userId != null) {
                        sendOutArticle(title, userId, type, url, sourceChannel);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                ToastUtils.showShort(GroupHairIMActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * Uploads one sent message as a multipart form. type, sourceType, grouphairId and content are
     * always put, and each other field only when non-null; img is a path that is wrapped in a
     * File. Text, article and voice rows are already in the list before this runs. Pictures and
     * videos are added only from the server's reply, and a video is sent to recipients only here,
     * once the server has returned its URLs.
     */
    public void upGroupHairIM(String type, String conent, String sourceType, String img, String sourceUrl, String sourceChannel, String sourceId, File voice, String size, File video, File videoImg) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("sourceType", sourceType);
        params.put("grouphairId", grouphairId);
        if (sourceId != null) {
            params.put("sourceId", sourceId);
        }
        params.put("content", conent);
        if (img != null) {
            params.put("img", new File(img));
        }
        if (sourceUrl != null) {
            params.put("sourceUrl", sourceUrl);
        }
        if (sourceChannel != null) {
            params.put("sourceChannel", sourceChannel);
        }
        if (voice != null) {
            params.put("voice", voice);
        }
        if (size != null) {
            params.put("size", size);
        }
        if (video != null) {
            params.put("video", video);
        }
        if (videoImg != null) {
            params.put("videoImg", videoImg);
        }
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog();
        PostRequest request = OkGo.post(UrlUtil.upGroupHairIM())
                .tag(this)
                .tag(getClass().getName())
                .isMultipart(true)
                .params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                Gson gson = new Gson();
                GroupHairIMVideoBean videoGroupHairIMBean = gson.fromJson(s, GroupHairIMVideoBean.class);
                if (videoGroupHairIMBean.getResult() == 1) {
                    if (videoGroupHairIMBean.getData() != null) {
                        emptyBg.setVisibility(View.GONE);
                        // Only picture ("3") and video ("5") replies add a row here. Both also
                        // need content and sourceUrl, which hold server URLs.
                        if (videoGroupHairIMBean.getData().getType() != null && (videoGroupHairIMBean.getData().getType().equals("5") || "3".equals(videoGroupHairIMBean.getData().getType()))) {
                            if (videoGroupHairIMBean.getData().getContent() != null && videoGroupHairIMBean.getData().getSourceUrl() != null) {
                                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
                                GroupHairIMBean.DataBean bean = new GroupHairIMBean.DataBean();
                                bean.setContent(videoGroupHairIMBean.getData().getContent());
                                bean.setSourceUrl(videoGroupHairIMBean.getData().getSourceUrl());
                                bean.setType(videoGroupHairIMBean.getData().getType());
                                bean.setSourceChannel(videoGroupHairIMBean.getData().getSourceChannel());
                                list.add(bean);
                                adapter.notifyDataSetChanged();
                                // a picture went out as a picture in sendOutImg; only a video goes as a video card
                                for (int i = 0; "5".equals(videoGroupHairIMBean.getData().getType()) && i < idList.size(); i++) {
                                    // A player is created and released on every pass just to read
                                    // the local video's size. When creation fails, width and
                                    // height stay 0.
                                    MediaPlayer mediaPlayer = getVideoMediaPlayer(video);
                                    int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                                    int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    CustomVideoAttachment customVideoAttachment = new CustomVideoAttachment();
                                    // For a video reply, content carries the thumbnail URL and
                                    // sourceUrl the video URL.
                                    customVideoAttachment.setVideoImg(videoGroupHairIMBean.getData().getContent());
                                    customVideoAttachment.setVideo(videoGroupHairIMBean.getData().getSourceUrl());
                                    customVideoAttachment.setVideoImgWidth(width);
                                    customVideoAttachment.setVideoImgHeight(height);
                                    IMMessage message = MessageBuilder.createCustomMessage(idList.get(i), sessionTypeEnum, customVideoAttachment);
                                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                                }
                            }
                        }
                    }

                } else if (videoGroupHairIMBean.getJwtCode() != null) {
                    JwtCodeUtils.JwtCodeUtils(GroupHairIMActivity.this, videoGroupHairIMBean.getJwtCode());
                } else {
                    // Shows the server's own msg text for any other failure.
                    ToastUtils.showShort(GroupHairIMActivity.this, videoGroupHairIMBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtils.showShort(GroupHairIMActivity.this, "网络请求失败");
            }
        });
    }


    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            // Toggles the panel, then scrolls to the newest row so the panel does not hide it.
            case R.id.buttonMoreFuntionInText:
                if (isClick) {
                    isClick = false;
                    llLoyout.setVisibility(View.VISIBLE);
                } else {
                    isClick = true;
                    llLoyout.setVisibility(View.GONE);
                }
                rvGroupHailList.scrollToPosition(list.size() - 1);
                break;
            case R.id.rl_teaching:
                Intent intentTeaching = new Intent(GroupHairIMActivity.this, TeachingActivity.class);
                intentTeaching.putExtra("source", "groupHair");
                startActivity(intentTeaching);
                // Empties the shared Constant.activities list after starting TeachingActivity.
                Constant.activities.clear();
                break;
            case R.id.rl_img:
                getImg();
                break;
            // Switches to text input. It closes the panel and resets isClick to keep the two in
            // step.
            case R.id.buttonTextMessage:
                llLoyout.setVisibility(View.GONE);
                isClick = true;
                buttonAudioMessage.setVisibility(View.VISIBLE);
                buttonTextMessage.setVisibility(View.GONE);
                audioRecord.setVisibility(View.GONE);
                editTextMessage.setVisibility(View.VISIBLE);
                break;
            // Switches to voice input: the hold-to-record button replaces the text box.
            case R.id.buttonAudioMessage:
                llLoyout.setVisibility(View.GONE);
                isClick = true;
                buttonAudioMessage.setVisibility(View.GONE);
                buttonTextMessage.setVisibility(View.VISIBLE);
                audioRecord.setVisibility(View.VISIBLE);
                editTextMessage.setVisibility(View.GONE);
                break;
            case R.id.rl_video:
                // 10 and 11 are the request codes for a local video and a captured video;
                // onActivityResult routes them back to the same helper.
                videoHelper().showVideoSource(10, 11);
                break;
        }
    }

    public void getImg() {
        // Camera goes through the permission check first, and the dialog closes only once the
        // camera actually opens. Gallery opens straight away and closes the dialog.
        imageDialog = new ImageDialog(this, R.style.MyDialog, new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_camera:
                        requestPermission();
                        break;
                    case R.id.rl_picture:
                        FaceUtil.choosePhoto(GroupHairIMActivity.this);
                        imageDialog.dismiss();
                        break;
                }
            }
        });
        imageDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // Without camera permission, a rationale dialog runs first when the system asks for one;
        // otherwise the request is made directly. With permission already granted, the camera
        // opens immediately.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(GroupHairIMActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            }
        } else {
            FaceUtil.openCamera(this, this);
            imageDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grantResults length check covers an interrupted request, where Android returns an
        // empty array.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(this, this);
            if (imageDialog != null) {
                imageDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 2 and 1 are passed to FaceUtil.dealPic. Request code 3 reads
        // the path held in FaceUtil.imgPath and sends it as a picture.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 2, RESULT_OK, data, null);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(this, this, null, 1, RESULT_OK, data, null);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String imgPath = FaceUtil.getImagePath(this, FaceUtil.imgPath);
            sendOutImg(imgPath);
        }
        // Video results are passed on whatever the resultCode, so data can be null here.
        if (requestCode == 11) {
            videoHelper().onCaptureVideoResult(data);
        } else if (requestCode == 10) {
            videoHelper().onGetLocalVideoResult(data);
        }

    }

    /**
     * Shows the article row right away, uploads it as type "2", then sends each recipient a
     * LinkAttachment whose text form is a prefix plus the title. Called from getGroupHairIM, the
     * userId field is what arrives as id.
     */
    public void sendOutArticle(String title, String id, String sourceType, String sourceUrl, String sourceChannel) {
        userId = null; // the article passed in goes out once, not again on each refresh
        GroupHairIMBean.DataBean bean = new GroupHairIMBean.DataBean();
        bean.setContent(title);
        bean.setSourceId(id);
        bean.setSourceType(sourceType);
        bean.setSourceUrl(sourceUrl);
        bean.setType("2");
        bean.setSourceChannel(sourceChannel);
        list.add(bean);
        adapter.notifyDataSetChanged();
        upGroupHairIM("2", title, sourceType, null, sourceUrl, sourceChannel, id, null, null, null, null);
        for (int i = 0; i < idList.size(); i++) {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            LinkAttachment linkAttachment = new LinkAttachment();
            linkAttachment.setTitle(title);
            linkAttachment.setId(id);
            linkAttachment.setArticleType(sourceType);
            linkAttachment.setUrl(sourceUrl);
            linkAttachment.setSourceChannel(sourceChannel);
            IMMessage message = MessageBuilder.createCustomMessage(idList.get(i), sessionTypeEnum, "图文链接：" + linkAttachment.getTitle(), linkAttachment);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    /**
     * Empty text does nothing except scroll. Otherwise the text is uploaded as type "1", shown at
     * once and cleared from the box, then sent as a plain text message to each recipient.
     */
    public void sendOutText() {
        if (!editTextMessage.getText().toString().equals("")) {
            String conent = editTextMessage.getText().toString();
            upGroupHairIM("1", conent, "文字", null, null, null, null, null, null, null, null);
            GroupHairIMBean.DataBean dataBean = new GroupHairIMBean.DataBean();
            dataBean.setSourceType("文字");
            dataBean.setContent(conent);
            dataBean.setType("1");
            list.add(dataBean);
            adapter.notifyDataSetChanged();
            editTextMessage.setText("");
            for (int i = 0; i < idList.size(); i++) {
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
                IMMessage message = MessageBuilder.createTextMessage(idList.get(i), sessionTypeEnum, conent);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }
        rvGroupHailList.scrollToPosition(list.size() - 1);
    }


    public void sendOutImg(String imgPath) {
        // The row appears only when the upload reply comes back, so this scroll reaches the last
        // row before the picture's row is added. Each recipient gets the local file as an image
        // message.
        upGroupHairIM("3", "img", "图片", imgPath, null, null, null, null, null, null, null);
        rvGroupHailList.scrollToPosition(list.size() - 1);
        for (int i = 0; i < idList.size(); i++) {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            File file = new File(imgPath);
            IMMessage message = MessageBuilder.createImageMessage(idList.get(i), sessionTypeEnum, file, file.getName());
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getGroupHairIM();
    }


    /**
     * Created with the activity, so it already exists when initView registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The action string is checked against the registered filter's action; extras
                // missing from the intent arrive as null.
                switch (intent.getAction()) {
                    case "groupHair":
                        sendOutArticle(intent.getStringExtra("title"), intent.getStringExtra("id"), intent.getStringExtra("type"), intent.getStringExtra("url"), intent.getStringExtra("sourceChannel"));
                        break;
                }
            }
        }
    };


    /**
     * Creates the helper on first use, so capture and local-pick results always find one.
     */
    private VideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }
        return videoMessageHelper;
    }

    private void initVideoMessageHelper() {
        videoMessageHelper = new VideoMessageHelper(this, new VideoMessageHelper.OnVideoFileMakeFinishedListener() {
            @Override
            public void onVideoFileMakeFinished(File file, String displayName) {
                // Takes a frame of the finished video and compresses it into the thumbnail file,
                // then uploads it with the video as type "5". Any failure, such as an unreadable
                // clip, shows the too-short toast. The retriever is released either way.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(file.toString());
                    upGroupHairIM("5", null, null, null, null, null, null, null, null, file, FaceUtil.compressImage(media.getFrameAtTime()));
                } catch (Exception e) {
                    ToastUtils.showShort("录制视频过短哦！");
                } finally {
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Returns null either when MediaPlayer.create fails or when it throws. The caller must release
     * a non-null player.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaPlayer;
    }


    /**
     * **************************** 语音录制 *******************************
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        // A touch counts as cancelling when it leaves the button sideways or rises more than 40 px
        // above its top. With the button at x=100 and width 200, rawX 350 cancels; dragging below
        // the button does not.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    private void initAudioRecordButton() {
        audioRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts recording, creating the recorder on first use. Up or cancel finishes
                // it, discarding the clip if the finger ended outside. Move only refreshes the
                // cancel tip. Returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    initAudioRecord();
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    onEndAudioRecord(isCancelled(v, event));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                return false;
            }
        });
    }

    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            // Built once with the record type and maximum length from the UI kit options; this
            // activity receives its callbacks.
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, options.audioRecordMaxTime, this);
        }
    }

    private void onStartAudioRecord() {
        // Keeps the screen on while recording, and onEndAudioRecord clears it. Resetting cancelled
        // lets the first move outside the button register as a change.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    private void onEndAudioRecord(boolean cancel) {
        started = false;
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing true discards the clip instead of finishing it.
        audioMessageHelper.completeRecord(cancel);
        audioRecord.setText(R.string.record_audio);
        audioRecord.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        stopAudioRecordAnim();
    }

    private boolean cancelled = false;
    private boolean touched = false;// 是否按着
    private boolean started = false; // 是否已经开始录音（录音豆子动画是否已经开始）

    private void cancelAudioRecord(boolean cancel) {
        // Moves before onRecordStart has set started are ignored. After that, the tip updates only
        // when the cancel state actually changes.
        if (!started) {
            return;
        }
        // 状态没有发生变化
        if (cancelled == cancel) {
            return;
        }

        this.cancelled = cancel;
        updateTimerTip(cancelled);
    }

    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        // Resetting the base makes the timer count from zero for each recording.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void onPause() {
        MediaManager.pause();
        // Whenever a recorder exists, pausing ends it as cancelled, even if nothing is being
        // recorded.
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
        if (mAnimView != null) {
            mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
            mAnimView = null;
        }
        super.onPause();
    }

    @Override
    public void onRecordReady() {

    }

    @Override

    public void onRecordStart(File audioFile, RecordType recordType) {
        // started is set even if the finger was already lifted. The recording UI shows only while
        // the button is still held.
        started = true;

        if (!touched) {
            return;
        }
        audioRecord.setText(R.string.record_audio_end);
        audioRecord.setBackgroundResource(R.drawable.nim_message_input_edittext_box_pressed);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {

        // audioLength is in milliseconds and the long division truncates before rounding: 1999 ms
        // gives "1", and 999 ms gives "0", which is rejected as too short. The row and upload get
        // whole seconds, while each IM message gets the full millisecond length.
        String length = "" + Math.round(audioLength / 1000);
        if (length.equals("0")) {
            ToastUtils.showShort(this, "语音录制时间太短");
            return;
        }
        GroupHairIMBean.DataBean bean = new GroupHairIMBean.DataBean();
        bean.setSourceUrl(audioFile.toString());
        bean.setType("4");
        bean.setSize(length);
        list.add(bean);
        adapter.notifyDataSetChanged();
        upGroupHairIM("4", "", "语音", null, null, null, null, audioFile, length, null, null);
        for (int i = 0; i < idList.size(); i++) {
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            IMMessage message = MessageBuilder.createAudioMessage(idList.get(i), sessionTypeEnum, audioFile, audioLength);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }

    }

    @Override
    public void onRecordFail() {
        // The error toast shows only for a recording that had actually started.
        if (started) {
            Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // At the time limit the timer stops and a confirm dialog appears. OK finishes the clip
        // through handleEndRecord, and cancel does nothing.
        stopAudioRecordAnim();
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", getString(R.string.recording_max_time), false, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        }).show();
    }

    public boolean isRecording() {
        // False until the first touch has created the recorder.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }


    @Override
    public void onDestroy() {
        // The recorder is destroyed only if one was ever created.
        unregisterReceiver(broadcastReceiver);
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_hair_im;
    }


}
