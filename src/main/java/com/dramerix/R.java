package com.dramerix;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int push_bottom_in = 0x7f040002;
        public static final int push_bottom_out = 0x7f040003;
    }
    public static final class attr {
        public static final int Accordingnumber = 0x7f010000;
        public static final int Higth = 0x7f010001;
    }
    public static final class color {
        /**  自定义控件  */
         public static final int white = 0x7f060002;
        /**  文字  */
         public static final int gold = 0x7f060003;
         public static final int lina = 0x7f06001d;
         public static final int danheise = 0x7f060005;
         public static final int black = 0x7f060001;
         /** 背景色 */
         public static final int baise_b = 0x7f060007;
         public static final int transparent = 0x7f060000;
         /**
          * 分割线
          */
         public static final int danhuise_b = 0x7f060006;
        /**
         * 标题栏
         */
         public static final int mainbackgrond = 0x7f060010;
         public static final int pull_refresh_textview = 0x7f060004;
         /**
          * 透明度
          */
         public static final int ftbackgrund = 0x7f06000c;
         public static final int tab_top_lina = 0x7f06000f;
         public static final int tabbackground_n = 0x7f060009;
         /**
         * 每个item的分割线颜色
         */
         public static final int tab_titlefont_n = 0x7f06000e;
         public static final int tabbackground_p = 0x7f060008;
         public static final int topfont_p = 0x7f06001a;
         public static final int settingfont_n = 0x7f06000a;
         public static final int maincolor = 0x7f060011;
         public static final int settingfont_p = 0x7f06000b;
         public static final int topfont_n = 0x7f060019;
         public static final int tab_titlefont_p = 0x7f06000d;
         public static final int toplayoutfontcolor = 0x7f060012;
         public static final int font_n = 0x7f06001c;
        /**
         * table选卡字体
         */
         public static final int font_p = 0x7f06001b;
         public static final int mainfontcolor1 = 0x7f060014;
         /**  输入框  */
         public static final int btn_n = 0x7f060018;
         public static final int ed_fontcolor = 0x7f060016;
         public static final int btn_p = 0x7f060017;
         public static final int ed_hintcolor = 0x7f060015;
         public static final int fontwhite = 0x7f060013;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020051;
        public static final int show_no = 0x7f020102;
        public static final int alert_dialog_bg = 0x7f020002;
        public static final int arrow = 0x7f020003;
        public static final int baise_b_yj = 0x7f02000e;
        public static final int dra_baise_huise_yj = 0x7f020043;
        public static final int empty_photo = 0x7f020046;
        public static final int progressbar_bg = 0x7f0200ef;
        public static final int loadimage = 0x7f02006f;
        public static final int loading = 0x7f020070;
        public static final int loading_01 = 0x7f020071;
        public static final int loading_02 = 0x7f020072;
        public static final int loading_03 = 0x7f020073;
        public static final int loading_04 = 0x7f020074;
        public static final int loading_05 = 0x7f020075;
        public static final int loading_06 = 0x7f020076;
        public static final int loading_07 = 0x7f020077;
        public static final int loading_08 = 0x7f020078;
        public static final int loading_09 = 0x7f020079;
        public static final int loading_10 = 0x7f02007a;
        public static final int loading_11 = 0x7f02007b;
        public static final int loading_12 = 0x7f02007c;
        public static final int loading_13 = 0x7f02007d;
        public static final int loading_14 = 0x7f02007e;
        public static final int loading_15 = 0x7f02007f;
        public static final int loading_16 = 0x7f020080;
        public static final int loading_17 = 0x7f020081;
        public static final int loading_18 = 0x7f020082;
        public static final int loading_19 = 0x7f020083;
        public static final int loading_20 = 0x7f020084;
        public static final int loading_21 = 0x7f020085;
        public static final int loading_22 = 0x7f020086;
        public static final int loading_23 = 0x7f020087;
        public static final int loading_24 = 0x7f020088;
        public static final int loading_25 = 0x7f020089;
        public static final int loading_26 = 0x7f02008a;
        public static final int loading_27 = 0x7f02008b;
        public static final int loading_28 = 0x7f02008c;
        public static final int loading_29 = 0x7f02008d;
        public static final int loading_30 = 0x7f02008e;
        public static final int loading_31 = 0x7f02008f;
        public static final int loading_32 = 0x7f020090;
        public static final int loading_33 = 0x7f020091;
        public static final int loading_34 = 0x7f020092;
        public static final int login_shape = 0x7f02009a;
        public static final int progress_dialog = 0x7f0200ee;
        public static final int qianhuise_b_yj = 0x7f0200f1;
        public static final int selector_base_item_bg = 0x7f0200fc;
        public static final int shape_toast_bg = 0x7f020100;
    }
    public static final class id {
        public static final int lv_content = 0x7f0a017f;
        public static final int textView1 = 0x7f0a009d;
        public static final int np_minute = 0x7f0a01b6;
        public static final int np_hour = 0x7f0a01b5;
        public static final int toast_tv = 0x7f0a01b7;
        public static final int np_years = 0x7f0a01b2;
        public static final int np_day = 0x7f0a01b4;
        public static final int load_more = 0x7f0a0233;
        public static final int lo_title = 0x7f0a017b;
        public static final int loadingImageView = 0x7f0a02b1;
        public static final int head_progressBar = 0x7f0a01dd;
        public static final int head_tipsTextView = 0x7f0a01de;
        public static final int loading = 0x7f0a01f4;
        public static final int progressdialog = 0x7f0a02b0;
        public static final int lo_content = 0x7f0a017d;
        public static final int lo_view = 0x7f0a017e;
        public static final int lo_btn = 0x7f0a0181;
        public static final int head_lastUpdatedTextView = 0x7f0a01df;
        public static final int np_month = 0x7f0a01b3;
        public static final int id_tv_loadingmsg = 0x7f0a02b2;
        public static final int dialog_layout = 0x7f0a0187;
        public static final int btn_take_photo = 0x7f0a018c;
        public static final int image = 0x7f0a01f3;
        public static final int btn_positive = 0x7f0a0182;
        public static final int action_settings = 0x7f0a02e5;
        public static final int btn_negative = 0x7f0a0183;
        public static final int btn_cancel = 0x7f0a02b9;
        public static final int indicator = 0x7f0a01f6;
        public static final int head_contentLayout = 0x7f0a01db;
        public static final int btn_pick_photo = 0x7f0a0189;
        public static final int tv_msg = 0x7f0a0180;
        public static final int tv_title = 0x7f0a017c;
        public static final int pager = 0x7f0a01f5;
        public static final int head_arrowImageView = 0x7f0a01dc;
        public static final int pull_to_refresh_progress = 0x7f0a0232;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030010;
        public static final int alert_dialog_ex = 0x7f030030;
        public static final int alert_dialog_ex_item = 0x7f030031;
        public static final int datedialog = 0x7f03003b;
        public static final int dlg_toast = 0x7f03003d;
        public static final int head = 0x7f030046;
        public static final int image_detail_fragment = 0x7f03004e;
        public static final int image_detail_pager = 0x7f03004f;
        public static final int listfooter_more = 0x7f030054;
        public static final int progress_dialog = 0x7f030074;
        public static final int select_pic_layout = 0x7f030079;
    }
    public static final class menu {
        public static final int main = 0x7f0c0008;
    }
    public static final class string {
        public static final int action_settings = 0x7f080001;
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080002;
        public static final int p2refresh_head_load_more = 0x7f080003;
        public static final int title_activity_main = 0x7f08000c;
        public static final int p2refresh_end_load_more = 0x7f080004;
        public static final int p2refresh_end_click_load_more = 0x7f080005;
        public static final int p2refresh_release_refresh = 0x7f080006;
        public static final int p2refresh_pull_to_refresh = 0x7f080007;
        public static final int p2refresh_doing_head_refresh = 0x7f080008;
        public static final int p2refresh_doing_end_refresh = 0x7f080009;
        public static final int p2refresh_refresh_lasttime = 0x7f08000a;
        public static final int viewpager_indicator = 0x7f08000b;
    }
    public static final class style {
        /**
             Base application theme, dependent on API level. This theme is replaced
             by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
        */
        public static final int AppBaseTheme = 0x7f090000;
        /**
             Application theme.
             All customizations that are NOT specific to a particular API-level can go here.
        */
        public static final int AppTheme = 0x7f090001;
        public static final int Transparent = 0x7f090007;
        public static final int line_hor = 0x7f090004;
        /**  对话框  */
        public static final int AnimBottom = 0x7f090009;
        public static final int dialogBaseTheme = 0x7f090006;
        public static final int progressDialog = 0x7f090003;
        public static final int popProgressDialog = 0x7f090002;
        public static final int DialogStyleBottom = 0x7f090008;
        public static final int line_ver = 0x7f090005;
    }
    public static final class styleable {
        public static final int[] MyView = {
        	0x7f010000, 0x7f010001
        };
        public static final int MyView_Accordingnumber = 0;
        public static final int MyView_Higth = 1;
    }
}
