/** Stand-in for the NIM IM SDK: audio recording formats. */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC(".aac"),
    AMR(".amr");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
