/*
 * Groups literal constants into nested static classes by kind: one resource file name, asset file
 * names for plain and nine-patch images, ARGB color ints, UI label and hint text, and numeric
 * result codes. Nothing here loads a file or checks a value; callers pass these literals on to
 * their own loaders and views. All fields are static final Strings or ints, which Java inlines
 * into calling classes at compile time, so a changed value reaches callers only when they are
 * recompiled. Several constants share a value, and ORANGE_PRESS and KUANG exist in two classes
 * with different files.
 */
package com.veldezo.zendanix.sdk.game;

//文件名统一整理
public class UiResources {
	/**
	 * Holds a bare file name with no folder, so where attrs.xml is read from depends on the code
	 * that opens it.
	 */
	public static class FileNames {
		public static final String ATTRS_XML = "attrs.xml";
	}

	//图片资源命名统一整理
	public static class DrawableNames {
		/**
		 * Values are whole file names including the extension, not Android resource IDs. Most end
		 * in .png, but EXIT_DEFAULT and TEXT_AD end in .jpg, so an extension can't be assumed from
		 * the group.
		 */
		public static final String AD = "ad.png";
		public static final String APPICON_HOVER = "appicon_hover.png";
		/**
		 * Images with a red point come as separate _redpoint files, here and for
		 * FLOATVIEW_MESSAGE, NEWS and GIFTPACK. Nothing in this class links a plain file to its
		 * red-point copy, so callers pick one.
		 */
		public static final String APPICON_HOVER_REDPOINT = "appicon_hover_redpoint.png";
		public static final String APPICON_NORMAL = "appicon_normal.png";
		/**
		 * CHECK_FALSE and CHECK_TRUE are two files for the two states; choosing one from a boolean
		 * is left to the caller.
		 */
		public static final String CHECK_FALSE = "check_false.png";
		public static final String CHECK_TRUE = "check_true.png";
		public static final String COIN_PAY_CLOSE1 = "coin_pay_close1.png";

		public static final String DROPDOWN_BTN_NORMAL = "dropdown_btn_normal.png";
		/**
		 * The _SKIN copy is its own file, as are SKIN_VERIFY, SKIN_PHONE and the nine-patch
		 * LOGIN_SKIN_BG and DROP_DOWN_SKIN; callers do any swapping to them.
		 */
		public static final String DROPDOWN_BTN_NORMAL_SKIN = "dropdown_btn_normal_skin.png";
		public static final String FLOATVIEW_FULI = "floatview_fuli.png";

		public static final String FLOATVIEW_GIFT = "floatview_gift.png";
		public static final String FLOATVIEW_ITEM_BG = "floatview_item_bg.png";
		public static final String FLOATVIEW_MESSAGE = "floatview_message.png";
		public static final String FLOATVIEW_MESSAGE_REDPOINT = "floatview_message_redpoint.png";

		/**
		 * The constant name drops the "zendanix_" prefix the file name carries, so searching by
		 * constant name will not find the asset file.
		 */
		public static final String FLOATVIEW_GIFT_RED = "zendanix_floatview_gift_red.png";
		public static final String FLOATVIEW_SERVICE = "floatview_service.png";
		public static final String FLOATVIEW_USER = "floatview_user.png";
		public static final String GET_VERIFY_CODE = "getverifycode.png";

		/**
		 * The file name carries an extra numeric suffix that the constant name leaves out, so
		 * search for the value, not the name.
		 */
		public static final String LOGO_LOGIN = "logo_login_201606.png"; //logo
		public static final String MORE_NORMAL = "more_normal.png";
		public static final String MORE_PRESSED = "more_pressed.png";
		public static final String REGET_VERIFY_CODE = "regetverifycode.png";
		/**
		 * These values start with sm_, which the constant names drop, and ChargeMoney, Mall and
		 * Retreat keep capital letters. Android asset lookups are case-sensitive, so a value must
		 * match its file exactly.
		 */
		public static final String ARROW_DOWN = "sm_arrow_down.png";
		public static final String ARROW_UP = "sm_arrow_up.png";
		public static final String CHARGE_MONEY = "sm_ChargeMoney.png";

