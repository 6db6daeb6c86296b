/*
 * Gathers the SDK's shared configuration in one class. It holds complete endpoint addresses, two
 * one-slot address templates, request parameter names, dotted names built on a package name, and a
 * few fixed codes. Every String literal and int here is static final, so javac copies its value
 * into each calling class, and a changed value reaches only callers that are recompiled. The
 * mutable static strings after the constants are the only state, and any class in the process can
 * read or overwrite them. Nested classes hold the parameter keys and one more endpoint.
 */
package com.veldezo.zendanix.sdk.game;

public class SdkConstants {
    /**
     * SdkLog writes under its own literal tag, so changing this value does not change SdkLog
     * output.
     */
    public static final String TAG = "GameSDK";

    /**
     * This is the version value. ParamKeys.SDK_VERSION_NAME has the same simple name but holds the
     * parameter key text.
     */
    public static final String SDK_VERSION_NAME = "3.2.3";

    public static final int DEFAULT_TYPE = 1;

    /**
     * These three endpoints lack the _URL suffix used by the later endpoint constants, but each is
     * still a complete address.
     */
    public static final String REGISTER = "http://passport.gameportal.example/user_api/register";
    public static final String LOGIN = "http://passport.gameportal.example/user_api/login";
    public static final String SEND_SMS = "http://passport.gameportal.example/user_api/mobile_token";

    /**
     * These are bare key strings kept in the outer class rather than in ParamKeys, and each equals
     * its constant name in lowercase.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";

    /**
     * Each endpoint is a complete address used as it stands. The entries span several hosts, so
     * moving one service means editing only the entries on that host.
     */
    public static final String ACTIVATE_URL = "http://www.gamehub.example/api/toutiao/activate";
    public static final String THIRD_STATIS_CONFIG_URL = "http://www.gamehub.example/api/third_statis_config/get_config";
    public static final String SDK_INIT_URL = "http://api.gamehub.example/service_api/entry/init/sdk_init";
    public static final String LOGIN_MOBILE_FAST_URL = "http://passport.gameportal.example/user_api/login_mobile_fast";
    public static final String CHANGE_COIN_PSW_URL = "http://passport.gameportal.example/user_api/change_coin_psw";
    public static final String UNBIND_MOBILE_URL = "http://passport.gameportal.example/user_api/unbind_mobile";
    public static final String BIND_MOBILE_URL = "http://passport.gameportal.example/user_api/bind_mobile";
    public static final String FORGET_PASSWORD_URL = "http://passport.gameportal.example/user_api/forget_password";
    public static final String RESET_PASSWORD_URL = "http://passport.gameportal.example/user_api/reset_password";
    public static final String GET_ORDER_ID_URL = "http://pay.gameportal.example/recharge_api/get_order_id";
    public static final String MOBILE_GATEWAY_AUTH_URL = "http://passport.gameportal.example/user_api/mobile_gateway_auth";
    public static final String MOBILE_GATEWAY_NO_SESSION_AUTH_URL = "http://passport.gameportal.example/user_api/mobile_gateway_no_session_auth";
    public static final String MOBILE_GATEWAY_VERIFY_URL = "http://passport.gameportal.example/user_api/mobile_gateway_verify";
    public static final String MOBILE_GATEWAY_NO_SESSION_VERIFY_URL = "http://passport.gameportal.example/user_api/mobile_gateway_no_session_verify";
    public static final String MOBILE_GATEWAY_BINDING_URL = "http://passport.gameportal.example/user_api/mobile_gateway_binding";
    public static final String MOBILE_GATEWAY_NO_SESSION_AUTH_MEM_URL = "http://passport.gameportal.example/user_api/mobile_gateway_no_session_auth_mem";
    public static final String LOGIN_MOBILE_URL = "http://passport.gameportal.example/user_api/login_mobile";
    public static final String BANK_INFO_URL = "http://pay.gameportal.example/recharge_api/bank_info";
    public static final String VOUCHER_INIT_URL = "http://pay.gameportal.example/recharge_api/voucher_init";
    public static final String VERIFY_REAL_NAME_URL = "http://passport.gameportal.example/user_api/verify_real_name";
    public static final String SEND_MSG_URL = "http://api.gamehub.example/service_api/entry/message/send_msg";
    public static final String LOGIN_POP_URL = "http://api.gamehub.example/service_api/entry/push/login_pop";
    public static final String EXIT_POP_URL = "http://api.gamehub.example/service_api/entry/push/exit_pop";
    public static final String UPDATE_APP_URL = "http://api.gamehub.example/service_api/entry/update/update_app";
    public static final String LOGIN_GAME_INFO_URL = "http://api.gamehub.example/service_api/entry/init/login_game_info";
    public static final String GET_PREVENT_ADDICTION_URL = "http://passport.gameportal.example/user_api/get_prevent_addiction";
    /**
     * This is a template with one %s slot, meant for String.format. For example,
     * String.format(API_V1_URL, "x") gives an address ending in /x, while using it unformatted
     * leaves a literal %s in the path.
     */
    public static final String API_V1_URL = "http://www.gamehub.example/api/v1/%s";
    /**
     * Follows the same one-slot pattern as API_V1_URL, with a different host and path prefix.
     */
    public static final String MOBILE_API_URL = "http://passport.gameportal.example/mobile_api/%s";

