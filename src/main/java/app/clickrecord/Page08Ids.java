package app.clickrecord;

/**
 * 个人中心界面的ID
 */
public enum Page08Ids {

    /**
     * Has no constants and only holds the static id helpers.
     */
    ;

    private static String suffix = "08";

    /**
     * Positions 0 to 4 give "adlxyy08001" to "adlxyy08005", and anything higher stays at 08005.
     */
    public static String getShortId(int position) {
        return IdFormatter.formatId(position + 1, 5, ActivityRegistry.adPrefix + suffix);
    }

    // 跳过前六个位置
    public static String getLongId(int position) {
        // Position 0 gives "adlxyy08007". The cap of 14 stops at "adlxyy08014", below
        // AboutPrisazoActivity's 08015.
        return IdFormatter.formatId(position + 6 + 1, 14, ActivityRegistry.adPrefix + suffix);
    }

}
