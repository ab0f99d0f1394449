/*
 * Query for popup windows by item, node code, listing status, project and user type. The fields
 * are public and are also exposed through getters and setters. Both ints start at 0, which the
 * notes read as delisted for position and as an ordinary user for userType, so asking for normal
 * popups means setting position to 1.
 */
package com.brivetor.common.bean.request;

public class PopupListRequest {
    /**
     * 唯一标识
     */
    public String item;
    /**
     * 栏目节点编码（后台配置弹窗设计使用）
     */
    public String nodeCode;
    /**
     * 上下架标识（0下架，1正常，默认显示正常的弹窗）
     */
    public int position;
    /**
     * 接入项目组
     */
    public String project;
    /**
     * 用户类型（0普通用户，1：会员，2：合约用户，1,2以后有更高级标识继续叠加）
     */
    public int userType;

    public String getItem() {
        return item;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public int getPosition() {
        return position;
    }

    public String getProject() {
        return project;
    }

    public int getUserType() {
        return userType;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
