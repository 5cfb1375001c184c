package com.torrano.doctor.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音消息播放：一次只播放一条，新的播放会打断上一条
 */
public class MediaManager {
    private static final String TAG = "MediaManager";

    /**
     * One player for the whole app, reused for every clip.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * True between prepareAsync and the prepared callback.
     */
    private static boolean isPreparing;

    /**
     * Plays the clip at path (a local file or an http address). The clip is prepared
     * asynchronously, so a remote file does not block the caller. The listener also runs when the
     * clip can't be played, so the caller's playing animation always stops.
     */
    public static void playSound(String path, final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        isPreparing = false;
        final MediaPlayer player = mMediaPlayer;
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                isPreparing = false;
                // false: the player then calls the completion listener itself; the next
                // playSound resets it
                return false;
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPreparing = false;
                mp.start();
            }
        });
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            isPreparing = true;
            player.prepareAsync();
        } catch (Exception e) {
            isPreparing = false;
            Log.e(TAG, "can't play " + path, e);
            player.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    }

    /**
     * 暂停当前播放. A clip that is still being prepared is dropped instead, so it can't start
     * after the screen has gone.
     */
    public static void pause() {
        if (mMediaPlayer != null) {
            try {
                if (isPreparing) {
                    isPreparing = false;
                    mMediaPlayer.reset();
                } else if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                // the player is in its error state: nothing is playing
                Log.e(TAG, "pause", e);
            }
        }
    }
}
