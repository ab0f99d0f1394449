package com.brivetor.common.bean.listener;

/**
 * 播放器恢复场景
 */

public class PlayerRecoverEvent {

}
