/*
 * When the keyboard appears, brings the search text to the front and then shows the glass image;
 * when the keyboard goes away, hides the image.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

import app.util.Logger;

import com.brivetor.libsearch.KeyboardStateListener;

 class KeyboardVisibilityListener implements KeyboardStateListener
{
    final KeyboardFragment fragment;

    KeyboardVisibilityListener(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onHide()
    {
        Logger.debug("KeyboardFragment", "onHide: " );
        // INVISIBLE, unlike GONE, keeps the image's space in the layout.
        fragment.glassImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShow()
    {

        fragment.bringSearchTextToFront();
        fragment.glassImage.setVisibility(View.VISIBLE);
        Logger.debug("KeyboardFragment", "onShow: " + "time");
    }
}
