/*
 * Receives the result of a script run through JavaScriptBridge.evaluateScript. When the result is
 * non-empty, it logs it together with the script text.
 */
package com.brivetor.lib_member.account;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

class JsEvalCallback implements ValueCallback<String> {
    final JavaScriptBridge bridge;
    final String script;

    public JsEvalCallback(JavaScriptBridge bridge, String script) {
        super();
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void onReceiveValue(String s) {
        if (!TextUtils.isEmpty(s)) {
            Log.d("==>",s+" "+script);
        }
    }
}
