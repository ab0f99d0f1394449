package com.brivetor.libsearch;

import android.view.View;

/**
 * Receives the input of the search keyboards (KeyboardView_26_and_9, KeyboardView_T9) and of the
 * clear/delete buttons of the keyboard fragment.
 */
public interface KeyboardInputCallback {

    /**
     * A key was picked; view is the popup view of the T9 keyboard or null.
     */
    void onInput(View view, String text);

    /**
     * Drops the last character.
     */
    void onDelete(View view);

    /**
     * Clears the whole input.
     */
    void onClear(View view);

    /**
     * The back key of the soft keyboard was pressed.
     */
    void onCancel();
}
