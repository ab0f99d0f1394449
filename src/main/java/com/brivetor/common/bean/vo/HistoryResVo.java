package com.brivetor.common.bean.vo;

/**
 * Play history item.
 */
public class HistoryResVo {
    public String playTime;
    private String code;
    private String name;
    private String artistName;
    private String image;
    private String title;
    private int klok;

    public String getArtistName() {
        return artistName;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public int getKlok() {
        return klok;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
