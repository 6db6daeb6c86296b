package com.mirero.czfs.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.floatview.FloatView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import testsupport.Stand;

/** Role and coin reports, the statistics login/logout/role_login events and the lifecycle forwarding, from the demo screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() {
        Stand.server();
    }

    public static ActivityController<MyActivity> startDemo() {
        Stand.server();
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
        assertTrue(Stand.until(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        return c;
    }

    /** Logs in as the demo's login button does: through the SDK's screen (register on first use, login afterwards), or by itself with a saved account. */
    public static void login(MyActivity a) throws Exception {
        int before = Stand.server().requests("/api/data_center/upload_file").size();
        a.findViewById(R.id.btn_demo_zendanix_login).performClick();
        Stand.until(() -> false, 300);
        Intent i = null;
        for (Intent n; (n = shadowOf(a).getNextStartedActivity()) != null; ) i = n;
        if (i != null) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
            View root = screen.getWindow().getDecorView();
            ((TextView) find(root, "6-20位的密码", true)).setText("pass1234");
            View button = find(root, "立即注册", false);
            (button != null ? button : find(root, "登录", false)).performClick();
        }
        assertTrue(Stand.until(() -> Stand.server().requests("/api/data_center/upload_file").size() > before
                && !"".equals(MyActivity.loginAccount), 15000));
    }

    static View find(View v, String text, boolean hint) {
        if (v instanceof TextView && text.equals(String.valueOf(hint ? ((TextView) v).getHint() : ((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, hint);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<JSONObject> events(String key) throws Exception {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String line : Stand.server().uploadedEvents()) {
            JSONObject e = JSON.parseObject(line);
            if (key.equals(e.getString("key"))) list.add(e.getJSONObject("data"));
        }
        return list;
    }

    static JSONObject last(String key, String extKey) throws Exception {
        JSONObject found = null;
        for (JSONObject e : events(key)) if (extKey == null || extKey.equals(e.getString("ext_key"))) found = e;
        return found;
    }

    @Test
    public void roleAndCoinButtonsAndLoginEventsReachStatisticsUpload() throws Exception {
        MyActivity a = startDemo().get();
        login(a);
        JSONObject roleLogin = last("role_login", null);
        assertNotNull(roleLogin);
        assertEquals("无名1", roleLogin.getString("_role_name"));
        assertNotNull(last("login", null));

        a.findViewById(R.id.btn_demo_zendanix_create_role).performClick();
        a.findViewById(R.id.btn_demo_zendanix_gain_game_coin).performClick();
        a.findViewById(R.id.btn_demo_zendanix_consume_game_coin).performClick();
        a.findViewById(R.id.btn_demo_zendanix_logout).performClick();
        Stand.until(() -> "登出成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The events are logged to the statistics file and go up with the next immediate event (the login).
        MyActivity.loginAccount = "";
        login(a);

        JSONObject role = last("role", null);
        assertEquals("无名1", role.getString("_role_name"));
        assertEquals("11", role.getString("_game_server"));
        JSONObject gain = last("user_action", "gold_gain"), spend = last("user_action", "gold_spend");
        assertEquals("100", gain.getString("ext_content"));
        assertEquals("宇智波斑", gain.getString("_role_name"));
        assertEquals("3", gain.getString("_role_rank"));
        assertEquals("50", spend.getString("ext_content"));
        assertNotNull(last("logout", null));
        assertNotNull(last("login", null));
    }

    @Test
    public void lifecycleReachesStatisticsFloatBoxAndDestroy() throws Exception {
        ActivityController<MyActivity> c = startDemo();
        login(c.get());
        assertTrue(floatBoxShown());
        ShadowLog.clear();
        c.pause();
        assertTrue(Stand.until(() -> !floatBoxShown(), 3000));
        c.resume();
        assertTrue(floatBoxShown());
        List<String> umeng = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) umeng.add(item.msg);
        assertEquals("[onPause, onResume]", umeng.toString());
        c.pause().stop().destroy();
        assertTrue(Stand.until(() -> !floatBoxShown(), 3000));
        assertNull(ZendaNixSDKManager.getInstance(c.get()).getSdkInitInfo());
    }

    @Test
    public void trackerLogsInitAndRegisterRefusal() throws Exception {
        Stand.server().addAccount("takenname1", "pass123");
        startDemo();
        StubServer.Request init = lastRequest("/api/logs/game_init");
        assertEquals("1", init.fields.get("state"));
        assertNotNull(init.fields.get("game_id"));

        // The register screen the login button opens for a new player, with a name already taken.
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        ((TextView) find(root, "6-20位字母、数字,首位为字母", true)).setText("takenname1");
        ((TextView) find(root, "6-20位的密码", true)).setText("pass1234");
        int before = Stand.server().requests("/api/logs/after_reg_login_state").size();
        find(root, "立即注册", false).performClick();
        assertTrue(Stand.until(() -> Stand.server().requests("/api/logs/after_reg_login_state").size() > before, 10000));
        StubServer.Request refused = lastRequest("/api/logs/after_reg_login_state");
        assertEquals("takenname1", refused.fields.get("login_account"));
        assertEquals("1", refused.fields.get("is_account_repeat"));
        assertEquals("该账号已被注册", refused.fields.get("reason"));
        assertEquals("0", refused.fields.get("state"));
    }

    static StubServer.Request lastRequest(String path) {
        List<StubServer.Request> list = Stand.server().requests(path);
        return list.get(list.size() - 1);
    }

    static boolean floatBoxShown() {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (WindowManagerGlobal.getInstance().getRootView(name) instanceof FloatView) return true;
        }
        return false;
    }
}
