/*
 * Parses an LRC file off the main thread and hands the lines to the LrcView, unless the view has
 * started a newer load since.
 */
package com.brivetor.audio.view.lrc;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

class LrcFileTask extends AsyncTask<File, Integer, List<LrcLine>> {

    final File file;
    final LrcView view;

    LrcFileTask(LrcView view, File file) {
        this.view = view;
        this.file = file;
    }

    @Override
    protected List<LrcLine> doInBackground(File... files) {
        return LrcLine.parseFile(files[0]);
    }

    @Override
    protected void onPostExecute(List<LrcLine> result) {
        // Identity check on the view's flag: a later load replaces the flag, so this stale result
        // is dropped.
        if (view.getFlag() == file) {
            view.onLinesLoaded(result);
            view.setFlag(null);
        }
    }
}
