/*
 * Forwards an MV ranking response and the section it belongs to into HomePresenter.onMvLoaded, and
 * only logs failures.
 */
package com.brivetor.libmain.lxyyhome.homedata;

import app.util.Logger;

import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;

/**
     * 请求Mv数据回调
     */
    class MvCallback implements HomeContracts.PairCallback<MvListResponse, HomeSectionInfo> {
        final HomePresenter presenter;

        MvCallback(HomePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onFail(MvListResponse response, HomeSectionInfo section) {
            // No presenter call here, so a failed ranking leaves its range unfilled and the view
            // is not refreshed.
            Logger.log(presenter.tag, "onFail: 请求mv—tag数据失败");
        }

        @Override
        public void onSuccess(MvListResponse response, HomeSectionInfo section) {
            Logger.log(presenter.tag, "onSucceed: 请求mv—tag数据成功");
            presenter.onMvLoaded(response, section);
        }

    }
