package com.ixtanix.maiseat.product;

public final class R {

    public static final class attr {
        public static int maxHeight = 2130969611;

        private attr() {}
    }

    public static final class color {
        public static int color_054392_333333 = 2131099711;
        public static int color_0e82ff = 2131099713;
        public static int color_333333 = 2131099725;
        public static int color_666666 = 2131099749;
        public static int color_878784 = 2131099761;
        public static int color_999999 = 2131099770;
        public static int color_BEBEB9 = 2131099776;
        public static int color_F7F8FA = 2131099794;
        public static int color_F9F9F9 = 2131099795;
        public static int color_FF2E4E = 2131099803;
        public static int color_black = 2131099813;
        public static int color_dddddd = 2131099819;
        public static int color_eeeeee = 2131099827;
        public static int color_f5f5f5 = 2131099833;
        public static int color_ff6600 = 2131099841;
        public static int color_fff5e6 = 2131099849;
        public static int color_ffffff = 2131099851;
        public static int color_important_notice_conform = 2131099854;

        private color() {}
    }

    public static final class drawable {
        public static int bg_bottom_sheet_dialog = 2131230864;
        public static int bg_countdown_separator_left_arc = 2131230890;
        public static int bg_countdown_separator_right_arc = 2131230891;
        public static int bg_current_stage_label = 2131230892;
        public static int bg_detail_countdown_bottom = 2131230894;
        public static int bg_drag_indicator = 2131230897;
        public static int bg_error_page_retry_btn = 2131230898;
        public static int bg_important_notice_btn = 2131230940;
        public static int bg_important_notice_dialog = 2131230941;
        public static int bg_important_notice_gradient = 2131230942;
        public static int bg_important_notice_quarter_cutout_bottom = 2131230943;
        public static int bg_important_notice_quarter_cutout_top = 2131230944;
        public static int bg_payment_limit_card = 2131230955;
        public static int bg_payment_limit_card_bg = 2131230956;
        public static int bg_payment_limit_tag = 2131230957;
        public static int bg_payment_limit_title = 2131230958;
        public static int bg_poster_border = 2131230962;
        public static int bg_poster_rounded = 2131230964;
        public static int bg_privilege_code_card = 2131230965;
        public static int bg_privilege_code_tag = 2131230966;
        public static int bg_privilege_items_white = 2131230967;
        public static int bg_privilege_tag = 2131230968;
        public static int bg_privilege_title = 2131230969;
        public static int bg_product_detail_btn_buy = 2131230970;
        public static int bg_product_detail_btn_disabled = 2131230971;
        public static int bg_product_detail_btn_disabled_flat = 2131230972;
        public static int bg_product_detail_btn_primary_red = 2131230973;
        public static int bg_product_detail_btn_register = 2131230974;
        public static int bg_product_detail_btn_small_dark = 2131230975;
        public static int bg_product_detail_btn_tips = 2131230976;
        public static int bg_product_detail_countdown_card = 2131230977;
        public static int bg_product_detail_divider_dashed = 2131230978;
        public static int bg_product_detail_faq = 2131230979;
        public static int bg_product_detail_guide = 2131230980;
        public static int bg_product_detail_guide_hot = 2131230981;
        public static int bg_product_detail_guide_hot_not = 2131230982;
        public static int bg_product_detail_guide_selected = 2131230983;
        public static int bg_product_detail_local_time_tag = 2131230984;
        public static int bg_product_detail_price_follow = 2131230985;
        public static int bg_product_detail_price_followed = 2131230986;
        public static int bg_product_detail_service_info_schedule = 2131230987;
        public static int bg_product_detail_tag_label = 2131230988;
        public static int bg_product_share_sheet_cancel = 2131230989;
        public static int bg_product_share_sheet_panel = 2131230990;
        public static int bg_project_gradient_mask = 2131230995;
        public static int bg_refund_rule_highlight = 2131231004;
        public static int bg_tab_navigation_shadow = 2131231015;
        public static int bg_table_row_border = 2131231017;
        public static int bg_table_row_border_bottom = 2131231018;
        public static int bg_time_zone_border = 2131231033;
        public static int bg_tour_city_item_normal = 2131231036;
        public static int bg_tour_city_item_selected = 2131231037;
        public static int bg_tour_city_tag_on_sale = 2131231038;
        public static int bg_tour_city_tag_out_of_stock = 2131231039;
        public static int bg_translate_button = 2131231040;
        public static int bg_translate_button_expanded = 2131231041;
        public static int bg_want_button = 2131231045;
        public static int bg_want_button_selected = 2131231046;
        public static int default_grey_poster = 2131231119;
        public static int ic_close_gray = 2131231232;
        public static int ic_customer_service = 2131231233;
        public static int ic_fire_want_view = 2131231235;
        public static int ic_important_notice = 2131231238;
        public static int ic_payment_limit_tag_icon = 2131231255;
        public static int ic_position = 2131231257;
        public static int ic_privilege_code_decoration = 2131231258;
        public static int ic_privilege_code_tag = 2131231259;
        public static int ic_privilege_tag_icon = 2131231260;
        public static int ic_seat = 2131231263;
        public static int ic_time = 2131231264;
        public static int ic_translate_close = 2131231265;
        public static int ic_translate_open = 2131231266;
        public static int ic_want_view = 2131231268;
        public static int ic_want_view_white = 2131231269;
        public static int ic_want_viewed = 2131231270;
        public static int icon_404 = 2131231271;
        public static int icon_download = 2131231284;
        public static int icon_empty = 2131231285;
        public static int icon_no_network = 2131231298;
        public static int icon_share = 2131231303;
        public static int icon_share_copylink = 2131231304;
        public static int icon_ticket_primary_partner = 2131231314;
        public static int icon_ticket_primary_partner_cn = 2131231315;
        public static int icon_ticket_primary_partner_jp = 2131231316;
        public static int icon_ticket_primary_partner_kr = 2131231317;
        public static int icon_ticket_primary_partner_tw = 2131231318;
        public static int icon_tour_city_add = 2131231320;
        public static int product_detail_tab_indicator = 2131231528;
        public static int project_cover_blur_background = 2131231530;
        public static int right_arrow = 2131231535;
        public static int title_bg = 2131231555;
        public static int worry_free_entry_guarantee = 2131231584;

