/*
 * Applies the result of adding or removing a song favourite. isLove holds the state before the
 * request. On the success code the item's flag is set to the opposite value (1 becomes 0, 0
 * becomes 1), a success toast for cancel or add is shown, and the row at position is rebound so
 * its icon updates. Any other code, or a network error, shows the matching failure toast.
 */
package app.search.ui;

import com.dr.iptv.msg.res.user.store.StoreAddResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.ToastUtils;

class LoveResponseCallback extends ResponseCallback<StoreAddResponse> {
    final SearchSongFragment fragment;
    final ResVo vo;
    final boolean isLove;
    final int position;

    LoveResponseCallback(SearchSongFragment fragment, Class clazz, ResVo item, boolean hasLove, int position) {
        super(clazz);
        this.fragment = fragment;
        this.vo = item;
        this.isLove = hasLove;
        this.position = position;
    }

    @Override
    public void onSuccess(StoreAddResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            // A null item stops here, so neither the success toast nor the row refresh appears.
            if (vo == null) return;
            if (vo != null) {
                vo.setFlag(isLove ? 0 : 1);
            }
            ToastUtils.showToast(fragment.context, fragment.getString(isLove ? R.string.cancle_love_success : R.string.add_love_success));
            fragment.resAdapter.notifyItemChanged(position);

        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(isLove ? R.string.cancle_love_fail : R.string.add_love_fail));
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        ToastUtils.showToast(fragment.context, fragment.getString(isLove ? R.string.cancle_love_fail : R.string.add_love_fail));
    }
}
