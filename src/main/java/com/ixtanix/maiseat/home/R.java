package com.ixtanix.maiseat.home;

/**
 * 应用资源类
 * 
 * 集中管理编译时生成的资源ID
 */
public final class R {

    /**
     * 动画资源类
     * 
     * 定义应用中使用的属性动画资源ID
     */
    public static final class animator {

        private animator() {
        }

        /** 指示器缩放动画：用于指示器的缩放效果 */
        public static int indicator_scale = 2130837513;
    }

    /**
     * 属性资源类
     * 
     * 定义自定义View的属性和样式资源ID，用于XML布局中的属性配置
     */
    public static final class attr {

        private attr() {
        }

        /** 常见问题背景 */
        public static int bgCommonProblem = 2130968705;
        /** 倒计时提醒背景 */
        public static int bgCountDownRemindBg = 2130968706;
        /** 倒计时提示背景 */
        public static int bgCountDownTip = 2130968707;
        /** 倒计时提示底部背景 */
        public static int bgCountDownTipBottom = 2130968708;
        /** 详情页底部购买按钮背景 */
        public static int bgDetailBottomBarBuy = 2130968709;
        /** 详情页底部购买按钮新版背景 */
        public static int bgDetailBottomBarBuyNew = 2130968710;
        /** 详情页底部收藏按钮背景 */
        public static int bgDetailBottomBarLike = 2130968711;
        /** 详情页品牌收藏按钮背景 */
        public static int bgDetailBrandLikeBtn = 2130968712;
        /** 详情页品牌收藏按钮选中背景 */
        public static int bgDetailBrandLikeBtnSelect = 2130968713;
        /** 详情页城市日期颜色 */
        public static int bgDetailCityDateColor = 2130968714;
        /** 详情页城市名称颜色 */
        public static int bgDetailCityNameColor = 2130968715;
        /** 详情页城市选择背景 */
        public static int bgDetailCitySelect = 2130968716;
        /** 详情页白色/171717颜色 */
        public static int bgDetailColorWhite171717 = 2130968717;
        /** 详情页指示器选中背景 */
        public static int bgDetailIndicatorSelect = 2130968718;
        /** 详情页指示器新版选中背景 */
        public static int bgDetailIndicatorSelectNew = 2130968719;
        /** 详情页点赞背景 */
        public static int bgDetailLikeBg = 2130968720;
        /** 详情页点赞按钮 */
        public static int bgDetailLikeBtn = 2130968721;
        /** 详情页点赞按钮选中 */
        public static int bgDetailLikeBtnSelect = 2130968722;
        /** 详情页点赞数颜色 */
        public static int bgDetailLikeDigColor = 2130968723;
        /** 详情页点赞文本选中颜色 */
        public static int bgDetailLikeTextSelect = 2130968724;
        /** 详情页点赞标题 */
        public static int bgDetailLikeTitle = 2130968725;
        /** 详情页点赞标题V2 */
        public static int bgDetailLikeTitleV2 = 2130968726;
        /** 详情页中部抢票背景 */
        public static int bgDetailMidGrabBg = 2130968727;
        /** 详情页中部抢票按钮 */
        public static int bgDetailMidGrabBtn = 2130968728;
        /** 详情页评分榜单Logo背景 */
        public static int bgDetailScoreBangLogo = 2130968729;
        /** 详情页评分标题背景 */
        public static int bgDetailScoreTitle = 2130968730;
        /** 详情页服务图标颜色 */
        public static int bgDetailServiceIconColor = 2130968731;
        /** 详情页场馆颜色 */
        public static int bgDetailVenueColor = 2130968732;
        /** 详情页场馆数量颜色 */
        public static int bgDetailVenueCountColor = 2130968733;
        /** 详情页场馆描述颜色 */
        public static int bgDetailVenueDescColor = 2130968734;
        /** 信息流购物车标签特性背景 */
        public static int bgFeedCartTagFeature = 2130968735;
        /** 信息流购物车标签攻略背景 */
        public static int bgFeedCartTagStragety = 2130968736;
        /** 评分条星星背景 */
        public static int bgRatingBarStar = 2130968737;
        /** 评分条星星24背景 */
        public static int bgRatingBarStar24 = 2130968738;
        /** 巡演选择城市背景 */
        public static int bgTourSelectCity = 2130968739;

