/*
 * Fills an init-page request from fixed constants and the device id, then subscribes to the
 * repository and passes the outcome to the given callback. Each call first disposes the previous
 * subscription, so only the latest request can deliver a result. A request that completes without
 * a response is turned into an error, which arrives as onFail.
 */
package com.brivetor.libmain.lxyyhome.trend;

import app.history.repository.IptvRequestRepository;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.page.InitPageRequest;
import com.dr.iptv.msg.res.page.InitPageResponse;
import com.google.gson.Gson;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.process.constant.ConstantValue;

// 初始化主页面导航数据
public class InitPagePresenter {
    private Disposable disposable;
    IptvRequestRepository repository = new IptvRequestRepository();

    public void getInitPage(InitPageCallback callback) {
        InitPageRequest request = new InitPageRequest();
        request.setAccessId(ConstantValue.accessId);
        request.setNodeCode(ConstantValue.nodeCode);
        request.setProject(ConstantValue.project);
        request.setUserId(DeviceIdUtils.getDeviceId());
        request.setProvince(ConstantValue.provinceId);
        request.setArea(ConstantValue.areaCode);
        request.setOrderStatus(ConstantCommon.orderStatus);
        Logger.info("InitPagePresenter", " getInitPage, request = " + new Gson().toJson(request));
        // Any request still in flight from an earlier call is cut off here, so its callback never
        // fires.
        dispose();
        disposable = repository.getInitPage(request)
                .switchIfEmpty(new EmptyInitPageObservable(InitPagePresenter.this))
                .subscribe(
                        response -> {
                            if (null != callback) {
                                // Without this catch, an exception thrown by onSuccess would go to
                                // the error consumer, cancel the subscription, and also be
                                // reported as onFail.
                                try {
                                    callback.onSuccess(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        e -> {
                            // Errors are logged and reported to the caller through onFail.
                            Logger.info("REQUEST ERROR-->", e.getMessage());
                            if (null != callback) {
                                callback.onFail(e.getMessage());
                            }
                        }
                );
    }

    /**
     * Ends the pending request, so its callback and owner are no longer reached.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface InitPageCallback {
        void onSuccess(InitPageResponse response);

        /**
         * Receives the throwable's message, which can be null.
         */
        void onFail(String result);
    }
}
