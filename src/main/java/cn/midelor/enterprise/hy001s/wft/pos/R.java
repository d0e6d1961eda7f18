package cn.midelor.enterprise.hy001s.wft.pos;

/**
 * Wrapper class for the resources. This will contain the IDs pointing to actual
 * resources on the file system.
 */
public final class R {
	/**
	 * Animation resources
	 */
	public static final class anim {
		public static final int in_left_right = 0x7f040000;
		public static final int in_right_left = 0x7f040001;
		public static final int out_center_left = 0x7f040002;
		public static final int out_center_right = 0x7f040003;
		public static final int page_push_up_in = 0x7f040004;
		public static final int page_push_up_out = 0x7f040005;
		public static final int popu_anim_in = 0x7f040006;
		public static final int popu_anim_out = 0x7f040007;
		public static final int push_bottom_in = 0x7f040008;
		public static final int push_bottom_out = 0x7f040009;
		public static final int push_down_in = 0x7f04000a;
		public static final int push_down_out = 0x7f04000b;
		public static final int push_left_in = 0x7f04000c;
		public static final int push_left_out = 0x7f04000d;
		public static final int push_top_in2 = 0x7f04000e;
		public static final int push_top_out2 = 0x7f04000f;
		public static final int push_up_in = 0x7f040010;
		public static final int push_up_out = 0x7f040011;
		public static final int rotate_down = 0x7f040012;
		public static final int rotate_up = 0x7f040013;
		public static final int scale_rotate = 0x7f040014;
		public static final int translate_left = 0x7f040015;
		public static final int translate_right = 0x7f040016;
	}
	/**
	 * Array resources
	 */
	public static final class array {
		public static final int arr_coupon_is_give = 0x7f0c0004;
		public static final int arr_coupon_type = 0x7f0c0001;
		public static final int arr_coupon_use_explain = 0x7f0c0007;
		public static final int arr_coupon_use_time = 0x7f0c0006;
		public static final int arr_date = 0x7f0c0000;
		public static final int arr_shop_type = 0x7f0c0003;
		public static final int arr_time_frame = 0x7f0c0005;
		public static final int arr_week = 0x7f0c0002;
		public static final int baudrates_name = 0x7f0c0008;
		public static final int baudrates_value = 0x7f0c0009;
		public static final int deal_scatter_type = 0x7f0c000a;
	}
	/**
	 * Attribute resources
	 */
	public static final class attr {
		public static final int autoScaleTextViewStyle = 0x7f010000;
		public static final int minTextSize = 0x7f010001;
		public static final int sidebuffer = 0x7f010002;
		public static final int activeColor = 0x7f010003;
		public static final int centered = 0x7f010006;
		public static final int fadeOut = 0x7f010007;
		public static final int inactiveColor = 0x7f010004;
		public static final int inactiveType = 0x7f010008;
		public static final int activeType = 0x7f010009;
		public static final int circleSeparation = 0x7f01000a;
		public static final int activeRadius = 0x7f01000b;
		public static final int radius = 0x7f010005;
		public static final int border_inside_color = 0x7f010016;
		public static final int border_outside_color = 0x7f010017;
		public static final int border_thickness = 0x7f010015;
		public static final int mode = 0x7f010014;
		public static final int style = 0x7f010013;

		public static final int max = 0x7f010011;
		public static final int textIsDisplayable = 0x7f010012;
		public static final int roundColor = 0x7f01000c;
		public static final int roundProgressColor = 0x7f01000d;
		public static final int roundWidth = 0x7f01000e;
		public static final int textColor = 0x7f01000f;
		public static final int textSize = 0x7f010010;

		public static final int swipeActionLeft = 0x7f010020;
		public static final int swipeActionRight = 0x7f010021;
		public static final int swipeAnimationTime = 0x7f010019;
		public static final int swipeBackView = 0x7f01001e;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f01001c;
		public static final int swipeDrawableChecked = 0x7f010022;
		public static final int swipeDrawableUnchecked = 0x7f010023;
		public static final int swipeFrontView = 0x7f01001d;
		public static final int swipeMode = 0x7f01001f;
		public static final int swipeOffsetLeft = 0x7f01001a;
		public static final int swipeOffsetRight = 0x7f01001b;
		public static final int swipeOpenOnLongPress = 0x7f010018;
	}
	/**
	 * Color resources
	 */
	public static final class color {

		public static final int calendar_header = 0x7f070008;

		public static final int circle_background = 0x7f070001;

		public static final int line_background = 0x7f070002;

		public static final int date_picker_selector = 0x7f070086;

		public static final int date_picker_text_normal = 0x7f070007;

		public static final int date_picker_view_animator = 0x7f070009;

		public static final int date_picker_year_selector = 0x7f070087;

		public static final int darker_blue = 0x7f070006;

		public static final int done_text_color = 0x7f070089;

		public static final int done_text_color_disabled = 0x7f070004;

		public static final int done_text_color_normal = 0x7f070003;

		public static final int ampm_text_color = 0x7f07000a;

		public static final int black = 0x7f07001a;

		public static final int blue = 0x7f070005;

		public static final int blue3 = 0x7f070012;

		public static final int login_title_text_color = 0x7f070014;

		public static final int title_bg_new = 0x7f070074;

		public static final int bt_bg_def = 0x7f070075;

		public static final int bt_scan_bottom = 0x7f07007c;

		public static final int blue2 = 0x7f07004f;

		public static final int location_city_bg = 0x7f070050;

		public static final int cashier_add = 0x7f070054;

		public static final int content_title = 0x7f070052;

		public static final int item_text_color = 0x7f07002a;

		public static final int text_brown = 0x7f070031;

		public static final int pay_main_color = 0x7f070053;

		public static final int pay_color = 0x7f07005e;

		public static final int choose_color = 0x7f070085;

		public static final int bill_choice_color = 0x7f070082;

		public static final int wathet_blue = 0x7f070017;

		public static final int wathet_gray = 0x7f070018;

		public static final int transparent = 0x7f07001c;

		public static final int lightwhite = 0x7f070028;

		public static final int bg_ads_color = 0x7f070033;

		public static final int et_input_hint = 0x7f07007d;

		public static final int text_app_red = 0x7f070032;

		public static final int text_app_simpe = 0x7f070034;

		public static final int transparent_black = 0x7f07000c;

		public static final int gray = 0x7f070011;

		public static final int white_gray = 0x7f070010;

		public static final int lightblack = 0x7f07000f;

		public static final int lightgreen = 0x7f070015;

		public static final int red = 0x7f070013;

		public static final int white = 0x7f070000;

		public static final int divider_line = 0x7f070035;

		public static final int result_view = 0x7f070020;

		public static final int viewfinder_frame = 0x7f07001d;

		public static final int viewfinder_laser = 0x7f07001e;

		public static final int viewfinder_mask = 0x7f07001f;

		public static final int green = 0x7f070016;

		public static final int textblack = 0x7f07003c;

		public static final int setting_text_color = 0x7f07001b;

		public static final int order_success = 0x7f07004d;

		public static final int pay_bar_bg_color = 0x7f070059;

		public static final int refund_1 = 0x7f070055;
		public static final int refund_2 = 0x7f070056;
		public static final int refund_3 = 0x7f070057;
		public static final int stram_but_bg = 0x7f07006b;
		public static final int stram_nopay_state = 0x7f07006c;
		public static final int stram_paytype_bg = 0x7f07006a;
		public static final int stram_num_clor = 0x7f070069;

		public static final int ping_plugin_text1 = 0x7f070044;

		public static final int qrcode_color = 0x7f070061;

		public static final int tempt_title_color = 0x7f070062;

		public static final int tx_blue = 0x7f070063;

		public static final int pay_stream_color = 0x7f07005f;

		public static final int pay_qrcode_color = 0x7f070060;

		public static final int tx_login_blue = 0x7f070068;

		public static final int tv_sett_info = 0x7f070070;

		public static final int pay_money_color = 0x7f07005c;

		public static final int seting_bg_color = 0x7f07005d;

		public static final int pay_bar_choose_color = 0x7f07005b;

		public static final int pay_bar_title_color = 0x7f070058;

		public static final int pay_stram_bg_color = 0x7f07005a;

		public static final int pay_stram_line_color = 0x7f07006d;

		public static final int pay_stram_text_color = 0x7f07006e;

		public static final int pay_stram_select_text_color = 0x7f07006f;

		public static final int pay_wx_bg_color = 0x7f070066;

		public static final int pay_zfb_bg_color = 0x7f070067;

		public static final int pay_jd_bg_color = 0x7f070065;

		public static final int pay_qq_bg_color = 0x7f070064;

		public static final int tx_color = 0x7f070080;

		public static final int bnt_search_color = 0x7f070083;

		public static final int bill_item_succ = 0x7f070076;

		public static final int bill_item_fail = 0x7f070078;

		public static final int bill_item_close = 0x7f070079;
		public static final int bill_item_refund = 0x7f07007a;

		public static final int oreder_success = 0x7f07007f;

		public static final int tv_color_stream = 0x7f07007e;

		public static final int user_edit_color = 0x7f07004b;
		public static final int user_text_color = 0x7f07004a;

		public static final int bg_moresend = 0x7f07002d;

		public static final int friend_name_color = 0x7f07002e;

		public static final int friend_msg_color = 0x7f07002f;

		public static final int chat_time_color = 0x7f070030;

		public static final int bg_color_newPonser = 0x7f070023;

		public static final int coupon_text_color = 0x7f070042;

		public static final int coupon_text_color_tint = 0x7f070043;

		public static final int item_bg_color = 0x7f07003a;
		public static final int item_left_color = 0x7f070047;
		public static final int item_right_color = 0x7f070048;

		public static final int item_coupon_text_color = 0x7f070049;

		public static final int bg_color_deskstop_Valid = 0x7f070024;
		public static final int bg_color_deskstop_InValid = 0x7f070025;

		public static final int bg_setting_right_text = 0x7f070027;
		public static final int bg_color_text = 0x7f070022;

		public static final int bg_setting = 0x7f070026;
		public static final int bg_setting_tx = 0x7f070019;
		public static final int setting_tx_color = 0x7f070038;
		public static final int citem_tx_color = 0x7f070037;
		public static final int money_color = 0x7f07003b;
		public static final int pay_bg_color = 0x7f070039;

		public static final int btn_pay_type_color = 0x7f070084;

		public static final int bg_color_sofit_item_tx = 0x7f070029;

		public static final int actionbar_bg = 0x7f07000d;
		public static final int bg_color = 0x7f070036;
		public static final int bg_new = 0x7f070073;
		public static final int bill_choice = 0x7f070077;
		public static final int black_scheduled_pop = 0x7f07004e;
		public static final int bt_enable = 0x7f07007b;
		public static final int button_off_color = 0x7f070041;
		public static final int dialog_but_color = 0x7f070088;
		public static final int get_captcha_color = 0x7f07008a;
		public static final int list_divder_color = 0x7f07002b;
		public static final int moresend_color = 0x7f07002c;
		public static final int numbers_text_color = 0x7f07000b;
		public static final int order_title_blue = 0x7f070045;
		public static final int possible_result_points = 0x7f070021;
		public static final int prompt_title = 0x7f070051;
		public static final int scan_login_cancle_but = 0x7f07008b;
		public static final int statusbar_bg = 0x7f07000e;
		public static final int text_item_down_black = 0x7f070040;
		public static final int text_item_down_color = 0x7f07003e;
		public static final int text_item_down_red = 0x7f07003f;
		public static final int text_item_right = 0x7f07003d;
		public static final int total_item_money = 0x7f070071;
		public static final int total_item_text = 0x7f070072;
		public static final int tv_money_uppercase_color = 0x7f070046;
		public static final int tx_bill_but = 0x7f070081;
		public static final int user_bg_color = 0x7f07004c;
	}
	/**
	 * Dimension resources
	 */
	public static final class dimen {
		public static final int footer_height = 0x7f08001e;
		public static final int date_picker_component_width = 0x7f080001;
		public static final int date_picker_view_animator_height = 0x7f080004;

