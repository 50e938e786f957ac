/*
 * Gathers the app's fixed values in one place: server endpoint URLs, key names for stored settings
 * and for ad and update data, network state codes, a local file path, and a table from Chinese
 * product names to lowercase ASCII names. Most endpoints are built by joining literals onto HOST
 * and SERVIER_PATH, so they are compile-time constants that callers copy in when they are
 * compiled. The other fields are set when the class initializes, which happens on first use of a
 * non-constant member and calls into MyApplication for the files directory. The name table stays
 * empty until initImageMap is called.
 */
package com.veltenia.nj.njy;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static except getErro_code, so callers reach all other values through the class
 * name and never need a Constant object.
 */
public class Constant {
    /**
     * Root of every SERVIER_PATH endpoint and of HOST_CROPGUARD, so changing it moves all of those
     * at once. It does not move SERVIER_PATH_WND, URL_YZM, URL_APP_DOWNLOAD or
     * WELCOME_AD_IMAGE_URL, which are written out in full.
     */
    public static final String HOST = "https://api.example";
    /**
     * HOST and this suffix are both literals, so this and every URL_* built on it are constant
     * expressions that the compiler copies into each calling class. A change here takes effect
     * only after those calling classes are recompiled as well.
     */
    public static final String SERVIER_PATH = HOST + "/hqt";
    /**
     * A complete literal with its own scheme rather than a value built from HOST, so it keeps its
     * value when HOST changes. Its scheme also differs from the one HOST uses.
     */
    public static final String SERVIER_PATH_WND = "http://api.example/wndms";
    /**
     * Each endpoint from here on is SERVIER_PATH followed by an action path. URL_LOGIN, for
     * example, is HOST, then the "/hqt" suffix, then the login action path. None of these strings
     * carries a query string.
     */
    public static final String URL_LOGIN = SERVIER_PATH + "/json/login.action";//登陆
    /**
     * Unlike the server endpoints, this is a full literal that already carries a query string with
     * one parameter. Any further parameters appended to it have to start with '&' rather than '?'.
     */
    public static final String URL_YZM = "http://106.ihuyi.cn/webservice/sms.php?method=Submit";//验证码请求
    public static final String URL_SAVE_REGISTER = SERVIER_PATH + "/json/saveRegisterUser.action";//保存注册用户接口
    public static final String URL_GET_USER_INFO = SERVIER_PATH + "/json/getUserInfo.action";//获取用户信息
    public static final String URL_MODIFY_FOCUS = SERVIER_PATH + "/json/modifyFocus.action";//修改关注
    public static final String URL_FIND_PASSWORD = SERVIER_PATH + "/json/findPassword.action";//找回密码
    public static final String URL_MARKET = SERVIER_PATH + "/json/findMaketByProvince.action";//查询市场信息
    public static final String URL_MY_QG = SERVIER_PATH + "/json/findMyGQ.action";//获取我的求购
    public static final String URL_PRICE_YEAR = SERVIER_PATH + "/json/findPriceByProvinceAndYear.action";//各省市场逐年比较
    public static final String URL_PRICE_AVG = SERVIER_PATH + "/json/findProvinceAvgPrice.action";//各省市场均价
    public static final String URL_PRICE_AVG_PROVINCE = SERVIER_PATH + "/json/findAvgPriceByAllProvince.action";//全省各品种蔬菜均价
    public static final String URL_PRICE_WEEK_RADIO = SERVIER_PATH + "/json/getWeekRadio.action";//周环比
    public static final String URL_PRICE_MONTH_RADIO = SERVIER_PATH + "/json/getMonthRadio.action";//月环比
    public static final String URL_USER_COUNT = SERVIER_PATH + "/json/userCount.action";//用户统计
    public static final String URL_SAVE_NO_LOGIN_USER = SERVIER_PATH + "/json/saveNoLoginUser.action";//云平台添加访客
    public static final String URL_MRHQ = SERVIER_PATH + "/json/getMRHQPrice.action";//每日行情商品
    public static final String URL_QSYC_LYFX = SERVIER_PATH + "/json/laiyuanfenxi.action";//趋势预测  来源分析接口
    public static final String URL_QSYC_ZDYS = SERVIER_PATH + "/json/trendReason.action";//趋势预测 重点因素接口
    public static final String URL_QSYC = SERVIER_PATH + "/json/trendForecasting.action";//预测        预测接口
    public static final String URL_GQ = SERVIER_PATH + "/json/addGQ.action";//添加供求
    public static final String URL_SEARCHMRHQ = SERVIER_PATH + "/json/filterMRHQ.action";//搜索每日行情
    public static final String URL_SAVE_HEAD = SERVIER_PATH + "/json/saveHead.action";//修改头像接口
    public static final String URL_HUINONG = SERVIER_PATH + "/json/huinong.action";//惠农政策接口
    public static final String URL_HUINONG_CONTENT = SERVIER_PATH + "/json/getHuiNongContent.action";//惠农政策查询id接口
    public static final String URL_MODIFY_VIP = SERVIER_PATH + "/json/modifyVip.action";
    public static final String URL_VIP = SERVIER_PATH + "/json/buyVip.action";//充值vip
    public static final String URL_JGYC = SERVIER_PATH + "/json/forecaster.action";//价格预测
    public static final String URL_JGYC_ASSESS = SERVIER_PATH + "/json/showAssess.action";//评估图查询
    public static final String URL_JGYC_MODEL = SERVIER_PATH + "/json/modelExcise.action";//模型图查询
    public static final String URL_PARENT = SERVIER_PATH + "/json/getParentById.action";//根据id获取父id接口
    public static final String URL_QSYC_Article = SERVIER_PATH + "/json/trendArticle.action";//趋势预测文章
    public static final String URL_UPDATE_VIP_END_TIME = SERVIER_PATH + "/json/updateVipEndTime.action";//vip结束时间
    public static final String URL_LYFX_ZS = SERVIER_PATH + "/json/getTradePrice.action";//贸易图
    public static final String URL_LYFX_TRADETYPE = SERVIER_PATH + "/json/getTradeType.action";//贸易带文字图
    public static final String URL_LYFX_LJFB = SERVIER_PATH + "/json/ljfb.action";//路径分布
    public static final String URL_GQ_CHECK = SERVIER_PATH + "/json/findSdByAddressAndType.action";//查看供求
    public static final String URL_GQ_CHECK_DETAIL = SERVIER_PATH + "/json/findSdDetail.action";
    public static final String URL_GQ_DELETE = SERVIER_PATH + "/json/deleteMyGq.action";//删除
    public static final String URL_GQ_PIPEI = SERVIER_PATH + "/json/pipeiGQ.action";//匹配供求
    public static final String URL_JGZS_ADDRESS = SERVIER_PATH + "/json/getAddress.action";//价格指数市场接口
    public static final String URL_JGZS_DATA = SERVIER_PATH + "/json/showJgzs.action";//价格指数接口

