/*
 * Holds home-screen click-record ids paired with display names as enum constants. Static helpers
 * build positional ids under "xsyy" followed by a two-digit section code. Callers read value and
 * byName directly, since both are public.
 */
package app.clickrecord;

/**
 * 首页点击记录
 */
public enum HomePageEntry {
    SingHomeActivity("xsyy01001", "首页_精选推荐_运营位_乐唱k"),
    PlayListActivity("xsyy01002", "首页_精选推荐_运营位_轮播0、1、2、3"),
    YourFavoriteActivity("xsyy03001..", "猜你喜欢"),
    RankingListActivity("xsyy04001", "排行推荐"),
    Byname_Home_Quanbuyiren("xsyy01039", "全部艺人"),
    Byname_Home_GengduoJincai("xsyy01045", "更多精彩"),
    ;

    private static String prefix = "xsyy";
    private static String homePrefix = prefix + "01";
    private static String favoritePrefix = prefix + "03";// 猜你喜欢
    private static String rankingPrefix = prefix + "04";// 排行推荐

    public String value;// id
    public String byName;// name

    HomePageEntry(String value, String byName) {
        this.value = value;
        this.byName = byName;
    }

    // 格式化首页的id
    public static String formatHomeId(int position, int size) {
        // For example, formatHomeId(2, 10) gives "xsyy01002", and formatHomeId(12, 10) clamps to
        // "xsyy01010".
        return IdFormatter.formatId(position, size, homePrefix);
    }

    // 格式化排行推荐
    public static String formatRankingId(int position, int size) {
        return IdFormatter.formatId(position, size, rankingPrefix);
    }

    // 格式化猜你喜欢
    public static String formatFavoriteId(int position, int size) {
        return IdFormatter.formatId(position, size, favoritePrefix);
    }
}
