package com.brivetor.common.bean;

/**
 * Click record sent by LogReporter.sendClickLog. Some of its setters write fields inherited from
 * PageRecordBean, and Gson serializes every field whether or not it has a getter.
 */
public class PageOnclickRecordBean extends PageRecordBean {
    String buttonName;
    String buttonByName;
    /**
     * Defaults to -1, which appears as "_-1_" in LogReporter's fallback report name when no
     * position is set.
     */
    int position = -1;
    String value;
    String type;
    String projectVersion;
    long time;


    public String getButtonByName() {
        return buttonByName;
    }

    public void setButtonByName(String buttonByName) {
        this.buttonByName = buttonByName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }


    @Override
    public void setPage(String page) {
        this.page = page;
    }
    /**
     * Reads and writes the inherited pageName field under the name pageByName.
     */
    public String getPageByName() {
        return pageName;
    }

    public void setPageByName(String pageByName) {
        this.pageName = pageByName;
    }
    public void setPageUUID(String pageUUID) {
        this.pageUUID = pageUUID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecordVersionCode(String recordVersionCode) {
        this.recordVersionCode = recordVersionCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    /**
     * There is only a setter; the value still reaches the JSON because Gson reads the field
     * itself.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
