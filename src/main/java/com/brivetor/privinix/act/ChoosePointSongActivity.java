package com.brivetor.privinix.act;

import com.brivetor.libksong.act.AlreadyPointSongActivity;

/**
 * The karaoke songs already queued, under the name that the router gives this screen.
 */
public class ChoosePointSongActivity extends AlreadyPointSongActivity {
}
