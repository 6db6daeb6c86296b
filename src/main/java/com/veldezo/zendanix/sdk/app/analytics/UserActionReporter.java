/*
 * Singleton that turns game-side actions into analytics events: role creation, currency spend and
 * gain, recharge, third-party register, login and pay, and free-form events are packed into event
 * info objects and handed to the event SDK, whose exceptions are caught and printed.
 * reportActivation instead posts raw and MD5-hashed device identifiers over HTTP, with callbacks
 * that act on nothing. Two static helpers serve account flows: requestMobileToken posts a
 * phone-token request behind a loading dialog, and buildPayParams layers payment fields over the
 * common parameter set from GameSdkCore. releaseInstance lets a later getInstance build a fresh
 * instance.
 */
package com.veldezo.zendanix.sdk.app.analytics;

import android.content.Context;
import android.util.Log;

import com.veldezo.zendanix.sdk.app.stats.ActivationResult;
import com.veldezo.zendanix.sdk.app.stats.parser.DeviceInfoParser;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.parser.ServiceExpireParser;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.crypto.Md5Util;
import com.veldezo.zendanix.sdk.util.DeviceInfo;
import com.veldezo.zendanix.sdk.util.DeviceInfoProvider;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

public class UserActionReporter {

    /**
     * Set by getInstance and cleared by releaseInstance; the Context from the creating call is the
     * one every event uses.
     */
    private static UserActionReporter instance;

    public static boolean activated = false;
    public static boolean registered = false;
    public static boolean loggedIn = false;
    public static boolean paid = false;
    public static boolean loginFlagged = false;
    public static boolean reportedFlag = false;
    public static boolean roleFlag = false;
    public static boolean serverFlag = false;
    public static boolean amountFlag = false;

    public static String lastLoginAccount = "";
    public static String sessionId = "";

    private Context context;

    private DeviceInfo gameInfo;

    public String pendingTime;
    public String pendingName;
    public String url;
    public String callbackUrl;

    public String pendingServer = "";
    public String pendingOpenId = "";


