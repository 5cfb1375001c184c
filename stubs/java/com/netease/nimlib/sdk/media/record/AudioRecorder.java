/** Stand-in for the NIM IM SDK: records voice through Android's MediaRecorder into the SDK's audio cache. */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.local.NimCore;
import com.netease.nimlib.sdk.misc.DirCacheFileType;

import java.io.File;
import java.util.UUID;

public class AudioRecorder {
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean recording;
    /** A file that reached the time limit and waits for handleEndRecord. */
    private File pendingFile;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            stopRecorder();
            pendingFile = audioFile;
            callback.onRecordReachedMaxTime(maxDuration);
        }
    };

    /**
     * @param maxDuration the limit in seconds; recording stops when it is reached
     */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.recordType = recordType != null ? recordType : RecordType.AAC;
        this.maxDuration = maxDuration > 0 ? maxDuration : 120;
        this.callback = callback;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        pendingFile = null;
        File dir = NimCore.cacheDir(DirCacheFileType.AUDIO);
        audioFile = new File(dir, UUID.randomUUID().toString().replace("-", "") + recordType.getFileSuffix());
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            audioFile.delete();
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
        callback.onRecordStart(audioFile, recordType);
    }

    /**
     * Ends the recording: cancel deletes the file and reports onRecordCancel, otherwise
     * onRecordSuccess gets the file and its length. Does nothing when not recording.
     */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        stopRecorder();
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else {
            callback.onRecordSuccess(audioFile, duration, recordType);
        }
    }

    /**
     * Finishes a recording stopped by the time limit.
     *
     * @param isSuccess true keeps the file (onRecordSuccess), false deletes it (onRecordCancel)
     * @param duration  its length in seconds
     */
    public void handleEndRecord(boolean isSuccess, int duration) {
        File file = pendingFile;
        pendingFile = null;
        if (file == null) {
            return;
        }
        if (isSuccess) {
            callback.onRecordSuccess(file, duration * 1000L, recordType);
        } else {
            file.delete();
            callback.onRecordCancel();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Stops any recording without reporting it.
     */
    public void destroyAudioRecorder() {
        if (recording) {
            stopRecorder();
            audioFile.delete();
        }
        pendingFile = null;
    }

    private void stopRecorder() {
        recording = false;
        handler.removeCallbacks(maxTimeReached);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was recorded yet
            }
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
