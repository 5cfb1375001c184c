/** Stand-in for the NIM UIKit: start-up options. */
package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

public class UIKitOptions {
    /**
     * Folder for the kit's files (temp, image, thumb, video). Null: the app's cache dir +
     * "/nim/app".
     */
    public String appCacheDir;
    public RecordType audioRecordType = RecordType.AAC;
    /** Longest voice message, in seconds. */
    public int audioRecordMaxTime = 120;
}
