/*
 * Hosts a user list screen whose content area switches among MV, audio, menu, login-hint and
 * recommendation fragments. A CollectHistoryPresenter built in init() loads the current tab's data
 * on each resume and answers through the PageDataCallback methods. Each result either refreshes
 * the attached fragment by posting a UserDataBean on the EventBus or replaces the fragment.
 * currentTab is shared by the tab row's focus and key listeners, setTab and the loaders. Deletes
 * go through showDeleteDialog, and the dialog's confirm or cancel is passed to the presenter with
 * the stored key and position.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.callback.PageDataCallback;
import app.fragment2.LoginHintFragment;
import app.fragment2.UserAudioFragment;
import app.fragment2.UserMenuFragment;
import app.fragment2.UserMvFragment2;
import app.fragment2.UserRecommendFragment;
import app.history.CollectHistoryPresenter;
import app.util.Logger;

import com.dr.iptv.util.PageBean;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.ui.view.dialog.BaseDialog;
import com.brivetor.common.ui.view.dialog.BottomDialog;
import com.brivetor.lxyy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/// 部分Fragment切换操作
/// 事件处理
/// 分页数据重载
public abstract class UserListActivity extends BaseActivity implements
        android.view.View.OnClickListener, PageDataCallback, BaseDialog.ButtonListener {
    /**
     * Built from the runtime class, so each concrete subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    public static final int TAB_MV = 1;
    public static final int TAB_AUDIO = 2;
    public static final int TAB_MENU = 3;

    private ImageView tv_mv;
    private ImageView tv_video;
    private ImageView tv_audio;
    private ImageView search_view;

    /**
     * -1 means no tab has been chosen yet; the tab row's focus listener then falls back to TAB_MV.
     */
    private int currentTab = -1;
    public CollectHistoryPresenter presenter;

    private Fragment currentFragment;
    /**
     * Key and position of the row awaiting delete confirmation, written by showDeleteDialog and
     * read by the dialog callbacks.
     */
    private String delKey;
    private int delPosition;

    /**
     * Re-read from UserConfig in each onResume before loading, and checked when choosing which
     * fragment a result or fallback shows.
     */
    private boolean isMember;
    /**
     * Last result from onPageLoadedAt, kept so notifyResume can post it again.
     */
    private PageBean<Object> pageData;
    private BaseDialog dialog;
    private View tab;

    /**
     * Supplied by subclasses; passed to the presenter and the audio fragment, and compared with
     * "history" by isHistoryPage.
     */
    public abstract String getListType();

    /// 将当前tab转换为列表类型
    public int getFragmentTabType() {
        // Maps tabs to the list type sent to the presenter: TAB_AUDIO gives 2, TAB_MENU gives 4,
        // and TAB_MV or the unset -1 give 1.
        if (currentTab == TAB_AUDIO) {
            return 2;
        } else if (currentTab == TAB_MENU) {
            return 4;
        }
        return 1;
    }

    private void showFragmentForTab() {
        Logger.debug(TAG, "showFragment: " + currentTab);
        // Any tab other than audio or menu, including -1, shows the MV fragment.
        if (currentTab == TAB_AUDIO) {
            showAudioFragment();
        } else if (currentTab == TAB_MENU) {
            showMenuFragment();
        } else {
            showMvFragment();
        }
    }

    private void initView() {
        tv_mv = findViewById(R.id.image_view_mv);
        tv_video = findViewById(R.id.image_view_video);
        tv_audio = findViewById(R.id.image_view_audio);
        search_view = findViewById(R.id.image_view_search);
        search_view.setOnClickListener(this);

        /// 顶部tab区域，左右键切换tab
        tab = findViewById(R.id.tab);
        // Gaining or losing focus re-highlights the tab. On the very first focus TAB_MV is
        // highlighted with isAction false, so that event starts no load.
        tab.setOnFocusChangeListener((v, hasFocus) -> {
            if (currentTab == -1) {
                setTab(TAB_MV, hasFocus, false);
            } else {
                setTab(currentTab, hasFocus, true);
            }
        });
        tab.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down events move the tab; key-up events are left unconsumed.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left and right keep currentTab within TAB_MV to TAB_AUDIO. At an edge the value
                // is clamped back and false is returned so focus can leave the row. For example,
                // on TAB_AUDIO a right press makes it 3, resets it to 2 and returns false.
                currentTab--;
                if (currentTab < TAB_MV) {
                    currentTab = TAB_MV;
                    return false;
                }
                setTab(currentTab, true, true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                currentTab++;
                if (currentTab > TAB_AUDIO) {
                    currentTab = TAB_AUDIO;
                    return false;
                }
                setTab(currentTab, true, true);
                return true;
            }
            return false;
        });
    }

    /// 切换引导所需碎片
    public void showDefaultFragment() {
        replaceFragment(R.id.fragment, LoginHintFragment.newInstance(), LoginHintFragment.TAG);
    }

    /// 切换mv碎片
    public void showMvFragment() {
        // Each call builds a new fragment, records it in currentFragment and swaps it in under the
        // tag that isFragmentShownForTab looks up.
        currentFragment = UserMvFragment2.newInstance();
        replaceFragment(R.id.fragment, currentFragment, "UserMVFragment");
    }

    /// 切换列表碎片集合
    public void showMenuFragment() {
        currentFragment = (UserMenuFragment.newInstance());
        replaceFragment(R.id.fragment, currentFragment, "UserMenuFragment");
    }

    /// 切换音频碎片
    public void showAudioFragment() {
        currentFragment = UserAudioFragment.newInstance(getListType(), getFragmentTabType());
        replaceFragment(R.id.fragment, currentFragment, "UserAudioFragment");
    }

    /// 显示通用兜底推荐
    public void showFallbackFragment() {
        // On OTT builds only members get recommendations and non-members get the login hint; other
        // builds always show recommendations.
        if (UserConfig.isOttApp()) {
            if (isMember) {
                showRecommendFragment();
            } else {
                showDefaultFragment();
            }
        } else {
            showRecommendFragment();
        }
    }

    /// 强制显示备选推荐
    public void showRecommendFragment() {
        // Uses the page id ConstantCommon.delRecommendPageId; the tag lets isRecommendShown detect
        // this fragment.
        replaceFragment(R.id.fragment, UserRecommendFragment.getInstance(ConstantCommon.delRecommendPageId),
                "UserRecommendFragment");
    }

    @Override
    public void onLeftClick() {
        // Confirm button: deletes the key and position stored by showDeleteDialog.
        presenter.delete(delKey, delPosition);
    }

    @Override
    public void onCancel() {
        // Cancel also reaches the presenter, with the stored position but a null key in place of
        // delKey.
        presenter.delete(null, delPosition);
    }

    public boolean hasMore() {
        Logger.debug(TAG, "hasMore: ");
        // Returns false until init() has created the presenter.
        if (presenter != null) {
            return presenter.isHasMoreData();
        }
        return false;
    }

    @Override
    protected void init() {
        // Called from onCreate after initView; loadTabData and loadMore depend on this presenter.
        presenter = new CollectHistoryPresenter(this, getListType());
    }

    public void loadMore() {
        Logger.debug(TAG, "loadMore: ");
        // The next page arrives through onPageLoaded, which forwards it as a getData event.
        presenter.reload();
    }

    private void setTab(int type, boolean isFocus, boolean isAction) {
        Logger.debug(TAG, "setTab: " + type);
        // The tab is always recorded and highlighted. Data loads only when the row is focused, the
        // change came from a key or focus action, and that tab's fragment is not already attached.
        currentTab = type;
        updateTabSelection(type, isFocus);
        if (isFocus) {
            if (!isFragmentShownForTab(type) && isAction) {
                loadTabData();
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public boolean isHistoryPage() {
        return getListType() == "history";
    }

    // 更新tab的选中状态
    public void updateTabSelection(int tab, boolean isFocus) {
        // All three icons are cleared first so at most one stays selected, and its pressed state
        // mirrors focus. TAB_MENU lights tv_video.
        tv_mv.setSelected(false);
        tv_video.setSelected(false);
        tv_audio.setSelected(false);

        switch (tab) {
            case TAB_MV:
                tv_mv.setSelected(true);
                tv_mv.setPressed(isFocus);
                break;
            case TAB_AUDIO:
                tv_audio.setSelected(true);
                tv_audio.setPressed(isFocus);
                break;
            case TAB_MENU:
                tv_video.setSelected(true);
                tv_video.setPressed(isFocus);
                break;
        }
    }

    /// 判断该tab对应的碎片是否已显示
    public boolean isFragmentShownForTab(int type) {
        // Detection is by fragment tag. On a history page the MV tab is looked up under
        // "UserHistoryMVFragment".
        FragmentManager fm = getSupportFragmentManager();
        boolean res = false;

        switch (type) {
            case TAB_AUDIO:
                res = fm.findFragmentByTag("UserAudioFragment") != null;
                break;
            case TAB_MENU:
                res = fm.findFragmentByTag("UserMenuFragment") != null;
                break;
            default:
                if (isHistoryPage()) {
                    res = fm.findFragmentByTag("UserHistoryMVFragment") != null;
                } else {
                    res = fm.findFragmentByTag("UserMVFragment") != null;
                }
        }

        return res;
    }

    public boolean isListFragmentShown() {
        // True when the login hint fragment is attached.
        return getSupportFragmentManager().findFragmentByTag(LoginHintFragment.TAG) != null;
    }

    public boolean isRecommendShown() {
        return getSupportFragmentManager().findFragmentByTag("UserRecommendFragment") != null;
    }

    public void notifyResume() {
        // Posts the last loaded page again so a listening fragment can refresh; pageData is null
        // before the first load.
        EventBus.getDefault().post(new UserDataBean(UserDataBean.Type.onResume, pageData));
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, in initView.
        if (v.getId() == R.id.image_view_search) {
            baseCommon.openSearch(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_list);
        // Views must exist before init(). onResume runs after this and calls loadTabData with the
        // presenter that init() creates.
        initView();
        init();
    }

    public void loadTabData() {
        // Sends both the list type and the raw tab number; the answer comes back through
        // onPageLoadedAt or onFail.
        presenter.load(getFragmentTabType(), currentTab);
    }

    /// 页面数据响应成功
    @Override
    public void onPageLoadedAt(final PageBean<Object> pageBean, int i) {
        // Stored before any check, so a null or empty page is also what notifyResume posts.
        pageData = pageBean;
        Logger.debug(TAG, "onResumeListListener: " + i);
        if (pageBean != null) {
            final List<Object> dataList = pageBean.getDataList();
            if (dataList != null && dataList.size() > 0) {
                if (UserConfig.isOttApp()) {
                    // On OTT builds non-members see their data only on history pages; elsewhere
                    // they get the login hint even when data exists.
                    if (isMember || isHistoryPage()) {
                        // If the fragment for the reported tab is attached, it is refreshed
                        // through an onResume event instead of being replaced; otherwise the
                        // fragment for currentTab is created.
                        if (isFragmentShownForTab(i)) {
                            EventBus.getDefault().post(new UserDataBean(UserDataBean.Type.onResume, pageBean));
                        } else {
                            showFragmentForTab();
                        }
                    } else {
                        showDefaultFragment();
                    }
                } else {
                    if (isFragmentShownForTab(i)) {
                        EventBus.getDefault().post(new UserDataBean(UserDataBean.Type.onResume, pageBean));
                    } else {
                        showFragmentForTab();
                    }
                }
                // Returning here keeps a non-empty page from also reaching the fallback below.
                return;
            }
        }
        //显示无数据的提示推荐
        showFallbackFragment();
    }

    /// 分页数据载入成功
    @Override
    public void onPageLoaded(PageBean<Object> pageBean) {
        // Paged results are not inspected here; fragments receive them as a getData event.
        EventBus.getDefault().post(new UserDataBean(UserDataBean.Type.getData, pageBean));
    }

    /// 删除数据成功
    @Override
    public void onPageStateChanged(boolean isDelAll, int position) {
        Logger.debug(TAG, "onDelDataSuccess: " + isDelAll);
        // With everything removed there is nothing to list, so the fallback view replaces the
        // list.
        if (isDelAll) {
            //显示无数据的提示推荐
            showFallbackFragment();
        } else { //删除当前选中的一条数据
            search_view.setFocusable(false);
            tab.setFocusable(false);
            /// 暂时禁用焦点，延迟后恢复
            tab.postDelayed(() -> {
                search_view.setFocusable(true);
                tab.setFocusable(true);
            }, 1000);
            // A single delete reaches the fragments as a delRes event that carries the position
            // but no page data.
            UserDataBean userDataBean = new UserDataBean(UserDataBean.Type.delRes, null);
            userDataBean.setDelAll(isDelAll);
            userDataBean.setPosition(position);
            EventBus.getDefault().post(userDataBean);
        }
    }

    /// 删除确认提示
    public void showDeleteDialog(String key, int position) {
        // Key and position are stored before the null check, so a null key still overwrites delKey
        // and returns without showing the dialog.
        delKey = key;
        delPosition = position;
        if (delKey == null) {
            return;
        }
        // The dialog is built once and reused; this activity gets its button callbacks through
        // ButtonListener.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            dialog.setTitleMsg(getResources().getString(R.string.delete_all_mv_video_audio));
            dialog.setListener(this);
        }
        // Calling this again while the dialog is open does not call show() a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFail(String message) {
        // A failed load falls back the same way as an empty one.
        showFallbackFragment();
    }

    @Override
    protected void onResume() {
        // The 800 ms focus suppression runs only when the base class's isActivityResume is false,
        // and it runs before super.onResume.
        if (!isActivityResume) {
            /// 暂时禁用焦点，延迟后恢复
            search_view.setFocusable(false);
            tab.setFocusable(false);
            tab.postDelayed(() -> {
                search_view.setFocusable(true);
                tab.setFocusable(true);
            }, 800);
        }
        super.onResume();
        // Membership is re-read before loading because onPageLoadedAt and showFallbackFragment
        // branch on it.
        isMember = UserConfig.isMember();
        // Every resume reloads the current tab, so the list is refreshed each time the screen
        // returns.
        loadTabData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        return 0;
    }
}
