/*
 * Owns the exit-recommendation dialog shown over VideoPlayFragment and routes its buttons and item
 * choices back to the player. showDialog creates the dialog lazily and then reuses it. When the
 * dialog is dismissed, the player restarts unless the dismissal came from a next or item choice,
 * and a task is posted to drop the dialog reference after 30 seconds. Showing the dialog again
 * cancels that task, so a dialog reopened within that time is the same instance and keeps its
 * cached recommendations.
 */
package com.brivetor.videoplay.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.library_player.keys.ResTypeKeys;
import com.brivetor.videoplay.VideoPlayFragment;
import com.brivetor.videoplay.convert.SourceTypeMapper;

public class ExitDialogController {
    private Context context;
    private VideoPlayFragment player;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the controller, and hideTask runs there.
     */
    private Handler handler = new Handler();
    private String tag = ExitDialogController.class.getSimpleName();
    /**
     * Set just before a dismissal caused by switching content so the dismiss listener skips
     * startIfReady; the listener resets it to false.
     */
    private boolean exitFromNext = false;

    VideoExitDialog dialog;
    private Runnable hideTask = new ClearExitDialogTask(ExitDialogController.this);

    public ExitDialogController(Context context, VideoPlayFragment player) {
        this.context = context;
        this.player = player;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isAdded();
    }

    public void exitPlayback() {
        player.exitPlayer();
    }

    public void keepPlaying() {
        // The flag must be set before dismiss so the dismiss listener sees it and does not restart
        // the current item.
        exitFromNext = true;
        player.playNeighbor(2);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideDialog() {
        // Only acts once the dialog has a view; the pending release is cancelled before the
        // reference is dropped.
        if (dialog != null && dialog.getView() != null) {
            handler.removeCallbacks(hideTask);
            dialog = null;
        }
    }

    /**
     * context must be a FragmentActivity, because it is cast to get the support fragment manager.
     */
    public void showDialog(ResVo resVo, int recommendSize) {
        if (dialog == null) {
            dialog = new VideoExitDialog();
            dialog.setController(ExitDialogController.this);
            dialog.setOnDismissListener(dialog -> {
                Log.i(tag, "showDialog: dialog.onDismiss");
                // 调用准备播放流程
                if (player.state == 10 && !exitFromNext) {
                    player.startIfReady();
                }
                exitFromNext = false;
                // If hideDialog already dropped the reference, no release task is scheduled.
                if (this.dialog == null) {
                    return;
                }
                Log.i(tag, "showDialog: dialog.view.postDelayed");
                // 调用类似30秒的假延迟进行主动释放引用
                handler.postDelayed(hideTask, 30000);
            });
        }
        dialog.setExitResVo(resVo);
        dialog.setRecommendCount(recommendSize);
        // When the dialog is already added, only the stored resource and count change; they reach
        // the view only on the next onCreateView.
        if (!isDialogShowing()) {
            // 取消释放引用的任务
            handler.removeCallbacks(hideTask);
            // 再显示推荐列表
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "VideoExitDialog");
        }
    }

    public void playSelected(ElementVo ele, ResVo res) {
        // Empties the player's playlist adapter before switching. An element takes priority and is
        // switched by its mapped type and value; otherwise a resource is switched by its code.
        if (player.playListAdapter != null) {
            player.playListAdapter.clearData();
        }
        if (ele != null) {
            exitFromNext = true;
            // mapType returns null for an unrecognised element type, and that null is passed on as
            // it is.
            player.switchPlaylist(SourceTypeMapper.mapType(ele.getEleType(), ele.getEleValue()), ele.getEleValue(), 0);
        } else if (res != null) {
            exitFromNext = true;
            player.switchPlaylist(ResTypeKeys.RES_TYPE, res.getCode(), 0);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
