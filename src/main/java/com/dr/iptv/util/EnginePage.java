package com.dr.iptv.util;

import java.util.List;

/**
 * Page of a search engine reply: matching artists, resources and all items.
 */
public class EnginePage<T> {
	private List<T> artList;
	private List<T> resList;
	private List<T> dataList;

	public List<T> getArtList() {
		return artList;
	}

	public List<T> getDataList() {
		return dataList;
	}

	public List<T> getResList() {
		return resList;
	}
}
