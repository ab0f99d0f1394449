/*
 * Marks keyboard views as selected on a key press, before focus moves: any view on D-pad up, and
 * the T9 button on D-pad right.
 */
package com.brivetor.libsearch.recommend;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class KeyboardKeyListener implements View.OnKeyListener
{

    final KeyboardFragment fragment;

    KeyboardKeyListener(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public boolean onKey(View view, final int keyCode, KeyEvent event)
    {
        Log.d("KeyboardFragment", "onKey: button事件 = " + event.getAction());
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
            {
                view.setSelected(true);  // 点击前的准备：加上选取效果
            }
            else if (view == fragment.t9KeyboardButton)
            {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    fragment.t9KeyboardButton.setSelected(true);
                }
            }

        }
        // Returning false leaves the key to the default handling, so focus still moves after the
        // selected state is set.
        return false;
    }
}
