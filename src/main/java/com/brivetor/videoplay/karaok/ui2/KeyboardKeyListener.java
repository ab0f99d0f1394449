/*
 * Turns soft keyboard presses into edits of PickSongFragment's search. Layout-switch keys swap the
 * keyboard's XML layout and record its key count, which setKeyboardVisible uses to choose the
 * default key. Delete, clear and character keys never set fragment.searchText themselves; they
 * write to searchTextView, whose SearchTextWatcher then updates searchText and restarts the
 * search. One key hides the keyboard.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.text.TextUtils;

import com.brivetor.lxyy.R;
import com.open.androidtvwidget.keyboard.SoftKey;
import com.open.androidtvwidget.keyboard.SoftKeyBoardListener;

class KeyboardKeyListener implements SoftKeyBoardListener {

    final PickSongFragment fragment;

    KeyboardKeyListener(PickSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommitText(SoftKey softKey) {
        if (softKey.getKeyCode() == 43) {
            // 切换到九键键盘
            fragment.keyboard.setSkbLayout(R.xml.skb_9_keys_1);
            fragment.keyboardKeyCount = PickSongFragment.NUMBER_KEYBOARD_KEYS;
        } else if (softKey.getKeyCode() == 123) {
            // 切换到全键盘
            fragment.keyboard.setSkbLayout(R.xml.skb_26_keys_1);
            fragment.keyboardKeyCount = PickSongFragment.FULL_KEYBOARD_KEYS;
        } else if (softKey.getKeyCode() == 125 || softKey.getKeyCode() == 45) {
            // 删除最后一个字符
            if (!TextUtils.isEmpty(fragment.searchText)) {
                String keyword = fragment.searchText;
                // Drops one trailing character, so "abc" becomes "ab"; the empty check above keeps
                // substring from getting an end index of -1.
                keyword = keyword.substring(0, keyword.length() - 1);
                fragment.searchTextView.setText(keyword);
            }
        } else if (softKey.getKeyCode() == 124 || softKey.getKeyCode() == 44) {
            // 清空
            if (!TextUtils.isEmpty(fragment.searchText)) {
                fragment.searchTextView.setText("");
            }
        } else if (softKey.getKeyCode() == 221) {
            // 收起键盘
            fragment.setKeyboardVisible(false);
        } else {
            // Any other key appends the label of the keyboard's selected key, and stores that key
            // in selectedKey so it is reselected when the keyboard regains focus.
            fragment.selectedKey = fragment.keyboard.getSelectKey();
            if (fragment.selectedKey != null) {
                String key = fragment.selectedKey.getKeyLabel();
                StringBuilder keyword = new StringBuilder(fragment.searchText);
                keyword.append(key != null ? key : "");
                // trim strips whitespace from both ends of the whole string, so a label made only
                // of spaces adds nothing.
                String searchString = keyword.toString().trim();
                fragment.searchTextView.setText(searchString);
            }

        }
    }

    @Override
    public void onDelete(SoftKey key) {
    }

    @Override
    public void onBack(SoftKey key) {
    }
}
