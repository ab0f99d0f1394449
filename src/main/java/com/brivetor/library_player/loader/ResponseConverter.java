/*
 * Turns list responses into ResVo-based shapes. toPages splits a ListResponse or ResListResponse
 * into numbered PageBean pages, and toResVoList flattens the same inputs into one list. Two
 * converters build a ResListResponse from a ListResponse or from an AlbumResListResponse.
 * ListDetailVo items become new ResVo objects with code, name, artist, image and flag copied.
 * Inputs of an unmatched type give an empty map or list, and the converters give null for a null
 * input.
 */
package com.brivetor.library_player.loader;

import com.dr.iptv.msg.res.album.AlbumResListResponse;
import com.dr.iptv.msg.res.list.ListResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.AlbumResVo;
import com.dr.iptv.msg.vo.ListDetailVo;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResponseConverter {

    protected static String tag = "n";

    /**
     * 返回结果转换为多个分页
     *
     * @param response 返回结果
     * @param number   单页显示最大数
     * @return 多个分页
     */
    public static <T> Map<Integer,PageBean<ResVo>> toPages(T response, int number){
        // Keys are page numbers starting at 1; an input of any other type returns this map empty.
        Map<Integer,PageBean<ResVo>> response_pages = new HashMap<>();
        if(response instanceof ListResponse || response instanceof ResListResponse){
            List<ResVo> response_list = new ArrayList<>();
            if(response instanceof ListResponse){//处理栏目节目列表
                List<ListDetailVo> list_list = ((ListResponse) response).getPb().getDataList();
                for(ListDetailVo list : list_list){//将ListDetailVo转换为ResVo
                    ResVo res = new ResVo();
                    res.setCode(list.getCode());//节目code
                    res.setName(list.getName());//节目名称
                    res.setArtistCode(list.getArtistCode());//歌手Code
                    res.setArtistName(list.getArtistName());//歌手名称
                    res.setImage(list.getImage());//节目图片
                    res.setFlag(list.getFlag());
                    response_list.add(res);
                }
            }else {//处理节目列表
                // Items are copied into the local list, so the subList clears below shrink only
                // this copy and leave the response's own list as it was.
                response_list.addAll(((ResListResponse) response).getPb().getDataList());
            }
            int total_count = response_list.size();//总节目数量
            // Ceiling division, so number must not be zero or this throws ArithmeticException;
            // e.g. 25 items with number 10 give (24/10)+1 = 3 pages, and 0 items give 1 although
            // no page is built.
            int total_page = ((total_count-1) / number) + 1;//全部分页个数
            int cur = 0;//当前页
            // Each pass moves up to number items off the front of response_list through
            // subList().clear(), so the list shrinks until it is empty; 25 items with number 10
            // give pages 1, 2 and 3 of sizes 10, 10 and 5.
            while (response_list.size() > 0){
                cur = cur + 1;//批量处理，cur记录当前正在处理的页数
                PageBean<ResVo> pb_res = new PageBean<>();
                pb_res.setCur(cur);//当前页
                pb_res.setTotalCount(total_count);//总节目数量
                pb_res.setTotalPage(total_page);//总页数
                List<ResVo> res_list = new ArrayList<>();
                //将response_list的前number个ResVo移除并添加至当前页列表res_list中
                if(response_list.size() < number){
                    List<ResVo> res_copy = response_list.subList(0, response_list.size());//剩余全部加入当前页
                    res_list.addAll(res_copy);
                    res_copy.clear();
                }else {//多余全页number数量
                    List<ResVo> res_copy = response_list.subList(0, number);//添加至当前页
                    res_list.addAll(res_copy);
                    res_copy.clear();
                }
                pb_res.setPageSize(res_list.size());//当前页大小
                pb_res.setDataList(res_list);//当前页中的具体ResVo集合
                response_pages.put(cur, pb_res);//将所有分页信息添加至集合
            }
        }else if(response instanceof ResVo){//返回ResVo时,转换为PageBean<ResVo>类型的Map集合
            // A single ResVo becomes page 1 holding just that item.
            ResVo res = (ResVo) response;
            PageBean<ResVo> pb_res = new PageBean<>();
            pb_res.setTotalCount(1);
            pb_res.setTotalPage(1);
            pb_res.setCur(1);
            List<ResVo> res_list = new ArrayList<>();
            res_list.add(res);
            pb_res.setDataList(res_list);
            response_pages.put(1, pb_res);
        }

        return response_pages;
    }

    /**
     * 返回结果转换为返回资源信息集合
     *
     * @param response 返回结果
     * @return 返回资源信息集合
     */
    public static <T> List<ResVo> toResVoList(T response) {
        List<ResVo> resVoList = new ArrayList<>();
        // Uses the same field mapping as toPages, but builds no pages.
        if(response instanceof ListResponse){
            List<ListDetailVo> list_list = ((ListResponse) response).getPb().getDataList();
            for(ListDetailVo list : list_list){//将ListDetailVo转换为ResVo
                ResVo res = new ResVo();
                res.setCode(list.getCode());
                res.setName(list.getName());
                res.setArtistCode(list.getArtistCode());
                res.setArtistName(list.getArtistName());
                res.setImage(list.getImage());
                res.setFlag(list.getFlag());
                resVoList.add(res);
            }
        }else if (response instanceof ResListResponse){//返回结果为列表时
            // Takes the list returned by getDataList in place of the new list created above.
            resVoList = ((ResListResponse) response).getPb().getDataList();
        }else if(response instanceof ResVo){//返回结果为单个ResVo时
            resVoList.add((ResVo) response);
        }
        return resVoList;
    }

    //支持ListResponse转换为ResListResponse
    public static ResListResponse toResListResponse(ListResponse response) {
        //如果是null就返回null
        if (response == null) {
            return null;
        }
        //如果是非null就转换
        Gson gson = new Gson();
        // Gson round trip: the ListResponse is written as JSON and read back as a ResListResponse,
        // so only fields whose JSON names match carry over and the rest are left unset.
        String jsonStr = gson.toJson(response, ListResponse.class);

        ResListResponse retList = gson.fromJson(jsonStr, ResListResponse.class);

        return retList;
    }

    //支持AlbumResListResponse转换为ResListResponse
    public static ResListResponse albumToResListResponse(AlbumResListResponse response) {
        //如果是null就返回null
        if (response == null || response.getPb() == null || response.getPb().getDataList() == null || response.getPb().getDataList().size() == 0) {
            return null;
        }

        //如果是非null就转换
        ResListResponse retList = new ResListResponse();

        PageBean<ResVo> pageBean = new PageBean<>();
        pageBean.setTotalCount(response.getPb().getTotalCount());
        pageBean.setTotalPage(response.getPb().getTotalPage());
        pageBean.setCur(response.getPb().getCur());
        pageBean.setPageSize(response.getPb().getPageSize());

        pageBean.setDataList(new ArrayList<ResVo>());
        for (int i = 0; i < response.getPb().getDataList().size(); i++) {
            // Each element is cast to AlbumResVo, so an element of any other type throws
            // ClassCastException.
            AlbumResVo item = (AlbumResVo) response.getPb().getDataList().get(i);

            // Copies code, name, artist name, image, album code, sort and flag into a new ResVo.
            ResVo vo = new ResVo();
            vo.setCode(item.getCode());
            vo.setName(item.getName());
            vo.setArtistName(item.getArtistName());
            vo.setImage(item.getImage());
            vo.setAlbumCode(item.getAlbumCode());
            vo.setSort(item.getSort());
            vo.setFlag(item.getFlag());

            pageBean.getDataList().add(vo);
        }

        // Paging values and the response's code, streamNo, text and b are carried across
        // unchanged.
        retList.setPb(pageBean);
        retList.setCode(response.getCode());
        retList.setStreamNo(response.getStreamNo());
        retList.setText(response.getText());
        retList.setB(response.getB());

        return retList;
    }
}
