/*
 * Receives the reply to a payment notification and only logs it. A success is serialized to JSON
 * through the data source's Gson, and a failure's message is logged as an error.
 */
package app.history.repository;

import com.dr.iptv.msg.res.base.Response;

import app.util.Logger;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class NotifyResponseCallback implements DataCallback<Response> {

    final UbpDataSource dataSource;

    NotifyResponseCallback(UbpDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onGetDataSuccess(Response o) {
        Logger.debug("==>", "==:" + dataSource.gson.toJson(o));
    }

    @Override
    public void onFailed(String s) {

        Logger.error("syn order erorr:", s);

    }
}
