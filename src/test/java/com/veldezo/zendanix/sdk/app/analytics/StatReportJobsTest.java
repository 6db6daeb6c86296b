package com.veldezo.zendanix.sdk.app.analytics;

import android.app.Application;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.util.PrefsStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import mobi.zendanix.tj.util.PrefsHelper;
import mobi.zendanix.tj.util.TaskExecutor;
import server.StubServer;
import testsupport.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SDK-side statistics calls: StatReporter's install-guide and online reports, UserActionReporter's Toutiao activation. */
@RunWith(RobolectricTestRunner.class)
public class StatReportJobsTest {
    private StubServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    /** Lets the Application's start-up statistics finish, then starts from empty preferences and a new reporter. */
    @Before
    public void newProcess() throws Exception {
        server = Stand.server();
        app = RuntimeEnvironment.getApplication();
        final boolean[] done = {false, false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) { return null; }
            protected void onPostExecute(Void v) { done[0] = true; }
        }.execute();
        Stand.until(() -> done[0], 30000);
        TaskExecutor.execute(() -> done[1] = true);
        Stand.until(() -> done[1], 30000);
        app.getSharedPreferences(PrefsHelper.PREFS_NAME, 0).edit().clear().commit();
        Field instance = StatReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserActionReporter.releaseInstance();
    }

    @Test
    public void installGuideAndOnlineReports() {
        StatReporter reporter = StatReporter.getInstance(app);
        reporter.setLoginAccount("acc7");
        reporter.reportInstallGuide(3, 1, "other");
        assertTrue(Stand.until(() -> !"".equals(PrefsStore.create(app).getString("start_device_id", "")), 10000));
        Map<String, String> first = last("/api/guide/install");
        assertEquals("", first.get("device_code"));
        assertEquals("1001", first.get("game_id"));
        assertEquals("10012", first.get("package_id"));
        assertEquals("3", first.get("view_id"));
        assertEquals("1", first.get("type"));
        assertEquals("acc7", first.get("login_account"));
        assertEquals("3.2.3", first.get("sdk_version"));
        // The device code from the reply is sent next time; view_id -1 keeps the last view.
        String saved = PrefsStore.create(app).getString("start_device_id", "");
        reporter.reportInstallGuide(-1, 1, "");
        assertTrue(Stand.until(() -> server.requests("/api/guide/install").size() >= 2
                && saved.equals(last("/api/guide/install").get("device_code")), 10000));
        assertEquals("3", last("/api/guide/install").get("view_id"));

        PrefsStore.create(app).putLong("online_time_acc8", 120);
        reporter.startOnlineTime("acc8");
        assertTrue(Stand.until(() -> PrefsStore.create(app).getLong("online_time_acc8", -1) == 0, 10000));
        Map<String, String> online = last("/stat/online");
        assertEquals("start", online.get("key"));
        assertEquals("120", online.get("long_time"));
        assertEquals("acc8", online.get("login_account"));
        assertEquals(saved, online.get("device_code"));
    }

    @Test
    public void toutiaoActivationIsPostedAndItsReplyDelivered() throws Exception {
        int before = server.requests("/api/toutiao/activate").size();
        UserActionReporter.getInstance(app).reportActivation("activate", "", "", "", 0);
        assertTrue(Stand.until(() -> server.requests("/api/toutiao/activate").size() > before, 10000));
        // The reply reaches the callback (DeviceInfoParser's result is an ActivationResult, no ClassCastException).
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) { return null; }
            protected void onPostExecute(Void v) { done[0] = true; }
        }.execute();
        assertTrue(Stand.until(() -> done[0], 10000));
        Map<String, String> sent = last("/api/toutiao/activate");
        assertEquals(md5(sent.get("imei")), sent.get("muid"));
        assertEquals(md5(sent.get("mac")), sent.get("mac_md5"));
        assertFalse(sent.get("mac").contains(":"));
        assertEquals(sent.get("mac").toUpperCase(), sent.get("mac"));
        assertTrue(sent.get("dateTime").matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("3.2.3", sent.get("sdk_version"));
    }

    private Map<String, String> last(String path) {
        List<StubServer.Request> list = server.requests(path);
        return list.get(list.size() - 1).fields;
    }

    private static String md5(String text) throws Exception {
        String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
        while (hex.length() < 32) hex = "0" + hex;
        return hex;
    }
}
