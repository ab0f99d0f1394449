/*
 * Reports the outcome of one resource-list request to its PageLoader, passing forceRefresh and the
 * page index through unchanged. The page size is used only on failure: it goes to getPageData, and
 * that result goes to onDataFailed.
 */
package com.brivetor.library_player.loader;

import com.dr.iptv.msg.res.res.ResListResponse;
import app.net.ResponseCallback;

class ListRefreshCallback extends ResponseCallback<ResListResponse> {

	final PageLoader owner;
	final boolean forceRefresh;
	final int pageIndex;
	final int pageSize;

	ListRefreshCallback(PageLoader pageLoader, Class clazz, boolean forceRefresh, int pageIndex, int pageSize) {
		super(clazz);
		this.owner = pageLoader;
		this.forceRefresh = forceRefresh;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(ResListResponse t) {
		owner.onResListResponse(forceRefresh,t,pageIndex);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		owner.onDataFailed(forceRefresh,owner.getPageData(pageSize),pageIndex);
	}

}
