package com.brivetor.videoplay.karaok.event;

/**
 * 刷新界面事件
 */
public final class RefreshViewEvent {
}
