package mobi.zendanix.tj;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import mobi.zendanix.tj.core.NetMethod;
import mobi.zendanix.tj.crash.CrashHandler;
import mobi.zendanix.tj.util.PrefsHelper;
import mobi.zendanix.tj.util.TaskExecutor;
import server.StubServer;
import testsupport.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The statistics SDK's jobs (ZendaNixTjSdk) against the stand-in server: get_param, upload_file, web/ad. */
@RunWith(RobolectricTestRunner.class)
public class TjJobsTest {
    private StubServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    /** Lets the Application's own start-up calls finish, then drops the tj singletons and stored state so each test starts as a new install. */
    @Before
    public void newProcess() throws Exception {
        server = Stand.server();
        app = RuntimeEnvironment.getApplication();
        drain();
        drain(); // a failed start-up get_param retries from its callback
        setStatic(TjManager.class, "instance", null);
        setStatic(NetMethod.class, "instance", null);
        app.getSharedPreferences(PrefsHelper.PREFS_NAME, 0).edit().clear().commit();
        new File(app.getFilesDir(), "ZendanixTjLog.txt").delete();
        resetServer();
        server.uploads.clear();
    }

    @After
    public void tearDown() {
        if (TjManager.getInstance().isInitialized()) NetMethod.requireInstance().destroy();
        resetServer();
    }

    private void resetServer() {
        server.tjKeys.clear();
        server.thirdStatistics.clear();
        server.refuseTjParam = false;
        server.adData = "[]";
    }

    @Test
    public void createInstallsCrashHandlerAppliesParamsAndReplaysCachedEvents() throws Exception {
        server.tjKeys.addAll(Arrays.asList("register", "start_app"));
        server.thirdStatistics.add(third("reyun", "1", "1", "[{\"key\":\"RY_APP_ID\",\"value\":\"ry1\"},{\"key\":\"RY_CHANNEL_ID\",\"value\":\"rc1\"}]"));
        server.thirdStatistics.add(third("TD", "0", "1", "[{\"key\":\"TD_APP_ID\",\"value\":\"td1\"},{\"key\":\"TD_CHANNEL_ID\",\"value\":\"tc1\"}]"));
        server.thirdStatistics.add(third("gdt", "1", "1", ""));
        ZendaNixTjSdk.tjEvent(app, event("register", "acc0", "1000"));
        ZendaNixTjSdk.tjEvent(app, event("register", "acc1", "1001"));
        ZendaNixTjSdk.tjEvent(app, event("role", "acc1", "1001"));
        int asked = server.requests("/api/data_center/get_param").size();

        ZendaNixTjSdk.create(app, info());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(Stand.until(() -> TjManager.getInstance().isInitialized(), 15000));

        List<StubServer.Request> asks = server.requests("/api/data_center/get_param");
        assertEquals(asked + 1, asks.size());
        Map<String, String> sent = asks.get(asks.size() - 1).fields;
        assertEquals("1001", sent.get("_game_id"));
        assertEquals("10012", sent.get("_package_id"));
        assertEquals("3.2.3", sent.get("_sdk_version"));
        String deviceCode = NetMethod.requireInstance().getDeviceCode();
        assertEquals("check_" + deviceCode, NetMethod.requireInstance().getCheckKey());

        // The cached register (the later of two under the same key) is replayed and sent at once with the stored
        // check_key; role is cached too but not in keys.
        assertTrue(Stand.until(() -> keys().contains("register"), 15000));
        assertEquals(keys().indexOf("register"), keys().lastIndexOf("register"));
        JSONObject register = find("register");
        assertEquals("check_" + deviceCode, register.getString("check_key"));
        assertEquals("acc1", register.getString("_login_name"));
        assertFalse(keys().contains("role"));
        // First start: start_app goes out and, once uploaded, its flag is cleared and the device marked.
        assertTrue(keys().contains("start_app"));
        assertTrue(Stand.until(() -> "1".equals(PrefsHelper.of(app).getString("start_device_id", "")), 5000));
        assertEquals("", PrefsHelper.of(app).getString("tj_event_start_app", ""));

        // Third-party switches from ThirdStatisticList: Reyun on with its ids, TD switched off, GDT activated.
        assertTrue(logged("TrackingIO", "initWithKeyAndChannelId ry1 rc1"));
        assertTrue(logged("TalkingDataAppCpa", "init td1 tc1"));
        assertTrue(logged("GDTTracker", "activateApp"));
        UserActionReporter.getInstance(app).reportThirdRegister("acc1");
        UserActionReporter.getInstance(app).reportThirdLogin("acc1");
        UserActionReporter.getInstance(app).reportThirdPay(6);
        assertTrue(logged("TrackingIO", "setRegisterWithAccountID acc1"));
        assertTrue(logged("TrackingIO", "setLoginSuccessBusiness acc1"));
        assertFalse(logged("TalkingDataAppCpa", "onRegister acc1"));
        assertFalse(logged("TalkingDataAppCpa", "onLogin acc1"));
        assertTrue(logged("GDTTracker", "logEvent MOBILEAPP_REGISTER"));
        assertTrue(logged("GDTTracker", "logEvent MOBILEAPP_COST 6"));
    }

