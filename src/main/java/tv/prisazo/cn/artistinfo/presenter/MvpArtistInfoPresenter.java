/*
 * Binds BasePresenter to the artist info data source, request, response and a DataView of that
 * response, adding nothing of its own; all behaviour comes from BasePresenter.
 */
package tv.prisazo.cn.artistinfo.presenter;

import tv.prisazo.cn.artistinfo.datasource.remote.MvpArtistInfoDataSource;
import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoRequest;
import tv.prisazo.cn.artistinfo.entity.MvpArtistInfoResponse;
import tv.prisazo.cn.libfocuslayout.mvp.BasePresenter;
import tv.prisazo.cn.libfocuslayout.mvp.DataView;

public class MvpArtistInfoPresenter extends BasePresenter<MvpArtistInfoDataSource, DataView<MvpArtistInfoResponse>, MvpArtistInfoRequest, MvpArtistInfoResponse> {

    public MvpArtistInfoPresenter(MvpArtistInfoDataSource mDataSource) {
        super(mDataSource);
    }
}
