// Stand-in for zhpan BannerViewPager's com.zhpan.bannerview.constants.PageStyle: the page style constants.
package com.zhpan.bannerview.constants;

public interface PageStyle {
    int NORMAL = 0;
    int MULTI_PAGE = 1 << 1;
    int MULTI_PAGE_SCALE = 1 << 3;
}
