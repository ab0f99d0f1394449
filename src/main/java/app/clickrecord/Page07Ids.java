/*
 * Ids for page "07": a base id ending in "00", and one-based item ids capped at 8.
 */
package app.clickrecord;

public class Page07Ids {

    private static String suffix = "07";

    public static String getBaseId() {
        return ActivityRegistry.adPrefix + suffix + "00";
    }

    public static String getIdAt(int postion) {
        return IdFormatter.formatId(postion + 1, 8, ActivityRegistry.adPrefix + suffix);
    }

}