		public static final String MALL = "sm_Mall.png";
		public static final String RECTANGLE = "sm_rectangle.png";
		public static final String RETREAT = "sm_Retreat.png";
		public static final String VERTICAL_BACK_NORMAL = "vertital_back_normal.png";
		public static final String VERTICAL_BACK_PRESSED = "vertital_back_pressed.png";

		/**
		 * CLOSE_1 to CLOSE_4 are four separate files; the number only tells them apart and sets no
		 * order.
		 */
		public static final String CLOSE_1 = "close_1.png";  //关闭按钮
		public static final String CLOSE_2 = "close_2.png";
		public static final String EXIT_DEFAULT = "exit_default.jpg";
		public static final String GOU = "gou.png"; //对号
		public static final String IC_SHARE_COPY1 = "ic_share_copy1.png";
		public static final String ICON_BACK = "icon_back.png";
		public static final String ICON_CLOSE = "icon_close.png";
		public static final String ICON_CLOSE_BLACK1 = "icon_close_black1.png"; //圆圈包含x

		public static final String ICON_GAME = "icon_game.png";
		public static final String ICON_GIFT = "icon_gift.png";

		public static final String ICON_TX = "icon_tx.png";
		public static final String KUANG = "kuang.png";
		public static final String LINE_AD = "line_ad.png";
		public static final String MARK_1 = "mark_1.png";

		public static final String MARK_2 = "mark_2.png";
		public static final String QR_TIPS = "qr_tips.png";
		/**
		 * CLOSE_DELE and CLOSE_DELE2 differ by more than the digit, because their files start with
		 * different prefixes.
		 */
		public static final String CLOSE_DELE = "shoumeg_close_dele.png";
		public static final String AD_CLOSE_LAN = "zendanix_ad_close_lan.png";
		public static final String AD_CLOSE_POR = "zendanix_ad_close_por.png";

		/**
		 * From here through YCMM every value starts with zendanix_, which the constant names leave
		 * out. PageNames.BIND_PHONE is an unrelated screen key with the same constant name.
		 */
		public static final String BIND_PHONE = "zendanix_bind_phone.png";
		public static final String CHANGE_PASSWORD = "zendanix_change_password.png"; //新密码
		public static final String HELP_ICON = "zendanix_help.png";
		public static final String ID_NUMBER = "zendanix_id_number.png";  //身份证号
		public static final String ILLUSTRATE = "zendanix_illustrate.png";
		public static final String KONZHONGKUAN = "zendanix_konzhongkuan.png";

		/**
		 * LOGIN_LOADING and LOGIN_LOADING_NEW are separate images; the _NEW one doesn't replace
		 * the other here, and both stay available.
		 */
		public static final String LOGIN_LOADING = "zendanix_login_loading.png";
		public static final String LOGIN_LOADING_NEW = "zendanix_login_loading_new.png";
		/**
		 * This is a plain image; the similarly named LOGIN_PROGRESS_BG_NEW in NinePatchDrawables
		 * is a different, stretchable .9.png file.
		 */
		public static final String LOGIN_PROGRESS_BG = "zendanix_login_progress_bg.png"; //橙色背景框
		/**
		 * NinePatchDrawables also declares ORANGE_PRESS, pointing at a .9.png file. With both
		 * classes static-imported, the bare name is ambiguous and won't compile, so qualify it
		 * with its class.
		 */
		public static final String ORANGE_PRESS = "zendanix_orange_press.png";  //橙色按钮
		public static final String PASSWORD_INPUT_ICON = "zendanix_password.png";
		/**
		 * Phone icons live in several distinct files: PHONE_INPUT_ICON, PHONE, PHONE_ICON,
		 * SKIN_PHONE and CONTACT_SERVICE_PHONE each name a different image.
		 */
		public static final String PHONE_INPUT_ICON = "zendanix_phone_icon.png";  //手机icon
		public static final String REMARK_BG = "zendanix_remark_bg.png";

		public static final String RIGHT_NEXT = "zendanix_right_next.png";
		public static final String SHARE_RULE = "zendanix_share_rule.png";
		public static final String USER_ACCOUNT = "zendanix_user_account.png";  //用户名
		public static final String VERIFICATION = "zendanix_verification.png";

