/** Stand-in for the NIM IM SDK: start-up options. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /**
     * Folder holding the SDK's cache (thumb, image, audio, video sub-folders). Null: the app's
     * cache dir + "/nim".
     */
    public String sdkStorageRootPath;
    /**
     * Kept for the callers; attachments are local files here, nothing is downloaded.
     */
    public boolean preloadAttach;
}