    @Test
    public void refusedParamsAreRetriedThenEveryKeyIsEnabled() throws Exception {
        server.refuseTjParam = true;
        server.tjKeys.add("pay");
        int asked = server.requests("/api/data_center/get_param").size();
        ZendaNixTjSdk.create(app, info());
        assertTrue(Stand.until(() -> TjManager.getInstance().isInitialized(), 20000));
        assertEquals(asked + 3, server.requests("/api/data_center/get_param").size());
        ZendaNixTjSdk.tjEvent(app, event("login", "acc2", "1002"));
        assertTrue(Stand.until(() -> keys().contains("login"), 15000));
        // Every key passes (login is not among the keys a reply would have given) and no check_key was stored.
        assertEquals(null, NetMethod.requireInstance().getCheckKey());
    }

    @Test
    public void eventsReachTheirBranchAreLoggedAndUploadedZipped() throws Exception {
        server.tjKeys.addAll(Arrays.asList("init", "login", "pay", "role", "role_login", "logout", "user_action", "other", "crash"));
        // A crash recorded in an earlier run is reported again at init (an empty "crash" upload) and its flag cleared.
        PrefsHelper.of(app).putString("crash_flag_key", "java.lang.IllegalStateException");
        int uploads = server.requests("/api/data_center/upload_file").size();
        startTj();
        assertEquals("0", PrefsHelper.of(app).getString("crash_flag_key", ""));
        assertEquals(uploads + 1, server.requests("/api/data_center/upload_file").size());
        List<String> later = Arrays.asList("init", "pay", "role", "role_login", "logout", "user_action", "other", "no_branch");
        for (String key : later) {
            ZendaNixTjEventInfo e = event(key, "acc3", "1003");
            e.setOpenId("open3");
            ZendaNixTjSdk.tjEvent(app, e);
        }
        // Not sent at once: written to the log file only (no_branch is neither in keys nor routed).
        File log = new File(app.getFilesDir(), "ZendanixTjLog.txt");
        assertTrue(Stand.until(() -> log.exists() && lines(log) == 7, 10000));
        drainUploads();
        assertTrue(keys().isEmpty());

        ZendaNixTjSdk.tjEvent(app, event("login", "acc3", "1003"));
        assertTrue(Stand.until(() -> keys().contains("login"), 15000));
        assertEquals(Arrays.asList("init", "pay", "role", "role_login", "logout", "user_action", "other", "login"), keys());
        assertEquals("ZendanixTjLog.zip", server.uploads.get(0).filename);
        assertEquals("open3", find("login").getString("_game_number"));
        assertEquals("acc3", find("login").getString("_login_name"));
        assertEquals("1003", find("login").getString("_core_account"));
        assertEquals(0, log.length());
    }