		public static final String LOAD_BG = "zendanix_wjy_load_bg.png";
		public static final String XSMM = "zendanix_xsmm.png";
		public static final String YCMM = "zendanix_ycmm.png";
		/**
		 * From here prefixed and unprefixed names are mixed, so the zendanix_ prefix can't be
		 * inferred from a constant's position.
		 */
		public static final String PHONE_LOGIN_SWITCH_ICON = "phone_login_swich_icon.png";
		public static final String TEXT_AD = "text_ad.jpg";
		public static final String USER_MORE_1 = "user_more_1.png";
		public static final String USER_MORE_2 = "user_more_2.png";
		public static final String PHONE = "zendanix_phone.png"; //手机号密码登录的手机icon

		public static final String ATTENTION = "attention.png";
		public static final String GO_BACK = "go_back.png";
		public static final String CLOSE_3 = "close_3.png";
		public static final String CLOSE_DELE2 = "zendanix_close_dele2.png";
		public static final String CONTACT_SERVICE_PHONE = "contact_service_phone.png";
		public static final String CONTACT_SERVICE_EMAIL = "contact_service_email.png";
		/**
		 * QQ_ICON, PHONE_ICON and EMAIL_ICON further down are different files from these
		 * CONTACT_SERVICE_ images.
		 */
		public static final String CONTACT_SERVICE_QQ = "contact_service_qq.png";
		public static final String CONTACT_SERVICE_WECHAT = "contact_service_wechat.png";
		public static final String DEFAULT_ACCOUNT_ICON = "default_account_icon.png";

		public static final String WELFARE = "welfare.png";
		public static final String INFORMATION = "information.png";
		public static final String NEWS = "news.png";
		public static final String NEWS_REDPOINT = "news_redpoint.png";
		public static final String GIFTPACK = "giftpack.png";

		public static final String GIFTPACK_REDPOINT = "giftpack_redpoint.png";
		public static final String BBS = "bbs.png";
		public static final String ACCOUNT = "account.png";
		public static final String CUSTOMER_SERVICE = "customer_service.png";
		public static final String CLOSE_4 = "close_4.png";
		public static final String GO = "go.png";
		public static final String DJJ_ICON = "djj_icon.png";
		public static final String INTEGRAL_ICON = "integral_icon.png";
		public static final String WYB_ICON = "wyb_icon.png";
		public static final String AMOUNT = "amount.png";
		public static final String RECORD = "record.png";
		public static final String CERTIFICATION = "certification.png";
		/**
		 * password.png is not PASSWORD_INPUT_ICON, which points at zendanix_password.png.
		 */
		public static final String PASSWORD = "password.png";
		public static final String GO_BACK2 = "go_back2.png";
		public static final String OPTION_LEFT = "option_left.png";
		public static final String OPTION_RIGHT = "option_right.png";
		public static final String CONSULTING_SERVICE_TAB_LEFT = "consulting_service_tab_left.png";
		public static final String CONSULTING_SERVICE_TAB_RIGHT = "consulting_service_tab_right.png";
		public static final String REFRESH = "refresh.png";
		public static final String NOTHING = "nothing.png";
		public static final String HELP = "help.png";
		public static final String QQ_ICON = "qq_icon.png";
		public static final String PHONE_ICON = "phone_icon.png";
		public static final String EMAIL_ICON = "email_icon.png";
		public static final String NO_BBS_NEWS = "no_bbs_news.png";
		/**
		 * SELECTED/UN_SELECTED and RADIO_SELECTED/RADIO_UN_SELECTED further down are two unrelated
		 * pairs of files, alongside RADIO and RADIO_BIG.
		 */
		public static final String SELECTED = "selected.png";
		public static final String UN_SELECTED = "un_selected.png";
		public static final String LOGO_ICON = "logo_icon.png";
		public static final String BANK = "bank.png";
		public static final String LOCALIZE = "localize.png";
		public static final String PERSON = "person.png";
		public static final String RADIO = "radio.png";
		public static final String RADIO_BIG = "radio_big.png";
		//使用点卷图标
		public static final String WYB_BUTTON = "wyb_button.png";
		public static final String WYB_BUTTON_UN = "wyb_button_un.png";
		//微信的ICON
		public static final String ICON_PAY_WX = "icon_pay_wx.png";
		//支付宝的ICON
		public static final String ICON_PAY_ALIPAY = "icon_pay_alipay.png";
		//银联的ICON
		public static final String ICON_PAY_UPMP = "icon_pay_upmp.png";
		//二维码支付
		public static final String QRPAY = "qrpay.png";
		//图形验证码
		public static final String SKIN_VERIFY = "skin_verify.png";
		public static final String SKIN_PHONE = "skin_phone.png";

