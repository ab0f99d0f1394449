/*
 * Turns a ResVo into a background-list request that carries its code and artist code, and hands it
 * to CollectRequester, whose callback later gets the result.
 */
package app.collect.presenter;

import app.collect.request.CollectRequester;

import com.dr.iptv.msg.req.play.PlayBgListRequest;
import com.dr.iptv.msg.vo.ResVo;

public class BgListPresenter {

    private CollectRequester requester;

    public BgListPresenter(CollectRequester requester) {
        this.requester = requester;
    }

    public void loadBgList(ResVo resVo){
        // A null ResVo sends nothing, so the callback never hears back for that call.
        if(resVo != null){
            requester.loadBgList(buildBgListRequest(resVo.getCode(), resVo.getArtistCode()));
        }
    }

    private PlayBgListRequest buildBgListRequest(String resCode, String artistCode) {
        PlayBgListRequest request = new PlayBgListRequest();
        request.setResCode(resCode);
        request.setArtistCode(artistCode);

        return  request;
    }
}
