/*
 * Adds loading of earlier items and a playlist readiness check to LoadMoreCallback.
 */
package com.brivetor.videoplay;

import tv.prisazo.cn.libfocuslayout.scroll.LoadMoreCallback;

public interface LoadMoreListener extends LoadMoreCallback {
    void loadPrevious();
    boolean isPlaylistReady();
}