		public static final int picker_dimen = 0x7f080017;
		public static final int header_height = 0x7f080016;
		public static final int ampm_label_size = 0x7f080013;
		public static final int ampm_left_padding = 0x7f080014;
		public static final int bottombar_text_size = 0x7f080039;
		public static final int time_label_size = 0x7f080011;
		public static final int extra_time_label_margin = 0x7f080012;
		public static final int month_label_size = 0x7f08000d;
		/**
		 * The height of the date header
		 */
		public static final int date_picker_header_height = 0x7f080002;
		/**
		 * The size of the text in the date header
		 */
		public static final int date_picker_header_text_size = 0x7f08000c;
		public static final int done_label_size = 0x7f080000;
		public static final int guide_size = 0x7f080026;
		public static final int titlebar_height = 0x7f080023;
		public static final int updatebar_height = 0x7f080034;
		public static final int pin_padding_top = 0x7f080033;

		public static final int month_day_label_text_size = 0x7f080006;
		public static final int month_list_item_header_height = 0x7f080005;
		public static final int year_label_height = 0x7f08000f;
		public static final int year_label_text_size = 0x7f080010;
		public static final int day_number_size = 0x7f08000e;
		public static final int selected_date_year_size = 0x7f080009;
		public static final int selected_date_month_size = 0x7f08000b;
		public static final int selected_date_day_size = 0x7f08000a;
		public static final int day_number_select_circle_radius = 0x7f080007;
		public static final int month_select_circle_radius = 0x7f080008;

		public static final int main_bottom_height = 0x7f08008f;

		/**
		 * 标题栏文字字体大小
		 */
		public static final int textsize_title = 0x7f080090;

		public static final int login_margin_height = 0x7f080091;

		public static final int guide_top_height = 0x7f080093;

		public static final int guide_top = 0x7f080028;

		public static final int introd_title = 0x7f080094;

		public static final int introd_top_height = 0x7f080096;

		public static final int introd_botm_height = 0x7f080097;

		public static final int button_login_height = 0x7f08009b;

		public static final int refund_query_search_textsize = 0x7f08009d;

		public static final int refund_query_title_textsize = 0x7f08009e;

		public static final int button_pay_result_height = 0x7f080098;

		public static final int image_margin_top = 0x7f08009a;

		public static final int view_titlear_right = 0x7f080099;
		public static final int activity_pay_margin_top = 0x7f080092;

		public static final int activity_horizontal_margin = 0x7f080086;
		public static final int activity_vertical_margin = 0x7f080087;

		public static final int about_top_height = 0x7f080044;
		public static final int act_padding_left = 0x7f080020;
		public static final int act_padding_right = 0x7f080021;
		public static final int act_padding_top = 0x7f080022;
		public static final int activity_add_coupon_iv_img = 0x7f080067;
		public static final int activity_login_height = 0x7f0800a4;
		public static final int activity_login_margin_top = 0x7f080050;
		public static final int activity_order_details_item_button_height = 0x7f080081;
		public static final int activity_order_details_item_height = 0x7f08007f;
		public static final int activity_order_details_item_height_1 = 0x7f080080;
		public static final int activity_order_suceess_cask_height = 0x7f08007e;
		public static final int activity_order_suceess_height = 0x7f08007a;
		public static final int activity_pindding_bottom = 0x7f080066;
		public static final int activity_pindding_top = 0x7f080065;
		public static final int bottom_qrcode_width = 0x7f08004e;
		public static final int bottom_size = 0x7f08003c;
		public static final int bottom_text_size_small = 0x7f08004c;
		public static final int bottombar_height = 0x7f080024;
		public static final int button_height = 0x7f08004d;
		public static final int button_login_center_height = 0x7f080051;
		public static final int button_pay_height = 0x7f080041;
		public static final int button_pay_margin_top = 0x7f080042;
		public static final int button_pay_result_bottom = 0x7f080043;
		public static final int button_size = 0x7f080052;
		public static final int button_textsize = 0x7f080049;
		public static final int content_text_size = 0x7f080038;
		public static final int coupon_detail_padding_left = 0x7f080069;
		public static final int coupon_detail_padding_right = 0x7f08006a;
		public static final int coupon_detail_text_size = 0x7f080068;
		public static final int coupon_listview_height = 0x7f08005b;
		public static final int coupon_listview_item_bottom = 0x7f08005d;
		public static final int coupon_listview_item_img_hight = 0x7f080062;
		public static final int coupon_listview_item_img_margin = 0x7f08005f;
		public static final int coupon_listview_item_img_width = 0x7f080061;
		public static final int coupon_listview_item_iv_coupon_check_hight = 0x7f080064;
		public static final int coupon_listview_item_iv_coupon_check_width = 0x7f080063;
		public static final int coupon_listview_item_top = 0x7f08005e;
		public static final int coupon_listview_item_tv_money = 0x7f080085;
		public static final int coupon_listview_item_tv_size = 0x7f080060;
		public static final int deal_money_tv_size = 0x7f080089;
		public static final int dialog_height = 0x7f08001a;
		public static final int framelayout_height = 0x7f08003e;
		public static final int gap_large = 0x7f08002d;
		public static final int gap_small = 0x7f08002e;
		public static final int gap_tiny = 0x7f08002f;
		public static final int gap_xlarge = 0x7f08002c;
		public static final int guide_height = 0x7f080025;
		public static final int guide_size_input = 0x7f080027;
		public static final int image_marginBottom = 0x7f080055;
		public static final int introd_title1 = 0x7f080095;
		public static final int item_size = 0x7f08003b;
		public static final int item_text_sizew = 0x7f0800a2;
		public static final int iv_order_details_paddingLeft = 0x7f080082;
		public static final int iv_total_line_paddingLeft = 0x7f08007d;
		public static final int keyborad_height = 0x7f080040;
		public static final int layout_left = 0x7f08006e;
		public static final int layout_n_line_margin_left = 0x7f080070;
		public static final int layout_n_line_margin_right = 0x7f080071;
		public static final int layout_right = 0x7f08006f;
		public static final int left_side_width = 0x7f08001b;
		public static final int list_head_textsize = 0x7f08004a;
		public static final int listview_updatebar_content_height = 0x7f080031;
		public static final int listview_updatebar_height = 0x7f080030;
		public static final int listview_updatebar_padding = 0x7f080032;
		public static final int minimum_margin_sides = 0x7f080018;
		public static final int minimum_margin_top_bottom = 0x7f080019;
		public static final int money_text_size = 0x7f080045;
		public static final int money_text_size_2 = 0x7f080046;
		public static final int money_uppercase_text_size = 0x7f080048;
		public static final int month_list_item_padding = 0x7f08001c;
		public static final int month_list_item_size = 0x7f08001d;
		public static final int order_item_centext_right = 0x7f08002b;
		public static final int order_item_height = 0x7f08002a;
		public static final int order_item_top = 0x7f080054;
		public static final int order_item_width = 0x7f080029;
		public static final int order_money_height = 0x7f0800a3;
		public static final int order_stream_ll_height = 0x7f08006b;
		public static final int order_stream_new_list = 0x7f080088;
		public static final int order_stream_new_tab_button_textsize = 0x7f08008e;
		public static final int pay_bottom = 0x7f08003a;
		public static final int pay_button_text_size = 0x7f080059;
		public static final int pay_displaymoney_height = 0x7f08003f;
		public static final int pay_keyboard_view = 0x7f08006d;
		public static final int pay_type_height = 0x7f08008a;
		public static final int person_detail_gridlayout_height = 0x7f0800a0;
		public static final int prod_item_width = 0x7f0800a1;
		public static final int reg_image_layout_height = 0x7f08008c;
		public static final int reg_image_layout_padding = 0x7f08008d;
		public static final int reg_image_layout_width = 0x7f08008b;
		public static final int selected_calendar_layout_height = 0x7f080003;
		public static final int separator_padding = 0x7f080015;
		public static final int setting_ll_height = 0x7f08006c;
		public static final int shop_keeper_popwindow_height = 0x7f08009f;
		public static final int tap_heght = 0x7f08004f;
		public static final int text_paint_marginBottom = 0x7f080056;
		public static final int textsize_content = 0x7f080053;
		public static final int time_label_right_padding = 0x7f08001f;
		public static final int title_centre_textsize = 0x7f08005a;
		public static final int title_text_size = 0x7f08005c;
		public static final int title_textsize = 0x7f080037;
		public static final int toast_show_textsize = 0x7f08004b;
		public static final int top_qrcode_width = 0x7f08003d;
		public static final int tv_money_uppercase_top = 0x7f080047;
		public static final int tv_order_details_size = 0x7f080084;
		public static final int tv_order_details_title_paddingLeft = 0x7f080083;
		public static final int tv_order_success_title_paddingLeft = 0x7f08007c;
		public static final int tv_pay_state_marginTop = 0x7f08007b;
		public static final int updatebar_content_height = 0x7f080035;
		public static final int updatebar_padding = 0x7f080036;
		public static final int view_qrcode_center_height = 0x7f080079;
		public static final int view_qrcode_height = 0x7f080077;
		public static final int view_qrcode_titlebar_height = 0x7f080076;
		public static final int view_qrcode_width = 0x7f080078;
		public static final int view_titlear_left_height = 0x7f080075;
		public static final int view_titlear_left_width = 0x7f080074;
		public static final int view_titlear_right_height = 0x7f080073;
		public static final int view_titlear_right_width = 0x7f080072;
		public static final int weblcome_image_height = 0x7f080058;
		public static final int welcome_forget_pwd = 0x7f08009c;
		public static final int welcome_margin_height = 0x7f080057;
	}
	/**
	 * Drawable resources
	 */
	public static final class drawable {
        public static final int icon_alipay_color = 0x7f023000;
        public static final int icon_cancel_wechat = 0x7f023001;
        public static final int icon_general_bill_search = 0x7f023002;
        public static final int icon_general_jingdong = 0x7f023003;
        public static final int icon_general_pay = 0x7f023004;
        public static final int icon_general_qq = 0x7f023005;
        public static final int icon_general_receivables = 0x7f023006;
        public static final int icon_general_wechat = 0x7f023007;
        public static final int icon_list_jd = 0x7f023008;
        public static final int ui_btn_disable = 0x7f020039;
        public static final int ui_btn_enable = 0x7f02003a;
        public static final int ui_dialog_bg = 0x7f02003b;
        public static final int ui_title_tab = 0x7f02003c;
		public static final int account_number_cancel = 0x7f020000;
		public static final int addressbar_refresh = 0x7f020001;
		public static final int arrow_down = 0x7f020002;
		public static final int arrow_up = 0x7f020003;
		public static final int background_button_02 = 0x7f020004;

		public static final int background_button_bg = 0x7f020005;
		public static final int background_button_bg_on = 0x7f020006;

