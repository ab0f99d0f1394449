package com.brivetor.lib_member.bean;

/**
 * Pay channels.
 */
public enum OttChannel {
    shafa, alitv, xiaomi, dangbei, kangjia, kukai, fengxing;

    public final String channel = name();
    public final int type = ordinal();
}