        /** VIP购买左侧按钮背景 */
        public static int bgVipBuyLeftBtnBg = 2130968740;
        /** VIP购买Logo */
        public static int bgVipBuyLogo = 2130968741;
        /** VIP购买闪电Logo */
        public static int bgVipBuyLogoLightning = 2130968742;
        /** VIP购买普通售卖背景 */
        public static int bgVipBuyNormalSellBg = 2130968743;
        /** VIP购买提醒添加背景 */
        public static int bgVipBuyRemindAddBg = 2130968744;
        /** VIP购买提醒添加文本颜色 */
        public static int bgVipBuyRemindAddTvColor = 2130968745;
        /** VIP购买提醒删除背景 */
        public static int bgVipBuyRemindDelBg = 2130968746;
        /** VIP购买提醒删除文本颜色 */
        public static int bgVipBuyRemindDelTvColor = 2130968747;
        /** VIP购买右侧按钮背景 */
        public static int bgVipBuyRightBtnBg = 2130968748;
        /** VIP购买右侧按钮禁用背景 */
        public static int bgVipBuyRightBtnBgDisable = 2130968749;
        /** VIP购买单按钮背景 */
        public static int bgVipBuySingleBtnBg = 2130968750;
        /** VIP购买时间背景 */
        public static int bgVipBuyTimeBg = 2130968751;
        /** 底部圆角裁剪半径：CornerFrameLayout底部圆角半径 */
        public static int clip_bottom_radius = 2130968887;
        /** 四角圆角裁剪半径：CornerFrameLayout四角圆角半径 */
        public static int clip_corner_radius = 2130968888;
        /** 顶部圆角裁剪半径：CornerFrameLayout顶部圆角半径 */
        public static int clip_top_radius = 2130968889;
        /** 颜色874953到171717 */
        public static int color874953to171717 = 2130968914;
        /** 颜色FF0080到171717 */
        public static int colorFF0080to171717 = 2130968924;
        /** 颜色FF2869到171717 */
        public static int colorFF2869to171717 = 2130968925;
        /** 颜色FF2869到C46E31 */
        public static int colorFF2869toC46E31 = 2130968926;
        /** 颜色FF4361到171717 */
        public static int colorFF4361to171717 = 2130968927;
        /** 颜色FFFFFF到171717 */
        public static int colorFFFFFFto171717 = 2130968928;
        /** 颜色FFFFFF到7EFF00 */
        public static int colorFFFFFFto7EFF00 = 2130968929;
        /** 指示器点数量：PagerIndicator显示的点数量 */
        public static int dotCount = 2130969087;
        /** 指示器点半径 */
        public static int dotRadius = 2130969088;
        /** 指示器点间距 */
        public static int dotSeparation = 2130969089;
        /** 渐隐点数量 */
        public static int fadingDotCount = 2130969185;
        /** 图标正常状态：按钮未选中时的图标 */
        public static int iconNormal = 2130969295;
        /** 图标数字1 */
        public static int iconNum1 = 2130969296;
        /** 图标数字2 */
        public static int iconNum2 = 2130969297;
        /** 图标数字3 */
        public static int iconNum3 = 2130969298;
        /** 图标数字4 */
        public static int iconNum4 = 2130969299;
        /** 图标数字5 */
        public static int iconNum5 = 2130969300;
        /** 图标数字6 */
        public static int iconNum6 = 2130969301;
        /** 图标数字背景 */
        public static int iconNumBg = 2130969302;
        /** 图标数字背景边框 */
        public static int iconNumBgBorder = 2130969303;
        /** 图标数字背景星星 */
        public static int iconNumBgStar = 2130969304;
        /** 图标数字星星 */
        public static int iconNumStar = 2130969305;
        /** 图标内边距 */
        public static int iconPadding = 2130969306;
        /** 图标选中状态：按钮选中时的图标 */
        public static int iconSelected = 2130969307;
        /** 图标尺寸 */
        public static int iconSize = 2130969308;
        /** 指示器颜色：PagerIndicator的颜色 */
        public static int indicatorColor = 2130969324;
        /** 指示器高度：OneTabLayout指示器的高度 */
        public static int indicatorHeight = 2130969327;
        /** 指示器线长度 */
        public static int indicatorLineLength = 2130969329;
        /** 指示器线宽度 */
        public static int indicatorLineWidth = 2130969330;
        /** 指示器半径 */
        public static int indicatorRadius = 2130969331;
        /** 指示器比率 */
        public static int indicatorRatio = 2130969332;
        /** 指示器选中半径 */
        public static int indicatorSelectedRadius = 2130969333;
        /** 指示器选中比率 */
        public static int indicatorSelectedRatio = 2130969334;
        /** 指示器间距 */
        public static int indicatorSpacing = 2130969336;
        /** 指示器样式 */
        public static int indicatorStyle = 2130969337;
        /** 指示器类型：OneTabLayout指示器类型 */
        public static int indicatorType = 2130969339;
        /** 指示器宽度：OneTabLayout指示器的宽度 */
        public static int indicatorWidth = 2130969340;
        /** 指示器动画 */
        public static int indicator_animator = 2130969341;
        /** 指示器反向动画 */
        public static int indicator_animator_reverse = 2130969342;
        /** 指示器自动尺寸 */
        public static int indicator_auto_size = 2130969343;
        /** 指示器图形 */
        public static int indicator_drawable = 2130969344;
        /** 指示器未选中图形 */
        public static int indicator_drawable_unselected = 2130969345;
        /** 指示器对齐方式 */
        public static int indicator_gravity = 2130969346;
        /** 指示器高度 */
        public static int indicator_height = 2130969347;
        /** 指示器外边距 */
        public static int indicator_margin = 2130969348;
        /** 指示器方向 */
        public static int indicator_orientation = 2130969349;
        /** 指示器宽度 */
        public static int indicator_width = 2130969350;
        /** 线半径 */
        public static int lineRadius = 2130969499;
        /** 线条描边宽度 */
        public static int lineStrokeWidth = 2130969501;
        /** 线宽度 */
        public static int lineWidth = 2130969502;
        /** 默认文本背景：未选中状态的文本背景 */
        public static int normalTextBackground = 2130969694;
        /** 默认文本颜色：未选中状态的文本颜色 */
        public static int normalTextColor = 2130969695;
        /** 默认文本大小：未选中状态的文本字号 */
        public static int normalTextSize = 2130969696;
        /** 圆角半径：OneArchRoundRadiusImageView圆角半径 */
        public static int r_round_radius = 2130969780;
        /** 边框颜色：OneArchRoundRadiusImageView边框颜色 */
        public static int r_stroke_color = 2130969781;
        /** 边框宽度：OneArchRoundRadiusImageView边框宽度 */
        public static int r_stroke_width = 2130969782;
        /** OneResponsiveLayout的rc属性 */
        public static int rc = 2130969788;
        /** 选中颜色：指示器选中状态的颜色 */
        public static int selectedColor = 2130969889;
        /** 选中点半径 */
        public static int selectedDotRadius = 2130969890;
        /** 选中指示器背景 */
        public static int selectedIndicatorBackground = 2130969891;
        /** 选中指示器颜色：PagerIndicator选中状态颜色 */
        public static int selectedIndicatorColor = 2130969892;
        /** 选中文本背景 */
        public static int selectedTextBackground = 2130969893;
        /** 选中文本颜色 */
        public static int selectedTextColor = 2130969894;
        /** 选中文本大小 */
        public static int selectedTextSize = 2130969895;
        /** 是否显示返回按钮：CommonTitleBar返回按钮显示状态 */
        public static int showBack = 2130969921;
        /** 对齐启用：GravitySnapRecyclerView对齐是否启用 */
        public static int snapEnabled = 2130969951;
        /** 对齐方向：GravitySnapRecyclerView对齐方向 */
        public static int snapGravity = 2130969952;
        /** 对齐最后项：GravitySnapRecyclerView是否对齐到最后项 */
        public static int snapLastItem = 2130969953;
        /** 最大滑动尺寸比例：GravitySnapRecyclerView最大滑动尺寸比例 */
        public static int snapMaxFlingSizeFraction = 2130969954;
        /** 滚动毫秒/英寸：GravitySnapRecyclerView滚动速度 */
        public static int snapScrollMsPerInch = 2130969955;
        /** 对齐内边距：GravitySnapRecyclerView是否对齐到内边距 */
        public static int snapToPadding = 2130969956;
        /** 未选中文本颜色：WishButton未选中状态文本颜色 */
        public static int textColorNormal = 2130970172;
        /** 选中文本颜色：WishButton选中状态文本颜色 */
        public static int textColorSelected = 2130970174;
        /** 未选中状态文本：WishButton未选中文本内容 */
        public static int textNormal = 2130970187;
        /** 选中状态文本：WishButton选中文本内容 */
        public static int textSelected = 2130970192;
        /** 标题文本：公共标题栏的标题内容 */
        public static int titleText = 2130970238;
        /** 未选中颜色：指示器未选中状态的颜色 */
        public static int unselectedColor = 2130970327;
    }

    /**
     * 颜色资源类
     * 
     * 定义应用中使用的颜色资源ID
     */
    public static final class color {

        private color() {
        }

        /** Bricks颜色666666 */
        public static int bricks_666666 = 2131099683;
        /** Bricks颜色949494 */
        public static int bricks_949494 = 2131099684;
        /** 颜色cg_1 */
        public static int cg_1 = 2131099703;
        /** 灰色背景颜色 */
        public static int color_bg_grey = 2131099812;
        /** 颜色mater_66 */
        public static int color_mater_66 = 2131099858;
        /** 默认指示器颜色 */
        public static int default_indicator_color = 2131099882;
        /** 默认选中指示器颜色 */
        public static int default_selected_indicator_color = 2131099886;
        /** 默认标签按钮文本颜色 */
        public static int default_tab_btn_text = 2131099888;
        /** 默认标签文本颜色 */
        public static int default_tab_text_normal = 2131099889;
        /** 默认标签文本选中颜色 */
        public static int default_tab_text_selected = 2131099890;
        /** 标题栏右侧按钮文本颜色 */
        public static int title_right_btn_text_color = 2131100681;
        /** 透明颜色 */
        public static int transparent = 2131100684;
    }

    /**
     * 尺寸资源类
     * 
     * 定义应用中使用的尺寸资源ID，包括字号、尺寸、圆角等
     */
    public static final class dimen {

        private dimen() {
        }

        /** 默认标签按钮文本尺寸 */
        public static int default_tab_btn_text = 2131165284;
        /** 默认标签文本选中尺寸 */
        public static int default_tab_text_selected = 2131165285;

        /** 尺寸1 */
        public static int dim_1 = 2131165334;
        /** 尺寸10 */
        public static int dim_10 = 2131165335;
        /** 尺寸2 */
        public static int dim_2 = 2131165336;
        /** 尺寸3 */
        public static int dim_3 = 2131165337;
        /** 尺寸4 */
        public static int dim_4 = 2131165338;
        /** 尺寸5 */
        public static int dim_5 = 2131165339;
        /** 尺寸6 */
        public static int dim_6 = 2131165340;
        /** 尺寸7 */
        public static int dim_7 = 2131165341;
        /** 尺寸8 */
        public static int dim_8 = 2131165342;
        /** 尺寸9 */
        public static int dim_9 = 2131165343;

