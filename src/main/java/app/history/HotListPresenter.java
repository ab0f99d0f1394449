/*
 * Fetches a hot list with fixed parameters and hands the reply to a HotListCallback: success goes
 * to onHotListLoaded, and a non-success code or request error goes to onFail.
 */
package app.history;

import app.history.repository.IptvRequestRepository;
import app.home.callback.HotListCallback;
import app.util.Logger;

import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.req.HotListRequest;
import com.brivetor.process.constant.ConstantCode;

public class HotListPresenter {
    private Disposable disposable;
    private HotListCallback view;

    public HotListPresenter(HotListCallback cb){
        this.view = cb;
    }

    /**
     * Each call builds a new repository and replaces disposable, so dispose cancels only the
     * latest request.
     */
    public void loadHotList(){
        IptvRequestRepository req = new IptvRequestRepository();
        // Request errors are logged and passed to the view through onFail.
        disposable = req.getHotList(buildHotListRequest())
                .switchIfEmpty(new EmptyHotListSource(this))
                .subscribe(
                responseData -> {
                    if (responseData.getCode() != ConstantCode.code_success) {
                        view.onFail(responseData.getText());
                        return;
                    }
                    view.onHotListLoaded(responseData);
                }, e -> {
                    Logger.error("REQUEST ERROR-->", e.getMessage());
                    view.onFail(e.getMessage());
                });
    }

    /**
     * Fixed request: category code 01, six entries per page, version 3.3 and a single-space body.
     */
    public HotListRequest buildHotListRequest() {
        HotListRequest req = new HotListRequest();
        String[] categoryCode = new String[]{"01"};
        req.setBody(" ");
        req.setPageSize(6);
        req.setVersion("3.3");
        req.musicType = categoryCode;
        return req;
    }

    /**
     * Does nothing when loadHotList has never run.
     */
    public void dispose() {
        if (disposable != null){
            disposable.dispose();
        }
    }
}