		//充值界面选中项目
		public static final String RADIO_SELECTED = "radio_selected.png";
		public static final String RADIO_UN_SELECTED = "radio_un_selected.png";
		//充值界面背景框
		public static final String BG_GRAY = "bg_gray.png";


		public static final String SUBMIT_SUCCESS = "submit_success.png";
	}

	/**
	 * Every value ends in .9.png, the Android naming for nine-patch images, whose one-pixel border
	 * marks the stretchable and content areas; the .9 is part of the file name and must be kept.
	 */
	public static class NinePatchDrawables {
		/**
		 * Button states are separate files: normal and pressed here, and likewise for
		 * ORANGE1_BUTTON, ORANGE_BUTTON and LOGIN_GREEN. Nothing here combines them into a state
		 * list.
		 */
		public static final String BLUE_BUTTON_NORMAL = "blue_button_normal.9.png";
		public static final String BLUE_BUTTON_PRESSED = "blue_button_pressed.9.png";
		public static final String BUTTON_DISABLE = "button_disable.9.png";
		public static final String DROP_DOWN = "drop_down.9.png";
		public static final String EDIT_TEXT = "edit_text.9.png";
		public static final String FLOATVIEW_BG_LEFT = "floatview_bg_left.9.png";
		public static final String FLOATVIEW_BG_RIGHT = "floatview_bg_right.9.png";
		public static final String LOGIN_BG = "login_bg.9.png";
		public static final String LOGIN_SKIN_BG = "login_skin_bg.9.png";
		public static final String ORANGE1_BUTTON_NORMAL = "orange1_button_normal.9.png";
		public static final String ORANGE1_BUTTON_PRESSED = "orange1_button_pressed.9.png";
		public static final String ORANGE_BUTTON_NORMAL = "orange_button_normal.9.png";
		public static final String ORANGE_BUTTON_PRESSED = "orange_button_pressed.9.png";
		/**
		 * Only ORANGE_BUTTON has a third, selected state file; the other button pairs have no
		 * selected image.
		 */
		public static final String ORANGE_BUTTON_SELECTED = "orange_button_selected.9.png";

		/**
		 * Shares its constant name with DrawableNames.ORANGE_PRESS but names a .9.png file;
		 * ORANGE_UNPRESS further down has no plain-image counterpart.
		 */
		public static final String ORANGE_PRESS = "zendanix_orange_press.9.png";
		public static final String PUP_BG = "pup_bg.9.png";
		public static final String TRANSPARENT = "transparent.9.png";
		public static final String BUTTON_GREEN_1 = "button_green_1.9.png";
		public static final String BUTTON_GREEN_2 = "button_green_2.9.png";
		public static final String BUTTON_RED_1 = "button_red_1.9.png";
		public static final String BUTTON_RED_2 = "button_red_2.9.png";
//登陆按钮
		public static final String LOGIN_GREEN_NORMAL = "login_green_normal.9.png";
		public static final String LOGIN_GREEN_PRESSED = "login_green_pressed.9.png";

		public static final String NAV_LINE_1 = "nav_line_1.9.png";
		public static final String NAV_LINE_2 = "nav_line_2.9.png";
		public static final String PAY_INFO_BG = "pay_info_bg.9.png";

		/**
		 * DrawableNames.KUANG names kuang.png; this one adds the zendanix_ prefix and the .9
		 * suffix, so the two constants are different files.
		 */
		public static final String KUANG = "zendanix_kuang.9.png";

		public static final String ORANGE_UNPRESS = "zendanix_orange_unpress.9.png";
		public static final String REGISTER_BTN_BG = "register_btn_bg.9.png";
		public static final String TIPS_BOX = "tips_box.9.png";

