/*
 * Network callback for one page of a resource list. On success it passes the response and page
 * index to PageLoader.onResListResponse. On failure the base class handles the exception first,
 * then owner.getPageData(pageSize) is reported to onDataFailed for that page.
 */
package com.brivetor.library_player.loader;

import com.dr.iptv.msg.res.res.ResListResponse;
import app.net.ResponseCallback;

class ListFetchCallback extends ResponseCallback<ResListResponse> {

	final PageLoader owner;
	final boolean forceRefresh;
	final int pageIndex;
	final int pageSize;

	ListFetchCallback(PageLoader pageLoader, Class clazz, boolean forceRefresh, int page, int size) {
		super(clazz);
		owner = pageLoader;
		this.forceRefresh = forceRefresh;
		pageIndex = page;
		pageSize = size;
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
