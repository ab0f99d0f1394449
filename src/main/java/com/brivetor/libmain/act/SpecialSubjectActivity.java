/*
 * Lists special-subject entries from a fixed page code. `PagePresenter` reports back through
 * `onGetPageDataSuccess`, which filters the layout entries in place and hands the rest to
 * `SpecialSubjectAdapter`. Global focus changes are routed to this activity from creation until
 * destruction, and `release` clears the adapter when the screen is destroyed.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.home.list.SpecialSubjectAdapter;
import app.lib.main.presenter.PagePresenter;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.views.PageView;
import com.brivetor.lxyy.R;

import java.util.List;

/**
 * @description
 * 专题
 */

public class SpecialSubjectActivity extends BaseActivity implements PageView {

    private RecyclerView recyclerView;

    PagePresenter presenter;

    private SpecialSubjectAdapter adapter;

    private void initRecyclerView() {
        recyclerView.setAdapter(adapter);
    }

    private void initView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_subject);
        // The adapter is built before `initRecyclerView` attaches it. Its item size comes from the
        // dimension resources.
        adapter = new SpecialSubjectAdapter((int) getResources().getDimension(R.dimen.width_852), (int) getResources().getDimension(R.dimen.height_340), baseCommon);
        initView();
        initRecyclerView();
        presenter=new PagePresenter(this);
        presenter.loadPage("musiczt_nmg");
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
    }

    @Override
    public void onGetPageDataSuccess(PageResponse pageResponse) {
        // The list is filtered in place, so the adapter receives the same list instance with
        // entries removed.
        List<ElementVo> datas = pageResponse.getPage().getLayrecs();
        filterLData(datas);
        adapter.resetData(datas);
    }

    // Drops entries whose element value is missing or too short
    private void filterLData(List<ElementVo> srcData) {
        // Indexes to drop are collected in ascending order; at most every entry is dropped. A
        // value of "abcde" (5 characters) is dropped, and "abcdef" is kept.
        int[] poss = new int[srcData.size()];
        int rmPosCount = 0;
        for (int i = 0; i < srcData.size(); i++) {
            ElementVo element = srcData.get(i);
            if (null == element) {
                poss[rmPosCount++] = i;
                continue;
            }
            if (TextUtils.isEmpty(element.getEleValue()) || element.getEleValue().length() <= 5) {
                poss[rmPosCount++] = i;
            }
        }
        // Remove from the back so earlier removals do not shift later positions
        for (int k = rmPosCount - 1; k >= 0; k--) {
            // `poss[k]` is an int, so this removes by index rather than by element.
            srcData.remove(poss[k]);
        }
    }

    @Override
    public void onPageDataFail(String desc) {

    }

    public void release(){
        if(presenter!=null){
            presenter=null;
        }
        adapter.clear(this);
    }
}
