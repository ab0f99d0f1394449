package com.brivetor.common.bean.vo;

/**
 * Hot search item.
 */
public class SechResVo {
    private String code;
    private String name;
    private String artistName;
    private String image;
    private int type;

    public String getArtistName() {
        return artistName;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
