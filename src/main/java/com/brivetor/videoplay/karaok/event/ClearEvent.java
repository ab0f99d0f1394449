package com.brivetor.videoplay.karaok.event;

/**
 * 清空事件
 */
public final class ClearEvent {
}
