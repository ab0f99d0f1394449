/*
 * Callback for a request that adds or cancels a store entry for one row of the song results. The
 * row's resource, cancel flag and position are captured when the request is made, and on success
 * the row is redrawn.
 */
package app.search.ui;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.ToastUtils;
import okhttp3.Call;

class StoreAddCallback extends ResponseCallback<StoreAddResponse> {
    final SearchSongFragment2 page;
    final ResVo res;
    final boolean isCancel;
    final int position;

    StoreAddCallback(SearchSongFragment2 page, Class cls, ResVo re, boolean cancel, int pos) {
        super(cls);
        this.page = page;
        res = re;
        isCancel = cancel;
        position = pos;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            // On success with no resource, the method returns before any toast or redraw.
            if (res == null) {
                return;
            }
            if (res != null) {
                // The flag becomes 0 after a cancel and 1 after an add; the row at position is
                // then redrawn so it shows the new flag.
                res.setFlag(isCancel ? 0 : 1);
            }
            ToastUtils.showToast(page.context, page.getString(isCancel ? R.string.cancle_love_success : R.string.add_love_success));
            page.resAdapter.notifyItemChanged(position);
        } else {
            // Non-success codes and network errors show the same failure message, chosen by
            // isCancel.
            ToastUtils.showToast(page.context, page.getString(isCancel ? R.string.cancle_love_fail : R.string.add_love_fail));
        }
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        ToastUtils.showToast(page.context, page.getString(isCancel ? R.string.cancle_love_fail : R.string.add_love_fail));
    }
}
