package com.brivetor.common.bean;

/**
 * Common fields of the page records.
 */
public class PageRecordBean {
    String page;
    String pageName;
    String pageUUID;
    String recordVersionCode;
    private String memberID;
    private int userType;
    private String zoneName;
    private String zoneByName;
    private String zoneValue;
    private int zonePosition;

    public String getZoneByName() {
        return zoneByName;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setZoneByName(String zoneByName) {
        this.zoneByName = zoneByName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZonePosition(int zonePosition) {
        this.zonePosition = zonePosition;
    }

    public void setZoneValue(String zoneValue) {
        this.zoneValue = zoneValue;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
