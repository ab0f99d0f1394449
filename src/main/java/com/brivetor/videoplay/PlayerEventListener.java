/*
 * Reacts to player events for the video play fragment. While paused, it shows or hides the loading
 * indicator. When playback is prepared, it runs a device check, reports the start of play with
 * details from the playlist loader, and shows the overlay tip once the view exists.
 */
package com.brivetor.videoplay;

import android.text.TextUtils;

import com.brivetor.common.play.type.BaseTypeChecker;
import com.brivetor.common.play.list.PlayLogReporter;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.library_player.loader.PageLoader;
import com.brivetor.library_player.loader.PlayerEventAdapter;

public class PlayerEventListener extends PlayerEventAdapter {
	public VideoPlayFragment player;
	String tag = PlayerEventListener.class.getSimpleName();
	public PlayerEventListener(VideoPlayFragment player) {
		super(player);
		this.player = player;
	}

	@Override public void onError(
			final int what,
			final int extra) {

	}

	@Override
	public void onTrackInfo(int what, int extra, boolean paused) {
		// Only paused track info matters: what 701 with extra 0 hides the loading indicator, and
		// any other pair shows it.
		if (!paused) {
			return;
		}

		final boolean whenStopped = what == 701 && extra == 0;
		if (whenStopped) {
			player.hideLoading();
		} else {
			player.showLoading();
		}
	}

	@Override public void onPrepared() {
		super.onPrepared();
		checkDeviceRestriction();
		player.playReporter.reportPlayStart(buildPlayInfo());
		if (player.viewCreated) {
			player.overlayHelper.showTip();
		}
	}

	@Override public void onStopped() {
		super.onStopped();
		player.endSeeking();
	}

	/**
	 * Returns null when the fragment has no play resource or no playlist loader. Otherwise
	 * BaseTypeChecker maps the loader's type and value and the playlist id into source type, label
	 * and title.
	 */
	public PlayLogReporter.PlayInfo2 buildPlayInfo() {
		if (player.playResVo == null) {
			return null;
		}
		PageLoader pageLoader = player.playListManager;
		if (pageLoader == null) {
			return null;
		}
		int mediaType = player.getPlaylistId();
		String type = pageLoader.getPlayType();
		String value = pageLoader.getPlayValue();
		BaseTypeChecker disposer = new BaseTypeChecker();
		PlayLogReporter.PlayInfo2 info = new PlayLogReporter.PlayInfo2();
		info.allTime = player.playResVo.getAllTime();
		info.resCode = player.playResVo.getCode();
		info.resType = mediaType;
		info.sourceType = disposer
				.getTypeCode(
						type,
						mediaType,
						value);
		info.sourceValue = disposer
				.pickLabel(
						type,
						mediaType,
						value);
		info.extra = disposer
				.pickTitle(
						type,
						value,
						mediaType);
		return info;
	}

	String cachedDeviceCode;

	/**
	 * The device name is read once and cached; only on the one matched device name does this seek
	 * back to 0 and return true.
	 */
	public boolean checkDeviceRestriction() {
		if (cachedDeviceCode == null) {
			cachedDeviceCode = AppCommon
					.getDeviceName();
		}
		if (TextUtils.equals(cachedDeviceCode,
				"8H26_M9")) {
			player.seekTo(0);
			return true;
		}
		return false;
	}
}
