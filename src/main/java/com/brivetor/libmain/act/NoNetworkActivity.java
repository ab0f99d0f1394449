/*
 * Shown while there is no network. It listens on the default EventBus for `NetworkStates`, and
 * once a state reports a connection it leaves the screen as a back press would. Leaving, by either
 * path, opens the home page and finishes this activity.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.listener.NetworkStates;
import com.brivetor.lxyy.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class NoNetworkActivity extends BaseActivity{
	private Bundle extras;

	@DrawableRes
	@Override
	protected int getBackGroundDrawableRes() {
		return R.drawable.bg_4;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		new PageJumper(this).openHome();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_network);
		extras = getIntent().getExtras();
		// Registration here is paired with unregistration in `onDestroy`, before `super`, so no
		// events arrive after teardown.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetwork(NetworkStates state){
		if(state.isConnect()){
			onBackPressed();
		}
	}
}
