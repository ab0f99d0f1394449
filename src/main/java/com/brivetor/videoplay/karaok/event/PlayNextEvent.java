package com.brivetor.videoplay.karaok.event;

/**
 * Asks the play list panel to select the row at position.
 */
public final class PlayNextEvent {
    private final int position;

    public PlayNextEvent(int position) {
        super();
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