		public static final int background_click_01 = 0x7f020007;
		public static final int background_title_bg = 0x7f020008;
		public static final int bank_abc = 0x7f020009;
		public static final int bank_boc = 0x7f02000a;
		public static final int bank_ccb = 0x7f02000b;
		public static final int bank_cebbank = 0x7f02000c;
		public static final int bank_cib = 0x7f02000d;
		public static final int bank_citic = 0x7f02000e;
		public static final int bank_cmbc = 0x7f02000f;
		public static final int bank_comm = 0x7f020010;
		public static final int bank_gdb = 0x7f020011;
		public static final int bank_icbc = 0x7f020012;
		public static final int bank_psbc = 0x7f020013;
		public static final int bank_spabank = 0x7f020014;
		public static final int bank_spdb = 0x7f020015;
		public static final int base_list_divider_drawable = 0x7f020016;
		public static final int base_list_scrollbar_handle = 0x7f020017;
		public static final int base_list_selector = 0x7f020018;
		public static final int base_list_selector_disabled = 0x7f020019;
		public static final int base_list_selector_pressed = 0x7f02001a;

		public static final int bg = 0x7f02001b;
		public static final int bg_bar_bottom = 0x7f02001c;
		public static final int bg_border_stroke = 0x7f02001d;
		public static final int bg_bottom = 0x7f02001e;
		public static final int bg_bottom_bar = 0x7f02001f;
		public static final int bg_bounced = 0x7f020020;
		public static final int bg_bule_line = 0x7f020335;
		public static final int bg_button_01 = 0x7f020021;
		public static final int bg_cashier = 0x7f020022;
		public static final int bg_center_line = 0x7f020336;
		public static final int bg_char = 0x7f020023;
		public static final int bg_choose = 0x7f020024;

		public static final int bg_content = 0x7f020025;
		public static final int bg_content_text = 0x7f020026;
		public static final int bg_details_down = 0x7f020027;
		public static final int bg_details_up = 0x7f020028;
		public static final int bg_edit_text = 0x7f020029;
		public static final int bg_edittext = 0x7f02002a;
		public static final int bg_edittext_normal = 0x7f02002b;
		public static final int bg_first_fight_separated = 0x7f02002c;
		public static final int bg_framework = 0x7f02002d;
		public static final int bg_h_line = 0x7f02002e;
		public static final int bg_items = 0x7f02002f;
		public static final int bg_list = 0x7f020030;
		public static final int bg_list1 = 0x7f020031;
		public static final int bg_login_center1 = 0x7f020032;
		public static final int bg_login_ico = 0x7f020033;
		public static final int bg_man_off = 0x7f020034;
		public static final int bg_man_on = 0x7f020035;
		public static final int bg_meun_day_order_nomarl = 0x7f020330;
		public static final int bg_meun_day_order_pressed = 0x7f020331;
		public static final int bg_meun_last_order_nomarl = 0x7f02032e;
		public static final int bg_meun_last_order_pressed = 0x7f02032f;
		public static final int bg_meun_refund_nomarl = 0x7f020332;
		public static final int bg_meun_refund_pressed = 0x7f020333;
		public static final int bg_meun_search_nomarl = 0x7f02032c;
		public static final int bg_meun_search_pressed = 0x7f02032d;
		public static final int bg_money_bg = 0x7f020036;
		public static final int bg_new_blue = 0x7f020037;
		public static final int bg_new_blue_on = 0x7f020038;

