package cn.midelor.enterprise.hy001s.wft.pos;

public final class R {
    public static final class string {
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
        public static final int serial_port_preferences = 2131034112;
    }
}
