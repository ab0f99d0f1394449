/*
 * Binds BasePresenter to the artist resource list data source, request, response and a DataView of
 * that response type, adding no behaviour of its own beyond passing the data source up.
 */
package tv.prisazo.cn.artistinfo.presenter;

import tv.prisazo.cn.artistinfo.datasource.remote.MvpArtistResListDataSource;
import tv.prisazo.cn.artistinfo.entity.MvpArtistResListRequest;
import tv.prisazo.cn.artistinfo.entity.MvpArtistResListResponse;
import tv.prisazo.cn.libfocuslayout.mvp.BasePresenter;
import tv.prisazo.cn.libfocuslayout.mvp.DataView;

public class MvpArtistResListPresenter extends BasePresenter<MvpArtistResListDataSource, DataView<MvpArtistResListResponse>, MvpArtistResListRequest, MvpArtistResListResponse> {

    public MvpArtistResListPresenter(MvpArtistResListDataSource mvpArtistResListDataSource) {
        super(mvpArtistResListDataSource);
    }
}
