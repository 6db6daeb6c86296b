package com.mirero.czfs.zendanix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    static server.StubServer s;
    @org.junit.BeforeClass
    public static void up() throws Exception {
        s = server.StubServer.start();
        System.setProperty("zendanix.server", s.url());
    }
    @Test
    public void starts() throws Exception {
        MyActivity a = Robolectric.buildActivity(MyActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("TOAST=" + ShadowToast.getTextOfLatestToast());
        System.out.println("LOG=" + s.log);
    }
}
