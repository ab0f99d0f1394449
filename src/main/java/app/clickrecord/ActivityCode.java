/*
 * Maps each screen, zone or button to a pair of a code string and a display label, and builds more
 * codes from numeric positions through IdFormatter with the 04 or 01 group prefix. The enum
 * constants are fixed lookups. The static helpers differ only in which prefix they pass and, for
 * codeByIndex, in how a list index is shifted before formatting.
 */
package app.clickrecord;

public enum ActivityCode {

    zoneYearsOperateRight("Operateright", "运营位区"),
    buttonYearsOperateRightGCW("gcw", "广场舞"),
    buttonYearsOperateRightHG("hg", "红歌"),
    buttonYearsOperateRightXQH("xqh", "戏曲汇"),
    zoneYearsRecommend("Recommend", "推荐专题"),
    zoneYearsOperateBottom("OperateBottom", "底部运营位区"),
    fragmentChildren("children", "童乐园"),
    fragmentTrend("Trend", "潮流速递"),
    fragmentIndex("index", "精彩推荐"),
    fragmentHappy2k("happy2k", "乐唱K"),
    fragmentYears("Years", "岁月留声"),
    fragmentHIFAudio("HIFAudio", "HIFI电台"),
    fragmentNewSingEnjoy("NewSingEnjoy", "随心享"),
    zoneTop("righttop", "顶部导航栏"),
    zoneCentral("Central", "页面导航栏"),
    zoneIndexRight("indexright", "运营位区"),
    zoneIndexFree("indexfree", "免费专区"),
    zoneIndexGuess("indexguess", "精选推荐"),
    zoneIndexSpecial("indexspecial", "猜你喜欢"),
    zoneIndexPopular("indexPopular", "精选专题"),
    zoneIndexChildren("indexChildren", "流行速递"),
    zoneIndexYears("indexYears", "童之声"),
    zoneBottom("bottom", "留声如酒"),
    singHomeActivity("adlxyy01001", "首页_精选推荐_运营位_乐唱k"),
    playListActivity("adlxyy01..", "首页_精选推荐_运营位_轮播0、1、2、3"),
    playListActivity2("adlxyy01..", "首页_精选推荐_运营位_运营0、1、2、3"),
    playListActivity3("adlxyy01..", "首页_精选推荐_精选内容_运营0、1、2、3、4、5"),
    VideoActivity("adlxyy01021..", "首页_精选推荐_精选内容_运营0、1、2、3、4"),
    VideoActivity2("adlxyy01034..", "首页_精选推荐_猜你喜欢_平铺0~7"),
    VideoActivity3("adlxyy01046..", "首页_精选推荐_流行_平铺0~7"),
    RadioActivity("adlxyy01027", "首页_精选推荐_音乐电台_运营0~5"),
    HistoryActivity("adlxyy01074", "首页_精选推荐_顶部导航栏_历史"),
    SearchActivity("adlxyy01075", "首页_精选推荐_顶部导航栏_搜索"),
    WeixinLoginActivity("adlxyy01072", "首页_精选推荐_顶部导航栏_登录"),
    PersonalCenter_ott("adlxyy01073", "首页_精选推荐_顶部导航栏_个人中心"),
    MvListActivity("adlxyy01010", "首页_精选推荐_类别"),
    MvListActivity2("adlxyy01070", "首页_精选推荐_底部导航_全部精彩"),
    TopClick("adlxyy01069", "返回顶部"),
    SearchActivity2("adlxyy01071", "首页_精选推荐_底部导航_搜索"),
    FirstFragment("home", "首页"),
    zoneIndexSelected("indexselected", "底部导航栏");

    /**
     * Both fields are public and not final, so any caller can reassign a constant's code or label
     * for the whole process.
     */
    public String value;
    public String byName;

    ActivityCode(String value, String byName) {
        this.value = value;
        this.byName = byName;
    }

    public static String HOME = "home";
    /**
     * Both prefixes are built once, when the enum class is initialized, from
     * ActivityRegistry.adPrefix; a later change to adPrefix does not reach them.
     */
    private static String prefix04 = ActivityRegistry.adPrefix + "04";
    private static String prefix01 = ActivityRegistry.adPrefix + "01";

    /**
     * The index is shifted before it goes into IdFormatter's first position, and 23 stays fixed in
     * the second. 6 becomes 9, 7 and 8 stay as they are, and every other value gains one, so 0
     * gives 1 and 5 gives 6.
     */
    public static String codeByIndex(int idx) {
        if (idx == 6) {
            return IdFormatter.formatId(idx + 3, 23, prefix04);
        } else {
            if (idx != 7 && idx != 8) {
                return IdFormatter.formatId(idx + 1, 23, prefix04);
            }
            return IdFormatter.formatId(idx, 23, prefix04);
        }
    }

    public static String codeInGroup04(int zoneId, int idx) {
        return IdFormatter.formatId(zoneId, idx, prefix04);
    }

    public static String codeInGroup01(int zoneId, int idx) {
        return IdFormatter.formatId(zoneId, idx, prefix01);
    }
}