        private drawable() {}
    }

    public static final class font {
        public static int akrobat_extra_bold = 2131296256;

        private font() {}
    }

    public static final class id {
        public static int bottom_bar = 2131361959;
        public static int btn_confirm = 2131361972;
        public static int btn_follow = 2131361973;
        public static int btn_retry = 2131361981;
        public static int btn_save = 2131361982;
        public static int btn_seat = 2131361983;
        public static int btn_want = 2131361986;
        public static int cl_content = 2131362024;
        public static int container = 2131362046;
        public static int count_down_separator_container = 2131362057;
        public static int count_down_separator_left_arc = 2131362058;
        public static int count_down_separator_line = 2131362059;
        public static int count_down_separator_right_arc = 2131362060;
        public static int count_down_widget = 2131362061;
        public static int divider = 2131362107;
        public static int error_icon = 2131362140;
        public static int error_message = 2131362141;
        public static int error_page = 2131362142;
        public static int fl_follow = 2131362170;
        public static int fl_main_seller_text_bg = 2131362171;
        public static int fl_project_title_container = 2131362172;
        public static int gradient_shadow = 2131362200;
        public static int iv_artist_pic = 2131362266;
        public static int iv_copy_link_icon = 2131362270;
        public static int iv_customer_service = 2131362271;
        public static int iv_main_seller_icon = 2131362276;
        public static int iv_notice_mark = 2131362277;
        public static int iv_payment_limit_tag_icon = 2131362279;
        public static int iv_poster = 2131362281;
        public static int iv_poster_placeholder = 2131362282;
        public static int iv_privilege_tag_icon = 2131362283;
        public static int iv_seat_download = 2131362291;
        public static int iv_want_state = 2131362303;
        public static int iv_want_view = 2131362304;
        public static int layout_copy_link = 2131362326;
        public static int ll_artist_info = 2131362354;
        public static int ll_customer_service = 2131362356;
        public static int ll_main_seller_overlay = 2131362360;
        public static int ll_notice_container = 2131362361;
        public static int ll_payment_limit_card = 2131362363;
        public static int ll_payment_limit_items_container = 2131362364;
        public static int ll_payment_limit_tag = 2131362365;
        public static int ll_privilege_card = 2131362367;
        public static int ll_privilege_items_container = 2131362368;
        public static int ll_privilege_tag = 2131362369;
        public static int ll_sea = 2131362371;
        public static int ll_tag_container = 2131362375;
        public static int ll_want_view = 2131362382;
        public static int loading_container = 2131362387;
        public static int main_button_container = 2131362404;
        public static int photo_view = 2131362555;
        public static int poster_container = 2131362628;
        public static int product_detail_recycler_view = 2131362630;
        public static int rl_rich = 2131362703;
        public static int rv_artist_list = 2131362714;
        public static int rv_notice_content = 2131362715;
        public static int rv_notices = 2131362716;
        public static int rv_tour_cities = 2131362717;
        public static int seat_pic_view = 2131362744;
        public static int tab_layout = 2131362825;
        public static int tab_navigation = 2131362827;
        public static int title_bar = 2131362885;
        public static int top_divider = 2131362905;
        public static int translate_button = 2131362918;
        public static int tv_add_icon = 2131362923;
        public static int tv_add_text = 2131362924;
        public static int tv_artist_fans = 2131362925;
        public static int tv_artist_name = 2131362926;
        public static int tv_artist_title = 2131362927;
        public static int tv_button_subtitle = 2131362928;
        public static int tv_button_title = 2131362929;
        public static int tv_cancel = 2131362931;
        public static int tv_city_name = 2131362935;
        public static int tv_copy_link = 2131362939;
        public static int tv_customer_service = 2131362944;
        public static int tv_date_range = 2131362946;
        public static int tv_local_time_tag = 2131362967;
        public static int tv_main_seller_overlay = 2131362968;
        public static int tv_notice_content = 2131362969;
        public static int tv_notice_title = 2131362970;
        public static int tv_page_indicator = 2131362973;
        public static int tv_payment_limit_tag = 2131362975;
        public static int tv_price = 2131362980;
        public static int tv_price_follow = 2131362981;
        public static int tv_price_tips = 2131362982;
        public static int tv_privilege_tag = 2131362983;
        public static int tv_project_price = 2131362988;
        public static int tv_project_title = 2131362989;
        public static int tv_recent_shows = 2131362993;
        public static int tv_rich_title = 2131362994;
        public static int tv_seat_label = 2131362998;
        public static int tv_service_title = 2131363000;
        public static int tv_show_time = 2131363002;
        public static int tv_status_tag = 2131363003;
        public static int tv_tab_title = 2131363007;
        public static int tv_tag_content = 2131363008;
        public static int tv_title = 2131363018;
        public static int tv_venue = 2131363023;
        public static int tv_want_button_text = 2131363025;
        public static int tv_want_count = 2131363026;
        public static int tv_want_view = 2131363027;
        public static int v_tab_divider = 2131363044;
        public static int view_pager = 2131363063;
        public static int view_title_divider = 2131363065;

