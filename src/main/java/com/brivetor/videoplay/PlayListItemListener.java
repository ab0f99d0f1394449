/*
 * Routes play-list events to the fragment. A chosen item becomes the global index pageIndex *
 * pageSize + itemIndex, so page 2, item 3 with a page size of 20 gives 43. Down switches to
 * setting tab 4 and up to tab 2, while focus changes are ignored.
 */
package com.brivetor.videoplay;

class PlayListItemListener implements OnItemListener {
    final VideoPlayFragment fragment;

    PlayListItemListener(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocused(int position) {
    }

    @Override
    public void onItemSelected(int pageIndex, int itemIndex) {
        this.fragment.playMediaAt(pageIndex * this.fragment.pageSize + itemIndex);
    }

    @Override
    public void onDirectionKey(int keyCode) {
        if (keyCode == OnPlayListKeyCode.down) {
            this.fragment.updateSettingTab(4);
        } else if (keyCode == OnPlayListKeyCode.up) {
            this.fragment.updateSettingTab(2);
        }
    }
}
