package com.brivetor.lib_member.bean;

/**
 * Product status.
 */
public class ProStatus {
    public String validDate;
}
