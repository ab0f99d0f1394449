/*
 * Parameters for asking for a play address: quality, node, one or more resource codes, resource
 * type, stream number and user id. Each field is private with a plain getter and setter, and no
 * value is checked or defaulted here.
 */
package com.brivetor.common.bean.request;

public class GetPlayUrlRequest {
    /**
     * 品质 64,128,256,512,1024,2048
     */
    private int px;
    /**
     * 资源目录，有些单元可能需要
     */
    private String nodeCode;
    /**
     * 资源code
     * 注意：多个通过逗号分隔（比如：2116，1122）
     */
    private String resCode;
    /**
     * 10-MTV颁发且转码
     * 20-麦库
     * 60-表演者，70-作者
     * 80-专辑
     */
    private int resType;
    /**
     * 流水号-每次页面初始化的时候传递
     */
    private String streamNo;
    /**
     * 用户id
     */
    private String userId;

    public int getPx() {
        return px;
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

    public String getUserId() {
        return userId;
    }

    /**
     * Any int is stored as given, not only the listed quality steps, and the value stays 0 if this
     * is never called.
     */
    public void setPx(int px) {
        this.px = px;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    /**
     * Nothing here splits or checks the list, so two codes A and B must already be joined as "A,B"
     * before they are passed in.
     */
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setStreamNo(String streamNo) {
        this.streamNo = streamNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
