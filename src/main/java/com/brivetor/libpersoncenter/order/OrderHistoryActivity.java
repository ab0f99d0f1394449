/*
 * Shows the signed-in member's order history. When there is no member id, it puts a sign-in prompt
 * in the tip view. Otherwise it starts a request whose OrderHistoryCallback later calls showOrders
 * or writes a message into the tip view. The list is laid out vertically by
 * CenterLinearLayoutManager with a divider.
 */
package com.brivetor.libpersoncenter.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.process.OrderHistoryProcess;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.response.OrderHistoryResponse;
import com.brivetor.common.bean.vo.OrderInfoHistoryVo;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import java.util.List;

public class OrderHistoryActivity extends BaseActivity {


    private RecyclerView recyclerView;
    /**
     * Package-private so that OrderHistoryCallback can write messages into it.
     */
    TextView tipView;
    private OrderHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        recyclerView = findViewById(R.id.recycleview);
        tipView = findViewById(R.id.tv_text);
        getData();

    }
    private void getData(){
        if(TextUtils.isEmpty(UserConfig.getMemberId())){
            tipView.setText("请先登录，查看订购记录");
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        new OrderHistoryProcess().requestOrderHistory(UserConfig.getMemberId(), ConstantValue.project,new OrderHistoryCallback(this,OrderHistoryResponse.class));
    }

    /**
     * 显示订购记录列表
     */
    public void showOrders(List<OrderInfoHistoryVo> list){
        // The layout manager and divider are set up once, keyed on adapter being null. Every call
        // still replaces the adapter with a new one built for the given list.
        if(adapter == null){
            initRecyclerView();
        }
        adapter = new OrderHistoryAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        CenterLinearLayoutManager layoutManager = new CenterLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Centered with MODE_EDGE, so focus requests use the requested rectangle, with gaps sized
        // to put the item mid-list.
        layoutManager.setCenterMode(true, CenterLinearLayoutManager.MODE_EDGE);

        //绑定布局管理器
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.order_divider_history);
        // Without the drawable, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            decoration.setDrawable(dividerDrawable);
        }
        recyclerView.addItemDecoration(decoration);

    }
}
