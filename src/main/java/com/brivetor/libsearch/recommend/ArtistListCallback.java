/*
 * Handles the artist search reply. On a success code it appends the returned artists to the
 * fragment's artistList and refreshes the artist area; otherwise it clears that area, so
 * refreshArtists and the panel update run on every path. The list must be emptied before the
 * request, because results are appended, not replaced.
 */
package com.brivetor.libsearch.recommend;

import com.dr.iptv.msg.vo.SearchResVo;
import com.brivetor.common.bean.response.EngineResListResponse;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;
import okhttp3.Call;

import java.util.List;

class ArtistListCallback extends ResponseCallback<EngineResListResponse>
    {
        final SearchResultFragment fragment;

        ArtistListCallback(SearchResultFragment searchResultFragment, Class responseClass)
        {
            super(responseClass);
            this.fragment = searchResultFragment;
        }

        @Override
        public void onSuccess(EngineResListResponse response)
        {
            if (response != null && response.getCode() == ConstantCode.code_success)
            {

                // A missing payload (getPb null) is treated like a missing list and ends in
                // clearArtists.
                List<SearchResVo> artList = response.getPb() == null ? null : response.getPb().getArtList();
                if (artList != null)
                {
                    // An empty list clears what is shown, so a query with no artists hides the
                    // area and marks it empty.
                    if (artList.size() > 0)
                    {
                        fragment.artistList.addAll(artList);
                    }
                    else
                    {
                        fragment.artistList.clear();
                    }
                    fragment.refreshArtists();
                }
                else
                {
                    fragment.clearArtists();
                }
            }
            else
            {
                fragment.clearArtists();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // A network error is logged and then ends the same way as a failed code, so the panel
            // state is still updated.
            Logger.error("SearchResultFragment", "reqArtistData, onError, e = " + e.getMessage());
            fragment.clearArtists();
        }
    }
