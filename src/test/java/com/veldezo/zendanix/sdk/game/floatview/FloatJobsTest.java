package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirero.czfs.zendanix.MyActivity;
import com.mirero.czfs.zendanix.R;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountCenterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import testsupport.Stand;

/** The floating button and the user centre, from the demo screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FloatJobsTest {

    static StubServer s;
    static String marquee;
    static MyActivity demo;
    static org.robolectric.android.controller.ActivityController<MyActivity> demoController;
    static java.util.Set<String> accountsBefore;

    @Before
    public void setUp() {
        s = Stand.server();
        accountsBefore = new java.util.HashSet<String>(s.accounts.keySet());
        marquee = s.marquee;
        // The centre's marquee scrolls for ever, and the host's looper would never go idle: off but in its own test.
        s.marquee = "";
    }

    @org.junit.After
    public void closeDemo() {
        // the login's phone prompts the tests leave open (shared instances a later login would show again)
        com.veldezo.zendanix.sdk.game.login.dialog.PhoneBindDialog.dismissInstance();
        com.veldezo.zendanix.sdk.game.login.dialog.SafeVerifyDialog.release();
        // as the system does when the game leaves: the SDK pauses and drops its button
        if (demoController != null) demoController.pause().stop().destroy();
        demoController = null;
        s.marquee = marquee;
        s.accounts.keySet().retainAll(accountsBefore); // accounts the test made, with the phones they bound
    }

    /** Demo start, its login button, then the login call the login screen makes (LoginManager.loginByAccount). */
    static StubServer.Account login(String acct) {
        StubServer.Account a = s.accounts.containsKey(acct) ? s.accounts.get(acct) : s.addAccount(acct, "pass123");
        demoController = Robolectric.buildActivity(MyActivity.class).setup();
        demo = demoController.get();
        assertTrue(Stand.until(() -> ShadowToast.showedToast("初始化成功"), 20000));
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        shadowOf(demo).getNextStartedActivity();
        LoginManager lm = LoginManager.getInstance(demo);
        LoginManager.loginByAccount(acct, "pass123", lm.new AutoLoginListener(LoginManager.TYPE_AUTO_LOGIN, null));
        assertTrue(Stand.until(() -> floatView() != null && MyActivity.loginAccount.equals("open_" + a.coreUser), 20000));
        advance(500);
        return a;
    }

    /** Waits for a text on screen; the clock moves so that lists get laid out. */
    static TextView waitText(View root, String prefix) {
        assertTrue("no text " + prefix, Stand.until(() -> {
            advance(50);
            return text(root, prefix) != null;
        }, 10000));
        return text(root, prefix);
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static FloatView floatView() {
        FloatView found = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"))).getViews())
            if (v instanceof FloatView) found = (FloatView) v;
        return found;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(FloatView fv, float x, float y) {
        touch(fv.getFloatBox(), MotionEvent.ACTION_DOWN, x, y);
        touch(fv.getFloatBox(), MotionEvent.ACTION_UP, x, y);
    }

    static List<View> all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static <T extends View> T find(View root, Class<T> type) {
        for (View v : all(root, new ArrayList<View>())) if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    static TextView text(View root, String prefix) {
        for (View v : all(root, new ArrayList<View>()))
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(prefix)) return (TextView) v;
        for (View v : all(root, new ArrayList<View>()))
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(prefix)) return (TextView) v;
        return null;
    }

    static void click(View root, String prefix) {
        TextView v = text(root, prefix);
        assertNotNull("no view '" + prefix + "'", v);
        // the click may belong to the text or to its row
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
    }

    static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Login, then a tap on the button: the float centre (OtherActivity "floatbox"). */
    static Activity openCenter(String acct) {
        login(acct);
        tap(floatView(), 5, 200);
        Activity center = startNext();
        waitText(root(center), "账号");
        return center;
    }

    @Test
    public void buttonShowsAfterLoginAndTogglesFromDemo() {
        login("floatshow1");
        assertTrue(floatView().isShowing());
        demo.findViewById(R.id.btn_demo_zendanix_float_button).performClick();
        assertNull(floatView());
        demo.findViewById(R.id.btn_demo_zendanix_float_button).performClick();
        assertNotNull(floatView());
    }

    @Test
    public void dragMovesTheWindowAndThePositionIsKeptPerAccount() {
        StubServer.Account a = login("floatdrag1");
        FloatView fv = floatView();
        View b = fv.getFloatBox();
        touch(b, MotionEvent.ACTION_DOWN, 5, 200);
        touch(b, MotionEvent.ACTION_MOVE, 250, 300);
        int x = fv.getWindowLayoutParams().x;
        assertEquals(250 - b.getMeasuredWidth() / 2, x);
        touch(b, MotionEvent.ACTION_UP, 250, 300);
        demo.findViewById(R.id.btn_demo_zendanix_float_button).performClick();
        assertEquals(x, PrefsStore.create(demo).getInt("floatbox_location_x_open_" + a.coreUser, -1));
        demo.findViewById(R.id.btn_demo_zendanix_float_button).performClick();
        advance(500);
        assertEquals(x, floatView().getWindowLayoutParams().x);
        assertEquals(FloatView.ALIGN_RIGHT, floatView().getStatus());
    }

    @Test
    public void idleButtonHalfHidesAndATouchBringsItBack() {
        login("floatidle1");
        FloatView fv = floatView();
        assertTrue(Stand.until(() -> {
            advance(1000);
            return fv.getStatus() == FloatView.STATUS_HIDDEN_LEFT;
        }, 25000));
        touch(fv.getFloatBox(), MotionEvent.ACTION_DOWN, 5, 200);
        advance(500);
        assertEquals(FloatView.ALIGN_LEFT, fv.getStatus());
    }

    @Test
    public void unreadReplyAndNewGiftsMakeTheRedPointBlink() {
        StubServer.Account a = s.addAccount("floatred1", "pass123");
        StubServer.Problem p = new StubServer.Problem();
        p.id = "red" + a.coreUser;
        p.coreUser = a.coreUser;
        s.problems.add(p);
        s.replyToProblem(p.id, "已处理");
        s.newGifts = 1;
        try {
            login("floatred1");
            assertTrue(Stand.until(() -> {
                advance(100);
                return UnreadMessageHandler.hasUnreadMessages && GiftStatusHandler.hasNewGifts;
            }, 10000));
        } finally {
            s.newGifts = 0;
        }
        advance(3000);
        assertEquals(a.coreUser, s.requests("/message/msg_unread").get(s.requests("/message/msg_unread").size() - 1).fields.get("core_user"));
    }

    @Test
    public void tapOpensAccountCenterInPortraitWithTheUserTab() {
        Activity center = openCenter("floatcenter1");
        View panel = ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(panel instanceof AccountCenterView);
        assertNotNull(text(root(center), "账号 : floatcenter1"));
        for (String tab : new String[] {"用户", "礼包", "客服", "论坛", "福利", "资讯"}) assertNotNull(tab, text(root(center), tab));
        assertEquals("1", s.requests("/recharge_api/voucher_init").get(s.requests("/recharge_api/voucher_init").size() - 1).fields.get("input_id"));
        click(root(center), "切换账号");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否退出游戏"));
    }

    @Test
    public void webTabsLoadTheirPagesAndTheBridgeAnswers() throws Exception {
        Activity center = openCenter("floatweb1");
        click(root(center), "礼包");
        WebView web = find(root(center), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/phone/sdk3.0/gift.html"));
        Object bridge = shadowOf(web).getJavascriptInterface("acme_sdk_bridge");
        String info = String.valueOf(bridge.getClass().getMethod("getUserInfo").invoke(bridge));
        assertTrue(info, info.contains(GameSdkCore.getInstance(center).getUserInfo().getCoreUser()));
        click(root(center), "福利");
        WebView shown = null;
        for (View v : all(root(center), new ArrayList<View>())) if (v instanceof WebView && v.isShown()) shown = (WebView) v;
        assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith("/phone/sdkv3/welfare.html"));
    }

    @Test
    public void serviceTabListsFaqCategoriesThenQuestionsThenTheAnswerThenContactService() {
        Activity center = openCenter("floatfaq1");
        click(root(center), "客服");
        waitText(root(center), "1.账号问题");
        click(root(center), "账号问题");
        Activity list = startNext();
        waitText(root(list), "常见问题1-1");
        click(root(list), "常见问题1-1");
        Activity answer = startNext();
        assertNotNull(text(root(answer), "这是问题1-1的解答"));
        for (View v : all(root(answer), new ArrayList<View>())) if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) v.performClick();
        Activity service = startNext();
        waitText(root(service), "400-000-0000");
    }

    @Test
    public void suggestionFormNeedsSixCharactersThenReachesTheServer() {
        Activity center = openCenter("floatsugg1");
        click(root(center), "客服");
        waitText(root(center), "我要反馈");
        click(root(center), "我要反馈");
        Activity form = startNext();
        EditText content = edit(root(form), "填写你您要反馈的问题或建议");
        content.setText("太短");
        click(root(form), "提交");
        assertEquals("输入内容太少，无法提交", ShadowToast.getTextOfLatestToast());
        content.setText("游戏里的礼包领不到");
        click(root(form), "提交");
        assertTrue(Stand.until(() -> s.requests("/custom/problem_feedback").size() == 1, 10000));
        assertEquals("游戏里的礼包领不到", s.requests("/custom/problem_feedback").get(0).fields.get("content"));
    }

    static EditText edit(View root, String hint) {
        for (View v : all(root, new ArrayList<View>()))
            if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).startsWith(hint)) return (EditText) v;
        throw new AssertionError("no field " + hint);
    }

    @Test
    public void landscapeTapOpensUserCenterView() {
        RuntimeEnvironment.setQualifiers("+land");
        Activity center = openCenter("floatland1");
        assertTrue(((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0) instanceof UserCenterView);
        assertNotNull(text(root(center), "账号"));
    }

    /** Logs in under a menu-mode theme (1/2), taps the float button and returns its popup menu. */
    static View openMenu(String acct, String theme) {
        java.util.Map<String, Object> surface = new java.util.HashMap<String, Object>();
        surface.put("tpl_label", theme);
        Object old = s.initData.put("surface", surface);
        try {
            login(acct);
        } finally {
            s.initData.put("surface", old);
        }
        tap(floatView(), 5, 200);
        advance(500);
        View menu = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"))).getViews())
            if (text(v, "账号") != null) menu = v;
        assertNotNull("no popup menu", menu);
        return menu;
    }

    @Test
    public void menuModeAccountOpensPersonCentreAndHelpOpensHelpView() {
        click(openMenu("floatmenu1", "blue"), "账号");
        Activity centre = startNext();
        assertNotNull(text(root(centre), "账号：floatmenu1"));
        click(root(centre), "帮助");
        Activity help = startNext();
        waitText(root(help), "账号问题");
    }

    @Test
    public void bindPhoneFromTheGridSendsTheCodeAndBinds() {
        Activity center = openCenter("floatbind1");
        click(root(center), "绑定手机");
        Activity page = startNext();
        edit(root(page), "输入手机号").setText("13800000001");
        click(root(page), "发送短信");
        waitText(root(page), "立即绑定");
        edit(root(page), "输入6位数字").setText(s.smsCode("13800000001"));
        click(root(page), "立即绑定");
        waitText(root(page), "手机绑定成功");
        assertEquals("13800000001", s.accounts.get("floatbind1").phone);
    }

    @Test
    public void unbindPhoneConfirmsThenTakesTheSmsCode() {
        s.addAccount("floatunbind1", "pass123").phone = "13800000003";
        Activity center = openCenter("floatunbind1");
        click(root(center), "解绑手机");
        Activity page = startNext();
        click(root(page), "确认解绑");
        waitText(root(page), "立即解绑");
        edit(root(page), "输入6位数字").setText(s.smsCode("13800000003"));
        click(root(page), "立即解绑");
        assertTrue(Stand.until(() -> s.accounts.get("floatunbind1").phone.isEmpty(), 10000));
    }

    @Test
    public void changeLoginPasswordFromTheGrid() {
        Activity center = openCenter("floatpwd1");
        click(root(center), "修改密码");
        Activity page = startNext();
        edit(root(page), "6-20位的旧密码").setText("pass123");
        edit(root(page), "6-20位的新密码").setText("newpass456");
        click(root(page), "立即验证");
        waitText(root(page), "密码修改成功");
        assertEquals("newpass456", s.accounts.get("floatpwd1").password);
    }

    @Test
    public void realNameFromTheGrid() {
        Activity center = openCenter("floatreal1");
        click(root(center), "实名验证");
        Activity page = startNext();
        edit(root(page), "输入身份证上的姓名").setText("张三");
        edit(root(page), "输入身份证号码").setText("110101199001011234");
        click(root(page), "立即验证");
        assertTrue(Stand.until(() -> "张三".equals(s.accounts.get("floatreal1").realName) && page.isFinishing(), 10000));
    }

    @Test
    public void rechargeRecordOpensTheInsideWebViewAndCoinTileAsksForThePlatformApp() {
        Activity center = openCenter("floatrec1");
        click(root(center), "充值记录");
        Activity page = startNext();
        assertTrue(shadowOf(find(root(page), WebView.class)).getLastLoadedUrl().endsWith("/phone/sdkv3/rechargerecord.html"));
        click(root(center), "万游币");
        assertEquals("PromptDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
    }

    @Test
    public void consultTicketThenMyTicketsThenDetailAndRating() {
        Activity center = openCenter("floatticket1");
        click(root(center), "客服");
        waitText(root(center), "咨询客服");
        click(root(center), "咨询客服");
        Activity panel = startNext();
        find(root(panel), EditText.class).setText("充值没有到账");
        click(root(panel), "提交");
        assertTrue(Stand.until(() -> s.requests("/custom/add_problem").size() > 0
                && "充值没有到账".equals(s.requests("/custom/add_problem").get(s.requests("/custom/add_problem").size() - 1).fields.get("content")), 10000));
        StubServer.Problem p = s.problems.get(s.problems.size() - 1);
        s.replyToProblem(p.id, "已为您补发");
        click(root(center), "咨询客服");
        Activity tickets = startNext();
        click(root(tickets), "我的问题");
        waitText(root(tickets), "已回复");
        click(root(tickets), "已回复");
        Activity detail = startNext();
        waitText(root(detail), "已为您补发");
        click(root(detail), "继续追问");
        Activity followUp = startNext();
        find(root(followUp), EditText.class).setText("还有一笔也没到");
        click(root(followUp), "提交");
        assertTrue(Stand.until(() -> p.messages.size() == 3 && text(root(followUp), "还有一笔也没到") == null, 10000));
        // a ticket rated solved keeps no buttons: the service answers again, the ticket is opened again and rated
        s.replyToProblem(p.id, "第二笔也已补发");
        Activity again = Robolectric.buildActivity(detail.getClass(), detail.getIntent()).setup().get();
        waitText(root(again), "第二笔也已补发");
        click(root(again), "已解决");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5分");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        assertTrue(Stand.until(() -> "2".equals(p.status) && text(root(again), "已解决") == null, 10000));
    }

    @Test
    public void guestLinksAnAccountFromTheUserTab() {
        s.addAccount("floatguest1", "pass123").guest = true;
        Activity center = openCenter("floatguest1");
        click(root(center), "（编辑账号）");
        startNext();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        edit(dialog, "6-20位字母").setText("linked001");
        edit(dialog, "6-20位的密码").setText("linkpass1");
        click(dialog, "完成设置");
        assertTrue(Stand.until(() -> "linked001".equals(GameSdkCore.getInstance(center).getUserInfo().getLoginAccount()), 10000));
        assertFalse(s.accounts.get("linked001").guest);
    }

    @Test
    public void menuModeBindsThenUnbindsThePhoneThroughUserActivity() {
        click(openMenu("floatmenu2", "green"), "账号");
        org.robolectric.android.controller.ActivityController<? extends Activity> centre =
                Robolectric.buildActivity(com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity.class,
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        click(root(centre.get()), "绑定手机");
        Intent sub = shadowOf(centre.get()).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(com.veldezo.zendanix.sdk.game.floatview.center.UserActivity.class, sub).setup().get();
        edit(root(page), "请输入要绑定的手机号码").setText("13800000009");
        advance(3000);
        click(root(page), "获取验证码");
        assertTrue(Stand.until(() -> s.smsCode("13800000009") != null, 10000));
        edit(root(page), "请输入短信验证码").setText(s.smsCode("13800000009"));
        click(root(page), "立即绑定");
        assertTrue(Stand.until(() -> page.isFinishing(), 10000));
        shadowOf(centre.get()).receiveResult(sub, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        click(root(centre.get()), "解绑手机");
        Intent unbind = shadowOf(centre.get()).getNextStartedActivityForResult().intent;
        Activity four = Robolectric.buildActivity(com.veldezo.zendanix.sdk.game.floatview.center.UserActivity.class, unbind).setup().get();
        advance(3000);
        click(root(four), "获取验证码");
        assertTrue(Stand.until(() -> s.smsCode("13800000009") != null, 10000));
        edit(root(four), "请输入验证码").setText(s.smsCode("13800000009"));
        click(root(four), "确定解绑");
        assertTrue(Stand.until(() -> s.accounts.get("floatmenu2").phone.isEmpty() && four.isFinishing(), 10000));
    }

    /** The device's media store as the picker's CursorLoader reads it: the images a test puts there. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        static final List<String> images = new ArrayList<String>();
        public boolean onCreate() { return true; }
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int i = 0; i < images.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++)
                    row[k] = "_data".equals(projection[k]) ? images.get(i) : "_display_name".equals(projection[k])
                            ? new java.io.File(images.get(i)).getName() : "date_added".equals(projection[k]) ? 1700000000L + i : (Object) (i + 1);
                cursor.addRow(row);
            }
            return cursor;
        }
        public String getType(android.net.Uri uri) { return "image/png"; }
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Puts placeholder pictures at these paths (under the cache dir) into the test's media store. */
    static void putImages(String... paths) throws java.io.IOException {
        MediaStoreProvider.images.clear();
        for (String path : paths) {
            java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), path);
            f.getParentFile().mkdirs();
            java.nio.file.Files.copy(RuntimeEnvironment.getApplication().getAssets().open("appicon_hover.png"), f.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            MediaStoreProvider.images.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void consultTicketCarriesAScreenshotPickedInTheImageSelector() throws Exception {
        putImages("DCIM/shot1.png", "DCIM/shot2.png");
        Activity center = openCenter("floatshot1");
        click(root(center), "客服");
        waitText(root(center), "咨询客服");
        click(root(center), "咨询客服");
        Activity panel = startNext();
        find(root(panel), com.veldezo.zendanix.sdk.imageselector.view.SelectedImageItem.class).performClick();
        Intent pick = shadowOf(panel).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(com.veldezo.zendanix.sdk.imageselector.selector.ImageSelectorActivity.class, pick).setup().get();
        android.widget.GridView grid = find(root(selector), android.widget.GridView.class);
        assertTrue(Stand.until(() -> {
            advance(50);
            return grid.getAdapter().getCount() == 3;
        }, 10000));
        grid.performItemClick(null, 1, 1);
        selector.findViewById(selector.getResources().getIdentifier("number", "id", selector.getPackageName())).performClick();
        assertTrue(selector.isFinishing());
        shadowOf(panel).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        find(root(panel), EditText.class).setText("充值截图在此");
        click(root(panel), "提交");
        assertTrue(Stand.until(() -> !s.requests("/custom/add_problem").isEmpty()
                && !s.requests("/custom/add_problem").get(s.requests("/custom/add_problem").size() - 1).files.isEmpty(), 10000));
        StubServer.Request sent = s.requests("/custom/add_problem").get(s.requests("/custom/add_problem").size() - 1);
        assertEquals("充值截图在此", sent.fields.get("content"));
        assertEquals(1, sent.files.size());
    }

    @Test
    public void userTabShowsTheMarqueeFromSendMsg() {
        s.marquee = "今晚八点开服";
        login("floatmarquee1");
        // the marquee scrolls for ever: from here frames run only as far as the test moves the clock
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<OtherActivity> host = null;
        try {
            tap(floatView(), 5, 200);
            host = Robolectric.buildActivity(OtherActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            View centre = root(host.get());
            assertTrue(Stand.until(() -> {
                advance(20);
                return find(centre, com.veldezo.zendanix.sdk.game.activity.dialog.MarqueeView.class) != null;
            }, 10000));
            assertTrue(find(centre, com.veldezo.zendanix.sdk.game.activity.dialog.MarqueeView.class).getSingleLineText().getText().toString().contains("今晚八点开服"));
            assertEquals("4", s.requests("/message/send_msg").get(s.requests("/message/send_msg").size() - 1).fields.get("post_type"));
        } finally {
            if (host != null) host.pause();
            ShadowChoreographer.setPaused(false);
        }
    }

    @Test
    public void wrongSmsCodeLeavesThePhoneUnboundWithTheServersMessage() {
        Activity center = openCenter("floatbindbad1");
        click(root(center), "绑定手机");
        Activity page = startNext();
        edit(root(page), "输入手机号").setText("13800000011");
        click(root(page), "发送短信");
        waitText(root(page), "立即绑定");
        String good = s.smsCode("13800000011");
        edit(root(page), "输入6位数字").setText(good.equals("000000") ? "111111" : "000000");
        click(root(page), "立即绑定");
        assertTrue(Stand.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", s.accounts.get("floatbindbad1").phone);
        assertNull(text(root(page), "手机绑定成功"));
    }
}
