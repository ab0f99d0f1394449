/*
 * Shows the user's requested-song list one page of seven rows at a time, with a total count and a
 * progress indicator. loadData asks MediaPlayerProcess for page currentPage+pageStep, replaces
 * dataList with the returned rows and posts REFRESH_LIST. The handler for that message redraws the
 * list, places the selection according to pageScrollMode and rewrites the count. D-pad up on the
 * first row or down on the last row sets pageStep and pageScrollMode and then calls loadData, so
 * both fields must be set before the load they steer. Deleting and singing act on selectedIndex,
 * which the item-selected listener keeps in step with the focused row.
 */
package com.brivetor.libksong.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.res.media.MediaPlayerResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import app.net.ResponseCallback;
import com.brivetor.utils.adapter.CommonAdapter;
import com.brivetor.utils.adapter.ViewHolder;
import app.util.Logger;
import app.util.AppUtils;
import app.util.ToastUtils;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.view.ProgressImage;
import com.brivetor.libksong.R;
import com.brivetor.process.MediaPlayerProcess;
import com.brivetor.process.constant.ConstantCode;

import java.util.ArrayList;
import java.util.List;

public class AlreadyPointSongActivity extends BaseActivity {

    private static final String TAG = "AlreadyPointSongActivity";
    private TextView countView;
    private ListView listView;
    private ProgressImage progressImage;

    String countText;

    //当前选中的位置
    int selectedIndex;
    List<ResVo> dataList = new ArrayList<>();
    private RelativeLayout mainLayout;

    /**
     * totalCount, currentPage (1-based) and totalPage come from the last successful page response;
     * pageSize is the number of rows asked for per request.
     */
    int totalCount;
    int currentPage=1;
    int totalPage;
    int pageSize=7;

    //刷新后选中的位置：1 首行，2 末行，其他保持当前选中
    int pageScrollMode;

    //下次加载相对 currentPage 的页偏移，成功后由服务器返回的页码更新 currentPage
    int pageStep;

    public static final int REFRESH_LIST = 101;

    /**
     * Bound to the looper of the thread that constructs the activity; REFRESH_LIST redraws the
     * rows first and the count second, so the response callback only fills dataList and never
     * touches views itself.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LIST:
                    refreshList();
                    updateCount();
                    break;
                default:
                    break;
            }
        }
    };

    BaseAdapter adapter;
    /**
     * After a successful delete this reloads the current page, because pageStep is already 0, so
     * numbering, totalCount and totalPage reflect the removal; failure codes are ignored and the
     * list stays as it was.
     */
    ResponseCallback deleteCallback = new ResponseCallback(MediaPlayerResponse.class) {
        @Override
        public void onSuccess(Object o) {
            onResponse((MediaPlayerResponse) o);
        }

        public void onResponse(MediaPlayerResponse response) {
            if (response.getCode() == ConstantCode.code_success) {
                Logger.debug(TAG, "删除已点歌曲成功");
                loadData();
            }
        }
    };


    /**
     * Both the name area and the delete button act on selectedIndex, not on the row that holds the
     * clicked view, so they rely on focus having selected that row first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.debug(TAG, "onClick: v = " + v);

            int id = v.getId();
            if (id == R.id.bt_collect_delete) {
                deleteSelected();
            } else if (id == R.id.ll_name) {
                onNameClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_point);
        initViews();
        init();
    }

    @Override
    protected void init() {
        super.init();
        initMainLayout();

        initAdapter();
        initListener();

        loadData();
    }

    private void initMainLayout() {
        mainLayout = findViewById(R.id.mainRelayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void updateCount()
    {
        countText = "总共 "+totalCount+" 首歌曲";
        countView.setText(countText);
    }

    /**
     * Example: after paging down, mode 1 selects row 0; after paging up, mode 2 selects the last
     * row; a reload after a delete reselects selectedIndex. Resetting the mode to 0 makes every
     * later refresh keep the current row.
     */
    private void refreshList() {
        Logger.debug(TAG, "刷新listview  collectCur = " + currentPage);
        adapter.notifyDataSetChanged();
        if(pageScrollMode==1)
        {
            AppUtils.requestViewFocus(listView);
            listView.setSelection(0);
        }else if(pageScrollMode==2){
            AppUtils.requestViewFocus(listView);
            listView.setSelection(dataList.size() - 1);
        }else{
            AppUtils.requestViewFocus(listView);
            listView.setSelection(selectedIndex);
        }
        pageScrollMode = 0;
    }


