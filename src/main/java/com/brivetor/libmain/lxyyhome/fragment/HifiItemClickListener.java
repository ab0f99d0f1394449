/*
 * Handles clicks on a HifiFragment's radio frames. It fills in the activity's click record, finds
 * which frame was clicked and logs the click with that frame's recommendation. It then opens the
 * default audio page for the first frame, or starts playback of the recommendation for any other
 * frame; both actions happen only when a player exists.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.view.View;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;

class HifiItemClickListener implements View.OnClickListener {
    final HifiFragment radioBarFragment;

    HifiItemClickListener(HifiFragment fragment) {
        radioBarFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Page fields are set on the shared record bean before the empty check, so they change
        // even when no click is logged.
        PageOnclickRecordBean recordBean = radioBarFragment.activity5.getPageOnclickRecordBean();
        recordBean.setPage("yydt");
        recordBean.setPageName("HIFI音乐电台");
        if (radioBarFragment.recommendations == null || radioBarFragment.recommendations.size() == 0) {
            return;
        }
        // The clicked frame's index i selects recommendation i, and the button-name suffix is i +
        // 2; the first frame, for example, logs suffix 2.
        for (int i = 0; i < radioBarFragment.frames.size(); i++) {
            if (view == radioBarFragment.frames.get(i)) {
                if (radioBarFragment.recommendations.size() > i && radioBarFragment.recommendations.get(i) != null) {
                    ElementVo recommendation = (ElementVo) radioBarFragment.recommendations.get(i);
                    recordBean.setButtonName("adlxyy0900" + (i + 2));
                    recordBean.setValue(recommendation.getEleValue());
                    recordBean.setType(recommendation.getEleType());
                    recordBean.setPosition(i);
                    radioBarFragment.activity5.baseRecorder.sendClickLog(recordBean);
                    if (radioBarFragment.player != null) {
                        // 第一项跳转电台页面，其余直接播放
                        if (i == 0) {
                            PageJumper pageJumper = new PageJumper(view.getContext());
                            pageJumper.openAudioDefault("", "", 0);
                        } else {
                            radioBarFragment.startPlayer(recommendation.getEleType(), recommendation.getEleValue(), 0);
                        }
                    }
                }
                // Stops at the first matching frame, whether or not that frame had a
                // recommendation.
                break;
            }
        }
    }
}