    //软件更新地址
    public static final String HOST_CROPGUARD = HOST + "/cropguard";
    /**
     * Built on SERVIER_PATH, not on HOST_CROPGUARD declared just above, so the version check goes
     * through the same server path as the other endpoints.
     */
    public static final String URL_UPDATE = SERVIER_PATH + "/json/getNewestVersion.action";//检查更新
    /**
     * A complete literal on its own host, so changing HOST does not change where the package is
     * fetched from.
     */
    public static final String URL_APP_DOWNLOAD = "https://download.example/njy.apk";//安装包下载地址
    public static final String URL_UPDATE_ERROR = SERVIER_PATH + "/json/updateErro.action";//更新错误

    public static final String URL_PFSC = SERVIER_PATH + "/json/getMarketInfo.action";//获取市场信息
    //每周各省指定蔬菜主要交易品种价格移动及预测报告
    public static final String URL_ZDYJ_WEEK_REPORT = SERVIER_PATH + "/json/getWeekReport.action";
    //每月各省指定蔬菜主要交易品种价格移动及预测报告
    public static final String URL_ZDYJ_MONTH_REPORT = SERVIER_PATH + "/json/getMonthReport.action";
    //每周我的价格 交易报告
    public static final String URL_JGJB_WEEK_REPORT = SERVIER_PATH + "/json/getPriceReportOfWeek.action";
    //每月我的价格 交易报告
    public static final String URL_JGJB_MONTH_REPORT = SERVIER_PATH + "/json/getPriceReportOfMonth.action";


    //预测需要参数
    public static final String LEVEL = "level";

    /**
     * Static and not final, so it is one value shared by the whole process, and any class can
     * overwrite it. As a static reference it holds null until something assigns it.
     */
    public static String erro_code;
    /**
     * An instance field rather than a static one, so each Constant object has its own copy. It
     * cannot be read through the class name the way erro_code can.
     */
    public String getErro_code = "";

