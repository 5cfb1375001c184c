/*
 * Runs a group-send conversation. Each text, article, picture, voice clip or video is uploaded to
 * the server under grouphairId, shown as a row and sent through the NIM message service as a
 * separate team message to every account in idList. The history is fetched on start and on
 * pull-to-refresh, and it replaces the list each time. Voice comes from a touch-driven
 * AudioRecorder whose callbacks land on this activity; it shares the started, touched and
 * cancelled flags with the touch handler. Video comes from a lazily built helper that
 * onActivityResult feeds.
 */
package com.torrano.doctor.ui.activity;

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
import com.torrano.doctor.bean.CommonBean;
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
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.business.session.link.CustomVideoAttachment;
import com.netease.nim.uikit.business.session.link.LinkAttachment;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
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

/**
 *  群发消息交流页面
 */
public class TeamHairIMActivity extends BaseActivity implements OnRefreshListener, IAudioRecordCallback {
    /**
     * Each bound field is filled by the generated view binder after the layout is set and is
     * nulled again on unbind, so it is only usable between those two points.
     */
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

    GroupHairIMAdapter adapter;   //适配器
    /**
     * True while the extra-function panel llLoyout is hidden. The more button flips it together
     * with the panel. Switching between text and voice input resets it to true as it hides the
     * panel.
     */
    boolean isClick = true;   //是否显示控件
    /**
     * Recipient display names from the launching intent, used only to build the header text.
     */
    ArrayList<String> nameList = new ArrayList<>();    //发送名字
    /**
     * Recipient accounts from the intent. Every send loops over it and creates one message per
     * account, so two entries mean two separate messages.
     */
    ArrayList<String> idList = new ArrayList<>();    //发送用户id
    /**
     * Rows shown by the adapter. The adapter was built over this same list object, so rows are
     * changed in place and followed by notifyDataSetChanged rather than by replacing the list.
     */
    List<GroupHairIMBean.DataBean> list = new ArrayList<>();    //接受数据
    /**
     * Starts at 1 and is incremented after each successful history load. The history request
     * itself does not carry it.
     */
    int pageNum = 1;    //页码
    ImageDialog imageDialog;    //相册弹窗工具类的对象
    /**
     * Request code for the camera permission request only. onRequestPermissionsResult matches it,
     * while activity results use their own codes.
     */
    private final int CAMERA_REQUEST_CODE = 1;    // 相机请求码
    long audiolength = 0;     //音频长度
    String id;  //id
    String url; //跳转地址
    String type;    //文章类型
    String title;   //标题
    /**
     * Set from the intent when an article should be sent on arrival. It is passed to
     * sendOutArticle as the article id, and sendOutArticle clears it, so the article goes out at
     * most once.
     */
    String userId;
    String sourceChannel;   //文章来源
    /**
     * Identifies the group-send record. Uploads send this field, while the history query and the
     * delete read the same extra straight from the intent.
     */
    String grouphairId; //群发记录id

    private boolean cancelled = false;  //是否取消
    private boolean touched = false; // 是否按着
    private boolean started = false; // 是否开始了录音

    /**
     * The animation view of the voice row that is currently playing, if any. It is reset to its
     * still frame before another row plays and in onPause.
     */
    private View mAnimView;

    /**
     * 录音/视频工具
     */
    protected AudioRecorder audioMessageHelper;
    protected VideoMessageHelper videoMessageHelper;

