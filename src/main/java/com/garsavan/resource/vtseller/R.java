package com.garsavan.resource.vtseller;

public final class R {

    public static final class string {

        private string() {}

        public static int app_name = 2131886746;

        public static int merchant_privacy_name = 2131887826;

        public static int merchant_service_name = 2131887827;

        public static int privacy_agree = 2131888884;

        public static int privacy_agree_continue = 2131888885;

        public static int privacy_dialog_first_content = 2131888886;

        public static int privacy_dialog_second_content = 2131888887;

        public static int privacy_disagree = 2131888888;

        public static int privacy_exit_app = 2131888889;

        public static int privacy_title = 2131888890;

        public static int privacy_title_privacy = 2131888891;

        public static int privacy_title_service = 2131888892;

        public static int tab_message = 2131889087;

        public static int tab_order = 2131889088;

        public static int tab_profile = 2131889089;

        public static int tab_show = 2131889090;

        public static int tab_ticket = 2131889091;

        public static int tips_btn = 2131889097;

        public static int ttid = 2131889103;
    }
}
