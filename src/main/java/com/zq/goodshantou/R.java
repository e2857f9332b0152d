package com.zq.goodshantou;

public final class R {
	public static final class anim {
		public static final int animation = 2130968576;
		public static final int danchu = 2130968577;
		public static final int danru = 2130968578;
		public static final int dengdai = 2130968579;
		public static final int loading = 2130968580;
		public static final int loading_small = 2130968581;
		public static final int loading_white = 2130968582;
		public static final int push_bottom_in = 2130968583;
		public static final int push_bottom_out = 2130968584;
		public static final int push_left_in = 2130968585;
		public static final int push_left_out = 2130968586;
		public static final int push_right_in = 2130968587;
		public static final int push_right_out = 2130968588;
		public static final int update_loading_progressbar_anim = 2130968589;
		public static final int zoomin = 2130968590;
	}

	public static final class array {
		public static final int country_codes = 2131427328;
		public static final int preferences_front_light_options = 2131427330;
		public static final int preferences_front_light_values = 2131427329;
	}
	public static final class attr {
		/**
		 * 填充指示器中心部分的颜色
		 */
		public static final int activeColor = 2130771983;
		/**
		 * 激活点半径
		 */
		public static final int activeRadius = 2130771991;
		public static final int activeType = 2130771989;
		/**
		 * 中心的间隙
		 */
		public static final int circleSeparation = 2130771990;
		/**
		 * 分割线颜色
		 */
		public static final int dividerColor = 2130771970;
		public static final int dividerPadding = 2130771973;
		/**
		 * 边框颜色
		 */
		public static final int border_color = 2130771997;
		/**
		 * 边框宽度
		 */
		public static final int border_width = 2130771996;
		/**
		 * 是否保持中心
		 */
		public static final int centered = 2130771986;
		/**
		 * 是否隐藏
		 */
		public static final int fadeOut = 2130771987;
		public static final int inactiveType = 2130771988;
		public static final int type = 2130771980;
	
		public static final int switchMinWidth = 2130772007;
		public static final int switchPadding = 2130772008;
		public static final int switchStyle = 2130771998;
		public static final int switchTextAppearance = 2130772006;
		/**
		 * Drawable to use as the "thumb" that switches back and forth.
		 */
		public static final int thumb = 2130772001;
		/**
		 * Drawable to use as the "track" that the switch thumb slides within.
		 */
		public static final int track = 2130772002;
		/**
		 * Text to use when the switch is in the checked/"on" state.
		 */
		public static final int textOn = 2130772003;
		/**
		 * Text to use when the switch is in the unchecked/"off" state.
		 */
		public static final int textOff = 2130772004;
		public static final int thumbTextPadding = 2130772005;
		public static final int trackOn = 2130771999;
		public static final int trackOff = 2130772000;

		public static final int sidebuffer = 2130771982;
		public static final int src = 2130771981;
		/**
		 * 未激活时点的颜色
		 */
		public static final int inactiveColor = 2130771984;
		/**
		 * 分页点大小
		 */
		public static final int radius = 2130771985;
		// 下面滑动的线
		/**
		 * 指示器的颜色
		 */
		public static final int indicatorColor = 2130771968;
		/**
		 * 下划线颜色
		 */
		public static final int underlineColor = 2130771969;
		public static final int indicatorHeight = 2130771971;
		public static final int underlineHeight = 2130771972;
		public static final int tabPaddingLeftRight = 2130771974;
		public static final int scrollOffset = 2130771975;
		public static final int shouldExpand = 2130771977;
		public static final int textAllCaps = 2130771978;
		
		public static final int borderRadius = 2130771979;
		
		public static final int tabBackground = 2130771976;
		
		public static final int adapterViewBackground = 2130771992;
		public static final int headerBackground = 2130771993;
		public static final int headerTextColor = 2130771994;
		public static final int mode = 2130771995;
	}

	public static final class color {
		
