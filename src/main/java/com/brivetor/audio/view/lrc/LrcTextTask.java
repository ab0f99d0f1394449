/*
 * Parses lyric text off the main thread and hands the lines to the LrcView, unless a newer load
 * has started since.
 */
package com.brivetor.audio.view.lrc;

import android.os.AsyncTask;

import java.util.List;

class LrcTextTask extends AsyncTask<String, Integer, List<LrcLine>> {

    final String text;
    final LrcView view;

    LrcTextTask(LrcView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    protected List<LrcLine> doInBackground(String... strings) {
        return LrcLine.parseText(strings[0]);
    }

    @Override
    protected void onPostExecute(List<LrcLine> result) {
        // Reference comparison, not equals, so only the exact String passed to loadText matches.
        if (view.getFlag() == text) {
            view.onLinesLoaded(result);
            view.setFlag(null);
        }
    }
}
