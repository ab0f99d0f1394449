/*
 * Edits the keyboard fragment's searchText from key input: it appends characters, removes the last
 * one, or empties it. After each change it shows the new text in searchTextView.
 */
package com.brivetor.libsearch.recommend;

import android.text.TextUtils;
import android.view.View;

import com.brivetor.libsearch.KeyboardInputCallback;

class KeyboardInputListener implements KeyboardInputCallback
{
    final KeyboardFragment fragment;

    KeyboardInputListener(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public void onInput(View view, String s)
    {
        // Empty input and the literal text "null" are dropped, so neither is appended to the
        // search text.
        if (!TextUtils.isEmpty(s) && !"null".equals(s))
        {
            fragment.searchText = fragment.searchText + s;
            fragment.searchTextView.setText(fragment.searchText);
        }
    }

    @Override
    public void onDelete(View view)
    {
        // Deleting from "abc" gives "ab", and nothing happens on an empty text. searchText must
        // not be null here, since length is called on it.
        if (fragment.searchText.length() > 0)
        {
            fragment.searchText = fragment.searchText.substring(0, fragment.searchText.length() - 1);
            fragment.searchTextView.setText(fragment.searchText);
        }

    }

    @Override
    public void onClear(View view)
    {
        fragment.searchText = "";
        fragment.searchTextView.setText(fragment.searchText);
    }

    @Override
    public void onCancel()
    {
    }
}
