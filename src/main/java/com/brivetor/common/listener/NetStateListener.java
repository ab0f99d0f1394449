package com.brivetor.common.listener;

/**
 * Told by NetWorkStateReceiver when the network connection comes or goes.
 */
public interface NetStateListener {
    void onNetStateChanged(boolean netState);
}
