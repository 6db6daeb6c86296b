package com.mirero.czfs.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.Shots;
import testsupport.Stand;

/**
 * The README's run command: starts the stand-in server and the demo app as Android does (Application, then
 * MyActivity), presses the demo buttons named in -Ddemo.buttons (comma-separated, e.g. login,pay) and saves a
 * screenshot of each screen it opens (Shots.dir()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoRunTest {
    static final Map<String, Integer> BUTTONS = new LinkedHashMap<String, Integer>();
    static {
        BUTTONS.put("login", R.id.btn_demo_zendanix_login);
        BUTTONS.put("pay", R.id.btn_demo_zendanix_pay);
        BUTTONS.put("logout", R.id.btn_demo_zendanix_logout);
        BUTTONS.put("float", R.id.btn_demo_zendanix_float_button);
        BUTTONS.put("exit", R.id.btn_demo_zendanix_exit);
        BUTTONS.put("create_role", R.id.btn_demo_zendanix_create_role);
        BUTTONS.put("gain_coin", R.id.btn_demo_zendanix_gain_game_coin);
        BUTTONS.put("consume_coin", R.id.btn_demo_zendanix_consume_game_coin);
    }

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    @Test
    public void run() throws Exception {
        for (File old : Shots.dir().listFiles()) {
            old.delete();
        }
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(Stand.until(() -> ShadowToast.shownToastCount() > 0, 15000));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        Shots.take("0_start", demo.getWindow().getDecorView());
        int step = 0;
        for (String name : System.getProperty("demo.buttons", "").split(",")) {
            if (name.trim().length() == 0) {
                continue;
            }
            Integer id = BUTTONS.get(name.trim());
            assertNotNull("unknown button " + name + ", known: " + BUTTONS.keySet(), id);
            Dialog before = ShadowDialog.getLatestDialog();
            demo.findViewById(id).performClick();
            Stand.until(() -> false, 2000);
            String shot = ++step + "_" + name.trim();
            Activity top = demo;
            for (Intent started; (started = shadowOf(top).getNextStartedActivity()) != null
                    && started.getComponent() != null; ) {
                top = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                Stand.until(() -> false, 2000);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                Shots.take(shot, top.getWindow().getDecorView(), dialog.getWindow().getDecorView());
            } else {
                Shots.take(shot, top.getWindow().getDecorView());
            }
        }
    }
}
