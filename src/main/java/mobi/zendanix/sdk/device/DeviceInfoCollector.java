/*
 * Builds a DeviceInfo snapshot from Android system services, Build constants and the text of two
 * /proc files, and offers separate checks for connectivity and installed packages.
 * collectDeviceInfo fills the object in fixed blocks. Each block has its own try/catch, so a
 * missing service or an exception leaves only that block's fields unset. The MAC, IMEI and IMSI
 * gathered along the way are kept in locals, then joined and hashed into the device id.
 * getFingerPrint hashes /proc output into a second identifier. The boolean helpers query the
 * system afresh on each call and share no state.
 */
package mobi.zendanix.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * Every member is static and the class has no fields, so separate calls share nothing.
 */
@SuppressLint("HardwareIds")
public class DeviceInfoCollector {

    /**
     * 采集设备信息
     *
     * @param context 应用上下文对象
     * @return DeviceInfo 设备信息对象，当应用上下文对象为空时，返回空
     */
    public static DeviceInfo collectDeviceInfo(Context context) {
        // A null context yields null rather than an empty DeviceInfo, so callers must check the
        // result.
        if (context == null) {
            return null;
        }

        DeviceInfo deviceInfo = new DeviceInfo();

        // These locals feed the device id hash at the end; each keeps its initial value if its
        // block throws before assigning it.
        String mac = "";
        String imei = "";
        String imsi = "";

        deviceInfo.setPlatform(1);

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.setAndroidId(androidId);

        // 通过WifiManager获取mac地址及wifi信息
        {
            try {
                // The WifiManager is looked up through the application context, not the context
                // passed in.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);

                // readWifiMac both fills the Wi-Fi fields of deviceInfo and returns the MAC for
                // the id hash.
                if (null != wifiManager) {
                    // 获得mac地址, 不改动wifi开关
                    mac = readWifiMac(deviceInfo, wifiManager);
                }
            } catch (Exception e) {
                Logger.e(e);
                e.printStackTrace();
            }

        }

        // 通过TelephonyManager获取imei、imsi及网络类型
        {
            // getDeviceId and getSubscriberId throw SecurityException without phone-state
            // permission; the catch below logs it and imei/imsi keep their empty initial values,
            // so the id is hashed without them.
            try {
                // 获取设备基本信息
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {
                    // 获取IMEI
                    imei = telephonyManager.getDeviceId();
                    deviceInfo.setImei(imei);

                    // 获取Imsi
                    imsi = telephonyManager.getSubscriberId();
                    deviceInfo.setImsi(imsi);

                    // 网络类型
                    switch (telephonyManager.getNetworkType()) {
                        // The listed older radio types, including UNKNOWN, give code 2, the
                        // UMTS/EVDO/HSPA group gives 3, and any unlisted type, such as LTE, falls
                        // to the default 5.
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            deviceInfo.setNetworkType(2);
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            deviceInfo.setNetworkType(3);
                            break;
                        default:
                            deviceInfo.setNetworkType(5);
                            break;
                    }

                    // 是否使用代理上网
                    String proxyHost = Proxy.getDefaultHost();
                    // A non-null default proxy host overwrites the radio code with 4. This check
                    // runs only when a TelephonyManager was obtained, because it sits inside that
                    // branch.
                    if (proxyHost != null) {
                        deviceInfo.setNetworkType(4);
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
                e.printStackTrace();
            }
        }

        // 当前网络是否是WIFI
        {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

                    // This block runs after the telephony block, so an active Wi-Fi network
                    // overrides whatever code was set there. For example, a device on Wi-Fi with a
                    // proxy first gets 4, then ends with 1.
                    if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        deviceInfo.setNetworkType(1);
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
                e.printStackTrace();
            }
        }

        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        // Stores the integer API level, not the release name string.
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

        // 屏幕信息
        {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                if (wm != null) {
                    // Width and height come from the default display via getSize, in pixels.
                    Display screenRes = wm.getDefaultDisplay();
                    Point sizePoint = new Point();
                    screenRes.getSize(sizePoint);

                    deviceInfo.setScreenWidth(sizePoint.x);
                    deviceInfo.setScreenHeight(sizePoint.y);
                }
            } catch (Exception e) {
                Logger.e(e);
                e.printStackTrace();
            }
        }

        // The id is the MD5 of mac, imei and imsi joined with no separator, so a change in any
        // part changes the id. If MD5 returns null, the id is stored as an empty string, so
        // deviceId is never left null.
        String id = Hash.MD5(mac + imei + imsi);
        if (id != null) {
            id = id.toLowerCase();
        } else {
            id = "";
        }

        deviceInfo.setDeviceId(id);

        // The fingerprint may be an empty string when reading /proc failed.
        deviceInfo.setFingerPrint(getFingerPrint());

        return deviceInfo;
    }

