package com.belrevex.open.fastaccess.channel.impl.smjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belrevex.ft.GameApplication;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.ChannelInfo;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.IInitCallback;
import com.belrevex.open.fastaccess.channel.callback.ILoginCallback;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.floatview.FloatView;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.data.PaymentInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.method.GameMethod;
import server.StubServer;
import testsupport.Stand;

/** The channel plug-in started the way its framework starts it: the host Application, then the plug-in on the game's activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelJobsTest {
    final List<String> heard = new ArrayList<String>();
    UserLoginResponse loggedIn;
    Activity host;
    SMJHChannelInterfaceImpl channel;
    Intent payIntent;

    @BeforeClass
    public static void startServer() {
        Stand.server().addAccount("chan01", "secret1");
    }

    /** The framework forwards the end of the game activity (the SDK and its float box are released). */
    @After
    public void endHost() {
        if (channel != null) {
            channel.onPause(host);
            channel.onStop(host);
            channel.onDestroy(host);
        }
    }

    /** The framework's part: builds the plug-in from the package's extend info, stores its callbacks, starts it on the game activity. */
    SMJHChannelInterfaceImpl startChannel(boolean initCallbackFirst) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        String extend = "{\"screenOrientation\":\"landscape\",\"appstoreProducts\":[{\"storeName\":\"60钻石\",\"storeAmount\":\"600\",\"storeDes\":\"钻石\",\"storePrice\":\"10\"}]}";
        channel = new SMJHChannelInterfaceImpl(new BuildPackageInfo(new ChannelInfo(extend)));
        IInitCallback init = new IInitCallback() {
            public void onInitSuccess(String msg) { heard.add("init ok"); }
            public void onInitFail(String msg) { heard.add("init fail " + msg); }
        };
        channel.setLoginCallback(new ILoginCallback() {
            public void onLoginSuccess(UserLoginResponse r) { loggedIn = r; heard.add("login ok"); }
            public void onLoginFailed(String msg) { heard.add("login fail " + msg); }
            public void onLogout(String msg) { heard.add("logout"); }
        });
        if (initCallbackFirst) channel.init(host, init);
        channel.onCreate(host);
        channel.onStart(host);
        channel.onResume(host);
        if (!initCallbackFirst) {
            // The SDK finishes init before the framework hands over its callback: applicationInit replays the result.
            assertTrue(Stand.until(() -> GameSdkCore.getInstance(host).isSdkInited(), 10000));
            Stand.until(() -> false, 300);
            assertTrue(heard.isEmpty());
            channel.init(host, init);
            assertEquals("[init ok]", heard.toString());
        }
        assertTrue(Stand.until(() -> heard.contains("init ok"), 10000));
        return channel;
    }

    /** Opens the SDK's login screen from the plug-in (the register screen first leads there by Back). */
    Activity openLoginScreen() {
        channel.login(host, null);
        Stand.until(() -> false, 300);
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(RegisterActivity.class.getName())) {
            Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
            register.onBackPressed();
            next = shadowOf(register).getNextStartedActivity();
        }
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    void login() {
        View screen = openLoginScreen().getWindow().getDecorView();
        ((TextView) find(screen, "星辰账号/手机号")).setText("chan01");
        ((TextView) find(screen, "6-20位的密码")).setText("secret1");
        find(screen, "登录").performClick();
        assertTrue(heard.toString(), Stand.until(() -> heard.contains("login ok"), 10000));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && (text.equals(String.valueOf(((TextView) v).getText())) || text.equals(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static Map<String, String> role(String action, String zoneId, String vip) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("ZONE_ID", zoneId);
        m.put("ROLE_ID", "r9");
        m.put("ROLE_NAME", "剑圣");
        m.put("ROLE_LEVEL", "30");
        m.put("ZONE_NAME", "一区");
        m.put("VIP", vip);
        m.put("PARTY_NAME", "天盟");
        m.put("ACTION", action);
        return m;
    }

    static List<String> logs(String prefix) {
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg != null && item.msg.startsWith(prefix)) found.add(item.msg);
        return found;
    }

    PaymentInfo payScreen(PayParams params, final List<String> payHeard) {
        channel.pay(host, params, new PayCallback() {
            public void onSuccess(String msg) { payHeard.add("paid"); }
            public void onFail(String msg) { payHeard.add(msg); }
        });
        Stand.until(() -> false, 300);
        payIntent = shadowOf(host).getNextStartedActivity();
        return payIntent == null ? null : (PaymentInfo) payIntent.getSerializableExtra("payment_info");
    }

    @Test
    public void hostApplicationCreatesGameMethodAndRunsApplicationInitOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertNotNull(GameMethod.getInstance());
        // applicationInit read data.sm and started the statistics SDK (its GDT tracker logs its init) once.
        assertEquals(1001, Constants.ZENDANIX_GAME_ID);
        assertEquals(1, logs("init UNIONANDROID").size());
        // A host that already is the channel's Application initialises the SDK itself, so the framework leaves it alone.
        assertTrue(new AccessChannelApplication().isInheritedChannelApplication(new SMJHApplication()));
        assertFalse(new AccessChannelApplication().isInheritedChannelApplication(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onCreateStartsSdkAndInitReachesFramework() {
        startChannel(true);
        assertEquals("[init ok]", heard.toString());
    }

    @Test
    public void initBeforeTheFrameworkCallbackIsReplayed() {
        startChannel(false);
    }

    @Test
    public void loginThroughSdkScreenValidatesSessionShowsFloatButtonAndReachesFramework() {
        startChannel(true);
        login();
        // The SDK hands the game the account's open id as its login account.
        StubServer.Account account = Stand.server().accounts.get("chan01");
        assertEquals("open_" + account.coreUser, loggedIn.uid);
        assertEquals("zendanix_open_" + account.coreUser, loggedIn.nickName);
        assertTrue(account.sessions.contains(loggedIn.sessionId));
        boolean floatShown = false;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            floatShown |= root instanceof FloatView && root.isAttachedToWindow();
        }
        assertTrue(floatShown);

        channel.logout(host, null);
        assertTrue(Stand.until(() -> heard.contains("logout"), 5000));
    }

    @Test
    public void loginCancelledOnTheScreenReachesFrameworkAsCancel() {
        startChannel(true);
        openLoginScreen().onBackPressed();
        assertTrue(heard.toString(), heard.contains("login fail {\"code\":-1,\"msg\":\"取消登陆\"}"));
    }

    @Test
    public void roleMapReachesSaveRoleInfoAsCreateLevelUpOrEnterServer() {
        startChannel(true);
        login();
        ShadowLog.clear();
        channel.setUserExtData(host, role("3", "12", "2"));
        channel.setUserExtData(host, role("2", "12", "2"));
        channel.setUserExtData(host, role("1", "12", "vip"));
        List<String> saved = logs("saveRoleInfo():");
        assertEquals(3, saved.size());
        assertTrue(saved.get(0), saved.get(0).contains("roleId=r9, roleName=剑圣, area=一区, areaId=12, sociaty=天盟, vip=2, level=30, roleType=createRole"));
        assertTrue(saved.get(1).contains("roleType=levelUp"));
        assertTrue(saved.get(2), saved.get(2).contains("vip=null, level=30, roleType=enterServer"));
        assertEquals(1, logs("角色创建接口已调用").size());
        assertEquals(1, logs("角色登录接口已调用").size());
    }

    @Test
    public void payOfAListedProductGoesThroughSaveCallbackInfoToThePayScreenAndNotPaidReachesPayCallback() {
        startChannel(true);
        login();
        channel.setUserExtData(host, role("1", "12", "2"));
        List<String> payHeard = new ArrayList<String>();
        PaymentInfo info = payScreen(new PayParams("60钻石", 600), payHeard);
        assertEquals(6, info.getRequestAmount());
        assertEquals(10, info.getRatio());
        assertEquals("钻石", info.getCoinName());
        assertEquals("12", info.getServerId());
        assertEquals("剑圣", info.getRoleName());
        assertEquals("一区", info.getServerName());
        assertEquals(36, info.getCpOrderId().length());

        // The user leaves the pay screen unpaid: the framework's PayCallback hears the failure.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        // its payways request ends (the order view shows) before the user leaves
        assertTrue(Stand.until(() -> find(pay.getWindow().getDecorView(), "确认支付") != null, 10000));
        pay.onBackPressed();
        assertEquals("[{\"code\":401,\"msg\":\"支付失败或取消支付\"}]", payHeard.toString());
    }

    @Test
    public void productNotListedIsRefusedAndNonNumericZonePaysOnServerZero() {
        startChannel(true);
        login();
        List<String> payHeard = new ArrayList<String>();
        assertNull(payScreen(new PayParams("60钻石", 700), payHeard));
        assertEquals("该商品不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(payHeard.isEmpty());

        channel.setUserExtData(host, role("1", "s12", "2"));
        assertEquals("0", payScreen(new PayParams("60钻石", 600), payHeard).getServerId());
    }

    @Test
    public void exitConfirmedReachesExitCallbackAndLifecycleIsForwarded() {
        startChannel(true);
        ShadowLog.clear();
        channel.onPause(host);
        channel.onResume(host);
        List<String> umeng = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) umeng.add(item.msg);
        assertEquals("[onPause, onResume]", umeng.toString());
        channel.onNewIntent(new Intent());
        assertEquals(1, logs("onNewIntent").size());

        final List<String> exitHeard = new ArrayList<String>();
        channel.exit(host, null, new ExitCallback() {
            public void onExitSuccess(String msg) { exitHeard.add(msg); }
        });
        Stand.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), "退出游戏").performClick();
        Stand.until(() -> !exitHeard.isEmpty(), 3000);
        assertEquals("[{\"code\":0,\"msg\":\"exit\"}]", exitHeard.toString());
        // The SDK was released before the framework heard of the exit.
        assertNull(ZendaNixSDKManager.getInstance(host).getSdkInitInfo());
    }
}
