package com.ixtanix.maiseat.ticket;

public final class R {

    public static final class attr {
        public static int errorBackground = 2130969141;
        public static int errorIcon = 2130969144;
        public static int errorIconMarginTop = 2130969146;
        public static int errorText = 2130969150;
        public static int errorTextColor = 2130969152;
        public static int errorTextMarginTop = 2130969153;
        public static int errorTextSize = 2130969154;

        private attr() {
        }
    }

    public static final class drawable {
        public static int bg_bottom_sheet_notice = 2131230865;
        public static int bg_history_item = 2131230902;
        public static int bg_history_ticket_btn = 2131230903;
        public static int bg_image_rounded = 2131230939;
        public static int bg_login_button = 2131230951;
        public static int bg_pdf_ticket_mask = 2131230959;
        public static int bg_poster_gradient_mask = 2131230963;
        public static int bg_qr_code_area = 2131230998;
        public static int bg_qr_code_area_bottom = 2131230999;
        public static int bg_qr_code_border = 2131231000;
        public static int bg_real_name_cert_gradient = 2131231001;
        public static int bg_real_name_cert_text = 2131231002;
        public static int bg_real_name_tag = 2131231003;
        public static int bg_three_party_ticket_mask = 2131231019;
        public static int bg_ticket_bottom = 2131231020;
        public static int bg_ticket_card_bottom = 2131231021;
        public static int bg_ticket_card_image_top = 2131231022;
        public static int bg_ticket_empty = 2131231023;
        public static int bg_ticket_item = 2131231024;
        public static int bg_ticket_num_gradient = 2131231025;
        public static int bg_ticket_qr_code = 2131231026;
        public static int bg_ticket_tips = 2131231027;
        public static int bg_ticket_tn_bottom = 2131231028;
        public static int bg_ticket_tn_header = 2131231029;
        public static int bg_tn_code = 2131231034;
        public static int bg_turn_left_right = 2131231042;
        public static int default_poster_grey = 2131231120;
        public static int ic_arrow_right = 2131231223;
        public static int ic_empty = 2131231234;
        public static int ic_right_arrow_gray = 2131231261;
        public static int icon_cert = 2131231276;
        public static int icon_close_bottom_sheet = 2131231278;
        public static int icon_close_eye = 2131231279;
        public static int icon_open_eye = 2131231299;
        public static int icon_right_arraw_blue = 2131231301;
        public static int icon_three_party = 2131231312;
        public static int icon_ticket_location = 2131231313;
        public static int icon_ticket_time = 2131231319;
        public static int icon_turn_left = 2131231321;
        public static int icon_turn_right = 2131231322;
        public static int qr_code_expired = 2131231531;
        public static int ticket_header = 2131231551;
        public static int ticket_num = 2131231552;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_history_ticket = 2131361975;
        public static int btn_login = 2131361976;
        public static int cert_mode_view = 2131362008;
        public static int content_scroll_view = 2131362051;
        public static int dynamic_qr_code_view = 2131362119;
        public static int empty_state_view = 2131362132;
        public static int fl_cert_entrance_tips = 2131362168;
        public static int image_container = 2131362242;
        public static int iv_arrow = 2131362265;
        public static int iv_bottom_poster = 2131362267;
        public static int iv_cert_image = 2131362268;
        public static int iv_close = 2131362269;
        public static int iv_error_background = 2131362272;
        public static int iv_error_icon = 2131362273;
        public static int iv_order_detail_arrow = 2131362278;
        public static int iv_pick_up_location_arrow = 2131362280;
        public static int iv_project_image = 2131362284;
        public static int iv_qr_border_anim = 2131362285;
        public static int iv_qr_border_anim_for_cert = 2131362286;
        public static int iv_qr_code = 2131362287;
        public static int iv_qr_header = 2131362288;
        public static int iv_three_party_icon = 2131362295;
        public static int iv_ticket_header = 2131362296;
        public static int iv_ticket_num_icon = 2131362297;
        public static int iv_ticket_state = 2131362298;
        public static int iv_tips_arrow = 2131362299;
        public static int iv_turn_left = 2131362301;
        public static int iv_turn_right = 2131362302;
        public static int iv_warm_tips_arrow = 2131362305;
        public static int ll_common_questions = 2131362355;
        public static int ll_info = 2131362358;
        public static int ll_info_container = 2131362359;
        public static int ll_order_detail = 2131362362;
        public static int ll_pick_up_location = 2131362366;
        public static int ll_real_name_info = 2131362370;
        public static int ll_seat_price = 2131362373;
        public static int ll_three_party_mask = 2131362376;
        public static int ll_ticket_num = 2131362377;
        public static int ll_time = 2131362378;
        public static int ll_venue = 2131362381;
        public static int ll_warm_tips = 2131362383;
        public static int pdf_ticket_mask_view = 2131362550;
        public static int qr_code_border_container = 2131362655;
        public static int real_name_cert_view = 2131362661;
        public static int refresh_recycler_view = 2131362681;
        public static int scroll_view = 2131362730;
        public static int three_party_mask_view = 2131362865;
        public static int ticket_footer = 2131362866;
        public static int ticket_header = 2131362867;
        public static int ticket_header_bg = 2131362868;
        public static int ticket_qr_code = 2131362869;
        public static int tips_container = 2131362878;
        public static int title_bar = 2131362885;
        public static int tv_cert_entrance_tips = 2131362932;
        public static int tv_cert_name = 2131362933;
        public static int tv_cert_no = 2131362934;
        public static int tv_content = 2131362937;
        public static int tv_current_ticket = 2131362943;
        public static int tv_date = 2131362945;
        public static int tv_error_text = 2131362952;
        public static int tv_global_tips = 2131362959;
        public static int tv_history_ticket = 2131362962;
        public static int tv_order_detail = 2131362971;
        public static int tv_order_detail_title = 2131362972;
        public static int tv_pdf_ticket_use_tips = 2131362976;
        public static int tv_pick_up_location = 2131362977;
        public static int tv_pick_up_location_title = 2131362978;
        public static int tv_price = 2131362980;
        public static int tv_project_name = 2131362987;
        public static int tv_real_name_info = 2131362991;
        public static int tv_real_name_tag = 2131362992;
        public static int tv_seat_info = 2131362997;
        public static int tv_three_party_tips = 2131363009;
        public static int tv_ticket_quantity = 2131363010;
        public static int tv_time = 2131363011;
        public static int tv_time_title = 2131363016;
        public static int tv_tips = 2131363017;
        public static int tv_title = 2131363018;
        public static int tv_tn_code = 2131363019;
        public static int tv_venue = 2131363023;
        public static int tv_venue_name = 2131363024;
        public static int tv_warm_tips = 2131363028;
        public static int tv_warm_tips_title = 2131363029;
        public static int view_cert_text_gradient = 2131363057;
        public static int view_gradient_mask = 2131363058;
        public static int view_qr_bottom_bg = 2131363064;
        public static int view_tn_code_header_bg = 2131363066;

