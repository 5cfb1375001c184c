/*
 * Runs the app's main screen, a four-tab bottom bar whose taps swap tagged fragments in one
 * container, and starts a set of network checks when the screen opens. initView wires the tabs and
 * sends the version, patch, reward-update and client-id requests. initData builds the tag list and
 * fragment manager and starts the IM-state, reward-state and customer-service queries.
 * showFragment reads the shared currIndex, mFragmentTags and mFragmentManager, so these must be
 * set before onCreate or a tab event calls it. A downloaded patch is applied through a handler
 * message about 20 seconds after its download finishes.
 */
package com.torrano.doctor.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.CommonBean;
import com.torrano.doctor.bean.CustomServiceBean;
import com.torrano.doctor.bean.IntegralEvent;
import com.torrano.doctor.bean.QueryIncomeInstructionBean;
import com.torrano.doctor.bean.RewardStateBean;
import com.torrano.doctor.bean.TinkerBean;
import com.torrano.doctor.bean.UpdateVersionBean;
import com.torrano.doctor.ui.dialog.RewardUpdateDialog;
import com.torrano.doctor.ui.dialog.UpdateVersionDialog;
import com.torrano.doctor.ui.fragment.GroupingFragment;
import com.torrano.doctor.ui.fragment.MineFragment;
import com.torrano.doctor.ui.fragment.PatientFragment;
import com.torrano.doctor.ui.fragment.ShoppingFragment;
import com.torrano.doctor.utils.AlertDialogUtils;
import com.torrano.doctor.utils.AppHelper;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.HandlerUtils;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.SPHelper;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import update_app.UpdateAppBean;
import update_app.UpdateAppManager;
import update_app.http.OkGoUpdateHttpUtil;
import update_app.server.DownloadService;

/**
 * Implements the handler callback so messages posted to mHandler come back to doMessage, which
 * loads the downloaded patch.
 */
public class MainActivity extends BaseActivity implements HandlerUtils.OnDoMessageListener {
    @Bind(R.id.rl_patient)
    RelativeLayout rlPatient;
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;
    @Bind(R.id.rl_shopping)
    RelativeLayout rlShopping;
    @Bind(R.id.rl_grouping)
    RelativeLayout rlGrouping;
    @Bind(R.id.iv_my_dot)
    ImageView ivMyDot;

    /**
     * These indexes are positions in mFragmentTags and the arguments to setBottomSelect and
     * instantFragment. The order is patient, grouping, shopping, mine, which matches the tag list
     * built in initData.
     */
    private static final int FIRST_INDEX = 0;
    private static final int SECORD_INDEX = 1;
    private static final int THIRD_INDEX = 2;
    private static final int FOUR_INDEX = 3;

    /**
     * Bundle keys written in onSaveInstanceState and read back in initFromSavedInstantsState.
     */
    private static final String CURR_INDEX = "currIndex";
    private static final String FRAGMENT_TAGS = "fragmentTags";

    /**
     * Index of the visible tab. It is static, so every instance of the class shares one value.
     */
    private static int currIndex;
    /**
     * Fragment tags in tab order; showFragment finds each tab's fragment by the tag at that tab's
     * index.
     */
    private ArrayList<String> mFragmentTags;
    private FragmentManager mFragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        setHeadBoolean(true);

        // Created before any request is sent, so the finish callback in downTinkerApk can post its
        // delayed message. onDestroy clears it.
        mHandler = new HandlerUtils.TimerHandler(this);

        rlPatient.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        rlShopping.setOnClickListener(this);
        rlGrouping.setOnClickListener(this);

        // 首次进入时在“我的”标签上显示红点
        boolean first_info = (boolean) SPHelper.get("is_first_info_my", true);
        // The stored flag defaults to true when it has never been written, so a fresh install
        // shows the dot. This screen only reads the flag; a tap on the mine tab hides the dot
        // without storing anything.
        if (first_info) {
            ivMyDot.setVisibility(View.VISIBLE);
        } else {
            ivMyDot.setVisibility(View.INVISIBLE);
        }

        // These requests are sent without waiting for each other, so their callbacks may show
        // dialogs in any order.
        checkVsersion(this);
        checkTinker();

        // 活动更新通知
        activityUpdateNotification();


