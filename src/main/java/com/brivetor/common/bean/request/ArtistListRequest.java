/*
 * Parameters for an artist list query: area, type, page, display type, opera flag, initial letter,
 * node, sort order, page size, resource type, sect array and stream number. Each field is private
 * with a plain getter and setter. Nothing here checks a value against the codes in the notes or
 * fills in the defaults those notes name. Every int starts at 0 and every reference at null until
 * its setter runs, so an unset isOpera holds 0, the code its note gives for opera titles.
 */
package com.brivetor.common.bean.request;

public class ArtistListRequest {
    /**
     * 歌手区域
     * 3港台、4欧美、5日韩、2内地、1全部、20其它
     */
    private int artistArea;
    /**
     * 歌手性别10男、20女、21乐队组合、30全部
     */
    private int artistType;
    /**
     * 当前页
     */
    private int cur;
    /**
     * 1mv，2-mv拍摄花絮 5-音乐剧 6-演唱会 7-音乐会 8-歌舞
     */
    private int displayType;
    /**
     * 0-剧目
     * 1-非剧目
     * 全部则可不填
     */
    private int isOpera;
    /**
     * 查询首字母
     */
    private String letter;
    /**
     * 栏目节点（为空时查所有栏目）
     */
    private String nodeCode;
    /**
     * 排序方式：播放次数 单曲歌词 拼音 收藏次数 添加时间 明星身高 明星生日
     * 默认按拼音首字母排序
     */
    private String orderby;
    /**
     * 该次返回条数
     */
    private int pageSize;
    /**
     * 查询资源文件类型（不填则不按类型过滤）：
     * 10-MTV资源
     * 20-麦库
     * 60-表演者，70-作者
     * 默认为表演者
     * 其中返回资源分别为
     * 10返回：AUDIOVIDEO
     * 20返回：Karaoke
     * 60,70返回：ARTIST
     */
    private int resType;
    /**
     * 资源分区
     */
    private String[] sect;
    /**
     * 流水号-每次页面初始化的时候传递
     */
    private String streamNo;

    public int getArtistArea() {
        return artistArea;
    }

    public int getArtistType() {
        return artistType;
    }

    public int getCur() {
        return cur;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getIsOpera() {
        return isOpera;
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

    public int getResType() {
        return resType;
    }

    public String[] getSect() {
        return sect;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public void setArtistArea(int artistArea) {
        this.artistArea = artistArea;
    }

    public void setArtistType(int artistType) {
        this.artistType = artistType;
    }

    public void setCur(int cur) {
        this.cur = cur;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setIsOpera(int isOpera) {
        this.isOpera = isOpera;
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

    /**
     * Works together with cur to pick the rows returned. For example, cur 2 with pageSize 20 asks
     * for the second page of twenty.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    /**
     * Stores the caller's array itself rather than a copy. Editing that array later also changes
     * this request and what getSect returns.
     */
    public void setSect(String[] sect) {
        this.sect = sect;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }
}
