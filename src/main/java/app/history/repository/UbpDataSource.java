/*
 * Issues order and membership requests to the UBP host and reports the results through
 * DataCallback instances. Each public call fills in a request bean and wraps it with
 * createObservable into a RequestObservableSource. It then subscribes on the io scheduler,
 * observes on the Android main thread, and hands the subscription to addSubscription; cancelAll
 * later goes through cancelAllRequest. Replies go to ResponseConsumer2, which checks the response
 * code, and stream errors go to ErrorConsumer. The request and reply logging in this package
 * serializes through this object's Gson.
 */
package app.history.repository;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import com.dr.iptv.msg.res.base.Response;
import com.google.gson.Gson;
import com.brivetor.common.bean.request.BesTVCheckOrderRequest;
import com.brivetor.common.bean.request.CancelContinueRequest;
import com.brivetor.common.bean.request.OrderSynRequest;
import com.brivetor.common.bean.request.ProductSalesRequest;
import com.brivetor.common.bean.request.UpdateMemberPhoneRequest;
import com.brivetor.common.bean.response.BesTVCheckOrderResponse;
import com.brivetor.common.bean.response.CancelContinueResponse;
import com.brivetor.common.bean.response.OrderHistoryResponse;
import com.brivetor.common.bean.response.ProductSalesInfoGetResponse;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.SignUtil;
import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.bean.MemberLoginInfoRequest;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import app.util.Logger;

