/*
 * Classifies remote-control keys and moves a 1-based selection index with left and right, clamped
 * to the range 1..total.
 */
package com.brivetor.library_player;

import android.view.KeyEvent;

/**
 * 按键导航辅助工具类
 */
public class KeyNavigationHelper {

    /**
     * 判断是否为导航键（上下左右确认键）
     */
    public static boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * 根据按键调整选择项索引
     */
    public static int adjustSelection(int keyCode, int currentSelect, int total) {
        // Example with total 5: left from 1 gives 0, which is clamped to 1; right from 5 gives 6,
        // which is clamped to 5. Up, down and other keys return currentSelect unchanged, even if
        // it lies outside the range.
        int result = currentSelect;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (--result < 1) {
                    result = 1;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (++result > total) {
                    result = total;
                }
                break;
            default:
                break;
        }

        return result;
    }
}
