package com.brivetor.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivetor.common.R;
import com.brivetor.common.base.BaseFragment;

/**
 * Description： 没有可订购产品
 */

public class OrderNotFragment extends BaseFragment implements View.OnClickListener {

    public static final String logTag = "OrderNotFragment";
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_not, container, false);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
            //要不然会发生这个rootview已经有parent的错误
            container.removeView(rootView);
        }
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View view) {
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            activity.removeFragment(this, "");
        }
    }
}