        /** dp尺寸14 */
        public static int dp_14 = 2131165358;
        /** dp尺寸15 */
        public static int dp_15 = 2131165359;
        /** dp尺寸16 */
        public static int dp_16 = 2131165360;
        /** dp尺寸18 */
        public static int dp_18 = 2131165361;
        /** dp尺寸4 */
        public static int dp_4 = 2131165363;
        /** dp尺寸6 */
        public static int dp_6 = 2131165365;
        /** dp尺寸8 */
        public static int dp_8 = 2131165366;
        /** 字体Body_M */
        public static int font_Body_M = 2131165374;
        /** 字体Body_R */
        public static int font_Body_R = 2131165375;
        /** 字体Caption1_M */
        public static int font_Caption1_M = 2131165376;
        /** 字体Caption1_R */
        public static int font_Caption1_R = 2131165377;
        /** 字体Caption2_M */
        public static int font_Caption2_M = 2131165378;
        /** 字体Caption2_R */
        public static int font_Caption2_R = 2131165379;
        /** 字体Display1_M */
        public static int font_Display1_M = 2131165380;
        /** 字体Display2_M */
        public static int font_Display2_M = 2131165381;
        /** 字体Display3_M */
        public static int font_Display3_M = 2131165382;
        /** 字体Footnote1_M */
        public static int font_Footnote1_M = 2131165383;
        /** 字体Footnote1_R */
        public static int font_Footnote1_R = 2131165384;
        /** 字体Footnote2_M */
        public static int font_Footnote2_M = 2131165385;
        /** 字体Footnote2_R */
        public static int font_Footnote2_R = 2131165386;
        /** 字体Headline1_M */
        public static int font_Headline1_M = 2131165387;
        /** 字体Headline1_R */
        public static int font_Headline1_R = 2131165388;
        /** 字体Headline2_M */
        public static int font_Headline2_M = 2131165389;
        /** 字体Headline2_R */
        public static int font_Headline2_R = 2131165390;
        /** 字体Subhead1_M */
        public static int font_Subhead1_M = 2131165391;
        /** 字体Subhead1_R */
        public static int font_Subhead1_R = 2131165392;
        /** 字体Subhead2_M */
        public static int font_Subhead2_M = 2131165393;
        /** 字体Subhead2_R */
        public static int font_Subhead2_R = 2131165394;
        /** 字体Title1_M */
        public static int font_Title1_M = 2131165395;
        /** 字体Title1_R */
        public static int font_Title1_R = 2131165396;
        /** 字体Title2 */
        public static int font_Title2 = 2131165397;
        /** 字体Title3_M */
        public static int font_Title3_M = 2131165398;
        /** 字体Title3_R */
        public static int font_Title3_R = 2131165399;

        /** 首页作者字体 */
        public static int font_author_home = 2131165400;
        /** 基础标签字体 */
        public static int font_basistag = 2131165401;
        /** 按钮字体 */
        public static int font_button = 2131165402;
        /** 信息字体 */
        public static int font_information = 2131165403;
        /** 小信息字体 */
        public static int font_information_small = 2131165404;
        /** 互动数据字体 */
        public static int font_interactive_data = 2131165405;
        /** 选中层级字体 */
        public static int font_layer_selected = 2131165406;
        /** 未选中层级字体 */
        public static int font_layer_uncheck = 2131165407;
        /** 首页列表字体 */
        public static int font_list_home = 2131165408;
        /** 列表标题字体 */
        public static int font_list_title = 2131165409;
        /** 新闻标题字体 */
        public static int font_news_title = 2131165410;
        /** 首页价格字体 */
        public static int font_price_home = 2131165411;
        /** 首页价格图标字体 */
        public static int font_price_icon_home = 2131165412;
        /** 首页分数字体 */
        public static int font_score_home = 2131165413;

        /** 圆角l */
        public static int radius_l = 2131166072;
        /** 圆角m */
        public static int radius_m = 2131166073;
        /** 圆角s */
        public static int radius_s = 2131166074;
        /** 圆角xl */
        public static int radius_xl = 2131166075;
        /** 圆角xs */
        public static int radius_xs = 2131166076;
        /** 圆角xxl */
        public static int radius_xxl = 2131166077;
        /** 圆角xxs */
        public static int radius_xxs = 2131166078;
        /** 圆角xxxl */
        public static int radius_xxxl = 2131166079;

