/*
 * Result sent out by the user data center. A Type names the operation behind it, and a page of
 * untyped objects carries the data; both are fixed by the constructor. A delete-all flag and a
 * position can be set afterwards, and they read false and 0 until their setters run.
 */
package com.brivetor.common.bean.listener;

import com.dr.iptv.util.PageBean;

/**
 * 用户数据中心发送出来的结果
 */

public class UserDataBean {

    public enum Type {
        /**
         * 恢复播放
         */
        onResume,
        /**
         * 获取数据
         */
        getData,
        /**
         * 游标删除
         */
        delRes,
        /**
         * 删除所有数据
         */
        delAll,
    }

    public UserDataBean(Type type, PageBean<Object> mObjectPageBean) {
        this.type = type;
        this.mObjectPageBean = mObjectPageBean;
    }

    private Type type;

    private boolean isDelAll;

    private int position;

    private PageBean<Object> mObjectPageBean;

    public PageBean<Object> getPageBean() {
        return mObjectPageBean;
    }

    public int getPosition() {
        return position;
    }

    public Type getType() {
        return type;
    }

    public boolean isDelAll() {
        return isDelAll;
    }

    public void setDelAll(boolean delAll) {
        isDelAll = delAll;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