    /**
     * Lets another screen push an article into this conversation through a broadcast with action
     * groupHair. The extras are passed to sendOutArticle in the order title, id, type, url,
     * sourceChannel.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                switch (intent.getAction()){
                    case "groupHair":
                        sendOutArticle(intent.getStringExtra("title"),intent.getStringExtra("id")
                                ,intent.getStringExtra("type"),intent.getStringExtra("url")
                                ,intent.getStringExtra("sourceChannel"));
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        //获取布局文件
        return R.layout.activity_team_hair_im;
    }

    @Override
    public void initView() {
        //初始化控件

         setDefaultStyle("群发");
        // The delete button shows the progress dialog first; deleteTeamGroupHair dismisses it in
        // both its success and error callbacks.
        setRightTextAndClickListener("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                deleteTeamGroupHair();
            }
        });

        // The activity itself is the click listener for these views, and their ids are the cases
        // handled in noFastClick.
        audioRecord.setOnClickListener(this);
        buttonTextMessage.setOnClickListener(this);
        buttonAudioMessage.setOnClickListener(this);
        rlVideo.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so articles can arrive for the whole life
        // of the screen.
        IntentFilter intentFilter = new IntentFilter("groupHair");
        AppHelper.registerAppReceiver(this, broadcastReceiver, intentFilter);

        //获取传过来的数据
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        sourceChannel = getIntent().getStringExtra("sourceChannel");
        // These replace the empty lists from the field declarations. When an extra is missing the
        // field becomes null, which initData checks for nameList.
        nameList = getIntent().getStringArrayListExtra("name");
        idList = getIntent().getStringArrayListExtra("idList");
        grouphairId = getIntent().getStringExtra("grouphairId");
        //使刷新控件监听
        slRefresh.setOnRefreshListener(this);
        //隐藏上拉加载
        slRefresh.setEnableLoadmore(false);
        //绑定点击事件
        rlTeaching.setOnClickListener(this);
        rlImg.setOnClickListener(this);
        //初始化适配器
        adapter = new GroupHairIMAdapter(this,R.layout.item_group_hair_im,list);
        //设置Manager
        rvGroupHailList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        //设置适配器
        rvGroupHailList.setAdapter(adapter);

        // Only rows of type 4, voice, react to a tap; other rows do nothing here.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (list.get(position).getType().equals("4")){
                    //判断是否有动画
                    if (mAnimView != null) {
                        // Resetting the previous view to its still frame first means at most one
                        // row shows the playing animation at a time.
                        mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                        mAnimView = null;
                    }
                    mAnimView = view.findViewById(R.id.id_recorder_anim);
                    // The animated list is set as the background and read back as an
                    // AnimationDrawable, which is what lets start() be called on it.
                    mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
                    AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                    //开启动画
                    animation.start();

                    // When playback finishes, the listener resets whatever view mAnimView refers
                    // to at that moment back to the still frame.
                    MediaManager.playSound(list.get(position).getSourceUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                        }
                    });

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    /**
     * Sends the record id as JSON {"id": grouphairId}. A result of "1" toasts success and closes
     * the screen; any other result toasts the server message. The request carries the class name
     * as its tag, like the other requests here.
     */
    private void deleteTeamGroupHair() {
        HashMap<String, String> value = new HashMap<>();
        value.put("id", getIntent().getStringExtra("grouphairId"));
        JSONObject object = new JSONObject(value);
        OkGo.<String>post(UrlUtil.deleteTeamGroupHair())
                .upJson(object)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonBean commonBean = new Gson().fromJson(s, CommonBean.class);
                        if ("1".equals(commonBean.getResult())) {
                            ToastUtils.showShort("删除成功");
                            finish();
                        } else {
                            ToastUtils.showShort(commonBean.getMsg());
                        }
                        // Runs after both branches, so the dialog shown by the delete button
                        // closes whether or not the delete succeeded.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void initData() {
        //初始化数据

        message_list_empty_hint.setText("暂无群发记录");

        // Joins the recipient names with 、, so [A, B, C] becomes A、B、C. An empty list sets an
        // empty header, and a null list leaves the header untouched.
        String name = "";
        if (nameList!=null){
            for (int i = 0; i <nameList.size() ; i++) {
               if (i==0){
                   name = nameList.get(i);
               }else {
                   name = name+"、"+nameList.get(i);
               }
            }
            tvUser.setText(name);
        }

        buttonMoreFuntionInText.setOnClickListener(this);

        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is visible only while the box holds at least one character, so
                // sendOutText is normally reached with text present.
                if (editTextMessage.getText().toString().length()>0){
                    buttonSendMessage.setVisibility(View.VISIBLE);
                }else {
                    buttonSendMessage.setVisibility(View.GONE);
                }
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

        // The history load comes last, after the input widgets and the record button are wired up.
        initAudioRecordButton();
        getGroupHairIM();

    }

