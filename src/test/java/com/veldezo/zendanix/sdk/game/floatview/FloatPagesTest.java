package com.veldezo.zendanix.sdk.game.floatview;

import static com.veldezo.zendanix.sdk.game.floatview.FloatJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.MessageItemView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ZoomImagePager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ZoomImageView;
import com.veldezo.zendanix.sdk.imageselector.selector.ImageSelectorActivity;
import com.veldezo.zendanix.sdk.imageselector.view.SelectedImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import testsupport.Stand;

/** The user-centre pages FloatJobsTest leaves out, each reached from the float centre. */
@RunWith(RobolectricTestRunner.class)
public class FloatPagesTest {

    private static StubServer s;
    private String marquee;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

    @BeforeClass
    public static void startServer() {
        s = Stand.server();
    }

    @Before
    public void setUp() {
        FloatJobsTest.s = s;
        // an earlier class may leave its game running: end it as the game does on exit (drops the button and core)
        com.veldezo.zendanix.sdk.game.ZendaNixSDKManager.getInstance(RuntimeEnvironment.getApplication()).sdkDestroy();
        marquee = s.marquee;
        s.marquee = ""; // the marquee scrolls for ever and the looper would never go idle
    }

    @After
    public void closeAll() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        com.veldezo.zendanix.sdk.game.login.dialog.PhoneBindDialog.dismissInstance();
        com.veldezo.zendanix.sdk.game.login.dialog.SafeVerifyDialog.release();
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        if (FloatJobsTest.demoController != null) FloatJobsTest.demoController.pause().stop().destroy();
        FloatJobsTest.demoController = null;
        s.marquee = marquee;
        s.smsCaptcha = null;
    }

    private Activity next(Intent intent) {
        assertNotNull("nothing started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity next() {
        return next(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Activity center(String acct) {
        login(acct);
        tap(floatView(), 5, 200);
        Activity center = next();
        waitText(root(center), "账号");
        return center;
    }

    private View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void payPasswordIsSetWithTheSmsCode() {
        s.addAccount("pagepay1", "pass123").phone = "13800000021";
        Activity page = next(clickGrid(center("pagepay1"), "修改密码"));
        click(root(page), "支付密码");
        click(root(page), "发送验证码");
        waitText(root(page), "确定修改");
        edit(root(page), "请输入6位数字的验证码").setText(s.smsCode("13800000021"));
        edit(root(page), "6-20位的密码").setText("coin6789");
        click(root(page), "确定修改");
        waitText(root(page), "支付密码修改成功");
        assertEquals("coin6789", s.accounts.get("pagepay1").coinPwd);
        assertEquals("4", s.requests("/user_api/mobile_token").get(s.requests("/user_api/mobile_token").size() - 1).fields.get("service"));
    }

    private Intent clickGrid(Activity center, String name) {
        click(root(center), name);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void verifiedAccountSeesItsRealNameInfoAndTheGameRecordPage() {
        StubServer.Account a = s.addAccount("pagereal1", "pass123");
        a.realName = "张三";
        a.idNum = "110101199001011234";
        Activity center = center("pagereal1");
        Activity info = next(clickGrid(center, "已实名验证"));
        assertNotNull(text(root(info), "您已完成实名验证"));
        assertNotNull(text(root(info), "姓名 : 张*"));
        assertNotNull(text(root(info), "身份证 : 1101**********1234"));
        Activity record = next(clickGrid(center, "游戏记录"));
        assertTrue(shadowOf(find(root(record), WebView.class)).getLastLoadedUrl().endsWith("/phone/gamerecord.html"));
    }

    @Test
    public void theGameRecordSwitchAloneShowsTheGameRecordItem() {
        s.initData.put("recharge_record", "0");
        try {
            Activity center = center("pagerecord1");
            assertNotNull(text(root(center), "游戏记录"));
            assertNull(text(root(center), "充值记录"));
        } finally {
            s.initData.put("recharge_record", "1");
        }
    }

    @Test
    public void bindPhoneAsksForTheImageCodeWhenTheServerWantsIt() {
        s.smsCaptcha = "ab12";
        Activity page = next(clickGrid(center("pagecaptcha1"), "绑定手机"));
        edit(root(page), "输入手机号").setText("13800000022");
        click(root(page), "发送短信");
        assertTrue(Stand.until(() -> {
            advance(50);
            return ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog;
        }, 10000));
        assertNull(s.smsCode("13800000022"));
        edit(dialog(), "输入右图验证码").setText("AB12");
        click(dialog(), "发送短信");
        waitText(root(page), "立即绑定");
        edit(root(page), "输入6位数字").setText(s.smsCode("13800000022"));
        click(root(page), "立即绑定");
        waitText(root(page), "手机绑定成功");
        assertEquals("13800000022", s.accounts.get("pagecaptcha1").phone);
    }

    @Test
    public void ticketImageOpensTheZoomViewerAndATapClosesIt() {
        StubServer.Account a = s.addAccount("pagezoom1", "pass123");
        StubServer.Problem p = new StubServer.Problem();
        p.id = "zoom" + a.coreUser;
        p.coreUser = a.coreUser;
        List<String> images = new ArrayList<String>();
        images.add(s.url() + "/stub/ad.png?f=one.png");
        images.add(s.url() + "/stub/ad.png?f=two.png");
        java.util.Map<String, Object> m = new java.util.HashMap<String, Object>();
        m.put("type", "1");
        m.put("add_time", "2026-12-14 10:00:00");
        m.put("content", "截图如下");
        m.put("create_name", "pagezoom1");
        m.put("image_list", images);
        p.messages.add(m);
        s.problems.add(p);
        Activity center = center("pagezoom1");
        click(root(center), "客服");
        waitText(root(center), "咨询客服");
        click(root(center), "咨询客服");
        Activity tickets = next();
        click(root(tickets), "我的问题");
        waitText(root(tickets), "待处理");
        click(root(tickets), "待处理");
        Activity detail = next();
        waitText(root(detail), "截图如下");
        List<View> thumbs = new ArrayList<View>();
        for (View v : all(find(root(detail), MessageItemView.class), new ArrayList<View>()))
            if (v instanceof android.widget.ImageView && v.isShown()) thumbs.add(v);
        assertEquals(2, thumbs.size());
        thumbs.get(1).performClick();
        advance(100);
        ZoomImagePager pager = find(root(detail), ZoomImagePager.class);
        assertTrue(pager.isShown());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ZoomImageView image = find(pager, ZoomImageView.class);
        assertTrue(Stand.until(() -> {
            advance(50);
            return image.getDrawable() != null;
        }, 10000));
        touch(image, android.view.MotionEvent.ACTION_DOWN, 50, 50);
        touch(image, android.view.MotionEvent.ACTION_UP, 50, 50);
        advance(500);
        assertFalse(pager.isShown());
    }

    @Test
    public void pickerFolderListNarrowsTheGridToOneFolder() throws Exception {
        FloatJobsTest.putImages("DCIM/shot1.png", "Screenshots/shot2.png");
        Activity center = center("pagefolder1");
        click(root(center), "客服");
        waitText(root(center), "咨询客服");
        click(root(center), "咨询客服");
        Activity panel = next();
        find(root(panel), SelectedImageItem.class).performClick();
        Activity selector = next(shadowOf(panel).getNextStartedActivityForResult().intent);
        android.widget.GridView grid = find(root(selector), android.widget.GridView.class);
        assertTrue(Stand.until(() -> {
            advance(50);
            return grid.getAdapter().getCount() == 3;
        }, 10000));
        click(root(selector), "所有图片");
        ListView folders = find(root(selector), ListView.class);
        advance(500);
        waitText(folders, "Screenshots");
        assertNotNull(text(folders, "DCIM"));
        folders.performItemClick(null, folders.getPositionForView(text(folders, "Screenshots")), 0);
        advance(500);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        selector.findViewById(selector.getResources().getIdentifier("number", "id", selector.getPackageName())).performClick();
        ArrayList<String> picked = shadowOf(selector).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST);
        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).endsWith("Screenshots/shot2.png"));
    }
}
