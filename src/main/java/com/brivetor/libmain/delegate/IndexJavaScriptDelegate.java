/*
 * Bridges the home page's WebView script to native screens, home data and background audio. The
 * navigation methods the script calls act only while resume is true, and each clears it, so one
 * tap opens one page until setResume(true) re-arms them. Home data requested through getIndexData
 * returns through the HomeDataCallback methods. These keep the first and recommendation pages for
 * click lookups and pass each page as JSON to a script function of the same name. playMp3 resolves
 * a URL through PlayUrlCallbackAdapter into setMediaSourceData. PlayerStateListener then starts
 * playback when prepared and calls the script's onPlayCompletion() at the end.
 */
package com.brivetor.libmain.delegate;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.home.callback.HomeDataCallback;
import app.model.VideoItem;
import app.history.HomePresenter;
import app.data.source.CategoryDataSource;
import app.data.source.HomePageDataSource;
import app.util.Logger;
import app.util.ToastUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.playback.RoutingPlayUrlHelper;
import com.brivetor.libmain.act.MvListActivity;
import com.brivetor.libmain.act.SpecialSubjectActivity;
import com.brivetor.libmain.act.WebviewActivity;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;
import com.brivetor.library_player.PlayResCallback;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.library_player.loader.PlayerManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class IndexJavaScriptDelegate implements WebviewActivity.JsNativeBridge, HomeDataCallback {
	private static final String TAG = "JavaScriptDelegate -->";
	private BaseActivity context;
	private WebView webView;
	private PageResponse firstData;
	private PageResponse recommendData;
	private HomePresenter presenter;
	/**
	 * One-shot gate for navigation calls from the script; it is cleared by each call it lets
	 * through and by release.
	 */
	public boolean resume;
	/**
	 * Static, so the value the script last passed to setHomePage is shared by every instance.
	 */
	public static boolean isHome = true;
	private boolean mReleased = false;

	private PlayerManager mPlayerManager;
	private PlayerStateListener mPlayerStateListener;
	private RoutingPlayUrlHelper mPlayUrlHelper_ott;
	PlayResCallback mIPlayUrlCallback;

	/**
	 * Last URL resolved by playMp3; when it is non-empty, setResume(true) plays it again.
	 */
	String mBackgroundUrl = "";

	/**
	 * Pending 2000 ms restart timer from setResume; it is disposed before a new one is made, and
	 * by stopMedia.
	 */
	private Disposable mSubscribe;

	private String getUrl(int mode) {
		return HomeBackgroundProvider.getPageUrl(mode);
	}

	public IndexJavaScriptDelegate(final BaseActivity context, final WebView webView) {
		this.context = context;
		if (mReleased) {
			return;
		}
		mPlayerManager = new PlayerManager(context);
		mPlayerManager.setLooping(AppCommon.getInstance().isTvBoxDevice());
		this.webView = webView;
		if (presenter == null) {
			presenter = new HomePresenter(this, new HomePageDataSource(), new CategoryDataSource());
		}
	}

	/**
	 * 关闭当前视图
	 */
	@JavascriptInterface
	public void close(String param) {
		if (!TextUtils.isEmpty(param)) {
			ToastUtils.showToastWithOffset(context, param, 0);
		}
		stopMedia();
		context.finish();
	}

	/**
	 * 开启画面接口
	 */
	@JavascriptInterface
	public void openDynrec(int position) {
		if (firstData == null) {
			return;
		}
		List<ElementVo> dynrecs = firstData.getPage().getDynrecs();
		// A missing list or an out-of-range position makes the call do nothing.
		if (dynrecs == null || position < 0 || position >= dynrecs.size()) {
			return;
		}
		ElementVo elementVo = dynrecs.get(position);
		context.baseCommon.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType());
	}

	/**
	 * 打开网页
	 *
	 * @param mode 想要打开的网页类型
	 */
	@JavascriptInterface
	public void openWebView(int mode) {
		if (!resume) {
			return;
		}
		resume = false;
		WebviewActivity.launchWithEpgFlag(context, getUrl(mode), true);
	}

	/**
	 * 点击击打开各个页面，目前有，搜索，意见反馈
	 *
	 * @param PageNum 跳转类型
	 */
	@JavascriptInterface
	public void openPage(int PageNum) {
		if (!resume) {
			return;
		}
		resume = false;
		switch (PageNum) {
			case 0:
				context.baseCommon.openSearch(1);
				break;
			case 1:
				context.baseCommon.openFeedback();
				break;
		}
	}


	/**
	 * 主页中点击应用，h5到home的跳转
	 *
	 * @param position：应用内容在布局内的排序
	 */
	@JavascriptInterface
	public void homeClick(int position, int areaId) {
		Logger.info(TAG, "-->" + position);
		if (!resume) {
			return;
		}
		resume = false;
		// areaId picks the source: 2 opens the MV list at the position, 1 looks up the first
		// page's layrecs, and 3 looks up the recommendation page's extrecs.
		switch (areaId) {
			case 2:
				MvListActivity.startWithPosition(context, position);
				break;
			case 1:
				if (firstData != null) {
					ElementVo elementVo = firstData.getPage().getLayrecs().get(position);
					context.baseCommon.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType());
				}
				break;
			case 3:
				if (recommendData != null) {
					int size = recommendData.getPage().getExtrecs().size();
					// The modulo wraps the position into the list, so with 5 extrecs position 7
					// opens index 2.
					ElementVo elementVo = recommendData.getPage().getExtrecs().get(position % size);
					context.baseCommon.skipWithType(elementVo.getEleType(), elementVo.getEleValue(), elementVo.getResType());
				}
				break;
		}
	}

	/**
	 * 更多按钮，跳转推荐内容页面
	 */
	@JavascriptInterface
	public void showMore() {
		context.startActivity(new Intent(context, SpecialSubjectActivity.class));
	}

	/**
	 * 播放歌曲，并且比整个歌曲列表；
	 */
	@JavascriptInterface
	public void playList(String queryValue) {
		if (!resume) {
			return;
		}
		resume = false;
		new PageJumper(context).skipDefault("plist", queryValue, 1, 0);
	}

	/**
	 * 播放歌曲，只播放单曲
	 */
	@JavascriptInterface
	public void playRes(String queryValue) {
		if (!resume) {
			return;
		}
		resume = false;
		new PageJumper(context).skipDefault("res", queryValue, 1, 0);
	}

	/**
	 * js 调用原生，显示提示
	 */
	@Override
	@JavascriptInterface
	public void jsCallNative(String param) {
		if (!TextUtils.isEmpty(param)) {
			ToastUtils.showToastWithOffset(context, param, 0);
		}
	}


	@Override
	public void updateNewSongData(NewSongResListResponse response) {

	}

	@Override
	public void onFirstPageDataSuccess(PageResponse data) {
		// Kept for openDynrec and homeClick area 1.
		firstData = data;
		evaluateJavascript("onFirstPageDataSuccess", firstData);
	}

	@Override
	public void onThirdPageDataSuccess(PageResponse recommendData) {
		// Kept for homeClick area 3.
		this.recommendData = recommendData;
		evaluateJavascript("onThirdPageDataSuccess", this.recommendData);
	}

	@Override
	public void onSecondPageDataSuccess(PageResponse thirdData) {
		evaluateJavascript("onSecondPageDataSuccess", thirdData);
	}

	@Override
	public void onMoreDataSuccess(HomeMoreDataMergeResponse fourthData) {

	}

	@Override
	public void onTagsDataSuccess(List<VideoItem> suggeWordes) {

	}

	@Override
	public void onAlbumDataSuccess(PageResponse albumRes) {
		evaluateJavascript("onAlbumDataSuccess", albumRes);
	}

	@Override
	public void onDataFail(int code, String msg) {

	}

	public boolean isResume() {
		return resume;
	}

	/// js related

	private void evaluateJavascript(String method, PageResponse data) {
		// Calls the script function with the page as JSON, for example onAlbumDataSuccess({...}),
		// or with no argument when data is null. From KitKat on it uses evaluateJavascript, and on
		// older versions it loads a javascript: URL. Nothing happens after release has cleared the
		// WebView.
		if (webView == null) return;
		Gson gson = new Gson();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(method + "(" + (data != null ? gson.toJson(data) : "") + ")", value -> {

			});

		} else {
			webView.loadUrl("javascript:" + method + "(" + (data != null ? gson.toJson(data) : "") + ")");
		}
	}

	/**
	 * After this, setMediaSourceData and startMedia return early, and stopMedia also cancels a
	 * pending restart timer.
	 */
	public void release() {
		resume = false;
		context = null;
		webView = null;
		presenter = null;
		mReleased = true;

		EventBus.getDefault().unregister(this);

		stopMedia();
	}

	@JavascriptInterface
	public void setHomePage(boolean isHome) {
		IndexJavaScriptDelegate.isHome = isHome;
	}

	@JavascriptInterface
	public void playMp3(String mp3Url) {
		Log.d(TAG, "getMp3Url: origin: " + mp3Url);
		// The URL helper is built once and reused. Each call makes a new PlayUrlCallbackAdapter,
		// which becomes the current mIPlayUrlCallback.
		if (mPlayUrlHelper_ott == null) {
			mPlayUrlHelper_ott = new RoutingPlayUrlHelper();
		}

		mIPlayUrlCallback = new PlayUrlCallbackAdapter(this);
		mPlayUrlHelper_ott.resolveMediaUrl(mp3Url, 0, mIPlayUrlCallback, 0);
	}

	public void setMediaSourceData(String url, int token) {
		Log.i(TAG, "setMediaSourceData: mToken = " + token);
		if (mReleased) {
			Log.i(TAG, "setMediaSourceData: return because released");
			return;
		}

		// The listener is created and registered on the first call only; later calls just set a
		// new data source, which PlayerStateListener starts once it is prepared.
		if (mPlayerStateListener == null) {
			mPlayerStateListener = new PlayerStateListener(mPlayerManager);
			mPlayerStateListener.setCompletionListener(() ->
					evaluateJavascript(webView, "onPlayCompletion()"));

			mPlayerManager.setCallback(mPlayerStateListener);
		}

		mPlayerManager.setDataSource(url);
	}

	public void setResume(boolean resume) {
		// With resume true and a background URL known, any earlier timer is cancelled. A new timer
		// then calls setMediaSourceData on the main thread after 2000 ms, so the background audio
		// restarts on resume. The flag is set last, whether or not a timer was started.
		if (resume && (!TextUtils.isEmpty(mBackgroundUrl))) {
			if (mSubscribe != null && !mSubscribe.isDisposed()) {
				mSubscribe.dispose();
			}
			mSubscribe = Single.timer(2000, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(aLong -> setMediaSourceData(mBackgroundUrl, 0));
		}
		this.resume = resume;
	}

	@JavascriptInterface
	public boolean startMedia() {
		if (mReleased) {
			Log.i(TAG, "startMedia: return because released");
			return false;
		}

		mPlayerManager.startPlayback();
		// Reports whether the player is playing right after startPlayback returns.
		return mPlayerManager.isPlaying();
	}

	@JavascriptInterface
	public boolean pauseMedia() {
		mPlayerManager.pausePlayback();

		return mPlayerManager.getPlayerState() == 4;
	}

	@JavascriptInterface
	public void stopMedia() {
		Logger.debug(TAG, "stopMedia: ");
		mPlayerManager.stopPlayback();

		if (mSubscribe != null && !mSubscribe.isDisposed()) {
			mSubscribe.dispose();
		}
	}


	public void evaluateJavascript(WebView view, String method) {
		if (view == null) return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Runs a ready-made script expression such as "onPlayCompletion()" and logs its result
			// when that result is non-empty.
			view.evaluateJavascript(method, value -> {
				if (!TextUtils.isEmpty(value)) {
					Logger.info(TAG, value);
				}
			});
		} else {
			view.loadUrl("javascript:" + method);
		}
	}

	@JavascriptInterface
	public void getIndexData() {
		// The presenter was built with this object as its HomeDataCallback, which is the route by
		// which the loaded pages reach the script.
		presenter.loadIndexData(context);
	}

	@JavascriptInterface
	public void playList(String queryValue, int mode) {
		if (!resume) {
			return;
		}
		resume = false;
		new PageJumper(context).openVideoPlayer(ResTypeKeys.RES_MENU_TYPE, queryValue, mode);
	}
}