        /** 资源尺寸0 */
        public static int resource_size_0 = 2131166080;
        /** 资源尺寸1 */
        public static int resource_size_1 = 2131166081;
        /** 资源尺寸10 */
        public static int resource_size_10 = 2131166082;
        /** 资源尺寸100 */
        public static int resource_size_100 = 2131166083;
        /** 资源尺寸101 */
        public static int resource_size_101 = 2131166084;
        /** 资源尺寸102 */
        public static int resource_size_102 = 2131166085;
        /** 资源尺寸104 */
        public static int resource_size_104 = 2131166086;
        /** 资源尺寸106 */
        public static int resource_size_106 = 2131166087;
        /** 资源尺寸107 */
        public static int resource_size_107 = 2131166088;
        /** 资源尺寸11 */
        public static int resource_size_11 = 2131166089;
        /** 资源尺寸110 */
        public static int resource_size_110 = 2131166090;
        /** 资源尺寸111 */
        public static int resource_size_111 = 2131166091;
        /** 资源尺寸112 */
        public static int resource_size_112 = 2131166092;
        /** 资源尺寸114 */
        public static int resource_size_114 = 2131166093;
        /** 资源尺寸115 */
        public static int resource_size_115 = 2131166094;
        /** 资源尺寸116 */
        public static int resource_size_116 = 2131166095;
        /** 资源尺寸118 */
        public static int resource_size_118 = 2131166096;
        /** 资源尺寸12 */
        public static int resource_size_12 = 2131166097;
        /** 资源尺寸120 */
        public static int resource_size_120 = 2131166098;
        /** 资源尺寸122 */
        public static int resource_size_122 = 2131166099;
        /** 资源尺寸126 */
        public static int resource_size_126 = 2131166100;
        /** 资源尺寸129 */
        public static int resource_size_129 = 2131166101;
        /** 资源尺寸13 */
        public static int resource_size_13 = 2131166102;
        /** 资源尺寸132 */
        public static int resource_size_132 = 2131166103;
        /** 资源尺寸14 */
        public static int resource_size_14 = 2131166104;
        /** 资源尺寸140 */
        public static int resource_size_140 = 2131166105;
        /** 资源尺寸144 */
        public static int resource_size_144 = 2131166106;
        /** 资源尺寸146 */
        public static int resource_size_146 = 2131166107;
        /** 资源尺寸15 */
        public static int resource_size_15 = 2131166108;
        /** 资源尺寸153 */
        public static int resource_size_153 = 2131166109;
        /** 资源尺寸156 */
        public static int resource_size_156 = 2131166110;
        /** 资源尺寸16 */
        public static int resource_size_16 = 2131166111;
        /** 资源尺寸160 */
        public static int resource_size_160 = 2131166112;
        /** 资源尺寸17 */
        public static int resource_size_17 = 2131166113;
        /** 资源尺寸170 */
        public static int resource_size_170 = 2131166114;
        /** 资源尺寸176 */
        public static int resource_size_176 = 2131166115;
        /** 资源尺寸18 */
        public static int resource_size_18 = 2131166116;
        /** 资源尺寸180 */
        public static int resource_size_180 = 2131166117;
        /** 资源尺寸181 */
        public static int resource_size_181 = 2131166118;
        /** 资源尺寸19 */
        public static int resource_size_19 = 2131166119;
        /** 资源尺寸2 */
        public static int resource_size_2 = 2131166120;
        /** 资源尺寸20 */
        public static int resource_size_20 = 2131166121;
        /** 资源尺寸200 */
        public static int resource_size_200 = 2131166122;
        /** 资源尺寸21 */
        public static int resource_size_21 = 2131166123;
        /** 资源尺寸210 */
        public static int resource_size_210 = 2131166124;
        /** 资源尺寸22 */
        public static int resource_size_22 = 2131166125;
        /** 资源尺寸23 */
        public static int resource_size_23 = 2131166126;
        /** 资源尺寸230 */
        public static int resource_size_230 = 2131166127;
        /** 资源尺寸24 */
        public static int resource_size_24 = 2131166128;
        /** 资源尺寸242 */
        public static int resource_size_242 = 2131166129;
        /** 资源尺寸25 */
        public static int resource_size_25 = 2131166130;
        /** 资源尺寸26 */
        public static int resource_size_26 = 2131166131;
        /** 资源尺寸268 */
        public static int resource_size_268 = 2131166132;
        /** 资源尺寸27 */
        public static int resource_size_27 = 2131166133;
        /** 资源尺寸28 */
        public static int resource_size_28 = 2131166134;
        /** 资源尺寸29 */
        public static int resource_size_29 = 2131166135;
        /** 资源尺寸3 */
        public static int resource_size_3 = 2131166136;
        /** 资源尺寸30 */
        public static int resource_size_30 = 2131166137;
        /** 资源尺寸31 */
        public static int resource_size_31 = 2131166138;
        /** 资源尺寸32 */
        public static int resource_size_32 = 2131166139;
        /** 资源尺寸33 */
        public static int resource_size_33 = 2131166140;
        /** 资源尺寸339 */
        public static int resource_size_339 = 2131166141;
        /** 资源尺寸34 */
        public static int resource_size_34 = 2131166142;
        /** 资源尺寸35 */
        public static int resource_size_35 = 2131166143;
        /** 资源尺寸36 */
        public static int resource_size_36 = 2131166144;
        /** 资源尺寸37 */
        public static int resource_size_37 = 2131166145;
        /** 资源尺寸38 */
        public static int resource_size_38 = 2131166146;
        /** 资源尺寸39 */
        public static int resource_size_39 = 2131166147;
        /** 资源尺寸4 */
        public static int resource_size_4 = 2131166148;
        /** 资源尺寸40 */
        public static int resource_size_40 = 2131166149;
        /** 资源尺寸41 */
        public static int resource_size_41 = 2131166150;
        /** 资源尺寸42 */
        public static int resource_size_42 = 2131166151;
        /** 资源尺寸43 */
        public static int resource_size_43 = 2131166152;
        /** 资源尺寸44 */
        public static int resource_size_44 = 2131166153;
        /** 资源尺寸45 */
        public static int resource_size_45 = 2131166154;
        /** 资源尺寸46 */
        public static int resource_size_46 = 2131166155;
        /** 资源尺寸47 */
        public static int resource_size_47 = 2131166156;
        /** 资源尺寸48 */
        public static int resource_size_48 = 2131166157;
        /** 资源尺寸49 */
        public static int resource_size_49 = 2131166158;
        /** 资源尺寸5 */
        public static int resource_size_5 = 2131166159;
        /** 资源尺寸50 */
        public static int resource_size_50 = 2131166160;
        /** 资源尺寸51 */
        public static int resource_size_51 = 2131166161;
        /** 资源尺寸52 */
        public static int resource_size_52 = 2131166162;
        /** 资源尺寸53 */
        public static int resource_size_53 = 2131166163;
        /** 资源尺寸54 */
        public static int resource_size_54 = 2131166164;
        /** 资源尺寸55 */
        public static int resource_size_55 = 2131166165;
        /** 资源尺寸56 */
        public static int resource_size_56 = 2131166166;
        /** 资源尺寸57 */
        public static int resource_size_57 = 2131166167;
        /** 资源尺寸58 */
        public static int resource_size_58 = 2131166168;
        /** 资源尺寸59 */
        public static int resource_size_59 = 2131166169;
        /** 资源尺寸6 */
        public static int resource_size_6 = 2131166170;
        /** 资源尺寸60 */
        public static int resource_size_60 = 2131166171;
        /** 资源尺寸61 */
        public static int resource_size_61 = 2131166172;
        /** 资源尺寸62 */
        public static int resource_size_62 = 2131166173;
        /** 资源尺寸63 */
        public static int resource_size_63 = 2131166174;
        /** 资源尺寸64 */
        public static int resource_size_64 = 2131166175;
        /** 资源尺寸65 */
        public static int resource_size_65 = 2131166176;
        /** 资源尺寸66 */
        public static int resource_size_66 = 2131166177;
        /** 资源尺寸67 */
        public static int resource_size_67 = 2131166178;
        /** 资源尺寸68 */
        public static int resource_size_68 = 2131166179;
        /** 资源尺寸69 */
        public static int resource_size_69 = 2131166180;
        /** 资源尺寸7 */
        public static int resource_size_7 = 2131166181;
        /** 资源尺寸70 */
        public static int resource_size_70 = 2131166182;
        /** 资源尺寸71 */
        public static int resource_size_71 = 2131166183;
        /** 资源尺寸72 */
        public static int resource_size_72 = 2131166184;
        /** 资源尺寸73 */
        public static int resource_size_73 = 2131166185;
        /** 资源尺寸74 */
        public static int resource_size_74 = 2131166186;
        /** 资源尺寸75 */
        public static int resource_size_75 = 2131166187;
        /** 资源尺寸76 */
        public static int resource_size_76 = 2131166188;
        /** 资源尺寸77 */
        public static int resource_size_77 = 2131166189;
        /** 资源尺寸78 */
        public static int resource_size_78 = 2131166190;
        /** 资源尺寸79 */
        public static int resource_size_79 = 2131166191;
        /** 资源尺寸8 */
        public static int resource_size_8 = 2131166192;
        /** 资源尺寸80 */
        public static int resource_size_80 = 2131166193;
        /** 资源尺寸81 */
        public static int resource_size_81 = 2131166194;
        /** 资源尺寸82 */
        public static int resource_size_82 = 2131166195;
        /** 资源尺寸83 */
        public static int resource_size_83 = 2131166196;
        /** 资源尺寸84 */
        public static int resource_size_84 = 2131166197;
        /** 资源尺寸85 */
        public static int resource_size_85 = 2131166198;
        /** 资源尺寸86 */
        public static int resource_size_86 = 2131166199;
        /** 资源尺寸87 */
        public static int resource_size_87 = 2131166200;
        /** 资源尺寸88 */
        public static int resource_size_88 = 2131166201;
        /** 资源尺寸89 */
        public static int resource_size_89 = 2131166202;
        /** 资源尺寸9 */
        public static int resource_size_9 = 2131166203;
        /** 资源尺寸90 */
        public static int resource_size_90 = 2131166204;
        /** 资源尺寸91 */
        public static int resource_size_91 = 2131166205;
        /** 资源尺寸92 */
        public static int resource_size_92 = 2131166206;
        /** 资源尺寸93 */
        public static int resource_size_93 = 2131166207;
        /** 资源尺寸94 */
        public static int resource_size_94 = 2131166208;
        /** 资源尺寸95 */
        public static int resource_size_95 = 2131166209;
        /** 资源尺寸96 */
        public static int resource_size_96 = 2131166210;
        /** 资源尺寸97 */
        public static int resource_size_97 = 2131166211;
        /** 资源尺寸98 */
        public static int resource_size_98 = 2131166212;
        /** 资源尺寸99 */
        public static int resource_size_99 = 2131166213;
    }

    /**
     * 可绘制资源类
     * 
     * 定义应用中使用的图片和图形资源ID，包括图标、背景等
     */
    public static final class drawable {

        private drawable() {
        }