        public static final int icon_more_password=0x7f0201d3;
        public static final int icon_more_phone=0x7f0201d4;
        public static final int icon_more_phone_replace=0x7f0201d5;
        public static final int icon_more_problem=0x7f0201d6;
        public static final int icon_more_refund=0x7f0201d7;
        public static final int icon_more_refund_management=0x7f0201d8;
        public static final int icon_more_refund_pwd=0x7f0201d9;
        public static final int icon_more_reward=0x7f0201da;
        public static final int icon_more_scan=0x7f0201db;
        public static final int icon_more_setting=0x7f0201dc;
        public static final int icon_more_settlement=0x7f0201dd;
        public static final int icon_more_update=0x7f0201de;
        public static final int icon_my_business_general=0x7f0201df;
        public static final int icon_my_cashiermanage_01=0x7f0201e0;
        public static final int icon_my_help_05=0x7f0201e1;
        public static final int icon_my_home_06=0x7f0201e2;
        public static final int icon_my_marketing_03=0x7f0201e3;
        public static final int icon_my_receivablesqrcode_general_02=0x7f0201e4;
        public static final int icon_my_set_general_04=0x7f0201e5;
        public static final int icon_no_admtission=0x7f0201e6;
        public static final int icon_no_data=0x7f0201e7;
        public static final int icon_no_record=0x7f0201e8;
        public static final int icon_no_reward=0x7f0201e9;
        public static final int icon_no_vouchers=0x7f0201ea;
        public static final int icon_note_else=0x7f0201eb;
        public static final int icon_note_jd=0x7f0201ec;
        public static final int icon_note_pay=0x7f0201ed;
        public static final int icon_note_qq=0x7f0201ee;
        public static final int icon_note_wechat=0x7f0201ef;
        public static final int icon_password=0x7f0201f0;
        public static final int icon_pay=0x7f0201f1;
        public static final int icon_pay_color=0x7f0201f2;
        public static final int icon_pay_delete=0x7f0201f3;
        public static final int icon_pay_method=0x7f0201f4;
        public static final int icon_pay_successful=0x7f0201f5;
        public static final int icon_pay_sweep_pay=0x7f0201f6;
        public static final int icon_pay_sweep_wechat=0x7f0201f7;
        public static final int icon_pen=0x7f0201f8;
        public static final int icon_pen_default=0x7f0201f9;
        public static final int icon_pop_close=0x7f0201fa;
        public static final int icon_pop_coupon=0x7f0201fb;
        public static final int icon_pos=0x7f0201fc;
        public static final int icon_prompt_error=0x7f0201fd;
        public static final int icon_prompt_successful=0x7f0201fe;
        public static final int icon_prompt_timeout=0x7f0201ff;
        public static final int icon_prompt_waiting=0x7f020200;
        public static final int icon_prompt_warning=0x7f020201;
        public static final int icon_push_setting=0x7f020202;
        public static final int icon_qq=0x7f020203;
        public static final int icon_qq_color=0x7f020204;
        public static final int icon_qr_code=0x7f020205;
        public static final int icon_question=0x7f020206;
        public static final int icon_refund=0x7f020207;
        public static final int icon_reward_01=0x7f020208;
        public static final int icon_reward_02=0x7f020209;
        public static final int icon_reward_03=0x7f02020a;
        public static final int icon_reward_default=0x7f02020b;
        public static final int icon_reward_delete=0x7f02020c;
        public static final int icon_reward_logo=0x7f02020d;
        public static final int icon_reward_logo_no=0x7f02020e;
        public static final int icon_reward_special=0x7f02020f;
        public static final int icon_right_arrow=0x7f020210;
        public static final int icon_right_choose=0x7f020211;
        public static final int icon_right_default=0x7f020212;
        public static final int icon_right_piture=0x7f020213;
        public static final int icon_scan=0x7f020214;
        public static final int icon_scanqrcode_general_alipay=0x7f020215;
        public static final int icon_scanqrcode_general_jd=0x7f020216;
        public static final int icon_scanqrcode_general_qq=0x7f020217;
        public static final int icon_scanqrcode_general_wechat=0x7f020218;
        public static final int icon_search=0x7f020219;
        public static final int icon_search_delete=0x7f02021a;
        public static final int icon_search_no=0x7f02021b;
        public static final int icon_search_search=0x7f02021c;
        public static final int icon_search_white=0x7f02021d;
        public static final int icon_select=0x7f02021e;
        public static final int icon_sms_logo=0x7f02021f;
        public static final int icon_successful_pay=0x7f020220;
        public static final int icon_symbol_01=0x7f020221;
        public static final int icon_tab_bill_choose=0x7f020222;
        public static final int icon_tab_bill_default=0x7f020223;
        public static final int icon_tab_collection_choose=0x7f020224;
        public static final int icon_tab_collection_default=0x7f020225;
        public static final int icon_tab_me_choose=0x7f020226;
        public static final int icon_tab_me_default=0x7f020227;
        public static final int icon_tab_wallet_choose=0x7f020228;
        public static final int icon_tab_wallet_default=0x7f020229;
        public static final int icon_time=0x7f02022a;
        public static final int icon_time_01=0x7f02022b;
        public static final int icon_time_general=0x7f02022c;
        public static final int icon_time_selected=0x7f02022d;
        public static final int icon_top_cancel=0x7f02022e;
        public static final int icon_top_message=0x7f02022f;
        public static final int icon_top_scan=0x7f020230;
        public static final int icon_up=0x7f020231;
        public static final int icon_voucher=0x7f020232;
        public static final int icon_wallet_bank=0x7f020233;
        public static final int icon_wallet_detail=0x7f020234;
        public static final int icon_wallet_picture=0x7f020235;
        public static final int icon_wechat=0x7f020236;
        public static final int icon_wechat_color=0x7f020237;
        public static final int icon_weibo_logo=0x7f020238;
        public static final int icon_weixin=0x7f020239;
        public static final int icon_weixin_logo=0x7f02023a;
        public static final int icon_weixin_share_firend_logo=0x7f02023b;
        public static final int icon_wx_js=0x7f02023c;
        public static final int icon_ybt=0x7f02023d;
        public static final int idcard_bg=0x7f02023e;
        public static final int idcard_mask_successful=0x7f02023f;
        public static final int img_app_guide_last_left=0x7f020240;
        public static final int img_app_guide_last_right=0x7f020241;
        public static final int input_box_white_24=0x7f020242;
        public static final int input_default_bg=0x7f020243;
        public static final int input_scan_box=0x7f020244;
        public static final int input_search_bg=0x7f020245;
        public static final int inputbox=0x7f020246;
        public static final int kaixin_background=0x7f020247;
        public static final int kaixin_list_item_bg=0x7f020248;
        public static final int line_01=0x7f020249;
        public static final int line_03=0x7f02024a;
        public static final int line_gary=0x7f02024b;
        public static final int line_gray=0x7f02024c;
        public static final int line_rromp=0x7f02024d;
        public static final int line_white=0x7f02024e;
        public static final int list_item_background=0x7f02024f;
        public static final int loading_01=0x7f020250;
        public static final int login_body_crass=0x7f020251;
        public static final int login_edittext=0x7f020252;
        public static final int login_input_bg=0x7f020253;
        public static final int login_logo=0x7f020254;
        public static final int logo=0x7f020255;
        public static final int logo01=0x7f020256;
        public static final int map=0x7f020257;
        public static final int marketing_listcard=0x7f020258;
        public static final int masks_bottom_tabbar_bg=0x7f020259;
        public static final int masks_bottom_tabbar_button=0x7f02025a;
        public static final int mch_confirm=0x7f02025b;
        public static final int mch_scan=0x7f02025c;
        public static final int mch_succ=0x7f02025d;
        public static final int mengban=0x7f02025e;
        public static final int micro_pay_=0x7f02025f;
        public static final int micropay_help_qq=0x7f020260;
        public static final int micropay_help_weixin=0x7f020261;
        public static final int micropay_help_weixin_fs=0x7f020262;
        public static final int micropay_help_zfb=0x7f020263;
        public static final int micropay_help_zfb_fs=0x7f020264;
        public static final int mm_listitem_normal=0x7f020265;
        public static final int mm_listitem_pressed=0x7f020266;
        public static final int mm_listitem_simple=0x7f020267;
        public static final int more_text_clicked_background=0x7f020268;
        public static final int msg_state=0x7f020269;
        public static final int my_process_loading=0x7f02026a;
        public static final int n_bg_pop_up_01=0x7f02026b;
        public static final int n_bg_pop_up_02=0x7f02026c;
        public static final int n_bg_pop_up_down=0x7f02026d;
        public static final int n_bg_pop_up_left=0x7f02026e;
        public static final int n_bg_pop_up_left_on=0x7f02026f;
        public static final int n_bg_pop_up_right=0x7f020270;
        public static final int n_bg_pop_up_right_on=0x7f020271;
        public static final int n_blue=0x7f020272;
        public static final int n_blue_on=0x7f020273;
        public static final int n_blue_on_state=0x7f020274;
        public static final int n_buttom_bg_01=0x7f020275;
        public static final int n_buttom_bg_01_on=0x7f020276;
        public static final int n_buttom_bg_02=0x7f020277;
        public static final int n_button_01=0x7f020278;
        public static final int n_button_01_on=0x7f020279;
        public static final int n_button_bg=0x7f02027a;
        public static final int n_button_bg03=0x7f02027b;
        public static final int n_button_bg_02=0x7f02027c;
        public static final int n_button_bg_04=0x7f02027d;
        public static final int n_button_coupon_bg=0x7f02027e;
        public static final int n_buttton_red=0x7f02027f;
        public static final int n_code_bg=0x7f020280;
        public static final int n_code_blue_bg=0x7f020281;
        public static final int n_code_green_bg=0x7f020282;
        public static final int n_green=0x7f020283;
        public static final int n_green_on=0x7f020284;
        public static final int n_green_on_state=0x7f020285;
        public static final int n_icon_add=0x7f020286;
        public static final int n_icon_admtission_=0x7f020287;
        public static final int n_icon_admtission_free=0x7f020288;
        public static final int n_icon_all_delete=0x7f020289;
        public static final int n_icon_all_delete_on=0x7f02028a;
        public static final int n_icon_all_delete_on_54=0x7f02028b;
        public static final int n_icon_an=0x7f02028c;
        public static final int n_icon_an_on=0x7f02028d;
        public static final int n_icon_card=0x7f02028e;
        public static final int n_icon_failure=0x7f02028f;
        public static final int n_icon_login_01=0x7f020290;
        public static final int n_icon_login_02=0x7f020291;
        public static final int n_icon_not=0x7f020292;
        public static final int n_icon_ok=0x7f020293;
        public static final int n_icon_portrait=0x7f020294;
        public static final int n_icon_pos=0x7f020295;
        public static final int n_icon_pos_big=0x7f020296;
        public static final int n_icon_release=0x7f020297;
        public static final int n_icon_rotating=0x7f020298;
        public static final int n_icon_share=0x7f020299;
        public static final int n_icon_share_64=0x7f02029a;
        public static final int n_icon_share_on=0x7f02029b;
        public static final int n_icon_subtraction=0x7f02029c;
        public static final int n_icon_up=0x7f02029d;
        public static final int n_icon_up_on=0x7f02029e;
        public static final int n_icon_vouchers3=0x7f02029f;
        public static final int n_icon_wx=0x7f0202a0;
        public static final int n_info_bottom_bg=0x7f0202a1;
        public static final int n_info_bottom_bg_up=0x7f0202a2;
        public static final int n_line=0x7f0202a3;
        public static final int n_logo_01=0x7f0202a4;
        public static final int n_logo_02=0x7f0202a5;
        public static final int n_middle_bar=0x7f0202a6;
        public static final int n_middle_bg=0x7f0202a7;
        public static final int n_money=0x7f0202a8;
        public static final int n_orange=0x7f0202a9;
        public static final int n_orange_on=0x7f0202aa;
        public static final int n_pay_cash=0x7f0202ab;
        public static final int n_pay_pos=0x7f0202ac;
        public static final int n_pay_right=0x7f0202ad;
        public static final int n_pay_weixin=0x7f0202ae;
        public static final int n_picture_rotating=0x7f0202af;
        public static final int n_right_select=0x7f0202b0;
        public static final int n_scanning=0x7f0202b1;
        public static final int n_top_bg=0x7f0202b2;
        public static final int n_top_bg_on=0x7f0202b3;
        public static final int n_top_buttom=0x7f0202b4;
        public static final int n_top_buttom_on=0x7f0202b5;
        public static final int n_vouchers_1=0x7f0202b6;
        public static final int n_vouchers_2=0x7f0202b7;
        public static final int new_dialog_bton_ok_bg=0x7f0202b8;
        public static final int normal_key_bg=0x7f0202b9;
        public static final int normal_key_hl_bg=0x7f0202ba;
        public static final int notify_bg=0x7f0202bb;
        public static final int orcode_bg_grey=0x7f0202bc;
        public static final int orcode_bg_white=0x7f0202bd;
        public static final int page_focused=0x7f0202be;
        public static final int page_unfocused=0x7f0202bf;
        public static final int pay_bar_bg=0x7f0202c0;
        public static final int pay_bar_bg_color=0x7f0202c1;
        public static final int pay_bar_choose=0x7f0202c2;
        public static final int pay_keyboard_bar_bg=0x7f0202c3;
        public static final int pay_keyboard_bar_bg_choose=0x7f0202c4;
        public static final int persinal_bg_top=0x7f0202c5;
        public static final int personal_button_bg_01=0x7f0202c6;
        public static final int personal_button_bg_02=0x7f0202c7;
        public static final int personal_choose_on=0x7f0202c8;
        public static final int personal_icon_arrow_01=0x7f0202c9;
        public static final int personal_icon_arrow_02=0x7f0202ca;
        public static final int personal_icon_card_01=0x7f0202cb;
        public static final int personal_icon_card_02=0x7f0202cc;
        public static final int personal_icon_card_03=0x7f0202cd;
        public static final int personal_icon_card_04=0x7f0202ce;
        public static final int personal_icon_card_05=0x7f0202cf;
        public static final int personal_icon_logo=0x7f0202d0;
        public static final int personal_line_01=0x7f0202d1;
        public static final int pictuer_logo_spay=0x7f0202d2;
        public static final int picture_001=0x7f0202d3;
        public static final int picture_002=0x7f0202d4;
        public static final int picture_003=0x7f0202d5;
        public static final int picture_004=0x7f0202d6;
        public static final int picture_01=0x7f0202d7;
        public static final int picture_02=0x7f0202d8;
        public static final int picture_03=0x7f0202d9;
        public static final int picture_account=0x7f0202da;
        public static final int picture_add_picture=0x7f0202db;
        public static final int picture_collection_01=0x7f0202dc;
        public static final int picture_collection_02=0x7f0202dd;
        public static final int picture_collection_03=0x7f0202de;
        public static final int picture_cord_steps_01=0x7f0202df;
        public static final int picture_cord_steps_02=0x7f0202e0;
        public static final int picture_cord_steps_03=0x7f0202e1;
        public static final int picture_framework_01=0x7f0202e2;
        public static final int picture_framework_02=0x7f0202e3;
        public static final int picture_framework_03=0x7f0202e4;
        public static final int picture_help_jd=0x7f0202e5;
        public static final int picture_help_pay=0x7f0202e6;
        public static final int picture_help_qq=0x7f0202e7;
        public static final int picture_help_wechat=0x7f0202e8;
        public static final int picture_know_01=0x7f0202e9;
        public static final int picture_know_02=0x7f0202ea;
        public static final int picture_know_03=0x7f0202eb;
        public static final int picture_know_04=0x7f0202ec;
        public static final int picture_know_05=0x7f0202ed;
        public static final int picture_logo_wechat=0x7f0202ee;
        public static final int picture_password=0x7f0202ef;
        public static final int picture_pay_barcode=0x7f0202f0;
        public static final int picture_settlement_01=0x7f0202f1;
        public static final int picture_settlement_02=0x7f0202f2;
        public static final int picture_settlement_03=0x7f0202f3;
        public static final int picture_wallet_for_01=0x7f0202f4;
        public static final int picture_wechat=0x7f0202f5;
        public static final int picture_wechat_pay=0x7f0202f6;
        public static final int point=0x7f0202f7;
        public static final int pop_close=0x7f0202f8;
        public static final int pop_idcard_require=0x7f0202f9;
        public static final int popup_bg=0x7f0202fa;
        public static final int process_loading=0x7f0202fb;
        public static final int progress_rotate=0x7f0202fc;
        public static final int pull_to_refresh_arrow=0x7f0202fd;
        public static final int purse_banner=0x7f0202fe;
        public static final int qq_logo=0x7f0202ff;
        public static final int qrcode_bg_grey=0x7f020300;
        public static final int qrcode_bg_white=0x7f020301;
        public static final int qrcode_scan_line=0x7f020302;
        public static final int radio_bg=0x7f020303;
        public static final int radio_lan_bg=0x7f020304;
        public static final int refund_but_text=0x7f020305;
        public static final int refund_search_button=0x7f020306;
        public static final int refund_search_text=0x7f020307;
        public static final int scan_btn_bg=0x7f020308;
        public static final int scan_idcard_emblem=0x7f020309;
        public static final int scan_idcard_face=0x7f02030a;
        public static final int scan_login_bg=0x7f02030b;
        public static final int scan_login_but_select=0x7f02030c;
        public static final int scan_next=0x7f02030d;
        public static final int scanqr=0x7f02030e;
        public static final int scheduled_pop_list_item_color=0x7f02030f;
        public static final int select_default=0x7f020310;
        public static final int select_selected=0x7f020311;
        public static final int selector_input_amount=0x7f020312;
        public static final int setting_picture=0x7f020313;
        public static final int start_app=0x7f020314;
        public static final int start_image_01=0x7f020315;
        public static final int start_image_02=0x7f020316;
        public static final int start_image_03=0x7f020317;
        public static final int symbol_money_dark=0x7f020318;
        public static final int symbol_money_dark_usa=0x7f020319;
        public static final int symbol_money_white=0x7f02031a;
        public static final int symbol_money_white_usa=0x7f02031b;
        public static final int tel=0x7f02031c;
        public static final int text_clicked_background=0x7f02031d;
        public static final int text_shape=0x7f02031e;
        public static final int title_function_bg=0x7f02031f;
        public static final int triangle=0x7f020320;
        public static final int tv_regist_protocol=0x7f020321;
        public static final int wallet_order_info_bottom_cell=0x7f020322;
        public static final int wechat_logo=0x7f020323;
        public static final int wheel_bg=0x7f020324;
        public static final int wheel_val=0x7f020325;
        public static final int white_background_p=0x7f020326;
        public static final int white_background_reg=0x7f020327;
        public static final int wx_logo=0x7f020328;
        public static final int zfb_logo=0x7f020329;
        public static final int zx_code_line=0x7f02032a;
	}

