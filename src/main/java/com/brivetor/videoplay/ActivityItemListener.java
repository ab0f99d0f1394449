package com.brivetor.videoplay;

class ActivityItemListener implements OnItemListener {
    final VideoPlayFragment activity;

    ActivityItemListener(VideoPlayFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemFocused(int position) {
    }

    @Override
    public void onItemSelected(int pageIndex, int itemIndex) {
        // Assumes every page holds pageSize items. Slot 2, item 5 and pageSize 20 play index 45.
        this.activity.playMediaAt(pageIndex * this.activity.pageSize + itemIndex);
    }

    @Override
    public void onDirectionKey(int keyCode) {
        // Matches the adapter's codes: down (2) opens tab 4, up (3) opens tab 2.
        if (keyCode == OnPlayListKeyCode.down) {
            this.activity.updateSettingTab(4);
        } else if (keyCode == OnPlayListKeyCode.up) {
            this.activity.updateSettingTab(2);
        }
    }
}
