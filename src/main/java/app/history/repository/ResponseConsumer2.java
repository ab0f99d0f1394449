/*
 * Sorts each reply from a UBP stream into success or failure for a DataCallback, logging it as
 * JSON first.
 */
package app.history.repository;

import io.reactivex.functions.Consumer;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.process.constant.ConstantCode;

import app.util.Logger;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

class ResponseConsumer2 implements Consumer {

    final UbpDataSource dataSource;

    final DataCallback callback;
    ResponseConsumer2(UbpDataSource dataSource, DataCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void accept(Object t) {
        Logger.info("UBPDataSource", "==>"+dataSource.getGson().toJson(t));
        // Success needs a non-null item whose code equals ConstantCode.code_success. Each item is
        // cast to Response, so streams feeding this consumer must emit Response or a subclass.
        if (t != null && ((Response) t).getCode() == ConstantCode.code_success) {
            callback.onGetDataSuccess(t);
        } else {
            // A non-success reply passes on its own text, and a null item gets a fixed message.
            Logger.warn("", t != null ? ((Response) t).getText() : "数据错误");
            callback.onFailed(t != null ? ((Response) t).getText() : "数据错误");
        }
    }


}
