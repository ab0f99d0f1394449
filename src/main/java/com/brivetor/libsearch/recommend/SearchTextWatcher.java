package com.brivetor.libsearch.recommend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit, hands the full text to every observer in list order, as the query and as a
 * keyword for the search history.
 */
class SearchTextWatcher implements TextWatcher
{
    final KeyboardFragment fragment;

    SearchTextWatcher(KeyboardFragment keyboardFragment)
    {
        this.fragment = keyboardFragment;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String query = editable.toString();
        for (int i = 0; i < fragment.observers.size(); i++)
        {
            fragment.observers.get(i).onQueryChanged(query);
            fragment.observers.get(i).addHistory(query);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }
}
