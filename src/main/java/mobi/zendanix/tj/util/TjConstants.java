/*
 * Groups fixed string values by nested class: the SDK version, event keys, and extra event
 * subkeys. Code elsewhere sends or compares these values, so changing a value changes what is sent
 * or matched.
 */
package mobi.zendanix.tj.util;

public class TjConstants {
    public static final class SDK_VERSION {
        /**
         * The version code and the version name are separate constants and must be changed
         * together.
         */
        public static final int CODE = 13;
        public static final String NAME = "1.3";
    }

    public static final class KEY {
        public static final String START = "start_app";
        public static final String INIT = "init";
        public static final String ACTIVATE = "activate";
        public static final String PAY = "pay";
        public static final String LOGIN = "login";
        public static final String REGISTER = "register";

        /**
         * START_ONLINE and ONLINE both hold "online", so a receiver that compares values cannot
         * tell them apart.
         */
        public static final String START_ONLINE = "online";
        public static final String ONLINE = "online";
        public static final String STOP_ONLINE = "stop_online";
        public static final String DESTROY_ONLINE = "destroy_online";

        /**
         * Each THIRD_ key is the base key's value with a "third_" prefix.
         */
        public static final String THIRD_START = "third_start";
        public static final String THIRD_INIT = "third_init";
        public static final String THIRD_ACTIVATE = "third_activate";
        public static final String THIRD_PAY = "third_pay";
        public static final String THIRD_LOGIN = "third_login";
        public static final String THIRD_REGISTER = "third_register";

        public static final String OTHER = "other";

        public static final String LOGOUT = "logout";
        public static final String ROLE = "role";
        public static final String ROLE_LOGIN = "role_login";
        public static final String CRASH = "crash";

        public static final String USER_ACTION = "user_action";
    }

    /**
     * Subkeys for extra event data, kept apart from the main event keys in KEY.
     */
    public static final class EXT_KEY {
        public static final String TODAY_HEAD = "today_head";

        public static final String INIT_RESULT = "init_result";
        public static final String REGISTER_RESULT = "register_result";
        public static final String LOGIN_AFTER_REGISTER_RESULT = "login_after_register_result";
        public static final String REQUEST_PAY = "request_pay";

        public static final String IN_REGISTER_PAGE = "in_register_page";
        public static final String IN_LOGINPAGE = "in_LoginPage";
        public static final String CLICK_REGISTER_BUTTON = "click_register_button";

        public static final String COIN_CONSUME = "coin_consume";
        public static final String COIN_GET = "coin_get";

        public static final String ROLE_CREATE = "role_create";
        public static final String ROLE_LEVEL_UP = "role_lvlup";
        /**
         * Has the same value as KEY.ROLE_LOGIN, so the two constants compare equal.
         */
        public static final String ROLE_LOGIN = "role_login";
    }
}
