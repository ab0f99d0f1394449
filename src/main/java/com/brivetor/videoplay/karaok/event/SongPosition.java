/*
 * Immutable pairing of a ResVo song with an int position, both fixed at construction and read
 * through getters.
 */
package com.brivetor.videoplay.karaok.event;

import com.dr.iptv.msg.vo.ResVo;

public class SongPosition {

    private ResVo song;
    private int position;

    public SongPosition(ResVo song, int position) {
        super();
        this.song = song;
        this.position = position;
    }

    public ResVo getSong() {
        return song;
    }

    public int getPosition() {
        return position;
    }
}
