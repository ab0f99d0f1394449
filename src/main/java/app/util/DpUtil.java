package app.util;

import android.content.Context;

/**
 * 尺寸换算: scales a web page coordinate to screen pixels. The page is taken to be laid out for
 * 1280 x 720.
 */
public class DpUtil {

    private static final int PAGE_WIDTH = 1280;
    private static final int PAGE_HEIGHT = 720;

    public static int scaleX(int value, Context context) {
        return value * AppUtils.getScreenWidth(context) / PAGE_WIDTH;
    }

    public static int scaleY(int value, Context context) {
        return value * AppUtils.getScreenHeight(context) / PAGE_HEIGHT;
    }
}
