package com.veldezo.zendanix.sdk.game.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Stand.find;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.mirero.czfs.zendanix.MyActivity;
import com.mirero.czfs.zendanix.R;
import com.mirero.czfs.zendanix.ReportJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import testsupport.Stand;

/** Login banned (init login "2"): LoginFailedDialog, then the platform-app download screen. */
@RunWith(RobolectricTestRunner.class)
public class BannedLoginJobsTest {

    @After
    public void tearDown() {
        Stand.server().initData.put("login", "1");
    }

    @Test
    public void downloadOtherGamesFetchesInThreeRangesInstallsAndLaterQuits() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Stand.server().initData.put("login", "2");
        MyActivity a = ReportJobsTest.startDemo().get();
        a.findViewById(R.id.btn_demo_zendanix_login).performClick();
        assertTrue(Stand.until(() -> ShadowDialog.getLatestDialog() != null
                && "LoginFailedDialog".equals(ShadowDialog.getLatestDialog().getClass().getSimpleName()), 5000));
        Dialog failed = ShadowDialog.getLatestDialog();
        int downloads = Stand.server().requests("/stub/download/wangjinyou.apk").size();
        find(failed.getWindow().getDecorView(), "下载其他游戏").performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ProhibitionLoginLoadActivity.class.getName(), i.getComponent().getClassName());

        ProhibitionLoginLoadActivity screen = Robolectric.buildActivity(ProhibitionLoginLoadActivity.class, i).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(Stand.until(() -> "文件已下载完毕！".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(Stand.server().requests("/platform_center/version_update").size() > 0);
        // One request for the size, then one per range.
        assertEquals(downloads + 4, Stand.server().requests("/stub/download/wangjinyou.apk").size());
        assertTrue(find(root, "100%").isShown());
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(64 * 1024, apk.length());

        find(root, "下次再说").performClick();
        assertTrue(screen.isFinishing());
        assertEquals("确定退出", ShadowToast.getTextOfLatestToast());
    }
}