        /** 应用更新对话框背景 */
        public static int bg_app_update_dialog = 2131230861;
        /** 艺人头像边框覆盖层 */
        public static int bg_artist_avatar_border_overlay = 2131230862;
        /** 艺人心愿项背景 */
        public static int bg_artist_wish_item = 2131230863;
        /** 城市项背景 */
        public static int bg_city_item = 2131230869;
        /** 城市普通状态背景 */
        public static int bg_city_normal = 2131230870;
        /** 城市选中状态背景 */
        public static int bg_city_selected = 2131230871;
        public static int bg_component_common_header_pioneer = 2131230877;
        public static int bg_component_top_corner_card = 2131230878;
        /** 004990色圆角边框背景 */
        public static int bg_corner_004990_border = 2131230880;
        /** 6dp圆角边框背景 */
        public static int bg_corner_6dp_border = 2131230883;
        /** 99333333色圆角边框背景 */
        public static int bg_corner_99333333_border = 2131230886;
        /** 66f6f9fb色圆形边框背景 */
        public static int bg_corner_circle_66f6f9fb_border = 2131230887;
        /** 抢购倒计时底部背景 */
        public static int bg_grab_countdown_bottom = 2131230899;
        /** 抢购倒计时顶部背景 */
        public static int bg_grab_countdown_top = 2131230900;
        /** 头部白色圆角形状 */
        public static int bg_header_corner_white_shape = 2131230901;
        /** 首页艺人卡片背景 */
        public static int bg_home_artist_card = 2131230904;
        /** 首页艺人节目项主体背景 */
        public static int bg_home_artist_show_body = 2131230905;
        /** 首页艺人心愿按钮背景 */
        public static int bg_home_artist_wish_btn = 2131230906;
        /** 首页艺人心愿城市渐变背景 */
        public static int bg_home_artist_wish_city_gradient = 2131230907;
        /** 首页艺人心愿标签背景 */
        public static int bg_home_artist_wish_label = 2131230908;
        /** 首页横幅背景 */
        public static int bg_home_banner = 2131230910;
        /** 首页横幅模糊蒙层 */
        public static int bg_home_banner_blur_mask = 2131230911;
        public static int bg_home_banner_button = 2131230912;
        public static int bg_home_banner_countdown_down = 2131230913;
        public static int bg_home_banner_countdown_top = 2131230914;
        /** 首页横幅封面背景 */
        public static int bg_home_banner_cover = 2131230915;
        public static int bg_home_banner_white_gradient = 2131230916;
        public static int bg_home_banner_white_gradient_large_screen = 2131230917;
        public static int bg_home_buy_button = 2131230918;
        public static int bg_home_buy_button_disable = 2131230919;
        public static int bg_home_city_tag = 2131230920;
        /** 首页热门折扣占位背景 */
        public static int bg_home_hot_discount_placeholder = 2131230921;
        public static int bg_home_recommend_city_tag_dark = 2131230922;
        public static int bg_home_recommend_city_tag_light = 2131230923;
        public static int bg_home_recommend_gradient_dark = 2131230924;
        public static int bg_home_recommend_gradient_light = 2131230925;
        public static int bg_home_recommend_show_type_tag_dark = 2131230926;
        public static int bg_home_recommend_show_type_tag_light = 2131230927;
        public static int bg_home_search_btn = 2131230928;
        public static int bg_home_search_expanded = 2131230929;
        /** 首页搜索语言折叠背景 */
        public static int bg_home_search_language_fold = 2131230930;
        public static int bg_home_selector_corner_white_shape = 2131230931;
        public static int bg_home_show_bottom = 2131230932;
        public static int bg_home_show_name_gradient = 2131230933;
        /** 首页标题栏币种标签背景 */
        public static int bg_home_title_currency_chip = 2131230934;
        public static int bg_home_title_search_box = 2131230935;
        /** 首页类型列表项带阴影背景 */
        public static int bg_home_type_list_item_with_shadow = 2131230936;
        public static int bg_home_type_tag = 2131230937;
        /** 热门推荐占位背景 */
        public static int bg_hot_recommend_placeholder = 2131230938;
        /** 指示器054292色边框背景 */
        public static int bg_indicator_054292_border = 2131230945;
        /** 语言货币提示气泡背景 */
        public static int bg_language_currency_bubble = 2131230947;
        /** 语言货币提示背景 */
        public static int bg_language_currency_tips = 2131230948;
        /** 语言提示按钮背景 */
        public static int bg_language_tip_button = 2131230949;
        /** 项目底部按钮054292色边框背景 */
        public static int bg_project_bottom_button_054292_border = 2131230991;
        /** 项目卡片默认背景 */
        public static int bg_project_card_default = 2131230992;
        /** 项目卡片默认背景4 */
        public static int bg_project_card_default4 = 2131230993;
        /** 项目详情标签页阴影 */
        public static int bg_project_detail_tab_shadow = 2131230994;
        public static int bg_project_header_corner_pink_default_shape = 2131230996;
        public static int bg_project_line = 2131230997;
        public static int bg_search_box = 2131231005;
        public static int bg_shape_rect_radius_44_solid_eeeeee = 2131231008;
        public static int bg_shape_rect_radius_4_solid_eeeeee = 2131231009;
        public static int bg_shape_rect_radius_6_solid_eeeeee = 2131231010;
        public static int bg_shape_rect_radius_9_solid_white = 2131231011;
        /** F5F5F5填充6圆角背景 */
        public static int bg_solid_f5f5f5_corner_6 = 2131231012;
        public static int bg_tab_indicator = 2131231014;
        public static int bg_tab_title_white = 2131231016;
        /** 时间范围背景 */
        public static int bg_time_range = 2131231030;
        /** 单个时间底部背景 */
        public static int bg_time_single_bottom = 2131231031;
        /** 单个时间顶部背景 */
        public static int bg_time_single_top = 2131231032;
        /** 更新按钮背景 */
        public static int bg_update_button = 2131231043;
        /** 更新对话框背景 */
        public static int bg_update_dialog = 2131231044;

        public static int bricks_loading = 2131231047;
        public static int bricks_loading_1 = 2131231048;
        public static int bricks_loading_10 = 2131231049;
        public static int bricks_loading_11 = 2131231050;
        public static int bricks_loading_12 = 2131231051;
        public static int bricks_loading_2 = 2131231052;
        public static int bricks_loading_3 = 2131231053;
        public static int bricks_loading_4 = 2131231054;
        public static int bricks_loading_5 = 2131231055;
        public static int bricks_loading_6 = 2131231056;
        public static int bricks_loading_7 = 2131231057;
        public static int bricks_loading_8 = 2131231058;
        public static int bricks_loading_9 = 2131231059;
        public static int bricks_pull_to_refresh_arrow_icon = 2131231060;
        public static int bricks_transparent_bg = 2131231061;

        public static int hkt_footer_loading = 2131231193;
        public static int hkt_footer_loading_1 = 2131231194;
        public static int hkt_footer_loading_10 = 2131231195;
        public static int hkt_footer_loading_11 = 2131231196;
        public static int hkt_footer_loading_12 = 2131231197;
        public static int hkt_footer_loading_2 = 2131231198;
        public static int hkt_footer_loading_3 = 2131231199;
        public static int hkt_footer_loading_4 = 2131231200;
        public static int hkt_footer_loading_5 = 2131231201;
        public static int hkt_footer_loading_6 = 2131231202;
        public static int hkt_footer_loading_7 = 2131231203;
        public static int hkt_footer_loading_8 = 2131231204;
        public static int hkt_footer_loading_9 = 2131231205;
        public static int hkt_loading = 2131231206;
        public static int hkt_loading_1 = 2131231207;
        public static int hkt_loading_10 = 2131231208;
        public static int hkt_loading_11 = 2131231209;
        public static int hkt_loading_12 = 2131231210;
        public static int hkt_loading_2 = 2131231211;
        public static int hkt_loading_3 = 2131231212;
        public static int hkt_loading_4 = 2131231213;
        public static int hkt_loading_5 = 2131231214;
        public static int hkt_loading_6 = 2131231215;
        public static int hkt_loading_7 = 2131231216;
        public static int hkt_loading_8 = 2131231217;
        public static int hkt_loading_9 = 2131231218;
        public static int home_artist_wish_arrow = 2131231219;
        /** 首页语言引导箭头 */
        public static int ic_home_language_guide_arraw = 2131231236;
        /** 首页标题栏语言展开图标 */
        public static int ic_home_title_language_expand = 2131231237;
        public static int ic_launcher_background = 2131231243;
        public static int ic_launcher_foreground = 2131231244;
        /** 应用更新对话框火箭图标 */
        public static int icon_app_update_dialog_rocket = 2131231272;
        /** 首页艺人下拉箭头图标 */
        public static int icon_arrow_down_home_artist = 2131231273;
        public static int icon_close_home_tip = 2131231280;
        /** 首页箭头图标 */
        public static int icon_home_arrow = 2131231287;
        /** 首页艺人心愿头部图标 */
        public static int icon_home_artist_wish_header = 2131231288;
        /** 首页横幅抢购按钮图标 */
        public static int icon_home_banner_btn_grab = 2131231289;
        /** 首页横幅预订按钮图标 */
        public static int icon_home_banner_btn_order = 2131231290;
        /** 首页Logo图标 */
        public static int icon_home_logo = 2131231291;
        /** 首页搜索图标 */
        public static int icon_home_search = 2131231292;
        /** 首页节目下拉箭头图标 */
        public static int icon_home_show_arrow_down = 2131231293;
        /** 首页心愿图标 */
        public static int icon_home_wish = 2131231294;
        /** 首页心愿选中图标 */
        public static int icon_home_wish_selected = 2131231295;
        public static int icon_tab_indicator = 2131231308;
        public static int indicator_dot_selected = 2131231333;
        public static int indicator_dot_unselected = 2131231334;
        public static int indicator_grey_dot = 2131231335;
        public static int indicator_white_dot = 2131231336;
        public static int logo_maiseat_black = 2131231381;
        public static int project_buy_btn_normal_bg = 2131231529;
        public static int search_no_data = 2131231537;
        /** 首页心愿状态选择器：首页心愿按钮选择器（已选中/默认） */
        public static int selector_home_wish_icon = 2131231538;
        /** 圆角8实心白色背景 */
        public static int shape_rect_radius_8_solid_w = 2131231543;
        public static int site_map_524292 = 2131231545;
        public static int site_map_999999 = 2131231546;
        public static int site_map_ffffff = 2131231547;
        /** white_30圆角背景 */
        public static int white_30_radius = 2131231582;
        /** 白色圆角背景 */
        public static int white_radius = 2131231583;
    }

