/*
 * Acts on PageLoader results for a player fragment. A failure, or a goPlay result with no items,
 * shows a short toast and posts retryTask after 2000 ms, and that task exits the player page. A
 * goPlay result with items passes the current resource and the page argument to handleResVo once
 * the fragment has a player service. Results with goPlay false are ignored.
 */
package com.brivetor.library_player.loader;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.library_player.BasePlayerFragment;
import com.brivetor.library_player.R;
import app.util.Logger;

public class PlayPageLoader extends PageLoader {
    /**
     * Despite the name, the posted RetryTask exits the page instead of loading again.
     */
    protected Runnable retryTask = new RetryTask(this);
    protected Handler handler;
    protected BasePlayerFragment player;

    public PlayPageLoader(Context context, Handler handler, BasePlayerFragment player, String resId, int perPage) {
        super(context, resId, perPage);
        // These checks run only after the super constructor has already stored the arguments.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (handler == null) {
            throw new NullPointerException("handler is null");
        }
        this.handler = handler;
        this.player = player;
    }

    @Override
    public void onDataFailed(boolean goPlay, PageBean<ResVo> data, int page) {
        Logger.info(tag, "getDataFailAfter: \u64ad\u63a7\u9875\u8bf7\u6c42\u6570\u636e\u56de\u8c03\u5931\u8d25");
        Context ctx = player.getContext();
        // The toast uses the application context and is skipped while the fragment has no context.
        Context app = ctx != null ? ctx.getApplicationContext() : null;
        if (app != null) {
            Toast.makeText(app, R.string.finish_after_fail_data, Toast.LENGTH_SHORT).show();
        }
        handler.postDelayed(retryTask, 2000);
    }

    @Override
    public void onDataLoaded(boolean goPlay, PageBean<ResVo> data, int page) {
        Logger.info(tag, "getDataSuccessAfter: \u64ad\u63a7\u9875\u8bf7\u6c42\u6570\u636e\u56de\u8c03\u6210\u529f");
        if (goPlay) {
            if (data != null && data.getDataList() != null && data.getDataList().size() > 0) {
                Logger.info(tag, "getDataSuccessAfter: ");
                if (player.playerService != null) {
                    // The resource comes from currentPage and indexInPage, not from data, so it
                    // can be null if that page is not cached.
                    final ResVo resVo = getCurrentRes();
                    player.handleResVo(resVo, page);
                }
            } else {
                Context ctx = player.getContext();
                Context app = ctx != null ? ctx.getApplicationContext() : null;
                if (app != null) {
                    Toast.makeText(app, R.string.finish_after_no_data, Toast.LENGTH_SHORT).show();
                }
                if (handler != null) handler.postDelayed(retryTask, 2000);
            }
        }
    }
}
