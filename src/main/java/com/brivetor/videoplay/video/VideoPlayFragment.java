/*
 * Plays a program inside a fragment whose root view is a VideoUI. onCreateView builds that view
 * and then runs initPlayer. initPlayer reads the launch arguments into fields, calls
 * preparePlayer, creates a PlayPresenter with this fragment as callback, and asks it to load the
 * program by id, name and start index. The DataCallback and playback callbacks have empty bodies.
 */
package com.brivetor.videoplay.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetor.library_player.BasePlayFragment;
import com.brivetor.library_player.constant.PlayConstant;
import app.util.SpUtil;

public class VideoPlayFragment extends BasePlayFragment implements DataCallback {
    public static String TAG = "VideoPlayFragment";
    /**
     * Created fresh in each onCreateView and returned as the fragment's view.
     */
    VideoUI videoUI;
    //跳转的来源
    private String fromPage;
    private int startIndex; // 从第几条开始播放
    private String programId; // 播放的节目id
    private String programName; // 专辑名
    private int seekPosition; // 指定播放进度

    private PlayPresenter presenter;

    /**
     * The Bundle becomes the fragment arguments that readArguments later reads.
     */
    public static VideoPlayFragment newInstance(Bundle arguments) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoUI = new VideoUI(getContext());
        initPlayer();
        return videoUI;
    }

    /**
     * readArguments has to run before loadData, because loadData uses the programId, programName
     * and startIndex fields it fills.
     */
    protected void initPlayer() {
        readArguments();
        preparePlayer();
        presenter = new PlayPresenter(this, new PlayModel());
        presenter.loadData(programId, programName, startIndex);
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // This is written before the null check, so playCirculation is set to 1 even when the
        // fragment has no arguments.
        SpUtil.put(mContext, "playCirculation", 1);
        // With no Bundle the fields keep their defaults, so loadData receives null id and name and
        // start index 0.
        if (bundle != null) {
            fromPage = bundle.getString("KEY_FORM_TO_PALY");
            programId = bundle.getString(PlayConstant.KEY_PROGRAM_ID);
            programName = bundle.getString(PlayConstant.KEY_PROGRAM_NAME);
            // A missing key yields 0, meaning play from the first item.
            startIndex = bundle.getInt(PlayConstant.KEY_START_INDEX, 0);
            seekPosition = bundle.getInt(PlayConstant.KEY_SEEK_POSITION, 0);
        }
    }

    //DataCallback
    @Override
    public void onGetDataSuccess(Object obj) {

    }

    @Override
    public void onAddDataSuccess(Object obj) {

    }

    @Override
    public void onFailed(String errMsg) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayEnd() {

    }
}
