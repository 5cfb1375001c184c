/*
 * Runs process-wide startup inside a Tinker ApplicationLike. onBaseContextAttached installs
 * MultiDex and then Tinker. onCreate sets Bugly's hotfix behaviour and then calls initConfigure.
 * initConfigure brings up preferences, the OkGo HTTP client, screen scaling, the NIM messaging
 * SDK, Getui push and Umeng analytics in a fixed order. NIMClient.init runs in every process,
 * while PinYin, UIKit, notification and chat-room setup run only in the main process. The static
 * mAppContext is set at the start of onCreate and is what getContext returns.
 */
package com.torrano.doctor;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrano.doctor.nim.NIMCache;
import com.torrano.doctor.nim.NIMInitManager;
import com.torrano.doctor.nim.NimSDKOptionConfig;
import com.torrano.doctor.nim.chatroom.ChatRoomSessionHelper;
import com.torrano.doctor.nim.config.preference.Preferences;
import com.torrano.doctor.nim.config.preference.UserPreferences;
import com.torrano.doctor.nim.contact.ContactHelper;
import com.torrano.doctor.nim.event.DemoOnlineStateContentProvider;
import com.torrano.doctor.nim.mixpush.DemoPushContentProvider;
import com.torrano.doctor.nim.session.SessionHelper;
import com.torrano.doctor.service.GetuiIntentService;
import com.torrano.doctor.service.GetuiPushService;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;
import com.bulong.rudeness.RudenessScreenHelper;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.logging.Level;

/**
 * <strong> 自定义ApplicationLike.</strong>
 */
public class MyTinkerApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.MyTinkerApplicationLike";
    /**
     * Static application context, null until onCreate assigns it; getContext returns this field.
     */
    public static Context mAppContext;

    public MyTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code reached from initConfigure can already call
        // getContext.
        mAppContext = getApplication();
        //You can modify app config info like these:
        Beta.enableHotfix = true;
        // Hotfix stays enabled, but patches are neither downloaded nor applied automatically and
        // the user is not prompted to restart.
        Beta.canAutoDownloadPatch = false;
        Beta.canAutoPatch = false;
        Beta.canNotifyUserRestart = false;
        // Only onDownloadReceived does anything; every other callback in this listener has an
        // empty body.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage is computed in long arithmetic before the cast, and is 0 when
                // totalLength is 0 to avoid division by zero. For example, 512 of 2048 bytes gives
                // 51200 / 2048 = 25, shown after the downloading text as 25%.
                String toastTxt = String.format(Locale.getDefault(), "%s %d%%", Beta.strNotificationDownloading, (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength));
                Toast.makeText(getApplication(), toastTxt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {
            }
        };
        /**
         * 将本设备标记为开发设备 */
        Bugly.setIsDevelopmentDevice(getApplication(), true);
        /**
         * 第一个参数是应用对象，第二个参数是App在腾讯bugly申请的ID*/
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
        //init configure here
        initConfigure();
    }

    /**
     * Order matters here. SPHelper must be initialised before it is queried, and OkGo.init must
     * precede configuring its instance. NIMCache gets its context before NIMClient.init, whose
     * loginInfo call may write the account into NIMCache.
     */
    public void initConfigure() {
        SPHelper.init(getApplication(), "doctor");
        // Constant.clientid is only overwritten when a saved value exists; otherwise it keeps its
        // current value.
        if (SPHelper.contain("clientid"))
            Constant.clientid = SPHelper.getString("clientid", "");
        OkGo.init(getApplication());
        OkGo.getInstance()
                .debug("DoctorTools", Level.INFO, true)
                .setCookieStore(new MemoryCookieStore()); //cookie使用内存缓存（app退出后，cookie消失）
        RudenessScreenHelper rudenessScreenHelper = new RudenessScreenHelper(getApplication(), 750);
        rudenessScreenHelper.activate();

        // nim
        NIMCache.setContext(getApplication());
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(getApplication(), loginInfo(), NimSDKOptionConfig.getSDKOptions(getApplication()));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(getApplication())) {
            // 注意：以下操作必须在主进程中进行
            PinYin.init(getApplication());
            PinYin.validate();
            // 初始化UIKit模块
            initUIKit();

            // 初始化消息提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 初始化聊天室聊天相关缓存
            ChatRoomSessionHelper.init();
            NIMInitManager.getInstance().init(true);
        }
        /**
         * 初始化个推*/
        PushManager.getInstance().initialize(this.getApplication(), GetuiPushService.class);

        // Registers the intent service on the same push manager singleton after initialize has
        // been called on it.
        PushManager.getInstance().registerPushIntentService(this.getApplication(), GetuiIntentService.class);

        //集成友盟统计
        MobclickAgent.setDebugMode(true);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplication(),
                "YOUR_UMENG_APP_KEY", "YingYongBao",
                MobclickAgent.EScenarioType.E_UM_NORMAL, true));
    }

    /**
     * 初始化云信UIKit
     */
    private void initUIKit() {
        // init uikit
        NimUIKit.init(getApplication(), buildUIKitOptions());

        // 会话窗口的定制初始化。
        SessionHelper.init();

        ChatRoomSessionHelper.init();

        // 通讯录列表定制初始化
        ContactHelper.init();

        // 添加自定义推送文案以及选项
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());

        // 在线状态事件订阅
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    /**
     * Points the UIKit cache at an app subfolder of the SDK cache directory; if that directory
     * were /data/cache, the result is /data/cache/app.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(getApplication()) + "/" + "app";
        return options;
    }

    /**
     * 已保存账号和令牌时返回登录信息，否则返回 null
     */
    private LoginInfo loginInfo() {
        // Both values come from Preferences; a missing or empty account or token yields null, and
        // that null is what NIMClient.init receives.
        String userAccount = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(token)) {
            return null;
        }
        // NIMCache stores the lower-cased account while LoginInfo keeps the original, so an
        // account Doc01 is cached as doc01 and passed on as Doc01.
        NIMCache.setAccount(userAccount.toLowerCase());

        return new LoginInfo(userAccount, token);
    }


    /**
     * Runs before onCreate; MultiDex is installed first so classes in secondary dex files can be
     * loaded before Tinker is installed.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //you must install multiDex whatever tinker is installed!
        MultiDex.install(base);
        //安装tinker
        Beta.installTinker(this);
    }

    /**
     * Forwards the callback straight to the wrapped Application's registration.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Bugly's Beta module is uninitialised after the superclass termination.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return mAppContext;
    }
}
