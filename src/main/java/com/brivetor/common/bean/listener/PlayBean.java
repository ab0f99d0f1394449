/*
 * Holds a play code as a type string, a value string and an int position, all public and given at
 * construction. PlayType has source retention, so it is gone at runtime.
 */
package com.brivetor.common.bean.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放码bean
 */

public class PlayBean {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }

    public String mType;
    public String mValue;
    /**
     * 结果中部分数据需要使用到
     */
    public int mPosition;

    public PlayBean(String mType, String mValue, int mPosition) {
        this.mType = mType;
        this.mValue = mValue;
        this.mPosition = mPosition;
    }
}