    /**
     * These four hold short key names rather than addresses, and each string is the key text
     * itself: AD_LINK reads back as "adLink" wherever it is used. Renaming a constant leaves the
     * key unchanged, while editing its string changes the key that callers use.
     */
    public static final String AD_LINK="adLink";
    public static final String AD_TITLE="adTitle";
    public static final String AD_URL="adUrl";
    public static final String UPDATE_MSG="updateMsg";

    // 最大关注数量
    public static final int MAXFOCUS = 5;

    /**
     * Evaluated during class initialization. The JVM runs that the first time code touches a
     * member that is not a compile-time constant, such as this field, imageMap, erro_code, the
     * SP_* strings or initImageMap; reading a constant like URL_LOGIN does not trigger it. If
     * MyApplication.getContextObject() or getFilesDir() throws at that moment, the class fails to
     * initialize, and later uses of those members fail as well.
     */
    public static final String BASE_DIR_HQT = MyApplication.getContextObject().getFilesDir().toString();
    /**
     * Computed once from BASE_DIR_HQT at initialization: with a files directory D, HEAD_PATH is D
     * followed by "/head.png". It is not a compile-time constant, so reading it also triggers the
     * initialization described above.
     */
    public static final String HEAD_PATH = BASE_DIR_HQT + "/head.png";

    /**
     * The reference is final, but the HashMap itself is mutable and starts empty; entries appear
     * only when initImageMap runs. Lookups match the full Chinese name exactly, and get returns
     * null for any name not listed.
     */
    public static final Map<String, String> imageMap = new HashMap<String, String>();

    /**
     * Unlike the constants around them, these six are static but not final. Any class can reassign
     * them at run time, and every later reader sees the new value. As non-constants they are read
     * at run time rather than copied into callers, and reading them triggers class initialization.
     */
    public static String SP_CITY = "city";
    public static String SP_PROVINCE = "province";
    public static String SP_DISTRICT = "district";
    public static String SP_ADDRESS = "address";
    public static String SP_DETAULT_TYPE = "SP_DETAULT_TYPE";
    public static String SP_DETAULT_ID = "SP_DETAULT_ID";

    public static final String PREFERENCE_USER_INFO = "user_info";
    public static final String PREFERENCE_APP_INFO = "app_info";
    public static final String PREFERENCE_FIRST_LOAD = "firstload";
    //缓存图片集合
    public static final String PREFERENCE_IMAGE = "welcomeimg";

    public static final String TOTAL_FEE = "total_fee";
    //APP更新
    public static final String APK_KEY = "apkVersion";
    /**
     * APK_KEY and APK_URL are a pair of key names, "apkVersion" and "apkUrl". They are not a
     * version number or an address themselves.
     */
    public static final String APK_URL = "apkUrl";
    //欢迎页面图片版本号
    public static final String WELCOME_IMAGE_KEY = "welcomeImageVersion";
    /**
     * Kept apart from WELCOME_IMAGE_KEY, so the welcome image and the ad image each have their own
     * version key and can be tracked independently.
     */
    public static final String AD_IMAGE_KEY = "adImageVersion";
    //欢迎页图片地址
    public static final String WELCOME_AD_IMAGE_URL = "https://api.example/hqt/json/img.json";
    //网络状态
    public static final int STATE_NO_SINGLE = -1;
    /**
     * With STATE_NO_SINGLE above at -1, the three state codes are -1, 0 and 1, all distinct. A
     * caller can tell the three states apart with a plain int comparison.
     */
    public static final int STATE_MOBILE = 0;
    public static final int STATE_WIFI = 1;

