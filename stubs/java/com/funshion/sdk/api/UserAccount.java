/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): a saved account. The stand-in has none (FunSdkHelper.funGetDefAccount gives null).
 */
package com.funshion.sdk.api;

public class UserAccount {

    private final int type;
    private final String accountName;

    UserAccount(int type, String accountName) {
        this.type = type;
        this.accountName = accountName;
    }

    public int getType() {
        return type;
    }

    public String getAccountName() {
        return accountName;
    }
}
