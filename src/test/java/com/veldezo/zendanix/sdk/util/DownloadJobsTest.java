package com.veldezo.zendanix.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirero.czfs.zendanix.ReportJobsTest;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import testsupport.Stand;

/** A download the SDK's web screen starts: DownloadHelper -> DownloadService -> the package, then the install intent. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    @After
    public void tearDown() {
        Stand.server().apk = null;
    }

    static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void webPageDownloadRunsInTheServiceAndOpensInstall() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Stand.server().apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        String url = Stand.server().url() + "/stub/download/other_game.apk";
        new File(Environment.getExternalStorageDirectory(), "other_game.apk").delete();

        ReportJobsTest.startDemo();
        Application app = RuntimeEnvironment.getApplication();
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("URL", Stand.server().url() + "/phone/games.html")).setup().get();
        // The page's link to a package: the web view hands it to its download listener.
        shadowOf(findWeb(screen.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart(url, "", "", "application/vnd.android.package-archive", Stand.server().apk.length);
        Intent start = null;
        for (Intent i; (i = shadowOf(screen).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) start = i;
        }
        assertEquals(url, start.getStringExtra(DownloadService.EXTRA_URL));

        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        assertTrue(Stand.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 15000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(Stand.server().apk.length, new File(install[0].getData().getPath()).length());
    }
}
