package com.brivetor.common.util;

import android.view.KeyEvent;

/**
 * Page turning by key for paged lists: left (or page up) goes to the previous page, right (or page
 * down) to the next one, within 1..totalPages.
 */
public class KeyNavigator {

    /**
     * The page the key leads to; curPage itself for any other key or at the first/last page.
     */
    public static int pageForKey(int keyCode, int curPage, int totalPages) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_PAGE_UP) && curPage > 1) {
            return curPage - 1;
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) && curPage < totalPages) {
            return curPage + 1;
        }
        return curPage;
    }
}