import tv.prisazo.cn.libfocuslayout.mvp.BaseDataSource;
import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;
import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class UbpDataSource extends BaseDataSource<DataCallback<Object>, Object> implements OrderView {

    private static final String TAG = "UBPDataSource";

    /**
     * Paths passed to createObservable are relative to this host, and RequestObservableSource
     * concatenates the two.
     */
    static final String HOST_UBP = Okhttps_host.Host_ubp;

    /**
     * Created lazily by getGson, and read by other classes in this package for JSON logging.
     */
    Gson gson;

    public UbpDataSource() {
    }

    @Override
    protected Observable<Object> getDataObservable(PageRequest2 pageRequest) {
        return null;
    }

    /**
     * An empty or null memberId ends the call after an error log without invoking the callback, so
     * a caller waiting on it gets no reply.
     */
    @Override
    public void cancelMonthlyOrder(String memberId, DataCallback<CancelContinueResponse> cb) {

        if (TextUtils.isEmpty(memberId)) {
            Logger.error("sdk/alitv/get/cancelMonthlyOrderParams", "memberId 不能为空");
            return;
        }
        CancelContinueRequest request = new CancelContinueRequest();
        request.memberId = memberId;
        request.projectCode = ConstantValue.project;
        addSubscription
                (
                        createObservable("sdk/alitv/get/cancelMonthlyOrderParams", request, CancelContinueResponse.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseConsumer(cb), errorConsumer(cb))
                );
    }

    /**
     * Takes the member id from UserConfig rather than a parameter, and the phone number is sent as
     * given with no check here.
     */
    @Override
    public void updateMemberPhone(String phoneNumber, DataCallback<Response>callback) {
        UpdateMemberPhoneRequest request = new UpdateMemberPhoneRequest();
        request.memberId = UserConfig.getMemberId();
        request.phoneNumber = phoneNumber;
        addSubscription(createObservable("ott/member/update", request, Response.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseConsumer(callback), errorConsumer(callback)));
    }

    /**
     * Sends only the order id, and the BesTVCheckOrderResponse reply still passes through the
     * response-code check in ResponseConsumer2.
     */
    @Override
    public void checkOrder(String orderId, DataCallback<BesTVCheckOrderResponse> cb) {
        BesTVCheckOrderRequest request = new BesTVCheckOrderRequest();
        request.setOrderId(orderId);
        addSubscription
                (
                        createObservable("product/ott/tp/getorder", request, BesTVCheckOrderResponse.class)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(responseConsumer(cb), errorConsumer(cb))
                );

    }

    /**
     * As in cancelMonthlyOrder, an empty memberId ends the call with only a log entry and no
     * callback. Otherwise the request carries the member id and the project code.
     */
    @Override
    public void getOrderHistory(String memberId, DataCallback<OrderHistoryResponse> cb) {

        if (TextUtils.isEmpty(memberId)) {
            Logger.error("product/member/order/get", "userId 不能为空");
            return;
        }
        MemberLoginInfoRequest request = new MemberLoginInfoRequest();
        request.memberId = memberId;
        request.project = ConstantValue.project;
        addSubscription
                (
                        createObservable("product/member/order/get", request, OrderHistoryResponse.class)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(responseConsumer(cb), errorConsumer(cb))
                );

    }

    /**
     * Each call gets its own ErrorConsumer, tied to that call's callback.
     */
    private Consumer<Throwable> errorConsumer(DataCallback cb) {
        return new ErrorConsumer(this, cb);
    }


    /**
     * Area and province come from the stored user info, and the member id from
     * UserConfig.getMemberId. The path resolves against HOST_UBP, giving the same endpoint that
     * IptvRequestRepository.getProductSalesInfo builds by hand.
     */
    @Override
    public void getProductSalesInfo(DataCallback<ProductSalesInfoGetResponse> callback) {
        ProductSalesRequest request1 = new ProductSalesRequest();
        request1.areas = UserConfig.getUserInfo().userCityId;
        request1.project = ConstantValue.project;
        request1.memberId = UserConfig.getMemberId();
        request1.province = UserConfig.getUserInfo().userProvinceId;
        addSubscription(createObservable("product/sales/info/get", request1, ProductSalesInfoGetResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseConsumer(callback), errorConsumer(callback)));
    }

    /**
     * Creates the Gson on first use and returns that same instance afterwards.
     */
    final Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    /**
     * Logout sends the stored member id, the project code and the payment user id from PayConfig
     * together.
     */
    @Override
    public void logout(DataCallback<Response> cb) {
        MemberLoginInfoRequest request = new MemberLoginInfoRequest();
        request.memberId = UserConfig.getMemberId();
        request.project = ConstantValue.project;
        request.userId = PayConfig.getUserId();
        addSubscription(createObservable("product/member/logout", request, Response.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                        (
                                responseConsumer(cb)
                                , errorConsumer(cb)
                        ));
    }

    /**
     * Returns the raw ResponseConsumer2 as Consumer<X>. X is bounded by Response because the
     * consumer casts each item to Response.
     */
    private <X extends Response> Consumer<X> responseConsumer(DataCallback<X> cb) {
        return new ResponseConsumer2(this, cb);
    }

    /**
     * The caller gets no callback. The outcome reaches only NotifyResponseCallback, which
     * ResponseConsumer2 and ErrorConsumer drive and which just logs it.
     */
    @Override
    public void notifyPayOrder(String orderId) {
        OrderSynRequest request = new OrderSynRequest();
        request.orderId = orderId;
        // The sign is SignUtil.sign applied to the order id with a fixed suffix appended.
        request.sign = SignUtil.sign(orderId + "YOUR_SIGN_SALT");
        request.proVersion = ConstantCommon.appVersionName;
        NotifyResponseCallback callback = new NotifyResponseCallback(this);
        addSubscription(
                createObservable("pay/apk/notify", request, Response.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseConsumer(callback), errorConsumer(callback))
        );
    }

    @Override
    public void cancelAll() {
        cancelAllRequest();
    }

    /**
     * Nothing is posted when this returns. The request goes out each time the Observable is
     * subscribed, so every subscription repeats it.
     */
    private <T, Y> Observable<T> createObservable(String path, Y request, Class<T> responseType) {
        return Observable.create(new RequestObservableSource(this, path, request, responseType));
    }

}
