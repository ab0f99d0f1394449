/*
 * Full-screen audio player screen for remote-control use: it shows a paged song list, a seek bar
 * in a bottom control bar, lyrics, and a rotating background image for the current track. Playback
 * lives in MediaPlayerService, reached through the inherited mediaService. On each resume the
 * activity starts a list or track from launch extras, then reacts to service callbacks
 * (onPrepared, onComplete, onBuffering, onPageResult) by reloading page data and per-track lyrics
 * and backgrounds. One Handler drives all timed work: a one-second progress tick, an eight-second
 * background rotation, a debounced seek and a delayed auto-hide of the panels.
 */
package com.brivetor.audio.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zhy.http.okhttp.callback.StringCallback;
import com.dr.iptv.msg.res.play.PlayBgListResponse;
import com.dr.iptv.util.PageBean;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.audio.R;
import com.brivetor.audio.controller.ScreenController;
import com.brivetor.audio.view.lrc.LrcView;
import com.brivetor.audio.service.media.MediaPlayerService;
import app.util.Logger;
import app.util.AppUtils;
import app.util.ToastUtils;
import com.brivetor.utils.adapter.CommonAdapter;
import com.brivetor.utils.adapter.ViewHolder;
import com.brivetor.common.bean.ResVoAll;
import com.brivetor.common.util.AnimationFactory;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.common.util.KeyNavigator;
import com.brivetor.process.PlayInfoProcess;
import com.brivetor.process.constant.ConstantCode;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;

public class ScreenAudioActivity extends MediaServiceActivity{
	//消息.
	private static final int MSG_UPDATE_PROGRESS = 2;
	/**
	 * The handler hides both the bottom controls and the song list for this message; since every
	 * key press removes and reposts it, panels vanish only after hideDelayMillis without input.
	 */
	private static final int MSG_HIDE_PANELS = 4;
	private static final int MSG_SHOW_LIST = 5;
	private static final int MSG_SWITCH_BG = 6;
	/**
	 * Carries the target seek bar progress in arg1; only the last message of a burst survives
	 * because each posting removes the earlier one.
	 */
	private static final int MSG_SEEK = 7;
	private static final int MSG_RESERVED = 8;

	private SeekBar seekBar;
	private RelativeLayout bottomControl;
	private TextView pageIndicator;
	/**
	 * showControls and hideControls flip this before their animations start, so it leads the
	 * actual visibility of bottomControl.
	 */
	private boolean controlsShown;
	/**
	 * Set from the fromUser flag of the seek bar and cleared in seekTo; while true, updateSeekBar
	 * leaves the bar alone so the timer does not fight the user's drag.
	 */
	private boolean userSeeking;
	private int totalPages;
	private int totalCount;
	/**
	 * Read only by handleBack, which finishes the activity only when this is zero.
	 */
	private double playOffset;
	private PageBean<ResVoAll> pageBean;
	private ImageSwitcher bgSwitcher;
	private ImageView bgImage;
	private LrcView lrcView;
	private PlayInfoProcess playInfoProcess;
	/**
	 * Index in bgImageUrls of the next image to show; reset to 0 when a new list arrives and
	 * wrapped to 0 after the last image.
	 */
	private int bgIndex;
	/**
	 * False from the moment a lyric request starts until its text arrives, so updateLyricProgress
	 * does not scroll the placeholder text.
	 */
	private boolean lrcLoaded;
	/**
	 * True between onResume and onPause; background rotation keeps its timer running but skips
	 * image changes while this is false.
	 */
	private boolean resumed2;
	private View spareView;
	private ImageView spareImage;
	private RelativeLayout rootLayout;
	/**
	 * Number label of the selected row, hidden while that row is selected and shown again when
	 * selection or focus moves away.
	 */
	private TextView selectedNumberView;
	private RelativeLayout listContainer;
	/**
	 * Guards the list slide animations so a show or hide request during a running slide is
	 * ignored.
	 */
	private boolean listAnimating;
	private ListView songListView;
	private CommonAdapter<ResVoAll> songAdapter;
	/**
	 * True while the song ListView has focus; onKeyDown uses it to turn keys into page changes.
	 */
	private boolean listFocused;
	/**
	 * Last tracked focus, restored by showControls; it keeps pointing at the list when focus jumps
	 * from the list to iv_circulation.
	 */
	private View focusedView;
	private ResVoAll currentResVo;
	private String intentType;
	private int intentPosition;
	private String intentValue;

