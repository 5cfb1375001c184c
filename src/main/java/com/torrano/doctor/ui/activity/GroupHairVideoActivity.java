/*
 * Plays one video in a VideoView centred on a black background, with the system MediaController
 * for play, pause and seeking. getLayoutId returns 0, so the overridden setContentView builds the
 * view tree in code. Playback starts once the source is prepared, pauses when the activity pauses,
 * and is stopped in onDestroy.
 */
package com.torrano.doctor.ui.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.Util;

/**
 * 播放视频消息：extra "video" 为视频地址。界面在代码里创建，没有布局文件。
 */
public class GroupHairVideoActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * BaseActivity 用 getLayoutId() 调这里；0 表示用代码创建的界面
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == 0) {
            // Calls the View overload rather than this int one, so there is no recursion.
            setContentView(createContentView());
        } else {
            super.setContentView(layoutResID);
        }
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void initView() {
        setDefaultStyle("视频");
    }

    @Override
    public void initData() {
        String video = getIntent().getStringExtra("video");
        // With no video address, the activity shows a toast and closes at once.
        if (TextUtils.isEmpty(video)) {
            ToastUtils.showShort(this, "数据异常");
            finish();
            return;
        }
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting in the prepared callback waits until the source, including a remote
                // file, is ready.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.showShort(GroupHairVideoActivity.this, "视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no system error
                // dialog and does not go on to call a completion listener.
                return true;
            }
        });
        // 服务器上的视频与图片一样要带 mac 参数，本地文件原样播放
        videoView.setVideoURI(Uri.parse(Util.obsAddMac(video)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void noFastClick(View v) {

    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // stopPlayback releases the underlying player when the activity ends.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
