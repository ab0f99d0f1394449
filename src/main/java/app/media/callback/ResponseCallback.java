/*
 * Receives a presenter's successful response, typed as any Response subtype, or a failure text.
 */
package app.media.callback;

import com.dr.iptv.msg.res.base.Response;

public interface ResponseCallback{
    <T extends Response> void onSuccess(T response);
    void onFail(String msg);
}
