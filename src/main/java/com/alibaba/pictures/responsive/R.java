package com.alibaba.pictures.responsive;

/**
 * @Description: 响应式布局工具库定义
 **/
public final class R {

    public static final class attr {
        private attr() {
        }

        public static int rc = 2130969788;
    }

    public static final class id {
        private id() {
        }

        public static int l1s1 = 2131362314;
        public static int l4s1 = 2131362315;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int OneResponsiveLayout_rc;
        public static int[] OneResponsiveLayout = {2130969788};
    }
}