		public static final int GSGreen_button = 0x7f060067;
		public static final int GSGreen_title = 0x7f060066;
		public static final int GSbackground = 0x7f060038;
		public static final int GSccc = 0x7f06003e;
		public static final int GScor1 = 0x7f06003f;
		public static final int GScor2 = 0x7f060040;
		public static final int GSdarkgray = 0x7f06003c;
		public static final int GSgray = 0x7f060041;
		public static final int GSgreen_button = 0x7f06003b;
		public static final int GSgreen_title = 0x7f06003a;
		public static final int GStran = 0x7f060039;
		public static final int GSwhite = 0x7f06003d;
		
		public static final int background = 0x7f060064;
		public static final int background_tab_pressed = 0x7f060043;
		public static final int background_window = 0x7f060042;
		public static final int bar_blue = 0x7f06005e;
		public static final int black = 0x7f060069;
		public static final int black_body = 0x7f06007e;
		public static final int black_title = 0x7f06007d;
		public static final int blue = 0x7f06006e;
		public static final int blue2 = 0x7f06006f;
		public static final int blue3 = 0x7f060070;
		public static final int blue_text = 0x7f060087;
		public static final int bottom_bg = 0x7f0600af;
		public static final int bottom_line = 0x7f060015;
		public static final int button_bg_blue = 0x7f060001;
		public static final int button_bg_blue2 = 0x7f060016;
		public static final int button_bg_blue3 = 0x7f060017;
		public static final int button_bg_blue4 = 0x7f060018;
		public static final int button_bg_gray = 0x7f060019;
		public static final int button_pressed_bg_blue = 0x7f060003;
		public static final int ccc = 0x7f060002;
		public static final int contents_text = 0x7f060021;
		public static final int cor1 = 0x7f060094;
		public static final int cor10 = 0x7f06009c;
		public static final int cor11 = 0x7f06009d;
		public static final int cor12 = 0x7f06009e;
		public static final int cor13 = 0x7f06009f;
		public static final int cor14 = 0x7f0600a0;
		public static final int cor15 = 0x7f0600a1;
		public static final int cor16 = 0x7f0600a2;
		public static final int cor17 = 0x7f0600a3;
		public static final int cor18 = 0x7f0600a4;
		public static final int cor19 = 0x7f0600a5;
		public static final int cor2 = 0x7f06000c;
		public static final int cor20 = 0x7f0600a6;
		public static final int cor21 = 0x7f0600a7;
		public static final int cor3 = 0x7f060095;
		public static final int cor4 = 0x7f060096;
		public static final int cor5 = 0x7f060097;
		public static final int cor6 = 0x7f060098;
		public static final int cor7 = 0x7f060099;
		public static final int cor8 = 0x7f06009a;
		public static final int cor9 = 0x7f06009b;
		public static final int darkgray = 0x7f06006b;
		public static final int darkgrey = 0x7f060074;
		public static final int ddd = 0x7f0600ad;
		public static final int edit_blue = 0x7f06001c;
		public static final int eee = 0x7f060080;
		public static final int encode_view = 0x7f060022;
		public static final int font_gray_dark = 0x7f06001b;
		public static final int font_gray_light = 0x7f06001a;
		public static final int gray = 0x7f06006d;
		public static final int gray_button = 0x7f060086;
		public static final int gray_text = 0x7f06000a;
		public static final int grayd1 = 0x7f06007f;
		public static final int green = 0x7f060014;
		public static final int half_transparent = 0x7f06000e;
		public static final int half_transparent2 = 0x7f06000f;
		public static final int half_transparent3 = 0x7f060010;
		public static final int half_transparent4 = 0x7f060011;
		public static final int half_transparent5 = 0x7f060012;
		public static final int help_button_view = 0x7f060023;
		public static final int help_view = 0x7f060024;
		public static final int image_pre_check = 0x7f060089;
		public static final int image_pre_not_check = 0x7f060088;
		public static final int index_activity = 0x7f0600b0;
		public static final int index_lottery = 0x7f0600b1;
		public static final int index_price_bg = 0x7f060083;
		public static final int index_price_red = 0x7f060082;
		public static final int index_text = 0x7f060084;
		public static final int index_text_price = 0x7f060085;
		public static final int lightgreen = 0x7f060013;
		public static final int new_bg = 0x7f060076;
		public static final int new_check_bg = 0x7f060077;
		public static final int new_light_blue = 0x7f060078;
		public static final int new_light_gray = 0x7f060079;
		public static final int new_light_gray2 = 0x7f06007a;
		public static final int new_light_gray3 = 0x7f06007b;
		public static final int new_light_gray4 = 0x7f06007c;
		public static final int normal_gray_pressed_white = 0x7f0600b2;
		public static final int orange = 0x7f060071;
		public static final int pop_blue = 0x7f06000b;
		public static final int possible_result_points = 0x7f060025;
		public static final int preferential_blue = 0x7f060004;
		public static final int preferential_orange = 0x7f060005;
		public static final int preferential_green = 0x7f060006;
		public static final int preferential_pink = 0x7f060007;
		public static final int preferential_purple = 0x7f060008;
		public static final int preferential_gray = 0x7f060009;
		public static final int red = 0x7f060065;
		public static final int red2 = 0x7f060081;
		public static final int red3 = 0x7f060068;
		public static final int red4 = 0x7f06005f;
		public static final int result_image_border = 0x7f060026;
		public static final int result_minor_text = 0x7f060027;
		public static final int result_points = 0x7f060028;
		public static final int result_text = 0x7f060029;
		public static final int result_view = 0x7f060037;
		public static final int ringblack = 0x7f060075;
		public static final int rule_black_000000 = 0x7f060044;
		public static final int rule_black_333333 = 0x7f06004c;
		public static final int rule_blue_00a2a2 = 0x7f06004a;
		public static final int rule_blue_00baff = 0x7f060046;
		public static final int rule_blue_0685ce = 0x7f060045;
		public static final int rule_blue_5bafeb = 0x7f060047;
		public static final int rule_blue_6d5bed = 0x7f060049;
		public static final int rule_blue_e6faff = 0x7f060048;
		public static final int rule_gray_666666 = 0x7f06004d;
		public static final int rule_gray_929292 = 0x7f06004b;
		public static final int rule_gray_999999 = 0x7f06004e;
		public static final int rule_gray_acacac = 0x7f06004f;
		public static final int rule_gray_c8c8c8 = 0x7f06005d;
		public static final int rule_gray_dedede = 0x7f060050;
		public static final int rule_gray_e7e7e7 = 0x7f060053;
		public static final int rule_gray_efefef = 0x7f060052;
		public static final int rule_gray_f0f0f0 = 0x7f060054;
		public static final int rule_gray_f7f7f7 = 0x7f060051;
		public static final int rule_green_46bd63 = 0x7f06005c;
		public static final int rule_purple_c672fb = 0x7f06005a;
		public static final int rule_red_e04243 = 0x7f060058;
		public static final int rule_red_ec5ba0 = 0x7f060057;
		public static final int rule_red_fd8473 = 0x7f060055;
		public static final int rule_red_ff0000 = 0x7f060056;
		public static final int rule_white_ffffff = 0x7f060059;
		public static final int rule_yellow_ecab5b = 0x7f06005b;
		public static final int sbc_header_text = 0x7f06002a;
		public static final int sbc_header_view = 0x7f06002b;
		public static final int sbc_layout_view = 0x7f06002d;
		public static final int sbc_list_item = 0x7f06002c;
		public static final int sbc_page_number_text = 0x7f06002e;
		public static final int sbc_snippet_text = 0x7f06002f;
		public static final int share_text = 0x7f060030;
		public static final int share_view = 0x7f060031;
		public static final int sliding_menu_background = 0x7f06001f;
		public static final int sliding_menu_body_background = 0x7f060020;
		public static final int sliding_menu_item_down = 0x7f06001d;
		public static final int sliding_menu_item_release = 0x7f06001e;
		public static final int status_text = 0x7f060033;
		public static final int status_view = 0x7f060032;
		public static final int textblack = 0x7f06006a;
		public static final int top_bg = 0x7f0600ae;
		public static final int transparent = 0x7f06000d;
		public static final int types_brand = 0x7f06008f;
		public static final int types_car = 0x7f06008d;
		public static final int types_clothes = 0x7f06008a;
		public static final int types_food = 0x7f06008b;
		public static final int types_job = 0x7f060091;
		public static final int types_live = 0x7f06008c;
		public static final int types_more = 0x7f060093;
		public static final int types_notice = 0x7f060092;
		public static final int types_sale = 0x7f060090;
		public static final int types_use = 0x7f06008e;
		public static final int viewfinder_frame = 0x7f060034;
		public static final int viewfinder_laser = 0x7f060035;
		public static final int viewfinder_mask = 0x7f060036;
		public static final int white = 0x7f060000;
		public static final int yellow = 0x7f060072;
		public static final int yellow2 = 0x7f060073;
		public static final int yellow3 = 0x7f06006c;
		public static final int yellow_rock_divider = 0x7f060061;
		public static final int yellow_rock_prize_bg = 0x7f060062;
		public static final int yellow_rock_prize_level = 0x7f060063;
		public static final int yellow_rock_result = 0x7f060060;
		
