/*
 * Handles the reply to SearchResultFragment.loadResList. It hides the progress bar, stores the
 * page info, hands that page's resources to the adapter, and calls updateLoadState. The keyword
 * passed to the adapter is the tagId the request used. An error only hides the bar and logs the
 * message.
 */
package app.fragment2;

import android.view.View;

import okhttp3.Call;
import app.net.ResponseCallback;
import app.util.Logger;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.process.constant.ConstantCode;

import java.util.List;

class ResSearchCallback extends ResponseCallback<ResListResponse> {
    final SearchResultFragment owner;
    final String keyword;

    ResSearchCallback(SearchResultFragment owner, Class clazz, String keyword) {
        super(clazz);
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onSuccess(ResListResponse response) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        if (response != null && response.getCode() == ConstantCode.code_success) {
            // If albumPage was set earlier, its total still wins over this one in updateLoadState.
            owner.resPage = response.getPb();
            List<ResVo> list = response.getPb().getDataList();

            // An empty adapter gets a full refresh; later pages only announce an insert. An empty
            // page still reaches updateLoadState.
            if (owner.adapter.getItemCount() == 0) {
                if (list.size() > 0) {
                    owner.adapter.setData( list, owner.isXiqu, keyword);
                    owner.adapter.notifyDataSetChanged();
                }
            } else {
                if (list.size() > 0) {
                    int dataSize = owner.adapter.getItemCount();
                    owner.adapter.setData(list, owner.isXiqu, keyword);
                    // dataSize is the count before setData; with 80 shown and 80 more, the insert
                    // starts at index 79.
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