    public static final class id {
        public static final int but_cancel = 0x7f0a3000;
        public static final int but_scan = 0x7f0a3001;
        public static final int but_seach = 0x7f0a3002;
        public static final int card_lay = 0x7f0a3003;
        public static final int cashierLay = 0x7f0a3004;
        public static final int cashierText = 0x7f0a3005;
        public static final int discount_lay = 0x7f0a3006;
        public static final int iv_payType = 0x7f0a3007;
        public static final int iv_pay_image = 0x7f0a3008;
        public static final int iv_pay_img = 0x7f0a3009;
        public static final int iv_type = 0x7f0a300a;
        public static final int la_state = 0x7f0a300b;
        public static final int lay_refund_peo = 0x7f0a300c;
        public static final int lay_refund_time = 0x7f0a300d;
        public static final int line_01 = 0x7f0a300e;
        public static final int ll_banktype = 0x7f0a300f;
        public static final int ll_notifytime = 0x7f0a3010;
        public static final int ll_orderAffirm = 0x7f0a3011;
        public static final int ll_pay_top = 0x7f0a3012;
        public static final int ll_refund_code = 0x7f0a3013;
        public static final int ll_refund_history = 0x7f0a3014;
        public static final int ll_refund_search_default = 0x7f0a3015;
        public static final int ll_transactionId = 0x7f0a3016;
        public static final int logo_lay = 0x7f0a3017;
        public static final int logo_title = 0x7f0a3018;
        public static final int lr_wx = 0x7f0a3019;
        public static final int ly_affirm = 0x7f0a301a;
        public static final int ly_attach = 0x7f0a301b;
        public static final int ly_but_choice = 0x7f0a301c;
        public static final int ly_card_len = 0x7f0a301d;
        public static final int ly_choice = 0x7f0a301e;
        public static final int ly_choice_date = 0x7f0a301f;
        public static final int ly_content = 0x7f0a3020;
        public static final int ly_refund = 0x7f0a3021;
        public static final int ly_refundMoney = 0x7f0a3022;
        public static final int ly_refund_money = 0x7f0a3023;
        public static final int ly_reverse = 0x7f0a3024;
        public static final int ly_stream = 0x7f0a3025;
        public static final int mch_lay = 0x7f0a3026;
        public static final int money_lay = 0x7f0a3027;
        public static final int order_affirm = 0x7f0a3028;
        public static final int pay_mch = 0x7f0a3029;
        public static final int pay_mchId = 0x7f0a302a;
        public static final int pay_method = 0x7f0a302b;
        public static final int pay_top_re = 0x7f0a302c;
        public static final int pullrefresh = 0x7f0a302d;
        public static final int refundMoney = 0x7f0a302e;
        public static final int refund_apply_peop = 0x7f0a302f;
        public static final int refund_apply_time = 0x7f0a3030;
        public static final int refund_back_btn = 0x7f0a3031;
        public static final int refund_des = 0x7f0a3032;
        public static final int refund_history_btn = 0x7f0a3033;
        public static final int refund_money = 0x7f0a3034;
        public static final int refund_money_layout = 0x7f0a3035;
        public static final int refund_no = 0x7f0a3036;
        public static final int refund_search_clear_btn = 0x7f0a3037;
        public static final int refund_search_input = 0x7f0a3038;
        public static final int refund_search_result_list = 0x7f0a3039;
        public static final int refund_status = 0x7f0a303a;
        public static final int refund_time = 0x7f0a303b;
        public static final int refund_top = 0x7f0a303c;
        public static final int search_result_list = 0x7f0a303d;
        public static final int signature_pic = 0x7f0a303e;
        public static final int spay_pay_client = 0x7f0a303f;
        public static final int tvOrderCode = 0x7f0a3040;
        public static final int tv_addtime = 0x7f0a3041;
        public static final int tv_attach = 0x7f0a3042;
        public static final int tv_banktype = 0x7f0a3043;
        public static final int tv_banktypeTitle = 0x7f0a3044;
        public static final int tv_center = 0x7f0a3045;
        public static final int tv_code = 0x7f0a3046;
        public static final int tv_date = 0x7f0a3047;
        public static final int tv_marketing = 0x7f0a3048;
        public static final int tv_money = 0x7f0a3049;
        public static final int tv_notifyTime = 0x7f0a304a;
        public static final int tv_null_info = 0x7f0a304b;
        public static final int tv_pay_type = 0x7f0a304c;
        public static final int tv_prompt = 0x7f0a304d;
        public static final int tv_refund = 0x7f0a304e;
        public static final int tv_refund_code = 0x7f0a304f;
        public static final int tv_rfmoney = 0x7f0a3050;
        public static final int tv_right = 0x7f0a3051;
        public static final int tv_state = 0x7f0a3052;
        public static final int tv_time = 0x7f0a3053;
        public static final int tv_titletime = 0x7f0a3054;
        public static final int tv_total = 0x7f0a3055;
        public static final int tv_transNo = 0x7f0a3056;
        public static final int tv_transactionId = 0x7f0a3057;
        public static final int tx_back = 0x7f0a3058;
        public static final int tx_discount = 0x7f0a3059;
        public static final int tx_receiv = 0x7f0a305a;
        public static final int tx_receivable = 0x7f0a305b;
        public static final int tx_refund_money = 0x7f0a305c;
        public static final int tx_vcard = 0x7f0a305d;
        public static final int v_iv = 0x7f0a305e;
        public static final int wx_title_info = 0x7f0a305f;
        public static final int wx_tvOrderCode = 0x7f0a3060;
        public static final int et_id = 0x7f0a1800;
        public static final int iv_clean_input = 0x7f0a1801;
        public static final int textView1 = 0x7f0a1802;
        public static final int tv_tel = 0x7f0a1803;
        public static final int tv_title_info = 0x7f0a1804;
        public static final int et_pass = 0x7f0a1805;
        public static final int iv_clean_input_pass = 0x7f0a1806;
        public static final int tv_upgrade_content = 0x7f0a1000;
        public static final int userName = 0x7f0a1400;
        public static final int phone = 0x7f0a1401;
        public static final int city = 0x7f0a1402;
        public static final int text = 0x7f0a1403;
        public static final int iv_ac_promt = 0x7f0a1404;
        public static final int iv_clearAc = 0x7f0a1405;
        public static final int iv_city_promt = 0x7f0a1406;
        public static final int iv_clearCity = 0x7f0a1407;
        public static final int iv_phone_promt = 0x7f0a1408;
        public static final int tv_reg_succ = 0x7f0a1409;
        public static final int btn_go_login = 0x7f0a140a;
        public static final int btn_apply = 0x7f0a140b;
        public static final int guide_pager = 0x7f0a140c;
        public static final int guide_points = 0x7f0a140d;
        public static final int btn_guide_start = 0x7f0a140e;
        public static final int wv_content = 0x7f0a140f;
        public static final int push_lay = 0x7f0a1c01;
        public static final int ly_pay_method = 0x7f0a1c02;
        public static final int lay_push_money = 0x7f0a1c03;
        public static final int sumLay = 0x7f0a1c04;
        public static final int lay_choise = 0x7f0a1c05;
        public static final int marketingLay = 0x7f0a1c06;
        public static final int lay_prize = 0x7f0a1c07;
        public static final int ll_static_code = 0x7f0a1c08;
        public static final int lay_scan = 0x7f0a1c09;
        public static final int refundLay = 0x7f0a1c0a;
        public static final int empManager = 0x7f0a1c0b;
        public static final int replaceTel = 0x7f0a1c0c;
        public static final int write_off = 0x7f0a1c0d;
        public static final int ll_changePwd = 0x7f0a1c0e;
        public static final int ll_shopinfo = 0x7f0a1c0f;
        public static final int push_view = 0x7f0a1c10;
        public static final int vi_pay_method = 0x7f0a1c11;
        public static final int sum_id = 0x7f0a1c12;
        public static final int marketing_id = 0x7f0a1c13;
        public static final int view_last = 0x7f0a1c14;
        public static final int view_manager = 0x7f0a1c15;
        public static final int ll_shopinfo_id = 0x7f0a1c16;
        public static final int empManager_id = 0x7f0a1c17;
        public static final int refundLay_id = 0x7f0a1c18;
        public static final int line_changePwd = 0x7f0a1c19;
        public static final int tv_mch_name = 0x7f0a1c1a;
        public static final int tv_mch_id = 0x7f0a1c1b;
        public static final int tv_balance = 0x7f0a1c1c;
        public static final int tv_version = 0x7f0a1c1d;
        public static final int textView2 = 0x7f0a1c1f;
        public static final int iv_title = 0x7f0a1c20;
        public static final int iv_newVersion = 0x7f0a1c21;
        public static final int but_push = 0x7f0a1c22;
        public static final int ll_logout = 0x7f0a1c23;
        public static final int main_tabs = 0x7f0a1c00;
        public static final int userPhone = 0x7f0a003b;
        public static final int shop_name = 0x7f0a003c;
        public static final int code = 0x7f0a003d;
        public static final int password_id = 0x7f0a003e;
        public static final int commit_password_id = 0x7f0a003f;
        public static final int requestcode_id = 0x7f0a0040;
        public static final int iv_clearName = 0x7f0a0041;
        public static final int iv_clearPhone = 0x7f0a0042;
        public static final int confirm = 0x7f0a0043;
        public static final int getCode = 0x7f0a0044;
        public static final int service = 0x7f0a0045;
        public static final int remember = 0x7f0a0046;
        public static final int ly_first = 0x7f0a001e;
        public static final int ly_title = 0x7f0a001f;
        public static final int iv_login = 0x7f0a0020;
        public static final int tv_server_name = 0x7f0a0021;
        public static final int up_layout = 0x7f0a0022;
        public static final int iv_clearMId_promt = 0x7f0a0023;
        public static final int shop_id = 0x7f0a0024;
        public static final int iv_clearMId = 0x7f0a0025;
        public static final int line = 0x7f0a0026;
        public static final int iv_user_promt = 0x7f0a0027;
        public static final int user_name = 0x7f0a0028;
        public static final int iv_clearUser = 0x7f0a002b;
        public static final int up_image = 0x7f0a002c;
        public static final int iv_clearPwd_promt = 0x7f0a002d;
        public static final int userPwd = 0x7f0a002e;
        public static final int iv_clearPwd = 0x7f0a002f;
        public static final int ly_code = 0x7f0a0030;
        public static final int v_code = 0x7f0a0031;
        public static final int ed_code = 0x7f0a0032;
        public static final int iv_code = 0x7f0a0033;
        public static final int tv_load = 0x7f0a0034;
        public static final int login_remember = 0x7f0a0035;
        public static final int tv_versionName = 0x7f0a0036;
        public static final int register = 0x7f0a0037;
        public static final int introduction = 0x7f0a0038;
        public static final int tv_ver = 0x7f0a0039;
        public static final int tv_debug = 0x7f0a003a;
        public static final int content = 0x7f0a0000;
        public static final int iv_right_image = 0x7f0a0001;
        public static final int iv_share = 0x7f0a0002;
        public static final int iv_title_image = 0x7f0a0003;
        public static final int leftButton = 0x7f0a0004;
        public static final int leftButtonLay = 0x7f0a0005;
        public static final int line_img = 0x7f0a0006;
        public static final int line_img_bt = 0x7f0a0008;
        public static final int ll_title_choice = 0x7f0a000a;
        public static final int rightButLay = 0x7f0a000b;
        public static final int rightButton = 0x7f0a000c;
        public static final int rightLay = 0x7f0a000d;
        public static final int rightLoding = 0x7f0a000e;
        public static final int template_content = 0x7f0a000f;
        public static final int title = 0x7f0a0010;
        public static final int titleBar = 0x7f0a0011;
        public static final int title_lay = 0x7f0a0012;
        public static final int tv_content2 = 0x7f0a0013;
        public static final int tv_content3 = 0x7f0a0014;
        public static final int tv_left_text = 0x7f0a0015;
        public static final int tv_right_but = 0x7f0a0016;
        public static final int tv_title = 0x7f0a001a;
        public static final int tv_title_left = 0x7f0a001b;
        public static final int tv_title_right = 0x7f0a001c;
        public static final int template_layout = 0x7f0a001d;
        public static final int DigitalClock01=0x7f0a0432;
        public static final int FILL=0x7f0a0017;
        public static final int LinearLayout01=0x7f0a042d;
        public static final int STROKE=0x7f0a0018;
        public static final int ac=0x7f0a0399;
        public static final int ac_title=0x7f0a0491;
        public static final int action_settings=0x7f0a0651;
        public static final int addCashier=0x7f0a03c1;
        public static final int agent_list=0x7f0a0384;
        public static final int agent_tel=0x7f0a0391;
        public static final int ampm_hitspace=0x7f0a05d9;
        public static final int ampm_label=0x7f0a05da;
        public static final int analogClock=0x7f0a0433;
        public static final int animator=0x7f0a0007;
        public static final int animator1=0x7f0a03e9;
        public static final int app_line=0x7f0a0424;
        public static final int app_logo=0x7f0a049a;
        public static final int app_logo_province=0x7f0a049b;
        public static final int app_name=0x7f0a049c;
        public static final int app_name_title=0x7f0a0499;
        public static final int app_need_size=0x7f0a049f;
        public static final int app_progress=0x7f0a04a0;
        public static final int app_size=0x7f0a049e;
        public static final int app_version=0x7f0a049d;
        public static final int apple_but=0x7f0a039c;
        public static final int arrow=0x7f0a04e7;
        public static final int auto_focus=0x7f0a0009;
        public static final int back_text=0x7f0a0626;
        public static final int bankLayout=0x7f0a005d;
        public static final int bank_card_no_id=0x7f0a05ac;
        public static final int bank_card_owner_id=0x7f0a05ab;
        public static final int bank_city=0x7f0a0537;
        public static final int bank_name=0x7f0a0538;
        public static final int bank_num=0x7f0a0542;
        public static final int bank_province=0x7f0a0536;
        public static final int bar1=0x7f0a0237;
        public static final int bar2=0x7f0a023a;
        public static final int bayee_name=0x7f0a0539;
        public static final int bg_image=0x7f0a0632;
        public static final int bill_list=0x7f0a031e;
        public static final int blance_id=0x7f0a039f;
        public static final int blue_print=0x7f0a01cd;
        public static final int bodyLay=0x7f0a02e7;
        public static final int bodyLay_id=0x7f0a02ea;
        public static final int body_info=0x7f0a00ed;
        public static final int bonded_list=0x7f0a0092;
        public static final int both=0x7f0a0019;
        public static final int bottomBar=0x7f0a0349;
        public static final int bottom_btn=0x7f0a0494;
        public static final int branch=0x7f0a053f;
        public static final int branch_name=0x7f0a0553;
        public static final int btCancel=0x7f0a03f1;
        public static final int bt_bottombar=0x7f0a008a;
        public static final int bt_code=0x7f0a029c;
        public static final int bt_confirm=0x7f0a0169;
        public static final int bt_know=0x7f0a04ed;
        public static final int bt_register=0x7f0a0139;
        public static final int bt_reload=0x7f0a063f;
        public static final int bt_settle=0x7f0a0187;
        public static final int btnCancel=0x7f0a0436;
        public static final int btnOk=0x7f0a03f0;
        public static final int btn_WXpay=0x7f0a027c;
        public static final int btn_add=0x7f0a0054;
        public static final int btn_cancel=0x7f0a008d;
        public static final int btn_card=0x7f0a00a4;
        public static final int btn_confirm=0x7f0a0425;
        public static final int btn_coupon=0x7f0a0029;
        public static final int btn_couponPress=0x7f0a0115;
        public static final int btn_cure=0x7f0a0423;
        public static final int btn_date_center=0x7f0a0227;
        public static final int btn_edit=0x7f0a0113;
        public static final int btn_give_coupon=0x7f0a002a;
        public static final int btn_go_on=0x7f0a0371;
        public static final int btn_ic_money=0x7f0a023f;
        public static final int btn_lastMonth=0x7f0a0224;
        public static final int btn_lastWeek=0x7f0a021e;
        public static final int btn_left=0x7f0a01df;
        public static final int btn_login=0x7f0a00bc;
        public static final int btn_next=0x7f0a054e;
        public static final int btn_next_step=0x7f0a006f;
        public static final int btn_ok=0x7f0a0069;
        public static final int btn_open=0x7f0a0644;
        public static final int btn_order_again=0x7f0a01cc;
        public static final int btn_order_reverse=0x7f0a01cb;
        public static final int btn_order_syn=0x7f0a01ca;
        public static final int btn_out=0x7f0a0649;
        public static final int btn_overrule=0x7f0a0116;
        public static final int btn_post_pay=0x7f0a027d;
        public static final int btn_quick_login=0x7f0a0636;
        public static final int btn_quite=0x7f0a0557;
        public static final int btn_refund=0x7f0a01c9;
        public static final int btn_right=0x7f0a01e1;
        public static final int btn_sacn=0x7f0a029b;
        public static final int btn_send_feedback=0x7f0a011a;
        public static final int btn_setbluetooth=0x7f0a008c;
        public static final int btn_thisMonth=0x7f0a0221;
        public static final int btn_thisWeek=0x7f0a021b;
        public static final int btn_tp_pay=0x7f0a0372;
        public static final int bunisLayout=0x7f0a052b;
        public static final int bunisOne=0x7f0a052d;
        public static final int bunisOne_iv=0x7f0a052c;
        public static final int busines_time=0x7f0a05c9;
        public static final int business_license=0x7f0a05af;
    }

