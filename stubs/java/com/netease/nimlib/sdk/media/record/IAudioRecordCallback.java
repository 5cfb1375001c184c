/** Stand-in for the NIM IM SDK: what an AudioRecorder reports, on the main thread. */
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {

    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /**
     * @param audioLength length in milliseconds
     */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /**
     * Recording stopped at the limit; handleEndRecord(true, maxTime) then keeps the file.
     *
     * @param maxTime the limit in seconds
     */
    void onRecordReachedMaxTime(int maxTime);
}
