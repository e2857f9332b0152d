package com.zq.common;

public final class R {

    public static final class anim {
        public static final int push_left_in = 2130968585;
        public static final int push_left_out = 2130968586;
        public static final int push_right_in = 2130968587;
        public static final int push_right_out = 2130968588;
    }

    public static final class color {
        public static final int button_bg_blue = 2131165185;
        public static final int button_pressed_bg_blue = 2131165187;
        public static final int ccc = 2131165186;
        public static final int preferential_blue = 2131165188;
        public static final int preferential_gray = 2131165193;
        public static final int preferential_green = 2131165190;
        public static final int preferential_orange = 2131165189;
        public static final int preferential_pink = 2131165191;
        public static final int preferential_purple = 2131165192;
        public static final int white = 2131165184;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int btn_circle_style = 2130837568;
        public static final int btn_circle_wht_stytle = 2130837569;
        public static final int button_circle = 2130837605;
        public static final int button_circle_pressed = 2130837608;
        public static final int button_circle_white = 2130837609;
        public static final int common_dialog_circle_bg = 2130837667;
        public static final int common_dialog_circle_bg2 = 2130837668;
        public static final int common_dialog_style = 2130837671;
        public static final int corner_layout = 2130837686;
        public static final int icon_yes = 2130837922;
        public static final int right = 2130838024;
        public static final int text_style = 2130838159;
    }

    public static final class id {
        public static final int btnCancel = 2131493121;
        public static final int btnOK = 2131493122;
        public static final int buttonLayout = 2131493120;
        public static final int item_img = 2131493091;
        public static final int item_right = 2131493290;
        public static final int item_tv_info = 2131493289;
        public static final int item_tv_line = 2131493291;
        public static final int item_tv_name = 2131493288;
        public static final int layout_content = 2131493117;
        public static final int layout_dialog = 2131493287;
        public static final int layout_scrollview = 2131493074;
        public static final int layout_tv_title = 2131493100;
        public static final int layout_tv_toolip = 2131493893;
        public static final int layout_webView = 2131493894;
        public static final int message = 2131493118;
        public static final int title = 2131493128;
        public static final int update_progress = 2131493129;
    }

    public static final class layout {
        public static final int alertdialog = 2130903052;
        public static final int common_dialog_item = 2130903087;
        public static final int common_dialog_layout = 2130903088;
        public static final int update_layout = 2130903295;
    }

    public static final class string {
        public static final int action_settings = 2131296258;
        public static final int app_name = 2131296256;
        public static final int dialog_title_system_msg = 2131296259;
        public static final int hello_world = 2131296257;
    }
}