    public static final class string {
        public static final int apply_time = 0x7f093000;
        public static final int audit_through = 0x7f093001;
        public static final int bt_complete = 0x7f093002;
        public static final int bt_delete = 0x7f093003;
        public static final int collect_money = 0x7f093004;
        public static final int dialog_delete = 0x7f093005;
        public static final int dialog_is_refund = 0x7f093006;
        public static final int dialog_order_loading = 0x7f093007;
        public static final int dialog_order_reverse_succ = 0x7f093008;
        public static final int interrupt_trading = 0x7f093009;
        public static final int pay_yuan = 0x7f09300a;
        public static final int please_enter_number = 0x7f09300b;
        public static final int qq_code_pay = 0x7f09300c;
        public static final int qq_odd_numbers = 0x7f09300d;
        public static final int qq_scan_pay = 0x7f09300e;
        public static final int records_not_found = 0x7f09300f;
        public static final int refresh_successfully = 0x7f093010;
        public static final int refund_accepted = 0x7f093011;
        public static final int refund_audit_through = 0x7f093012;
        public static final int refund_auditing = 0x7f093013;
        public static final int refund_failure = 0x7f093014;
        public static final int refunding_wait = 0x7f093015;
        public static final int show_affirm_loading = 0x7f093016;
        public static final int show_affirm_succ = 0x7f093017;
        public static final int show_delete_loading = 0x7f093018;
        public static final int show_delete_succ = 0x7f093019;
        public static final int show_order_again = 0x7f09301a;
        public static final int show_order_loading = 0x7f09301b;
        public static final int show_order_status = 0x7f09301c;
        public static final int show_order_syn = 0x7f09301d;
        public static final int spanning_pay_jd_code = 0x7f09301e;
        public static final int spanning_pay_qq_code = 0x7f09301f;
        public static final int spanning_pay_wechat_code = 0x7f093020;
        public static final int spanning_pay_zfb_code = 0x7f093021;
        public static final int stream_receivable = 0x7f093022;
        public static final int title_order_detail = 0x7f093023;
        public static final int title_order_refund = 0x7f093024;
        public static final int tuikuan_time_accept = 0x7f093025;
        public static final int tv_bill = 0x7f093026;
        public static final int tv_cashier_serch_hint = 0x7f093027;
        public static final int tv_no_user = 0x7f093028;
        public static final int tv_order_close = 0x7f093029;
        public static final int tv_order_reunding = 0x7f09302a;
        public static final int tv_pay_qq_order = 0x7f09302b;
        public static final int tv_pay_zfb_order = 0x7f09302c;
        public static final int tv_payment = 0x7f09302d;
        public static final int tv_refund_title_info = 0x7f09302e;
        public static final int tv_report = 0x7f09302f;
        public static final int tv_serach_but_no_prompt = 0x7f093030;
        public static final int tv_tab_bill = 0x7f093031;
        public static final int tv_user_no_total = 0x7f093032;
        public static final int Print_collection = 0x7f090025;
        public static final int Print_count = 0x7f090026;
        public static final int Print_end_time = 0x7f090027;
        public static final int Print_monet_sum = 0x7f090028;
        public static final int Print_money = 0x7f090029;
        public static final int Print_pen = 0x7f09002a;
        public static final int Print_refund = 0x7f09002b;
        public static final int Print_start_time = 0x7f09002c;
        public static final int Print_sum = 0x7f09002d;
        public static final int Print_time = 0x7f09002e;
        public static final int pay_print_all_user = 0x7f09002f;
        public static final int pay_print_user = 0x7f090030;
        public static final int tv_pay_mch_stub = 0x7f090031;
        public static final int tv_pay_user_stub = 0x7f090032;
        public static final int bt_code_get = 0x7f091800;
        public static final int dialog_message = 0x7f091801;
        public static final int reg_next_step = 0x7f091802;
        public static final int reg_next_step_loading = 0x7f091803;
        public static final int tv_find_pass_hint_info1 = 0x7f091804;
        public static final int tv_find_pass_hint_info2 = 0x7f091805;
        public static final int tv_find_pass_hint_info3 = 0x7f091806;
        public static final int tv_find_pass_hint_info4 = 0x7f091807;
        public static final int tv_find_pass_hint_info5 = 0x7f091808;
        public static final int tv_find_pass_title_info = 0x7f091809;
        public static final int tv_find_pass_title_info1 = 0x7f09180a;
        public static final int tv_find_pass_title_info2 = 0x7f09180b;
        public static final int tv_first_get_code = 0x7f09180c;
        public static final int bt_go_login = 0x7f09180d;
        public static final int upgrade_version = 0x7f091000;
        public static final int upgrade_size = 0x7f091001;
        public static final int upgrade_downloading = 0x7f091002;
        public static final int upgrade_download_fail = 0x7f091003;
        public static final int upgrade_install = 0x7f091004;
        public static final int upgrade_redownload = 0x7f091005;
        public static final int title_apply = 0x7f091400;
        public static final int tx_reg_succ_info = 0x7f091401;
        public static final int tx_reg_go_login = 0x7f091402;
        public static final int tx_reg_apply = 0x7f091403;
        public static final int tx_guide_start = 0x7f091404;
        public static final int tx_apply_name = 0x7f091405;
        public static final int tx_apply_phone = 0x7f091406;
        public static final int tx_apply_city = 0x7f091407;
        public static final int tx_apply_company = 0x7f091408;
        public static final int tx_apply_agent = 0x7f091409;
        public static final int tx_apply_submit = 0x7f09140a;
        public static final int tx_introduction_1 = 0x7f09140b;
        public static final int tx_introduction_2 = 0x7f09140c;
        public static final int tx_introduction_3 = 0x7f09140d;
        public static final int tx_introduction_4 = 0x7f09140e;
        public static final int mgs_logout_tip = 0x7f091c00;
        public static final int public_data_loading = 0x7f091c01;
        public static final int show_new_version_loading = 0x7f091c02;
        public static final int show_no_version = 0x7f091c03;
        public static final int title_common_question = 0x7f091c04;
        public static final int title_dialog = 0x7f091c05;
        public static final int title_prompt = 0x7f091c06;
        public static final int tv_tab_manager = 0x7f091c07;
        public static final int title_common_question2 = 0x7f090024;
        public static final int bt_login_loading = 0x7f09000f;
        public static final int login = 0x7f090010;
        public static final int no_network = 0x7f090011;
        public static final int pay_refund_pwd = 0x7f090012;
        public static final int public_loading = 0x7f090013;
        public static final int public_submitting = 0x7f090014;
        public static final int show_login_loading = 0x7f090015;
        public static final int show_no_network = 0x7f090016;
        public static final int show_user_name = 0x7f090017;
        public static final int to_open = 0x7f090018;
        public static final int to_open_network = 0x7f090019;
        public static final int tv_code_refresh = 0x7f09001a;
        public static final int tv_forget_pwd = 0x7f09001d;
        public static final int tv_register = 0x7f09001e;
        public static final int tv_register_online = 0x7f09001f;
        public static final int tv_introduction = 0x7f090020;
        public static final int tv_merchant_id = 0x7f090021;
        public static final int tv_remember_pwd = 0x7f090022;
        public static final int tv_guide = 0x7f090023;
        public static final int show_net_bad = 0x7f09000a;
        public static final int show_net_server_fail = 0x7f09000b;
        public static final int show_net_timeout = 0x7f09000d;
        public static final int ts_fail_info = 0x7f09000e;
        public static final int btnCancel = 0x7f090001;
        public static final int btnOk = 0x7f090002;
        public static final int btn_upgrade_later = 0x7f090003;
        public static final int btn_upgrade_now = 0x7f090004;
        public static final int public_cozy_prompt = 0x7f090005;
        public static final int show_exit_app = 0x7f090006;
        public static final int show_session_timeout = 0x7f090007;
        public static final int show_upgrade_info = 0x7f090008;
        public static final int title_upgrade = 0x7f090009;
        public static final int app_name = 0x7f090000;
        public static final int tv_wallet_bank_detail = 2131297414;
        public static final int tv_wallet_bank_title_info1 = 2131297416;
        public static final int tv_wallet_bank_title_info2 = 2131297417;
        public static final int tv_wallet_money_than = 2131297440;
        public static final int tv_wallet_money_prompt = 2131297441;
        public static final int tv_wallet_moeny = 2131297237;
        public static final int tv_wallet_no_prompt = 2131297255;
        public static final int tv_wallet_phone = 2131297431;
        public static final int tv_wallet_phone_two = 2131297432;
        public static final int tv_wallet_prompt = 2131297413;
        public static final int tv_wallet_prompt_moeny_errpr = 2131297434;
        public static final int tv_wallet_refresh = 2131297238;
        public static final int tv_wallet_upload_image_title = 2131297380;