        private id() {}
    }

    public static final class layout {
        public static int dialog_image_browse = 2131558506;
        public static int dialog_image_browse_multi = 2131558507;
        public static int dialog_important_notice = 2131558508;
        public static int dialog_product_share_sheet = 2131558510;
        public static int item_image_browse_page = 2131558593;
        public static int item_important_notice = 2131558594;
        public static int layout_item_artist = 2131558619;
        public static int layout_item_artist_item_multiple = 2131558620;
        public static int layout_item_artist_item_single = 2131558621;
        public static int layout_item_notice = 2131558622;
        public static int layout_item_notice_item = 2131558623;
        public static int layout_item_payment_limit = 2131558624;
        public static int layout_item_price = 2131558625;
        public static int layout_item_privilege_code = 2131558626;
        public static int layout_item_project = 2131558627;
        public static int layout_item_rich = 2131558628;
        public static int layout_item_service = 2131558629;
        public static int layout_item_service_item = 2131558630;
        public static int layout_item_tips_tip = 2131558631;
        public static int layout_item_tour_city = 2131558632;
        public static int layout_item_tour_city_add = 2131558633;
        public static int layout_item_tour_city_item = 2131558634;
        public static int layout_item_venue = 2131558635;
        public static int layout_item_want = 2131558636;
        public static int product_detail_fragment = 2131558714;
        public static int seat_pic_fragment = 2131558722;
        public static int widget_error_page = 2131558752;
        public static int widget_product_detail_bottom_bar = 2131558753;
        public static int widget_product_detail_tab_item = 2131558754;
        public static int widget_product_detail_tab_navigation = 2131558755;

        private layout() {}
    }

    public static final class style {
        public static int ImportantNoticeDialogStyle = 2131951940;
        public static int TabTextAppearance = 2131952065;

        private style() {}
    }

    public static final class styleable {
        public static int MaxHeightRecyclerView_maxHeight;
        public static int[] MaxHeightRecyclerView = {2130969611};

        private styleable() {}
    }
}
