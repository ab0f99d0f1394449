/*
 * Forwards a click on the clear key to the keyboard fragment's searchViewListener, and does
 * nothing while that listener is null.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
    final KeyboardFragment fragment;

    ClearClickListener(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onClick(View view)
    {
        if (fragment.searchViewListener != null)
        {
            fragment.searchViewListener.onClear(view);
        }
    }
}