		public static final int yhk1 = 0x7f0600a8;
		public static final int yhk2 = 0x7f0600a9;
		public static final int yhk3 = 0x7f0600aa;
		public static final int yhk4 = 0x7f0600ab;
		public static final int yhk5 = 0x7f0600ac;
	}
	
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_vertical_margin = 0x7f050001;
		public static final int border_margin = 0x7f050062;
		public static final int button_back_width = 0x7f050040;
		public static final int button_back_width_logo = 0x7f050041;
		public static final int font_size_10 = 0x7f05003b;
		public static final int font_size_12 = 0x7f05003c;
		public static final int font_size_14 = 0x7f05003d;
		public static final int font_size_16 = 0x7f05003e;
		public static final int font_type_text = 0x7f05003f;
		public static final int high1 = 0x7f050054;
		public static final int image_right = 0x7f050079;
		public static final int img_wenhao = 0x7f05007c;
		public static final int index_bottom = 0x7f050061;
		public static final int index_feature_texts_height = 0x7f050078;
		public static final int index_images_width = 0x7f05005f;
		public static final int index_item_margin = 0x7f050072;
		public static final int index_margin = 0x7f050067;
		public static final int index_spacing_margin = 0x7f050069;
		public static final int index_special_texts_height = 0x7f050077;
		public static final int index_text_height = 0x7f05006b;
		public static final int index_text_margin = 0x7f05006a;
		public static final int index_top = 0x7f050060;
		public static final int index_tour_margin = 0x7f050068;
		public static final int index_type_font = 0x7f050070;
		public static final int index_type_margin = 0x7f05006e;
		public static final int index_type_spacing = 0x7f05006c;
		public static final int index_type_width = 0x7f05006d;
		public static final int item_height = 0x7f050071;
		public static final int item_margin = 0x7f05006f;
		public static final int menu_height = 0x7f05005e;
		public static final int menu_margin = 0x7f05005c;
		public static final int menu_width = 0x7f05005d;
		public static final int normal_five = 0x7f050004;
		public static final int normal_font_10 = 0x7f05002b;
		public static final int normal_font_12 = 0x7f050002;
		public static final int normal_font_13 = 0x7f05002c;
		public static final int normal_font_14 = 0x7f050003;
		public static final int normal_font_15 = 0x7f05002d;
		public static final int normal_font_16 = 0x7f05002e;
		public static final int normal_font_17 = 0x7f05002f;
		public static final int normal_font_18 = 0x7f050030;
		public static final int normal_font_20 = 0x7f050031;
		public static final int normal_font_22 = 0x7f050032;
		public static final int normal_font_23 = 0x7f050033;
		public static final int normal_font_25 = 0x7f050034;
		public static final int normal_font_28 = 0x7f050035;
		public static final int normal_font_30 = 0x7f050036;
		public static final int normal_font_33 = 0x7f050037;
		public static final int normal_font_38 = 0x7f050038;
		public static final int normal_font_42 = 0x7f050039;
		public static final int normal_font_45 = 0x7f05003a;
		public static final int normal_height = 0x7f050014;
		public static final int normal_height_30 = 0x7f050015;
		public static final int normal_height_35 = 0x7f050016;
		public static final int normal_height_36 = 0x7f050017;
		public static final int normal_height_40 = 0x7f050018;
		public static final int normal_one = 0x7f050005;
		public static final int normal_ten = 0x7f050007;
		public static final int normal_two = 0x7f050006;
		public static final int normal_width_10 = 0x7f05001a;
		public static final int normal_width_100 = 0x7f050008;
		public static final int normal_width_120 = 0x7f050009;
		public static final int normal_width_160 = 0x7f05000b;
		public static final int normal_width_2 = 0x7f050019;
		public static final int normal_width_20 = 0x7f05001b;
		public static final int normal_width_200 = 0x7f05000a;
		public static final int normal_width_30 = 0x7f05001c;
		public static final int normal_width_32 = 0x7f05002a;
		public static final int normal_width_38 = 0x7f050029;
		public static final int normal_width_40 = 0x7f05001d;
		public static final int normal_width_44 = 0x7f05001e;
		public static final int normal_width_45 = 0x7f05001f;
		public static final int normal_width_49 = 0x7f050020;
		public static final int normal_width_50 = 0x7f050021;
		public static final int normal_width_55 = 0x7f050022;
		public static final int normal_width_60 = 0x7f050023;
		public static final int normal_width_70 = 0x7f050024;
		public static final int normal_width_80 = 0x7f050025;
		public static final int normal_width_85 = 0x7f050026;
		public static final int normal_width_90 = 0x7f050027;
		public static final int normal_width_95 = 0x7f050028;
		public static final int one = 0x7f05007b;
		public static final int one_margin = 0x7f050076;
		public static final int order_img = 0x7f050073;
		public static final int pad1 = 0x7f05004d;
		public static final int pad2 = 0x7f05004e;
		public static final int pad3 = 0x7f05004f;
		public static final int pad4 = 0x7f050050;
		public static final int pad5 = 0x7f050051;
		public static final int pad6 = 0x7f050052;
		public static final int pad7 = 0x7f050053;
		public static final int price_padding_bottom = 0x7f050065;
		public static final int price_padding_top = 0x7f050066;
		public static final int rule_size_10 = 0x7f05000c;
		public static final int rule_size_11 = 0x7f05000d;
		public static final int rule_size_12 = 0x7f05000e;
		public static final int rule_size_14 = 0x7f05000f;
		public static final int rule_size_16 = 0x7f050010;
		public static final int rule_size_18 = 0x7f050011;
		public static final int rule_size_20 = 0x7f050012;