        // The upload repeats on each launch until the server accepts it once; addClient stores
        // true under this key on success.
        boolean isClientId = (boolean) SPHelper.get("upload_client_id", false);
        if (!isClientId) {
            addClient();
        }
    }

    @Override
    public void initData() {

        // Marks the first tab selected to match currIndex = FIRST_INDEX. Unlike setBottomSelect,
        // this does not set the status bar.
        rlPatient.setSelected(true);
        rlPatient.setSelected(true);
        currIndex = FIRST_INDEX;
        // Tag order must follow the index constants: index 0 is patient, 1 grouping, 2 shopping
        // and 3 mine.
        mFragmentTags = new ArrayList<>(
                Arrays.asList("PatientFragment", "GroupingFragment",
                        "ShoppingFragment", "MineFragment"));
        mFragmentManager = getSupportFragmentManager();
        // 判断当前的自动登录IM是否有效,若无效则返回登录界面
        getImState();
        getRewardState();
        getCustomService();
    }

    /**
     * A tab tap stores the new index, updates the bar highlight and status bar, then shows that
     * tab's fragment. Ids other than the four tabs skip the switch and only re-show the current
     * tab. Tapping mine also hides its dot for this session.
     */
    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_patient:
                currIndex = FIRST_INDEX;
                setBottomSelect(FIRST_INDEX);
                break;
            case R.id.rl_grouping:
                currIndex = SECORD_INDEX;
                setBottomSelect(SECORD_INDEX);
                break;
            case R.id.rl_shopping:
                currIndex = THIRD_INDEX;
                setBottomSelect(THIRD_INDEX);
                break;
            case R.id.rl_mine:
                currIndex = FOUR_INDEX;
                setBottomSelect(FOUR_INDEX);
                ivMyDot.setVisibility(View.INVISIBLE);
                break;
        }
        showFragment();
    }

    /**
     * Looks up the fragment for currIndex by tag and creates one only if the manager has none, so
     * each tab's fragment is built once and then kept alive while hidden. All added tab fragments
     * are hidden first, and then the target is shown or added to fl_main under its tag, which
     * later lookups and restores use.
     */
    private void showFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(mFragmentTags.get(currIndex));
        if (fragment == null) {
            fragment = instantFragment(currIndex);
        }

        for (int i = 0; i < mFragmentTags.size(); i++) {
            Fragment hideF = mFragmentManager.findFragmentByTag(mFragmentTags.get(i));
            if (hideF != null && hideF.isAdded()) {
                fragmentTransaction.hide(hideF);
            }
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_main, fragment,mFragmentTags.get(currIndex));
        }
        // Commits even after state has been saved, so a tab switch from an event or callback late
        // in the lifecycle does not throw. A change made that late may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

        // Runs the commit at once, so the next findFragmentByTag sees the added fragment instead
        // of creating another.
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; IntegralEventBus receives its events on
        // the main thread.
        EventBus.getDefault().register(this);

        // On first start the patient tab is shown. After recreation, the saved index and tags are
        // restored instead, and the fragment manager still holds the earlier fragments, so
        // showFragment finds them by tag.
        if (savedInstanceState == null) {
            showFragment();
        } else {
            initFromSavedInstantsState(savedInstanceState);
        }
    }

    /**
     * 退出登录
     */
    public static void logout(Context context, boolean app_quit) {
        // Puts the quit flag into an extras intent and reuses start, which brings the existing
        // main screen to the top.
        Intent extras = new Intent();
        extras.putExtra(EXTRA_APP_QUIT, app_quit);
        start(context, extras);
    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
        // delivers the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    private void initFromSavedInstantsState(Bundle savedInstanceState) {
        // 获取当前的页卡索引
        currIndex = savedInstanceState.getInt(CURR_INDEX);

        mFragmentTags = savedInstanceState.getStringArrayList(FRAGMENT_TAGS);

        showFragment();
        // Reapplies the tab highlight and status-bar color for the restored index.
        setBottomSelect(currIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible tab and the tag list so recreation can restore the same tab.
        outState.putInt(CURR_INDEX, currIndex);
        outState.putStringArrayList(FRAGMENT_TAGS, mFragmentTags);
    }

    /**
     * Maps an index to a new fragment for that tab; an index outside 0 to 3 returns null.
     */
    private Fragment instantFragment(int currIndex) {
        Fragment fragment = null;
        switch (currIndex) {
            case FIRST_INDEX:
                fragment = new PatientFragment();
                break;
            case SECORD_INDEX:
                fragment = new GroupingFragment();
                break;
            case THIRD_INDEX:
                fragment = new ShoppingFragment();
                break;
            case FOUR_INDEX:
                fragment = new MineFragment();
                break;

            default:
                break;
        }
        return fragment;
    }

    /**
     * 活动通知
     */
    private void activityUpdateNotification() {
        // Posts the doctor id as JSON. The reward-update dialog appears only when the reply's
        // result is "1", data is present and its totalUpdate flag is set.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest postRequest = OkGo.post(UrlUtil.activityUpdateNotification())
                .upJson(jsonObject)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Gson gson = new Gson();
                QueryIncomeInstructionBean instructionBean = gson.fromJson(data, QueryIncomeInstructionBean.class);
                String result = instructionBean.getResult();
                if ("1".equals(result) && instructionBean.getData() != null) {
                    QueryIncomeInstructionBean.DataBean dataBean = instructionBean.getData();
                    if (dataBean.isTotalUpdate()) {
                        showRewardUpdateDialog(dataBean);
                    }
                }
            }
        });

    }

    /**
     * Created on first use and then reused, so later notifications show the same dialog built with
     * the first data bean.
     */
    private RewardUpdateDialog mUpdateDialog;

    /**
     * Pressing the dialog's confirm button calls activityUpdateConfirm to report the
     * acknowledgement to the server.
     */
    private void showRewardUpdateDialog(QueryIncomeInstructionBean.DataBean dataBean) {
        if (mUpdateDialog == null) {
            mUpdateDialog = new RewardUpdateDialog(this, R.style.Dialog, dataBean) {
                @Override
                public void sure() {
                    activityUpdateConfirm();
                }
            };
        }
        mUpdateDialog.show();
    }

    /**
     * 活动确认通知
     */
    private void activityUpdateConfirm() {
        // Sends the doctor id as JSON; the reply body is not read.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", Constant.id);
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest postRequest = OkGo.post(UrlUtil.activityUpdateConfirm())
                .upJson(jsonObject)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
            }
        });
    }

    /**
     * 检查版本更新
     */

    public void checkVsersion(final Context context) {
        PackageInfo packageInfo = AppHelper.getMyPackageInfo(context);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("accessKeyId", "YOUR_ACCESS_KEY_ID");
        paramsMap.put("accessKeySecret", "YOUR_ACCESS_KEY_SECRET");
        // Numbers are turned into strings by concatenating them with an empty string; for example,
        // version code 12 becomes "12".
        paramsMap.put("versionCode", packageInfo.versionCode + "");
        paramsMap.put("packageName", packageInfo.packageName);
        GetRequest postRequest = OkGo.get(UrlUtil.getConfigApkapi_query())
                .tag(getClass().getName())
                .params(paramsMap);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    UpdateVersionBean versionBean = gson.fromJson(data, UpdateVersionBean.class);
                    int result = versionBean.getResult();
                    // A result of 0 shows nothing. Any other result shows UpdateVersionDialog with
                    // the parsed bean. A parse or dialog failure falls into the catch and shows a
                    // short failure toast.
                    if (result == 0) {
                        return;
                    }

                    new UpdateVersionDialog(MainActivity.this, R.style.MyDialog, versionBean).show();
                } catch (Exception e) {
                    ToastUtils.showShort(MainActivity.this, "检查版本更新失败");
                }

            }
        });
    }

    /**
     * 检查是否有补丁包可以更新
     */
    private void checkTinker() {
        // Posts the version code and package name as JSON. A download starts only when result is
        // 1, data is present and targetCode is above 1; for example, targetCode 1 downloads
        // nothing and 2 downloads. Any exception in the callback is swallowed, so a bad reply
        // gives no patch and no message.
        PackageInfo packageInfo = AppHelper.getMyPackageInfo(this);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("versionCode", packageInfo.versionCode + "");
        paramsMap.put("packageName", packageInfo.packageName);
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest postRequest = OkGo.post(UrlUtil.getTinker())
                .upJson(jsonObject)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    TinkerBean tinkerBean = gson.fromJson(data, TinkerBean.class);
                    int result = tinkerBean.getResult();
                    if (result == 1 && tinkerBean.getData() != null) {
                        TinkerBean.DataBean dataBean = tinkerBean.getData();

                        int targetCode = dataBean.getTargetCode();
                        if (targetCode > 1) {
                            downTinkerApk(tinkerBean);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 下载补丁包
     */
    private void downTinkerApk(TinkerBean tinkerBean) {
        // Downloads the patch file from the returned link into the app's internal files directory,
        // where doMessage later looks for it.
        final TinkerBean.DataBean data = tinkerBean.getData();
        // 设置apk下载地址
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(data.getAppLinkUrl());

        // The download runs if external storage is mounted, or if it is built in rather than
        // removable. Otherwise nothing is downloaded. The target path is internal storage either
        // way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) {

            updateAppBean.setTargetPath(getFilesDir().getAbsolutePath());
            updateAppBean.setHttpManager(new OkGoUpdateHttpUtil());

            UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(float progress, long totalSize) {
                    Log.i("ckim", "totalSize = " + totalSize);
                }

                @Override
                public void setMax(long totalSize) {
                    Log.i("ckim", "totalSize = " + totalSize);
                }

                @Override
                public boolean onFinish(File file) {
                    Log.e("ckim", "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(1,20000);
                    }
                    return false;
                }

                @Override
                public void onError(String msg) {
                }

                @Override
                public boolean onInstallAppAndAppOnForeground(File file) {
                    return false;
                }
            });
        }

    }

    /**
     * Handler shared by downTinkerApk's finish callback and doMessage; set in initView and cleared
     * in onDestroy.
     */
    private HandlerUtils.TimerHandler mHandler;

    /**
     * Kept so onDestroy can unregister the same observer instance that getImState registered.
     */
    private Observer<StatusCode> mOnlineStatusObserver;

    /**
     * 判断本地文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取客服用户信息
     */
    public void getCustomService() {
        // Posts with no body. On result 1 with data, a non-empty userId is stored in
        // Constant.userId. On result 1 without data, the login dialog is shown. For any other
        // result, JwtCodeUtils handles the reply if it has a jwt code; otherwise the server
        // message is shown as a toast. A network error shows a fixed toast.
        PostRequest postRequest = OkGo.post(UrlUtil.getCustomServiceUrl())
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Gson gson = new Gson();

                CustomServiceBean customServiceBean = gson.fromJson(data, CustomServiceBean.class);
                int result = customServiceBean.getResult();
                if (result == 1) {
                    CustomServiceBean.DataBean dataBean = customServiceBean.getData();
                    if (dataBean != null) {
                        String userId = dataBean.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            Constant.userId = userId;
                        }
                    } else {
                        AlertDialogUtils.toLoginDialog(MainActivity.this, "获取数据异常");
                    }

                } else {
                    if (customServiceBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(MainActivity.this, customServiceBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(MainActivity.this, customServiceBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(MainActivity.this, "网络请求失败");

            }
        });
    }

    /**
     * Counts attempts for addClient, starting at 1, so each activity instance sends at most four
     * requests. For example: attempt 1 fails and the count becomes 2, attempt 2 fails and it
     * becomes 3, attempt 3 fails and it becomes 4, then attempt 4 fails and 4 < 4 is false, so
     * retries stop.
     */
    private int uploadCliendIdCount = 1;

    /**
     * 提交 client ID
     *
     */
    public void addClient() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", SPHelper.getString(Constant.PHONE, ""));
        // Read again on every attempt, so a retry picks up a client id that became available after
        // an earlier try.
        paramsMap.put("clientId", PushManager.getInstance().getClientid(this));
        paramsMap.put("system", "android");
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest postRequest = OkGo.post(UrlUtil.addClient())
                .upJson(jsonObject)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Gson gson = new Gson();
                CommonBean commonBean = gson.fromJson(data, CommonBean.class);
                String result = commonBean.getResult();
                if ("1".equals(result)) {
                    // Saving success stops initView from calling addClient on later launches.
                    SPHelper.put("upload_client_id", true);
                } else {
                    if (uploadCliendIdCount < 4) {
                        uploadCliendIdCount++;
                        addClient();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network failure counts against the same attempt limit as a rejected reply.
                if (uploadCliendIdCount < 4) {
                    uploadCliendIdCount++;
                    addClient();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认要离开吗？");
                builder.setNegativeButton("取消", (dialog, which) -> {
                });
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // On confirm, every tracked activity except this one is finished first, and
                    // then this one.
                    for (int i = 0; i < Constant.finishActivity.size(); i++) {
                        if (Constant.finishActivity.get(i) != this) {
                            Constant.finishActivity.get(i).finish();
                        }
                    }
                    finish();
                });
                builder.show();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 判断当前的自动登录IM是否有效
     */
    public void getImState() {
        // The observer is registered only when queryDoctorState is "0". Otherwise no observer is
        // added, and mOnlineStatusObserver stays null for onDestroy.
        if (Constant.queryDoctorState != null && Constant.queryDoctorState.equals("0")) {
            // The observer is stored in the field as it is registered, so onDestroy can remove it;
            // the true argument registers it.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver = code -> {

                // Once the IM SDK reports it will never log in again automatically, the stored
                // account keys and the Constant fields are cleared and IM is logged out before any
                // screen changes.
                if (code.wontAutoLoginForever()) {
                    SPHelper.remove("queryDoctorState");
                    SPHelper.remove("departId");
                    SPHelper.remove("id");
                    SPHelper.remove("name");
                    SPHelper.remove("departNm");
                    NIMClient.getService(AuthService.class).logout();
                    SPHelper.putString(Constant.PHONE, "");
                    Constant.name = "";
                    Constant.id = "";
                    Constant.departId = "";
                    Constant.departNm = "";
                    Constant.queryDoctorState = "";

                    // Finishes every tracked activity except the last one, which hosts a
                    // non-cancelable dialog. For example, with three entries, indexes 0 and 1 are
                    // finished and index 2 shows the dialog. The list must not be empty. The
                    // dialog's button opens LoginActivity and finishes this activity.
                    for (int i = 0; i < Constant.finishActivity.size() - 1; i++) {
                        Constant.finishActivity.get(i).finish();
                    }
                    Activity activity = Constant.finishActivity.get(Constant.finishActivity.size() - 1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle("温馨提示");
                    builder.setMessage("被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面进行重新登录操作");
                    builder.setPositiveButton("确定", (dialog1, which) -> {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                    });
                    builder.show();
                }
            }, true);
        }
    }

    /**
     * 获取当前奖励计划的开放状态
     */
    public void getRewardState() {
        // Sends the doctor id as a GET parameter. RewardActivity opens with isBtn "yes" only when
        // result is 1, data is present and its status is "1"; any other reply or an error shows
        // nothing.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", Constant.id);
        GetRequest postRequest = OkGo.get(UrlUtil.getRewardState())
                .params(paramsMap)
                .tag(getClass().getName());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Gson gson = new Gson();
                RewardStateBean stateBean = gson.fromJson(data, RewardStateBean.class);
                int result = stateBean.getResult();
                if (result == 1 && stateBean.getData() != null) {
                    RewardStateBean.DataBean dataBean = stateBean.getData();
                    if (dataBean.getStatus() != null) {
                        if (dataBean.getStatus().equals("1")) {
                            Intent intent = new Intent(MainActivity.this, RewardActivity.class);
                            intent.putExtra("isBtn", "yes");
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Selects exactly one of the four tab containers and sets the status-bar color for that tab.
     * Only the shopping tab passes true to setStatusBarDarkTheme. An index outside 0 to 3 changes
     * nothing.
     */
    private void setBottomSelect(int index) {
        switch (index) {
            case FIRST_INDEX:
                rlPatient.setSelected(true);
                rlGrouping.setSelected(false);
                rlShopping.setSelected(false);
                rlMine.setSelected(false);

                StatusBarUtil.setStatusBarColor(this, Color.parseColor("#19a0f4"));
                StatusBarUtil.setStatusBarDarkTheme(this, false);

                break;
            case SECORD_INDEX:
                rlPatient.setSelected(false);
                rlGrouping.setSelected(true);
                rlShopping.setSelected(false);
                rlMine.setSelected(false);

                StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#19a0f4"));
                StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, false);

                break;
            case THIRD_INDEX:
                rlPatient.setSelected(false);
                rlGrouping.setSelected(false);
                rlShopping.setSelected(true);
                rlMine.setSelected(false);

                StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#ffffff"));
                StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true);
                break;
            case FOUR_INDEX:
                rlPatient.setSelected(false);
                rlGrouping.setSelected(false);
                rlShopping.setSelected(false);
                rlMine.setSelected(true);

                StatusBarUtil.setStatusBarColor(MainActivity.this, Color.parseColor("#0F95E8"));
                StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, false);

                break;
        }
    }

    /**
     * Any IntegralEvent switches to the shopping tab, updating the index, highlight and fragment
     * in the same order as a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IntegralEventBus(IntegralEvent integralEvent) {
        currIndex = THIRD_INDEX;
        setBottomSelect(THIRD_INDEX);
        showFragment();
    }

    /**
     * Removes pending handler messages, so a patch load scheduled within the last 20 seconds does
     * not run after destruction. It also unregisters the IM observer if getImState added one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null!=mHandler){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mOnlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, false);
            mOnlineStatusObserver = null;
        }
    }

    @Override
    public void doMessage(Message msg) {
        String patchPath = new File(getFilesDir(), "patch_signed_7zip.apk").getAbsolutePath();
        if (fileIsExists(patchPath)) {
            Log.i("ckim", "加载补丁包");
            Beta.applyTinkerPatch(getApplicationContext(), patchPath);
        }
    }
}
