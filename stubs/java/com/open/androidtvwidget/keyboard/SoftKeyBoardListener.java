/*
 * Stand-in for the AndroidTVWidget keyboard (com.open.androidtvwidget.keyboard), written from this
 * project's callers: what SkbContainer reports when the selected key is pressed (OK / Enter).
 * A key with code -5 is reported to onDelete, a key with code -3 to onBack, every other key
 * to onCommitText.
 */
package com.open.androidtvwidget.keyboard;

public interface SoftKeyBoardListener {

    void onCommitText(SoftKey softKey);

    void onDelete(SoftKey softKey);

    void onBack(SoftKey softKey);
}
