/*
 * Click callback for list items that also reports whether each position is enabled.
 */
package com.brivetor.libmain.lxyyhome.listener;

import android.content.Context;

public interface ItemCallback {

    void onItemClick(Context context, int position);

    boolean isItemEnabled(int position);

}
