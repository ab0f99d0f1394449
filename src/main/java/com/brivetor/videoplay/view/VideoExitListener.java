package com.brivetor.videoplay.view;

import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;

/**
 * What the exit dialog reports: its three buttons and a click on a recommended item (either the
 * element or the resource is given, the other is null).
 */
public interface VideoExitListener {

    void onContinuePlay();

    void onExit();

    void onNext();

    void onItemClick(ElementVo eleVo, ResVo resVo);
}
