/*
 * Detects a fixed sequence of eight D-pad presses by keeping the last eight direction keys in a
 * ring buffer. Each call to checkCheatCode handles one key event, and the instance holds the
 * buffer, so one detector must see every key event in order.
 */
package app.util;

import android.view.KeyEvent;

/***
 * 秘籍检查器
 */
public class KonamiCodeDetector {
    // 前8位循环存储按键，第9位为计数
    private int[] keyBuffer = new int[9];

    /***
     * 这里存储的按键必须是KeyEvent#KEYCODE_DPAD_UP，KeyEvent#KEYCODE_DPAD_DOWN，KeyEvent#KEYCODE_DPAD_LEFT，KeyEvent#KEYCODE_DPAD_RIGHT
     *
     * @return 是正确的组合规律
     */
    public boolean checkCheatCode(android.view.KeyEvent event) {
        // Only key-up events are skipped, so each press is recorded from its down event;
        // non-direction keys leave the buffer untouched.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
            return false;
        }
        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Slot 8 counts stored presses; the new key goes at count mod 8, making (count+1)%8
            // the oldest of the last eight. A match needs, oldest to newest, down, down, up, up,
            // right, right, left, left; zero-filled slots never match, so at least eight presses
            // are needed.
            keyBuffer[(keyBuffer[8] % 8)] = event.getKeyCode();
            if (keyBuffer[(keyBuffer[8] + 1) % 8] == android.view.KeyEvent.KEYCODE_DPAD_DOWN
                    && keyBuffer[(keyBuffer[8] + 2) % 8] == android.view.KeyEvent.KEYCODE_DPAD_DOWN
                    && keyBuffer[(keyBuffer[8] + 3) % 8] == android.view.KeyEvent.KEYCODE_DPAD_UP
                    && keyBuffer[(keyBuffer[8] + 4) % 8] == android.view.KeyEvent.KEYCODE_DPAD_UP
                    && keyBuffer[(keyBuffer[8] + 5) % 8] == android.view.KeyEvent.KEYCODE_DPAD_RIGHT
                    && keyBuffer[(keyBuffer[8] + 6) % 8] == android.view.KeyEvent.KEYCODE_DPAD_RIGHT
                    && keyBuffer[(keyBuffer[8] + 7) % 8] == android.view.KeyEvent.KEYCODE_DPAD_LEFT
                    && keyBuffer[(keyBuffer[8] + 8) % 8] == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            }
            // The count advances only on a miss, so right after a match the next key overwrites
            // the final LEFT's slot.
            keyBuffer[8]++;
        }
        return false;
    }
}
