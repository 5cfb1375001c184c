/** Stand-in for the NIM IM SDK: holds the in-process services, their context and the main-thread delivery. */
package com.netease.nimlib.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.misc.DirCacheFileType;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class NimCore {
    private static Context context;
    private static SDKOptions options = new SDKOptions();

    private static AuthServiceImpl auth;
    private static List<Object> services;

    private NimCore() {
    }

    /**
     * Starts with empty stores, as a new process would. A login info with an account and a token
     * logs in at once.
     */
    public static synchronized void init(Context appContext, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = appContext != null ? appContext.getApplicationContext() : null;
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        createServices();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount()) && !TextUtils.isEmpty(loginInfo.getToken())) {
            auth.login(loginInfo);
        }
    }

    private static void createServices() {
        auth = new AuthServiceImpl();
        services = Arrays.<Object>asList(auth, new MsgServiceImpl(), new TeamServiceImpl(),
                new FriendServiceImpl(), new MiscServiceImpl(), new UserInfoCache());
    }

    private static synchronized List<Object> services() {
        if (services == null) {
            createServices();
        }
        return services;
    }

    /**
     * The service implementing the interface (or the implementation class itself).
     */
    public static <T> T getService(Class<T> clazz) {
        for (Object service : services()) {
            if (clazz.isInstance(service)) {
                return clazz.cast(service);
            }
        }
        throw new IllegalArgumentException("no NIM service " + clazz.getName());
    }

    public static AuthServiceImpl auth() {
        services();
        return auth;
    }

    /**
     * The logged-in account, or null.
     */
    public static String account() {
        return auth().getAccount();
    }

    /**
     * The SDK cache folder of a kind: sdkStorageRootPath (default: the app's cache dir + "/nim")
     * plus the kind in lower case. Created if missing.
     */
    public static File cacheDir(DirCacheFileType type) {
        File dir = new File(storageRoot(), type.name().toLowerCase(Locale.US));
        dir.mkdirs();
        return dir;
    }

    private static File storageRoot() {
        if (!TextUtils.isEmpty(options.sdkStorageRootPath)) {
            return new File(options.sdkStorageRootPath);
        }
        File cache = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(cache, "nim");
    }

    /**
     * Runs the task on the main thread, after the current one, as the SDK delivers its results.
     */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
