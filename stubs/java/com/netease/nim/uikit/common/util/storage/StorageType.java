/** Stand-in for the NIM UIKit: the kit's storage folders. */
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_TEMP("temp"),
    TYPE_IMAGE("image"),
    TYPE_THUMB_IMAGE("thumb"),
    TYPE_VIDEO("video");

    private final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }

    public String getStoragePath() {
        return folder;
    }
}
