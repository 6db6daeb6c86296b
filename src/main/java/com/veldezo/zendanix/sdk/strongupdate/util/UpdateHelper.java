/*
 * Keeps the state of a forced-update download and installs the downloaded APK. The target version
 * code, download URL and download code are each written to both SharedPrefs and LocalStore; the
 * getters read SharedPrefs first, fall back to LocalStore, and copy whichever value they find into
 * the other store. Changing the target version or URL through updateVersionCode or
 * updateDownloadUrl calls resetDownload. installApk checks the downloaded file before handing it
 * to the system installer and reports problems through InstallApkListener.
 */
package com.veldezo.zendanix.sdk.strongupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadStorage;
import com.veldezo.zendanix.sdk.util.FileUtils;

import java.io.File;

/**
 * 强更工具类
 */
public class UpdateHelper {
    /**
     * Both stores use these keys, so renaming one strands any values already saved under the old
     * key.
     */
    public static final String KEY_VERSION_CODE = "sm_update_app_version_code";
    public static final String KEY_DOWNLOAD_CODE = "sm_update_app_download_code";
    public static final String KEY_DOWNLOAD_URL = "sm_update_app_download_url";


    /**
     * Error flags passed to InstallApkListener.onError; installApk reports only 2 and 3.
     */
    public static final int INSTALL_ERROR_GENERAL = 1;
    public static final int INSTALL_ERROR_BAD_PACKAGE = 2;
    public static final int INSTALL_ERROR_MISSING_FILE = 3;

    /**
     * Writes the SharedPrefs copy first, then the LocalStore copy as a decimal string, so either
     * store can later restore the other.
     */
    public static void saveDownloadCode(Context context, int downloadCode) {
        SharedPrefs.obtain(context).putInt(KEY_DOWNLOAD_CODE, downloadCode);
        LocalStore.writeValue(context, Integer.toString(downloadCode), KEY_DOWNLOAD_CODE);
    }

    public static void saveVersionCode(Context context, int versionCode) {
        SharedPrefs.obtain(context).putInt(KEY_VERSION_CODE, versionCode);
        LocalStore.writeValue(context, Integer.toString(versionCode), KEY_VERSION_CODE);
    }

    public static void saveDownloadUrl(Context context, String downloadUrl) {
        SharedPrefs.obtain(context).putString(KEY_DOWNLOAD_URL, downloadUrl);
        LocalStore.writeValue(context, downloadUrl, KEY_DOWNLOAD_URL);
    }

    public static void resetDownload(Context context) {
        // Sets the static forceRedownload flag and stores -1 as the download code, the same value
        // the getters return when nothing is saved.
        DownloadStorage.forceRedownload = true;
        saveDownloadCode(context, -1);
    }

