/*
 * Shows two seek bars for the two volume channels Y and B, which are stored through SpUtil under
 * the keys volumeY and volumeB as integers from 0 to 100. Every progress change, whether from
 * touch or from the D-pad key handler, updates the label and the cached value and posts a
 * SearchEvent on the EventBus carrying the channel code and value. The help button hides the panel
 * and posts a UiEvent asking for the splash view. Values are persisted only when saveVolumes is
 * called.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.SpUtil;

import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.event.SearchEvent;
import com.brivetor.videoplay.karaok.event.UiEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 音量调节
 */
public class VolumeController implements SeekBar.OnSeekBarChangeListener,View.OnClickListener,View.OnKeyListener {

    Context context;
    /**
     * -1 means not yet loaded; getVolumes reads the stored values the first time it sees a
     * negative cache.
     */
    private int volumeY = -1;
    private int volumeB = -1;

    View rootView;
    SeekBar volumeSeekY;
    SeekBar volumeSeekB;
    TextView yValueText;
    TextView bValueText;
    Button helpButton;

    public VolumeController(Context context, ViewGroup parent) {
        this.context = context;
        initViews(parent);
        updateSeekBars();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Reloads both stored values (default 100) only while either cache is negative, then returns
     * them scaled to 0..1, e.g. 75 becomes 0.75f. Once loaded, later calls return the cache,
     * including changes made by the seek bars.
     */
    public float[] getVolumes(){
        if(volumeY<0||volumeB<0){
            volumeY = SpUtil.getInt(context,"volumeY",100);
            volumeB = SpUtil.getInt(context,"volumeB",100);
        }
        float volumeYF = volumeY/100f;
        float volumeBF = volumeB/100f;
        return new float[]{volumeYF,volumeBF};
    }

    public void saveVolumes(){
        Log.e("VolumeController", "saveVolumeYb: volumeY = "+volumeY+", volumeB = "+volumeB );
        SpUtil.putInt(context,"volumeY", volumeY);
        SpUtil.putInt(context,"volumeB", volumeB);
    }

    public void updateSeekBars(){
        // Called for its side effect of filling the cache; a value outside 0..100 leaves that bar
        // and label as the layout set them.
        getVolumes();
        if(volumeY>=0&&volumeY<=100) {
            volumeSeekY.setProgress(volumeY);
            yValueText.setText(volumeY + "");
        }
        if(volumeB>=0&&volumeB<=100) {
            volumeSeekB.setProgress(volumeB);
            bValueText.setText(volumeB + "");
        }
    }

    /**
     * Only helpButton registers this listener, so every click hides the panel.
     */
    @Override
    public void onClick(View v) {
        rootView.setVisibility(View.GONE);
        UiEvent uiEvent = new UiEvent();
        uiEvent.action = "show_splash_view";
        EventBus.getDefault().post(uiEvent);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Left and right move the focused bar by 10 per press; the bar clamps to its range, so
        // progress 5 minus 10 lands on 0. At 0 or at max the key is not consumed, letting focus
        // move on.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                if(v == volumeSeekY&&volumeSeekY.getProgress() > 0){
                    int value = volumeSeekY.getProgress()-10;
                    // setProgress fires onProgressChanged when the value changes, which updates
                    // the label and posts the event.
                    volumeSeekY.setProgress(value);
                    return true;
                }else if(v == volumeSeekB && volumeSeekB.getProgress() > 0){
                    int value = volumeSeekB.getProgress()-10;
                    volumeSeekB.setProgress(value);
                    return true;
                }
            }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                if(v == volumeSeekY&&volumeSeekY.getProgress() < volumeSeekY.getMax()){
                    int value = volumeSeekY.getProgress()+10;
                    volumeSeekY.setProgress(value);
                    return true;
                }else if(v == volumeSeekB && volumeSeekB.getProgress() < volumeSeekB.getMax()){
                    int value = volumeSeekB.getProgress()+10;
                    volumeSeekB.setProgress(value);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar == volumeSeekY) {
            yValueText.setText(progress + "");
            volumeY = progress;
        }else if(seekBar == volumeSeekB){
            bValueText.setText(progress + "");
            volumeB = progress;
        }

        // pageSize tells which channel changed (VolumeManager's 2 for the original Y, 1 for the
        // accompaniment B), and total carries its progress 0..100.
        SearchEvent searchEvent = new SearchEvent("updateProgress");
        if (seekBar == volumeSeekY) {
            searchEvent.pageSize = 2;
        }else if(seekBar == volumeSeekB){
            searchEvent.pageSize = 1;
        }
        searchEvent.total = progress;
        EventBus.getDefault().post(searchEvent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Listeners are attached here, before the constructor calls updateSeekBars.
     */
    public void initViews(ViewGroup parent){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_volume_controller, parent, false);
        volumeSeekY = (SeekBar) rootView.findViewById(R.id.seek_bar_1);
        volumeSeekB = (SeekBar) rootView.findViewById(R.id.seek_bar_2);
        yValueText = (TextView) rootView.findViewById(R.id.text_progress_1);
        bValueText = (TextView) rootView.findViewById(R.id.text_progress_2);
        helpButton = (Button) rootView.findViewById(R.id.bt_help);

        volumeSeekY.setOnKeyListener(this);
        volumeSeekB.setOnKeyListener(this);
        volumeSeekY.setOnSeekBarChangeListener(this);
        volumeSeekB.setOnSeekBarChangeListener(this);
        helpButton.setOnClickListener(this);
    }
}
