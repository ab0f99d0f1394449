/*
 * Plain mutable holder pairing a name string with a date string.
 */
package com.brivetor.lib_member.bean;

public class HistoryOrderItem {
    public String name;
    public String date;

    public HistoryOrderItem() {
    }

    public HistoryOrderItem(String name, String date) {
        this.name = name;
        this.date = date;
    }
}
