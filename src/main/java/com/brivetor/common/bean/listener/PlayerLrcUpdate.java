package com.brivetor.common.bean.listener;

/**
 * 播放器数据,状态改变event
 */

public class PlayerLrcUpdate {

}
