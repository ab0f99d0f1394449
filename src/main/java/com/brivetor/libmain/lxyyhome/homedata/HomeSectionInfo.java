package com.brivetor.libmain.lxyyhome.homedata;

/**
 * Identifies the home section a tag MV list belongs to: the page code it came from, the tag id
 * taken from that page's element and the element's description, which is the section title.
 */
public class HomeSectionInfo {
    private String code;
    private String tagId;
    private String imageDesc;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    /**
     * The page code of the section, e.g. "clsd_rmtj".
     */
    public String getRankId() {
        return code;
    }

    public String getTitle() {
        return imageDesc;
    }

    /**
     * The tag id, recorded as the layer name of the section's items.
     */
    public String getLayerName() {
        return tagId;
    }
}