    /**
     * Writes MAC, SSID and BSSID into deviceInfo as a side effect and returns the MAC. When
     * getConnectionInfo returns null, it returns null and leaves those three fields unset.
     */
    private static String readWifiMac(DeviceInfo deviceInfo, WifiManager wifiManager) {
        String mac;

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        mac = null;
        if (wifiInfo != null) {
            mac = wifiInfo.getMacAddress();
            deviceInfo.setMac(mac);
            deviceInfo.setWifiSsid(wifiInfo.getSSID());
            deviceInfo.setWifiBssid(wifiInfo.getBSSID());
        }
        return mac;
    }

    /**
     * 获取设备指纹，由/proc/cpuinfo和/proc/devices的内容取md5得到
     *
     * @return String 设备指纹
     */
    private static String getFingerPrint() {
        String fingerPrint = "";

        Process cpuProcess = null;
        BufferedReader cpuBufferedReader = null;
        Process devicesProcess = null;
        BufferedReader devicesBufferedReader = null;
        try {
            // Lines from both files go into one builder with no separators, cpuinfo first and then
            // devices. The hash therefore depends on that order and on line content, but not on
            // line breaks.
            StringBuilder result = new StringBuilder(1024);
            {
                String line;
                // Each file is read through its own cat process, and the first stream is read to
                // its end before the second process starts.
                cpuProcess = Runtime.getRuntime().exec("cat /proc/cpuinfo");
                cpuBufferedReader = new BufferedReader(new InputStreamReader(cpuProcess.getInputStream()));
                while ((line = cpuBufferedReader.readLine()) != null) {
                    result.append(line);
                }
            }

            {
                String line;
                devicesProcess = Runtime.getRuntime().exec("cat /proc/devices");
                devicesBufferedReader = new BufferedReader(new InputStreamReader(devicesProcess.getInputStream()));
                while ((line = devicesBufferedReader.readLine()) != null) {
                    result.append(line);
                }
            }

            // Unlike the device id, a null MD5 result is not replaced here, so the fingerprint can
            // be null as well as empty.
            fingerPrint = Hash.MD5(result.toString());
            if (fingerPrint != null) {
                fingerPrint = fingerPrint.toLowerCase();
            }
        } catch (IOException e) {
            Logger.e(e);
            e.printStackTrace();
        } finally {
            // Readers are closed before their processes are destroyed, all within one try.
            try {
                if (cpuBufferedReader != null) {
                    cpuBufferedReader.close();
                }
                if (devicesBufferedReader != null) {
                    devicesBufferedReader.close();
                }
                if (cpuProcess != null) {
                    cpuProcess.destroy();
                }
                if (devicesProcess != null) {
                    devicesProcess.destroy();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fingerPrint;
    }

    /**
     * 判断当前是否有网络连接
     *
     * @param context 应用上下文对象
     * @return boolean true — 已连接，false — 未连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Checks Wi-Fi first, then mobile, through the per-type NetworkInfo lookups, and returns
        // true on the first CONNECTED state. Transports other than these two types are not
        // consulted, so they yield false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // 检测是否存在网络连接
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                NetworkInfo.State wifiState = wifiNetworkInfo.getState();
                if (NetworkInfo.State.CONNECTED == wifiState) {
                    return true;
                }
            }

            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null) {
                NetworkInfo.State mobileState = mobileNetworkInfo.getState();
                if (NetworkInfo.State.CONNECTED == mobileState) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断Wifi是否已连接
     *
     * @param context 应用上下文对象
     * @return boolean true — 已连接，false — 未连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Starting from null means a missing manager or NetworkInfo simply makes the final
        // comparison false, without extra branches.
        NetworkInfo.State wifiState = null;

        if (connectivityManager != null) {
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                wifiState = wifiNetworkInfo.getState();
            }
        }

        return NetworkInfo.State.CONNECTED == wifiState;
    }

    /**
     * 判断指定包名的应用是否安装
     *
     * @param context     应用上下文对象
     * @param packageName 应用的包名
     * @return boolean true — 已安装，false — 未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Whatever StringUtil.isEmpty treats as empty short-circuits to false before the package
        // manager is queried.
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }

        // Fetches the full installed-package list with flags 0 and scans it linearly, returning on
        // the first exact name match. On recent Android versions the list covers only packages
        // visible to this app.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);

        for (PackageInfo packageInfo : packages) {
            // Null entries in the list are skipped so the name comparison below cannot dereference
            // null.
            if (packageInfo == null) {
                continue;
            }

            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

}