        private id() {
        }
    }

    public static final class layout {
        public static int bottom_sheet_notice = 2131558472;
        public static int fragment_ticket = 2131558582;
        public static int fragment_ticket_detail = 2131558583;
        public static int fragment_ticket_history = 2131558584;
        public static int item_ticket_card = 2131558597;
        public static int item_ticket_history_card = 2131558598;
        public static int layout_page_error = 2131558639;
        public static int view_cert_mode = 2131558737;
        public static int view_dynamic_qr_code = 2131558738;
        public static int view_pdf_ticket_mask = 2131558740;
        public static int view_real_name_cert = 2131558741;
        public static int view_three_party_mask = 2131558746;
        public static int view_ticket_footer = 2131558747;
        public static int view_ticket_header = 2131558748;
        public static int view_ticket_header_bg = 2131558749;
        public static int view_ticket_qr_code = 2131558750;

        private layout() {
        }
    }

    public static final class styleable {
        public static int[] PageErrorView = {2130969141, 2130969144, 2130969146, 2130969150, 2130969152, 2130969153, 2130969154};
        public static int PageErrorView_errorBackground = 0;
        public static int PageErrorView_errorIcon = 1;
        public static int PageErrorView_errorIconMarginTop = 2;
        public static int PageErrorView_errorText = 3;
        public static int PageErrorView_errorTextColor = 4;
        public static int PageErrorView_errorTextMarginTop = 5;
        public static int PageErrorView_errorTextSize = 6;

        private styleable() {
        }
    }
}