    /**
     * 获取群聊记录
     */
    public void getGroupHairIM(){

        // Posts {"grouphairId": ...} as JSON, reading the id from the launching intent rather than
        // from the field.
        HashMap<String ,String> map = new HashMap<>();
        map.put("grouphairId", getIntent().getStringExtra("grouphairId"));

        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.queryTeamGroupHairLogs())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Both refresh and load-more are finished on any reply. The null check
                        // covers the view having already been unbound.
                        if (slRefresh!=null){
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        GroupHairIMBean groupHairIMBean = new Gson().fromJson(s,GroupHairIMBean.class);
                        if (groupHairIMBean.getResult() == 1){
                            // A successful load replaces the whole list: rows added locally are
                            // dropped and only what the server returns is shown.
                            list.clear();
                            pageNum++;
                            if (groupHairIMBean.getData()!=null){
                                emptyBg.setVisibility(View.GONE);
                                // Inserting at index 0 into the list that was just cleared keeps
                                // the server's order.
                                list.addAll(0,groupHairIMBean.getData());
                                // A page with fewer than 20 entries turns pull-to-refresh off. For
                                // example, 7 returned rows end any further refreshing on this
                                // screen.
                                if ( groupHairIMBean.getData().size()<20){
                                    slRefresh.setEnableRefresh(false);
                                }
                                rvGroupHailList.scrollToPosition(list.size()-1);
                            }

                            // The pending article is appended after the history, so it shows as
                            // the last row; sendOutArticle then clears userId.
                            if (userId!=null){
                                sendOutArticle(title,userId,type,url,sourceChannel);
                            }

                            adapter.notifyDataSetChanged();
                        }else if (groupHairIMBean.getJwtCode() != null){
                            // A token code in a failed reply is handed to JwtCodeUtils. Any other
                            // failure still sends the pending article.
                            JwtCodeUtils.JwtCodeUtils(TeamHairIMActivity.this,groupHairIMBean.getJwtCode());
                        }else {
                            if (userId!=null){
                                sendOutArticle(title,userId,type,url,sourceChannel);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (slRefresh!=null){
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(TeamHairIMActivity.this,"网络请求失败");
                    }
                });
    }