    private UserActionReporter(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: only the first call after start or after releaseInstance constructs
     * an instance with its Context.
     */
    public static UserActionReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (UserActionReporter.class) {
                if (instance == null) {
                    instance = new UserActionReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws rather than creating, so getInstance(Context) must have run since the last
     * releaseInstance.
     */
    public static UserActionReporter requireInstance() {
        if (instance == null) {
            throw new IllegalArgumentException(
                    "You should use getInstance(Context context) to initialize UserActionNet.");
        }
        return instance;
    }

    /**
     * Only drops the static reference; callers still holding the old instance keep using it and
     * its Context.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 创建角色
     *
     * @param time
     *            时间
     * @param roleName
     *            角色名称
     * @param serverId
     *            区服ID
     */
    public void reportRoleCreate(String time, String roleName, String serverId) {
        // Role events go under the fixed event key role, with time, role name and server id in the
        // ext info.
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey("role");
        info.getExtInfo().setEventTime(time);
        info.getExtInfo().setRoleName(roleName);
        info.getExtInfo().setServerId(serverId);
        reportEvent(info);
    }

    /**
     * 钻石消耗
     */
    public void reportGoldSpend(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        // Spend and gain share the user_action event key and differ only in the ext key,
        // gold_spend or gold_gain.
        reportGold("user_action", "gold_spend", time, goldNumber, roleName, serverId, roleLevel);
    }

    /**
     * 钻石增加
     */
    public void reportGoldGain(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        reportGold("user_action", "gold_gain", time, goldNumber, roleName, serverId, roleLevel);
    }

    /** 钻石充值 */
    public void reportMoneyRecharge(String time, int money, String roleName, String serverId, int roleLevel) {
        // Recharge uses the pay event key with ext key recharge, carrying money where the gold
        // methods carry a count.
        reportGold("pay", "recharge", time, money, roleName, serverId, roleLevel);
    }

    public void reportEventDetail(String key, String content, String eventName,
                                  String other, int otherflag) {
        // Free-form events always use the fixed event key other, with the caller's key and content
        // in the ext info.
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey("other");
        info.getExtInfo().setKey(key);
        info.getExtInfo().setContent(content);
        reportEvent(info);
    }

    /** The amount goes in ext_content under the ext key that names the action. */
    private void reportGold(String eventKey, String key, String time, int number, String roleName, String serverId, int roleLevel) {
        ZendaNixTjEventInfo info = new ZendaNixTjEventInfo();
        info.setEventKey(eventKey);
        info.getExtInfo().setKey(key);
        // Numbers go out as decimal text, e.g. a count of 50 and level 12 become "50" and "12".
        info.getExtInfo().setContent(String.valueOf(number));
        info.getExtInfo().setEventTime(time);
        info.getExtInfo().setRoleName(roleName);
        info.getExtInfo().setServerId(serverId);
        info.getExtInfo().setLevel(String.valueOf(roleLevel));
        reportEvent(info);
    }

    private void reportEvent(ZendaNixTjEventInfo info) {
        try {
            // Only the send is wrapped; exceptions here are printed and the caller carries on.
            ZendaNixTjSdk.tjEvent(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 上报激活 */
    public void reportActivation(String key, String content, String eventName, String other, int otherflag) {
        // Both callbacks are empty, so neither success nor error changes any state here.
        HttpPostTask<ActivationResult> request = new HttpPostTask<ActivationResult>(context,
                null, new DeviceInfoParser(),
                new ResponseCallback<ActivationResult>() {

                    @Override
                    public void onSuccess(ActivationResult result) {
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }

                });

        // Cached after the first call; only the IMEI is read from it, while device code, package
        // and game ids come from GameSdkCore.
        if (gameInfo == null) {
            gameInfo = DeviceInfoProvider.getDeviceInfo(context);
        }

        String mac = StringUtil2.getMac();
        // Defaults sent whenever the device reports no IMEI or no MAC.
        String imei = "000000000000000";
        String MAC = "02:00:00:00:00:00";
        if (!StringUtil2.isEmpty(gameInfo.getImei())) {
            imei = gameInfo.getImei();
        }
        if (!StringUtil2.isEmpty(mac)) {
            // Colons are stripped and letters upper-cased, e.g. aa:bb:cc:dd:ee:ff becomes
            // AABBCCDDEEFF; the default keeps its colons because only a reported MAC is
            // normalised.
            MAC = mac.replaceAll(":", "").trim().toUpperCase();
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("dateTime", ""+formatNow());
        // muid and mac_md5 are MD5 digests of the same values also sent in clear as imei and mac.
        map.put("muid", Md5Util.md5(imei));
        map.put("imei", ""+imei);
        map.put("device_code", ""+GameSdkCore.getInstance(context).getDeviceId());
        map.put("mac", ""+MAC);
        map.put("mac_md5", Md5Util.md5(MAC));
        map.put("package_id", ""+GameSdkCore.getInstance(context).getPacketId());
        map.put("game_id", ""+GameSdkCore.getInstance(context).getGameId());

        map.put("channel", ""+ GameSdkCore.subjectType);
        map.put("sdk_version", "3.2.3");
        map.put("platform", ""+ GameSdkCore.platform);

        String api = "https://www.activation.example/api/toutiao/activate";
        String reqContent = StringUtil2.encodeParams(map);
        request.execute(api, reqContent);
    }

    /**
     * Uses the device's local time, with an underscore joining the date and time parts, and also
     * logs the result at error level.
     */
    public String formatNow() {
        long d = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        Date d1 = new Date(d);
        String t1 = sdf.format(d1);
        Log.e("msg", t1);
        return t1;
    }


    /**上报第三方注册**/
    public void reportThirdRegister(String loginAccount){
        try{
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("third_register");
            // The account goes into the ext info through setAccout; the event key alone marks it
            // as a register.
            zendaNixTjEventInfo.getExtInfo().setAccout(loginAccount);
            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**上报第三方登陆**/
    public void reportThirdLogin(String loginAccount){
        // Same shape as the register report, differing only in the event key third_login.
        try{
            ZendaNixTjEventInfo zendaNixTjEventInfoLogin = new ZendaNixTjEventInfo();
            zendaNixTjEventInfoLogin.setEventKey("third_login");
            zendaNixTjEventInfoLogin.getExtInfo().setAccout(loginAccount);
            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfoLogin);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setUrl(String url){
        this.url = url;
    }
    public void setCallbackUrl(String str){
        this.callbackUrl = str;
    }
    public String getUrl(){
        return this.url;
    }
    public String getCallbackUrl(){
        return this.callbackUrl;
    }


    /**上报第三方支付**/
    public void reportThirdPay(int momey){
        try{
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("third_pay");
            // The amount is passed through as an int with no conversion.
            zendaNixTjEventInfo.getExtInfo().setMoney(momey);
            ZendaNixTjSdk.tjEvent(context,zendaNixTjEventInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 手机相关帐号服务请求
     * <p>
     * service 操作类型
     */
    public static void requestMobileToken(Context context, int is_dl,
                                          int service, String loginAccount, String coreUser, String session, String phoneNumber, String imageCode,
                                          ResponseCallback<ServiceVerifyResult> callback) {
        // Built with the raw HttpPostTask type, which is why the unchecked and rawtypes warnings
        // are suppressed.
        @SuppressWarnings({"unchecked", "rawtypes"})
        HttpPostTask<ServiceVerifyResult> request = new HttpPostTask(context,
                new ServiceExpireParser(), callback);
        // 加载框
        LoadingDialog progressView = LoadingDialog.getInstance(context);
        progressView.setContent("请求中...");
        progressView.setRequest(request);
        progressView.setShowCancel(false);

        request.setProgressView(progressView);

        // Starts from the shared common parameters; any key put below replaces a common one of the
        // same name.
        HashMap<String, String> params = GameSdkCore.buildCommonParams();
        params.put("is_dl", "" + is_dl);

        params.put("service", "" + service);
        // Service 3 sends neither session_id nor core_user; every other service sends both.
        if (service == 3) {

        } else {
            params.put("session_id", session);
            params.put("core_user", coreUser);
        }
        // Phone is added only for services other than 1, 3 and 4 and only when non-empty; e.g.
        // service 2 with an empty number sends no phone.
        if (service == 1 || service == 3 || service == 4) {

        } else if (!StringUtil2.isEmpty(phoneNumber)) {
            params.put("phone", phoneNumber);
        }
        // Sent for every service, whatever branches above were taken.
        params.put("login_account", loginAccount);

        // The image code is optional and omitted when empty.
        if (!StringUtil2.isEmpty(imageCode)) {
            params.put("verify_image_code", imageCode);
        }
        String api = "https://passport.appportal.example/user_api/mobile_token";
        String content = StringUtil2.encodeParams(params);

        request.execute(api, content);
    }

    /**构建请求参数*/
    public static HashMap<String, String> buildPayParams(Context context,
                                                            String coreUser,
                                                            String payId, String pyVersion, String openId,
                                                            String amount, String cpOrderId, String roleServerId) {
        HashMap<String, String> params = GameSdkCore.buildCommonParams();
        SdkLog.debugLog("Constants.CURRENT_SUBJECT_ID = "+ SdkConstants.gameName);
        params.put("py_id", payId);
        params.put("py_version", pyVersion);
        params.put("amount", amount);
        // Uses gameName when it is non-empty, otherwise sdkSign.
        params.put(
                "subject_id",
                StringUtil2.isEmpty(SdkConstants.gameName) ? SdkConstants.sdkSign : SdkConstants.gameName);
            if (!StringUtil2.isEmpty(openId)) {
                params.put("open_id", openId);
            }
            params.put("core_user", coreUser);
            params.put("role_server_id", roleServerId);
            params.put("co_order_id", cpOrderId);

        // As the last write to open_id, this decides the value in the returned map: the current
        // user's open id from GameSdkCore.
        params.put("open_id", GameSdkCore.getInstance(context).getUserInfo().getOpenId());
        return params;
    }

}