    /**
     * Adds each pair with HashMap.put and never clears the map. Calling it again restores each
     * listed key to its listed value, and entries put in by other code stay. Until it has run,
     * imageMap is empty and every lookup returns null. Calling it also triggers class
     * initialization if that has not happened yet.
     */
    public static void initImageMap() {
        // Vegetables come first, from 西红柿 through 小黄瓜. The grouping only aids reading, because a
        // HashMap does not keep insertion order.
        imageMap.put("西红柿","xihongshi");
        imageMap.put("大白菜","dabaicai");
        imageMap.put("土豆","tudou");
        imageMap.put("芹菜","qincai");
        imageMap.put("青椒","qingjiao");
        imageMap.put("韭菜","jiucai");
        imageMap.put("茄子","qiezi");
        imageMap.put("大葱","dacong");
        imageMap.put("大蒜","dasuan");
        imageMap.put("白萝卜","bailuobo");
        imageMap.put("姜","jiang");
        imageMap.put("菜苔","caitai");
        imageMap.put("花椰菜","huayecai");
        imageMap.put("胡萝卜","huluobo");
        imageMap.put("香菜","xiangcai");
        imageMap.put("豆角","doujiao");
        imageMap.put("菠菜","bocai");
        imageMap.put("蒜薹","suantai");
        imageMap.put("油菜","youcai");
        imageMap.put("洋白菜","yangbaicai");
        imageMap.put("西葫芦","xihulu");
        imageMap.put("生菜","shengcai");
        imageMap.put("莲藕","lianou");
        imageMap.put("莴苣","woju");
        imageMap.put("绿尖椒","lvjianjiao");
        imageMap.put("苦瓜","kugua");
        imageMap.put("南瓜","nangua");
        imageMap.put("西兰花","xilanhua");
        imageMap.put("小白菜","xiaobaicai");
        imageMap.put("金针菇","jinzhengu");
        imageMap.put("冬瓜","donggua");
        imageMap.put("芥菜","jiecai");
        imageMap.put("蒜苗","suanmiao");
        imageMap.put("油麦菜","youmaicai");
        imageMap.put("西洋芹","xiyangqin");
        imageMap.put("茼蒿","tonghao");
        imageMap.put("小葱","xiaocong");
        imageMap.put("韭黄","jiuhuang");
        imageMap.put("红尖椒","hongjianjiao");
        imageMap.put("玉米棒","yumibang");
        imageMap.put("山药","shanyao");
        imageMap.put("茭白","jiaobai");
        imageMap.put("豇豆","jiangdou");
        imageMap.put("毛豆","maodou");
        imageMap.put("黄豆芽","huangdouya");
        imageMap.put("豌豆","wandou");
        imageMap.put("红萝卜","hongluobo");
        // Keys are matched whole, so "樱桃西红柿" gets its own value here. A lookup for it never falls
        // back to the shorter "西红柿" entry, even though one name contains the other.
        imageMap.put("樱桃西红柿","yingtaoxihongshi");
        imageMap.put("长茄子","changqiezi");
        imageMap.put("韭苔","jiutai");
        imageMap.put("丝瓜","sigua");
        imageMap.put("四季豆","sijidou");
        imageMap.put("菜椒","caijiao");
        imageMap.put("辣椒","lajiao");
        imageMap.put("洋葱","yangcong");
        imageMap.put("苋菜","xiancai");
        imageMap.put("地瓜","digua");
        imageMap.put("芋头","yutou");
        imageMap.put("竹笋","zhusun");
        imageMap.put("空心菜","kongxincai");
        imageMap.put("冬笋","dongsun");
        imageMap.put("圆茄子","yuanqiezi");
        imageMap.put("黑木耳","heimuer");
        imageMap.put("荷兰豆","helandou");
        imageMap.put("青萝卜","qingluobo");
        imageMap.put("水萝卜","shuiluobo");
        imageMap.put("白木耳","baimuer");
        imageMap.put("扁豆","biandou");
        imageMap.put("娃娃菜","wawacai");
        imageMap.put("木耳菜","muercai");
        imageMap.put("菜瓜","caigua");
        imageMap.put("香椿","xiangchun");
        imageMap.put("瓠子","huzi");
        imageMap.put("佛手瓜","fushougua");
        imageMap.put("韭菜花","jiucaihua");
        imageMap.put("心里美萝卜","xinlimeiluobo");
        imageMap.put("青菜","qingcai");
        imageMap.put("上海青","shanghaiqing");
        imageMap.put("菜心","caixin");
        imageMap.put("小黄瓜","xiaohuanggua");
        // Fruit starts here with 青枣 and runs through 橄榄果.
        imageMap.put("青枣","qingzao");
        imageMap.put("菱枣","lingzao");
        imageMap.put("花盖梨","huagaili");
        imageMap.put("海棠果","haitangguo");
        imageMap.put("葡萄","putao");
        imageMap.put("香水梨","xiangshuili");
        imageMap.put("木瓜","mugua");
        imageMap.put("香蕉","xiangjiao");
        imageMap.put("哈密瓜","hamigua");
        imageMap.put("菠萝","boluo");
        imageMap.put("巨峰葡萄","jufengputao");
        imageMap.put("蜜桔","miju");
        imageMap.put("鸭梨","yali");
        imageMap.put("猕猴桃","mihoutao");
        imageMap.put("红马奶葡萄干","hongmanaiputaogan");
        imageMap.put("菱角","lingjiao");
        imageMap.put("芒果","mangguo");
        imageMap.put("白桃","baitao");
        imageMap.put("绿马奶葡萄干","lamanaiputaogan");
        imageMap.put("柠檬","ningmeng");
        imageMap.put("金丝枣","jinsizao");
        imageMap.put("脐橙","qicheng");
        imageMap.put("香梨","xiangli");
        imageMap.put("红提子","hongtizi");
        imageMap.put("桃子","taozi");
        imageMap.put("草莓","caomei");
        imageMap.put("甘蔗","ganzhe");
        imageMap.put("广柑","guanggan");
        imageMap.put("柚","you");
        imageMap.put("苹果","pingguo");
        imageMap.put("香瓜","xianggua");
        imageMap.put("西瓜","xigua");
        imageMap.put("沙田柚","shatianyou");
        // 砂糖橘 here and 砂糖桔 further down are different keys that both map to "shatangju", so either
        // spelling finds the same value.
        imageMap.put("砂糖橘","shatangju");
        imageMap.put("雪梨","xueli");
        imageMap.put("冬枣","dongzao");
        imageMap.put("红枣","hongzao");
        imageMap.put("梨","li");
        imageMap.put("枇杷","pipa");
        imageMap.put("核桃","hetao");
        imageMap.put("圣女果","shengnvguo");
        imageMap.put("人生果","renshengguo");
        imageMap.put("石榴","shiliu");
        imageMap.put("龙眼","longyan");
        imageMap.put("杨梅","yangmei");
        imageMap.put("樱桃","yingtao");
        imageMap.put("芦柑","lugan");
        imageMap.put("荔枝","lizhi");
        imageMap.put("山楂","shanzha");
        imageMap.put("山竹","shanzhu");
        imageMap.put("蛇果","sheguo");
        imageMap.put("红毛丹","hongmaodan");
        imageMap.put("青提子","qingtizi");
        imageMap.put("杨桃","yangtao");
        imageMap.put("椰子","yezi");
        imageMap.put("葡萄干","putaogan");
        imageMap.put("苹果梨","pingguoli");
        imageMap.put("酥梨","suli");
        imageMap.put("丰水梨","fengshuili");
        imageMap.put("白梨","baili");
        imageMap.put("油桃","youtao");
        imageMap.put("蟠桃","pantao");
        imageMap.put("黄桃","huangtao");
        imageMap.put("马奶葡萄","manaiputao");
        imageMap.put("玫瑰香葡萄","meiguixiangputao");
        imageMap.put("伊丽莎白瓜","yilishabaigua");
        imageMap.put("杏子","xingzi");
        imageMap.put("甜瓜","tiangua");
        imageMap.put("李子","lizi");
        imageMap.put("柿子","shizi");
        imageMap.put("甜橙","tiancheng");
        imageMap.put("火龙果","huolongguo");
        imageMap.put("榴莲","liulian");
        imageMap.put("凤梨","fengli");
        imageMap.put("金桔","jinju");
        imageMap.put("黄香蕉苹果","huangxiangjiaopingguo");
        imageMap.put("沙梨","shali");
        imageMap.put("伽师瓜","jiashigua");
        imageMap.put("酸角","suanjiao");
        imageMap.put("甜角","tianjiao");
        imageMap.put("蓝莓","lanmei");
        imageMap.put("无花果","wuhuaguo");
        imageMap.put("毛丹","maodan");
        imageMap.put("大枣","dazao");
        imageMap.put("释迦果","shijiaguo");
        imageMap.put("冬桃","dongtao");
        imageMap.put("胡柚","huyou");
        imageMap.put("百香果","baixiangguo");
        imageMap.put("佛乐橙","folecheng");
        imageMap.put("年桔","nianju");
        imageMap.put("红香蕉苹果","hongxiangjiaopingguo");
        imageMap.put("柳橙","liucheng");
        imageMap.put("牛奶枣","niunaizao");
        imageMap.put("莲雾","lianwu");
        imageMap.put("番石榴","fanshiliu");
        imageMap.put("车厘子","chelizi");
        imageMap.put("西番莲","xifanlian");
        imageMap.put("酸木瓜","suanmugua");
        imageMap.put("牛油果","niuyouguo");
        imageMap.put("贡水白柚","gongshuibaiyou");
        imageMap.put("柑桔","ganju");
        imageMap.put("野生苹果","yeshengpingguo");
        imageMap.put("砂糖桔","shatangju");
        imageMap.put("菠萝蜜","boluomi");
        imageMap.put("龙眼葡萄","longyanputao");
        imageMap.put("巴西柑","baxigan");
        imageMap.put("黑枣","heizao");
        imageMap.put("桔柚","juyou");
        imageMap.put("桑葚","sangshen");
        // Values are not always the full spelling of the key: "黄元帅苹果" maps to "huangyuanshuai". A
        // value therefore cannot be rebuilt from its key by a fixed rule and has to be looked up
        // here.
        imageMap.put("黄元帅苹果","huangyuanshuai");
        imageMap.put("网纹瓜","wangwengua");
        // "释迦" and "释迦果" above are separate keys with different values, so the two spellings are
        // not interchangeable in lookups.
        imageMap.put("释迦","shijia");
        imageMap.put("雪莲果","xuelianguo");
        imageMap.put("橄榄果","ganlanguo");
        // Grains, flours, oils and field crops start here with 面粉 and run through 籽棉.
        imageMap.put("面粉","mianfen");
        imageMap.put("绿豆","lvdou");
        imageMap.put("色拉油","selayou");
        imageMap.put("大豆","dadou");
        imageMap.put("红小豆","hongxiaodou");
        imageMap.put("粳米","jingmi");
        imageMap.put("标准粉","biaozhunfen");
        imageMap.put("菜油","caiyou");
        imageMap.put("玉米","yumi");
        imageMap.put("芸豆","yundou");
        imageMap.put("黑中片籽瓜子","heizhongpian");
        imageMap.put("大米","dami");
        imageMap.put("花生油","huashengyou");
        imageMap.put("香油","xiangyou");
        imageMap.put("特一粉","teyifen");
        imageMap.put("晚籼米","wanxianmi");
        imageMap.put("花生","huasheng");
        imageMap.put("棕榈油","zonglvyou");
        imageMap.put("糯米","nuomi");
        imageMap.put("高粱","gaoliang");
        imageMap.put("特二粉","teerfen");
        imageMap.put("花生仁","huashengren");
        imageMap.put("大麦","damai");
        imageMap.put("小麦","xiaomai");
        imageMap.put("富强粉","fuqiangfen");
        imageMap.put("水稻","shuidao");
        imageMap.put("晚籼稻","wanxiandao");
        imageMap.put("大黑豆","daheidou");
        imageMap.put("白芝麻","baizhima");
        imageMap.put("黑芝麻","heizhima");
        imageMap.put("小米","xiaomi");
        imageMap.put("早籼稻","zaoxaindao");
        imageMap.put("早籼米","zaoxianmi");
        imageMap.put("调和油","tiaoheyou");
        imageMap.put("红薯","hongshu");
        imageMap.put("谷子","guzi");
        imageMap.put("稻谷","daogu");
        imageMap.put("红豆","hongdou");
        imageMap.put("棉花","mianhua");
        imageMap.put("糯玉米","nuoyumi");
        imageMap.put("黄豆","huangdou");
        imageMap.put("豆粕","doupo");
        imageMap.put("花生种子","huashengzhongzi");
        imageMap.put("淀粉","dianfen");
        imageMap.put("剑麻","jianma");
        imageMap.put("燕麦","yanmai");
        imageMap.put("白菜型油菜籽","baicaixing");
        imageMap.put("玉米粒","yumili");
        imageMap.put("高粱米","gaoliangmi");
        imageMap.put("玉米油","yumiyou");
        imageMap.put("胡麻籽","humazi");
        imageMap.put("棉籽","mianzi");
        imageMap.put("薏米","yimi");
        imageMap.put("花椒","huajiao");
        imageMap.put("籽棉","zimian");
        // Aquatic products start here with 鳊鱼 and run through 金鱼藻.
        imageMap.put("鳊鱼","bianyu");
        imageMap.put("活草鱼","huocaoyu");
        imageMap.put("白活鲢鱼","baihuolianyu");
        imageMap.put("活鲫鱼","huojiyu");
        imageMap.put("活鲤鱼","huoliyu");
        imageMap.put("黄鳝","huangshan");
        imageMap.put("武昌鱼","wuchangyu");
        imageMap.put("带鱼","daiyu");
        imageMap.put("黑鱼","heiyu");
        imageMap.put("鲈鱼","luyu");
        imageMap.put("泥鳅","niqiu");
        imageMap.put("沼虾","zhaoxia");
        imageMap.put("小黄鱼","xiaohuangyu");
        imageMap.put("对虾","duixia");
        imageMap.put("大带鱼","dadaiyu");
        imageMap.put("人工甲鱼","rengongjiayu");
        imageMap.put("养殖鲶鱼","yangzhinianyu");
        imageMap.put("大黄鱼","dahuangyu");
        imageMap.put("小带鱼","xiaodaiyu");
        imageMap.put("马鲅鱼","mabayu");
        imageMap.put("活鳜鱼","huoguiyu");
        imageMap.put("白鳝鱼","baishanyu");
        imageMap.put("基围虾","jiweixia");
        imageMap.put("草虾","caoxia");
        imageMap.put("梭子蟹","suozixie");
        imageMap.put("虹鳟鱼","hongzunyu");
        imageMap.put("扇贝","shanbei");
        imageMap.put("田鸡","tianji");
        imageMap.put("虾皮","xiapi");
        imageMap.put("虾","xia");
        imageMap.put("鱼粉","yufen");
        imageMap.put("鳝鱼","shanyu");
        imageMap.put("青蟹","qingxie");
        imageMap.put("鲳鱼","changyu");
        imageMap.put("石斑鱼","shibanyu");
        imageMap.put("鲅鱼","bayu");
        imageMap.put("乌龟","wugui");
        imageMap.put("罗非鱼","luofeiyu");
        imageMap.put("花鲢活鱼","hualianhuoyu");
        imageMap.put("小黄花鱼","xiaohuanghuayu");
        imageMap.put("海参","haishen");
        imageMap.put("鲍鱼","baoyu");
        imageMap.put("澳洲龙虾","aozhoulongxia");
        imageMap.put("小龙虾","xiaolongxia");
        imageMap.put("美洲龙虾","meizhoulongxia");
        imageMap.put("龙虾","longxia");
        imageMap.put("海鳗","haiman");
        imageMap.put("野生甲鱼","yeshengjiayu");
        imageMap.put("胖头鱼","pangtouyu");
        imageMap.put("河蟹","hexie");
        imageMap.put("鱿鱼","youyu");
        imageMap.put("梭鱼","suoyu");
        imageMap.put("火培鱼","huopeiyu");
        imageMap.put("鲢鱼","lianyu");
        imageMap.put("鳗鱼","manyu");
        imageMap.put("桂花鱼","guihuayu");
        imageMap.put("鲑鱼","guiyu");
        imageMap.put("马鲛鱼","majiaoyu");
        imageMap.put("鳙鱼","yongyu");
        imageMap.put("银鱼","yinyu");
        imageMap.put("鲤鱼","liyu");
        imageMap.put("金鼓鱼","jinguyu");
        imageMap.put("黄颡","huangsang");
        imageMap.put("刀鱼","daoyu");
        imageMap.put("鲟鱼","xunyu");
        imageMap.put("虾苗","xiamiao");
        imageMap.put("琵琶虾","pipaxia");
        imageMap.put("青虾","qingxia");
        imageMap.put("虾米","xiami");
        imageMap.put("河虾","hexia");
        imageMap.put("红蟹","hongxie");
        imageMap.put("海蛎","haili");
        imageMap.put("牡蛎","muli");
        imageMap.put("海螺","hailuo");
        imageMap.put("贻贝","yibei");
        imageMap.put("香螺","xiangluo");
        imageMap.put("东风螺","dongfengluo");
        imageMap.put("蚬子","xianzi");
        imageMap.put("蛤蜊","geli");
        imageMap.put("生蚝","shenghao");
        imageMap.put("比目鱼","bimuyu");
        imageMap.put("鳙鱼苗","yongyumiao");
        imageMap.put("牛蛙","niuwa");
        imageMap.put("金鱼藻","jinyuzao");
        // Eggs, meat, poultry and livestock start here with 鸡蛋 and run through 海鸭蛋.
        imageMap.put("鸡蛋","jidan");
        imageMap.put("牛肉","niurou");
        imageMap.put("羊肉","yangrou");
        imageMap.put("白条鸡","baitiaoji");
        imageMap.put("鸭蛋","yadan");
        imageMap.put("活鸡","huoji");
        imageMap.put("乌鸡","wuji");
        imageMap.put("猪心","zhuxin");
        imageMap.put("麻花公鸡","mahuagongji");
        imageMap.put("猪肝","zhugan");
        imageMap.put("猪肚","zhudu");
        // Pork cuts map to shortened values: "猪后腿肌肉" becomes "zhuhoutui", while "猪颈背肌肉" further
        // down keeps the longer "zhujingbeijirou". This is another case where a value cannot be
        // derived from its key.
        imageMap.put("猪后腿肌肉","zhuhoutui");
        imageMap.put("三黄鸡","sanhuangji");
        imageMap.put("三黄公鸡","sanhuanggongji");
        imageMap.put("活鸭","huoya");
        imageMap.put("肥膘","feibiao");
        imageMap.put("猪前腿肌肉","zhuqiantui");
        imageMap.put("猪肺","zhufei");
        imageMap.put("猪大排肌肉","zhudapai");
        imageMap.put("猪大肠","zhudachang");
        imageMap.put("猪肾","zhushen");
        imageMap.put("老母鸡","laomuji");
        imageMap.put("活鹅","huoe");
        imageMap.put("仔猪","zaizhu");
        imageMap.put("活兔","huotu");
        imageMap.put("柴鸡","chaiji");
        imageMap.put("猪肉","zhurou");
        imageMap.put("鸡肉","jirou");
        imageMap.put("羊肉卷","yangroujuan");
        imageMap.put("白条鸭","baitiaoya");
        imageMap.put("生猪","shengzhu");
        imageMap.put("毛鸭","maoya");
        imageMap.put("土鸡蛋","tujidan");
        imageMap.put("山羊","shanyang");
        imageMap.put("猪颈背肌肉","zhujingbeijirou");
        imageMap.put("猪小肠","zhuxiaochang");
        imageMap.put("猪皮","zhupi");
        imageMap.put("土鸡","tuji");
        imageMap.put("野鸡","yeji");
        imageMap.put("鹅苗","emiao");
        imageMap.put("土公鸡","tugongji");
        imageMap.put("孔雀","kongque");
        imageMap.put("玩赏鸡","wanshangji");
        imageMap.put("肉鹅","roue");
        imageMap.put("鸭苗","yamiao");
        imageMap.put("鸡苗","jimiao");
        imageMap.put("肉鸽","rouge");
        imageMap.put("普通羊肉","putongyangrou");
        imageMap.put("牛犊","niudu");
        imageMap.put("肉驴","roulv");
        imageMap.put("奶山羊","naishanyang");
        imageMap.put("种羊","zhongyang");
        imageMap.put("黄牛","huangniu");
        imageMap.put("肉牛","rouniu");
        imageMap.put("肉羊","rouyang");
        imageMap.put("水牛","shuiniu");
        imageMap.put("奶牛","nainiu");
        imageMap.put("鹅蛋","edan");
        imageMap.put("皮蛋","pidan");
        imageMap.put("海鸭蛋","haiyadan");
        // Nuts, seeds and dried goods start here with 夏威夷果 and run to the end of the method.
        imageMap.put("夏威夷果","xiaweiyiguo");
        imageMap.put("榛子","zhenzi");
        imageMap.put("松子","songzi");
        imageMap.put("莲子","lianzi");
        imageMap.put("白果","baiguo");
        imageMap.put("板栗","banli");
        imageMap.put("蜜枣","mizao");
        imageMap.put("葵花籽","kuihuazi");
        imageMap.put("桂圆干","guiyuangan");
        imageMap.put("开心果","kaixinguo");
        imageMap.put("花生米","huashengmi");
        imageMap.put("杏干","xinggan");
        // This key was already put in the fruit group with the same value. put replaces the
        // earlier mapping, so the map keeps one entry for it, its size does not grow, and lookups
        // give the same result.
        imageMap.put("葡萄干","putaogan");
        imageMap.put("白瓜子","baiguazi");
        imageMap.put("栗子","haiyadan");
        imageMap.put("香榧","xiangfei");
        imageMap.put("黄瓜籽","huangguazi");
        imageMap.put("巴旦木","badanmu");
        imageMap.put("核桃仁","hetaoren");
        imageMap.put("杏仁","xingren");
    }
}
