/*
 * Holds the paging arguments of one list request until its response arrives. On success the
 * ResListResponse goes to onResListResponse with the stored page index. On error the base handler
 * runs first, then onDataFailed receives getPageData(pageSize).
 */
package com.brivetor.library_player.loader;

import com.dr.iptv.msg.res.res.ResListResponse;
import app.net.ResponseCallback;

class ListLoadCallback extends ResponseCallback<ResListResponse> {

	final PageLoader owner;
	final boolean forceRefresh;
	final int pageIndex;
	final int pageSize;

	ListLoadCallback(PageLoader pageLoader, Class clazz, boolean forceRefresh, int pageIndex, int pageSize) {
		super(clazz);
		this.owner = pageLoader;
		this.forceRefresh = forceRefresh;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(ResListResponse t) {
		owner.onResListResponse(forceRefresh, t, pageIndex);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		owner.onDataFailed(forceRefresh, owner.getPageData(pageSize), pageIndex);
	}
}
