/*
 * Handles the video search reply. On a success code it appends the returned items to the
 * fragment's resList and refreshes the grid; otherwise it clears the grid, so refreshResults and
 * the panel update run on every path.
 */
package com.brivetor.libsearch.recommend;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.Logger;
import okhttp3.Call;

import java.util.List;

class ResListCallback extends ResponseCallback<ResListResponse>
    {
        final SearchResultFragment fragment;

        ResListCallback(SearchResultFragment searchResultFragment, Class responseClass)
        {
            super(responseClass);
            this.fragment = searchResultFragment;
        }

        @Override
        public void onSuccess(ResListResponse response)
        {
            if (response != null && response.getCode() == ConstantCode.code_success)
            {

                // A missing payload leaves resList null here, and the reply then goes to
                // clearResults.
                List<ResVo> resList = response.getPb() != null ? response.getPb().getDataList() : null;
                if (resList != null)
                {
                    // An empty list clears resList, which hides the grid and marks the video side
                    // as empty for updateSearchPanel.
                    if (resList.size() > 0)
                    {
                        fragment.resList.addAll(resList);
                    }
                    else
                    {
                        fragment.resList.clear();
                    }
                    fragment.refreshResults();
                }
                else
                {
                    fragment.clearResults();
                }
            }
            else
            {
                fragment.clearResults();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // A network error logs its message and then clears the grid, the same as a failed
            // code.
            Logger.error("SearchResultFragment", "reqResSearch, onError, e = " + e.getMessage());
            fragment.clearResults();
        }
    }
