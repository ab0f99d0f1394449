/*
 * Maps a home page index to one of five background drawables and one of five bundled asset page
 * URLs, wrapping with the remainder so any non-negative index picks a slot; both arrays hold five
 * entries, so the same index selects matching positions in each.
 */
package com.brivetor.libmain.delegate;

import com.brivetor.lxyy.R;

public class HomeBackgroundProvider {

    /**
     * Order matters: entry i here pairs with entry i of PAGE_URLS, so reordering one array without
     * the other mismatches drawable and page.
     */
    private static final int[] BACKGROUND_RES_IDS = {
            R.drawable.bg_index, R.drawable.singer_bg6, R.drawable.singer_bg8, R.drawable.img_bg, R.drawable.home_bg
    };

    /**
     * 壁纸利用网页来加载
     */
    private static final String[] PAGE_URLS = {
            "file:///android_asset/webapp/beautifulGirl.html",
            "file:///android_asset/webapp/singer_6.html",
            "file:///android_asset/webapp/singer_8.html",
            "file:///android_asset/webapp/chinaVoice.html",
            "file:///android_asset/webapp/index.html"
    };

    public static int getBackgroundRes(int index) {
        return BACKGROUND_RES_IDS[index % BACKGROUND_RES_IDS.length];
    }

    /**
     * Example: index 7 gives 7 % 5 = 2, so the third URL is returned; a negative index leaves a
     * negative remainder and the array access throws.
     */
    public static String getPageUrl(int index) {
        return getPageUrlAt(index % PAGE_URLS.length);
    }

    private static String getPageUrlAt(int index) {
        return PAGE_URLS[index % PAGE_URLS.length];
    }
}
