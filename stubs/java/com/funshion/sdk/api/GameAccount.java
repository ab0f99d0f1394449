/*
 * Stand-in for the Funshion TV SDK (com.funshion.sdk.api), written from this project's callers
 * (com.brivetor.lxyy.helper FunshionDelegate and its callbacks): a logged-in account. The stand-in never logs in, so none is made.
 */
package com.funshion.sdk.api;

public class GameAccount {

    private final String funUserName;
    private final String funUserType;
    private final String gameLoginId;

    GameAccount(String funUserName, String funUserType, String gameLoginId) {
        this.funUserName = funUserName;
        this.funUserType = funUserType;
        this.gameLoginId = gameLoginId;
    }

    public String getFunUserName() {
        return funUserName;
    }

    public String getFunUserType() {
        return funUserType;
    }

    public String getGameLoginId() {
        return gameLoginId;
    }
}
