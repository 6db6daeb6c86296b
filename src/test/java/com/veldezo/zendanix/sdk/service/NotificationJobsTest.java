package com.veldezo.zendanix.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.mirero.czfs.zendanix.MyActivity;
import com.mirero.czfs.zendanix.R;
import com.mirero.czfs.zendanix.ReportJobsTest;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import testsupport.Stand;

/** The notification poller the login starts: the alarm, notify_message polling, one notification per message, and its web page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @Test
    public void loginStartsPollerWhichPostsMessagesThatOpenTheWebPage() throws Exception {
        MyActivity a = ReportJobsTest.startDemo().get();
        ReportJobsTest.login(a);
        a.findViewById(R.id.btn_demo_zendanix_logout).performClick();
        Stand.until(() -> "登出成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        MyActivity.loginAccount = "";
        ReportJobsTest.login(a);
        final Intent[] start = new Intent[1];
        assertTrue(Stand.until(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedService()) != null; ) {
                if (NotificationActions.ACTION_START.equals(i.getAction())) start[0] = i;
            }
            return start[0] != null;
        }, 10000));
        String account = start[0].getStringExtra("login_account");
        assertNotNull(start[0].getStringExtra("sid"));

        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start[0]).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());

        String page = Stand.server().url() + "/phone/notice.html";
        Stand.server().addNotification(account, "活动通知", page);
        Stand.server().addNotification(account, "维护通知", page + "?id=2");
        Intent execute = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationActions.ACTION_EXECUTE, execute.getAction());
        service.withIntent(execute).startCommand(0, 2);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Stand.until(() -> shadowOf(nm).getAllNotifications().size() == 2, 10000));
        assertEquals(account, Stand.server().requests("/api/v1/notify_message").get(0).fields.get("login_account"));

        // each message keeps its own notification and its own page
        Intent show = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent saved = shadowOf(n.contentIntent).getSavedIntent();
            if (saved.getStringExtra("tittle").equals("活动通知")) show = saved;
        }
        assertEquals(page, show.getStringExtra("msg"));
        assertEquals(NotificationActions.ACTION_SHOW, show.getAction());
        service.withIntent(show).startCommand(0, 3);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(page, shadowOf(findWeb(screen.getWindow().getDecorView())).getLastLoadedUrl());
    }

    static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
