/*
 * AsyncTask whose background step ignores the time points it is given and always returns true.
 */
package com.brivetor.common.util.task;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Long, Object, Boolean> {

    @Override
    protected Boolean doInBackground(Long... timePointMsArray) {
        return true;
    }

}
