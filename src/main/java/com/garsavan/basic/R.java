package com.garsavan.basic;

public final class R {

    public static final class anim {
        public static int slide_in_left = 2130772025;
        public static int slide_in_right = 2130772026;
        public static int slide_out_left = 2130772027;
        public static int slide_out_right = 2130772028;

        private anim() {}
    }

    public static final class drawable {
        public static int bg_toast_layout = 2131231035;
        public static int utils_toast_bg = 2131231572;

        private drawable() {}
    }

    public static final class id {
        public static int utvBottomIconView = 2131363040;
        public static int utvLeftIconView = 2131363041;
        public static int utvRightIconView = 2131363042;
        public static int utvTopIconView = 2131363043;

        private id() {}
    }

    public static final class layout {
        public static int utils_toast_view = 2131558734;

        private layout() {}
    }

    public static final class string {
        public static int android_startup = 2131886739;
        public static int android_startup_provider_config = 2131886740;

        private string() {}
    }

    public static final class xml {
        public static int util_code_provider_paths = 2132082694;

        private xml() {}
    }
}
