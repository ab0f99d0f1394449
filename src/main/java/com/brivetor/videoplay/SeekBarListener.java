/*
 * Connects a SeekBar to the fragment's player. Touch start sets the shared seeking flag, and touch
 * release clears it and seeks the player to the bar's progress.
 */
package com.brivetor.videoplay;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayFragment owner;

    SeekBarListener(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is written back only while a drag is in progress; outside a drag this callback
        // does nothing.
        if (owner.seeking) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seeking = false;
        // Without a player service, the release only clears the flag and the player is not moved.
        if (owner.playerService != null) {
            owner.playerService.seekTo(seekBar.getProgress());
        }
    }

}
