/*
 * Checks and requests Android runtime permissions for an Activity and interprets the result. A
 * caller creates an instance with from and passes a group to setPermissions. On API 23 and later,
 * setPermissions requests the whole group under REQUEST_CODE as soon as one permission is missing,
 * and the Activity then passes its permission callback to the static onPermissionsResult. The
 * Activity sits in a static field shared by all instances, so the static methods act on the
 * Activity passed last, and start needs an instance to have been created first.
 */
package com.zenvotor.smartphone.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionsUtils {

    /**
     * Static, so each new instance replaces the Activity used by every instance and by start.
     */
    private static Activity mActivity;

    /**
     * Tags the request made in forResult, and onPermissionsResult ignores callbacks that carry any
     * other code.
     */
    public static final int REQUEST_CODE = 1111;

    private String[] mPermissions;

    public PermissionsUtils(Activity activity) {
        mActivity = activity;
    }

    public static PermissionsUtils from(Activity activity) {
        return new PermissionsUtils(activity);
    }

    /**
     * Stores the group and returns the result of lacksPermissions: true when nothing is missing,
     * false when a request has just been started.
     */
    public boolean setPermissions(String[] permissions) {
        this.mPermissions = permissions;
        return lacksPermissions();
    }

    /**
     * 判断是否缺少权限，缺少时发起申请
     *
     * @return 不缺少权限时返回true
     */
    public boolean lacksPermissions() {
        // Below API 23 permissions are granted at install time, so nothing is checked and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : mPermissions) {
                // The first missing permission triggers a request for the entire group, including
                // entries already granted, and ends the scan.
                if (lacksPermission(permission)) {
                    forResult();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否缺少某项权限
     *
     * @param permission 权限
     */
    private boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(mActivity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 使用标准方式申请权限
     */
    public void forResult() {
        // The result arrives later, asynchronously, in the Activity's permission callback rather
        // than here.
        ActivityCompat.requestPermissions(mActivity, mPermissions, REQUEST_CODE);
    }

    /**
     * 执行权限申请的回调
     *
     * @return 全部权限均被授予时返回true
     */
    public static boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean isReLoadSetting) {
        boolean isTrue = true;
        // Returns true only when the code matches, grantResults is non-empty and every entry is
        // granted. An empty grantResults, as Android delivers when the request is interrupted,
        // returns false without opening settings.
        if (requestCode == REQUEST_CODE) {
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (!isAllGranted) { // 权限有一个被拒绝就要到设置里授权
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                TextUtils.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                TextUtils.equals(permissions[i], Manifest.permission.CAMERA) ||
                                TextUtils.equals(permissions[i], Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                TextUtils.equals(permissions[i], Manifest.permission.ACCESS_FINE_LOCATION) ||
                                TextUtils.equals(permissions[i], Manifest.permission.CALL_PHONE)) {

                        }
                        break;
                    }
                }
                // With isReLoadSetting, any denial opens this app's system details page through
                // start.
                if (isReLoadSetting) {
                    start();
                }
                isTrue = false;
            }
            if (grantResults.length > 0 && isAllGranted) {
                return isTrue;
            }
        }

        return false;
    }

    /**
     * 作用：提示用户去应用设置界面手动开启权限
     */
    private static void start() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI selects this app's details page, and FLAG_ACTIVITY_NEW_TASK starts the
        // settings screen as its own task.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // 不在历史中保留该Activity

        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);// 不在最近任务中显示
        mActivity.startActivity(intent);
    }







    /******************************************** 权限 ***********************************************/

    // 声音录制 存储空间读取 存储空间写入
    public static String[] permissionsRecord = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    // 存储空间
    public static String[] permissionsREAD = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    // 存储空间, 相机
    public static String[] permissionsREADAndCamera = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    // 定位
    public static String[] permissionsPositioning = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    // 电话
    public static String[] permissionsCallPhone = new String[]{Manifest.permission.CALL_PHONE,};

    /**
     * When passed to setPermissions, this whole list is requested in one batch as soon as any
     * entry is missing.
     */
    public static String[] permissionsApp = new String[]{
            Manifest.permission.KILL_BACKGROUND_PROCESSES,
            // 访问粗略的位置
            Manifest.permission.ACCESS_COARSE_LOCATION,
            // 访问精确的位置
            Manifest.permission.ACCESS_FINE_LOCATION,
            // 访问WIFI状态
            Manifest.permission.ACCESS_WIFI_STATE,
            // 访问网络状态
            Manifest.permission.ACCESS_NETWORK_STATE,
            // 改变WIFI状态
            Manifest.permission.CHANGE_WIFI_STATE,
            // 读取电话状态
            Manifest.permission.READ_PHONE_STATE,
            // 写入外部存储
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            // 互联网
            Manifest.permission.INTERNET,
            // 相机
            Manifest.permission.CAMERA,
            // 唤醒锁定
            Manifest.permission.WAKE_LOCK,
            // 读取外部存储
            Manifest.permission.READ_EXTERNAL_STORAGE,
            // 允许GPS模块的其他命令
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            // 改变网络状态
            Manifest.permission.CHANGE_NETWORK_STATE,
            // 允许震动
            Manifest.permission.VIBRATE,
            // 录音
            Manifest.permission.RECORD_AUDIO,
            // 蓝牙
            Manifest.permission.BLUETOOTH,
            // 改变WIFI多播
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            // 修改音频设置
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };

}
