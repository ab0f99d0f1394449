/*
 * Activity that only calls BaseActivity's onCreate and sets no content view.
 */
package com.brivetor.audio.act;

import android.os.Bundle;

import com.brivetor.common.base.BaseActivity;

public class TestButtonActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
