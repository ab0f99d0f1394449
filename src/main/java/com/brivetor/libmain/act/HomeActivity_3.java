/*
 * A TV home screen: a vertical grid backed by HomeAdapter, filled page by page through
 * HomePresenter callbacks. Loading starts in init and is repeated whenever the network state
 * listener reports a connection. onResume restores focus and the grid background. onPause clears
 * image memory and schedules the background to be dropped 600 ms later if the screen has not come
 * back. onDestroy removes the focus and network listeners that onCreate registered. BACK first
 * sends focus to the first item, and only from the first row offers an exit dialog.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dr.iptv.msg.res.page.PageResponse;
import app.util.Logger;
import app.util.ToastUtils;
import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.listener.NetStateListener;
import com.brivetor.common.receiver.ReceiverUtils;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.view.dialog.BaseDialog;
import com.brivetor.libmain.R;
import com.brivetor.libmain.adapter.HomeAdapter;
import app.model.VideoItem;
import app.data.source.CategoryDataSource;
import app.data.source.HomePageDataSource;
import app.history.HomePresenter;
import app.home.callback.HomeDataCallback;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class HomeActivity_3 extends BaseActivity implements NetStateListener, HomeDataCallback {
    /**
     * Static, so it outlives any one activity. Both onPause and onDestroy remove
     * hideBackgroundRunnable, which holds this activity, so it does not run after destruction.
     */
    private static final Handler handler = new Handler();
    private PrisazoVerticalGridView verticalGridView;
    private HomePresenter presenter;
    private HomeAdapter adapter;
    private BaseDialog exitDialog;
    /**
     * Checks isActivityResume when it runs, so a quick pause and resume inside 600 ms keeps the
     * background. onResume sets the background again whenever it finds it null.
     */
    private Runnable hideBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            if (verticalGridView != null && !isActivityResume) {
                verticalGridView.setBackground(null);
            }
        }
    };
    /**
     * Stops repeated BACK presses from showing the exit dialog again. The dialog's dismiss
     * listener sets it back to true.
     */
    protected boolean allowExitPrompt = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_3);
        initViews();
        init();
        // Registered with this same reference so onDestroy can remove it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        ReceiverUtils.getInstance().netWorkStateReceiver.addListener(this);
    }

    @Override
    protected void onDestroy() {
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
        if (presenter != null) {
            presenter.detach();
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        // Released before super.onDestroy so adapter resources are freed while the activity still
        // exists.
        adapter.release();
        handler.removeCallbacks(hideBackgroundRunnable);
        ReceiverUtils.getInstance().netWorkStateReceiver.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.resume();
        // A focus remembered in focusView wins over the default of the first item.
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            focusFirstItem();
        }
        //背景已被清空时重新设置背景图
        if (verticalGridView.getBackground() == null) {
            verticalGridView.setBackgroundResource(R.drawable.home_bg);
        }
        ImageLoader.clearGlideMemory();
    }

    @Override
    protected void onPause() {
        adapter.pause();
        ImageLoader.clearGlideMemory();
        // Removing before posting keeps at most one pending clear, so two pauses in a row never
        // stack callbacks.
        handler.removeCallbacks(hideBackgroundRunnable);
        handler.postDelayed(hideBackgroundRunnable, 600);//延迟清空列表背景
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private void focusFirstItem() {
        if (verticalGridView != null) {
            // Returns null when row 0 is not laid out, for example when it is scrolled off screen
            // or the adapter is still empty. The else branch then selects position 0 and retries
            // after the next layout pass using post.
            RecyclerView.ViewHolder viewHolder = verticalGridView.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                View itv = viewHolder.itemView.findViewById(R.id.itv_privinix);
                if (itv != null) {
                    itv.requestFocus();
                }
            } else {
                verticalGridView.setSelectedPosition(0);
                verticalGridView.post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewHolder = verticalGridView.findViewHolderForAdapterPosition(0);
                        if (viewHolder != null) {
                            View itv = viewHolder.itemView.findViewById(R.id.itv_privinix);
                            if (itv != null) {
                                itv.requestFocus();
                            }
                        }
                    }
                });
            }
        }
    }

    private boolean handleBackKey(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means holding BACK down acts only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Away from the first row, BACK scrolls to the top instead of offering to exit.
            if (verticalGridView.getSelectedPosition() != 0) {
                focusFirstItem();
                return true;
            } else {
                if (allowExitPrompt) {
                    if (exitDialog == null) {
                        exitDialog = new BaseDialog(context,
                                new BaseDialog.OnClickListener() {
                                    @Override
                                    public void onOK() {
                                        exitDialog.dismiss();
                                        ActivityStackManager.getInstance().exitApp();
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        exitDialog.dismiss();
                                    }
                                }, R.style.BaseDialog);
                        exitDialog.setLeftButton(getResources().getString(R.string.confirm_exit));
                        exitDialog.setRightButton(getResources().getString(R.string.continue_look));
                        exitDialog.setTitleMsg(getResources().getString(R.string.home_exit_title, getResources().getString(R.string.app_name)));
                        exitDialog.setOnDismissListener(dialog -> allowExitPrompt = true);
                    }
                    exitDialog.show();
                    // While this is false, the else branch still returns true, so BACK is
                    // swallowed instead of closing the activity.
                    allowExitPrompt = false;
                    return true;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNetStateChanged(final boolean netState) {
        Logger.debug(TAG, "changeNetState-->" + netState);
        // Reloads only when the network comes back up and a presenter already exists; a lost
        // connection is just logged.
        if (netState && presenter != null) {
            presenter.loadIndexData(this);
        }
    }

    @Override
    protected void init() {
        // Keeps the existing presenter if init runs again, so repeated calls reuse the same
        // presenter instead of creating another.
        presenter = presenter != null ? presenter : new HomePresenter(this, new HomePageDataSource(), new CategoryDataSource());
        presenter.loadIndexData(this);
    }

    private void initViews() {
        verticalGridView = findViewById(R.id.recycler_view);
        adapter = new HomeAdapter(context);
        verticalGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void applyLeftTransition() {
        this.overridePendingTransition(R.anim.anim_tran_left_in, R.anim.anim_tran_left_out);
    }

    @Override
    public void onFirstPageDataSuccess(PageResponse response) {
        adapter.setFirstPageData(response);
        // onResume may have tried to focus before any rows existed, so focus is requested again
        // once the first page is bound.
        focusFirstItem();
    }

    @Override
    public void onSecondPageDataSuccess(PageResponse response) {
        adapter.setSecondPageData(response);
    }

    @Override
    public void onThirdPageDataSuccess(PageResponse response) {
        adapter.setThirdPageData(response);
    }

    @Override
    public void onAlbumDataSuccess(PageResponse response) {
        adapter.setAlbumData(response);
    }

    @Override
    public void onDataFail(int type, String errorMsg) {
        Logger.debug("homepage get data fail ==>", errorMsg + ";type:" + type);
        // Only errorMsg reaches the user; type goes to the log alone.
        ToastUtils.showToast(this, errorMsg);
    }

    /**
     * Tag, more-data and new-song results are accepted but ignored by this screen.
     */
    @Override
    public void onTagsDataSuccess(List<VideoItem> response) {
    }

    @Override
    public void onMoreDataSuccess(HomeMoreDataMergeResponse response) {
    }


    @Override
    public void updateNewSongData(NewSongResListResponse response) {

    }
}
