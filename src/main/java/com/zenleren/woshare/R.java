package com.zenleren.woshare;

public final class R {
	public static final class color {
		public static final int GSbackground=0x7f070038;
		public static final int GSccc=0x7f07003e;
		public static final int GScor1=0x7f07003f;
		public static final int GScor2=0x7f070040;
		public static final int GSdarkgray=0x7f07003c;
		public static final int GSgray=0x7f070041;
		public static final int GSgreen_button=0x7f07003b;
		public static final int GSgreen_title=0x7f07003a;
		public static final int GStran=0x7f070039;
		public static final int GSwhite=0x7f07003d;
	}
	public static final class drawable {
		public static final int corner_layout=0x7f0200b6;
		public static final int gs_btn_gray_style=0x7f0200d2;
		public static final int gs_btn_green_style=0x7f0200d3;
		public static final int gs_button_gray_press=0x7f0200d4;
		public static final int gs_button_gray_unpress=0x7f0200d5;
		public static final int gs_button_green_press=0x7f0200d6;
		public static final int gs_button_green_unpress=0x7f0200d7;
		public static final int gs_icon48x48_goback=0x7f0200d8;
		public static final int gs_icon48x48_goback2=0x7f0200d9;
		public static final int gs_icon48x48_ref=0x7f0200da;
		public static final int gs_icon48x48_ref2=0x7f0200db;
		public static final int gs_icon_close=0x7f0200dc;
		public static final int gs_loading_black_01=0x7f0200dd;
		public static final int gs_loading_woshare=0x7f0200de;
		public static final int gs_select_btn_goback=0x7f0200df;
		public static final int gs_select_btn_refresh=0x7f0200e0;
	}
	public static final class id {
		public static final int GSBottomBar=0x7f0c02c0;
		public static final int GSBtnGoback=0x7f0c02c2;
		public static final int GSBtnRefresh=0x7f0c02c3;
		public static final int GSProgressBar=0x7f0c02c1;
		public static final int GSWebView=0x7f0c02bf;
		public static final int btn_login=0x7f0c02c5;
		public static final int btn_register=0x7f0c017d;
		public static final int ibtn_close=0x7f0c02c6;
		public static final int layout_line=0x7f0c0260;
		public static final int linearLayout1=0x7f0c024d;
		public static final int tv_content1=0x7f0c02c4;
		public static final int tv_title=0x7f0c01fb;
	}
	public static final class layout {
		public static final int gs_layout_webview=0x7f030075;
		public static final int gs_tip_dialog=0x7f030077;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0a0000;
		public static final int AppTheme=0x7f0a0001;
	}
}
