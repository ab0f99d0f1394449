/*
 * Holds a play request: a kind set at construction or through setKind, and a type, value and
 * position that setPlayInfo writes together.
 */
package com.brivetor.videoplay.model;

public class PlayInfo2 {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private String playType;
    private String playValue;
    private int position;

    private int kind;

    public PlayInfo2(int kind) {
        this.kind = kind;
    }

    /**
     * The three fields are only written together here, so until this runs both strings are null
     * and position is 0.
     */
    public void setPlayInfo(String playType, String playValue, int position) {
        this.playType = playType;
        this.playValue = playValue;
        this.position = position;
    }

    public String getPlayValue() {
        return playValue;
    }

    public int getPosition() {
        return position;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getPlayType() {
        return playType;
    }
}
