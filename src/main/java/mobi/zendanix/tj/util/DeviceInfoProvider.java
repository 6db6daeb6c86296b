/*
 * Gathers hardware, telephony, memory, network and screen data into a DeviceInfo.
 * collectDeviceInfo calls the static helpers below for memory size, carrier code and MAC address,
 * then reads the telephony, connectivity and window services directly. The network type is written
 * in stages that each overwrite the last, so the order of those blocks decides the final code.
 * Each helper catches its own failures and returns a fallback string instead of throwing.
 */
package mobi.zendanix.tj.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfoProvider {

    public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

    /**
     * 采集信息
     */
    public static DeviceInfo collectDeviceInfo(Context context) {
        // A null context gives null. Otherwise a DeviceInfo is always returned, even if a step
        // fails part way.
        if (context == null) {
            return null;
        }
        DeviceInfo data = new DeviceInfo();
        try {

            data.setPlatform(1);

            data.setRam(getTotalMemory(context));
            data.setRamLeft(getAvailableMemory(context));
            data.setCarrierName(getOperatorCode(context));

            String strMac = getMac();
            if (!TextUtils.isEmpty(strMac)) {
                data.setMac(strMac);
            }

            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telManager) {
                try {
                    // Device and subscriber IDs get their own try so that a refused read, such as
                    // a SecurityException when the phone-state permission is missing, does not
                    // skip the network-type steps below.
                    String imeiString = telManager.getDeviceId();
                    data.setImei(imeiString);
                    data.setImsi(telManager.getSubscriberId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Types not listed here, such as LTE, fall to the default and get 5.
                // NETWORK_TYPE_UNKNOWN is counted as 2G.
                switch (telManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    data.setNetworkType(2); // 2g网络
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    data.setNetworkType(3); // 3g网络
                    break;
                default:
                    data.setNetworkType(5); // 未知网络
                }

                // A non-null default proxy host replaces the 2, 3 or 5 chosen above with 4.
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (null != proxyHost) {
                    data.setNetworkType(4); // wap网络
                }
            }
            data.setModel(android.os.Build.MODEL);
            data.setOsVersion(android.os.Build.VERSION.SDK_INT);
            data.setOsVersionRelease(android.os.Build.VERSION.RELEASE);

            // This runs last and can override the telephony result. A disconnected active network
            // gives 0, and a connected Wi-Fi network gives 1. A connected mobile network keeps the
            // earlier code, and a null active network changes nothing. For example, 3G with a
            // proxy host gives 4, and 4 becomes 1 if Wi-Fi is connected.
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != manager) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (null != info) {
                    if (info == null || !info.isConnected()) {
                        data.setNetworkType(0);
                    } else {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            data.setNetworkType(1);
                        }
                    }
                }
            }

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != windowManager) {
                Display display = windowManager.getDefaultDisplay();
                data.setScreenWidth(display.getWidth());
                data.setScreenHeight(display.getHeight());
            }

        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Starts with a fixed fallback value and returns it unchanged when no interface named wlan0
     * exists or listing the interfaces throws. If wlan0 has no hardware address, the result is an
     * empty string.
     */
    public static String getMac() {

        String macAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : networkInterfaceList) {

                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    // Formatter treats a Byte argument to %X as unsigned, so -1 becomes "FF". Six
                    // bytes give "AA:BB:CC:DD:EE:FF:" before the trailing colon is removed.
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    // The guard stops deleteCharAt from throwing when the address has zero bytes,
                    // which leaves an empty string.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macAddress = res1.toString();
                    break;
                }
            }
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * 获取总内存
     */
    public static String getTotalMemory(Context context) {
        String str1 = "/proc/meminfo";
        long initial_memory = 0;
        String[] arrayOfString;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            // Only the first line of /proc/meminfo is read, and the second whitespace-separated
            // token is taken as kilobytes. For example, "MemTotal: 2048000 kB" gives 2048000 ×
            // 1024 = 2097152000 bytes.
            initial_memory = Long.valueOf(arrayOfString[1]).longValue() * 1024;
            localBufferedReader.close();
            return formatFileSize(initial_memory, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when reading or parsing failed. The reader is not closed on that path.
        return "0";
    }

    /**
     * 获取可用内存
     */
    public static String getAvailableMemory(Context context) {
        // availMem is already in bytes, so it is formatted without scaling. A null ActivityManager
        // throws inside the try and yields "0".
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(memoryInfo);
            return formatFileSize(memoryInfo.availMem, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Returns Formatter.formatFileSize output for the context's locale, so the text and units vary
     * by device.
     */
    public static String formatFileSize(long size, Context context) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 获取移动,联通,电信
     */
    public static String getOperatorCode(Context context) {

        // The default is "4", returned when the subscriber ID is missing, empty, unreadable or
        // matches none of the prefixes.
        String operator = "4";
        String IMSI = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (IMSI != null && !IMSI.equals("")) {
            // Prefixes 46000, 46002 and 46007 map to "1", 46001 maps to "2", and 46003 maps to
            // "3". For example, "460011234567890" gives "2".
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                operator = "1";
            } else if (IMSI.startsWith("46001")) {
                operator = "2";
            } else if (IMSI.startsWith("46003")) {
                operator = "3";
            }
        }
        return operator;
    }

}