    /**
     * ID资源类
     * 
     * 定义应用中使用的所有ID资源，用于标识布局中的View组件
     */
    public static final class id {

        private id() {
        }

        /** 操作一ID */
        public static int action_one = 2131361867;
        /** 操作二ID */
        public static int action_two = 2131361869;

        /** 艺人头像ID */
        public static int artist_avatar = 2131361899;
        /** 艺人头像容器ID */
        public static int artist_avatar_container = 2131361900;
        /** 艺人城市标签ID */
        public static int artist_city_tag = 2131361901;
        /** 艺人内容容器ID */
        public static int artist_content_container = 2131361902;
        /** 艺人列表RecyclerView ID */
        public static int artist_list_recycler_view = 2131361903;
        /** 艺人名称ID */
        public static int artist_name = 2131361904;
        /** 艺人选中箭头ID */
        public static int artist_selected_arrow = 2131361905;
        /** 艺人节目按钮ID */
        public static int artist_show_button = 2131361906;
        /** 艺人节目按钮容器ID */
        public static int artist_show_button_container = 2131361907;
        /** 艺人节目倒计时按钮ID */
        public static int artist_show_countdown_button = 2131361908;
        /** 艺人节目名称ID */
        public static int artist_show_name = 2131361909;
        /** 艺人节目海报ID */
        public static int artist_show_poster = 2131361910;
        /** 艺人节目时间ID */
        public static int artist_show_time = 2131361911;
        /** 艺人节目类型标签ID */
        public static int artist_show_type_tag = 2131361912;
        /** 艺人节目场馆ID */
        public static int artist_show_venue = 2131361913;
        /** 艺人标签容器ID */
        public static int artist_tags_container = 2131361914;

        /** 横幅广告图片ID */
        public static int banner_ad_image = 2131361924;
        /** 横幅广告占位图ID */
        public static int banner_ad_placeholder = 2131361925;
        /** 横幅按钮图标ID */
        public static int banner_button_icon = 2131361926;
        /** 横幅按钮文本ID */
        public static int banner_button_text = 2131361927;
        /** 横幅倒计时底部ID */
        public static int banner_countdown_bottom = 2131361928;
        /** 横幅倒计时文本ID */
        public static int banner_countdown_text = 2131361929;
        /** 横幅倒计时时间ID */
        public static int banner_countdown_time = 2131361930;
        /** 横幅倒计时顶部ID */
        public static int banner_countdown_top = 2131361931;
        /** 横幅指示器容器ID */
        public static int banner_indicator_container = 2131361932;
        public static int banner_project_action_container = 2131361933;
        public static int banner_project_bottom_panel = 2131361934;
        public static int banner_project_button = 2131361935;
        public static int banner_project_countdown_button = 2131361936;
        /** 横幅全局白色渐变ID */
        public static int banner_project_global_white_gradient = 2131361937;
        public static int banner_project_main_poster = 2131361938;
        /** 横幅镜像模糊覆盖层ID */
        public static int banner_project_mirror_blur_overlay = 2131361939;
        /** 横幅镜像海报ID */
        public static int banner_project_mirror_poster = 2131361940;
        /** 横幅项目名称ID */
        public static int banner_project_name = 2131361941;
        public static int banner_project_text_container = 2131361942;
        /** 横幅项目时间ID */
        public static int banner_project_time = 2131361943;
        /** 横幅项目场馆ID */
        public static int banner_project_venue = 2131361944;
        /** 贝塞尔样式ID */
        public static int bezier = 2131361951;
        public static int bottom = 2131361958;

        /** 关闭按钮ID */
        public static int btn_close = 2131361971;
        /** 跳转设置按钮ID */
        public static int btn_go_setting = 2131361974;

        public static int btn_project_detail_more = 2131361978;
        /** 项目详情场馆更多按钮ID */
        public static int btn_project_detail_venue_more = 2131361979;

        /** 升级按钮ID */
        public static int btn_upgrade = 2131361985;
        public static int center = 2131362003;
        public static int circle = 2131362017;
        /** 大圆样式ID */
        public static int circleBig = 2131362018;
        /** 圆角矩形样式ID */
        public static int circleRect = 2131362019;
        public static int common_sub_title = 2131362041;
        public static int dash = 2131362069;
        public static int end = 2131362134;
        public static int flexbox_price = 2131362175;
        public static int footer_classics_progress = 2131362180;
        public static int footer_text = 2131362181;
        /** 抢购倒计时底部ID */
        public static int grab_countdown_bottom = 2131362196;
        /** 抢购倒计时文本ID */
        public static int grab_countdown_text = 2131362197;
        /** 抢购倒计时时间ID */
        public static int grab_countdown_time = 2131362198;
        /** 抢购倒计时顶部ID */
        public static int grab_countdown_top = 2131362199;
        /** 首页横幅图片ID */
        public static int home_banner_image = 2131362217;
        public static int home_banner_view_pager = 2131362218;
        /** 首页Logo图标ID */
        public static int home_logo = 2131362219;
        /** 首页标题栏ID */
        public static int home_title_bar = 2131362220;
        public static int horizontal = 2131362222;
        /** 火箭图标ID */
        public static int iv_rocket = 2131362289;
        /** 搜索栏图标ID */
        public static int iv_search_bar_icon = 2131362290;
        /** 顶部背景图ID */
        public static int iv_top_background = 2131362300;
        /** 心愿副标题箭头ID */
        public static int iv_wish_subtitle_arrow = 2131362306;
        public static int l1s1 = 2131362314;
        public static int l4s1 = 2131362315;

