/*
 * Parameters for an album search: page, page size, initial letter, node, sort rule, picture
 * quality, sect array and stream number. Each field is private with a plain getter and setter, and
 * no value is checked. Nothing here applies the defaults named in the notes, so every int starts
 * at 0 and every reference at null until its setter runs.
 */
package com.brivetor.common.bean.request;

public class SearchAlbumRequest {
    /**
     * Page index with no note or default; it holds 0 until setCur is called.
     */
    private int cur;
    /**
     * 专辑拼音首字母查询
     */
    private String letter;
    /**
     * 资源节点编码
     */
    private String nodeCode;
    /**
     * 排序规则
     */
    private String orderby;
    /**
     * 每页资源数
     */
    private int pageSize;
    /**
     * 画质 2048  1024-720P 512 -480P   256-普清 默认128
     */
    private int px;
    /**
     * 资源分区
     */
    private String[] sect;
    /**
     * 每次请求产生的依据序号
     */
    private String streamNo;

    public int getCur() {
        return cur;
    }

    public String getLetter() {
        return letter;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public String getOrderby() {
        return orderby;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPx() {
        return px;
    }

    public String[] getSect() {
        return sect;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPx(int px) {
        this.px = px;
    }

    /**
     * Stores the caller's array itself, not a copy, so editing it afterwards also changes what
     * getSect returns.
     */
    public void setSect(String[] sect) {
        this.sect = sect;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }
}
