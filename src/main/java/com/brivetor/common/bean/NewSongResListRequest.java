package com.brivetor.common.bean;

/**
 * New song list request.
 */
public class NewSongResListRequest {
    private String[] musicType;
    private int resType;
    private int cur;
    private int pageSize;

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setMusicType(String[] musicType) {
        this.musicType = musicType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
