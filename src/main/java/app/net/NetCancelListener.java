/*
 * Dialog cancel listener that holds a context; cancelling the dialog cancels every HttpHelper
 * request tagged with that context.
 */
package app.net;

import android.content.Context;
import android.content.DialogInterface;

final class NetCancelListener implements DialogInterface.OnCancelListener {
    final Context context;

    NetCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        HttpHelper.cancelAll(context);
    }
}
