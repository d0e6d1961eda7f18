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

	}
}
