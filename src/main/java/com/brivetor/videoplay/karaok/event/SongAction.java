/*
 * Describes a request to act on one song, named by its code, with the ActionType choosing top,
 * delete, add, collect, add and play, or play. SongListAdapter posts these on EventBus and sets
 * flag only for COLLECT, copying the song's current collect state into it.
 */
package com.brivetor.videoplay.karaok.event;

/**
 * 对歌曲的操作
 */
public final class SongAction {

    private ActionType type;
    private String code;
    private int flag;

    public static int totalCount = 0;
    public static int instanceCount = 0;
    public int serial;

    /**
     * 操作，置顶，删除，添加
     */
    public enum ActionType {
        TOP("top"),
        DEL("del"),
        ADD("add"),
        COLLECT("collect"),
        ADD_AND_PLAY("add_and_play"),
        PLAY("play");


        private String value;

        ActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public SongAction(ActionType type, String code) {
        super();
        // Each construction bumps the shared static instanceCount and copies it into serial, so
        // actions are numbered 1, 2, 3 in creation order.
        instanceCount++;
        serial = instanceCount;
        this.type = type;
        this.code = code;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public ActionType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