    public static final String PROTOCOL_VERSION = "1.9";
    public static final int SOURCE_TYPE = 1;
    public static final int CHANNEL_TYPE = 4;
    /**
     * LOGIN_ACCOUNT_KEY holds the same text as ParamKeys.LOGIN_ACCOUNT. IS_LOGIN_KEY is written in
     * camelCase, unlike its snake_case neighbours, so keep its exact text.
     */
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String LOGIN_ACCOUNT_KEY = "login_account";
    public static final String CODE_KEY = "code";
    public static final String IS_LOGIN_KEY = "isLogin";

    /**
     * The base address has no trailing slash, so any path appended to it must begin with one.
     */
    public static final String M_BASE_URL = "http://m.gameportal.example";
    public static final String BANK_PAY_URL = "http://www.gameportal.example/service/bank/pay";

    public static final String KEY_SALT = "YOUR_SALT";
    public static final String KEY_SECRET = "YOUR_SECRET_KEY";
    /**
     * Each SKIP_FOR_* value below is this package name followed by a dot and a suffix. The values
     * are separate literals that do not reference PACKAGE_NAME, so changing it means editing each
     * of them by hand.
     */
    public static final String PACKAGE_NAME = "mobi.zendanix.wanjingyou";
    public static final String SKIP_FOR_COIN = "mobi.zendanix.wanjingyou.SkipForCoin";
    public static final String SKIP_FOR_SCORE_STORE = "mobi.zendanix.wanjingyou.SkipForScoreStore";
    public static final String SKIP_FOR_USER_TASK = "mobi.zendanix.wanjingyou.SkipForUserTask";
    public static final String SKIP_FOR_GIFT = "mobi.zendanix.wanjingyou.SkipForGift";
    public static final String SKIP_FOR_MAIN_GIFT = "mobi.zendanix.wanjingyou.SkipForMainGift";
    public static final String SKIP_FOR_MAIN_PROPOSE = "mobi.zendanix.wanjingyou.SkipForMainPropose";
    public static final String SKIP_FOR_GAME_INFO = "mobi.zendanix.wanjingyou.SkipForGameInfo";
    public static final String SKIP_FOR_GIFT_INFO = "mobi.zendanix.wanjingyou.SkipForGiftInfo";
    public static final String SKIP_FOR_URL = "mobi.zendanix.wanjingyou.SkipForUrl";
    public static final String PREFS_NAME = "zendanix_sdk_wangjinyou";
    /**
     * These are more complete addresses. The *_PAGE_URL entries end in .html, and the rest are API
     * paths.
     */
    public static final String VERSION_UPDATE_URL = "http://w.gameportal.example/api/platform_center/version_update";
    public static final String COMM_PROBLEM_COLUMN_URL = "http://api.gamehub.example/service_api/entry/custom/comm_problem_column";
    public static final String COMM_PROBLEM_URL = "http://api.gamehub.example/service_api/entry/custom/comm_problem";
    public static final String PROBLEM_FEEDBACK_URL = "http://api.gamehub.example/service_api/entry/custom/problem_feedback";
    public static final String GET_VERIFY_CODE_URL = "http://passport.gameportal.example/user_api/get_verify_code";
    public static final String MSG_UNREAD_URL = "http://api.gamehub.example/service_api/entry/message/msg_unread";
    public static final String GIFT_CACHE_URL = "http://api.gamehub.example/service_api/entry/gift/gift_cache";
    public static final String GIFT_PAGE_URL = "http://api.gamehub.example/phone/sdk3.0/gift.html";
    public static final String NEWS_PAGE_URL = "http://api.gamehub.example/phone/sdk3.0/news3.2.html";
    public static final String WELFARE_PAGE_URL = "http://www.gamehub.example/phone/sdkv3/welfare.html";
    public static final String INFORMATION_PAGE_URL = "http://api.gamehub.example/phone/sdk3.0/information.html";
    public static final String RECHARGE_RECORD_PAGE_URL = "http://pay.gameportal.example/phone/sdkv3/rechargerecord.html";
    public static final String GAME_RECORD_PAGE_URL = "http://passport.gameportal.example/phone/gamerecord.html";
    public static final String CASH_COUPON_PAGE_URL = "http://pay.gameportal.example/phone/sdkv3/cashcoupon.html";
    public static final String CASH_COUPON_LIST_PAGE_URL = "http://pay.gameportal.example/phone/sdkv3/cashcoupon_list.html";
    public static final String PROBLEM_LIST_URL = "http://api.gamehub.example/service_api/entry/custom/problem_list";
    public static final String PROBLEM_DETAILS_URL = "http://api.gamehub.example/service_api/entry/custom/problem_details";
    public static final String ADD_PROBLEM_SCORE_URL = "http://api.gamehub.example/service_api/entry/custom/add_problem_score";
    public static final String ADD_PROBLEM_URL = "http://api.gamehub.example/service_api/entry/custom/add_problem";
    public static final String CHECK_PAYWAYS_URL = "http://passport.gameportal.example/user_log/check_payways";

