/*
 * Mutable request body for a paged tag list query. Project and node code come from ConstantValue
 * and the user id from DeviceIdUtils when the object is built. Paging defaults to page 1 with 20
 * items per page, and setters let a caller override any field before the request is used.
 */
package com.brivetor.libmain.entity.request;

import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantValue;

public class TagListRequest {
    private String project = ConstantValue.project;
    private String nodeCode = ConstantValue.nodeCode;
    private int pageSize = 20;
    /**
     * Current page number, which starts at 1 by default rather than 0.
     */
    private int cur = 1;
    private String code;
    /**
     * Read once at construction, so a later change of user is not reflected unless setUserId is
     * called.
     */
    private String userId = DeviceIdUtils.getUserId();

    private String tagId;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getCur() {
        return cur;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
