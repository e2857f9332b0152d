package com.zq.alipay;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837734;
        public static final int msp_demo_title = 2130838009;
        public static final int msp_demo_title_bg = 2130838010;
        public static final int msp_icon = 2130838011;
    }
    public static final class layout {
        public static final int activity_main = 2130903045;
    }
    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int hello_world = 2131296257;
    }
    public static final class style {
        public static final int AppTheme = 2131361793;
    }
}
