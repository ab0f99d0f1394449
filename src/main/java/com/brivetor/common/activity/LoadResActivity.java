/*
 * Shows a full-screen activity with no title bar while MultiDex installation runs off the main
 * thread, then ends the whole process. The caller passes a Messenger in the MESSENGER extra. When
 * installation is done, an empty Message goes back through it so the caller knows the work is
 * finished. The activity then finishes and System.exit ends the process.
 */
package com.brivetor.common.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import androidx.multidex.MultiDex;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.brivetor.common.R;

/**
 * 加载资源
 */
public class LoadResActivity extends Activity {
    private Messenger replyMessenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_res);

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 自定义转场动画
        overridePendingTransition(R.anim.anim_in1, R.anim.anim_in1);

        // Read before the task starts, since the background thread sends through it and an absent
        // extra leaves it null.
        replyMessenger = (Messenger) getIntent().getParcelableExtra("MESSENGER");
        new InstallTask().execute();


    }

    //禁止keyback事件触发
    @Override
    public void onBackPressed() {
    }


    /**
     * 安装MultiDex，通知调用方后退出
     */
    class InstallTask extends AsyncTask {

        /**
         * Called on the background thread on both the success and the failure path, so the process
         * ends either way. finish runs first, then System.exit(0) ends the process.
         */
        protected void exitApp() {
            finish();
            System.exit(0);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // An empty Message signals the caller, then the task waits 1000 ms. Any exception,
            // including a missing MESSENGER extra, is printed; a given messenger is still signalled
            // and the process exits.
            try {
                MultiDex.install(getApplication());
                Log.d("LoadResActivity", "finish install");
                Message msg = new Message();
                replyMessenger.send(msg);
                Thread.sleep(1000);
                exitApp();
            } catch (Exception e) {
                e.printStackTrace();
                if (replyMessenger != null) {
                    try {
                        replyMessenger.send(new Message());
                    } catch (Exception ignored) {
                    }
                }
                exitApp();
            }
            return null;
        }
    }
}
