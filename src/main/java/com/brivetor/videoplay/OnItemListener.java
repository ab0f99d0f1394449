/*
 * Play list callbacks for the up (3) and down (2) direction keys, item focus, and selection moving
 * from old to current.
 */
package com.brivetor.videoplay;

public interface OnItemListener {
    void onDirectionKey(@OnPlayListKeyCode int keyCode);
    @interface OnPlayListKeyCode {
        int up = 3;
        int down = 2;
    }

    void onItemFocused(int position);

    void onItemSelected(int old, int current);
}
