/*
 * WebView callbacks for MBaseActivity pages. When a page finishes, the loading overlay is removed,
 * and for real pages the refresh overlay too. A navigation to a URL starting with activity is read
 * as a result callback whose query reports a login on normal pages or a payment on pay pages;
 * other URLs load in the same WebView. Results go out as permission-limited broadcasts and may
 * finish the activity or send the user home.
 */
package com.brivetor.lib_member.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;
import app.util.ToastUtils;

import com.brivetor.lib_member.PayConfig;
import com.brivetor.lib_member.account.MemberManager;
import com.brivetor.lib_member.bean.MemberInfo;

class PageWebViewClient extends WebViewClient {
    final MBaseActivity activity;

    PageWebViewClient(MBaseActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("==>", "onPageFinished: " + url);
        super.onPageFinished(view, url);

        // Runs for every finished load, including about:blank, so the loading overlay is removed
        // each time.
        activity.rootLayout.removeView(activity.loadingView);

        // The about:blank load from TitleErrorChromeClient also finishes here; the about check
        // keeps the refresh view up for it, and a later real page clears it.
        if (activity.refreshView != null && !TextUtils.isEmpty(url) && !url.startsWith("about")) {
            activity.rootLayout.removeView(activity.refreshView);
            activity.refreshView = null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.i("==>", "onPageStarted: " + url);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 不输出参数部分，避免日志中出现用户凭证
        Log.i("==>", "shouldOverrideUrlLoading: " + (url == null ? null : url.split("\\?")[0]));
        // Returning true for an empty url cancels that navigation.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (url.startsWith("activity")) {
            String[] spilt = url.split("\\?");
            if (spilt.length >= 2) {
                boolean loginSuccess = false;
                String[] temp = spilt[1].split("&");

                // Login result: only code 10000000 counts as success. memberId and userToken may
                // come in any order, and the info is saved only when both are non-empty.
                if (activity.pageType == MBaseActivity.PAGE_TYPE_NORMAL) {

                    MemberInfo memberInfo = new MemberInfo();

                    for (String key : temp) {
                        String[] keys = key.split("=", 2);

                        if (keys.length == 2) {
                            String k = keys[0];
                            String v = keys[1];

                            if ("code".equalsIgnoreCase(k)) {
                                if (!"10000000".equalsIgnoreCase(v)) {
                                    ToastUtils.showToastWithOffset(activity, "操作失败", 2000);
                                } else {
                                    ToastUtils.showToastWithOffset(activity, "登录成功", 2000);
                                    loginSuccess = true;
                                }
                            } else if ("memberId".equalsIgnoreCase(k)) {
                                memberInfo.memberId = v;
                            } else if ("userToken".equalsIgnoreCase(k)) {
                                memberInfo.userToken = v;
                            }
                        }
                    }

                    if (loginSuccess && !TextUtils.isEmpty(memberInfo.memberId) && !TextUtils.isEmpty(memberInfo.userToken)) {
                        MemberManager.saveMemberInfo(memberInfo);
                    }

                    // Success is broadcast as loginAction whether or not member info was saved.
                    if (loginSuccess) {
                        Intent intentSend = new Intent("loginAction");
                        intentSend.putExtra("data", true);
                        activity.sendBroadcast(intentSend, PayConfig.payAction);
                    }

                    // In a buying flow with a member id the page stays open for the pay step that
                    // follows; otherwise the user is sent home and the page closes.
                    if (activity.needBuy) {
                        if (loginSuccess && !TextUtils.isEmpty(memberInfo.memberId)) {
                            Logger.debug("==>", "等待跳转到支付页");
                        } else {
                            activity.goHome();
                            activity.finish();
                        }
                    } else {
                        activity.goHome();
                        activity.finish();
                    }
                } else if (activity.pageType == MBaseActivity.PAGE_TYPE_PAY) {//支付完成返回,

                    // Payment result: only the first query pair is read, and it must be exactly
                    // result=1 for success. This split keeps every =, so a value containing =
                    // gives more than two parts and counts as failure.
                    if (temp.length > 0) {
                        String t = temp[0];

                        String[] keys = t.split("=");

                        if (keys.length == 2) {
                            String k = keys[0];
                            String v = keys[1];

                            if ("result".equalsIgnoreCase(k)) {
                                if (!"1".equalsIgnoreCase(v)) {
                                    ToastUtils.showToastWithOffset(activity, "操作失败", 2000);
                                } else {
                                    ToastUtils.showToastWithOffset(activity, "支付成功", 2000);
                                    Intent intentSend = new Intent("payAction");
                                    intentSend.putExtra("data", true);
                                    activity.sendBroadcast(intentSend, PayConfig.payAction);
                                }
                            } else {
                                ToastUtils.showToastWithOffset(activity, "操作失败", 2000);
                            }
                        } else {
                            ToastUtils.showToastWithOffset(activity, "操作失败", 2000);
                        }

                    } else {
                        ToastUtils.showToastWithOffset(activity, "操作失败", 2000);
                    }
                }
            }
            // Whatever was parsed, non-buying pages close after an activity URL; a URL without ?
            // skips parsing and comes straight here.
            if (!activity.needBuy) {
                activity.finish();
            }
        } else {
            // Other URLs load in this WebView instead of another app, and returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
        }

        return true;
    }
}
