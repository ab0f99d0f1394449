/*
 * Runs the search screen's recommendation panel, with a flowing list of recommended entries and a
 * two-row "everybody watching" grid. Each view creation binds the views, sets up both adapters and
 * starts two separate loads. For the upper list, a page request is made first; on success its
 * response is stored and then the hot list is fetched and merged, and on failure the hot list is
 * fetched alone. The grid is filled by its own hot-list request and hidden if that request fails.
 * Clicks in either list send a click record through the host activity and then navigate.
 */
package com.brivetor.libsearch.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.Call;

import com.bumptech.glide.request.RequestOptions;
import com.dr.iptv.msg.req.HotListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import app.net.HttpHelper;
import app.net.ResponseCallback;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.common.bean.vo.SechResVo;
import com.brivetor.common.constant.ConstantCommon;
import app.ui.adapter.base.ItemDataSource;
import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libsearch.FlowLayoutManager;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantArg;

import java.util.ArrayList;
import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class SearchRecommendFragment extends BaseFragment {

	public final static String TAG = "SearchRecommendFragment";
	/**
	 * Adapter of the upper list; showHotList refills the elements list below and hands that same
	 * list to this adapter.
	 */
	private BaseRecyclerAdapter<ElementVo> elementAdapter;
	private List<ElementVo> elements = new ArrayList<>();

	private RecyclerView recyclerView;
	private BaseRecyclerAdapter<SechResVo> hotAdapter;
	private RelativeLayout unresultLayout;
	private View dividerView;
	private PrisazoHorizontalGridView everybodyWatchingGrid;
	private LinearLayout searchIconLayout;
	private TextView everybodyWatchingText;
	/**
	 * Built lazily on the first bind that loads an image, sized from that item's image view, then
	 * reused for every later item.
	 */
	private RequestOptions requestOptions;
	/**
	 * maxCount caps the merged upper list at nine entries; maxPageCount caps how many page entries
	 * lead that list when hot-list data is present.
	 */
	private int maxCount = 9;
	private int maxPageCount = 4;
	/**
	 * Set only by handlePageResponse; stays null when the page request fails, and
	 * mergeRecommendList then uses hot-list data alone.
	 */
	private PageResponse pageResponse;
	/**
	 * Kept across view recreation so the same inflated layout is reused.
	 */
	private View contentView;

	public static SearchRecommendFragment newInstance() {
		return new SearchRecommendFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates only the first time; later the saved view is removed from the container first,
		// since a view can have just one parent. Binding and loading still run on every call, so
		// both requests repeat.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_search_recommend, container, false);
		} else {
			container.removeView(contentView);
		}
		bindViews(contentView);
		loadData();
		return contentView;
	}

	private void bindViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_tv_right_center);
		unresultLayout = (RelativeLayout) view.findViewById(R.id.rel_search_unresult);
		dividerView = view.findViewById(R.id.view);
		everybodyWatchingGrid = (PrisazoHorizontalGridView) view.findViewById(R.id.recycler_view_everybody_watching);
		searchIconLayout = (LinearLayout) view.findViewById(R.id.ll_search_icon);
		everybodyWatchingText = (TextView) view.findViewById(R.id.text_view_everybody_watching);
	}

	public void loadData() {
		setupRecyclerView();
		setupEverybodyWatchingGrid();
		loadRecommendPage("ad_lxyy_search");
		loadHotList();
	}

	/**
	 * Feeds the grid with a page size of six. Success replaces the grid data; an error makes the
	 * label and grid INVISIBLE, so they still keep their space.
	 */
	private void loadHotList() {

		HotListRequest hotListRequest = new HotListRequest();
		hotListRequest.setBody(" ");
		hotListRequest.setPageSize(6);
		hotListRequest.setVersion("3.3");
		String url = ConstantArg.getInstant().search_hot_list("");
		HttpHelper.postJson(url, hotListRequest, new ResponseCallback<HotListResponse>(HotListResponse.class) {
			@Override
			public void onSuccess(HotListResponse response) {

				List<SechResVo> sechResList = response.getData();
				hotAdapter.resetData(sechResList);
			}

			@Override
			public void onError(Call requestError, Exception e, int errorType) {

				everybodyWatchingText.setVisibility(View.INVISIBLE);
				everybodyWatchingGrid.setVisibility(View.INVISIBLE);

			}
		});
	}

	private void setupEverybodyWatchingGrid() {

		everybodyWatchingGrid.setNumRows(2);
		final PrisazoGridLayoutManager layoutManager = (PrisazoGridLayoutManager) everybodyWatchingGrid.getLayoutManager();
		layoutManager.setFocusOutAllowed(true, false);
		// This method runs on every view creation against the reused view, so without this check
		// the gaps would stack. Each item gets width_8 on both sides, so neighbours end up twice
		// that apart.
		if (everybodyWatchingGrid.getItemDecorationCount() == 0) {
		everybodyWatchingGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

				outRect.left = (int) getResources().getDimension(R.dimen.width_8);
				outRect.right = (int) getResources().getDimension(R.dimen.width_8);

			}
		});
		}

		// The name and artist are always set. An empty image URL shows the default image and
		// returns before any load. Images are loaded only on full binds without payloads, so
		// partial updates keep the current image.
		hotAdapter = new BaseRecyclerAdapter<SechResVo>(context, R.layout.item_general) {

			@Override
			protected void bindItem(ItemViewHolder holder, SechResVo sechRes, int position, List<Object> payloads) {

				ImageView img_icon = (ImageView) holder.getView(R.id.image_view);
				TextView tv_name = (TextView) holder.getView(R.id.text_view);
				holder.setText(R.id.text_view_name, sechRes.getArtistName());
				tv_name.setText(sechRes.getName());
				String url = sechRes.getImage();
				if (TextUtils.isEmpty(url)) {
					img_icon.setImageResource(R.mipmap.img_default);
					return;
				}
				if (payloads == null || payloads.size() == 0) {
					if (requestOptions == null)
						requestOptions = ImageLoader.defaultOptions(true).override(img_icon.getWidth(), img_icon.getHeight()).placeholder(R.mipmap.img_default);
					ImageLoader.loadWithSize(url, img_icon, requestOptions);
				}
			}
		};
		everybodyWatchingGrid.setAdapter(hotAdapter);
		hotAdapter.setItemEventListener(new ItemDataSource.ItemEventListener() {
			@Override
			public void onItemFocusChange(View v, boolean hasFocus, int position) {

				View tv_name = v.findViewById(R.id.text_view);
				// 下方遥控器焦点处理
				if (v != null) {
					// For items at odd positions, next-down focus points to the item itself, so
					// the down key keeps focus there.
					if (position % 2 == 1) {
						v.setNextFocusDownId(v.getId());
					}
				}
				// The scrolling title is told whether its item has focus.
				if (tv_name != null && tv_name instanceof ScrollTextView) {
					((ScrollTextView) tv_name).setMyFocus(hasFocus);
				}
			}

			@Override
			public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {

				// The click record uses the item's code with type "res". The player is then opened
				// with two hot-list type constants and the clicked position, not with the item's
				// code.
				SechResVo sechRes = hotAdapter.getDataList().get(position);

				//统计
				PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchRecommendFragment.this.getClass().getSimpleName());
				pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_search_recommend_button));
				pageOnclickRecordBean.setZoneName(getResources().getString(R.string.button));
				pageOnclickRecordBean.setValue(sechRes.getCode());
				pageOnclickRecordBean.setType("res");
				activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
				//跳转
				activity.baseCommon.openVideoPlayer(ConstantCommon.type_hot_3_3_2, ConstantCommon.type_hot_3_3, position);
			}

			@Override
			public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
				return false;
			}

			@Override
			public void onItemSelected(View itemView, RecyclerView.ViewHolder holder, int position) {
			}
		});
	}

	private void loadRecommendPage(String pageCode) {
		// An empty page code loads nothing, and the upper list stays empty.
		if (TextUtils.isEmpty(pageCode)) {
			return;
		}
		PageProcess pageProcess = new PageProcess(context);
		pageProcess.get(pageCode, new ResponseCallback<PageResponse>(PageResponse.class) {

			@Override
			public void onResponse(String response, int errorType) {

				super.onResponse(response, errorType);
			}


			@Override
			public void onSuccess(PageResponse response) {

				handlePageResponse(response);
			}

			@Override
			public void onError(Call requestError, Exception e, int errorType) {

				//失败不展示推荐列表，直接加载热搜列表
				loadHotListAndShow();
			}
		}, true);
	}

	/**
	 * sechResList is null when the hot-list request failed; mergeRecommendList then falls back to
	 * page entries only.
	 */
	private void showHotList(List<SechResVo> sechResList) {

		List<ElementVo> datum = mergeRecommendList(sechResList);
		// This replaces the contents of the fragment's list, and the adapter is then
		// given the whole list.
		elements.clear();
		elements.addAll(datum);
		elementAdapter.resetData(elements);
	}

	/**
	 * Example: with 6 page entries and 10 hot items, the result is the first 4 page entries, then
	 * 5 hot items, 9 in total. With a null hot list and 12 page entries, it is the first 9 page
	 * entries. With both absent, it is empty. A non-null but empty hot list yields at most 4 page
	 * entries.
	 */
	private List<ElementVo> mergeRecommendList(List<SechResVo> sechList) {

		ArrayList<ElementVo> mergeList = new ArrayList<>();
		//添加页面推荐数据
		if (pageResponse != null) {
			List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
			int elementSize = layrecs.size();
			// The two branches together take the first min(size, maxPageCount) entries.
			if (elementSize >= maxPageCount) {
				mergeList.addAll(layrecs.subList(0, maxPageCount));
			} else if (elementSize > 0) {
				mergeList.addAll(layrecs.subList(0, elementSize));
			}
		}
		//添加实时推荐数据
		if (sechList != null) {
			int size = sechList.size();
			for (int i = 0; i < size; i++) {
				// The cap is checked before each add and counts the page entries already added, so
				// hot items fill only the slots that remain.
				if (mergeList.size() >= maxCount) {
					break;
				}
				SechResVo sechResVo = sechList.get(i);
				ElementVo elementVo = new ElementVo();
				int type = sechResVo.getType();
				elementVo.setImgDesA(sechResVo.getName());
				// Types 1, 2 and 3 map to res, art and plist. Any other type leaves the element
				// type unset, but the entry is still added with its name and code.
				if (type == 1) {
					elementVo.setEleType("res");
				} else if (type == 2) {
					elementVo.setEleType("art");
				} else if (type == 3) {
					elementVo.setEleType("plist");
				}
				elementVo.setEleValue(sechResVo.getCode());
				mergeList.add(elementVo);
			}
		} else {
			//如果实时推荐内容为空，只使用页面推荐数据
			if (pageResponse != null) {
				// Drops the up-to-four entries added above and refills with up to maxCount page
				// entries, so page data alone can fill all nine slots.
				mergeList.clear();
				List<ElementVo> layrecs = pageResponse.getPage().getLayrecs();
				int elementSize = layrecs.size();
				if (elementSize >= maxCount) {
					mergeList.addAll(layrecs.subList(0, maxCount));
				} else if (elementSize > 0) {
					mergeList.addAll(layrecs.subList(0, elementSize));
				}
			}
		}
		return mergeList;
	}

	/**
	 * Unlike loadHotList, this sets no page size or version. An error passes null on, so the upper
	 * list falls back to page data.
	 */
	private void loadHotListAndShow() {

		HotListRequest hotListRequest = new HotListRequest();
		hotListRequest.setBody(" ");
		String url = ConstantArg.getInstant().search_hot_list("");
		HttpHelper.postJson(url, hotListRequest, new ResponseCallback<HotListResponse>(HotListResponse.class) {

			@Override
			public void onSuccess(HotListResponse response) {

				List<SechResVo> sechResList = response.getData();
				showHotList(sechResList);
			}

			@Override
			public void onError(Call requestError, Exception e, int errorType) {

				showHotList(null);
			}
		});
	}

	private void handlePageResponse(PageResponse response) {

		// Must be stored before the hot-list load starts, because the merge that follows reads
		// this field.
		pageResponse = response;
		loadHotListAndShow();
	}

	private void setupRecyclerView() {
		recyclerView.setLayoutManager(createLayoutManager());
		elementAdapter = new BaseRecyclerAdapter<ElementVo>(getContext(), R.layout.item_keyboard_recyclerviewtv) {

			@Override
			protected void bindItem(ItemViewHolder holder, final ElementVo element, int position, List<Object> payloads) {
				element.setImgDesA(element.getImgDesA());
				holder.setText(R.id.text_view_song, element.getImgDesA());
				LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_ll_root);
				// A new listener is set on each bind and replaces the old one, so it always acts
				// on the element now bound. It logs the element's type and value, then navigates
				// by that same type and value.
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						PageOnclickRecordBean pageOnclickRecordBean = activity.getPageOnclickRecordBean(SearchRecommendFragment.this.getClass().getSimpleName());
						pageOnclickRecordBean.setZoneByName(getResources().getString(R.string.byname_search_recommend_top));
						pageOnclickRecordBean.setZoneName(getResources().getString(R.string.top));
						pageOnclickRecordBean.setValue(element.getEleValue());
						pageOnclickRecordBean.setType(element.getEleType());
						activity.baseRecorder.sendClickLog(pageOnclickRecordBean);
						activity.baseCommon.skipWithType(element.getEleType(), element.getEleValue(), 1);
					}
				});
			}
		};
		elementAdapter.setItemEventListener(new ItemDataSource.ItemEventListener() {
			@Override
			public void onItemFocusChange(View v, boolean hasFocus, int position) {

				if (v != null) {
					if (hasFocus) {

						// Each time an item gains focus, the down key is pointed at the view with
						// id rfl_item_root.
						v.setNextFocusDownId(R.id.rfl_item_root);
					}

				}
			}

			@Override
			public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
			}

			@Override
			public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
				return false;
			}

			@Override
			public void onItemSelected(View itemView, RecyclerView.ViewHolder holder, int position) {
			}
		});
		recyclerView.setAdapter(elementAdapter);
	}

	/**
	 * true shows the icon, divider and upper list and hides the no-result layout; false does the
	 * reverse. The grid is left unchanged, and only the divider is null-checked.
	 */
	public void setContentVisible(boolean visible) {
		if (visible) {
			unresultLayout.setVisibility(View.GONE);
			searchIconLayout.setVisibility(View.VISIBLE);
			if (dividerView != null)
				dividerView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			unresultLayout.setVisibility(View.VISIBLE);
			if (dividerView != null)
				dividerView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			searchIconLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns a new FlowLayoutManager on each call; setupRecyclerView calls it on every view
	 * creation.
	 */
	public RecyclerView.LayoutManager createLayoutManager() {
		return new FlowLayoutManager();
	}
}