    @Test
    public void activationReportsToAdChannelsFromTheReply() throws Exception {
        String baidu = "http://track.baidu.example/stub/ad/callback?ch=baidu&atype={{ATYPE}}&avalue={{AVALUE}}";
        server.adData = new JSONObject()
                .put("huichuan", new JSONObject().put("callback",
                        URLEncoder.encode("http://track.huichuan.example/stub/ad/callback?ch=huichuan", "UTF-8")))
                .put("baidu_info", new JSONObject().put("akey", "ak1").put("callback",
                        Base64.encodeToString(baidu.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)))
                .put("inmobi", new JSONObject().put("status", "200")).toString();
        startTj();
        ZendaNixTjEventInfo activate = event("activate", "acc4", "1004");
        activate.getExtInfo().setKey("today_head");
        ZendaNixTjSdk.tjEvent(app, activate);

        assertTrue(Stand.until(() -> PrefsHelper.of(app).getInt("huichuan", 0) == 200
                && PrefsHelper.of(app).getInt("baidu_info", 0) == 200 && PrefsHelper.of(app).getInt("inmobi", 0) == 200, 15000));
        Map<String, String> ad = server.requests("/api/web/ad").get(server.requests("/api/web/ad").size() - 1).fields;
        assertEquals("1", ad.get("apptype"));
        assertEquals("2", ad.get("api_version"));
        assertEquals("1001", ad.get("gameId"));
        assertEquals("10012", ad.get("packageId"));
        assertEquals(md5(ad.get("imei")), ad.get("code"));
        List<StubServer.Request> callbacks = server.requests("/stub/ad/callback");
        assertEquals(2, callbacks.size());
        Map<String, String> b = callbacks.get(0).fields.get("ch").equals("baidu") ? callbacks.get(0).fields : callbacks.get(1).fields;
        assertEquals("activate", b.get("atype"));
        assertEquals(md5(baidu.replace("{{ATYPE}}", "activate").replace("{{AVALUE}}", "0") + "ak1"), b.get("sign"));

        assertTrue(Stand.until(() -> keys().contains("activate"), 15000));
        assertEquals("today_head", find("activate").getString("ext_key"));
        assertTrue(Stand.until(() -> "1".equals(PrefsHelper.of(app).getString("device_id", "")), 5000));
        assertEquals("", PrefsHelper.of(app).getString("tj_event_activate", ""));
    }

    @Test
    public void onlineTimeIsCountedReportedAndStopped() throws Exception {
        startTj();
        PrefsHelper.of(app).putLong("online_time_acc5", 42);
        ZendaNixTjSdk.tjEvent(app, event("online", "acc5", "1005"));
        assertTrue(Stand.until(() -> keys().contains("online"), 15000));
        assertEquals("start", find("online").getString("ext_key"));
        assertEquals("42", find("online").getString("_count_time"));

        Looper timer = onlineLooper();
        shadowOf(timer).idleFor(Duration.ofSeconds(9));
        assertEquals(9, PrefsHelper.of(app).getLong("online_time_acc5", 0));
        shadowOf(timer).idleFor(Duration.ofSeconds(600 - 9));
        assertTrue(Stand.until(() -> keys().size() == 2, 15000));
        assertEquals("run", new JSONObject(server.uploadedEvents().get(1)).getJSONObject("data").getString("ext_key"));
        assertEquals("600", new JSONObject(server.uploadedEvents().get(1)).getJSONObject("data").getString("_count_time"));

        StatReporter.getInstance(app).reportStopOnlineEvent();
        timer.getThread().join(5000);
        assertFalse(timer.getThread().isAlive());

        ZendaNixTjSdk.tjEvent(app, event("online", "acc5", "1005"));
        Looper second = onlineLooper();
        StatReporter.getInstance(app).destroy();
        second.getThread().join(5000);
        assertFalse(second.getThread().isAlive());
    }

