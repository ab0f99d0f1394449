/*
 * Parameters for a random resource query: a count, music types, a node, a resource code, a
 * resource type and a stream number, each private with a plain getter and setter. count and
 * resType stay 0 until set, and 0 is not among the listed type codes 10, 20, 60 and 70.
 */
package com.brivetor.common.bean.request;

public class RandResListRequest {
    /**
     * 随机查询数量
     */
    private int count;
    /**
     * 查询歌曲类型（点唱日常作为单独模块，需求独立开发）
     */
    private String[] musicType;
    /**
     * 栏目节点
     */
    private String nodeCode;
    /**
     * 查询歌曲唯一性标识
     */
    private String resCode;
    /**
     * 10-MTV颁发且转码
     * 20-麦库
     * 60-表演者
     * 70-作者
     */
    private int resType;
    /**
     * 流水号
     */
    private String streamNo;

    public int getCount() {
        return count;
    }

    public String[] getMusicType() {
        return musicType;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public String getResCode() {
        return resCode;
    }

    public int getResType() {
        return resType;
    }

    public String getStreamNo() {
        return streamNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show
     * through getMusicType.
     */
    public void setMusicType(String[] musicType) {
        this.musicType = musicType;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }
}
