/*
 * Implemented by fragments that receive keys from FragmentKeyDispatcher; returning true from any
 * method consumes the event and stops further dispatch.
 */
package com.brivetor.library_base_project.keydispatch;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onPreKeyEvent(KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);
}