    /**
     * Returns true only when the new code differs from the saved one and both the save and the
     * reset finish without an exception; an unchanged version leaves the download state as it is.
     */
    public static boolean updateVersionCode(Context context, int versionCode) {
        boolean result = false;
        int oldVersionCode = getSavedVersionCode(context);
        if (versionCode != oldVersionCode) {
            try {
                saveVersionCode(context, versionCode);
                resetDownload(context);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getSavedVersionCode(Context context) {
        int result = -1;
        try {
            result = SharedPrefs.obtain(context).getInt(KEY_VERSION_CODE, -1);
            // -1 also means the value is not in SharedPrefs, so it is looked up in LocalStore and,
            // if found there, copied back into SharedPrefs.
            if (result == -1) {
                result = StringUtils.parseInt(LocalStore.readValue(context, KEY_VERSION_CODE));
                if (result != -1) {
                    SharedPrefs.obtain(context).putInt(KEY_VERSION_CODE, result);
                }
            } else {
                // A value found in SharedPrefs is mirrored into LocalStore on every read, which
                // keeps the two copies in step.
                LocalStore.writeValue(context, Integer.toString(result), KEY_VERSION_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SdkLog.debugLog("getVersionCode vc:" + result);
        }
        return result;
    }

    public static boolean updateDownloadUrl(Context context, String downloadUrl) {
        boolean result = false;
        // An empty URL, or one equal to the saved URL, changes nothing and returns false; only a
        // new, non-empty URL is saved and resets the download.
        if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.equals(getSavedDownloadUrl(context))) {
            try {
                saveDownloadUrl(context, downloadUrl);
                resetDownload(context);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getSavedDownloadUrl(Context context) {
        String result = "";
        try {
            result = SharedPrefs.obtain(context).getString(KEY_DOWNLOAD_URL, "");
            // An empty SharedPrefs value falls back to LocalStore in the same way as the version
            // code; here emptiness, not -1, marks a missing value.
            if (TextUtils.isEmpty(result)) {
                result = LocalStore.readValue(context, KEY_DOWNLOAD_URL);
                if (!TextUtils.isEmpty(result)) {
                    SharedPrefs.obtain(context).putString(KEY_DOWNLOAD_URL, result);
                }
            } else {
                LocalStore.writeValue(context, result, KEY_DOWNLOAD_URL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SdkLog.debugLog("getDownloadUrl url:" + result);
        }
        return result;
    }

    public static int getSavedDownloadCode(Context context) {
        int result = -1;
        try {
            result = SharedPrefs.obtain(context).getInt(KEY_DOWNLOAD_CODE, -1);
            // Because resetDownload stores -1, a reset code reads as missing here and is looked up
            // again in LocalStore, where resetDownload also wrote "-1".
            if (result == -1) {
                result = StringUtils.parseInt(LocalStore.readValue(context, KEY_DOWNLOAD_CODE));
                if (result != -1) {
                    SharedPrefs.obtain(context).putInt(KEY_DOWNLOAD_CODE, result);
                }
            } else {
                LocalStore.writeValue(context, Integer.toString(result), KEY_DOWNLOAD_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SdkLog.debugLog("getDownloadCode code:" + result);
        }
        return result;
    }

    /**
     * 安装apk结果回调
     */
    public interface InstallApkListener {
        /**
         * 成功回调函数
         */
        void onSuccess();

        /**
         * 错误回调函数
         *
         * @param flag     错误标识: 2,安装包错误, 3,安装包已被删除
         * @param errorMsg 错误提示信息
         */
        void onError(int flag, String errorMsg);
    }

    /**
     * 读取apk文件的包信息
     */
    private static PackageInfo getApkPackageInfo(Context context, String filePath) {
        // Returns null for an empty path, or when PackageManager cannot parse the file as an APK
        // archive.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        return pi;
    }


    /**
     * 比对apk包名与当前应用包名
     */
    private static boolean isSamePackage(PackageInfo apkInfo, Context context) {
        boolean isSame = false;
        // A null package info counts as a different package.
        if (apkInfo == null) {
            return isSame;
        }
        String localPackageName = context.getPackageName();
        isSame = apkInfo.packageName.equals(localPackageName);
        return isSame;
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, String url, InstallApkListener l) {
        // A null context is only logged, and an empty URL is logged and shown in a toast; neither
        // case calls the listener.
        if (context == null) {
            String msg = "installApk context is null";
            SdkLog.debugLog(msg);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            String msg = "installApk download url is null";
            SdkLog.debugLog(msg);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The APK path is derived from the download URL, so this must be the URL the file was
        // downloaded from.
        String filePath = DownloadStorage.getFilePath(url);
        File file = new File(filePath);
        if (file.exists()) {
            String msg = "apk文件:" + file.getAbsolutePath();
            SdkLog.debugLog(msg);
        } else {
            String msg = "安装包已被删除，是否重新下载？";
            SdkLog.debugLog(msg);
            if (l != null) {
                l.onError(INSTALL_ERROR_MISSING_FILE, msg);
            }
            return;
        }
        PackageInfo pi = getApkPackageInfo(context, filePath);
        // A file that cannot be parsed, or whose package name differs from this app, is deleted
        // before INSTALL_ERROR_BAD_PACKAGE is reported.
        if (pi == null || !isSamePackage(pi, context)) {
            String msg = "安装包错误，是否重新下载？";
            SdkLog.debugLog(msg);
            FileUtils.deleteFile(new File(filePath));
            if (l != null) {
                l.onError(INSTALL_ERROR_BAD_PACKAGE, msg);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context may not be an Activity; onSuccess below means
        // only that the installer was launched, not that installation finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        if (l != null) {
            l.onSuccess();
        }
    }

    public static int getAppVersionCode(Context context) {
        // Same lookup as StrongUpdateChecker.getCurrentVersionCode, with -1 on failure.
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context) {
        // Returns an empty string if the lookup throws.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
