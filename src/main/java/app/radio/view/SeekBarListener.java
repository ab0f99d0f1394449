/*
 * Handles touch dragging on the player's seek bar. Starting a drag sets the fragment's seeking
 * mark so the progress loop leaves the bar alone. Releasing clears the mark and seeks the player
 * straight to the bar position, without the 500 ms delay the key path uses.
 */
package app.radio.view;

import android.widget.SeekBar;

import com.brivetor.common.play.list.PlayerManager;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BasePlayerFragment owner;
    SeekBarListener(BasePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reapplies the reported progress only while the seeking mark is set.
        if (owner.seeking) {
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.setSeeking(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.setSeeking(false);
        PlayerManager player = owner.player;
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }
}
