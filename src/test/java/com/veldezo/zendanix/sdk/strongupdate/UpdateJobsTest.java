package com.veldezo.zendanix.sdk.strongupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Stand.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.mirero.czfs.zendanix.MyActivity;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import testsupport.Stand;

/** Forced update from the demo's start: update_app offers a newer version, GameUpdateActivity downloads and installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    @Before
    public void setUp() throws Exception {
        Stand.server().updateVersionCode = 2;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // No package left by an earlier test.
        delete(new File(Environment.getExternalStorageDirectory(), "zendanix"));
        UpdateHelper.resetDownload(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Stand.server().updateVersionCode = 0;
        Stand.server().apk = null;
        ZendaNixSDKManager.setIsStrongUpdate(false);
    }

    static void delete(File f) {
        File[] files = f.listFiles();
        if (files != null) for (File c : files) delete(c);
        f.delete();
    }

    /** Starts the demo; the update check at init opens the update screen. */
    static ActivityController<GameUpdateActivity> openUpdateScreen(MyActivity[] demo) {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        if (demo != null) demo[0] = a;
        final Intent[] started = new Intent[1];
        assertTrue(Stand.until(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(GameUpdateActivity.class.getName())) started[0] = i;
            }
            return started[0] != null;
        }, 15000));
        assertTrue(ZendaNixSDKManager.isStrongUpdate());
        return Robolectric.buildActivity(GameUpdateActivity.class, started[0]).setup();
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the mobile-data prompt with "是"; the dialog delivers the click through the main looper, run until it is handled. */
    static void confirmMobileData(View root, String shownAfter) {
        assertEquals("当前不是Wi-Fi连接，继续下载？", shadowOf(latestAlert()).getMessage());
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 50 && (find(root, shownAfter) == null || !find(root, shownAfter).isShown()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void updateNowDownloadsWithProgressStopContinueAndInstalls() throws Exception {
        // A real package (the app's own aapt-built one) so the install step can read it.
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Stand.server().apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        GameUpdateActivity u = openUpdateScreen(null).get();
        View root = u.getWindow().getDecorView();
        find(root, "立即更新").performClick();
        // The host's network is mobile data: the prompt asks first.
        confirmMobileData(root, "暂停");
        find(root, "暂停").performClick();
        assertEquals(View.GONE, find(root, "暂停").getVisibility());
        assertTrue(find(root, "继续更新").isShown());
        find(root, "继续更新").performClick();
        confirmMobileData(root, "暂停");
        assertTrue(Stand.until(() -> find(root, "立即安装") != null, 15000));
        ProgressBar bar = (ProgressBar) u.findViewById(u.getResources().getIdentifier("progressbar", "id", u.getPackageName()));
        assertEquals(Stand.server().apk.length, bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        assertNotNull(find(root, "100%"));
        Intent install = shadowOf(u).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/apk/game_update.apk"));
    }

    @Test
    public void notNowExitsTheGameThroughTheListener() {
        MyActivity[] demo = new MyActivity[1];
        GameUpdateActivity u = openUpdateScreen(demo).get();
        find(u.getWindow().getDecorView(), "暂不更新").performClick();
        assertTrue(u.isFinishing());
        assertEquals("确定退出", ShadowToast.getTextOfLatestToast());
        assertTrue(demo[0].isFinishing());
    }
}