    @Test
    public void uncaughtExceptionIsParsedRecordedUploadedAndPassedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] passedOn = {null};
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            startTj();
            final RuntimeException crash = new RuntimeException("wrapper", new IllegalStateException("boom"));
            Thread thread = new Thread(() -> { throw crash; });
            thread.start();
            thread.join(10000);
            assertSame(crash, passedOn[0]);
            assertTrue(Stand.until(() -> keys().contains("crash"), 15000));
            JSONObject data = find("crash");
            assertEquals("java.lang.IllegalStateException", data.getString("_error_type"));
            assertTrue(data.getString("_error_content").startsWith("java.lang.RuntimeException: wrapper"));
            assertTrue(data.getString("_error_content").contains("Caused by: java.lang.IllegalStateException: boom"));
            assertTrue(Stand.until(() -> "0".equals(PrefsHelper.of(app).getString("crash_flag_key", "")), 5000));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void resumeAndPauseReachTheAnalyticsSdks() throws Exception {
        android.os.Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("TOU_TIAO_APP_NAME", "tt");
        meta.putInt("TOU_TIAO_ID", 7);
        startTj();
        assertTrue(logged("TeaAgent", "setDebug true"));
        ZendaNixTjSdk.onResume(app);
        assertTrue(logged("MobclickAgent", "onResume"));
        assertTrue(logged("TeaAgent", "onResume"));
        ZendaNixTjSdk.onPause(app);
        assertTrue(logged("MobclickAgent", "onPause"));
        assertTrue(logged("TeaAgent", "onPause"));
    }

    // ---------------------------------------------------------------- helpers

    private void startTj() {
        ZendaNixTjSdk.create(app, info());
        assertTrue(Stand.until(() -> TjManager.getInstance().isInitialized(), 15000));
        drainUploads();
        server.uploads.clear();
    }

    private static ZendaNixTjEventInfo info() {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setSdkVersion("3.2.3");
        info.setGameId(1001);
        info.setPackageId(10012);
        return info;
    }

    private static ZendaNixTjEventInfo event(String key, String account, String coreUser) {
        ZendaNixTjEventInfo e = new ZendaNixTjEventInfo();
        e.setEventKey(key);
        e.setLoginAccount(account);
        e.setCoreUser(coreUser);
        return e;
    }

    private static Map<String, Object> third(String symbol, String state, String regState, String apiParams) {
        Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
        m.put("SYMBOL", symbol);
        m.put("STATE", state);
        m.put("REG_STATE", regState);
        m.put("LOGIN_STATE", "1");
        m.put("PAY_STATE", "1");
        m.put("API_PARAMS", apiParams);
        return m;
    }

    private List<String> keys() throws Exception {
        List<String> keys = new ArrayList<String>();
        for (String line : server.uploadedEvents()) keys.add(new JSONObject(line).getString("key"));
        return keys;
    }

    private JSONObject find(String key) throws Exception {
        for (String line : server.uploadedEvents()) {
            JSONObject event = new JSONObject(line);
            if (key.equals(event.getString("key"))) return event.getJSONObject("data");
        }
        return null;
    }

    private static int lines(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").split("\r\n").length;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (message.equals(item.msg)) return true;
        return false;
    }

    private static Looper onlineLooper() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("online".equals(looper.getThread().getName()) && looper.getThread().isAlive()) return looper;
        }
        throw new AssertionError("no online timer");
    }

    private static String md5(String text) throws Exception {
        String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())).toString(16);
        while (hex.length() < 32) hex = "0" + hex;
        return hex;
    }

    /** Waits until every AsyncTask queued so far has delivered its result on the main thread. */
    private static void drain() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) { return null; }
            protected void onPostExecute(Void v) { done[0] = true; }
        }.execute();
        Stand.until(() -> done[0], 30000);
        drainUploads();
    }

    /** Waits until the statistics upload jobs queued so far have run. */
    private static void drainUploads() {
        final boolean[] done = {false};
        TaskExecutor.execute(() -> done[0] = true);
        Stand.until(() -> done[0], 30000);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
