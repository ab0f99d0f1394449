/*
 * Picks one popup from a server list and shows it in a fixed-size dialog. selectPopup picks by
 * layer and applies a stored once-only flag to rule-1 popups. showPopup builds a
 * ConfigurableDialogFragment with a PopupBinder. The click handlers read the listener set here at
 * click time, and with no listener they dismiss the dialog.
 */
package app.popup;

import android.view.View;

import app.dialog.BaseDialogFragment;
import app.dialog.ConfigurableDialogFragment;

import app.util.DateUtil;
import app.util.SpUtil;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.response.PopupListResponse;
import com.brivetor.common.bean.vo.PopupVo;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

import java.util.List;

public class PopupManager {
    /**
     * Package-private so the click handlers can read it; when it is null, every button just
     * dismisses.
     */
    OnPopupActionListener listener;
    private BaseActivity activity;

    public PopupManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    protected BaseDialogFragment showPopup(PopupVo popup) {
        // Lets a null result from selectPopup pass straight through without showing anything.
        if (popup == null) {
            return null;
        }
        return ConfigurableDialogFragment.newInstance()
                .setLayoutId(R.layout.home_dialog_back_recommend)
                .setBinder(new PopupBinder(this, popup))
                .setDimAmount(0.4f)
                .setSize((int) activity.getResources().getDimension(R.dimen.width_800), (int) activity.getResources().getDimension(R.dimen.width_768))
                .show(activity.getSupportFragmentManager());
    }

    protected PopupVo selectPopup(PopupListResponse response) {
        if (null == response || null == response.popups) {
            return null;
        } else {
            if (response.getPopups().size() == 0) {
                return null;
            } else {
                List<PopupVo> popups = response.getPopups();
                // First popup with the highest layer above 0, else the first one
                int index = 0;
                int layer = 0;
                for (int i = 0; i < popups.size(); i++) {
                    // The strict comparison keeps the earliest of equal layers: layers 0, 2, 5, 5
                    // pick index 2, and if every layer is 0 or less, index 0 is picked.
                    if (popups.get(i).getLayer() > layer) {
                        layer = popups.get(i).getLayer();
                        index = i;
                    }
                }

                PopupVo popupVo = popups.get(index);
                if (popupVo.getRule() != 1) {
                    return popupVo;
                }
                // Rule 1: shown only while its stored flag is not yet set
                if (!SpUtil.getBoolean(AppCommon.getInstance(), DateUtil.getToday() + popupVo.getEleId(), false)) {
                    // The flag is written before the popup is returned, so a later call with the
                    // same key returns null even if the dialog never shows.
                    SpUtil.putBoolean(AppCommon.getInstance(), DateUtil.getToday() + popupVo.getEleId(), true);
                    return popupVo;
                }
                return null;
            }
        }
    }

    public interface OnPopupActionListener {
        void onAction(BaseDialogFragment dialog, View view, Object data);
    }
}
