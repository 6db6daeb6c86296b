package mobi.zendanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import mobi.zendanix.sdk.android.net.FileDownloadListener;
import mobi.zendanix.sdk.android.net.FileDownloader;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppInfoProvider;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceInfoCollector;
import testsupport.Stand;

/** The public helpers nothing in the tree calls yet, each through its own public call. */
@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {

    @Test
    public void appInfoReadsTheInstalledPackageAndItsManifestIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo info = AppInfoProvider.collect(app);
        JSONObject json = new JSONObject(info.toJSON());
        assertEquals("com.mirero.czfs.zendanix", json.getString("package_name"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode, json.getInt("version_code"));
        assertEquals(app.getString(app.getApplicationInfo().labelRes), json.getString("app_name"));
    }

    @Test
    public void deviceIdIsTheLowerCaseMd5OfMacImeiImsiAndWifiIsLeftOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSubscriberId("460001234567890");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        DeviceInfo info = DeviceInfoCollector.collectDeviceInfo(app);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest((info.getMac() + "861234567890123" + "460001234567890").getBytes("UTF-8"))));
        assertEquals(md5, info.getDeviceId());
        assertEquals("460001234567890", info.getImsi());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void fileDownloaderWritesTheFileOrReportsTheStatus() {
        Stand.server();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        final Object[] result = new Object[2];
        new FileDownloader(Stand.server().url() + "/stub/download/a.apk", new File(dir, "a.apk"), new FileDownloadListener() {
            public void onDownloadFinished(File file) { result[0] = file; }
            public void onDownloadFail(int code, String msg) { result[1] = code; }
        }).asyncDownload();
        assertTrue(Stand.until(() -> result[0] != null, 10000));
        assertEquals(64 * 1024, ((File) result[0]).length());

        FileDownloader.FileDownloadResult missing = new FileDownloader("", new File(dir, "b")).download();
        assertEquals(-1, missing.code);
        assertNull(missing.file);
    }
}
