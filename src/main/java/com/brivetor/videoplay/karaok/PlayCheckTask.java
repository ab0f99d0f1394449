package com.brivetor.videoplay.karaok;

/**
 * Runs shortly after a song is loaded: shows the VIP trial tip for users who may only try the
 * song, and removes it for VIP users and free lists. The 30 s stop itself stays in onPlayTick.
 */
class PlayCheckTask implements Runnable {

    final KtvPlayFragment fragment;

    PlayCheckTask(KtvPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.menu == null) return;
        if (fragment.isVipUser()) {
            fragment.menu.removeVipView();
        } else {
            fragment.menu.showVipView();
        }
    }
}
