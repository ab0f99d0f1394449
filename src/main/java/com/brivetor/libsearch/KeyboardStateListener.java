package com.brivetor.libsearch;

/**
 * Told when the letter popup of the T9 keyboard is shown and when it is closed.
 */
public interface KeyboardStateListener {

    void onShow();

    void onHide();
}
