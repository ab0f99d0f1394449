/*
 * Callback carrying a laid-out child view with its parent, position and id.
 */
package com.brivetor.libmain.views;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
