/*
 * Builds the home screen's titled single-row grids and shows the back-key exit dialog.
 * showExitDialog creates the dialog once, wires HomeExitListener to it and reuses it on later
 * calls. Its dismiss handler is skipped after a cancel. Otherwise, when offline, it opens network
 * settings and shows the dialog again, and then it shows any pending forced update.
 */
package com.brivetor.libmain.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.install.AppUpdateManager;
import app.home.list.ItemEventListener;
import app.home.list.TemplateAdapter;

import com.brivetor.common.base.PageJumper;
import com.brivetor.common.receiver.NetWorkStateReceiver;
import com.brivetor.common.view.dialog.HomeExitDialog;
import com.brivetor.lxyy.R;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * 1.构建带标题的横向列表
 * 2.展示按键回退的弹窗
 */
public class HomeExitManager {
	/**
	 * Package-private so HomeExitListener can dismiss it; null until the first showExitDialog
	 * call.
	 */
	HomeExitDialog exitDialog;
	private PageJumper noNetworkDialog;
	/**
	 * set true when the exit dialog is cancelled, the dismiss handling is then skipped
	 */
	boolean cancelled;

	/**
	 * Returns true when this call showed the dialog and false when it was already showing.
	 */
	public boolean showExitDialog(Activity activity) {
		if (exitDialog == null) {
			exitDialog = new HomeExitDialog(activity);
			exitDialog.setListener(new HomeExitListener(this));
			exitDialog.setOnDismissListener(dialog -> {
				if (cancelled) {
					return;
				}
				// When offline, PageJumper opens the network settings and the exit dialog is shown
				// again, so it reappears after the settings page is opened.
				boolean networkConnected = NetWorkStateReceiver.isConnected();
				if (!networkConnected) {
					if (!exitDialog.isShowing()) {
						if (noNetworkDialog == null) {
							noNetworkDialog = new PageJumper(activity);
						}
						noNetworkDialog.openNetwork(activity);
						if (!exitDialog.isShowing()) {
							exitDialog.show();
						}
					}
				}
				if (AppUpdateManager.getInstance().isForceUpdate()) {
					AppUpdateManager.getInstance().showPendingUpdate();
				}
			});
		}
		if (!exitDialog.isShowing()) {
			exitDialog.show();
			return true;
		}
		return false;
	}

	/**
	 * Inflates the titled grid without a parent, limits it to one row and lets focus leave it.
	 * Each item is sized from the width_414 and height_234 dimensions, and the keyword is set on
	 * the adapter before resetData loads the items.
	 */
	@SuppressLint("RestrictedApi")
	public <A> View buildTitledGrid(ItemEventListener listener, Context context, List<A> data, String keyword, String title, int section, int sectionItemType, float titleSize) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.home_horizontal_grid_with_title_layout, null, false);
		TextView orderTitle = root.findViewById(R.id.tv_title);
		PrisazoHorizontalGridView gridView = root.findViewById(R.id.hg_list);
		((PrisazoGridLayoutManager) gridView.getLayoutManager()).setNumRows(1);
		((PrisazoGridLayoutManager) gridView.getLayoutManager()).setFocusOutAllowed(true);
		Resources r = context.getResources();
		int width = (int) r.getDimension(R.dimen.width_414);
		int height = (int) r.getDimension(R.dimen.height_234);
		TemplateAdapter templateAdapter = new TemplateAdapter(listener, width, height, titleSize, section, sectionItemType);
		templateAdapter.setKeyword(keyword);
		gridView.setAdapter(templateAdapter);
		templateAdapter.resetData(data);
		orderTitle.setText(title);
		return root;
	}

	public void dismissExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}
}
