package com.brivetor.common.bean.listener;

/**
 * 网络状 网络断开
 */
public class NetworkStates {

    /**
     * 1、网络连接断开 2、网络已连接
     */
    public int isNetwork;

    /**
     *
     * @param isNetwork 当前网络状态
     */
    public NetworkStates(int isNetwork) {
        // Only 1 and 2 are recognised. Any other value makes both isConnect and isNoConnect return
        // false.
        this.isNetwork = isNetwork;
    }

    /**
     * 是否是连接状态
     * @return true=连接正常
     */
    public boolean isConnect(){
        return isNetwork == 2;
    }

    /**
     * 是否是断开连接
     * @return true=网络断开连接
     */
    public boolean isNoConnect(){
        return isNetwork == 1;
    }

}