		public static final String FLOAT_BIG_BG = "float_big_bg.9.png";
		public static final String TITLE_ORANGE_BG = "title_orange_bg.9.png";
		public static final String USER_CENTER_TAB_BG = "user_center_tab_bg.9.png";
		//文本输入框
		public static final String INPUT_BOX = "input_box.9.png";
		/**
		 * PORTRAIT_FLOAT_BIG_BG is a separate file from FLOAT_BIG_BG, and nothing in this class
		 * picks one by screen orientation.
		 */
		public static final String PORTRAIT_FLOAT_BIG_BG = "portrait_float_big_bg.9.png";
		public static final String PORTRAIT_TITLE_BG = "portrait_title_bg.9.png";
		public static final String DROP_DOWN_SKIN = "drop_down_skin.9.png";
		public static final String LOGIN_PROGRESS_BG_NEW = "zendanix_login_progress_bg_new.9.png";
	}

	/**
	 * Color ints are in Android's 0xAARRGGBB order: the top byte is alpha, and every entry except
	 * TRANSPARENT uses 0xFF, fully opaque. The name suffix repeats the RGB part, e.g.
	 * ORANGE_ED741E is red 0xED (237), green 0x74 (116), blue 0x1E (30).
	 */
	public static class ArgbColors {
		public static final int GRAY_C1C1C1 = 0xFFC1C1C1;
		public static final int GRAY_EEECED = 0xFFEEECED;
		public static final int GRAY_BFBFBF = 0xFFBFBFBF;
		public static final int GRAY_646464 = 0xFF646464;

		public static final int GRAY_676968 = 0xFF676968;
		public static final int GRAY_353535 = 0xFF353535;
		public static final int ORANGE_ED741E = 0xFFED741E;
		public static final int GRAY_343434 = 0xFF343434;

		public static final int WHITE = 0xFFFFFFFF;
		public static final int PINK_F4C6B7 = 0xFFF4C6B7;
		public static final int GRAY_F5F5F5 = 0xFFF5F5F5;
		public static final int GRAY_EFEFEF = 0xFFEFEFEF;

		public static final int BLUE_6AB7EC = 0xFF6AB7EC;
		public static final int BLUE_3F89BC = 0xFF3F89BC;
		public static final int BLUE_0DA9DF = 0xFF0DA9DF;
		public static final int GRAY_444444 = 0xFF444444;

		/**
		 * GRAY_EBECED is not the 0xFFEBEBEB stroke in UiHelper.ShapeDrawables.createDefaultShape:
		 * its blue byte is 0xED where that one is 0xEB, and that method uses its own literal
		 * rather than this constant.
		 */
		public static final int GRAY_EBECED = 0xFFEBECED;
		public static final int GRAY_CCCCCC = 0xFFCCCCCC;
		/**
		 * Alpha is 0, so the RGB bytes don't show; the value is 0, the same int as
		 * android.graphics.Color.TRANSPARENT.
		 */
		public static final int TRANSPARENT = 0x00000000;
		public static final int GRAY_999999 = 0xFF999999;

		public static final int GRAY_656565 = 0xFF656565;
		public static final int GRAY_CACACA = 0xFFCACACA;
		/**
		 * Holds the same int as GRAY_F5F5F5, so == and switch can't tell them apart, and the two
		 * may not both label cases in one switch.
		 */
		public static final int GRAY_F5F5F5_ALT = 0xFFF5F5F5;
		public static final int GRAY_333333 = 0xFF333333;

		/**
		 * Same value as GRAY_444444, so the same equality rules apply.
		 */
		public static final int GRAY_444444_ALT = 0xFF444444;
		public static final int ORANGE_EE7942 = 0xFFEE7942;
	}