    private void loadData() {
        final MediaPlayerProcess mediaPlayerProcess = new MediaPlayerProcess(context);
        // pageStep is consumed and cleared at once, so any later load, such as the one after a
        // delete, asks for currentPage again; e.g. currentPage 3 with pageStep -1 requests page 2.
        int requestPage = currentPage + pageStep;
        pageStep = 0;
        // Requests page currentPage+pageStep of pageSize rows. On success dataList is replaced wholesale.
        // On failure the page and the rows are left untouched.
        mediaPlayerProcess.getMediaResList(1, ConstantCommon.userId, requestPage, pageSize, new ResponseCallback(ResListResponse.class) {
            @Override
            public void onSuccess(Object o) {
                onResponse((ResListResponse) o);
            }

            public void onResponse(ResListResponse response) {
                if (response.getCode() == ConstantCode.code_success) {
                    Logger.debug(TAG, "已经点歌" + response.getPb().getDataList().size());
                    totalPage = response.getPb().getTotalPage();
                    totalCount = response.getPb().getTotalCount();
                    dataList.clear();
                    PageBean<ResVo> pb = response.getPb();
                    List<ResVo> list = pb.getDataList();
                    // Takes the page number the server reports, so the adapter's row numbering and
                    // the progress index follow the page actually returned.
                    currentPage=pb.getCur();

                    int total = response.getPb().getTotalCount();
                    List<ResVo> tempList = list;
                    //末页只保留余下的条数
                    if(currentPage * pageSize > total && total >= 100){
                        tempList = list.subList(0, total %pageSize);
                    }
                    dataList.addAll(tempList);
                    handler.sendEmptyMessage(REFRESH_LIST);
                }
            }
        },false);
    }

    /**
     * dataList must be non-empty and selectedIndex must lie within it; the list is reloaded only
     * by deleteCallback, and only on a success code.
     */
    public void deleteSelected() {
        String songId = dataList.get(selectedIndex).getCode();
        final MediaPlayerProcess mediaPlayerProcess = new MediaPlayerProcess(context);
        mediaPlayerProcess.optResList(songId, 1, "del", ConstantCommon.userId, deleteCallback, true);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<ResVo>(context, dataList, R.layout.item_list_already_point) {
            @Override
            public void convert(ViewHolder helper, ResVo item) {
                int position = helper.getPosition();
                LinearLayout llName = helper.getView(R.id.ll_name);
                TextView tvName = helper.getView(R.id.tv_name);
                // Numbers rows across pages: position 2 on page 3 shows 2 + 1 + 2*7 = 17.
                tvName.setText((position + 1 + (currentPage-1)*pageSize) + "   " + item.getName());
                TextView tvSinger = helper.getView(R.id.tv_singer_name);
                tvSinger.setText(item.getArtistName());
                Button button = helper.getView(R.id.bt_collect_delete);
                llName.setOnClickListener(clickListener);
                button.setOnClickListener(clickListener);
            }
        };
        listView.setAdapter(adapter);
        listView.setEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug(TAG, "onItemClick: currentDuration =" + position);
            }
        });
        Logger.debug(TAG, "alreadyPointActivity：initListView: 初始化adapter成功");
    }

    private void onNameClick() {
        // Sings the selected song of the desk (row selectedIndex of the current page) now.
        baseCommon.openKtv(dataList.get(selectedIndex).getCode(), true);
    }


    private void initListener() {
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.debug(TAG, "onItemSelected: currentDuration = " + position);
                // selectedIndex is relative to the page, while progressImage gets the zero-based
                // absolute index; e.g. row 4 on page 2 gives 4 + 7 = 11 out of totalCount.
                selectedIndex = position;
                progressImage.setProgress(totalCount,  position+(currentPage-1)*pageSize, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean trigger = handlePaging(keyCode);
        if(trigger)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the key hits a list edge. On the first or last page it clamps
     * currentPage and shows a toast; otherwise it schedules the neighbouring page. Example: on
     * page 2 at row 0, up sets pageStep -1 and pageScrollMode 2, so page 1 loads with its last row
     * selected.
     */
    public boolean handlePaging(int keyCode)
    {
        if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
            if (selectedIndex <= 0) {
                if (currentPage <= 1) {
                    currentPage=1;
                    ToastUtils.showToast(context, getString(R.string.page_first));
                } else {
                    pageStep = -1;
                    pageScrollMode = 2;
                    loadData();
                }
                return true;
            }
        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
            // With an empty dataList, size()-1 is -1, so down always counts as being on the last
            // row.
            if (selectedIndex >= dataList.size() - 1) {
                if (currentPage >= totalPage) {
                    currentPage=totalPage;
                    ToastUtils.showToast(context, getString(R.string.page_end));
                } else {
                    pageStep = 1;
                    pageScrollMode = 1;
                    loadData();
                }
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        countView = (TextView) findViewById(R.id.tv_resvo_count);
        listView = (ListView) findViewById(R.id.lv_point_song);
        progressImage = (ProgressImage) findViewById(R.id.progressImage);
    }
}
