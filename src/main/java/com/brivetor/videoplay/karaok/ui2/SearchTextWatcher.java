/*
 * Restarts the song search whenever the search text view's text changes: it drops the previous
 * query, requests page 1 of the new one, updates the hint line and empties the list so old rows do
 * not sit beside new results.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final PickSongFragment fragment;

    SearchTextWatcher(PickSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hands the query being replaced to ignoreRequest before searchText changes; after the
        // next line the old value is gone.
        fragment.presenter.ignoreRequest(fragment.searchText);
        fragment.searchText = s == null ? "" : s.toString();
        fragment.presenter.onItemSelected(fragment.searchText, 1);
        if (TextUtils.isEmpty(fragment.searchText)) {
            fragment.hintTextView.setText("推荐的音乐");
        } else {
            fragment.hintTextView.setText("与 " + fragment.searchText + " 相关的音乐");
        }
        // Clearing here means the next onGetDataSuccess starts a fresh list, and a query with no
        // results leads dismissLoading to show the empty view.
        fragment.adapter.songs.clear();
        fragment.adapter.notifyDataSetChanged();
    }
}
