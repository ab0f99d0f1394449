/*
 * A test screen with order buttons and a five-column grid loaded from a fixed page id. Every child
 * of the `R.id.ll` layout, plus the `btn_payP` button, clicks into `onClick`, which shows a toast
 * and starts an order flow through `baseCommon`. Page results from `PagePresenter` fill the grid,
 * while an empty layout list or a failure only produces a toast.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.lib.main.presenter.PagePresenter;
import app.util.ToastUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.views.PageView;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class TestEnterActivity extends BaseActivity implements PageView, View.OnClickListener {

    private PrisazoVerticalGridView gridView;

    private BaseRecyclerAdapter<ElementVo> adapter;

    private PagePresenter presenter;

    private Button payButton;
    private String pageId = "gdyd_hdce";

    private void loadPage(String pageId){
        // Each call creates a new presenter that reports back to this activity.
        presenter=new PagePresenter(this);
        presenter.loadPage(pageId);
    }

    private void initRecyclerView(){
        gridView = (PrisazoVerticalGridView) findViewById(R.id.recycle_view);
        // Five columns per row; navigation then follows the grid layout manager.
        gridView.setNumColumns(5);
        RecyclerView.LayoutManager manager=gridView.getLayoutManager();
        // This is only applied when the grid uses PrisazoGridLayoutManager.
        if(manager instanceof PrisazoGridLayoutManager){
            ((PrisazoGridLayoutManager)manager).setFocusOutAllowed(true, true);
        }
        adapter=new TestEnterAdapter(this, this, R.layout.item_general_test);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            // Shows `ConstantValue.project` as a toast before opening the order.
            ToastUtils.showToastWithOffset(this,ConstantValue.project+"",1);
            baseCommon.openOrder(0, "");
        } else if (id == R.id.btn_payP) {
            ToastUtils.showToastWithOffset(this,"mbhbw",1);
            baseCommon.openOrderWithProject(4, "", "mbhbw");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_enter);
        LinearLayout valueLayout = (LinearLayout) findViewById(R.id.ll);
        // Every child of the layout gets the listener, so any button added there is routed through
        // `onClick`. Only the two ids checked there do anything.
        int count=valueLayout.getChildCount();
        for(int i=0;i<count;i++){
            valueLayout.getChildAt(i).setOnClickListener(this);
        }
        payButton=(Button)findViewById(R.id.btn_payP);
        payButton.setOnClickListener(this);
        initRecyclerView();
        loadPage(pageId);
    }

    @Override
    public void onGetPageDataSuccess(PageResponse pageResponse) {
        List<ElementVo> layrecs=pageResponse.getPage().getLayrecs();
        if(layrecs != null && layrecs.size() > 0){
            adapter.resetData(layrecs);
        }else {
            // An empty or missing layout list leaves the grid unchanged and names the page id in
            // the toast.
            ToastUtils.showToastWithOffset(context,String.format("未配置有效数据pageId= %s", pageId),1);
        }

    }

    @Override
    public void onPageDataFail(String desc) {
        ToastUtils.showToastWithOffset(context,desc,0);
    }
}
