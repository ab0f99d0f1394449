package com.brivetor.lib_member.datasource;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

/**
 * Passes one MemberDataSource reply on: a success code goes to onGetDataSuccess, any other code,
 * an empty reply or a transport error to onFailed. Nothing is passed on after cancelAllRequest.
 */
class MemberResponseCallback<T extends Response> extends ResponseCallback<T> {
    final MemberDataSource dataSource;
    final int generation;
    final DataCallback<T> callback;

    MemberResponseCallback(MemberDataSource dataSource, int generation, Class<T> responseType, DataCallback<T> callback) {
        super(responseType);
        this.dataSource = dataSource;
        this.generation = generation;
        this.callback = callback;
    }

    @Override
    public void onSuccess(T obj) {
        if (callback == null || dataSource.isCancelled(generation)) {
            return;
        }
        if (obj != null && obj.getCode() == ConstantCode.code_success) {
            callback.onGetDataSuccess(obj);
        } else {
            callback.onFailed(obj != null ? obj.getText() : "数据错误");
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback == null || dataSource.isCancelled(generation)) {
            return;
        }
        callback.onFailed("服务错误");
    }
}