        /** 语言提示容器ID */
        public static int language_tip_container = 2131362319;
        /** 首页容器ID */
        public static int layout_home_container = 2131362329;
        /** 搜索栏容器ID */
        public static int layout_search_bar_container = 2131362333;
        /** 搜索语言容器ID */
        public static int layout_search_language_container = 2131362334;
        public static int line = 2131362345;
        /** 座位图标容器ID */
        public static int ll_seat_icon = 2131362372;
        public static int one_arch_footer = 2131362511;
        /** 头部 */
        public static int one_arch_header = 2131362512;
        /** 列表视图 */
        public static int one_arch_recyclerView = 2131362513;
        /** 刷新布局ID */
        public static int one_arch_refresh_layout = 2131362514;
        /** 项目筛选容器ID */
        public static int project_filter_container = 2131362635;
        /** 项目头部卡片价格符号ID */
        public static int project_header_card_price_symbol = 2131362636;
        /** 项目头部卡片价格标签ID */
        public static int project_header_card_price_tag = 2131362637;
        /** 项目头部卡片价格文本ID */
        public static int project_header_card_price_tv = 2131362638;
        /** 项目头部卡片价格单位ID */
        public static int project_header_card_price_unit = 2131362639;
        public static int project_header_card_price_unit_pre = 2131362640;
        /** 项目头部卡片场馆全地址布局ID */
        public static int project_header_card_site_all_layout = 2131362641;
        public static int project_header_card_site_arrow = 2131362642;
        public static int project_header_card_site_map = 2131362643;
        public static int project_header_card_site_name = 2131362644;
        /** 项目头部卡片时间ID */
        public static int project_header_card_time_value = 2131362645;
        /** 项目头部卡片场馆ID */
        public static int project_header_card_venue_value = 2131362646;
        public static int project_item_poster_image_iv = 2131362649;
        public static int pull_to_refresh_anim_view = 2131362650;
        public static int pull_to_refresh_arrow_icon = 2131362651;
        public static int pull_to_refresh_arrow_loading_progress = 2131362652;
        public static int pull_to_refresh_status_text = 2131362653;
        public static int pull_to_refresh_view_layout = 2131362654;
        public static int recommend_bottom_panel = 2131362662;
        /** 推荐卡片按钮ID */
        public static int recommend_button = 2131362663;
        /** 推荐卡片按钮容器ID */
        public static int recommend_button_container = 2131362664;
        /** 推荐卡片容器ID */
        public static int recommend_card_container = 2131362665;
        /** 推荐城市标签ID */
        public static int recommend_city_tag = 2131362666;
        public static int recommend_countdown_button = 2131362667;
        /** 推荐卡片全局渐变层ID */
        public static int recommend_global_gradient = 2131362668;
        public static int recommend_main_poster = 2131362669;
        /** 推荐镜像模糊覆盖层ID */
        public static int recommend_mirror_blur_overlay = 2131362670;
        /** 推荐镜像海报ID */
        public static int recommend_mirror_poster = 2131362671;
        /** 推荐卡片名称ID */
        public static int recommend_name = 2131362672;
        /** 推荐卡片类型标签ID */
        public static int recommend_show_type_tag = 2131362673;
        /** 推荐卡片时间ID */
        public static int recommend_time = 2131362674;
        /** 推荐标题计数ID */
        public static int recommend_title_count = 2131362675;
        /** 推荐卡片场馆ID */
        public static int recommend_venue = 2131362676;
        /** 刷新列表ID */
        public static int refresh_recycler_view = 2131362681;
        /** 右侧箭头ID */
        public static int right_arrow = 2131362697;
        /** 滚动内容ID */
        public static int scroll_content = 2131362729;
        /** 搜索语言切换容器ID */
        public static int search_container_language = 2131362737;
        /** SFPT容器ID */
        public static int sfpt_container = 2131362753;
        public static int start = 2131362799;
        public static int status_bar_space = 2131362806;
        /** 展演日期展示的日ID */
        public static int time_day = 2131362872;
        /** 展演日期展示的月ID */
        public static int time_month = 2131362873;
        /** 展演日期展示的星期ID */
        public static int time_weekday = 2131362875;
        public static int title = 2131362880;
        /** 标题容器ID */
        public static int title_container = 2131362886;
        public static int title_image = 2131362887;
        public static int title_right_image = 2131362889;
        public static int top = 2131362903;
        public static int tv_cancel = 2131362931;
        /** 内容文本ID */
        public static int tv_content = 2131362937;
        /** 项目头部主标题ID */
        public static int tv_header_project_main_title = 2131362960;
        public static int tv_language_tip = 2131362965;
        /** 项目头部卡片详情入口ID */
        public static int tv_project_header_card_detail = 2131362986;
        /** 搜索栏提示文本ID */
        public static int tv_search_bar_hint = 2131362996;
        public static int tv_title = 2131363018;
        /** 心愿标签文本ID */
        public static int tv_wish_label = 2131363030;
        /** 展演类型列表ID */
        public static int type_list_recycler_view = 2131363032;
        public static int vertical = 2131363048;
        public static int wish_button = 2131363083;
        public static int wish_city_blur_overlay = 2131363084;
        /** 许愿城市效果容器ID */
        public static int wish_city_effect_container = 2131363085;
        /** 许愿城市本地名称ID */
        public static int wish_city_local_name = 2131363086;
        /** 许愿城市名称ID */
        public static int wish_city_name = 2131363087;
        public static int wish_list_recycler_view = 2131363088;
    }

    /**
     * 整数资源类
     * 
     * 定义应用中使用的整数资源ID，如不透明度
     */
    public static final class integer {

        private integer() {
        }

        /** 不透明度1 */
        public static int opacity_1 = 2131427396;
        /** 不透明度2 */
        public static int opacity_2 = 2131427397;
        /** 不透明度3 */
        public static int opacity_3 = 2131427398;
        /** 不透明度4 */
        public static int opacity_4 = 2131427399;
        /** 不透明度5 */
        public static int opacity_5 = 2131427400;
        /** 不透明度6 */
        public static int opacity_6 = 2131427401;
        /** 不透明度7 */
        public static int opacity_7 = 2131427402;
    }

    /**
     * 布局资源类
     * 
     * 定义应用中使用的布局文件资源ID
     */
    public static final class layout {

        private layout() {
        }

        /** Bricks刷新底部布局 */
        public static int bricks_dm_refresh_footer = 2131558473;
        /** Bricks刷新头部布局 */
        public static int bricks_dm_refresh_header = 2131558474;
        /** 下拉刷新箭头加载布局 */
        public static int bricks_pull_to_refresh_arrow_loading_layout = 2131558475;
        /** 下拉刷新布局 */
        public static int bricks_pull_to_refresh_layout = 2131558476;

        /** 公共头部组件布局 */
        public static int component_common_header = 2131558480;
        /** 项目筛选组件布局 */
        public static int component_project_filter_layout = 2131558481;

        /** 应用更新对话框布局 */
        public static int dialog_update = 2131558511;

        /** Feature All页面布局 */
        public static int feature_all_fragment = 2131558567;
        public static int feature_home_fragment = 2131558568;

        /** 项目头部信息布局 */
        public static int header_project_info = 2131558589;

        /** 抢购倒计时按钮布局 */
        public static int layout_grab_countdown_button = 2131558602;
        public static int layout_home_artist = 2131558603;
        /** 首页艺人项布局 */
        public static int layout_home_artist_item = 2131558604;
        /** 首页艺人节目项布局 */
        public static int layout_home_artist_show_item = 2131558605;
        /** 首页艺人心愿容器布局 */
        public static int layout_home_artist_wish_container = 2131558606;
        public static int layout_home_artist_wish_item = 2131558607;
        public static int layout_home_banner = 2131558608;
        public static int layout_home_banner_button = 2131558609;
        /** 首页横幅倒计时按钮布局 */
        public static int layout_home_banner_countdown_button = 2131558610;
        public static int layout_home_banner_item = 2131558611;
        public static int layout_home_banner_item_ad = 2131558612;
        /** 首页横幅项目项布局 */
        public static int layout_home_banner_item_project = 2131558613;
        public static int layout_home_default = 2131558614;
        public static int layout_home_recommend_item = 2131558615;
        /** 首页推荐单个时间布局 */
        public static int layout_home_recommend_time_single = 2131558616;
        /** 首页推荐标题布局 */
        public static int layout_home_recommend_title = 2131558617;
        public static int layout_home_typelist = 2131558618;
        /** 语言提示栏布局 */
        public static int layout_language_tip_bar = 2131558637;

        /** OneArch片段布局 */
        public static int one_arch_fragment_layout = 2131558704;

        /** 首页标题栏布局 */
        public static int view_home_title_bar = 2131558739;
    }

    /**
     * 样式资源类
     * 
     * 定义应用中使用的样式资源ID
     */
    public static final class style {

        private style() {
        }

        /** 对话框无内边距样式 */
        public static int DialogFragmentNoPaddingStyle = 2131951933;
        /** OneTab文字大小样式 */
        public static int ONE_TAB_TEXT_SIZE = 2131951966;
        /** 项目标签页样式 */
        public static int Project_Tabs_Style = 2131951984;
    }

    /**
     * 可样式化属性资源类
     * 
     * 定义自定义View的属性数组及其下标，用于在XML中配置自定义View的属性
     */
    public static final class styleable {

        private styleable() {
        }

        /** 基础指示器动画 */
        public static int BasePagerIndicator_indicator_animator = 0;
        /** 基础指示器反向动画 */
        public static int BasePagerIndicator_indicator_animator_reverse = 1;
        /** 基础指示器自动尺寸 */
        public static int BasePagerIndicator_indicator_auto_size = 2;
        /** 基础指示器图形 */
        public static int BasePagerIndicator_indicator_drawable = 3;
        /** 基础指示器未选中图形 */
        public static int BasePagerIndicator_indicator_drawable_unselected = 4;
        /** 基础指示器对齐方式 */
        public static int BasePagerIndicator_indicator_gravity = 5;
        /** 基础指示器高度 */
        public static int BasePagerIndicator_indicator_height = 6;
        /** 基础指示器边距 */
        public static int BasePagerIndicator_indicator_margin = 7;
        /** 基础指示器方向 */
        public static int BasePagerIndicator_indicator_orientation = 8;
        /** 基础指示器宽度 */
        public static int BasePagerIndicator_indicator_width = 9;
        public static int[] BasePagerIndicator = {2130969341, 2130969342, 2130969343, 2130969344, 2130969345,
                2130969346, 2130969347, 2130969348, 2130969349, 2130969350};