        public static final int tx_discount = 2131296560;
        public static final int tx_rank = 2131296562;
        public static final int tx_rank_show = 2131296563;
        public static final int tx_refund_money = 2131296561;
        public static final int tx_minute = 2131296567;
        public static final int tx_hour = 2131296566;
        public static final int tx_receivable = 2131296559;
        public static final int tx_date = 2131296576;
        public static final int tx_carde_total = 2131296577;
        public static final int tx_second = 2131296568;
        public static final int tx_real_money = 2131296570;
        public static final int tx_refund = 2131296593;
        public static final int tx_dialog_money = 2131296581;
        public static final int tx_dialog_reverse = 2131296582;
        public static final int tx_verify_loading = 2131296596;
        public static final int tx_verify_fail = 2131296597;
        public static final int tx_stict_code_pay = 2131296618;
        public static final int tx_refund_pass = 2131296617;
        public static final int tx_card_order = 2131296648;
        public static final int tx_input_order = 2131296649;
        public static final int tx_order_no = 2131296668;
        public static final int tx_is_refund_money = 2131296669;
        public static final int tx_can_refund_money = 2131296670;
        public static final int tx_order_notnull = 2131296681;
        public static final int tx_use_wxcard = 2131296684;
        public static final int tx_wxcard_affirm = 2131296683;
        public static final int tx_wxcard_use = 2131296572;
        public static final int tx_mark = 2131296571;
        public static final int tx_ver_code = 2131296690;
        public static final int tx_repeatpass_notnull = 2131296692;
        public static final int tx_vercode_message = 2131296694;
        public static final int tx_vercode_fail = 2131296695;
        public static final int tx_vercode_again = 2131296696;
        public static final int tx_confirm_loading = 2131296697;
        public static final int tx_modify_succ = 2131296699;
        public static final int tx_save_or_update = 2131296702;
        public static final int tx_user_add = 2131296704;
        public static final int tx_user_add_succ = 2131296709;
        public static final int tx_store_notnull = 2131296706;
        public static final int tx_surname_notnull = 2131296705;
        public static final int tx_name = 2131296717;
        public static final int tx_store = 2131296719;
        public static final int tx_payment = 2131296724;
        public static final int tx_welcome = 2131296607;
        public static final int tx_check_version = 2131296623;
        public static final int tx_more = 2131296629;
        public static final int tx_svae = 2131296630;
        public static final int tx_phone_check = 2131296615;
        public static final int tx_pass_manager = 2131296616;
        public static final int tx_user_rank = 2131296619;
        public static final int tx_user_manager = 2131296620;
        public static final int tx_refund_manager = 2131296621;
        public static final int tx_marketing_manager = 2131296622;
        public static final int tx_company_guarantee = 2131296644;
        public static final int tx_distribution = 2131296645;
        public static final int tx_mic_help = 2131296647;
        public static final int tx_other_code = 2131296646;
        public static final int tx_to_receivables = 2131296650;
        public static final int tx_pass_notdiff = 2131296693;
        public static final int tx_query_loading = 2131296652;
        public static final int tx_pay_loading = 2131296651;
        public static final int tx_other_card_notnull = 2131296680;
        public static final int tx_see = 2131296686;
        public static final int tx_money = 2131296687;
        public static final int tx_pay_code = 2131296685;
        public static final int tx_phone_formart = 2131296688;
        public static final int tx_newpass_notnull = 2131296691;
        public static final int tx_tel = 2131296716;
        public static final int tx_user = 2131296703;
        public static final int tx_phone_notnull = 2131296689;
        public static final int tx_refund_detail = 2131296725;
        public static final int tx_full_active = 2131296732;
        public static final int tx_stop_active = 2131296733;
        public static final int tx_no_add_active = 2131296734;
        public static final int tx_no_start = 2131296735;
        public static final int tx_conduct = 2131296736;
        public static final int tx_no_strat_active = 2131296737;
        public static final int tx_see_stop_active = 2131296738;
        public static final int tx_is_activation = 2131296739;
        public static final int tx_is_stop = 2131296740;
        public static final int tx_active = 2131296741;
        public static final int tx_activation = 2131296742;
        public static final int tx_stop = 2131296743;
        public static final int tx_mch_prompt_succ = 2131296782;
        public static final int tx_mch_prompt_pass = 2131296783;
        public static final int tx_mch_prompt_nopass = 2131296784;
        public static final int tx_mch_prompt_review = 2131296785;
        public static final int tx_mch_prompt_experience = 2131296786;
        public static final int tx_email_detai = 2131296787;
        public static final int tx_industry = 2131296790;
        public static final int tx_province = 2131296795;
        public static final int tx_shop_name = 2131296794;
        public static final int tx_shop_address = 2131296814;
        public static final int tx_email = 2131296815;
        public static final int tx_bank_name = 2131296816;
        public static final int tx_branch = 2131296817;
        public static final int tx_bayee_name = 2131296818;
        public static final int tx_personal_id = 2131296819;
        public static final int tx_id_people_photo = 2131296820;
        public static final int tx_id_down_photo = 2131296821;
        public static final int tx_id_code = 2131296822;
        public static final int tx_take_pic = 2131296825;
        public static final int tx_sd_pic = 2131296826;
        public static final int tx_submit_succ = 2131296827;
        public static final int tx_affirm_fail = 2131296828;
        public static final int tx_affirm_succ = 2131296842;
        public static final int tx_gift = 2131296840;
        public static final int tx_group_card = 2131296841;
        public static final int tx_card_info = 2131297260;
        public static final int tx_card_use = 2131297045;
        public static final int tx_card_closed = 2131297046;
        public static final int tx_card_noting = 2131296855;
        public static final int tx_card_detail = 2131296854;
        public static final int tx_card_type = 2131296853;
        public static final int tx_card_name = 2131296852;
        public static final int tx_affirm_card = 2131296845;
        public static final int tx_mobile_pay = 2131297043;
        public static final int tx_wx_scan_pay = 2131297048;
        public static final int tx_wx_scan_money = 2131297049;
        public static final int tx_pay_jd = 2131297052;
        public static final int tx_pay_jd_order = 2131297054;
        public static final int tx_card_number = 2131296866;
        public static final int tx_stacit_save_photo = 2131297040;
        public static final int tx_use_card = 2131296857;
        public static final int tx_card_id = 2131296856;
        public static final int tx_use_card_len = 2131296858;
        public static final int tx_set_total_moeny = 2131297027;
        public static final int tx_set_peo_num = 2131297026;
        public static final int tx_set_min_money = 2131297023;
        public static final int tx_peo_num = 2131297025;
        public static final int tx_max_money = 2131297022;
        public static final int tx_set_order_money = 2131297019;
        public static final int tx_active_order_money = 2131297020;
        public static final int tx_active_start = 2131296778;
        public static final int tx_set_max_money = 2131297021;
        public static final int tx_day = 2131296779;
        public static final int tx_active_nostart = 2131296780;
        public static final int tx_come_on = 2131296777;
        public static final int tx_congrats = 2131296776;
        public static final int tx_active_detai = 2131296781;
        public static final int tx_active_title = 2131297017;
        public static final int tx_active_name = 2131297018;
        public static final int tx_history_rank = 2131296770;
        public static final int tx_no_history_rank = 2131296771;
        public static final int tx_no_active_date = 2131296773;
        public static final int tx_min_money = 2131297024;

        public static final int tx_today = 2131297458;
        public static final int tx_request_more = 2131297460;
        public static final int tx_load_fail = 2131297457;
        public static final int tx_welcome_title = 2131297456;

