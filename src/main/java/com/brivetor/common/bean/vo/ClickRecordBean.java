package com.brivetor.common.bean.vo;

/**
 * Id and name of a click record.
 */
public class ClickRecordBean {
    private String id;
    private String name;

    public ClickRecordBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