	/**
	 * This is literal display text, not Android string resources, so it does not change with the
	 * device locale; editing a label means editing and recompiling this class.
	 */
	public static class UiText {
		public static final String LOGIN = "登录";
		public static final String SEND = "发送";
		public static final String REGISTER_NOW = "立即注册";
		public static final String PHONE_QUICK_REGISTER = "手机一键注册";
		public static final String PHONE_QUICK_LOGIN = "手机一键登录";
		public static final String AUTHORIZE = "授权";
		public static final String SEND_VERIFY_CODE = "发送验证码";
		public static final String VERIFY_AND_ENTER_GAME = "验证并进入游戏";
		public static final String FINISH_BIND = "完成绑定";
		public static final String RESET_AND_LOGIN = "重置并登录";
		public static final String VERIFY_NOW = "立即验证";
		public static final String CONFIRM = "确定";
		public static final String RETRIEVE_PASSWORD = "找回密码";
		/**
		 * Three spaces pad each side of these values; PASSWORD_INPUT_HINT_PADDED equals
		 * PASSWORD_HINT only after trim().
		 */
		public static final String ACCOUNT_INPUT_HINT_PADDED = "   6-20位字母或数字/手机号码   ";
		public static final String PASSWORD_INPUT_HINT_PADDED = "   6-20位的密码   ";
		public static final String ACCOUNT_OR_PHONE_HINT = "星野账号/手机号";
		/**
		 * PASSWORD_HINT and REGISTER_PASSWORD_HINT hold the same text, and as equal string
		 * literals they are the same interned object, yet editing one constant leaves the other
		 * unchanged.
		 */
		public static final String PASSWORD_HINT = "6-20位的密码";
		public static final String PHONE_LOGIN_HINT = "输入手机号验证登录";
		/**
		 * The 6-digit and 6-20 length limits in these hints are text only; no field in this class
		 * checks input against them.
		 */
		public static final String SMS_CODE_HINT = "6位纯数字短信验证码";
		public static final String ACCOUNT_FORMAT_HINT = "6-20位字母、数字,首位为字母";
		public static final String REGISTER_PASSWORD_HINT = "6-20位的密码";
		public static final String OLD_PASSWORD_HINT = "6-20位的旧密码";
		public static final String NEW_PASSWORD_HINT = "6-20位的新密码";
		public static final String ENTER_SMS_CODE_HINT = "请输入6位短信验证码";
		public static final String ENTER_ACCOUNT_HINT = "请输入6-20位字母、数字的账号";
		public static final String ENTER_VERIFY_CODE_HINT = "请输入6位数字的验证码";
		public static final String ID_NAME_HINT = "输入身份证上的姓名";
		public static final String ID_NUMBER_HINT = "输入身份证号码";
		public static final String PHONE_NUMBER_HINT = "输入手机号";
		public static final String SMS_CODE_INPUT_HINT = "输入6位数字的短信验证码";
		public static final String LOGIN_PASSWORD_HINT = "6-20位的登录密码";
		public static final String REAL_NAME_SUCCESS = "恭喜!实名认证成功";
		public static final String REGISTER_ACCOUNT = "注册账号";
		public static final String USER_AGREEMENT = "用户协议";
		public static final String ACCOUNT_SECURITY_LOW = "账号安全性低";

		public static final String BIND_WITHOUT_VERIFY = "免验证绑定";
		public static final String SMS_VERIFY = "短信验证";
		public static final String RESET_PASSWORD = "重置密码";
		public static final String CONTACT_SERVICE = "联系客服";

		public static final String PACKAGE_INFO = "包体信息";
		public static final String REAL_NAME_VERIFY = "实名验证";
		/**
		 * This is a yes/no question: quit the game and return to the login screen.
		 */
		public static final String LOGOUT_CONFIRM = "是否退出游戏，返回登录界面";
		public static final String PHONE_BIND_SUCCESS = "手机绑定成功";
		public static final String PHONE_UNBIND_SUCCESS = "手机解绑成功";
		/**
		 * Same text as PHONE_QUICK_REGISTER; the two constants can be changed independently.
		 */
		public static final String PHONE_QUICK_REGISTER_TITLE = "手机一键注册";
		/**
		 * These progress texts end with three ASCII periods, not a single ellipsis character.
		 */
		public static final String INITIALIZING = "初始化...";

		public static final String LOGGING_IN = "登录中...";
		public static final String REGISTERING = "注册中...";
		public static final String LOADING = "加载中...";
		public static final String VERIFYING = "验证中...";
		public static final String REQUESTING = "请求中...";
		public static final String SUBMITTING = "提交中...";
	}

