package app.search.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.greenrobot.eventbus.EventBus;

import app.event.SearchKeyEvent;

/**
 * After each edit of the search box, posts the whole text (also "" after a clear) as a
 * SearchKeyEvent to the result and recommendation pages.
 */
class SearchTextWatcher implements TextWatcher {
    final KeyboardFragment fragment;

    SearchTextWatcher(KeyboardFragment keyboardFragment) {
        this.fragment = keyboardFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EventBus.getDefault().post(new SearchKeyEvent(s.toString()));
    }
}
