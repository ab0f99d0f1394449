/*
 * Response payload from login setup that carries the user, an integer order status, and two maps
 * keyed by string: product status and user products. The user-product map starts as an empty
 * HashMap, so its getter returns non-null unless the setter was given null, while the status map
 * stays null until set.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.UserProductVo;
import com.dr.iptv.msg.vo.UserVo;
import com.brivetor.common.bean.vo.ProStatus;

import java.util.HashMap;
import java.util.Map;

public class LoginInitResponse extends Response {

    private UserVo userVo;
    private int orderStatus;
    private Map<String, ProStatus> statusMap;
    private Map<String, UserProductVo> userProMap=new HashMap<>();

    public Map<String, ProStatus> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(Map<String, ProStatus> statusMap) {
        this.statusMap = statusMap;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Map<String, UserProductVo> getUserProMap() {
        return userProMap;
    }

    public void setUserProMap(Map<String, UserProductVo> userProMap) {
        this.userProMap = userProMap;
    }

}
