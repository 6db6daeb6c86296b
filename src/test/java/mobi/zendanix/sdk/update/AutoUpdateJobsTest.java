package mobi.zendanix.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mirero.czfs.zendanix.MyActivity;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testsupport.Stand;

/** The auto-update service the demo's SDK init starts: check_update, then the APK download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobsTest {

    @After
    public void tearDown() {
        Stand.server().updateVersionCode = 0;
        ZendaNixSDKManager.setIsStrongUpdate(false);
    }

    static Intent startedService(MyActivity a) {
        for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
            if (UpdateService.class.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void serviceStartedAtInitChecksDownloadsAndOpensInstall() {
        Stand.server().updateVersionCode = 2;
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        Intent start = startedService(a);
        assertEquals(UpdateService.ACTION_START_SERVICE, start.getAction());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] install = new Intent[1];
        assertTrue(Stand.until(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        }, 15000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("update_2.apk", apk.getName());
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void noNewerVersionDownloadsNothing() {
        Stand.server().updateVersionCode = 1;
        int downloads = Stand.server().requests("/stub/download/game_update.apk").size();
        int checks = Stand.server().requests("/update/check_update").size();
        Robolectric.buildService(UpdateService.class, new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
                .setAction(UpdateService.ACTION_CHECK_NOW)).create().startCommand(0, 1);
        assertTrue(Stand.until(() -> Stand.server().requests("/update/check_update").size() > checks, 10000));
        Stand.until(() -> false, 500);
        assertEquals(downloads, Stand.server().requests("/stub/download/game_update.apk").size());
    }
}
