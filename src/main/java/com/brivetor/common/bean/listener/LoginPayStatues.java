/*
 * Carries the result of a login or payment as a free-form action string and a success flag, both
 * public and filled by the constructor.
 */
package com.brivetor.common.bean.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录或者支付的结果。成功/失败
 */

public class LoginPayStatues {

    @Retention(RetentionPolicy.SOURCE)
    private @interface Action {
    }

    public String action;

    public boolean statues;

    public LoginPayStatues(String action, boolean statues) {
        this.action = action;
        this.statues = statues;
    }
}
