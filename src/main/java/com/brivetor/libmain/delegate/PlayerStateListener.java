/*
 * Adapts PlayerManager callbacks for the home page's background audio. It starts playback as soon
 * as a source is prepared, passes completion on to the optional CompletionListener, and ignores
 * the other events.
 */
package com.brivetor.libmain.delegate;

import com.brivetor.library_player.loader.PlayerManager;

public class PlayerStateListener implements PlayerManager.Callback {
	private PlayerManager playerManager;

	private CompletionListener listener;

	public PlayerStateListener(PlayerManager playerManager) {
		this.playerManager = playerManager;
	}

	@Override
	public void onProgress(int currentProgress) {
	}

	@Override
	public void onCompletion() {
		if (listener != null) {
			listener.onCompletion();
		}
	}

	@Override
	public void onError(int what, int extra) {
	}

	@Override
	public void onPrepared() {
		// Starting here means callers only need to set a data source; playback follows once
		// preparation finishes.
		playerManager.startPlayback();
	}

	@Override
	public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {

	}

	@Override
	public void onTrackInfo(int trackType, int haveTrack, boolean canSwitchTo) {

	}

	@Override
	public void onStopped() {

	}

	@Override
	public void onSeekComplete() {
	}

	public interface CompletionListener {
		void onCompletion();
	}

	public void setCompletionListener(CompletionListener listener) {
		this.listener = listener;
	}
}
