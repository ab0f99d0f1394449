/*
 * Callback for a media add or cancel request on one result row. The row's position, resource and
 * cancel flag are captured at construction so that the reply can be applied to that row.
 */
package app.search.ui;

import com.dr.iptv.msg.res.media.MediaAddResResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantCode;

import app.net.ResponseCallback;
import app.util.ToastUtils;
import okhttp3.Call;

class MediaAddCallback extends ResponseCallback<MediaAddResResponse> {
    final SearchSongFragment2 page;
    final int position;
    final ResVo res;
    final boolean isCancel;


    MediaAddCallback(SearchSongFragment2 page, Class cls, int pos, ResVo re, boolean cancel) {
        super(cls);
        this.page = page;
        position = pos;
        res = re;
        isCancel = cancel;
    }

    @Override
    public void onSuccess(MediaAddResResponse response) {
        // The success code and code_error_20000001 both update the row the same way through
        // updateChooseState; any other code shows a failure toast.
        if (response.getCode() == ConstantCode.code_success) {
            page.updateChooseState(position, res, isCancel);
        } else if (response.getCode() == ConstantCode.code_error_20000001) {
            page.updateChooseState(position, res, isCancel);
        } else {
            // isCancel picks the message: the cancel-failed text after a cancel, the add-failed
            // text after an add.
            ToastUtils.showToast(page.context, page.getString(isCancel ? R.string.cancle_point_fail : R.string.add_point_fail));
        }
    }

    @Override
    public void onError(Call call, Exception exception, int id) {
        // Network errors show the same failure message as a rejected code.
        ToastUtils.showToast(page.context, page.getString(isCancel ? R.string.cancle_point_fail : R.string.add_point_fail));
    }
}
