/*
 * Receives the resolved play URL for IndexJavaScriptDelegate.playMp3, saves it as the delegate's
 * background URL and feeds it to setMediaSourceData. The code argument is ignored.
 */
package com.brivetor.libmain.delegate;

import android.util.Log;

import com.dr.iptv.msg.res.play.PlayResResponse;
import com.brivetor.library_player.PlayResCallback;

class PlayUrlCallbackAdapter implements PlayResCallback {

	private final IndexJavaScriptDelegate delegate;

	PlayUrlCallbackAdapter(IndexJavaScriptDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onPlayUrl(String url, int code) {
		Log.d("JavaScriptDelegate -->", "onPlayUrl: " + url);
		delegate.mBackgroundUrl = url;
		delegate.setMediaSourceData(url, 0);
	}

	@Override
	public void onPlayResResponse(PlayResResponse playResResponse, int mPriviNix) {
		// Forwards only when the delegate's current callback is another object, which stops this
		// adapter from calling itself in a loop.
		if (delegate.mIPlayUrlCallback != this) {
			delegate.mIPlayUrlCallback.onPlayResResponse(playResResponse, mPriviNix);
		}
	}
}
