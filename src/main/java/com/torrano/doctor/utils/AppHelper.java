/*
 * Static helpers that query and act on the Android device and its packages. They register
 * receivers according to API level, read ANDROID_ID and a MAC address, check files under /sdcard,
 * and look up package info. They also launch another app, trying its launcher activity first and
 * then a main service, and list installed packages. A regex check for special characters is
 * included. Each method is independent apart from shared use of getPackageInfo and of the two
 * intent finders.
 */
package com.torrano.doctor.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 获取手机数据的方法类
 */
public class AppHelper {

    /**
     * From API 33, receivers declare whether they are exported. RECEIVER_NOT_EXPORTED limits
     * delivery to broadcasts sent by this app; older levels use the plain form.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    //获取手机ANDROID_ID
    public static String getAndroidId(Context context){
        // Comes from Settings.Secure, so no file or permission handling is needed here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //判断/sdcard/下的文件是否存在
    public static boolean fileIsExists(String path){
        try{
            // The argument is appended straight after "/sdcard/", so pass a relative path:
            // "a/b.txt" checks "/sdcard/a/b.txt".
            File f=new File("/sdcard/" + path);
            if(!f.exists()) {return false;}}
        catch (Exception e) {return false;}
        return true;
    }

    public static int getMyVersion(Context context){
        // Uses this app's own package name, which the package manager always knows, so
        // getPackageInfo does not return null here.
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo.versionCode;
    }

    public static PackageInfo getMyPackageInfo(Context context){
        PackageInfo packageInfo = getPackageInfo(context, context.getPackageName());
        return packageInfo;
    }

    /**
     * 根据包名启动应用
     *
     * @param packagename
     */
    public static void startToActivityByPackName(String packagename,Context context) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packagename);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as an
        // Application or Service.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }



    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        // getPackageInfo turns NameNotFoundException into null, so null means the package is not
        // known.
        return packageInfo != null;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName){
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns true once something was started: the launcher activity if the package has one,
     * otherwise its first main service. Returns false for a null name or when neither exists.
     */
    public static boolean startAppByPackageName(Context context, String packageName){
        Intent intent;
        if(packageName == null){
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        // 判断是否存在Activity
        intent = getAppMainActivityIntent(packageManager, packageName);
        if(intent != null){
            context.startActivity(intent);
            return true;
        }

        // 否则判断是否存在Service
        intent = getMainServiceIntent(packageManager, packageName);
        if(intent == null){
            return false;
        }
        context.startService(intent);
        return true;
    }



    public static Intent getAppMainActivityIntent(PackageManager packageManager, String packageName){
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    public static Intent getMainServiceIntent(PackageManager packageManager, String packageName){
        Intent mainIntent = null;
        // The query is limited to the package and first requires CATEGORY_DEFAULT. If that finds
        // nothing, the category is removed and the query retried, so services that declare only
        // ACTION_MAIN still match.
        Intent queryIntent = new Intent(Intent.ACTION_MAIN);
        queryIntent.addCategory(Intent.CATEGORY_DEFAULT);
        queryIntent.setPackage(packageName);
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentServices(queryIntent, 0);
        if(pkgAppsList == null || pkgAppsList.size() <= 0){
            queryIntent.removeCategory(Intent.CATEGORY_DEFAULT);
            pkgAppsList = packageManager.queryIntentServices(queryIntent, 0);
        }
        if(pkgAppsList != null && pkgAppsList.size() > 0){
            // 应用的主服务类
            mainIntent =  new Intent(queryIntent);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When several services match, the first one the package manager returned is used.
            ResolveInfo info = pkgAppsList.get(0);
            ComponentName componet = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            mainIntent.setClassName(componet.getPackageName(), componet.getClassName());
        }
        return mainIntent;
    }



    public static List<PackageInfo> getAppAllpackName(boolean IsSystemApp,Context activity){
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        // Despite the name, true keeps only packages without FLAG_SYSTEM, the non-system apps;
        // false returns every installed package unfiltered.
        if (IsSystemApp) {
            List<PackageInfo> packageInfosSystme = new ArrayList<PackageInfo>();
            for (int i = 0; i < packageInfos.size(); i++) {
                if ((packageInfos.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { //非系统应用
                    packageInfosSystme.add(packageInfos.get(i));
                }
            }
            return packageInfosSystme;
        }else{
            return packageInfos;
        }
    }


    /**
     * 不含特殊符号时返回true
     *
     * @param name
     * @return
     */
    public static boolean compileExChar(String name) {

        // One character class of ASCII and full-width punctuation; find() succeeds on any single
        // one. "张三" passes and "a@b" fails. '-', '_' and spaces are not in the class, so they
        // pass.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        return !p.matcher(name).find();

    }


    /**
     * @return
     * @describe 获取Mac地址
     **/
    public static String getMac() {
        String macSerial = null;
        String str = "";
        try {
            // Reads the wlan0 address file through a shell process instead of a Java API.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            try {
                // Only the first line is used, trimmed; if the process prints nothing, null is
                // returned.
                while (null != str) {
                    str = input.readLine();
                    if (str != null) {
                        macSerial = str.trim();// 去空格
                        break;
                    }
                }
            } finally {
                // The process is destroyed and the reader closed even when reading throws.
                pp.destroy();
                input.close();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
}
