/*
 * Passes a successful favorites response to HomePresenter.onResListLoaded; a failure is ignored,
 * so positions 20 to 28 stay empty and the view is not notified.
 */
package com.brivetor.libmain.lxyyhome.homedata;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;

class ResListCallback implements HomeContracts.Callback<ResListResponse> {
    final HomePresenter presenter;

    ResListCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ResListResponse object) {
        presenter.onResListLoaded(object);
    }

    @Override
    public void onFail(ResListResponse object) {

    }
}
