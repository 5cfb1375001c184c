/*
 * Shows the message history of one order, fetched page by page from the server, and plays audio
 * messages or opens picture messages in a viewer. initView builds the list and its click handler,
 * initData asks for the first page, and each pull-up calls getChatRecord again. getChatRecord is
 * the only network path, and it advances pageNum itself after each successful page. The shared
 * list feeds the adapter, the click handler and img, which all read rows by position. mAnimView
 * tracks the speaking animation that is currently playing, so a new clip first resets the previous
 * one.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.ChatRecordBean;
import com.torrano.doctor.service.MediaManager;
import com.torrano.doctor.ui.adapter.ChatRecordAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 历史记录
 */
public class ChatRecordActivity extends BaseActivity implements OnLoadmoreListener, ChatRecordAdapter.toBigImg {

    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    @Bind(R.id.rv_chat_record)
    RecyclerView rChatRecord;
    /**
     * Page the next request asks for, starting at 1. Only a successful response with non-null data
     * increments it, so a failed or empty-data load retries the same page.
     */
    int pageNum = 1;
    /**
     * Rows shown by the adapter. Page 1 replaces the contents and later pages append, so indexes
     * here match adapter positions.
     */
    List<ChatRecordBean.DataBean> list = new ArrayList<>();
    ChatRecordAdapter adapter;
    /**
     * Animation view of the clip started last, or null. Each audio tap restores its idle frame
     * before picking a new view.
     */
    private View mAnimView;
    /**
     * Picture paths, rebuilt by img on every call and passed to the viewer.
     */
    ArrayList<String> imgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through ChatRecordActivity$$ViewBinder after super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setDefaultStyle("历史记录");
        slRefresh.setOnLoadmoreListener(this);
        // Pull-down refresh is off, so the list only grows through pull-up loads and pageNum never
        // returns to 1 on this screen.
        slRefresh.setEnableRefresh(false);
        // This activity is passed as the adapter's toBigImg callback, so picture taps come back to
        // img. The "url" extra handed over by the list screen is passed on too.
        adapter = new ChatRecordAdapter(this, R.layout.item_chat_record, list,this,getIntent().getStringExtra("url"));
        rChatRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rChatRecord.setAdapter(adapter);
        //点击监听
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only "AUDIO" rows react to item taps here.
                if (list.get(position).getType().equals("AUDIO")){
                    // A message whose sender equals Constant.id plays in the right-hand animation
                    // view; any other sender uses the left-hand view.
                    if (list.get(position).getFroms().equals(Constant.id)) {
                        // 如果是自己的语音
                        //恢复语音动画
                        if (mAnimView != null) {
                            // Restores the previous clip's idle frame, choosing right or left by
                            // the id of the view it was.
                            mAnimView.setBackgroundResource(mAnimView.getId() == R.id.id_recorder_anim ? R.drawable.nim_audio_animation_list_right_3 : R.drawable.nim_audio_animation_list_left_3);
                            mAnimView = null;
                        }
                        mAnimView = view.findViewById(R.id.id_recorder_anim);
                        //播放动画
                        mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
                        // The cast relies on the drawable just set being an animation list. Its
                        // frames run until the completion listener swaps in the idle frame.
                        AnimationDrawable animation = (AnimationDrawable) mAnimView
                                .getBackground();
                        animation.start();
                        MediaManager.playSound(list.get(position).getData(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Sets the right-hand idle frame on whatever view mAnimView holds
                                // when playback ends.
                                mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
                            }
                        });
                    } else {
                        if (mAnimView != null) {
                            mAnimView.setBackgroundResource(mAnimView.getId() == R.id.id_recorder_anim ? R.drawable.nim_audio_animation_list_right_3 : R.drawable.nim_audio_animation_list_left_3);
                            mAnimView = null;
                        }
                        // Same steps as the own-message branch, using the left-hand view and
                        // left-hand drawables.
                        mAnimView = view.findViewById(R.id.id_recorder_anim_left);
                        //播放动画
                        mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
                        AnimationDrawable animation = (AnimationDrawable) mAnimView
                                .getBackground();
                        animation.start();
                        MediaManager.playSound(list.get(position).getData(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mAnimView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
                            }
                        });
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getChatRecord();
    }


    /**
     * 历史记录
     */
    public void getChatRecord() {
        // Request body: the order number from the intent, the current page and a fixed page size
        // of 30, sent as JSON.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", getIntent().getStringExtra("orderNo"));
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "30");
        JSONObject jo = new JSONObject(map);
        OkGo.post(UrlUtil.getQueryChatLogByOrderNoUrl())
                .tag(getClass().getName())
                .upJson(jo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // slRefresh may already be null after unbind, so the spinners are only
                        // stopped while it exists.
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ChatRecordBean bean = new Gson().fromJson(data, ChatRecordBean.class);
                        // Result 1 is success. Otherwise a non-null jwtCode is handed to
                        // JwtCodeUtils, and any other failure shows the server's msg.
                        if (bean.getResult() == 1) {
                            if (bean.getData() == null) {
                                return;
                            }
                            if (pageNum == 1) {
                                list.clear();
                                list.addAll(bean.getData());
                            } else {
                                list.addAll(bean.getData());
                            }
                            adapter.notifyDataSetChanged();
                            // A page with fewer than 30 rows is taken as the last one, and pull-up
                            // loading is switched off. For example, with 72 rows the third
                            // response holds 12 and ends paging.
                            if (bean.getData().size() < 30) {
                                if (slRefresh!=null){
                                    slRefresh.setEnableLoadmore(false);
                                }
                            }
                            // Advancing only here means the next onLoadmore asks for the following
                            // page. Null data, a failure result or a network error leave pageNum
                            // unchanged.
                            pageNum++;
                            return;
                        } else if (bean.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(ChatRecordActivity.this, bean.getJwtCode());
                            return;
                        } else {
                            ToastUtils.showShort(ChatRecordActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // pageNum is not touched on failure, so the next pull-up requests the same
                        // page again.
                        super.onError(call, response, e);
                        if (slRefresh != null) {
                            slRefresh.finishRefresh();
                            slRefresh.finishLoadmore();
                        }
                        ToastUtils.showShort(ChatRecordActivity.this, "网络请求失败");
                    }
                });
    }

    @Override
    public void noFastClick(View v) {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum was already advanced by the last successful response, so the request simply uses
        // it.
        getChatRecord();
    }

    @Override
    public void img(int position) {
        imgList.clear();
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equals("PICTURE")){
                imgList.add(list.get(i).getData());
                if (i == position) {
                    if (imgList.size() - 1 >= 0) {
                        pos = imgList.size() - 1;
                    }
                }
            }
        }
        startActivity(new Intent(ChatRecordActivity.this, TaskBigImgActivity.class)
                .putExtra("position", pos)
                .putStringArrayListExtra("paths", imgList));

    }
}