	/**
	 * Each name repeats the constant's decimal value, so the name adds nothing beyond the number.
	 * Declaration order is not numeric: CODE_73 sits among the 40s, and CODE_1 to CODE_9 come
	 * last.
	 */
	public static class ResultCodes {
		public static final int CODE_21 = 21;
		public static final int CODE_22 = 22;
		public static final int CODE_23 = 23;
		public static final int CODE_24 = 24;
		public static final int CODE_25 = 25;

		public static final int CODE_32 = 32;
		public static final int CODE_33 = 33;
		public static final int CODE_34 = 34;

		/**
		 * 0x13 is 19, the same value as CODE_19 further down; hex notation doesn't make it a
		 * separate code.
		 */
		public static final int CODE_19_B = 0x13;
		public static final int CODE_36 = 36;
		public static final int CODE_37 = 37;
		public static final int CODE_38 = 38;

		public static final int CODE_39 = 39;
		public static final int CODE_40 = 40;
		public static final int CODE_41 = 41;
		public static final int CODE_73 = 73;
		public static final int CODE_48 = 48;
		public static final int CODE_49 = 49;
		public static final int CODE_50 = 50;
		public static final int CODE_51 = 51;

		public static final int CODE_52 = 52;
		public static final int CODE_53 = 53;
		public static final int CODE_54 = 54;
		public static final int CODE_55 = 55;
		public static final int CODE_56 = 56;
		public static final int CODE_57 = 57;
		public static final int CODE_64 = 64;
		public static final int CODE_65 = 65;

		public static final int CODE_66 = 66;
		public static final int CODE_67 = 67;
		public static final int CODE_68 = 68;
		public static final int CODE_69 = 69;
		public static final int CODE_70 = 70;
		public static final int CODE_71 = 71;
		public static final int CODE_72 = 72;
		public static final int CODE_80 = 80;

		public static final int CODE_81 = 81;
		public static final int CODE_82 = 82;
		public static final int CODE_83 = 83;
		public static final int CODE_84 = 84;
		public static final int CODE_85 = 85;
		public static final int CODE_86 = 86;
		public static final int CODE_87 = 87;
		public static final int CODE_88 = 88;

		public static final int CODE_89 = 89;
		public static final int CODE_96 = 96;
		public static final int CODE_97 = 97;
		public static final int CODE_98 = 98;
		public static final int CODE_99 = 99;
		public static final int CODE_100 = 100;
		public static final int CODE_101 = 101;
		public static final int CODE_102 = 102;

		public static final int CODE_103 = 103;
		public static final int CODE_104 = 104;
		public static final int CODE_105 = 105;
		public static final int CODE_112 = 112;
		public static final int CODE_113 = 113;
		public static final int CODE_114 = 114;
		public static final int CODE_115 = 115;
		public static final int CODE_116 = 116;

		public static final int CODE_117 = 117;
		public static final int CODE_118 = 118;
		public static final int CODE_119 = 119;
		public static final int CODE_128 = 128;
		public static final int CODE_129 = 129;
		public static final int CODE_130 = 130;
		public static final int CODE_133 = 133;
		/**
		 * 0x86 is 134, and CODE_134, CODE_134_B and CODE_134_C to CODE_134_E all hold it, so at
		 * most one of them may label a case in any one switch.
		 */
		public static final int CODE_134 = 0x86;
		public static final int CODE_134_B = 0x86;

		public static final int CODE_16 = 16;
		public static final int CODE_17 = 17;
		public static final int CODE_18 = 18;
		public static final int CODE_19 = 19;

		public static final int CODE_20 = 20;
		public static final int CODE_134_C = 0x86;
		public static final int CODE_134_D = 0x86;
		public static final int CODE_134_E = 0x86;
		public static final int CODE_1 = 1;
		public static final int CODE_2 = 2;
		public static final int CODE_3 = 3;
		public static final int CODE_4 = 4;
		public static final int CODE_5 = 5;

		public static final int CODE_6 = 6;
		public static final int CODE_7 = 7;
		public static final int CODE_8 = 8;
		public static final int CODE_9 = 9;
	}
}
