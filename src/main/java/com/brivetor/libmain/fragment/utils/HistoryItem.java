/*
 * Carries one history entry for display: its position and total count, the played resource, a
 * title and the group name it falls under. All fields are set in the constructor and each can be
 * replaced by a setter.
 */
package com.brivetor.libmain.fragment.utils;

import com.brivetor.common.bean.vo.HistoryResVo;

/**
 * 功能：用于填充 最近历史View
 */
public class HistoryItem {

    /**
     * Plain numbers; nothing here checks that position stays below total or that either is
     * non-negative.
     */
    private int position;
    private int total;

    /**
     * May be replaced later through setResVo; the getter returns the same reference, not a copy.
     */
    private HistoryResVo resVo;// 播放的数据

    private String title;
    private String group;// today week longer group name


    public HistoryItem(int position, int total, HistoryResVo resVo, String title, String group) {
        this.position = position;
        this.total = total;
        this.resVo = resVo;
        this.title = title;
        this.group = group;
    }

    public int getPosition() {
        return position;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public String getGroup() {
        return group;
    }

    public int getTotal() {
        return total;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HistoryResVo getResVo() {
        return resVo;
    }

    public void setResVo(HistoryResVo resVo) {
        this.resVo = resVo;
    }
}
