/** Stand-in for the NIM IM SDK: the SDK cache folders (named in lower case under the storage root). */
package com.netease.nimlib.sdk.misc;

public enum DirCacheFileType {
    THUMB,
    IMAGE,
    AUDIO,
    VIDEO
}
