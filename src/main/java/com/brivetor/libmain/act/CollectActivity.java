/*
 * Favourites list screen: a UserListActivity whose list type is "collect", with nothing else added
 * at creation.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;

/**
 * 我的收藏
 */
public class CollectActivity extends UserListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getListType() {
		return "collect";
	}
}