        /** 标题栏是否显示返回 */
        public static int CommonTitleBar_showBack = 0;
        /** 标题栏标题文字 */
        public static int CommonTitleBar_titleText = 1;
        public static int[] CommonTitleBar = {2130969921, 2130970238};

        /** 底部圆角半径：底部两个圆角半径 */
        public static int CornerFrameLayout_clip_bottom_radius = 0;
        /** 四角圆角半径：四个角的圆角半径 */
        public static int CornerFrameLayout_clip_corner_radius = 1;
        /** 顶部圆角半径：顶部两个圆角半径 */
        public static int CornerFrameLayout_clip_top_radius = 2;
        public static int[] CornerFrameLayout = {2130968887, 2130968888, 2130968889};

        /** 是否启用对齐 */
        public static int GravitySnapRecyclerView_snapEnabled = 0;
        /** 对齐方向 */
        public static int GravitySnapRecyclerView_snapGravity = 1;
        /** 是否对齐到最后一项 */
        public static int GravitySnapRecyclerView_snapLastItem = 2;
        /** 最大滑动尺寸比例 */
        public static int GravitySnapRecyclerView_snapMaxFlingSizeFraction = 3;
        /** 滚动速度（毫秒/英寸） */
        public static int GravitySnapRecyclerView_snapScrollMsPerInch = 4;
        /** 是否对齐到内边距 */
        public static int GravitySnapRecyclerView_snapToPadding = 5;
        public static int[] GravitySnapRecyclerView = {2130969951, 2130969952, 2130969953, 2130969954, 2130969955,
                2130969956};

        /** 指示器线长度 */
        public static int IndicatorView_indicatorLineLength = 0;
        /** 指示器线宽度 */
        public static int IndicatorView_indicatorLineWidth = 1;
        /** 指示器半径 */
        public static int IndicatorView_indicatorRadius = 2;
        /** 指示器宽高比 */
        public static int IndicatorView_indicatorRatio = 3;
        /** 选中指示器半径 */
        public static int IndicatorView_indicatorSelectedRadius = 4;
        /** 选中指示器宽高比 */
        public static int IndicatorView_indicatorSelectedRatio = 5;
        /** 指示器间距 */
        public static int IndicatorView_indicatorSpacing = 6;
        /** 指示器样式 */
        public static int IndicatorView_indicatorStyle = 7;
        /** 线条描边宽度 */
        public static int IndicatorView_lineStrokeWidth = 8;
        /** 选中颜色：设置指示器选中状态的颜色 */
        public static int IndicatorView_selectedColor = 9;
        /** 未选中颜色：设置指示器未选中状态的颜色 */
        public static int IndicatorView_unselectedColor = 10;
        /** 指示器方向 */
        public static int IndicatorView_vpi_orientation = 11;
        /** 是否支持 RTL 模式 */
        public static int IndicatorView_vpi_rtl = 12;
        /** 指示器滑动模式 */
        public static int IndicatorView_vpi_slide_mode = 13;
        /** 滑块选中颜色 */
        public static int IndicatorView_vpi_slider_checked_color = 14;
        /** 滑块常态颜色 */
        public static int IndicatorView_vpi_slider_normal_color = 15;
        /** 滑块半径 */
        public static int IndicatorView_vpi_slider_radius = 16;
        /** 指示器样式 */
        public static int IndicatorView_vpi_style = 17;
        public static int[] IndicatorView = {2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
                2130969336, 2130969337, 2130969501, 2130969889, 2130970327, 2130970347, 2130970348, 2130970349,
                2130970350, 2130970351, 2130970352, 2130970353};

        /** 图片圆角半径 */
        public static int OneArchRoundRadiusImageView_r_round_radius = 0;
        /** 图片圆角描边颜色 */
        public static int OneArchRoundRadiusImageView_r_stroke_color = 1;
        /** 图片圆角描边宽度 */
        public static int OneArchRoundRadiusImageView_r_stroke_width = 2;
        public static int[] OneArchRoundRadiusImageView = {2130969780, 2130969781, 2130969782};

        /** 响应式布局rc属性 */
        public static int OneResponsiveLayout_rc = 0;
        public static int[] OneResponsiveLayout = {2130969788};

        /** One标签布局指示器高度：OneTabLayout的指示器高度 */
        public static int OneTabLayout_indicatorHeight = 0;
        /** One标签布局指示器类型：OneTabLayout的指示器类型 */
        public static int OneTabLayout_indicatorType = 1;
        /** One标签布局指示器宽度：OneTabLayout的指示器宽度 */
        public static int OneTabLayout_indicatorWidth = 2;
        /** One标签布局未选中背景：OneTabLayout未选中状态的背景 */
        public static int OneTabLayout_normalTextBackground = 3;
        /** One标签布局未选中颜色：OneTabLayout未选中状态字体的颜色 */
        public static int OneTabLayout_normalTextColor = 4;
        /** One标签布局未选中字体大小：OneTabLayout未选中状态字体的大小 */
        public static int OneTabLayout_normalTextSize = 5;
        /** One标签布局选中指示器背景：OneTabLayout选中状态的指示器背景 */
        public static int OneTabLayout_selectedIndicatorBackground = 6;
        /** One标签布局选中背景：OneTabLayout选中状态的背景 */
        public static int OneTabLayout_selectedTextBackground = 7;
        /** One标签布局选中颜色：OneTabLayout选中状态字体的颜色 */
        public static int OneTabLayout_selectedTextColor = 8;
        /** One标签布局选中字体大小：OneTabLayout选中状态字体的大小 */
        public static int OneTabLayout_selectedTextSize = 9;
        public static int[] OneTabLayout = {2130969327, 2130969339, 2130969340, 2130969694, 2130969695, 2130969696,
                2130969891, 2130969893, 2130969894, 2130969895};

        /** 指示器点数量 */
        public static int PagerIndicator_dotCount = 0;
        /** 指示器点半径 */
        public static int PagerIndicator_dotRadius = 1;
        /** 指示器点间隔 */
        public static int PagerIndicator_dotSeparation = 2;
        /** 渐隐点数量 */
        public static int PagerIndicator_fadingDotCount = 3;
        /** 指示器颜色 */
        public static int PagerIndicator_indicatorColor = 4;
        /** 线半径 */
        public static int PagerIndicator_lineRadius = 5;
        /** 线宽度 */
        public static int PagerIndicator_lineWidth = 6;
        /** 选中点半径 */
        public static int PagerIndicator_selectedDotRadius = 7;
        /** 选中指示器颜色 */
        public static int PagerIndicator_selectedIndicatorColor = 8;
        public static int[] PagerIndicator = {2130969087, 2130969088, 2130969089, 2130969185, 2130969324, 2130969499,
                2130969502, 2130969890, 2130969892};

        /** 图标非选中状态图标：非选中状态图标 */
        public static int WishButton_iconNormal = 0;
        /** 图标间距 */
        public static int WishButton_iconPadding = 1;
        /** 图标选中状态图标：选中状态图标 */
        public static int WishButton_iconSelected = 2;
        /** 图标尺寸：图标的尺寸 */
        public static int WishButton_iconSize = 3;
        /** 文本非选中状态颜色：未选中状态的文字颜色 */
        public static int WishButton_textColorNormal = 4;
        /** 文本选中状态颜色：选中状态的文字颜色 */
        public static int WishButton_textColorSelected = 5;
        /** 文本非选中状态文本：非选中状态文字 */
        public static int WishButton_textNormal = 6;
        /** 文本选中状态文本：选中状态文字 */
        public static int WishButton_textSelected = 7;
        public static int[] WishButton = {2130969295, 2130969306, 2130969307, 2130969308, 2130970172, 2130970174,
                2130970187, 2130970192};
    }
}
