/*
 * Classifies Android key codes for remote-control navigation. Single checks compare against one
 * KeyEvent constant, and grouped checks combine them, such as horizontal D-pad or media seek. The
 * methods keep no state, so any instance gives the same answers.
 */
package com.brivetor.common.util.playback;

import android.view.KeyEvent;

public class KeyCodes {

    /**
     * A null event counts as not pressed; only ACTION_DOWN returns true, so key-up and repeated
     * multiple actions give false.
     */
    public boolean isKeyDown(KeyEvent event) {
        if (event == null) {
            return false;
        }
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public boolean isDpadHorizontal(int keyCode) {
        return isDpadRight(keyCode) || isDpadLeft(keyCode);
    }

    /**
     * True only for fast forward or rewind; play and pause keys are not included.
     */
    public boolean isMediaSeekKey(int keyCode) {
        return isFastForwardKey(keyCode) || isRewindKey(keyCode);
    }

    private boolean isRewindKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_REWIND;
    }

    private boolean isFastForwardKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
    }

    public boolean isKey0(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_0;
    }

    public boolean isBackKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Volume up, volume down and mute.
     */
    public boolean isVolumeKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    public boolean isDpadDown(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public boolean isDpadLeft(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    /**
     * Slash and left Shift also count as menu, alongside KEYCODE_MENU.
     */
    public boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SLASH
                || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT;
    }

    /**
     * D-pad center and Enter both count as confirm.
     */
    public boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
    }


    public boolean isDpadRight(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public boolean isDpadUp(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }
}
