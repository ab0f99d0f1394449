/*
 * Plain bean with private fields behind getters and setters. Several fields have defaults: action,
 * type and value start as null, resType as "1", position as "0" and backmain as false, while
 * scheme, host and accessId stay null until they are set. Position is held as a String, not a
 * number. The empty constructor leaves these defaults in place, and every setter replaces a value
 * as given, null included.
 */
package com.brivetor.common.bean;

public class SplashBean {
    private String scheme;
    private String host;
    private String action = null;
    private String type = null;
    private String value = null;
    /**
     * String defaults that a new instance starts with before any setter runs.
     */
    private String resType = "1";
    private String position = "0";
    private String accessId;
    /**
     * False until setBackmain is called with true.
     */
    private boolean backmain = false;

    public SplashBean() {
    }


    public String getAccessId() {
        return accessId;
    }

    public String getAction() {
        return action;
    }

    public String getHost() {
        return host;
    }

    public String getPosition() {
        return position;
    }

    public String getResType() {
        return resType;
    }

    public String getScheme() {
        return scheme;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isBackmain() {
        return backmain;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBackmain(boolean backmain) {
        this.backmain = backmain;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
