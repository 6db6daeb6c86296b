package com.belrevex.tsbf.resources;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int CropButton = 2131034113;
        public static final int UnityThemeSelector = 2131034114;
    }

    public static final class string {
        public static final int action_settings = 2130968577;
        public static final int app_name = 2130968576;
        public static final int cancel = 2130968578;
        public static final int no_storage_card = 2130968582;
        public static final int not_enough_space = 2130968581;
        public static final int please_wait = 2130968584;
        public static final int preparing_card = 2130968583;
        public static final int save = 2130968579;
        public static final int saving_image = 2130968580;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int cropimage = 2130903041;
    }

    public static final class id {
        public static final int CropDiscard = 2131099649;
        public static final int CropImageView = 2131099648;
        public static final int CropSave = 2131099650;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int icon = 2130837507;
        public static final int sample_mofaquan = 2130837508;
    }

    public static final class attr {
    }
}
