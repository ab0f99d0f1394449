/*
 * Applies the result of adding a song to, or removing it from, the point list. isPoint is the
 * chosen state before the request. The success code and code_error_20000001 are both handled by
 * updatePointResult, which flips the item's choose value and refreshes the row. Any other code, or
 * a network error, shows a failure toast worded for cancel or add.
 */
package app.search.ui;

import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.ToastUtils;

class PointResponseCallback extends ResponseCallback<MediaAddResResponse> {
    final SearchSongFragment fragment;
    final int position;
    final ResVo vo;
    final boolean isPoint;

    PointResponseCallback(SearchSongFragment fragment, Class clazz, int position, ResVo item, boolean hasChoose) {
        super(clazz);
        this.fragment = fragment;
        this.position = position;
        this.vo = item;
        this.isPoint = hasChoose;
    }

    @Override
    public void onSuccess(MediaAddResResponse response) {
        if (response.getCode() == ConstantCode.code_success) {
            fragment.updatePointResult(position, vo, isPoint);
        } else if (response.getCode() == ConstantCode.code_error_20000001) {
            fragment.updatePointResult(position, vo, isPoint);
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(isPoint ? R.string.cancle_point_fail : R.string.add_point_fail));
        }
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        ToastUtils.showToast(fragment.context, fragment.getString(isPoint ? R.string.cancle_point_fail : R.string.add_point_fail));
    }
}
