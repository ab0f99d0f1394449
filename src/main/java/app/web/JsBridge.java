/*
 * Handles calls from a web page through @JavascriptInterface methods. Element opens record a click
 * on the activity's page bean and send it through the activity's recorder, then navigate through
 * the activity's helper. openElementVo with a source, and the pay calls, skip the click log. The
 * pay calls open an order through the same helper. It keeps its own activity reference and log tag
 * next to those of the superclass.
 */
package app.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.util.Logger;
import app.util.ToastUtils;

import com.dr.iptv.msg.vo.ElementVo;
import com.google.gson.Gson;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.application.AppCommon;

public class JsBridge extends app.player.JsBridge implements app.bridge.JsInterface {
    private String tag2 = JsBridge.class.getSimpleName();
    private BaseActivity activity2;

    public JsBridge(BaseActivity activity) {
        super(activity);
        activity2 = activity;
    }

    @Override
    @JavascriptInterface
    public void onClickElement(String json) {
        Logger.debug(tag2, "onClickElement: json = " + json);
        // Null or empty JSON only shows a toast and returns, so nothing is logged or opened.
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(AppCommon.getInstance(), "web params is null", 0);
            return;
        }
        ElementVo eleVo = new Gson().fromJson(json, ElementVo.class);

        // The activity's shared bean has its type and value overwritten before each log, and
        // navigation then uses the element's type, value and resType.
        PageOnclickRecordBean bean = activity2.getPageOnclickRecordBean();
        bean.setType(eleVo.eleType);
        bean.setValue(eleVo.eleValue);
        activity2.baseRecorder.sendClickLog(bean);
        activity2.baseCommon.skipWithType(eleVo.getEleType(), eleVo.getEleValue(), eleVo.resType);
    }


    @JavascriptInterface
    public void openElementVo(String eleType, String eleValue, String source) {
        Logger.info(tag2, "openElementVo: ");
        // This overload does no click logging and passes 0 as the third argument.
        activity2.baseCommon.skipWithExtra(eleType, eleValue, 0, source);
    }

    @JavascriptInterface
    public void openPay() {
        Logger.info(tag2, "openPay: ");
        // Uses a fixed order type of 4 and no resource code.
        activity2.baseCommon.openOrder(4, null);
    }

    @Override
    @JavascriptInterface
    public void openElementVo(String eleType, String eleValue, int resType, int freeFlag, String source, String sourcePage, String eleId, int prodResType) {
        Logger.info(tag2, "openElementVo: eleType = " + eleType + " eleValue = " + eleValue + " resType = " + resType + " freeFlag = " + freeFlag + " source = " + source + " sourcePage = " + sourcePage + " eleId = " + eleId);
        // Same log-then-navigate steps as onClickElement. freeFlag, source, sourcePage and eleId
        // only reach the log line, and prodResType is not used.
        PageOnclickRecordBean bean = activity2.getPageOnclickRecordBean();
        bean.setType(eleType);
        bean.setValue(eleValue);
        activity2.baseRecorder.sendClickLog(bean);
        activity2.baseCommon.skipWithType(eleType, eleValue, resType);
    }

    @JavascriptInterface
    public void openPay(String resCode, String sourcePage, String operateId, String eleId, int resType) {
        Logger.info(tag2, "openPay: resCode = " + resCode + " sourcePage = " + sourcePage + " operateId = " + operateId + " eleId = " + eleId);
        // Only resType and resCode drive the order; the other arguments are only logged.
        activity2.baseCommon.openOrder(resType, resCode);
    }

    @Override
    @JavascriptInterface
    public void openPay(String resCode, String sourcePage, String operateId, String eleId, int resType, String extraInfo) {
        // extraInfo goes through unchanged to the project order call; this overload logs nothing.
        activity2.baseCommon.openOrderWithProject(resType, resCode, extraInfo);
    }
}