	/**
	 * 当前页展示的列表
	 */
	private List<ResVoAll> showList = new ArrayList<>();
	/**
	 * 列表是否可见.
	 */
	private boolean listVisible = true;
	/**
	 * 全部隐藏的时延
	 */
	private long hideDelayMillis = 4000;
	/**
	 * 页面上显示的数量
	 */
	private int pageSize = 9;
	/**
	 * 当前页面
	 */
	private int curPage = 1;
	/**
	 * seek 的时延
	 */
	private long seekDelayMillis = 300;
	/**
	 * 背景图地址
	 */
	private List<String> bgImageUrls = new ArrayList<>();

	private String logTag = this.getClass().getSimpleName();


	/**
	 * The no-argument constructor binds to the looper of the thread creating the activity, so
	 * every timed task below runs there and may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_PROGRESS:
				onProgressTick();
				break;
			case MSG_SWITCH_BG:
				switchBackground();
				break;
			case MSG_HIDE_PANELS:
				hideControls();
				hideList();
				break;
			case MSG_SEEK:
				seekTo(msg.arg1);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_screen_audio);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed2 = true;
		Logger.debug(logTag, "onResume: ");

		handleIntent();

		// Restarts the auto-hide countdown so panels visible on return disappear after
		// hideDelayMillis.
		handler.removeMessages(MSG_HIDE_PANELS);
		handler.sendEmptyMessageDelayed(MSG_HIDE_PANELS, hideDelayMillis);
		//同步当前的状态
		if (controller != null) {
			controller.syncState();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.debug(logTag, "onStart: ");
	}



	@Override
	protected void onPause() {
		super.onPause();
		resumed2 = false;
		Logger.debug(logTag, "pause: ");
		// Stops the one-second progress loop while in the background; loadPlayList and onPrepared
		// start it again.
		handler.removeMessages(MSG_UPDATE_PROGRESS);
	}


	@Override
	protected void onStop() {
		super.onStop();
		Logger.debug(logTag, "onStop: ");
	}

	@Override
	protected void init() {
		// Order matters: views are bound before syncViewVisibility and setupListeners read them,
		// and registerPlayCallback dereferences mediaService, which must already be set here.
		super.init();
		bindViews();
		syncViewVisibility();
		setupListeners();
		registerPlayCallback();
	}

	/**
	 * 注册播放器回调
	 */
	private void registerPlayCallback() {
		mediaService.setPlayStateListener(new MediaPlayerService.PlayStateListener() {
			@Override
			public void onPageResult(int reqCur) {
				Logger.debug(logTag, "endResult: reqCur = " + reqCur);
				pageBean = mediaService.getPageBean(reqCur);
				refreshUi();
			}
		});
	}





	@Override
	protected void initController() {
		// bindViews casts controller to ScreenController, relying on the instance created here.
		controller = new ScreenController(this, mediaService);
	}

	@Override
	protected void onServiceReady() {
	}

	/**
	 * 处理前端启动的参数.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return;
		}
		String value = extras.getString("value");
		// getExtras returns a copy, so removing the key leaves the local value intact but makes
		// the next resume with the same intent see no value and just reload the current list.
		intent.removeExtra("value");
		intentType = extras.getString("type");
		intentPosition = extras.getInt("position");

		if (!TextUtils.isEmpty(value)) {
			this.intentValue = value;
			Logger.debug(logTag, "getIntentId: ");
			//此处比较是否是当前列表, 如果是, 直接播放,不做转换
			if (value.equals(mediaService.getListValue())) {
				if (intentPosition == mediaService.getCurrentIndex()) {
					loadPlayList();
				} else {
					mediaService.playIndex(intentPosition, false);
				}
			} else {
				mediaService.playList(intentType, intentValue, 2, -1, intentPosition);//需要转化
			}
		} else {
			//没有传入参数, 直接使用当前列表
			loadPlayList();
		}
	}

	/**
	 * 加载当前歌单
	 */
	private void loadPlayList() {
		//显示进度
		handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
		// Does nothing until the service reports ready; onComplete calls it again, so lyrics and
		// background are loaded then.
		tryLoadCurrent();
		pageBean = mediaService.getCurrentPageBean();
		refreshUi();
	}

	/**
	 * 刷新页面
	 */
	private void refreshUi() {
		//刷新列表总页数
		refreshPageInfo();
		//刷新展示列表
		refreshShowList();
		//刷新歌曲显示
		refreshList();
	}