		public static final int siz0 = 0x7f050042;
		public static final int siz1 = 0x7f050043;
		public static final int siz2 = 0x7f050044;
		public static final int siz3 = 0x7f050045;
		public static final int siz4 = 0x7f050046;
		public static final int siz5 = 0x7f050047;
		public static final int spa1 = 0x7f050048;
		public static final int spa2 = 0x7f050049;
		public static final int spa3 = 0x7f05004a;
		public static final int spa4 = 0x7f05004b;
		public static final int spa5 = 0x7f05004c;
		public static final int sta1_h = 0x7f050056;
		public static final int sta1_w = 0x7f050055;
		public static final int sta5 = 0x7f050057;
		public static final int sta6 = 0x7f050058;
		public static final int sta7 = 0x7f050059;
		public static final int sta8 = 0x7f05005a;
		public static final int table_title = 0x7f050013;
		public static final int text_margin_bottom = 0x7f050064;
		public static final int text_margin_right = 0x7f050063;
		public static final int user_margin = 0x7f050075;
		public static final int user_top = 0x7f050074;
		public static final int usercenter_gridview = 0x7f05005b;
		public static final int zero = 0x7f05007a;
	}

	public static final class drawable {
		public static final int _bottom = 0x7f020000;
		public static final int auth_cb = 0x7f020001;
		public static final int auth_follow_bg = 0x7f020002;
		public static final int auth_follow_cb_chd = 0x7f020003;
		public static final int auth_follow_cb_unc = 0x7f020004;
		public static final int auth_title_back = 0x7f020005;
		public static final int background_card = 0x7f020006;
		public static final int background_tab = 0x7f020007;
		public static final int background_tabs = 0x7f020008;
		public static final int bar60x60_1 = 0x7f020009;
		public static final int bar60x60_1s = 0x7f02000a;
		public static final int bar60x60_2 = 0x7f02000b;
		public static final int bar60x60_2s = 0x7f02000c;
		public static final int bar60x60_3 = 0x7f02000d;
		public static final int bar60x60_3s = 0x7f02000e;
		public static final int bar60x60_4 = 0x7f02000f;
		public static final int bar60x60_4s = 0x7f020010;
		public static final int bar60x60_5 = 0x7f020011;
		public static final int bar60x60_5s = 0x7f020012;
		public static final int bar_brand = 0x7f020013;
		public static final int bar_brand2 = 0x7f020014;
		public static final int bar_brand3 = 0x7f020015;
		public static final int bar_ground = 0x7f020016;
		public static final int bar_ground2 = 0x7f020017;
		public static final int bar_home = 0x7f020018;
		public static final int bar_home2 = 0x7f020019;
		public static final int bar_home3 = 0x7f02001a;
		public static final int bar_ma = 0x7f02001b;
		public static final int bar_ma2 = 0x7f02001c;
		public static final int bar_ma3 = 0x7f02001d;

		public static final int bar_main = 0x7f02001e;
		public static final int bar_main_2 = 0x7f02001f;
		public static final int bar_main_3 = 0x7f020020;
		public static final int bar_main_4 = 0x7f020021;
		public static final int bar_personal = 0x7f020022;
		public static final int bar_personal2 = 0x7f020023;
		public static final int bar_personal2_unread = 0x7f020024;
		public static final int bar_personal3 = 0x7f020025;

		public static final int bar_personal_unread = 0x7f020026;
		public static final int bar_sort = 0x7f020027;
		public static final int bar_sort2 = 0x7f020028;
		public static final int bar_sort3 = 0x7f020029;
		public static final int bar_top = 0x7f02002a;
		public static final int beijing = 0x7f02002b;
		public static final int beijing2 = 0x7f02002c;
		public static final int bg_again = 0x7f02002d;
		public static final int bg_btn_clear_pressed = 0x7f02002e;
		public static final int bg_btn_clear_unpressed = 0x7f02002f;
		public static final int bg_btn_code_pressed = 0x7f020030;
		public static final int bg_btn_code_unpressed = 0x7f020031;
		public static final int bg_btn_goto_pressed = 0x7f020032;
		public static final int bg_btn_goto_unenable = 0x7f020033;
		public static final int bg_btn_goto_unpressed = 0x7f020034;
		public static final int bg_btn_perfect_info = 0x7f020035;
		public static final int bg_scan = 0x7f020036;
		public static final int bg_tv_black_circle = 0x7f020037;
		public static final int blue_point = 0x7f020038;
		public static final int body_bg_top = 0x7f020039;
		public static final int border_circle_bg_white = 0x7f02003a;
		public static final int brand_192 = 0x7f02003b;
		public static final int btn_back = 0x7f02003c;
		public static final int btn_back_nor = 0x7f02003d;
		public static final int btn_back_pre = 0x7f02003e;
		public static final int btn_circle_gray = 0x7f02003f;
		public static final int btn_circle_style = 0x7f020040;
		public static final int btn_circle_wht_stytle = 0x7f020041;
		public static final int btn_order_style = 0x7f020042;
		public static final int btn_style_alert_dialog_button_pressed = 0x7f020043;
		public static final int btn_style_alert_dialog_cancel = 0x7f020044;
		
	}
}
