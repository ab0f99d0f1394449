/*
 * Names a screen by idname and holds the index of its selected item. idname is fixed at
 * construction, while item can be changed later through setItem.
 */
package com.brivetor.common.bean.listener;

/**
 * idname  -- 界面idName
 * item -- 0-号Item被选中
 */
public class ViewPagerCurrent {

    public ViewPagerCurrent(int item, String idname) {
        this.item = item;
        this.idname = idname;
    }

    private String idname;
    private int item;

    public String getIdname() {
        return idname;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