	/**
	 * Builds the adapter on first use; afterwards showList has been refilled in place and the
	 * adapter is only told to redraw.
	 */
	private void refreshList() {
		if (songAdapter != null) {
			songAdapter.notifyDataSetChanged();
		} else {
			setupSongList();
		}
	}


	private void bindViews(){
		bgSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
		// Must precede any showNext or getNextView call, since the factory supplies the ImageViews
		// the switcher alternates between.
		bgSwitcher.setFactory(imageViewFactory);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
		bgImage = (ImageView) findViewById(R.id.ivBg_up);
		rootLayout = (RelativeLayout) findViewById(R.id.rel_root);
		listContainer = (RelativeLayout) findViewById(R.id.ll_lv);
		bottomControl = (RelativeLayout) findViewById(R.id.rel_bottom_control);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);

		//设置一下歌词控件
		((ScreenController)controller).setLrcViews(lrcView, bgImage);

	}

	/**
	 * 同步显示和隐藏，当前显示一个，其他应当相应显示/隐藏
	 */
	private void syncViewVisibility(){
		// The flags are only raised here, never lowered, so they start true when the layout
		// already shows these panels.
		if (listContainer.getVisibility() == View.VISIBLE) {
			listVisible = true;
		}
		if (bottomControl.getVisibility() == View.VISIBLE) {
			controlsShown = true;

		}
		// bgImage copies lrcView's visibility, using INVISIBLE rather than GONE when hidden.
		if (lrcView.getVisibility() == View.VISIBLE) {
			bgImage.setVisibility(View.VISIBLE);
		} else {
			bgImage.setVisibility(View.INVISIBLE);
		}
	}

	private void setupListeners() {
		//拖动进度
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				//标识是否控制下
				userSeeking = fromUser;
				if (fromUser) {
					Logger.debug(logTag, "onProgressChanged: progress = " + progress);

					//如果进度超过总时间, 播放下一首
					long end = mediaService.getDuration();
					// A drag to or past the end skips to the next track instead of seeking; end >
					// 0 keeps an unknown duration from triggering this.
					if (progress >= end && end > 0) {
						mediaService.playNext();
					} else {
						Message msg = handler.obtainMessage(MSG_SEEK);
						msg.arg1 = progress;
						msg.what = MSG_SEEK;
						// Debounce: removing the pending seek before posting means a fast drag
						// issues one seek, seekDelayMillis after the last movement.
						handler.removeMessages(MSG_SEEK);
						handler.sendMessageDelayed(msg, seekDelayMillis);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		//焦点的控制
		rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				// Null means no view holds focus now, so there is nothing to record.
				if (newFocus == null) {
					return;
				}
				Logger.debug(logTag, "onGlobalFocusChanged: newFocus = " + newFocus);
				// Any focus change first restores the hidden number label; it is hidden again
				// below only if the list took focus.
				if (selectedNumberView != null) {
					selectedNumberView.setVisibility(View.VISIBLE);
				}
				if (focusedView != null) {
					//从列表往后, 不更新
					if (focusedView.getId() == R.id.screenAudioListView) {
						if (newFocus.getId() == R.id.iv_circulation) {
						return;
						}
					}
				}
				focusedView = newFocus;
				if (newFocus.getId() == R.id.screenAudioListView) {
					listFocused = true;
					if (selectedNumberView != null) {
						selectedNumberView.setVisibility(View.INVISIBLE);
					}
				} else {
					listFocused = false;
				}
			}
		});
	}




	/**
	 * 设置列表
	 */
	private void setupSongList() {
		songListView = (ListView) findViewById(R.id.screenAudioListView);
		songAdapter = new CommonAdapter<ResVoAll>(this, showList, R.layout.item_screen_audio_listview) {
			@Override
			public void convert(ViewHolder holder, ResVoAll item) {
				int pos = holder.getPosition();
				// Maps the row to its place in the whole play list. Example: curPage 2, pageSize
				// 9, row 3 gives 12, shown as number 13; the name turns highlighted when 12 equals
				// the service's current index.
				int total = pos + (curPage - 1) * pageSize;
				((TextView) holder.getView(R.id.tv_number)).setText("" + ( total + 1));
				((TextView) holder.getView(R.id.tv_name)).setText(item.getName() +"--"+ item.getArtistName());
				//播放状态来改变,颜色, 而不是集合的位置. 所以要注意是总位置的 position
				if (total == mediaService.getCurrentIndex()) {
					((TextView) holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.login_backgrand));
				}else{
					((TextView) holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.white));
		        }
			}
		};
		 songListView.setAdapter(songAdapter);

		 songListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			            // Hides the new selection's number and restores the previous one, so
			            // selection hides at most one number label.
			            TextView numberView = (TextView) view.findViewById(R.id.tv_number);
			            if (selectedNumberView != null) {
			            	selectedNumberView.setVisibility(View.VISIBLE);
			            }
			            numberView.setVisibility(View.INVISIBLE);
			            selectedNumberView = numberView;
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parent) {
		            Logger.debug(logTag, "onNothingSelected: ");
		            if (selectedNumberView != null) {
		            	selectedNumberView.setVisibility(View.VISIBLE);
		            }
		        }
		    });
		 songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		            Logger.debug(logTag, "onItemClick: " + position);
		            // Same row-to-list mapping as convert: row 0 on page 3 plays index 18;
		            // refreshList then redraws rows against the service's current index.
		            mediaService.playIndex(position + (curPage - 1) * pageSize, false);
		            refreshList();
		        }
		    });
	}


    @Override
    protected void onBuffering(int percent) {
        //缓冲进度, percent 为缓冲百分比.
    	long totalTime = mediaService.getDuration();
        // Without a positive duration there is no scale for the buffered amount.
        if (totalTime <= 0) {
        	return;
        }
        // Buffered amount in the seek bar's units. Example: duration 200000 and percent 45 give
        // 90000.
        long scale = totalTime * percent / 100;
        seekBar.setSecondaryProgress((int) scale);
    }
    @Override
    protected void onPrepared() {
        Logger.debug(logTag, "msgReqUrlFromId: ");
        //显示进度
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        // A prepared track may belong to another page, so page data and rows are reloaded from the
        // service.
        pageBean = mediaService.getCurrentPageBean();
        refreshUi();
    }

    @Override
    protected void onComplete() {
        //检查资源
        Logger.debug(logTag, "msgPrepared: ");
        //延时隐藏控制条和列表
        handler.removeMessages(MSG_HIDE_PANELS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PANELS, hideDelayMillis);
        //刷新进度
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        // Removing first ensures this delayed tick replaces any pending one instead of adding a
        // second loop.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);

        // Reloads background and lyrics for whatever item the service now reports as current.
        tryLoadCurrent();
    }


    @Override
     protected void onStatusChanged(int status,int buffstatus) {

    }

	/**
	 * 运行时,播放器状态的判断
	 */
	private void onProgressTick() {
		//更新歌词进度
		updateLyricProgress();

		// onProgressTick reposts itself every second; the loop stops only when onPause or seekTo
		// removes pending ticks or onDestroy clears the handler.
		updateSeekBar();

		controller.onTick();

		//继续发送
		handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
	}

	@Override
    protected void onPlayError() {

    }

	@Override
	protected void onStopped() {

	}

	/**
	 * 尝试加载当前资源
	 */
	private void tryLoadCurrent() {
		Logger.debug(logTag, "checkResVo: ");
		// Reads the service's ready flag directly; nothing is requested before the service is
		// ready.
		if (mediaService == null || !mediaService.ready) {
			return;
		}
		loadCurrentInfo();
	}

	/**
	 * 请求当前资源。
	 */
	private void loadCurrentInfo() {
		// Snapshot of the current item; the background request reads its artist code and code,
		// while lyrics come from the service's play info.
		currentResVo = mediaService.getCurrentResVo();
        requestBgList();
		loadLyric();
    }

	/**
	 * 拖动进度
	 */
	private void seekTo(int position) {
		Logger.debug(logTag, "seekTO: arg1 = " + position);


        // Clears the drag flag so the next tick may move the bar again.
        userSeeking = false;
        //拖动当前的进度.
        mediaService.seekTo(position);
		//更新时间 歌词
		lrcView.seekTo(position);
        //即时去掉进度刷新, 重新设置进度.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        // Fires a tick at once so bar and lyrics show the new position without waiting up to a
        // second.
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
	}





    /**
     * 刷新总数
     */
    private void refreshPageInfo() {
    	curPage = pageBean.getCur();
        totalCount = pageBean.getTotalCount();
        //总的页面数量
        totalPages = (totalCount - 1) / pageSize + 1;
        Logger.debug(logTag, "refreshTotalDate: mShowCur = " + curPage);
    }

    /**
     * 背景列表
     */

    private void requestBgList() {
        if (currentResVo == null) {
            return;
        }
        // Created once and reused for every later background request.
        if (playInfoProcess == null) {
            playInfoProcess = new PlayInfoProcess(context);
        }
        playInfoProcess.getPlayBgList(currentResVo.getArtistCode(), currentResVo.getCode(), bgListCallback, false);
    }

    ResponseCallback bgListCallback = new ResponseCallback(PlayBgListResponse.class) {

        @Override
        public void onSuccess(Object response) {
            onBgListLoaded((PlayBgListResponse) response);
        }

        public void onBgListLoaded(PlayBgListResponse response) {
            // Only a success code replaces the URLs; any other code keeps the old list and index,
            // and rotation continues with them.
            if (response.getCode() == ConstantCode.code_success) {
                bgImageUrls.clear();
                bgImageUrls.addAll(response.getImages());
                bgIndex = 0;
				// Shows the first new image immediately instead of waiting for the pending
				// eight-second tick.
				handler.sendEmptyMessage(MSG_SWITCH_BG);
            }
        }
    };
    ViewSwitcher.ViewFactory imageViewFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            ImageView imageView = new ImageView(ScreenAudioActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    };

    public void switchBackground() {
        // With no URLs, or while paused, the method just keeps polling every 8000 ms, so rotation
        // resumes by itself once URLs arrive or the screen resumes.
        if (bgImageUrls == null || bgImageUrls.size() <= 0) {
            handler.removeMessages(MSG_SWITCH_BG);
            handler.sendEmptyMessageDelayed(MSG_SWITCH_BG, 8000);
            return;
        }
        if (!resumed2 || bgIndex >= bgImageUrls.size()) {
            handler.removeMessages(MSG_SWITCH_BG);
            handler.sendEmptyMessageDelayed(MSG_SWITCH_BG, 8000);
            return;
        }

        String url = bgImageUrls.get(bgIndex);
        bgIndex++;
        // Wraps around. Example: with three URLs, bgIndex 2 shows the third image and resets to 0.
        if (bgIndex >= bgImageUrls.size()) {
            bgIndex = 0;
        }

        // Relative paths get Okhttps_host.Host_img prepended.
        if (!url.startsWith("http")) {
            url = Okhttps_host.Host_img + url;
        }
        Log.d(logTag, "setBgImage: url = " + url);

        bgSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.anim_in1));
        bgSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.anim_out1));

        // Loading into the hidden next view before showNext lets the new image enter with anim_in1
        // while the old one leaves with anim_out1.
        ImageLoader.loadUrl(url, (ImageView) bgSwitcher.getNextView(), true);
        bgSwitcher.setBackgroundResource(android.R.color.transparent);
        bgSwitcher.showNext();

        handler.removeMessages(MSG_SWITCH_BG);
        handler.sendEmptyMessageDelayed(MSG_SWITCH_BG, 8000);
    }

    /**
     * 刷新展示列表
     */
    private void refreshShowList() {
        if (pageBean == null) {
            return;
        }
        // Cleared and refilled rather than replaced, keeping the same object that was handed to
        // the adapter.
        showList.clear();
        showList.addAll(pageBean.getDataList());

        if (!showList.isEmpty()) {
            Logger.debug(logTag, "refreshShowListDate: mShowList.get(0).getName = " + showList.get(0).getName());
        }
        updatePageText();
    }

    /**
     * 格式化分页信息
     */
    private void updatePageText() {
        if (pageIndicator == null) {
            pageIndicator = (TextView) findViewById(R.id.tv_cur);
        }
        // Shows page and page count, for example "2/3".
        pageIndicator.setText(curPage + "/" + totalPages);
    }
    /**
     * 加载歌词
     */
    private void loadLyric() {
        if (mediaService.getPlayInfo() == null) {
            return;
        }
        lrcView.loadText(getString(R.string.search_lrc));
        // Cleared before the request so a placeholder text is never treated as timed lyrics.
        lrcLoaded = false;
        String lrc = mediaService.getPlayInfo().getLrc();
        // The play info's lrc path is appended to Host_file; whatever body the request returns
        // counts as lyric text.
        fetchLyric(Okhttps_host.Host_file + lrc);

    }
    /**
     * 请求歌词
     */
    private void fetchLyric(String lrcUrl) {
        HttpHelper.requestWithListener(context, lrcUrl, new StringCallback() {
        	  // Not a callback override; only onResponse below calls it.
        	  public void onLrcLoaded(String lyric, int id) {
                  lrcView.loadText(lyric);
                  lrcLoaded = true;
              }
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
            	Logger.debug(logTag, "onError: ");
                // lrcLoaded stays false after an error, so updateLyricProgress keeps skipping this
                // track.
                lrcView.setLabel(getString(R.string.none_lrc));
            }

			@Override
			public void onResponse(String response, int id) {
				  onLrcLoaded(response, id);
			}
        });
    }
    /**
     * 负责更新歌词进度
     */
    public void updateLyricProgress() {
    	//判断是否加载了歌词
    	if (!lrcLoaded) {
    		return;
    	}
    	if(lrcView.getVisibility() == View.INVISIBLE){
            return;
        }

    	if (mediaService == null || lrcView == null) {
    		return;
    	}

    	//通过service查询当前进度，然后设置歌词进度
    	long currPosition = mediaService.getCurrentPosition();
    	lrcView.updateProgress(currPosition);
    }

    private void updateSeekBar() {
    	if (userSeeking || seekBar==null||mediaService==null) {
            return;
        }
    	//设置进度同步
        long Currenttime = mediaService.getCurrentPosition();
        // A negative position gives no usable progress; the bar keeps its last value.
        if(Currenttime<0){
            return;
        }
        //获取当前资源总时间
        long Totaltime = mediaService.getDuration();
        // Progress and max share the service's position and duration units, the same units the
        // seek bar later passes back to seekTo.
        seekBar.setProgress((int)Currenttime);
        seekBar.setMax((int)Totaltime);
    }

	/**
	 * 右移出页面
	 */
	protected void hideList() {
        // Ignored while hidden or mid-slide; listVisible drops at once, but the view turns
        // INVISIBLE only when the slide ends.
        if (listContainer.getVisibility() == View.VISIBLE && !listAnimating) {
            listVisible = false;
            AnimationFactory.slideView(listContainer, "right", new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    listAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listContainer.setVisibility(View.INVISIBLE);
                    listAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    // left
    protected void showList() {
        // Mirror of hideList: the view turns visible as the slide starts, so it is seen while
        // sliding in.
        if (listContainer.getVisibility() == View.INVISIBLE && !listAnimating) {
            listVisible = true;
            AnimationFactory.slideView(listContainer, "left", new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    listContainer.setVisibility(View.VISIBLE);
                    listAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }
    /**
     * 显示控制条
     */
    protected boolean showControls() {
        // Every call restarts the auto-hide countdown, so each key press keeps the panels on
        // screen longer.
        handler.removeMessages(MSG_HIDE_PANELS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PANELS, hideDelayMillis);
        showList();
        // Returns true only when it actually slides the bar in, which lets dispatchKeyEvent
        // swallow the key that woke the panels.
        if (!controlsShown) {
            controlsShown = true;
            AnimationFactory.slideView(bottomControl, "up", new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bottomControl.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    seekBar.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (focusedView != null) {
                AppUtils.requestViewFocus(focusedView);
            }
            return true;
        }
        return false;
    }

	private void hideControls() {
        if (!controlsShown) {
            return;
        }
        controlsShown = false;
        AnimationFactory.slideView(bottomControl, "down", new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The seek bar is GONE during the slide-out and reappears only after a later
                // slide-in ends.
                seekBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomControl.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }






	public boolean handleBack() {
        if (listVisible) {
            handler.sendEmptyMessage(MSG_SHOW_LIST);
        }
        // With controls shown, back only queues the hide message, which also slides the list away,
        // and the screen stays.
        if (controlsShown) {
            handler.sendEmptyMessage(MSG_HIDE_PANELS);
            return true;
        }
        // Otherwise back finishes only when playOffset is zero; either way the event counts as
        // handled.
        if (playOffset == 0) {
            ToastUtils.cancelViewToast();
                finish();
            }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so handleBack alone decides whether the activity finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        //当焦点在列表时，按键改变当前页面
        if (listFocused && totalPages > 0) {
            // Page keys only request the page; curPage and the list update later in onPageResult.
            int newCurPage = KeyNavigator.pageForKey(keyCode, curPage, totalPages);
            if (newCurPage != curPage) {
                mediaService.loadPage(newCurPage);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //音量处理
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
            return super.dispatchKeyEvent(event);
        }
        // Any other key first calls showControls; when that reveals a hidden bar the key is
        // consumed, so the first press only shows the panels.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK && showControls()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "cancelRequest: ");
        // A null token clears every pending message, stopping the progress, background, seek and
        // hide timers before the service is stopped.
        handler.removeCallbacksAndMessages(null);

        stopMediaService();
    }

}
