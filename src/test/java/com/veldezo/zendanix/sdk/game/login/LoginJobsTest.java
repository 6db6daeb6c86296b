package com.veldezo.zendanix.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.czfs.zendanix.MyActivity;
import com.mirero.czfs.zendanix.R;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.activity.dialog.CountdownButton;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.FloatView;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.dialog.ContactServiceDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneBindDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.SafeVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.SmsVerifyDialog;
import com.veldezo.zendanix.sdk.game.login.storage.CredentialStore;
import com.veldezo.zendanix.sdk.game.realname.RealNameDialog;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.zendanix.integrate.game.GameSDKPreventAddictionListener;
import mobi.zendanix.integrate.game.method.GameMethod;
import server.StubServer;
import testsupport.Stand;

/** Login, register and account jobs, from the demo's 登录/登出 buttons through the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private Set<String> accountsBefore;
    private static ActivityController<MyActivity> demoController;

    @Before
    public void setUp() {
        server = Stand.server();
        accountsBefore = new HashSet<String>(server.accounts.keySet());
        defaults();
        MyActivity.loginAccount = "";
    }

    private void defaults() {
        server.gatewayPhone = null;
        server.captcha = null;
        theme("default_surface");
        server.initData.put("login", "1");
        for (String k : new String[] {"authorization_switch", "auth_get_device_info", "login_msg_window", "login_pic_window", "real_name"}) {
            server.initData.put(k, "0");
        }
    }

    /** Puts back the stand-in's switches and closes the SDK's singletons a test left open or counting. */
    @After
    public void tearDown() {
        server.accounts.keySet().retainAll(accountsBefore); // accounts the test made, with the phones they bound
        defaults();
        CountdownButton.countdownSeconds = 0;
        CountdownButton.isCounting = false;
        SmsVerifyDialog.release();
        ContactServiceDialog.dismissInstance();
        PhoneBindDialog.dismissInstance();
        PhoneLoginDialog.dismissInstance();
        SafeVerifyDialog.release();
        RealNameDialog.dismissInstance();
        FloatBoxManager.destroy();
        new File(Environment.getExternalStorageDirectory(), "zendanix/account").delete(); // saved accounts, one-key record
        if (demoController != null) demoController.pause().stop().destroy(); // as the system ends the game: the SDK is released
        demoController = null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics and nine-patch padding
    public void accountLoginReachesDemo() throws Exception {
        StubServer.Account a = server.addAccount("player01", "secret1");
        MyActivity demo = startDemo();
        Activity login = loginScreen(demo);
        for (TextView t : views(login, TextView.class)) { // the button's label has room inside its padding
            if ("登录".equals(t.getText().toString())) {
                assertTrue(t.getHeight() - t.getPaddingTop() - t.getPaddingBottom() >= t.getLineHeight());
            }
        }
        typeAndLogin(login, "player01", "secret1");
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        assertEquals("player01", GameSdkCore.getInstance(demo).getUserInfo().getLoginAccount());
        assertTrue(toasted("player01欢迎回来"));
        assertTrue(floatBoxShown());
        assertTrue(login.isFinishing());
        assertEquals("player01", CredentialStore.getSavedAccount(demo));
    }

    @Test
    public void loginFormMistakes() throws Exception {
        server.addAccount("player02", "secret2");
        Activity login = loginScreen(startDemo());
        typeAndLogin(login, "", "");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // the button takes one tap a second
        typeAndLogin(login, "player02", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        typeAndLogin(login, "player02", "wrong99");
        assertTrue(Stand.until(() -> "账号/密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", MyActivity.loginAccount);
    }

    @Test
    public void savedAccountsDropdownAndAutoLogin() throws Exception {
        MyActivity demo = startDemo();
        StubServer.Account a = loginAs(demo, "player03");
        // logout: the new login screen offers the saved account in its dropdown
        demo.findViewById(R.id.btn_demo_zendanix_logout).performClick();
        Activity login = started(demo);
        assertEquals("player03", views(login, EditText.class).get(0).getText().toString());
        views(login, EditText.class).get(0).setText("");
        ListView list = openDropdown(login);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("player03", views(login, EditText.class).get(0).getText().toString());
        MyActivity.loginAccount = "";
        click(login, "登录");
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        // the next start logs in with it at once
        MyActivity.loginAccount = "";
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        // unless the last login is older than 7 days: the login screen, where the dropdown deletes it
        PrefsStore.create(demo).putString("save_old_login_time", "2000-01-01 00:00:00");
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        login = started(demo);
        assertTrue(login instanceof LoginActivity);
        list = openDropdown(login);
        View row = list.getAdapter().getView(0, null, list);
        clickables(row, false).get(0).performClick();
        assertEquals(0, CredentialStore.getAccountHistory(demo).size());
    }

    @Test
    public void quickRegisterLogsIn() throws Exception {
        MyActivity demo = startDemo();
        Activity register = tapLogin(demo);
        assertTrue(register instanceof RegisterActivity);
        String account = views(register, EditText.class).get(0).getText().toString();
        assertTrue(account.matches("jw\\d{8}"));
        views(register, EditText.class).get(1).setText("pass1234");
        click(register, "立即注册");
        assertTrue(Stand.until(() -> MyActivity.loginAccount.startsWith("open_"), 10000));
        assertEquals("pass1234", server.accounts.get(account).password);
        assertEquals(account, CredentialStore.getSavedAccount(demo));
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(shots != null && shots.length == 1 && shots[0].getName().startsWith("zendanix_account_"));
    }

    @Test
    public void registerFormMistakesDuplicateAndAgreement() throws Exception {
        Activity register = tapLogin(startDemo());
        String account = views(register, EditText.class).get(0).getText().toString();
        click(register, "立即注册");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        server.addAccount(account, "other1");
        Thread.sleep(1100); // the button takes one tap a second
        views(register, EditText.class).get(1).setText("pass1234");
        click(register, "立即注册");
        assertTrue(Stand.until(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", MyActivity.loginAccount);
        click(register, "《乐途用户协议》");
        assertTrue(texts(register).contains("用户协议"));
        register.onBackPressed();
        assertTrue(texts(register).contains("立即注册"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerInBlueTheme() throws Exception {
        theme("blue");
        Activity register = tapLogin(startDemo());
        String account = field(register, "6-20位数字或字母组成的账号").getText().toString();
        field(register, "6-20位数字或字母的密码").setText("pass5678");
        click(register, "注册");
        assertTrue(Stand.until(() -> MyActivity.loginAccount.startsWith("open_"), 10000));
        assertEquals("pass5678", server.accounts.get(account).password);
    }

    @Test
    public void cancelOnLoginScreenReachesDemo() throws Exception {
        Activity login = loginScreen(startDemo());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsUserAndStartsNewLogin() throws Exception {
        MyActivity demo = startDemo();
        loginAs(demo, "player05");
        demo.findViewById(R.id.btn_demo_zendanix_logout).performClick();
        assertNull(GameSdkCore.getInstance(demo).getUserInfo());
        assertFalse(floatBoxShown());
        assertTrue(toasted("登出成功"));
        assertTrue(started(demo) instanceof LoginActivity);
    }

    @Test
    public void antiAddictionStateReachesListener() throws Exception {
        // a game an earlier class left logged in is ended first, as the game does on exit
        ZendaNixSDKManager.getInstance(RuntimeEnvironment.getApplication()).sdkDestroy();
        MyActivity demo = startDemo();
        final Boolean[] heard = new Boolean[1];
        GameMethod.getInstance().setGameSDKPreventAddictionListener(new GameSDKPreventAddictionListener() {
            @Override
            public void onResult(boolean isPlay) {
                heard[0] = isPlay;
            }
        });
        // before login there is no user to ask about: the answer is "not limited", at once
        GameMethod.getInstance().checkPreventAddiction(demo, true);
        assertEquals(Boolean.FALSE, heard[0]);
        heard[0] = null;
        loginAs(demo, "player06"); // no ID number: under the stand-in's rule the player is limited
        GameMethod.getInstance().checkPreventAddiction(demo, true);
        assertTrue(Stand.until(() -> heard[0] != null, 10000));
        assertTrue(heard[0]);
    }

    @Test
    public void smsCodeLoginThenAutoLoginByLoginAuthUntilLogout() throws Exception {
        theme("blue");
        MyActivity demo = startDemo();
        Activity login = loginScreen(demo);
        click(login, "短信登录");
        field(login, "请输入手机号").setText("13800000001");
        click(login, "发送");
        assertTrue(Stand.until(() -> server.smsCode("13800000001") != null, 10000));
        assertEquals("6", last("/user_api/mobile_token").get("service"));
        field(login, "输入6位数字的短信验证码").setText("000000");
        click(login, "登录");
        assertTrue(Stand.until(() -> ShadowToast.showedToast("验证码错误"), 10000));
        Thread.sleep(1100); // the button takes one tap a second
        field(login, "输入6位数字的短信验证码").setText(server.smsCode("13800000001"));
        click(login, "登录");
        assertTrue(Stand.until(() -> MyActivity.loginAccount.startsWith("open_"), 10000));
        assertEquals("138****0001", GameSdkCore.getInstance(login).getUserInfo().getPhone());
        // next start: no screen, /user_api/login with the stored login_auth instead of a password
        String openId = MyActivity.loginAccount;
        MyActivity.loginAccount = "";
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());
        assertTrue(Stand.until(() -> openId.equals(MyActivity.loginAccount), 10000));
        assertEquals(server.accounts.get("13800000001").loginAuth, last("/user_api/login").get("login_auth"));
        // logout clears it: the new login opens a screen (register, as no account is saved)
        demo.findViewById(R.id.btn_demo_zendanix_logout).performClick();
        assertTrue(started(demo) instanceof RegisterActivity);
        assertEquals("", LocalAccountStore.loadPhoneInfo().get("loginAuth"));
    }

    @Test
    public void oneKeyPhoneLoginInBlueTheme() throws Exception {
        theme("blue");
        server.initData.put("authorization_switch", "1");
        server.initData.put("auth_get_device_info", "1");
        server.gatewayPhone = "13900000002";
        MyActivity demo = startDemo();
        Activity login = loginScreen(demo);
        click(login, "手机一键登录");
        click(dialog(), "授权");
        assertTrue(Stand.until(() -> MyActivity.loginAccount.startsWith("open_"), 10000));
        assertEquals("13900000002", last("/user_api/login_mobile_fast").get("phone"));
        assertTrue(login.isFinishing());
        // the next start logs in with the same number at once, without a screen
        MyActivity.loginAccount = "";
        int before = server.requests("/user_api/login_mobile_fast").size();
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        assertNull(shadowOf(demo).getNextStartedActivity());
        assertTrue(Stand.until(() -> MyActivity.loginAccount.startsWith("open_"), 10000));
        assertEquals(before + 1, server.requests("/user_api/login_mobile_fast").size());
    }

    @Test
    public void forgotPasswordBySmsThenLogin() throws Exception {
        StubServer.Account a = server.addAccount("player07", "secret7");
        a.phone = a.mobile = "13700000003";
        Activity login = loginScreen(startDemo());
        views(login, EditText.class).get(0).setText("player07");
        click(login, "找回密码");
        click(dialog(), "发送验证码");
        assertTrue(Stand.until(() -> server.smsCode("13700000003") != null && showing("重置并登录"), 10000));
        assertEquals("3", last("/user_api/mobile_token").get("service"));
        field(dialog(), "请输入6位数字的验证码").setText(server.smsCode("13700000003"));
        field(dialog(), "6-20位的密码").setText("newpass7");
        click(dialog(), "重置并登录");
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        assertEquals("newpass7", a.password);
    }

    @Test
    public void forgotPasswordByEmailInBlueTheme() throws Exception {
        theme("blue");
        StubServer.Account a = server.addAccount("player08", "secret8");
        a.email = "p8@mail.example";
        MyActivity demo = startDemo();
        PrefsStore.create(demo).putInt("is_email_open", 1); // the switch the view reads; nothing in the SDK writes it
        Activity login = loginScreen(demo);
        click(login, "找回密码");
        field(login, "输入6-20位的账号").setText("player08");
        click(login, "邮箱验证");
        assertTrue(Stand.until(() -> server.smsCode("p8@mail.example") != null && views(login, EditText.class).size() == 2, 10000));
        field(login, "输入6位验证码").setText(server.smsCode("p8@mail.example"));
        field(login, "输入新密码").setText("newpass8");
        click(login, "修改并登录");
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        assertEquals("newpass8", a.password);
    }

    @Test
    public void contactServiceFromLoginScreen() throws Exception {
        Activity login = loginScreen(startDemo());
        click(login, "找回密码");
        click(dialog(), "未绑定手机,请 联系客服找回");
        assertTrue(texts(dialog()).contains("联系客服"));
        assertTrue(String.valueOf(texts(dialog())).contains("800000000"));
        click(dialog(), "V3.2.3");
        assertTrue(texts(dialog()).contains("包体信息"));
    }

    @Test
    public void noticeThenLoginPopBeforeDemoHearsLogin() throws Exception {
        server.initData.put("login_msg_window", "1");
        server.initData.put("login_pic_window", "1");
        StubServer.Account a = boundAccount("player09");
        typeAndLogin(loginScreen(startDemo()), "player09", "secret");
        assertTrue(Stand.until(() -> showing("公告"), 10000));
        assertEquals("", MyActivity.loginAccount);
        clickables(dialog(), true).get(0).performClick();
        assertTrue(Stand.until(() -> dialogClass().equals("AdDialog"), 10000));
        assertEquals("", MyActivity.loginAccount);
        List<View> close = clickables(dialog(), true);
        close.get(close.size() - 1).performClick();
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
    }

    @Test
    public void phoneBindByGatewayAfterLogin() throws Exception {
        server.gatewayPhone = "13600000010";
        StubServer.Account a = loginAs(startDemo(), "player10");
        assertTrue(Stand.until(() -> showing("账号安全性低"), 10000));
        click(dialog(), "授权");
        assertTrue(Stand.until(() -> showing("完成绑定"), 10000));
        click(dialog(), "完成绑定");
        assertTrue(Stand.until(() -> "13600000010".equals(a.phone) && toasted("手机号绑定成功"), 10000));
    }

    @Test
    public void phoneBindBySmsWhenGatewayReadsNoNumber() throws Exception {
        StubServer.Account a = loginAs(startDemo(), "player11");
        assertTrue(Stand.until(() -> showing("账号安全性低"), 10000));
        click(dialog(), "授权");
        assertTrue(Stand.until(() -> showing("安全绑定"), 10000));
        field(dialog(), "输入手机号").setText("13600000011");
        click(dialog(), "发送短信");
        assertTrue(Stand.until(() -> server.smsCode("13600000011") != null && showing("验证并进入游戏"), 10000));
        assertEquals("0", last("/user_api/mobile_token").get("service"));
        views(dialog(), EditText.class).get(0).setText(server.smsCode("13600000011"));
        click(dialog(), "验证并进入游戏");
        assertTrue(Stand.until(() -> "13600000011".equals(a.phone) && toasted("验证成功"), 10000));
    }

    @Test
    public void safeVerifyOfOldPhoneAfterLogin() throws Exception {
        StubServer.Account a = server.addAccount("player12", "secret12");
        a.phone = "13600000012";
        typeAndLogin(loginScreen(startDemo()), "player12", "secret12");
        assertTrue(Stand.until(() -> showing("安全提示"), 10000));
        click(dialog(), "立即验证");
        assertTrue(Stand.until(() -> server.smsCode("13600000012") != null && showing("验证并进入游戏"), 10000));
        field(dialog(), "请输入6位数字的短信验证码").setText(server.smsCode("13600000012"));
        click(dialog(), "验证并进入游戏");
        assertTrue(Stand.until(() -> "13600000012".equals(a.mobile) && toasted("验证成功"), 10000));
    }

    @Test
    public void realNameWithImageCaptchaAfterLogin() throws Exception {
        server.initData.put("real_name", "1");
        server.captcha = "ab12";
        StubServer.Account a = boundAccount("player13");
        typeAndLogin(loginScreen(startDemo()), "player13", "secret");
        assertTrue(Stand.until(() -> showing("实名验证"), 10000));
        field(dialog(), "输入身份证上的姓名").setText("张三");
        field(dialog(), "输入身份证号码").setText("110101199001011234");
        click(dialog(), "立即验证");
        assertTrue(Stand.until(() -> dialogClass().equals("VerifyCodeDialog")
                && !server.requests("/user_api/get_verify_code").isEmpty(), 10000));
        field(dialog(), "输入右图验证码").setText("ab12");
        click(dialog(), "确定");
        assertTrue(Stand.until(() -> "张三".equals(a.realName) && showing("恭喜!实名认证成功"), 10000));
    }

    // ---- helpers: the demo, the SDK's screens and dialogs, toasts

    private void theme(String surface) {
        server.initData.put("surface", Collections.singletonMap("tpl_label", surface));
    }

    private StubServer.Account boundAccount(String name) {
        StubServer.Account a = server.addAccount(name, "secret");
        a.phone = a.mobile = "1350000" + name.substring(name.length() - 4);
        return a;
    }

    /** A new account logged in through the login screen; waits for the demo's onLoginSuccess. */
    private StubServer.Account loginAs(MyActivity demo, String name) throws Exception {
        StubServer.Account a = server.addAccount(name, "secret");
        typeAndLogin(loginScreen(demo), name, "secret");
        assertTrue(Stand.until(() -> ("open_" + a.coreUser).equals(MyActivity.loginAccount), 10000));
        return a;
    }

    private Map<String, String> last(String path) {
        List<StubServer.Request> list = server.requests(path);
        assertFalse(path, list.isEmpty());
        return list.get(list.size() - 1).fields;
    }

    static MyActivity startDemo() {
        demoController = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity demo = demoController.get();
        assertTrue(Stand.until(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        return demo;
    }

    static Activity tapLogin(MyActivity demo) throws Exception {
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        return started(demo);
    }

    /** Demo's 登录; with no saved account the register screen comes first, and Back leads to the login screen. */
    static Activity loginScreen(MyActivity demo) throws Exception {
        Activity screen = tapLogin(demo);
        if (screen instanceof RegisterActivity) {
            screen.onBackPressed();
            screen = started(screen);
        }
        assertTrue(screen instanceof LoginActivity);
        return screen;
    }

    static void typeAndLogin(Activity login, String account, String password) {
        List<EditText> fields = views(login, EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        click(login, "登录");
    }

    /** The dropdown button is the first clickable beside the account field. */
    static ListView openDropdown(Activity login) {
        View input = views(login, EditText.class).get(0);
        for (View v : clickables((View) input.getParent(), true)) {
            if (v != input && v != input.getParent()) {
                v.performClick();
                break;
            }
        }
        List<ListView> lists = views(login, ListView.class);
        assertEquals(1, lists.size());
        return lists.get(0);
    }

    @SuppressWarnings("unchecked")
    static Activity started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static <T extends View> List<T> views(Activity a, Class<T> type) {
        return views(a.getWindow().getDecorView(), type);
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(root, type, out, true);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out, boolean shownOnly) {
        if (type.isInstance(v) && (!shownOnly || v.isShown())) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out, shownOnly);
        }
    }

    static List<View> clickables(View root, boolean shownOnly) {
        List<View> all = new ArrayList<View>(), out = new ArrayList<View>();
        collect(root, View.class, all, shownOnly);
        for (View v : all) if (v != root && v.hasOnClickListeners()) out.add(v);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> seen = new ArrayList<String>();
        for (TextView t : views(root, TextView.class)) seen.add(t.getText().toString());
        return seen;
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text that takes clicks. */
    static void click(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (text.equals(t.getText().toString()) && t.hasOnClickListeners()) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no view with text " + text + " in " + texts(root));
    }

    static EditText field(Activity a, String hint) {
        return field(a.getWindow().getDecorView(), hint);
    }

    static EditText field(View root, String hint) {
        for (EditText e : views(root, EditText.class)) {
            if (e.getHint() != null && hint.equals(e.getHint().toString())) return e;
        }
        throw new AssertionError("no field " + hint);
    }

    /** The window of the last shown dialog still showing (the loading dialog comes and goes in between). */
    static View dialog() {
        Dialog d = showingDialog();
        if (d == null) throw new AssertionError("no dialog showing");
        return d.getWindow().getDecorView();
    }

    static Dialog showingDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    static String dialogClass() {
        Dialog d = showingDialog();
        return d == null ? "" : d.getClass().getSimpleName();
    }

    static boolean showing(String text) {
        return showingDialog() != null && texts(dialog()).contains(text);
    }

    static boolean floatBoxShown() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"));
        for (View v : wm.getViews()) {
            if (v instanceof FloatView && ((FloatView) v).isShowing()) return true;
        }
        return false;
    }

    /** Whether a toast showed this text (a custom-view toast counts by its TextView's text). */
    static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() instanceof TextView && text.equals(((TextView) t.getView()).getText().toString())) return true;
        }
        return ShadowToast.showedToast(text);
    }
}
