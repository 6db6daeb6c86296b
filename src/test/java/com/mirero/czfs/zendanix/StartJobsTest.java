package com.mirero.czfs.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import mobi.zendanix.integrate.game.Constants;
import server.StubServer;
import testsupport.Stand;

/** The demo app starts as Android starts it (manifest Application, then MyActivity) and inits the SDK. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Stand.server();
    }

    private static MyActivity start() {
        ShadowToast.reset();
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(Stand.until(() -> ShadowToast.shownToastCount() > 0, 15000));
        return demo;
    }

    private static StubServer.Request last(String path) {
        List<StubServer.Request> list = server.requests(path);
        assertFalse(path, list.isEmpty());
        return list.get(list.size() - 1);
    }

    @Test
    public void startInitsSdkAgainstStandIn() {
        GameSdkCore.remarkText = null;
        MyActivity demo = start();
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        // The Application read data.sm and created the statistics SDK.
        assertEquals(1001, Constants.ZENDANIX_GAME_ID);
        assertEquals(10012, Constants.ZENDANIX_PACKET_ID);
        assertFalse(server.requests("/api/data_center/get_param").isEmpty());
        // sdk_init carried data.sm's and the manifest's ids; the SDK stored its reply.
        StubServer.Request init = last("/entry/init/sdk_init");
        assertEquals("zendanix_demo", init.fields.get("sdk_id"));
        assertEquals("1001", init.fields.get("game_id"));
        assertEquals("10012", init.fields.get("package_id"));
        GameSdkCore core = GameSdkCore.getInstance(demo);
        assertTrue(core.isSdkInited());
        assertEquals("融合手盟包", core.getGameName());
        // login_game_info follows with the stored device code; its remark texts are where LoginView2 reads them.
        assertTrue(Stand.until(() -> "游戏说明".equals(GameSdkCore.remarkText), 5000));
        assertEquals(core.getDeviceId(), last("/entry/init/login_game_info").fields.get("device_code"));
        assertEquals("健康游戏忠告", GameSdkCore.remarkTopText);
        assertEquals("适度游戏益脑", GameSdkCore.remarkBottomText);
    }

    @Test
    public void refusedInitShowsFailure() {
        server.refuseInit = "游戏已下线";
        try {
            start();
            assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.refuseInit = null;
        }
    }

    @Test
    public void demoButtonsReachTheirSdkCalls() throws Exception {
        MyActivity demo = start();
        // Logout clears the SDK's user (whatever an earlier test left); the demo then asks for a login again.
        click(demo, R.id.btn_demo_zendanix_logout);
        assertEquals("true", PrefsStore.create(demo).getString("logout_autologin"));
        assertTrue(ShadowToast.showedToast("登出成功"));
        assertNull(GameSdkCore.getInstance(demo).getUserInfo());
        shadowOf(demo).getNextStartedActivity();

        click(demo, R.id.btn_demo_zendanix_login);
        Intent login = shadowOf(demo).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().startsWith("com.veldezo.zendanix.sdk.game.login.activity."));

        // Not logged in to the SDK: pay (past the demo's own guard), role and coin reports answer from the SDK.
        MyActivity.loginAccount = "demo_user";
        try {
            click(demo, R.id.btn_demo_zendanix_pay);
            assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        } finally {
            MyActivity.loginAccount = "";
        }
        for (int id : new int[] { R.id.btn_demo_zendanix_create_role, R.id.btn_demo_zendanix_gain_game_coin,
                R.id.btn_demo_zendanix_consume_game_coin }) {
            ShadowToast.reset();
            click(demo, id);
            assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        }

        // The float toggle passes false, then true: the float box's view is shown in a window.
        click(demo, R.id.btn_demo_zendanix_float_button);
        assertTrue(floatBox(demo) == null || !floatBox(demo).isAttachedToWindow());
        click(demo, R.id.btn_demo_zendanix_float_button);
        assertTrue(floatBox(demo).isAttachedToWindow());

        int exitPops = server.requests("/entry/push/exit_pop").size();
        click(demo, R.id.btn_demo_zendanix_exit);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertTrue(exit.getClass().getSimpleName().startsWith("ExitDialog") && exit.isShowing());
        assertTrue(Stand.until(() -> server.requests("/entry/push/exit_pop").size() > exitPops, 5000));
        exit.dismiss();
    }

    /** The manager's FloatView (its context is this JVM's first Application, whose window list the host resets). */
    private static View floatBox(MyActivity demo) throws Exception {
        Field field = FloatBoxManager.class.getDeclaredField("floatBox");
        field.setAccessible(true);
        return (View) field.get(FloatBoxManager.getInstance(demo));
    }

    private static void click(MyActivity demo, int id) {
        demo.findViewById(id).performClick();
        Stand.until(() -> false, 300);
    }
}
