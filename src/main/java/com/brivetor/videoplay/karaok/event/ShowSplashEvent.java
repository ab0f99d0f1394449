package com.brivetor.videoplay.karaok.event;

/**
 * 显示封面事件
 */
public final class ShowSplashEvent {
}
