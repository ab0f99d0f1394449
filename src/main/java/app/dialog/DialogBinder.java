/*
 * Callback a dialog uses to fill in and wire up its inflated view.
 */
package app.dialog;

import java.io.Serializable;

public interface DialogBinder extends Serializable {
    long serialVersionUID = System.currentTimeMillis();

    void bind(DialogViewHolder holder, BaseDialogFragment dialog);
}
