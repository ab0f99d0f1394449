/*
 * Holds a tag id and a stream number for a tag query. Both strings are null until their setters
 * are called, and neither is checked.
 */
package com.brivetor.common.bean.request;

public class TagSectListRequest {
    /**
     * 标签码
     */
    private String tagId;
    /**
     * 流水号
     */
    private String streamNo;

    public String getStreamNo() {
        return streamNo;
    }

    public String getTagId() {
        return tagId;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
