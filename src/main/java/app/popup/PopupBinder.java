/*
 * Wires up the popup dialog's layout. It loads the popup's normal image, then attaches a focus
 * handler and a click handler to the image and click handlers to the continue and leave buttons.
 * Each handler keeps this binder so that, at event time, it can reach the popup and the manager's
 * listener.
 */
package app.popup;

import android.widget.ImageView;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogBinder;
import app.dialog.DialogViewHolder;

import com.brivetor.common.bean.vo.PopupVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

class PopupBinder implements DialogBinder {
    final PopupManager manager;
    final PopupVo popup;

    PopupBinder(PopupManager manager, PopupVo popup) {
        this.manager = manager;
        this.popup = popup;
    }

    @Override
    public void bind(DialogViewHolder holder, BaseDialogFragment dialog) {
        // The image, continue and leave ids must exist in the inflated layout; otherwise these
        // calls throw NullPointerException.
        ImageView image_leave = (ImageView) holder.findView(R.id.iv_image_back);
        ImageLoader.loadUrlWithFade(popup.getImage(), image_leave);

        image_leave.setOnFocusChangeListener(new ImageFocusListener(this, image_leave));

        image_leave.setOnClickListener(new ImageClickListener(this, dialog));

        holder.findView(R.id.bt_continue).setOnClickListener(new ContinueClickListener(this, dialog));

        holder.findView(R.id.bt_leave).setOnClickListener(new LeaveClickListener(this, dialog));
    }
}
