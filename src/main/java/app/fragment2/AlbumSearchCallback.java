/*
 * Handles the reply to the album search that SearchResultFragment.loadAlbums sends. It hides the
 * progress bar, stores the page info on the fragment, hands that page's albums to the adapter, and
 * then calls updateLoadState so the load-more listener knows whether more pages remain. An error
 * only hides the bar and logs the message.
 */
package app.fragment2;

import android.view.View;

import okhttp3.Call;
import app.net.ResponseCallback;
import app.util.Logger;

import com.brivetor.common.bean.response.AlbumListPBResponse;
import com.brivetor.common.bean.response.AlbumVo;
import com.brivetor.process.constant.ConstantCode;

import java.util.List;

class AlbumSearchCallback extends ResponseCallback<AlbumListPBResponse> {
    final SearchResultFragment owner;
    final String keyword;

    AlbumSearchCallback(SearchResultFragment owner, Class clazz, String keyword) {
        super(clazz);
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(AlbumListPBResponse response) {
        // The bar is hidden first, so it clears even when the response code is not a success.
        owner.progressBar.setVisibility(View.INVISIBLE);
        if (response != null && response.getCode() == ConstantCode.code_success) {
            // Once set, albumPage takes precedence over resPage in updateLoadState.
            owner.albumPage = response.getPb();
            List<AlbumVo> list = response.getPb().getDataList();

            // An empty adapter gets a full refresh; otherwise only an insert is announced. An
            // empty page changes nothing but still reaches updateLoadState.
            if (owner.adapter.getItemCount() == 0) {
                if (list.size() > 0) {
                    owner.adapter.setData( list, owner.isXiqu, keyword);
                    owner.adapter.notifyDataSetChanged();
                }
            } else {
                if (list.size() > 0) {
                    int dataSize = owner.adapter.getItemCount();
                    owner.adapter.setData(list, owner.isXiqu, keyword);
                    // dataSize is read before setData; with 80 items shown and 80 returned, this
                    // announces 80 inserted items starting at index 79.
                    owner.adapter.notifyItemRangeInserted(dataSize - 1, list.size());
                }
            }
            owner.updateLoadState();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        Logger.log(owner.tag, "reqResSearch, onError, e = " + e.getMessage());
    }
}
