package com.zenleren.qrsrancode;

public final class R {
    public static final class array {
        public static final int country_codes = 2131427328;
        public static final int preferences_front_light_options = 2131427330;
        public static final int preferences_front_light_values = 2131427329;
    }

    public static final class color {
        public static final int contents_text = 2131165217;
        public static final int encode_view = 2131165218;
        public static final int help_button_view = 2131165219;
        public static final int help_view = 2131165220;
        public static final int possible_result_points = 2131165221;
        public static final int result_image_border = 2131165222;
        public static final int result_minor_text = 2131165223;
        public static final int result_points = 2131165224;
        public static final int result_text = 2131165225;
        public static final int result_view = 2131165239;
        public static final int sbc_header_text = 2131165226;
        public static final int sbc_header_view = 2131165227;
        public static final int sbc_layout_view = 2131165229;
        public static final int sbc_list_item = 2131165228;
        public static final int sbc_page_number_text = 2131165230;
        public static final int sbc_snippet_text = 2131165231;
        public static final int share_text = 2131165232;
        public static final int share_view = 2131165233;
        public static final int status_text = 2131165235;
        public static final int status_view = 2131165234;
        public static final int transparent = 2131165197;
        public static final int viewfinder_frame = 2131165236;
        public static final int viewfinder_laser = 2131165237;
        public static final int viewfinder_mask = 2131165238;
    }

    public static final class drawable {
        public static final int bg_scan = 2130837558;
        public static final int ic_launcher = 2130837734;
        public static final int icon48x48_sweep_1 = 2130837743;
        public static final int icon48x48_sweep_1c = 2130837744;
        public static final int icon48x48_sweep_2 = 2130837745;
        public static final int icon48x48_sweep_3 = 2130837746;
        public static final int icon_scan_back = 2130837844;
    }

    public static final class id {
        public static final int auto_focus = 2131492864;
        public static final int btn_back = 2131493063;
        public static final int btn_light = 2131493064;
        public static final int btn_scanlog = 2131493062;
        public static final int button_function = 2131493065;
        public static final int decode = 2131492865;
        public static final int decode_failed = 2131492866;
        public static final int decode_succeeded = 2131492867;
        public static final int encode_failed = 2131492868;
        public static final int encode_succeeded = 2131492869;
        public static final int launch_product_query = 2131492870;
        public static final int preview_view = 2131493060;
        public static final int quit = 2131492871;
        public static final int restart_preview = 2131492872;
        public static final int return_scan_result = 2131492873;
        public static final int search_book_contents_failed = 2131492874;
        public static final int search_book_contents_succeeded = 2131492875;
        public static final int viewfinder_view = 2131493061;
    }

    public static final class layout {
        public static final int activity_capture = 2130903040;
    }

    public static final class raw {
        public static final int beep = 2131099648;
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int button_ok = 2131296435;
        public static final int contents_contact = 2131296430;
        public static final int contents_email = 2131296431;
        public static final int contents_location = 2131296432;
        public static final int contents_phone = 2131296433;
        public static final int contents_sms = 2131296434;
        public static final int contents_text = 2131296429;
        public static final int msg_camera_framework_bug = 2131296436;
        public static final int preferences_actions_title = 2131296437;
        public static final int preferences_auto_focus_title = 2131296438;
        public static final int preferences_bulk_mode_summary = 2131296439;
        public static final int preferences_bulk_mode_title = 2131296440;
        public static final int preferences_copy_to_clipboard_title = 2131296441;
        public static final int preferences_custom_product_search_summary = 2131296442;
        public static final int preferences_custom_product_search_title = 2131296443;
        public static final int preferences_decode_1D_title = 2131296444;
        public static final int preferences_decode_Data_Matrix_title = 2131296445;
        public static final int preferences_decode_QR_title = 2131296446;
        public static final int preferences_device_bug_workarounds_title = 2131296447;
        public static final int preferences_disable_continuous_focus_summary = 2131296448;
        public static final int preferences_disable_continuous_focus_title = 2131296449;
        public static final int preferences_disable_exposure_title = 2131296450;
        public static final int preferences_front_light_auto = 2131296453;
        public static final int preferences_front_light_off = 2131296454;
        public static final int preferences_front_light_on = 2131296455;
        public static final int preferences_front_light_summary = 2131296451;
        public static final int preferences_front_light_title = 2131296452;
        public static final int preferences_general_title = 2131296456;
        public static final int preferences_invert_scan_summary = 2131296458;
        public static final int preferences_invert_scan_title = 2131296457;
        public static final int preferences_name = 2131296459;
        public static final int preferences_play_beep_title = 2131296460;
        public static final int preferences_remember_duplicates_summary = 2131296461;
        public static final int preferences_remember_duplicates_title = 2131296462;
        public static final int preferences_result_title = 2131296463;
        public static final int preferences_scanning_title = 2131296464;
        public static final int preferences_search_country = 2131296465;
        public static final int preferences_supplemental_summary = 2131296468;
        public static final int preferences_supplemental_title = 2131296469;
        public static final int preferences_try_bsplus = 2131296466;
        public static final int preferences_try_bsplus_summary = 2131296467;
        public static final int preferences_vibrate_title = 2131296470;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
    }

    public static final class xml {
        public static final int preferences = 2131034112;
    }
}