    /**
     * The array holds eight entries, indexed 0 to 7, and any other index throws
     * ArrayIndexOutOfBoundsException. The array reference is final but its elements are not, so
     * any class can replace an entry.
     */
    public static final String[] CHANNEL_CODES = new String[]{"", "zjs", "jhlt", "fytx", "mh", "ydzs", "ygzg", "xlqy"};


    /**
     * These fields are neither final nor volatile. A write on one thread is guaranteed visible on
     * another only through some other happens-before relationship that callers set up.
     */
    public static String sessionToken = "";
    public static String userAccount = "";
    public static String gameAppId = "";
    public static String channelId = "";
    public static String deviceIdentity = "";
    public static String orderId = "";
    public static String phoneNumber = "";
    public static String sdkSign = "";
    public static String gameName = "";

    /**
     * Each constant is the literal key text, so two constants with equal values are
     * interchangeable.
     */
    public static final class ParamKeys {
        public static final String APP_ID = "app_id";
        /**
         * This is the key name, not the version value. Inside this class the simple name
         * SDK_VERSION_NAME refers to this field rather than the outer one.
         */
        public static final String SDK_VERSION_NAME = "sdk_version_name";

        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String SESSION_ID = "session_id";
        public static final String FORWARD = "forward";
        public static final String IS_EMAIL_OPEN = "is_email_open";
        public static final String IF_HAVE_NEW_MSG = "if_have_new_msg";
        /**
         * Unlike its lowercase neighbours, this key begins with capitals, so its exact case must
         * be kept.
         */
        public static final String IS_EMAIL = "IsEmail";
        public static final String SDK_TYPE_KEY = "sdk_type";
        public static final String SIGN = "sign";
        public static final String GAME_NAME = "game_name";

        //参数名称
        public static final String GAME_ID = "game_id";
        public static final String CHANNEL_ID = "channel_id";
    }

    /**
     * This class holds a single endpoint, reached as SdkConstants.GoUrl.GO_URL. The address begins
     * with the same text as M_BASE_URL but is written out in full rather than built from it.
     */
    public static final class GoUrl {
        public static final String GO_URL = "http://m.gameportal.example/api/sdk/go";
    }
}