    /**
     * 用户交流记录上传
     * @param type 类型 1文字 2文章 3图片 4语音 5视频
     * @param content 文字信息
     * @param path 图片路径
     */
    public void upGroupHairIM(String type,String content,String sourceType,String path,String sourceUrl,String sourceChannel,String id,File voice,String audiolength,File video,File videoImg){

        // Builds a multipart form. type, sourceType, grouphairId and content are always put, while
        // each optional text field or file is added only when it is not null. Text passes content
        // and sourceType. Voice passes the file and its length in seconds as size. An image passes
        // a file path, and video passes the video file and its thumbnail.
        HttpParams params = new HttpParams();
        params.put("type",type,new boolean[0]);
        params.put("sourceType",sourceType,new boolean[0]);
        params.put("grouphairId", grouphairId,new boolean[0]);
        if (id!=null){
            params.put("sourceId",id,new boolean[0]);
        }
        params.put("content",content,new boolean[0]);
        if (path!=null){
            File img = new File(path);
            params.put("img",img);
        }
        if (sourceUrl!=null){
            params.put("sourceUrl",sourceUrl,new boolean[0]);
        }
        if (sourceChannel!=null){
            params.put("sourceChannel",sourceChannel,new boolean[0]);
        }
        if (voice!=null){
            params.put("voice",voice);
        }
        if (audiolength!=null){
            params.put("size",audiolength,new boolean[0]);
        }
        if (video!=null){
            params.put("video",video);
        }
        if (videoImg!=null){
            params.put("videoImg",videoImg);
        }
        // The dialog opened here is closed in both callbacks.
        showProgressDialog();
        OkGo.<String>post(UrlUtil.saveTeamGrouphairContent())
                .tag(this)
                .tag(getClass().getName())
                .isMultipart(true)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgressDialog();
                        GroupHairIMVideoBean groupHairIMVideoBean = new Gson().fromJson(s,GroupHairIMVideoBean.class);
                        if (groupHairIMVideoBean.getResult() == 1){
                            if (groupHairIMVideoBean.getData()!=null){
                                emptyBg.setVisibility(View.GONE);
                                // Image and video rows are added only here, built from the
                                // server's content and sourceUrl in the reply. Text, article and
                                // voice rows are added by their callers before uploading.
                                if (groupHairIMVideoBean.getData().getType()!=null &&
                                        (groupHairIMVideoBean.getData().getType().equals("5") ||
                                                "3".equals(groupHairIMVideoBean.getData().getType()) )){
                                    // Both content and sourceUrl must be present; otherwise
                                    // nothing is added and no video message is sent.
                                    if (groupHairIMVideoBean.getData().getContent()!=null &&
                                            groupHairIMVideoBean.getData().getSourceUrl()!=null){

                                        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;

                                        GroupHairIMBean.DataBean dataBean = new GroupHairIMBean.DataBean();
                                        dataBean.setContent(groupHairIMVideoBean.getData().getContent());
                                        dataBean.setSourceUrl(groupHairIMVideoBean.getData().getSourceUrl());
                                        dataBean.setType(groupHairIMVideoBean.getData().getType());
                                        dataBean.setSourceChannel(groupHairIMVideoBean.getData().getSourceChannel());
                                        list.add(dataBean);
                                        adapter.notifyDataSetChanged();

                                        //发送
                                        // a picture went out as a picture in sendOutImg; only a video goes as a video card
                                        for (int i = 0; "5".equals(groupHairIMVideoBean.getData().getType()) && i <idList.size() ; i++) {
                                            int videoWidth, videoHeight;
                                            // Reads the width and height of the local video file
                                            // on each iteration. When the player cannot be created
                                            // both stay 0, and the player is released straight
                                            // after.
                                            MediaPlayer mediaPlayer = getVideoMediaPlayer(video);
                                            videoHeight = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();    // 视频的高度
                                            videoWidth = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                            if (mediaPlayer != null) {
                                                mediaPlayer.release();
                                            }
                                            CustomVideoAttachment attachment = new CustomVideoAttachment();
                                            // The reply's content becomes the card's image and its
                                            // sourceUrl the card's video.
                                            attachment.setVideoImg(groupHairIMVideoBean.getData().getContent());
                                            attachment.setVideo(groupHairIMVideoBean.getData().getSourceUrl());
                                            attachment.setVideoImgWidth(videoWidth);
                                            attachment.setVideoImgHeight(videoHeight);
                                            /**
                                             * 创建消息
                                             */
                                            IMMessage message = MessageBuilder.createCustomMessage(idList.get(i),
                                                    sessionTypeEnum,
                                                    attachment);
                                            // 调用sendMessage接口发送消息，成功或发送失败会有回调通知
                                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                                        }
                                    }
                                }
                            }
                        }else if (groupHairIMVideoBean.getJwtCode() != null){
                            JwtCodeUtils.JwtCodeUtils(TeamHairIMActivity.this,groupHairIMVideoBean.getJwtCode());
                        }else {
                            ToastUtils.showShort(TeamHairIMActivity.this,groupHairIMVideoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        ToastUtils.showShort(TeamHairIMActivity.this,"网络请求失败");
                    }
                });


    }

    @Override
    public void noFastClick(View v) {
        // Dispatches the screen's clicks by view id; ids not listed are ignored.
        switch (v.getId()){
            case R.id.rl_teaching:
                startActivity(new Intent(TeamHairIMActivity.this,TeachingActivity.class).putExtra("source","groupHair"));
                Constant.activities.clear();
                break;
            case R.id.rl_img:
                //获取图片
                getImg();
                break;
            case R.id.buttonMoreFuntionInText:
                //控制是否需要发送文字、图片、文章
                if (isClick){
                    isClick = false;
                    llLoyout.setVisibility(View.VISIBLE);
                }else {
                    isClick = true;
                    llLoyout.setVisibility(View.GONE);
                }
                rvGroupHailList.scrollToPosition(list.size()-1);
                break;
            // 10 and 11 are the request codes that onActivityResult routes to
            // onGetLocalVideoResult and onCaptureVideoResult.
            case R.id.rl_video:
                //发送视频
                videoHelper().showVideoSource(10,11);
                break;
            case R.id.buttonTextMessage:
                //切换成键盘
                llLoyout.setVisibility(View.GONE);
                // Hiding the panel and setting isClick back to true keep the two in step for the
                // next press of the more button.
                isClick = true;
                buttonAudioMessage.setVisibility(View.VISIBLE);
                buttonTextMessage.setVisibility(View.GONE);
                audioRecord.setVisibility(View.GONE);
                editTextMessage.setVisibility(View.VISIBLE);
                break;
            case R.id.buttonAudioMessage:
                //切换成语音
                llLoyout.setVisibility(View.GONE);
                // Same reset as the keyboard case, so the more button's next press opens the
                // panel.
                isClick = true;
                buttonAudioMessage.setVisibility(View.GONE);
                buttonTextMessage.setVisibility(View.VISIBLE);
                audioRecord.setVisibility(View.VISIBLE);
                editTextMessage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取图片
     */
    public void getImg(){
        // Opens the picture source dialog. The camera choice goes through the permission check,
        // which dismisses the dialog only once the camera opens. The album choice opens the picker
        // and dismisses at once.
        imageDialog = new ImageDialog(TeamHairIMActivity.this, R.style.MyDialog, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_camera:
                        //申请权限
                        requestPermission();
                        break;
                    case R.id.rl_picture:
                        //打开相册
                        FaceUtil.choosePhoto(TeamHairIMActivity.this);
                        imageDialog.dismiss();
                        break;
                }
            }
        });
        imageDialog.show();
    }

    /**
     * 申请权限
     */
    @TargetApi(23)
    private void requestPermission() {
        // 判断是否有照相机请求权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, a dialog is shown and the request is made only
            // after the user confirms; otherwise the request is made directly. Either way the
            // result returns in onRequestPermissionsResult with CAMERA_REQUEST_CODE.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.CAMERA)) {
                // 提示用户申请权限
                new AlertDialog.Builder(this)
                        .setMessage("申请相机权限")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(
                                                TeamHairIMActivity.this,
                                                new String[]{android.Manifest.permission.CAMERA},
                                                CAMERA_REQUEST_CODE);
                                    }
                                }).show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.CAMERA},
                        CAMERA_REQUEST_CODE);
            }
        } else {
            // 打开照相机
            FaceUtil.openCamera(TeamHairIMActivity.this,TeamHairIMActivity.this);
            imageDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, because a single permission was requested. A
        // denial leaves the picture dialog open.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FaceUtil.openCamera(TeamHairIMActivity.this,TeamHairIMActivity.this);
            if (imageDialog != null) {
                imageDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 相册选择图片后的回调
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Album (2) and camera (1) results go to FaceUtil.dealPic with their code. Only code 3
            // reads FaceUtil.imgPath and sends the picture, so nothing is sent until that code
            // arrives.
            FaceUtil.dealPic(TeamHairIMActivity.this,TeamHairIMActivity.this,null,2,RESULT_OK,intent,null);

        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            FaceUtil.dealPic(TeamHairIMActivity.this,TeamHairIMActivity.this,null,1,RESULT_OK,intent,null);

        }
        //获取图片后发送
        if (requestCode == 3 && resultCode == RESULT_OK){
            String filePath = FaceUtil.getImagePath(TeamHairIMActivity.this, FaceUtil.imgPath);
            sendOutImg(filePath);
        }

        // The video codes match the pair passed to showVideoSource and go to the helper whatever
        // the result code.
        if (requestCode == 11){
            // 录制视频
            videoHelper().onCaptureVideoResult(intent);
        }

        if (requestCode == 10){
            // 选择本地视频
            videoHelper().onGetLocalVideoResult(intent);
        }
    }

    /**
     * Shows an article row at once and uploads it as type 2. It then sends each recipient a custom
     * message carrying a LinkAttachment, with the push text 图文链接： followed by the title. The id
     * argument is the article id; callers pass either a broadcast extra or userId.
     */
    public void sendOutArticle(String title,String id,String articleType,String url,String sourceChannel){
        userId = null; // the article passed in goes out once, not again on each refresh

        GroupHairIMBean.DataBean dataBean = new GroupHairIMBean.DataBean();
        dataBean.setContent(title);
        dataBean.setSourceId(id);
        dataBean.setSourceType(articleType);
        dataBean.setSourceUrl(url);
        dataBean.setType("2");
        dataBean.setSourceChannel(sourceChannel);
        list.add(dataBean);
        adapter.notifyDataSetChanged();

        // The upload's reply adds no row for type 2, so the row added above is the only one shown
        // until the next refresh.
        upGroupHairIM("2",title,articleType,null,url,sourceChannel,id,null,null,null,null);

        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
        for (int i = 0; i <idList.size() ; i++) {

            // 构造一个自定义消息的附件对象
            LinkAttachment linkAttachment = new LinkAttachment();
            linkAttachment.setTitle(title);
            linkAttachment.setId(id);
            linkAttachment.setArticleType(articleType);
            linkAttachment.setUrl(url);
            linkAttachment.setSourceChannel(sourceChannel);

            // 创建一个自定义消息。参数分别为接收者账号，会话类型，推送文本，附件对象
            IMMessage message = MessageBuilder.createCustomMessage(idList.get(i), sessionTypeEnum, "图文链接："+linkAttachment.getTitle(), linkAttachment);

            // 调用sendMessage接口发送消息，成功或发送失败会有回调通知
            NIMClient.getService(MsgService.class).sendMessage(message, false);

        }

    }

    /**
     * 发送文字
     */
    public void sendOutText(){
        // An empty box does nothing except the final scroll. Otherwise the text is uploaded,
        // shown, cleared from the box and sent as a plain team text message to each account.
        if (!editTextMessage.getText().toString().equals("")){
            String message = editTextMessage.getText().toString();
            upGroupHairIM("1",message,"文字",null,null,null,null,null,null,null,null);

            GroupHairIMBean.DataBean dataBean = new GroupHairIMBean.DataBean();
            dataBean.setSourceType("文字");
            dataBean.setContent(message);
            dataBean.setType("1");
            list.add(dataBean);
            adapter.notifyDataSetChanged();
            // Clearing the box also hides the send button through the text watcher.
            editTextMessage.setText("");

            for (int i = 0; i <idList.size() ; i++) {
                //会话类型
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;
                //生成一个文本消息
                IMMessage textMessage = MessageBuilder.createTextMessage(idList.get(i), sessionTypeEnum, message);
                //调用sendMessage发送消息
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            }
        }
        rvGroupHailList.scrollToPosition(list.size()-1);
    }

    /**
     * 发送照片
     */
    public void sendOutImg(String path){

        // The image row is not added here; it appears only when the upload reply arrives in
        // upGroupHairIM. The content sent is the literal img.
        upGroupHairIM("3","img","图片",path,null,null,null,null,null,null,null);
        rvGroupHailList.scrollToPosition(list.size()-1);

        // Each recipient gets its own image message, built from the same local file and named
        // after the file.
        for (int i = 0; i <idList.size() ; i++) {
            //会话类型
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;

            // 构造一个文件对象
            File file = new File(path);
            // 创建一个图片消息，参数包括与会话类型相关的信息
            IMMessage imageMessage = MessageBuilder.createImageMessage(idList.get(i), sessionTypeEnum, file, file.getName());

            NIMClient.getService(MsgService.class).sendMessage(imageMessage, false);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads the full history, which replaces the list.
        getGroupHairIM();
    }

    /**
     * 视频帮助类初始化
     */
    private void initVideoMessageHelper() {
        // Called with the recorded or chosen video file. A frame read from it is compressed into a
        // thumbnail, and both files are uploaded as type 5. The video messages go out from the
        // upload reply.
        videoMessageHelper = new VideoMessageHelper(this, new VideoMessageHelper.VideoMessageHelperCallback() {
            @Override
            public void recordVideoCallback(File videoPath, String displayName) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    //根据文件路径获取缩略图
                    mmr.setDataSource(videoPath.toString());
                    File file2 = FaceUtil.compressImage(mmr.getFrameAtTime());
                    upGroupHairIM("5",null,null,null,null,null,null,null,null,videoPath,file2);
                } catch (Exception e) {
                    // Any failure reading the frame or compressing it shows this toast and skips
                    // the upload.
                    ToastUtils.showShort("录制视频过短哦！");
                } finally {
                    // Release has its own try, so an error there does not escape the callback.
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns null both when MediaPlayer.create returns null and when it throws, so callers must
     * check for null.
     */
    private MediaPlayer getVideoMediaPlayer(File file){

        try {
            return MediaPlayer.create(this, Uri.fromFile(file));
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    private void initAudioRecordButton() {

        // Down creates the recorder if needed and starts recording. Up or cancel ends it,
        // cancelling when the finger is released outside the button. Moves only update the cancel
        // tip. Returning false leaves the button's own touch handling in place.
        audioRecord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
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

    /**
     * 录音相关
     */
    private void initAudioRecord() {
        // Built once and kept. Its record type and maximum length come from the UI kit options,
        // and this activity receives its callbacks.
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, options.audioRecordMaxTime, this);
        }
    }

    /**
     * A touch cancels when it leaves the button's screen bounds sideways or rises more than 40
     * pixels above its top; below the button is not checked. For a button at x 100, width 200 and
     * top 500, a touch at x 350 or y 450 cancels, while x 250, y 480 does not.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }
    private VideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }
        return videoMessageHelper;
    }

    // 开始录音
    private void onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        // cancelled is reset so that the first move outside the button registers as a change.
        cancelled = false;
    }

    // 停止录音
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        // setFlags with value 0 and the keep-screen-on mask clears just that flag.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing true ends the recording as cancelled; onPause always passes true.
        audioMessageHelper.completeRecord(cancel);
        audioRecord.setText(R.string.record_audio);
        audioRecord.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        stopAudioRecordAnim();
    }

    // 取消录音
    private void cancelAudioRecord(boolean isCancelled) {
        // Moves before onRecordStart sets started, or after the end, are ignored, and an unchanged
        // state does not redraw the tip.
        if (!started) {
            return;
        }

        if (cancelled == isCancelled) {
            return;
        }

        cancelled = isCancelled;
        updateTimerTip(isCancelled);
    }

    private void updateTimerTip(boolean isCancelled) {
        if (isCancelled) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            // Resource 0 removes the red background.
            timerTipContainer.setBackgroundResource(0);
        }
    }

    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        // Resetting the base to now makes the chronometer count from zero.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        // The chronometer is reset here too, so it reads zero while hidden.
        time.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void onPause() {
        MediaManager.pause();
        // 停止录音
        if (audioMessageHelper != null) {
            // Leaving the screen stops voice playback and ends recording as cancelled whenever the
            // recorder has been created.
            onEndAudioRecord(true);
        }

        if (mAnimView != null) {
            mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
            mAnimView = null;
        }

        super.onPause();
    }

    /**
     * 以下是音频录制回调
     */
    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // started is set before the touched check, while the button text, tip and timer change
        // only if the finger is still down.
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

        // audioLength is in milliseconds and the division truncates, so 1999 ms gives 1 and
        // anything under 1000 ms gives 0, which is rejected as too short.
        String audiolength = Math.round(audioLength / 1000) + "";
        if (audiolength.equals("0")){
            ToastUtils.showShort(TeamHairIMActivity.this,"语音录制时间太短");
        }else {
            GroupHairIMBean.DataBean dataBean = new GroupHairIMBean.DataBean();
            // The row plays the local file path, while recipients get the same file with its
            // length in milliseconds.
            dataBean.setSourceUrl(audioFile.toString());
            dataBean.setType("4");
            dataBean.setSize(audiolength);
            list.add(dataBean);
            adapter.notifyDataSetChanged();

            upGroupHairIM("4","","语音",null,null,null,null,audioFile,audiolength,null,null);

            for (int i = 0; i <idList.size() ; i++) {

                //会话类型
                SessionTypeEnum sessionTypeEnum = SessionTypeEnum.Team;

                // 创建音频消息
                IMMessage message = MessageBuilder.createAudioMessage(idList.get(i), sessionTypeEnum, audioFile, audioLength);

                // 调用sendMessage接口发送消息，成功或发送失败会有回调通知
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }

        }

    }

    @Override
    public void onRecordFail() {
        if (started) {
            Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // On reaching the limit the timer display stops and the user is asked. OK hands true and
        // the limit to handleEndRecord; cancel does nothing.
        stopAudioRecordAnim();
        // 结束录音
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };

        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, "",
                getString(R.string.recording_max_time), false, listener);

        dialog.show();
    }

    public boolean isRecording() {
        // False when no recorder has been created yet.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView and destroys the recorder before the
        // activity is torn down.
        unregisterReceiver(broadcastReceiver);
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
        }
        super.onDestroy();
    }
}