        public static final int tx_active_down = 2131296565;
        public static final int tx_active_end_time_null = 2131297463;
        public static final int tx_active_money = 2131296569;
        public static final int tx_add = 2131296731;
        public static final int tx_add_active = 2131297450;
        public static final int tx_affirm_client = 2131296846;
        public static final int tx_affirm_detail = 2131296844;
        public static final int tx_affirm_explain = 2131296851;
        public static final int tx_affirm_goon = 2131296843;
        public static final int tx_affirm_stuts = 2131296849;
        public static final int tx_affirm_stuts1 = 2131296850;
        public static final int tx_affirm_time = 2131296847;
        public static final int tx_affirm_time1 = 2131296848;
        public static final int tx_album = 2131296824;
        public static final int tx_album_choice = 2131297381;
        public static final int tx_apply_account_in = 2131297206;
        public static final int tx_apply_account_out = 2131297207;
        public static final int tx_apply_arrival = 2131297202;
        public static final int tx_apply_balance = 2131297200;
        public static final int tx_apply_balance_list = 2131297198;
        public static final int tx_apply_detail = 2131297205;
        public static final int tx_apply_order_no = 2131297204;
        public static final int tx_apply_out = 2131297201;
        public static final int tx_apply_out_money = 2131297203;
        public static final int tx_apply_outing = 2131297236;
        public static final int tx_apply_promt = 2131297199;
        public static final int tx_apply_succ = 2131297196;
        public static final int tx_apply_try = 2131297197;
        public static final int tx_bill_stream_attach = 2131297277;
        public static final int tx_bill_stream_chioce_not_null = 2131297272;
        public static final int tx_bill_stream_chioce_pay_rest = 2131297271;
        public static final int tx_bill_stream_chioce_pay_state = 2131297269;
        public static final int tx_bill_stream_chioce_pay_type = 2131297270;
        public static final int tx_bill_stream_chioce_succ = 2131297268;
        public static final int tx_bill_stream_choice = 2131297263;
        public static final int tx_bill_stream_choice_alipay = 2131297265;
        public static final int tx_bill_stream_choice_jd = 2131297267;
        public static final int tx_bill_stream_choice_qq = 2131297266;
        public static final int tx_bill_stream_choice_title = 2131297264;
        public static final int tx_bill_stream_hint_order = 2131297262;
        public static final int tx_bill_stream_login_cirfom = 2131297282;
        public static final int tx_bill_stream_pay_money = 2131297278;
        public static final int tx_bill_stream_refund_cirfom = 2131297281;
        public static final int tx_bill_stream_refund_info = 2131297279;
        public static final int tx_bill_stream_refund_login_info = 2131297283;
        public static final int tx_bill_stream_refund_login_loading = 2131297284;
        public static final int tx_bill_stream_refund_money = 2131297280;
        public static final int tx_bill_stream_reverse_info = 2131297285;
        public static final int tx_bill_stream_statr = 2131297276;
        public static final int tx_bill_stream_time = 2131297274;
        public static final int tx_bill_stream_total = 2131297273;
        public static final int tx_bill_stream_wx_order = 2131297275;
        public static final int tx_card = 2131297193;
        public static final int tx_card_names = 2131296865;
        public static final int tx_card_order1 = 2131297487;
        public static final int tx_card_people = 2131297190;
        public static final int tx_chi = 2131297013;
        public static final int tx_choice_date = 2131297459;
        public static final int tx_choice_time = 2131297029;
        public static final int tx_clinet_pay = 2131297044;
        public static final int tx_dialog_open_pay_no = 2131297391;
        public static final int tx_discount_money_format = 2131296860;
        public static final int tx_discount_money_notnull = 2131296859;
        public static final int tx_end_time = 2131297031;
        public static final int tx_fav_money = 2131296862;
        public static final int tx_fav_money_prompt = 2131296874;
        public static final int tx_frozen = 2131296721;
        public static final int tx_go_on = 2131296394;
        public static final int tx_id_fomart = 2131296789;
        public static final int tx_id_four = 2131297192;
        public static final int tx_id_people = 2131297191;
        public static final int tx_lang_check = 2131297012;
        public static final int tx_market_nostart = 2131296728;
        public static final int tx_market_pt = 2131297016;
        public static final int tx_market_same = 2131296727;
        public static final int tx_markteing = 2131297011;
        public static final int tx_minus_total_moeny = 2131297455;
        public static final int tx_no_active = 2131296729;
        public static final int tx_no_cards = 2131296467;
        public static final int tx_no_code = 2131297195;
        public static final int tx_no_record = 2131296867;
        public static final int tx_orderno = 2131297462;
        public static final int tx_other_code_notnull = 2131296679;
        public static final int tx_pay_jd_scan = 2131297053;
        public static final int tx_pay_time = 2131296446;
        public static final int tx_phone = 2131297194;
        public static final int tx_rTw = 2131297014;
        public static final int tx_rece_money = 2131296861;
        public static final int tx_reduce_cost = 2131296838;
        public static final int tx_refund_no = 2131296442;
        public static final int tx_refund_succ_time = 2131296726;
        public static final int tx_refund_time = 2131296443;
        public static final int tx_refund_user = 2131296444;
        public static final int tx_report = 2131297032;
        public static final int tx_scan_fial = 2131297464;
        public static final int tx_scan_minus = 2131296730;
        public static final int tx_scan_pay = 2131296393;
        public static final int tx_stacit_finish_con = 2131297039;
        public static final int tx_stacit_order_hexiao = 2131297035;
        public static final int tx_stacit_scan_con = 2131297038;
        public static final int tx_stacit_scan_mch = 2131297488;
        public static final int tx_stacit_scanrenc_mch = 2131297037;
        public static final int tx_stacit_switch_pay = 2131297042;
        public static final int tx_stacit_switch_scan = 2131297041;
        public static final int tx_stacit_wx = 2131297034;
        public static final int tx_stacit_wx_scan = 2131297036;
        public static final int tx_start_time = 2131297030;
        public static final int tx_total_moeny = 2131297028;
        public static final int tx_try = 2131297033;
        public static final int tx_try_version = 2131296369;
        public static final int tx_use_card_lens = 2131297341;
        public static final int tx_wallet_protocol = 2131297386;
        public static final int tx_wallet_push_max = 2131297387;
        public static final int tx_wallet_push_promt1 = 2131297388;
        public static final int tx_wallet_push_promt2 = 2131297389;
        public static final int tx_wallet_push_promt3 = 2131297390;
        public static final int tx_wallet_title_info = 2131297261;
        public static final int tx_wallet_upload_confirm = 2131297384;
        public static final int tx_wallet_upload_pic = 2131297382;
        public static final int tx_wallet_upload_succ = 2131297385;
        public static final int tx_wallet_uploading = 2131297383;
        public static final int tx_wxcard_use_size = 2131296573;
        public static final int tx_zhang = 2131296575;
        public static final int understand_spay = 2131296352;
        public static final int unknow_error = 2131296284;
        public static final int unknown_error = 2131296525;
        public static final int unsupported_bluetooth = 2131296375;
        public static final int upload_file_format_error = 2131296283;
        public static final int userName = 2131296339;
        public static final int userPwd = 2131296340;
        public static final int user_id = 2131296348;
        public static final int user_name = 2131296353;
        public static final int user_password = 2131296354;
        public static final int wait_a_moment = 2131296508;
        public static final int wallet_phone_info = 2131297394;
        public static final int wallet_phone_info1 = 2131297395;
        public static final int weChat_pay_type = 2131296518;
        public static final int wechat_car_pay = 2131296431;
        public static final int wechat_odd_numbers = 2131296423;
        public static final int wechat_scan_code_pay = 2131296432;
        public static final int welcome_to_use = 2131296387;
        public static final int whach_data = 2131296412;
        public static final int year_picker_description = 2131296268;
        public static final int zfb_code_pay = 2131296433;
        public static final int zfb_odd_numbers = 2131296437;
        public static final int zfb_pay_type = 2131296523;
        public static final int zfb_rcode_info = 2131296458;
        public static final int zfb_scan_code_pay = 2131296436;
    }

    public static final class style {
        public static final int ActionBarStyle = 2131427381;
        public static final int ActionBarTheme = 2131427338;
        public static final int AllText_simple = 2131427336;
        public static final int AnimBottom = 2131427337;
        public static final int AnimTop2 = 2131427372;
        public static final int AppBaseTheme = 2131427333;
        public static final int AppTheme = 2131427339;
        public static final int BaseDialog = 2131427367;
        public static final int Button = 2131427350;
        public static final int Button_Titlebar = 2131427352;
        public static final int Button_Titlebar_buttom = 2131427353;
        public static final int Button_content = 2131427354;
        public static final int LineView = 2131427357;
        public static final int MoreText = 2131427361;
        public static final int MyDialogStyleTop = 2131427373;
        public static final int RootLayout = 2131427360;
        public static final int SettingMoreText = 2131427362;
        public static final int Text = 2131427342;
        public static final int Text_View = 2131427343;
        public static final int Text_View_AllText_simple = 2131427365;
        public static final int Text_View_BottomTitile = 2131427344;
        public static final int Text_View_BottomTitile1 = 2131427345;
        public static final int Text_View_Money = 2131427358;
        public static final int Text_View_Money_uppercase = 2131427359;
        public static final int Text_View_TitleBar = 2131427346;
        public static final int Text_View_Title_com = 2131427364;
        public static final int Text_View_itemText = 2131427347;
        public static final int Text_View_itemText_head = 2131427348;
        public static final int Text_View_text_item = 2131427366;
        public static final int Text_View_title_content = 2131427355;
        public static final int Text_View_title_pick = 2131427356;
        public static final int Theme_AppStartLoad = 2131427334;
        public static final int Theme_CustomDialog = 2131427340;
        public static final int Translucent_Dialog = 2131427371;
        public static final int add_edittext_style = 2131427369;
        public static final int ampm_label = 2131427329;
        public static final int base_listview_style = 2131427368;
        public static final int day_of_week_label_condensed = 2131427330;
        public static final int default_green_button = 2131427379;
        public static final int done_button_light = 2131427332;
        public static final int invite_cancel_button_style = 2131427375;
        public static final int invite_new_button_style = 2131427374;
        public static final int item_title_left_style = 2131427370;
        public static final int keyboard = 2131427341;
        public static final int myProgressBar = 2131427349;
        public static final int my_dialog = 2131427363;
        public static final int parentTitleBtn = 2131427351;
        public static final int pay_SettingMoreText = 2131427335;
        public static final int popuwindow_in_out_style = 2131427376;
        public static final int reg_upload_imageview_style = 2131427380;
        public static final int table_content_text_style = 2131427378;
        public static final int table_label_text_style = 2131427377;
        public static final int time_label = 2131427328;
        public static final int time_label_thin = 2131427331;
    }

    public static final class styleable  {
        public static final int AutoScaleTextView_minTextSize = 0;
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        public static final int ViewFlow_sidebuffer = 0;
        public static final int PullToRefresh_mode = 0;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
        public static final int roundedimageview_border_thickness = 0;
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int[] AutoScaleTextView = new int[] { 0x7f010001 };
        public static final int[] CircleFlowIndicator = new int[] {
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006,
            0x7f010007,
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b
        };
        public static final int[] PullToRefresh = new int[] { 0x7f010014 };
        public static final int[] RoundProgressBar = new int[] {
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f,
            0x7f010010,
            0x7f010011,
            0x7f010012,
            0x7f010013
        };
        public static final int[] SwipeListView = new int[] {
            0x7f010018,
            0x7f010019,
            0x7f01001a,
            0x7f01001b,
            0x7f01001c,
            0x7f01001d,
            0x7f01001e,
            0x7f01001f,
            0x7f010020,
            0x7f010021,
            0x7f010022,
            0x7f010023
        };
        public static final int[] ViewFlow = new int[] { 0x7f010002 };
        public static final int[] roundedimageview = new int[] {
            0x7f010015,
            0x7f010016,
            0x7f010017
        };
    }

    public static final class xml {
        public static final int upgrade_file_paths = 0x7f051000;
        public static final int serial_port_preferences = 2131034112;
    }

    public static final class layout {
        public static final int activity_bill_stream = 0x7f033000;
        public static final int activity_bill_stream_list_item = 0x7f033001;
        public static final int activity_order_details = 0x7f033002;
        public static final int activity_order_serach = 0x7f033003;
        public static final int activity_orders_plain = 0x7f033004;
        public static final int refund_manager = 0x7f033005;
        public static final int refund_order_details = 0x7f033006;
        public static final int activity_find_pass_first = 0x7f031800;
        public static final int activity_find_pass_second = 0x7f031801;
        public static final int activity_find_pass_submit = 0x7f031802;
        public static final int dialog_upgrade = 0x7f031000;
        public static final int apply = 0x7f031400;
        public static final int register_succ = 0x7f031401;
        public static final int activity_welcome_guide = 0x7f031402;
        public static final int activity_introduction = 0x7f031403;
        public static final int activity_web_view = 0x7f031404;
        public static final int activity_setting_new = 0x7f031c01;
        public static final int activity_main = 0x7f031c00;
        public static final int register = 0x7f030008;
        public static final int common_confirm_dialog = 0x7f030001;
        public static final int dialog_info = 0x7f030002;
        public static final int new_dialog_info = 0x7f030003;
        public static final int template_activity = 0x7f030004;
        public static final int title_bar = 0x7f030005;
        public static final int wallet_dialog_phone_promt = 0x7f030006;
        public static final int wallet_dialog_uploadimage_promt = 0x7f030007;
        public static final int activity_guide = 0x7f030000;
    }
}
