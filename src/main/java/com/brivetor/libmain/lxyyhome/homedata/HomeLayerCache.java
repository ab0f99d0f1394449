/*
 * Holds the home screen's content as a map from absolute list position to a LayerItem, filled one
 * section at a time as HomePresenter's responses arrive. Each fillLayerN or fillMvLayer call takes
 * one response and a start and end position, and stores its items through putLayerItem, usually
 * with the start slot as a header carrying a title and the following slots drawn from one list in
 * the response. The view then reads items with getLayerItem. getElementAt and getMvResVo instead
 * resolve a position through the Point-keyed response maps, where x is a range's first position
 * and y its last, both inclusive.
 */
package com.brivetor.libmain.lxyyhome.homedata;

import android.graphics.Point;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.libmain.entity.response.MvListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLayerCache {
    private ResListResponse resList;

    public HomeSectionInfo firstTag;
    public HomeSectionInfo secondTag;
    public HomeSectionInfo thirdTag;

    /**
     * Keys are inclusive position ranges, x the first and y the last; ranges must not overlap,
     * because HashMap iteration order would then decide which match the lookups return.
     */
    private HashMap<Point, PageResponse> pageResponses = new HashMap<>();
    private HashMap<Point, MvListResponse> mvResponses = new HashMap<>();

    // 每一层位置
    public int startIndex;
    /**
     * Each fill call overwrites both fields, so they describe only the most recently filled range,
     * not every layer.
     */
    public int endIndex;

    public void setResList(ResListResponse resList) {
        this.resList = resList;
    }

    public Point getFocusPoint() {
        return focusPoint;
    }

    private Point focusPoint;

    public void setFocusPoint(Point focusPoint) {
        this.focusPoint = focusPoint;
    }

    /**
     * Finds the range holding the position and skips its first slot, which is the header: for key
     * (34, 42), position 35 gives index 0, position 34 gives -1 and so null, and positions past
     * the list end also give null.
     */
    public ResVo getMvResVo(int absolutePosition) {
        for (Point point : mvResponses.keySet()) {
            if (point.y >= absolutePosition && point.x <= absolutePosition) {
                MvListResponse mvListResponse = mvResponses.get(point);
                int relatePosition = absolutePosition - (point.x + 1);
                if (relatePosition < 0 || relatePosition >= mvListResponse.getPb().getDataList().size()) {
                    return null;
                }
                return mvListResponse.getPb().getDataList().get(relatePosition);
            }
        }
        return null;
    }

    public HashMap<Point, PageResponse> getPageResponses() {
        return pageResponses;
    }

    public HashMap<Point, MvListResponse> getMvResponses() {
        return mvResponses;
    }

    /**
     * The range starting at position 0 is the root page, which getElementAt deliberately skips.
     */
    public PageResponse getRootPage() {
        for (Point point : pageResponses.keySet()) {
            if (point.x == 0) {
                return pageResponses.get(point);
            }
        }
        return null;
    }

    /**
     * Unlike getMvResVo, the offset is not shifted past a header: for key (12, 18), position 14
     * reads index 2. The index cannot be negative because x is at most the position, but an index
     * past the list end returns null.
     */
    public ElementVo getElementAt(int absolutePosition) {
        for (Point point : pageResponses.keySet()) {
            // point.x 为当前页面加载的初始的 startIndex, point.y 为 加载完成时 endIndex
            if (point.x != 0 && point.y >= absolutePosition && point.x <= absolutePosition) {
                PageResponse pageResponse = pageResponses.get(point);
                int relatePosition = absolutePosition - point.x;

                // These two page ids keep their elements in extrecs; every other page is read from
                // layrecs.
                if (pageResponse.getPage().getPageId().equals(HomePresenter.PAGE_XSYY_HOME_TZ) || pageResponse.getPage().getPageId().equals(HomePresenter.PAGE_SPECIAL_SUBJECT)){
                    if (relatePosition >= pageResponse.getPage().getExtrecs().size()) {
                        return null;
                    }
                    return pageResponse.getPage().getExtrecs().get(relatePosition);
                }
                if (relatePosition >= pageResponse.getPage().getLayrecs().size()) {
                    return null;
                }
                return pageResponse.getPage().getLayrecs().get(relatePosition);
            }
        }
        return null;
    }

    /**
     * With the presenter's range 29 to 33, slot 29 is the header and slots 30 to 33 take layrecs 0
     * to 3; a slot whose index is past the list, or whose list is null, is still stored, just with
     * a null element.
     */
    public void fillLayer7(PageResponse pageResponse, int kind, int startIndex, int endIndex) {
        if (pageResponse == null) {
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem layerItem = new LayerItem();
            layerItem.position = i;
            layerItem.sourceId = kind;
            layerItem.layerName = "第七层";
            if (i == startIndex) {
                layerItem.title = "精选专题|最新最棒的都集合在这";
            } else {
                int rel = i - startIndex - 1;
                if (pageResponse.getPage().getLayrecs() != null) {
                    if (pageResponse.getPage().getLayrecs().size() > rel) {
                        layerItem.element = pageResponse.getPage().getLayrecs().get(rel);
                    }
                }
            }
            putLayerItem(layerItem.position, layerItem);
        }
    }

    /**
     * Indices come from the absolute position, not from startIndex, so the mapping assumes the
     * range starts at 0. With 0 to 5, position 0 takes layrecs[0], position 1 takes the whole
     * dynrecs list, and positions 2 to 5 take layrecs[1] to layrecs[4]. An empty layrecs list
     * makes get(0) throw.
     */
    public void fillLayer1(PageResponse pageResponse, int kind, int startIndex, int endIndex) {
        if (pageResponse == null) {
            return;
        }
        // Both lists must be non-null, or nothing is stored and startIndex and endIndex keep their
        // previous values.
        if (pageResponse.getPage().getLayrecs() == null) {
            return;
        }
        if (pageResponse.getPage().getDynrecs() == null) {
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem item = new LayerItem();
            item.sourceId = kind;
            item.layerName = "第一层";
            item.position = i;
            if (i == 1) {
                item.elements = pageResponse.getPage().getDynrecs();
            } else if (i == 0) {
                item.element = pageResponse.getPage().getLayrecs().get(0);
            } else {
                if (pageResponse.getPage().getLayrecs().size() > i - 1) {
                    item.element = pageResponse.getPage().getLayrecs().get(i - 1);
                }
            }
            putLayerItem(item.position, item);
        }
    }

    /**
     * Only one item is stored, at startIndex, holding the whole pagerecs list; endIndex is
     * recorded but no later slot is filled.
     */
    public void fillLayer2(PageResponse pageResponse, int kind, int startIndex, int endIndex) {
        if (pageResponse == null) {
            return;
        }
        if (pageResponse.getPage() == null) {
            return;
        }

        this.startIndex = startIndex;
        this.endIndex = endIndex;
        LayerItem tag = new LayerItem();
        tag.sourceId = kind;
        tag.layerName = "第二层";
        tag.position = startIndex;
        tag.elements = pageResponse.getPage().getPagerecs();
        // This replaces the label set above, so this item's layerName is the page id rather than a
        // fixed label like the other layers.
        tag.layerName = pageResponse.getPage().getPageId();
        putLayerItem(tag.position, tag);
    }

    // 每周音乐福利社
    public void fillLayer3(PageResponse pageResponse, int kind, int startIndex, int endIndex){
        if (pageResponse == null) {
            return;
        }
        if (pageResponse.getPage() == null) {
            return;
        }

        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // With 7 to 11, slot 7 is the header and slots 8 to 11 take layrecs 0 to 3; a null layrecs
        // list leaves those items without elements rather than skipping them.
        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem tag = new LayerItem();
            tag.position = i;
            tag.sourceId = kind;
            tag.layerName = "第三层";
            if (i == startIndex) {
                tag.title = "每周音乐福利社";
            } else {
                int rel = i - startIndex - 1;
                if (pageResponse.getPage().getLayrecs() != null) {
                    if (pageResponse.getPage().getLayrecs().size() > rel) {
                        tag.element = pageResponse.getPage().getLayrecs().get(rel);
                    }
                }
            }
            putLayerItem(tag.position, tag);
        }
    }

    public ResListResponse getResList() {
        return resList;
    }

    public void fillLayer4(PageResponse pageResponse, int kind, int startIndex, int endIndex) {
        if (pageResponse == null) {
            return;
        }
        if (pageResponse.getPage() == null) {
            return;
        }

        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // Same header-then-items pattern as fillLayer3 but read from extrecs, the list
        // getElementAt also uses for this page: with 12 to 18, slots 13 to 18 take extrecs 0 to 5.
        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem tag = new LayerItem();
            tag.position = i;
            tag.sourceId = kind;
            tag.layerName = "第四层";
            if (i == startIndex) {
                tag.title = "精选推荐|最新最棒的都在这";
            } else {
                int rel = i - startIndex - 1;
                if (pageResponse.getPage().getExtrecs() != null) {
                    if (pageResponse.getPage().getExtrecs().size() > rel) {
                        tag.element = pageResponse.getPage().getExtrecs().get(rel);
                    }
                }
            }
            putLayerItem(tag.position, tag);
        }
    }

    /**
     * Stores one item only.
     */
    public void fillLayer5(PageResponse pageResponse, int kind, int startIndex, int endIndex) {
        if (pageResponse == null) {
            return;
        }
        if (pageResponse.getPage().getLayrecs() == null) {
            return;
        }
        // An empty pagerecs list is rejected here because get(0) below needs at least one entry.
        if (pageResponse.getPage().getPagerecs() == null || pageResponse.getPage().getPagerecs().isEmpty()) {
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        LayerItem tag = new LayerItem();
        tag.sourceId = kind;
        tag.title = "心情电台|随心随意";
        tag.layerName = "第五层";
        tag.position = startIndex;
        tag.elements = pageResponse.getPage().getLayrecs();
        tag.element = pageResponse.getPage().getPagerecs().get(0);
        putLayerItem(tag.position, tag);
    }

    /**
     * With 20 to 28, slot 20 is the header and slots 21 to 28 take dataList 0 to 7, stored as
     * resVo rather than element.
     */
    public void fillLayer6(ResListResponse resListResponse, int kind, int startIndex, int endIndex) {
        if (resListResponse == null){
            return;
        }

        this.startIndex = startIndex;
        this.endIndex = endIndex;
        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem tag = new LayerItem();
            tag.sourceId = kind;
            tag.layerName = "第六层";
            tag.position = i;
            if (i == startIndex) {
                tag.title = "猜你喜欢|总有一个是你喜欢";
            } else {
                int rel = i - startIndex - 1;
                if (resListResponse.getPb().getDataList().size() > rel) {
                    tag.resVo = resListResponse.getPb().getDataList().get(rel);
                }
            }
            putLayerItem(tag.position, tag);
        }
    }

    /**
     * The header title and layer name come from the caller, so one method serves all three ranking
     * sections; each slot after the header takes one dataList entry as resVo.
     */
    public void fillMvLayer(MvListResponse mvListResponse, int kind, int startIndex,
                            int endIndex, String title, String layerName) {
        // A response without a data list stores nothing and leaves startIndex and endIndex as they
        // were.
        if (mvListResponse == null || mvListResponse.getPb().getDataList() == null) {
            return;
        }
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        for (int i = startIndex; i <= endIndex; i++) {
            LayerItem tag = new LayerItem();
            tag.position = i;
            tag.layerName = layerName;
            if (i == startIndex) {
                tag.title = title;
            } else {
                int rel = i - startIndex - 1;
                if (mvListResponse.getPb().getDataList().size() > rel) {
                    tag.resVo = mvListResponse.getPb().getDataList().get(rel);
                }
            }
            putLayerItem(tag.position, tag);
        }
    }

    /**
     * Shared by every fill method: a later fill at the same position replaces the earlier item,
     * and getLayerItem returns null for any position no response has filled yet.
     */
    Map<Integer, LayerItem> layerItems = new HashMap<>();
    public void putLayerItem(Integer key, LayerItem value) {
        layerItems.put(key, value);
    }

    public LayerItem getLayerItem(int position) {
        return layerItems.get(position);
    }

    /**
     * A header slot carries title; content slots carry element, elements or resVo depending on
     * which fill method made them, and sourceId records the caller's kind number.
     */
    public static class LayerItem {
        public String title;
        public String layerName;
        public int position;
        public int kind;
        public List<ElementVo> elements;
        public ElementVo element;

        public String subtitle;
        public ResVo resVo;
        public int sourceId;
    }
}
