package com.example.zendanix_demo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int wepay_assist_caption=0x7f060008;
        public static final int wepay_assist_fail=0x7f06000b;
        public static final int wepay_assist_normal=0x7f06000c;
        public static final int wepay_assist_success=0x7f060009;
        public static final int wepay_assist_warn=0x7f06000a;
        public static final int wepay_bg_bottom=0x7f060010;
        public static final int wepay_bg_content=0x7f06000d;
        public static final int wepay_bg_horizontal_progress=0x7f060007;
        public static final int wepay_bg_list_pressed=0x7f060012;
        public static final int wepay_bg_main=0x7f06000e;
        public static final int wepay_bg_menu=0x7f060011;
        public static final int wepay_bg_message=0x7f060013;
        public static final int wepay_bg_operate_button=0x7f060015;
        public static final int wepay_bg_operate_button_pressed=0x7f060016;
        public static final int wepay_bg_operate_button_unenable=0x7f060017;
        public static final int wepay_bg_parent=0x7f060014;
        public static final int wepay_bg_pressed=0x7f060036;
        public static final int wepay_bg_repeat_button_pressed=0x7f060018;
        public static final int wepay_bg_repeat_button_unenable=0x7f060019;
        public static final int wepay_bg_title=0x7f06000f;
        public static final int wepay_bg_toast=0x7f06001a;
        public static final int wepay_common_link_bg=0x7f060037;
        public static final int wepay_divider_common=0x7f060033;
        public static final int wepay_divider_msg=0x7f060034;
        public static final int wepay_edittext_cursor=0x7f060035;
        public static final int wepay_first_btn_txt=0x7f060038;
        public static final int wepay_key_bg=0x7f060031;
        public static final int wepay_key_light_bg=0x7f060032;
        public static final int wepay_key_text=0x7f060030;
        public static final int wepay_main_deep=0x7f060003;
        public static final int wepay_main_line=0x7f060001;
        public static final int wepay_main_normal=0x7f060000;
        public static final int wepay_main_pressed=0x7f060002;
        public static final int wepay_other_deep=0x7f060006;
        public static final int wepay_other_normal=0x7f060004;
        public static final int wepay_other_pressed=0x7f060005;
        public static final int wepay_resend_btn_txt=0x7f060039;
        public static final int wepay_second_btn_txt=0x7f06003a;
        public static final int wepay_text_main_color=0x7f06003b;
        public static final int wepay_txt_amount=0x7f060028;
        public static final int wepay_txt_blue=0x7f06002e;
        public static final int wepay_txt_hint=0x7f06002a;
        public static final int wepay_txt_link=0x7f060029;
        public static final int wepay_txt_main=0x7f060025;
        public static final int wepay_txt_menu_pressed=0x7f060024;
        public static final int wepay_txt_msg_hint=0x7f06002b;
        public static final int wepay_txt_operate=0x7f06001c;
        public static final int wepay_txt_operate_pressed=0x7f06001d;
        public static final int wepay_txt_operate_unenable=0x7f06001e;
        public static final int wepay_txt_repeat_button_pressed=0x7f06001f;
        public static final int wepay_txt_repeat_button_unenable=0x7f060021;
        public static final int wepay_txt_second=0x7f060026;
        public static final int wepay_txt_second_button_pressed=0x7f060020;
        public static final int wepay_txt_second_button_unenable=0x7f060022;
        public static final int wepay_txt_title=0x7f06001b;
        public static final int wepay_txt_title_default=0x7f06002c;
        public static final int wepay_txt_title_focused=0x7f06002d;
        public static final int wepay_txt_toast=0x7f06002f;
        public static final int wepay_txt_unenable=0x7f060023;
        public static final int wepay_txt_warn=0x7f060027;
    }
    public static final class dimen {
        public static final int wepay_content_height=0x7f080003;
        public static final int wepay_content_width=0x7f080001;
        public static final int wepay_cp_checkcode_height=0x7f080014;
        public static final int wepay_cp_checkcode_space=0x7f080016;
        public static final int wepay_cp_checkcode_width=0x7f080015;
        public static final int wepay_dialog_button_height=0x7f08001c;
        public static final int wepay_dialog_width=0x7f080002;
        public static final int wepay_divider_line_height=0x7f080019;
        public static final int wepay_image_small=0x7f080018;
        public static final int wepay_key_height=0x7f080017;
        public static final int wepay_margin_h_middle=0x7f08001f;
        public static final int wepay_operate_button_height=0x7f08001a;
        public static final int wepay_operate_button_width=0x7f08001b;
        public static final int wepay_padding_input_edit=0x7f080022;
        public static final int wepay_padding_middle=0x7f08001e;
        public static final int wepay_space_large=0x7f08000e;
        public static final int wepay_space_logo_bankname=0x7f080021;
        public static final int wepay_space_middle=0x7f08000d;
        public static final int wepay_space_small=0x7f08000c;
        public static final int wepay_space_xlarge=0x7f08000f;
        public static final int wepay_space_xsmall=0x7f08000b;
        public static final int wepay_space_xxlarge=0x7f080010;
        public static final int wepay_space_xxxlarge=0x7f080011;
        public static final int wepay_space_xxxxlarge=0x7f080012;
        public static final int wepay_space_xxxxxlarge=0x7f080013;
        public static final int wepay_title_high=0x7f080000;
        public static final int wepay_toast_height=0x7f080020;
        public static final int wepay_txt_large=0x7f080006;
        public static final int wepay_txt_middle=0x7f080005;
        public static final int wepay_txt_small=0x7f080004;
        public static final int wepay_txt_xlarge=0x7f080007;
        public static final int wepay_txt_xxlarge=0x7f080008;
        public static final int wepay_txt_xxxlarge=0x7f080009;
        public static final int wepay_txt_xxxxlarge=0x7f08000a;
        public static final int wepay_widget_height=0x7f08001d;
    }
    public static final class drawable {
        public static final int bg_gray=0x7f020000;
        public static final int demo_zendanix_ic_launcher=0x7f020001;
        public static final int image_selector_add_normal=0x7f020002;
        public static final int image_selector_back=0x7f020003;
        public static final int image_selector_photo=0x7f020004;
        public static final int image_selector_red_delete=0x7f020005;
        public static final int image_selector_select_album=0x7f020006;
        public static final int image_selector_select_checked=0x7f020007;
        public static final int image_selector_select_photo=0x7f020008;
        public static final int image_selector_select_uncheck=0x7f020009;
        public static final int image_selector_selected=0x7f02000a;
        public static final int zendanix_demo_back=0x7f02000b;
        public static final int zendanix_demo_background=0x7f02000c;
        public static final int zendanix_demo_icon=0x7f02000d;
        public static final int zendanix_demo_icon2=0x7f02000e;
        public static final int zendanix_progressbar_bg=0x7f02000f;
    }
    public static final class layout {
        public static final int demo_zendanix_main=0x7f030000;
        public static final int image_selector_folder_list=0x7f030001;
        public static final int image_selector_item_camera=0x7f030002;
        public static final int image_selector_item_folder=0x7f030003;
        public static final int image_selector_item_image=0x7f030004;
        public static final int image_selector_main=0x7f030005;
        public static final int image_selector_title_bar=0x7f030006;
        public static final int zendanix_demo_main=0x7f030007;
        public static final int zendanix_demo_start=0x7f030008;
        public static final int zendanix_update_activity=0x7f030009;
        public static final int zendanix_update_ing_layout=0x7f03000a;
        public static final int zendanix_update_tips_layout=0x7f03000b;
    }
    public static final class string {
        public static final int zendanix_app_name=0x7f060000;
        public static final int zendanix_demo_login_btn_text=0x7f060001;
    }
    public static final class anim {
        public static final int image_selector_actionsheet_dialog_in=0x7f040000;
        public static final int image_selector_actionsheet_dialog_out=0x7f040001;
    }
    public static final class styleable {
        public static final int wepay_input_background = 2;
        public static final int wepay_input_enable = 3;
        public static final int wepay_input_gravity = 10;
        public static final int wepay_input_height = 6;
        public static final int wepay_input_hint = 0;
        public static final int wepay_input_inputType = 4;
        public static final int[] wepay_input = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int wepay_input_isTip = 9;
        public static final int wepay_input_keyText = 1;
        public static final int wepay_input_maxLength = 8;
        public static final int wepay_input_textColor = 5;
        public static final int wepay_input_width = 7;
        public static final int wepay_rich_textview_decimalSize = 4;
        public static final int wepay_rich_textview_integerSize = 3;
        public static final int wepay_rich_textview_paddingTopDecimal = 6;
        public static final int[] wepay_rich_textview = {
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int wepay_rich_textview_prefix = 0;
        public static final int wepay_rich_textview_suffix = 1;
        public static final int wepay_rich_textview_suffixSize = 2;
        public static final int wepay_rich_textview_text = 5;
    };
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int crt=0x7f050000;
        public static final int crt2=0x7f050001;
    }
    public static final class xml {
        public static final int appayassistex=0x7f050000;
        public static final int wepay_idcard=0x7f050001;
        public static final int wepay_number=0x7f050002;
    }
    public static final class id {
        public static final int amountEdit=0x7f080019;
        public static final int back=0x7f080015;
        public static final int btn_demo_zendanix_consume_game_coin=0x7f080007;
        public static final int btn_demo_zendanix_create_role=0x7f080005;
        public static final int btn_demo_zendanix_exit=0x7f080004;
        public static final int btn_demo_zendanix_float_button=0x7f080003;
        public static final int btn_demo_zendanix_gain_game_coin=0x7f080006;
        public static final int btn_demo_zendanix_login=0x7f080000;
        public static final int btn_demo_zendanix_logout=0x7f080002;
        public static final int btn_demo_zendanix_pay=0x7f080001;
        public static final int btn_logout=0x7f08001c;
        public static final int category=0x7f080013;
        public static final int continue_to_update_btn=0x7f08002d;
        public static final int controlFloatBoxVisible=0x7f08001d;
        public static final int control_layout=0x7f08002c;
        public static final int createGameRole=0x7f08001f;
        public static final int csptGameRole=0x7f080022;
        public static final int folder_image=0x7f080009;
        public static final int folder_layout=0x7f080011;
        public static final int folder_name_text=0x7f08000a;
        public static final int footer_layout=0x7f080012;
        public static final int gainGameGold=0x7f080021;
        public static final int grid_view=0x7f080010;
        public static final int image_num_text=0x7f08000b;
        public static final int imageselector_title_bar_layout=0x7f080014;
        public static final int indicator=0x7f08000c;
        public static final int list_view=0x7f080008;
        public static final int login=0x7f080024;
        public static final int loginGameRole=0x7f080020;
        public static final int login_account=0x7f080018;
        public static final int main_background_layout=0x7f080026;
        public static final int number=0x7f080017;
        public static final int pay_button=0x7f08001b;
        public static final int percent_text=0x7f08002b;
        public static final int photo_check=0x7f08000f;
        public static final int photo_image=0x7f08000d;
        public static final int photo_mask=0x7f08000e;
        public static final int preventAddiction=0x7f080023;
        public static final int progressbar=0x7f08002a;
        public static final int switchAccount=0x7f08001e;
        public static final int tips=0x7f080029;
        public static final int tips_text1=0x7f080030;
        public static final int tips_text2=0x7f080031;
        public static final int tips_text3=0x7f080032;
        public static final int title=0x7f080016;
        public static final int tv_tsshuru=0x7f08001a;
        public static final int un_update_btn=0x7f080034;
        public static final int un_update_in_loading_btn=0x7f08002e;
        public static final int update_content_layout=0x7f080028;
        public static final int update_main_layout=0x7f080025;
        public static final int update_now_btn=0x7f080033;
        public static final int update_stop_or_install_btn=0x7f08002f;
        public static final int update_title=0x7f080027;
    }
    public static final class style {
        public static final int image_selector_action_sheet_dialog_style=0x7f070000;
        public static final int image_selector_action_sheet_dialog_animation=0x7f070001;
        public static final int ActivityStyle=0x7f070002;
    }
}
