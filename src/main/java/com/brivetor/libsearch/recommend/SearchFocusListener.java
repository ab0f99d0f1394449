/*
 * When a keyboard switch button gains focus, clears the selected state of both buttons and then
 * sets keyboard type 0 for the full button or 1 for the T9 button.
 */
package com.brivetor.libsearch.recommend;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener
{
    final KeyboardFragment fragment;

    SearchFocusListener(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // 点击前的准备：取消选取效果
            fragment.t9KeyboardButton.setSelected(false);
            // Clearing both first undoes the selected mark that KeyboardKeyListener set when the
            // key was pressed.
            fragment.fullKeyboardButton.setSelected(false);

            // 切换键盘布局
            if (view.getId() == fragment.fullKeyboardButton.getId())
            {
                fragment.setKeyBoardType(0);
            }
            else if (view.getId() == fragment.t9KeyboardButton.getId())
            {
                fragment.setKeyBoardType(1);
            }
        }
    }
}
