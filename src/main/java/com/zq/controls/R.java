package com.zq.controls;

public final class R {
    public static final class anim {
        public static final int loading_white=0x7f040006;
        public static final int update_loading_progressbar_anim=0x7f04000d;
    }
    public static final class attr {
        public static final int activeColor=0x7f01000f;
        public static final int activeRadius=0x7f010017;
        public static final int activeType=0x7f010015;
        public static final int adapterViewBackground=0x7f010018;
        public static final int borderRadius=0x7f01000b;
        public static final int centered=0x7f010012;
        public static final int circleSeparation=0x7f010016;
        public static final int fadeOut=0x7f010013;
        public static final int inactiveColor=0x7f010010;
        public static final int inactiveType=0x7f010014;
        public static final int indicatorColor=0x7f010000;
        public static final int indicatorHeight=0x7f010003;
        public static final int underlineColor=0x7f010001;
        public static final int dividerColor=0x7f010002;
        public static final int underlineHeight=0x7f010004;
        public static final int dividerPadding=0x7f010005;
        public static final int tabPaddingLeftRight=0x7f010006;
        public static final int scrollOffset=0x7f010007;
        public static final int tabBackground=0x7f010008;
        public static final int shouldExpand=0x7f010009;
        public static final int textAllCaps=0x7f01000a;
        public static final int sidebuffer=0x7f01000e;
        public static final int src=0x7f01000d;
        public static final int radius=0x7f010011;
        public static final int type=0x7f01000c;
        public static final int headerBackground=0x7f010019;
        public static final int headerTextColor=0x7f01001a;
        public static final int mode=0x7f01001b;
        public static final int border_color=0x7f01001d;
        public static final int border_width=0x7f01001c;
        public static final int switchStyle=0x7f01001e;
        public static final int trackOn=0x7f01001f;
        public static final int trackOff=0x7f010020;
        public static final int thumb=0x7f010021;
        public static final int track=0x7f010022;
        public static final int textOn=0x7f010023;
        public static final int textOff=0x7f010024;
        public static final int thumbTextPadding=0x7f010025;
        public static final int switchTextAppearance=0x7f010026;
        public static final int switchMinWidth=0x7f010027;
        public static final int switchPadding=0x7f010028;
    }
    public static final class color {
        public static final int white=0x7f070000;
        public static final int button_bg_blue=0x7f070001;
        public static final int ccc=0x7f070002;
        public static final int button_pressed_bg_blue=0x7f070003;
        public static final int gray_text=0x7f07000a;
        public static final int pop_blue=0x7f07000b;
        public static final int cor2=0x7f07000c;
        public static final int transparent=0x7f07000d;
        public static final int half_transparent=0x7f07000e;
        public static final int half_transparent2=0x7f07000f;
        public static final int half_transparent3=0x7f070010;
        public static final int half_transparent4=0x7f070011;
        public static final int half_transparent5=0x7f070012;
        public static final int lightgreen=0x7f070013;
        public static final int green=0x7f070014;
        public static final int bottom_line=0x7f070015;
        public static final int button_bg_blue2=0x7f070016;
        public static final int button_bg_blue3=0x7f070017;
        public static final int button_bg_blue4=0x7f070018;
        public static final int button_bg_gray=0x7f070019;
        public static final int font_gray_light=0x7f07001a;
        public static final int font_gray_dark=0x7f07001b;
        public static final int edit_blue=0x7f07001c;
    }
    public static final class dimen {
        public static final int normal_font_12=0x7f080002;
        public static final int normal_font_14=0x7f080003;
        public static final int normal_five=0x7f080004;
        public static final int normal_one=0x7f080005;
        public static final int normal_two=0x7f080006;
        public static final int normal_width_100=0x7f080008;
        public static final int normal_width_120=0x7f080009;
        public static final int normal_width_160=0x7f08000b;
        public static final int normal_width_200=0x7f08000a;
        public static final int normal_ten=0x7f080007;
    }
    public static final class drawable {
        public static final int btn_circle_style=0x7f020040;
        public static final int btn_circle_wht_stytle=0x7f020041;
        public static final int ic_pulltorefresh_arrow=0x7f0200e7;
        public static final int ic_pulltorefresh_arrow_up=0x7f0200e8;
        public static final int xsearch_loading=0x7f0202a0;
        public static final int loading_white_01=0x7f0201cf;
        public static final int common_dialog_style_black=0x7f0200a8;
        public static final int text_style=0x7f02028f;
        public static final int corner_layout=0x7f0200b6;
        public static final int corner_cor2_layout=0x7f0200b5;
        public static final int button_circle=0x7f020065;
        public static final int button_circle_pressed=0x7f020068;
        public static final int icon_pindao_jiantou_top=0x7f020146;
        public static final int common_dialog_circle_bg2=0x7f0200a4;
        public static final int button_blue=0x7f02005b;
        public static final int icon_sousuo_jiantou_2x=0x7f020176;
        public static final int wheel_bg=0x7f02029a;
        public static final int wheel_val=0x7f02029b;
        public static final int button_circle_white=0x7f020069;
        public static final int common_dialog_circle_black_bg=0x7f0200a5;
    }
    public static final class id {
        public static final int layout_content=0x7f0c00fd;
        public static final int pull_to_refresh_header=0x7f0c0391;
        public static final int pull_to_refresh_updated_at_foot=0x7f0c0392;
        public static final int pull_to_load_image=0x7f0c0395;
        public static final int pull_to_load_progress=0x7f0c0396;
        public static final int pull_to_refresh_progress=0x7f0c039b;
        public static final int pull_to_refresh_text=0x7f0c039c;
        public static final int pull_to_refresh_header_hint_textview=0x7f0c039f;
        public static final int pull_to_refresh_header_arrow=0x7f0c03a1;
        public static final int pull_to_refresh_last_update_time_text=0x7f0c03a0;
        public static final int item_text=0x7f0c04fa;
        public static final int layout_image=0x7f0c0394;
        public static final int pull_to_load_text=0x7f0c0397;
        public static final int layout_dot=0x7f0c0274;
        public static final int list=0x7f0c04b2;
    public static final int day=0x7f0c0400;
    public static final int year=0x7f0c03fe;
    public static final int month=0x7f0c03ff;
        public static final int layout_tip=0x7f0c01de;
        public static final int btnCancel=0x7f0c0101;
        public static final int btnOK=0x7f0c0102;
        public static final int tv_message=0x7f0c0311;
        public static final int message=0x7f0c00fe;
        public static final int pullUpFromBottom=0x7f0c00c3;
        public static final int timePicker1=0x7f0c03fd;
        public static final int buttonLayout=0x7f0c0100;
        public static final int pull_to_refresh_header_content=0x7f0c039d;
        public static final int pull_to_refresh_updated_at=0x7f0c0399;
        public static final int pullDownFromTop=0x7f0c00c2;
        public static final int circle=0x7f0c00bd;
        public static final int round=0x7f0c00be;
        public static final int layout_refresh=0x7f0c0393;
        public static final int progressBar=0x7f0c00d1;
        public static final int pull_to_refresh_header_text=0x7f0c039e;
        public static final int pull_to_refresh_image=0x7f0c039a;
        public static final int stroke=0x7f0c00c0;
        public static final int pull_to_load_footer_content=0x7f0c0398;
        public static final int pull_to_refresh_header_progressbar=0x7f0c03a2;
        public static final int both=0x7f0c00c1;
        public static final int fill=0x7f0c00bf;
    }
    public static final class layout {
        public static final int layout_loading=0x7f0300a2;
        public static final int layout_progress=0x7f0300a4;
        public static final int refresh_header2=0x7f0300d7;
        public static final int refresh_header=0x7f0300d6;
        public static final int refresh_footer2=0x7f0300d4;
        public static final int refresh_footer=0x7f0300d3;
        public static final int usercenter_options=0x7f030137;
        public static final int usercenter_options_white=0x7f03013a;
        public static final int timepicker=0x7f0300f4;
        public static final int net_state_dialog=0x7f0300b4;
        public static final int usercenter_options_item_index=0x7f030139;
        public static final int usercenter_options_item=0x7f030138;
    }
    public static final class string {
        public static final int str_load=0x7f090004;
        public static final int pull_to_refresh_time_label=0x7f090005;
        public static final int pull_to_refresh_footer_pull_label=0x7f09000b;
        public static final int pull_to_refresh_more_label=0x7f090006;
        public static final int pull_to_refresh_pull_label=0x7f090008;
        public static final int pull_to_refresh_footer_release_label=0x7f09000c;
        public static final int pull_to_refresh_release_label=0x7f090009;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f09000d;
        public static final int pull_to_refresh_refreshing_label=0x7f09000a;
        public static final int pushmsg_center_no_more_msg=0x7f09000e;
        public static final int pull_to_refresh_tap_label=0x7f090007;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0001;
        public static final int AppBaseTheme=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] CircleFlowIndicator = {
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int[] CircleImageView = {
            0x7f01001c, 0x7f01001d
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CustomImageView = {
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int CustomImageView_borderRadius = 0;
        public static final int CustomImageView_src = 2;
        public static final int CustomImageView_type = 1;
        public static final int[] PagerSlidingTabStrip = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int PagerSlidingTabStrip_dividerColor = 2;
        public static final int PagerSlidingTabStrip_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_indicatorHeight = 3;
        public static final int PagerSlidingTabStrip_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_tabBackground = 8;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_textAllCaps = 10;
        public static final int PagerSlidingTabStrip_underlineColor = 1;
        public static final int PagerSlidingTabStrip_underlineHeight = 4;
        public static final int[] PullToRefresh = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        public static final int[] Switch = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028
        };
        public static final int Switch_switchMinWidth = 8;
        public static final int Switch_switchPadding = 9;
        public static final int Switch_switchTextAppearance = 7;
        public static final int Switch_textOff = 5;
        public static final int Switch_textOn = 4;
        public static final int Switch_thumb = 2;
        public static final int Switch_thumbTextPadding = 6;
        public static final int Switch_track = 3;
        public static final int Switch_trackOff = 1;
        public static final int Switch_trackOn = 0;
        public static final int[] TextAppearance = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x01010099, 0x0101009a, 0x0101009b
        };
        public static final int TextAppearance_android_textColor = 3;
        public static final int TextAppearance_android_textColorHighlight = 4;
        public static final int TextAppearance_android_textColorHint = 5;
        public static final int TextAppearance_android_textColorLink = 6;
        public static final int TextAppearance_android_textSize = 0;
        public static final int TextAppearance_android_textStyle = 2;
        public static final int TextAppearance_android_typeface = 1;
        public static final int[] Theme = {
            0x7f01001e
        };
        public static final int Theme_switchStyle = 0;
        public static final int[] ViewFlow = {
            0x7f01000e
        };
        public static final int ViewFlow_sidebuffer = 0;
    }
}
