package com.veldezo.zendanix.sdk.game.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.mirero.czfs.zendanix.MyActivity;
import com.mirero.czfs.zendanix.R;
import com.tenpay.android.service.TenpayServiceHelper;
import com.unionpay.UPPayAssistEx;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.WebActivity;
import com.veldezo.zendanix.sdk.game.dialog.ServiceDialog;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.payment.activity.PayActivity;
import com.veldezo.zendanix.sdk.game.payment.view.BankInfoView;
import com.veldezo.zendanix.sdk.game.payment.view.VouchersPayView;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.game.PayInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import testsupport.Stand;

/** The payment jobs, from the demo's Login and Pay buttons against the stand-in server and pay SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    static StubServer server;
    static List<Object> serverWays;
    static java.util.Set<String> accountsBefore;

    @BeforeClass
    public static void start() {
        server = Stand.server();
        serverWays = server.checkPayways;
        accountsBefore = new java.util.HashSet<String>(server.accounts.keySet());
    }

    /** Drops the accounts (and the phones bound to them) this class made on the shared stand-in. */
    @org.junit.AfterClass
    public static void end() {
        server.accounts.keySet().retainAll(accountsBefore);
    }

    @After
    public void reset() {
        server.checkPaywaysCode = "0";
        server.checkPayways = serverWays;
        server.initData.put("recharge", "1");
        TenpayServiceHelper.payStatusCode = "-1";
        IpaynowPlugin.payRespCode = "03";
        UPPayAssistEx.installed = false;
        APPayAssistEx.installed = false;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void payButtonOpensOrderScreenWithTheServersWays() {
        server.checkPayways = ways("tenpay", "upmp");
        StubServer.Account a = server.addAccount("payer01", "secret1");
        a.coin = 30;
        PayActivity pay = openPay(loggedInDemo("payer01"));
        assertEquals(a.coreUser, last("/user_log/check_payways").fields.get("core_user"));
        assertEquals(a.sessions.get(0), last("/recharge_api/voucher_init").fields.get("session_id"));
        List<String> shown = texts(pay);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("支付订单", "¥ 1.00", "账号 payer01 剩余万游币 30",
                "tenpay", "upmp", "购买商品 : 钻石", "确认支付")));
    }

    @Test
    public void eachPayWayReachesItsOrderAndItsPayPath() {
        server.checkPayways = ways("tenpay", "upmp", "wxpay", "nowwxpay", "nowqqpay", "china_mobile", "china_unicom",
                "china_telecom", "lt_appay", "lt_alipay_wap", "wft_wx_wap", "alipay_wap", "alipay");
        MyActivity demo = loggedInDemo("payer02");
        // tenpay: order py 12, the Tenpay helper answers cancelled -> PaySdk -> the demo's failure callback
        TenpayServiceHelper.payStatusCode = "66200003";
        PayActivity pay = payWith(demo, "tenpay");
        awaitOrder("12");
        awaitToast("支付失败");
        assertTrue(pay.isFinishing());
        // upmp: order py 11 with its tn, the UnionPay plug-in opens and hands back "cancel"
        UPPayAssistEx.installed = true;
        pay = payWith(demo, "upmp");
        StubServer.Order order = awaitOrder("11");
        ShadowActivity.IntentForResult plugin = awaitStartedForResult(pay);
        assertEquals("tn" + order.orderId, plugin.intent.getStringExtra("tn"));
        shadowOf(pay).receiveResult(plugin.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        awaitToast("支付失败");
        // wxpay: the WeChat order, then WeChat calls back WXPayEntryHandler (the stand-in answers cancelled)
        int wx = server.requests("/payment/wechat/wechat_orderid").size();
        pay = payWith(demo, "wxpay");
        assertTrue(pay.isFinishing());
        assertTrue(Stand.until(() -> server.requests("/payment/wechat/wechat_orderid").size() > wx, 10000));
        assertEquals("wxpay", server.requests("/payment/wechat/wechat_orderid").get(wx).fields.get("payway"));
        ShadowToast.reset();
        WXPayEntryHandler entry = Robolectric.buildActivity(WXPayEntryHandler.class).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // nowwxpay / nowqqpay: orders py 73 / 72, the Ipaynow plug-in answers failed, then cancelled
        pay = payWith(demo, "nowwxpay");
        awaitOrder("73");
        awaitFailure("-1:unavailable");
        IpaynowPlugin.payRespCode = "02";
        payWith(demo, "nowqqpay");
        awaitOrder("72");
        awaitToast("支付失败");
        // carriers: orders py 3 / 4 / 5, answered unpaid
        String[][] carriers = {{"china_mobile", "3"}, {"china_unicom", "4"}, {"china_telecom", "5"}};
        for (String[] c : carriers) {
            pay = payWith(demo, c[0]);
            awaitOrder(c[1]);
            awaitFailure("订单未支付");
            assertTrue(pay.isFinishing());
        }
        // lt_appay: order py 205, the Allinpay plug-in opens and hands back its pay result
        APPayAssistEx.installed = true;
        pay = payWith(demo, "lt_appay");
        awaitOrder("205");
        plugin = awaitStartedForResult(pay);
        assertEquals(1356, plugin.requestCode);
        shadowOf(pay).receiveResult(plugin.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_fail\"}"));
        awaitFailure("银行卡支付失败");
        // web pages: lt_alipay_wap (py 203) opens the Alipay QR page, wft_wx_wap (py 225) the order's pay page
        pay = payWith(demo, "lt_alipay_wap");
        awaitOrder("203");
        Intent web = awaitStarted(pay);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").startsWith("https://ds.alipay.com/?from=mobilecodec&scheme=alipays"));
        assertTrue(web.getBooleanExtra("isportrait", false));
        pay = payWith(demo, "wft_wx_wap");
        order = awaitOrder("225");
        web = awaitStarted(pay);
        assertTrue(web.getStringExtra("URL").endsWith("/phone/pay.html?order_id=" + order.orderId));
        // alipay_wap: order py 2, its alipays: uri goes to the Alipay app
        pay = payWith(demo, "alipay_wap");
        order = awaitOrder("2");
        Intent app = awaitStarted(pay);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertTrue(app.getDataString().startsWith("alipays://") && app.getDataString().endsWith(order.orderId));
        // alipay: mapped to null
        pay = payWith(demo, "alipay");
        awaitToast("支付方式错误");
        assertTrue(pay.isFinishing());
    }


    @Test
    public void coinPayAsksThePayPasswordAndTheServersRefusalKeepsItUnpaid() {
        server.checkPayways = ways("wanyoubi", "upmp");
        StubServer.Account a = server.addAccount("payer03", "secret1");
        a.coin = 100;
        a.phone = "13800000003";
        a.coinPwd = "pay123";
        PayActivity pay = openPay(loggedInDemo("payer03"));
        assertTrue(texts(pay).contains("万游币 10"));
        tap(pay, "确认支付");
        ShadowActivity.IntentForResult auth = awaitStartedForResult(pay);
        assertEquals("authenticate_payment_password", auth.intent.getStringExtra("type"));
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, auth.intent).setup().get();
        int asked = server.requests("/recharge_api/get_order_id").size();
        tap(other, "确认支付");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests("/recharge_api/get_order_id").size());
        edit(other).setText("wrong1");
        tap(other, "确认支付");
        awaitToast("支付密码错误");
        StubServer.Request sent = last("/recharge_api/get_order_id");
        assertEquals("59", sent.fields.get("py_id"));
        assertEquals("wrong1", sent.fields.get("wjy_pwd"));
        assertFalse(other.isFinishing());
        // the right password: the stand-in answers the coins short (never paid), the result goes back as 0
        edit(other).setText("pay123");
        tap(other, "确认支付");
        assertTrue(Stand.until(() -> other.isFinishing(), 10000));
        assertEquals(0, shadowOf(other).getResultIntent().getIntExtra("result", -1));
        shadowOf(pay).receiveResult(auth.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        awaitToast("支付失败");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void vouchersListOpensAndAPickUpdatesTheOrder() {
        server.checkPayways = ways("upmp", "daijinquan");
        StubServer.Account a = server.addAccount("payer04", "secret1");
        a.vouchers = 2;
        a.phone = "13800000004";
        a.coinPwd = "pay123";
        PayActivity pay = openPay(loggedInDemo("payer04"));
        assertTrue(texts(pay).toString(), texts(pay).contains("2张可用"));
        tap(pay, "daijinquan");
        assertTrue(texts(pay).contains("选择代金券"));
        WebView page = (WebView) findType(pay.getWindow().getDecorView(), WebView.class);
        VouchersPayView.JSObject bridge = (VouchersPayView.JSObject) shadowOf(page).getJavascriptInterface("game_sdk_bridge");
        assertTrue(bridge.vouchers_init().contains("\"amount\":1"));
        bridge.select_voucher("5", "v100");
        shadowMainLooper().idle();
        assertFalse(texts(pay).contains("选择代金券"));
        assertTrue(texts(pay).toString(), texts(pay).containsAll(Arrays.asList("-5元", "¥ 0.00")));
        tap(pay, "确认支付");
        ShadowActivity.IntentForResult auth = awaitStartedForResult(pay);
        assertEquals("v100", auth.intent.getStringExtra("ext"));
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, auth.intent).setup().get();
        edit(other).setText("pay123");
        tap(other, "确认支付");
        assertTrue(Stand.until(() -> other.isFinishing(), 10000));
        StubServer.Request sent = last("/recharge_api/get_order_id");
        assertEquals("64", sent.fields.get("py_id"));
        assertEquals("v100", sent.fields.get("voucher_order_id"));
    }

    @Test
    public void manualBankPayCreatesTheOrderAndTakesTheTransferDetails() {
        server.checkPayways = ways("upmp", "manualpay");
        server.addAccount("payer05", "secret1");
        PayActivity pay = openPay(loggedInDemo("payer05"));
        tap(pay, "manualpay");
        Intent intent = awaitStarted(pay);
        assertEquals("manualpay", intent.getStringExtra("type"));
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        tap(other, "创建支付订单");
        StubServer.Order order = awaitOrder("15");
        assertTrue(Stand.until(() -> texts(other).contains("订单号：" + order.orderId + "    金额：¥ 1.00"), 10000));
        List<EditText> fields = edits(findType(other.getWindow().getDecorView(), BankInfoView.class));
        fields.get(0).setText("张三");
        fields.get(1).setText("工商银行");
        fields.get(2).setText("北京分行");
        tap(other, "提交");
        awaitToast("提交成功，请等待客服确认到账");
        assertEquals("waiting_transfer", order.status);
        assertEquals("工商银行", order.fields.get("bank_name"));
    }

    @Test
    public void helpPageFromThePayPasswordScreenLoadsPageByPage() {
        server.checkPayways = ways("wanyoubi");
        StubServer.Account a = server.addAccount("payer06", "secret1");
        a.coin = 100;
        a.phone = "13800000006";
        a.coinPwd = "pay123";
        PayActivity pay = openPay(loggedInDemo("payer06"));
        tap(pay, "确认支付");
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, awaitStartedForResult(pay).intent).setup().get();
        tap(other, "什么是支付密码");
        Intent intent = awaitStarted(other);
        assertEquals("statement_of_paymentview", intent.getStringExtra("type"));
        OtherActivity help = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        assertTrue(Stand.until(() -> findType(help.getWindow().getDecorView(), ListView.class) != null, 10000));
        ListView list = (ListView) findType(help.getWindow().getDecorView(), ListView.class);
        assertTrue(texts(help).contains("支付说明"));
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        assertTrue(Stand.until(() -> list.getAdapter().getCount() == 12, 10000));
        assertEquals("2", last("/service_api/entry/custom/comm_problem").fields.get("page"));
        assertEquals("4", last("/service_api/entry/custom/comm_problem").fields.get("class_type"));
    }

    @Test
    public void backOnThePayScreenTellsTheDemoItFailed() {
        server.addAccount("payer07", "secret1");
        PayActivity pay = openPay(loggedInDemo("payer07"));
        pay.onBackPressed();
        awaitToast("支付失败");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidByThePlugInNotifiesSuccessReportsThirdPayAndToastsTheDemo() {
        server.checkPayways = ways("nowwxpay");
        server.addAccount("payer08", "secret1");
        MyActivity demo = loggedInDemo("payer08");
        IpaynowPlugin.payRespCode = "00";
        PayActivity pay = payWith(demo, "nowwxpay");
        awaitToast("支付成功");
        assertTrue(pay.isFinishing());
        // third_pay goes to the GDT tracker (its stand-in logs each event)
        assertTrue(ShadowLog.getLogsForTag("GDTTracker").toString(), ShadowLog.getLogsForTag("GDTTracker").stream()
                .anyMatch(l -> "logEvent MOBILEAPP_COST 1".equals(l.msg)));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void refusedPaywayCheckFallsBackToTheInitListAndNoChoiceIsRefused() {
        server.checkPaywaysCode = "P_001";
        server.checkPayways = ways("tenpay");
        server.addAccount("payer09", "secret1");
        MyActivity demo = loggedInDemo("payer09");
        PayActivity pay = openPay(demo);
        assertTrue(texts(pay).contains("支付宝"));
        assertFalse(texts(pay).contains("tenpay"));
        // only vouchers offered: nothing is checked, so the pay button asks for a way
        server.checkPaywaysCode = "0";
        server.checkPayways = ways("daijinquan");
        pay = openPay(demo);
        ShadowToast.reset();
        tap(pay, "确认支付");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void coinAndVoucherPayNeedABoundPhoneThenAPayPasswordAndEnoughCoins() {
        server.checkPayways = ways("wanyoubi", "daijinquan");
        server.addAccount("payer10", "secret1").coin = 100;
        StubServer.Account phoneOnly = server.addAccount("payer11", "secret1");
        phoneOnly.coin = 100;
        phoneOnly.phone = "13800000011";
        PayActivity pay = openPay(loggedInDemo("payer10"));
        tap(pay, "确认支付");
        assertEquals("certification_phone", awaitStarted(pay).getStringExtra("type"));
        pay = openPay(loggedInDemo("payer11"));
        tap(pay, "确认支付");
        Intent next = awaitStarted(pay);
        assertEquals("change_password", next.getStringExtra("type"));
        assertEquals(1, next.getIntExtra("tab_number", 0));
        // vouchers: none at the server
        tap(pay, "daijinquan");
        assertEquals("无可用代金劵", ShadowToast.getTextOfLatestToast());
        // too few coins (1 yuan costs 10)
        server.checkPayways = ways("upmp", "wanyoubi");
        server.addAccount("payer12", "secret1").coin = 5;
        pay = openPay(loggedInDemo("payer12"));
        tap(pay, "wanyoubi");
        assertTrue(texts(pay).contains("万游币不足"));
        tap(pay, "其他充值方式");
        assertFalse(texts(pay).contains("万游币不足"));
    }

    @Test
    public void closedRechargeShowsTheDialogAndABadAmountIsRefused() {
        server.initData.put("recharge", "2");
        server.addAccount("payer13", "secret1");
        MyActivity demo = loggedInDemo("payer13");
        demo.findViewById(R.id.btn_demo_zendanix_pay).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        assertTrue(texts(closed.getWindow().getDecorView()).contains("抱歉，游戏暂时不开放充值"));
        View service = find(closed.getWindow().getDecorView(), "联系客服");
        while (!service.hasOnClickListeners()) service = (View) service.getParent();
        service.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceDialog);
        server.initData.put("recharge", "1");
        demo = loggedInDemo("payer13");
        PayInfo info = new PayInfo();
        info.setGameServerId(910);
        info.setCpOrderId("cp-0");
        info.setTotalFee(0);
        info.setRatio(100);
        info.setCoinName("钻石");
        drain(demo);
        GameMethod.getInstance().pay(demo, info);
        shadowMainLooper().idle();
        assertEquals("充值金额异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(demo).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    static StubServer.Request last(String path) {
        List<StubServer.Request> list = server.requests(path);
        return list.get(list.size() - 1);
    }

    static View findType(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View f = findType(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    static EditText edit(Activity a) {
        return edits(a.getWindow().getDecorView()).get(0);
    }

    static List<EditText> edits(View v) {
        List<EditText> out = new ArrayList<EditText>();
        if (v instanceof EditText && v.isShown()) out.add((EditText) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(edits(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static List<Object> ways(String... codes) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < codes.length; i++) {
            Map<String, Object> w = new LinkedHashMap<String, Object>();
            w.put("name", codes[i]);
            w.put("code", codes[i]);
            w.put("tag", 0);
            w.put("rank", i + 1);
            list.add(w);
        }
        return list;
    }

    /** Demo started and logged in from its 登录 button through the SDK's login screen (the register screen comes first, Back leads there). */
    static MyActivity loggedInDemo(String account) {
        MyActivity demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(Stand.until(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        if (!server.accounts.containsKey(account)) server.addAccount(account, "secret1");
        MyActivity.loginAccount = "";
        PrefsStore.create(demo).putString("logout_autologin", "true");
        drain(demo);
        demo.findViewById(R.id.btn_demo_zendanix_login).performClick();
        Activity screen = build(awaitStarted(demo));
        if (screen instanceof RegisterActivity) {
            screen.onBackPressed();
            screen = build(awaitStarted(screen));
        }
        assertTrue(screen instanceof LoginActivity);
        List<EditText> fields = edits(screen.getWindow().getDecorView());
        fields.get(0).setText(account);
        fields.get(1).setText("secret1");
        tap(screen, "登录");
        final String openId = "open_" + server.accounts.get(account).coreUser;
        assertTrue(Stand.until(() -> openId.equals(MyActivity.loginAccount), 10000));
        return demo;
    }

    static Activity build(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static PayActivity openPay(MyActivity demo) {
        drain(demo);
        demo.findViewById(R.id.btn_demo_zendanix_pay).performClick();
        Intent intent = shadowOf(demo).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        drain(demo);
        final PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertTrue(Stand.until(() -> texts(pay).contains("确认支付"), 10000));
        return pay;
    }

    static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) { }
        while (shadowOf(a).getNextStartedActivity() != null) { }
    }

    static PayActivity payWith(MyActivity demo, String way) {
        PayActivity pay = openPay(demo);
        ShadowToast.reset();
        tap(pay, way);
        tap(pay, "确认支付");
        return pay;
    }

    static StubServer.Order awaitOrder(final String pyId) {
        final StubServer.Order[] found = new StubServer.Order[1];
        assertTrue("order py_id " + pyId, Stand.until(() -> {
            for (StubServer.Order o : server.orders.values())
                if (pyId.equals(o.pyId) && (found[0] == null || o.orderId.compareTo(found[0].orderId) > 0)) found[0] = o;
            return found[0] != null && !seen.contains(found[0].orderId);
        }, 10000));
        seen.add(found[0].orderId);
        return found[0];
    }

    static final List<String> seen = new ArrayList<String>();

    static void awaitToast(final String text) {
        assertTrue("toast " + text + " (last " + ShadowToast.getTextOfLatestToast() + ")",
                Stand.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** A failed pay way toasts its message, then the game hears of it (the demo toasts 支付失败). */
    static void awaitFailure(String message) {
        awaitToast("支付失败");
        assertTrue(message, ShadowToast.showedToast(message));
    }

    static Intent awaitStarted(final Activity a) {
        final Intent[] i = new Intent[1];
        assertTrue(Stand.until(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        return i[0];
    }

    static ShadowActivity.IntentForResult awaitStartedForResult(final Activity a) {
        final ShadowActivity.IntentForResult[] i = new ShadowActivity.IntentForResult[1];
        assertTrue(Stand.until(() -> (i[0] = shadowOf(a).getNextStartedActivityForResult()) != null && i[0].requestCode >= 0, 10000));
        return i[0];
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The shown text view with this text, else the one starting with it. */
    static View find(View v, String text) {
        View f = find(v, text, true);
        return f != null ? f : find(v, text, false);
    }

    static View find(View v, String text, boolean exact) {
        if (v instanceof TextView && v.isShown() && (exact ? ((TextView) v).getText().toString().equals(text)
                : ((TextView) v).getText().toString().startsWith(text))) return v;
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View f = find(((ViewGroup) v).getChildAt(i), text, exact);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the shown text's nearest clickable view, as a finger on it would. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown in " + texts(a), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
