package com.mirero.czfs.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Stand.find;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialog2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import testsupport.Stand;

/** Exit from the demo screen: the exit dialogs, their ad image and link, confirm and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ExitJobsTest {

    @Before
    public void setUp() {
        Stand.server();
    }

    static Dialog openExit(MyActivity a, boolean back) {
        int before = Stand.server().requests("/push/exit_pop").size();
        if (back) a.onBackPressed(); else a.findViewById(R.id.btn_demo_zendanix_exit).performClick();
        Stand.until(() -> Stand.server().requests("/push/exit_pop").size() > before, 5000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static View closeIcon(View v, View except) {
        if (v instanceof ImageView && v != except && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = closeIcon(((ViewGroup) v).getChildAt(i), except);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void exitButtonShowsAdDialogAndConfirmFinishesAndDestroysSdk() {
        ActivityController<MyActivity> c = ReportJobsTest.startDemo();
        MyActivity a = c.get();
        ExitDialog d = (ExitDialog) openExit(a, false);
        assertTrue(Stand.until(() -> GameSdkCore.getInstance(a).exitBitmap != null
                && d.getAdImage().getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) d.getAdImage().getDrawable()).getBitmap() == GameSdkCore.getInstance(a).exitBitmap, 5000));

        find(d.getWindow().getDecorView(), "退出游戏").performClick();
        assertEquals("确定退出", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // onDestroy ends the process after the SDK is destroyed: stop at System.exit.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        String exit = null;
        try {
            c.pause().stop().destroy();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("exit 0", exit);
        assertNull(ZendaNixSDKManager.getInstance(a).getSdkInitInfo());
    }

    @Test
    public void backShowsDialogAndCloseCancels() {
        MyActivity a = ReportJobsTest.startDemo().get();
        ExitDialog d = (ExitDialog) openExit(a, true);
        closeIcon(d.getWindow().getDecorView(), d.getAdImage()).performClick();
        assertEquals("退出取消", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing() && !d.isShowing());
    }

    @Test
    public void adClickOpensItsLinkInTheWebScreen() {
        MyActivity a = ReportJobsTest.startDemo().get();
        ExitDialog d = (ExitDialog) openExit(a, false);
        Stand.until(() -> GameSdkCore.getInstance(a).exitPopUrl != null, 5000);
        d.getAdImage().performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("com.veldezo.zendanix.sdk.game.activity.WebActivity", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").endsWith("/phone/ad.html"));
    }

    @Test
    public void blueThemeShowsSecondDialogWhoseButtonsExitAndReturn() {
        Object surface = Stand.server().initData.put("surface", new JSONObject().fluentPut("tpl_label", "blue"));
        try {
            MyActivity a = ReportJobsTest.startDemo().get();
            Dialog d = openExit(a, false);
            assertSame(ExitDialog2.class, d.getClass());
            ((View) find(d.getWindow().getDecorView(), "返回").getParent()).performClick();
            assertEquals("退出取消", ShadowToast.getTextOfLatestToast());
            ((View) find(openExit(a, true).getWindow().getDecorView(), "退出").getParent()).performClick();
            assertEquals("确定退出", ShadowToast.getTextOfLatestToast());
        } finally {
            Stand.server().initData.put("surface", surface);
            ReportJobsTest.startDemo(); // back to the default theme for later tests
        }
    }
}
