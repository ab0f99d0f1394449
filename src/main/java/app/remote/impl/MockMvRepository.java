/*
 * Fakes MV detail pages without a network call. loadMvDetail waits 300 ms on the IO scheduler,
 * builds a response for a 20-page total with buildMockResponse, and delivers it on the Android
 * main thread to onMvDetailLoaded; on an error, onFailed gets the error's message. Each item gets
 * a random picture from a fixed list of five URLs and a name numbered by its place in the whole
 * result. Subscriptions are held in a CompositeDisposable that clear disposes.
 */
package app.remote.impl;

import app.data.source.MvListApi;
import app.data.source.MvListApi.MvListResultCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;
import com.brivetor.libmain.entity.request.TagListRequest;
import com.brivetor.libmain.entity.response.MvListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MockMvRepository implements MvListApi {

    /**
     * Picture pool for mock items; addMockItem picks an index uniformly across its size.
     */
    private List<String> imageUrls;
    private CompositeDisposable disposables;
    public MockMvRepository(){
        imageUrls = new ArrayList<>();
        disposables = new CompositeDisposable();
        imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1527595964562&di=94686d71801eb4f060042ea1353a55b3&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2Fbba1cd11728b4710655829d1c9cec3fdfc0323bc.jpg");
        imageUrls.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2395101882,3028995140&fm=200&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1701441230,2531082053&fm=27&gp=0.jpg");
        imageUrls.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1190335590,1210879295&fm=27&gp=0.jpg");
        imageUrls.add("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=2638192391,814905016&fm=27&gp=0.jpg");
    }

    @Override
    public void loadTagMvList(TagResListRequest request, MvListResultCallback callback) {

    }

    @Override
    public void loadMvDetail(final TagListRequest request, final MvListResultCallback callback) {
        // Holding the subscription lets clear() stop a pending delivery before it reaches the
        // callback.
        disposables.add(
                Observable.just(request)
                        .delay(300L, TimeUnit.MILLISECONDS)
                        .map((request1)->{
                                    // Uses the captured request rather than the emitted value;
                                    // both are the same object here.
                                    return buildMockResponse(request,20);
                                }
                        )
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback::onMvDetailLoaded,(e)->{
                    callback.onFailed(e.getLocalizedMessage());
                })
        );
    }

    @Override
    public void clear() {
        disposables.clear();
        disposables=null;
    }

    /**
     * Builds one page with code 10000000 and page bounds from first=1 to totalPage, holding
     * pageSize items except on the last page, which gets one fewer.
     */
    private MvListResponse buildMockResponse(TagListRequest request,int totalPage){
        MvListResponse response = new MvListResponse();
        int cur = request.getCur();
        response.setCode("10000000");
        PageBean<ResVo> pb = new PageBean<>();
        pb.setFirst(1);
        pb.setLast(totalPage);
        // The lower bound is 1, so cur=1 yields pre=1.
        pb.setPre(Math.max(1,cur-1));
        // cur and next are clamped to totalPage. With totalPage=20 and cur=20, next stays 20, and
        // a request for cur=25 reports cur=20.
        pb.setCur(Math.min(cur,totalPage));
        pb.setNext(Math.min(cur+1,totalPage));
        pb.setTotalPage(totalPage);
        List<ResVo> resVoList = new ArrayList<>();
        // The comparison uses the raw requested page, so only a cur exactly equal to totalPage
        // shortens the list. With pageSize=10 and cur=20, the page holds 9 items.
        if (request.getCur() == totalPage){
            for (int i = 0;i<request.getPageSize()-1;i++){
                addMockItem(request, cur, resVoList, i);
            }
        }else{
            for (int i = 0;i<request.getPageSize();i++){
                addMockItem(request, cur, resVoList, i);
            }
        }

        pb.setDataList(resVoList);
        response.setPb(pb);
        return response;
    }

    private void addMockItem(TagListRequest request, int cur, List<ResVo> resVoList, int position) {
        ResVo resVo = new ResVo();
        // A new Random is made for each item, and the drawn index also decides the name style
        // below.
        int index = new Random().nextInt(imageUrls.size());
        resVo.setImage(imageUrls.get(index));
        if (index%2==0){
            // Item numbers continue across pages as position + pageSize*(cur-1). With pageSize=10
            // and cur=3 the items run 20..29. Even image indexes get a long name.
            resVo.setName("test item "+(position+request.getPageSize()*(cur-1))+" with  very very very very very very very very very very very long name ");
        }else{
            resVo.setName("test item "+(position+request.getPageSize()*(cur-1)));
        }
        resVoList.add(resVo);
    }
}
