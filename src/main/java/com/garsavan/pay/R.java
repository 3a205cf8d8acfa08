package com.garsavan.pay;

public final class R {
    public static final class id {
        private id() {
        }

        public static int tv_pay = 2131362974;
    }

    public static final class layout {
        private layout() {
        }

        public static int fragment_pay = 2131558578;
    }
}
