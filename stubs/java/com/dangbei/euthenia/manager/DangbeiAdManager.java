/*
 * Stand-in for the Dangbei ad SDK (com.dangbei.euthenia), written from this project's callers
 * (com.brivetor.prisazo.ad.dangbei AdContainerManager and HandlerAdDisplayListener).
 * The SDK is absent: every container shows nothing; when opened it reports to its display
 * listener (on the main thread) that there is no ad.
 */
package com.dangbei.euthenia.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dangbei.euthenia.ui.IAdContainer;

public class DangbeiAdManager {

    private static final DangbeiAdManager INSTANCE = new DangbeiAdManager();

    public static void init(Context context, String appId, String appKey, String channel) {
    }

    public static DangbeiAdManager getInstance() {
        return INSTANCE;
    }

    public IAdContainer createSplashAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createVideoPreAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createVideoPauseAdContainer(Context context) {
        return new NoAdContainer();
    }

    public IAdContainer createScreenSaverAdContainer(Context context) {
        return new NoAdContainer();
    }

    private static final class NoAdContainer implements IAdContainer {

        private OnAdDisplayListener listener;

        /** Reported after the caller's current work, so a listener set right after open() hears it. */
        @Override
        public void open() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(new IllegalStateException("no ad"));
                    }
                }
            });
        }

        @Override
        public void close() {
        }

        @Override
        public boolean isDisplaying() {
            return false;
        }

        @Override
        public void setOnAdDisplayListener(OnAdDisplayListener listener) {
            this.listener = listener;
        }
    }
}
