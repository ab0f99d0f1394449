/*
 * Holds hard-coded personal-center click ids with display names. The ids share the adPrefix + "08"
 * prefix that formatId builds positional ids under.
 */
package app.clickrecord;

/**
 * 个人中心的id记录
 */
public enum PersonalCenterEntry {
    AboutPrisazoActivity("adlxyy08015", "个人中心_用户专属_更多_关于我们"),
    showWeiXinWindow("adlxyy08016", "个人中心_用户专属_更多_关注我们"),
    HelpCenterActivity("adlxyy08017", "个人中心_用户专属_更多_帮助中心"),
    FeedBackActivity("adlxyy08018", "个人中心_用户专属_更多_用户反馈"),
    AppInfoActivity("adlxyy08019", "个人中心_用户专属_更多_版本信息"),
    invokeLoginWindow("adlxyy08020", "个人中心_用户专属_更多_登录"),
    showExitLoginWindow("adlxyy08021", "个人中心_用户专属_更多_退出"),


    VideoActivity2("adlxyy08007", "个人中心_用户专属_猜你喜欢_平铺0~7"),

    open2BuyWeb("adlxyy08001", "成为会员"),

    HistoryActivity("adlxyy08006", "个人中心_用户专属_历史_历史播放"),
    ;

    private static String idPrefix = ActivityRegistry.adPrefix + "08";
    public String value;
    public String byName;

    PersonalCenterEntry(String value, String byName) {
        this.value = value;
        this.byName = byName;
    }

    /**
     * Positions at or above length collapse to length, so position 20 with length 8 yields
     * "adlxyy08008".
     */
    public static String formatId(int position, int length) {
        return IdFormatter.formatId(position, length, idPrefix);
    }
}
