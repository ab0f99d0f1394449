/*
 * Shows the order-success screen, with an OK button that takes focus and a cancel button whose
 * visibility follows the shared flag ConstantCommon.IsCancelOrder. The layout is inflated once and
 * kept in rootView. Each later onCreateView detaches that same view from the container before
 * returning it. Both buttons close this fragment through the host activity's removeFragment, which
 * gets an empty tag for OK and OrderCancelFragment.logTag for cancel.
 */
package com.brivetor.common.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivetor.common.R;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.constant.ConstantCommon;
import app.util.AppUtils;

public class OrderSuccessFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = OrderSuccessFragment.class.getSimpleName();
    private Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Hook of the older fragment base, run from onCreate: these order pages read their arguments
     * and build their URLs when the view is made, so there is nothing to prepare here.
     */
    private void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView: 创建订购成功fragment");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_success, container, false);
        } else {
            // The cached view may still be a child of the container from the last pass, and adding
            // a view that already has a parent throws IllegalStateException.
            container.removeView(rootView);
        }
        // Runs for a reused view too, so the cancel button's visibility is checked again against
        // the current flag value each time.
        setupButtons(rootView);

        return rootView;
    }

    private void setupButtons(View view) {
        okButton = (Button) view.findViewById(R.id.btn_ok);
        AppUtils.requestViewFocus(okButton);
        okButton.setOnClickListener(this);

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        if (ConstantCommon.IsCancelOrder) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE keeps the cancel button's space, so the OK button stays
            // where the layout puts it.
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            activity.removeFragment(this, "");
        } else if (id == R.id.btn_cancel) {
            activity.removeFragment(this, OrderCancelFragment.logTag);
        }
    }


}
