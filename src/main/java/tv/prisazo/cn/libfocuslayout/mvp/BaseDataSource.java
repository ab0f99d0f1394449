/*
 * Runs a subclass-supplied Observable for a page request on the io scheduler and delivers results
 * on the Android main thread to the callback that the presenter sets. getData keeps the newest
 * Disposable separately and also adds it to a CompositeDisposable. cancelCurrentRequest disposes
 * only the newest one, cancelAllRequest clears the composite so it can be reused, and
 * destroyAllRequest disposes the composite for good. clear() and destroy() are subclass hooks that
 * run first.
 */
package tv.prisazo.cn.libfocuslayout.mvp;

import io.reactivex.Observable;

public abstract class BaseDataSource<T extends DataCallback<E>,E> {

    T mCallback;
    private io.reactivex.disposables.Disposable mDisposable;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public void addSubscription(io.reactivex.disposables.Disposable disposable) {
        mDisposable = disposable;
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void cancelAllRequest() {
        clear();
        mCompositeDisposable.clear();
    }

    public void cancelCurrentRequest() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void destroyAllRequest() {
        destroy();
        // A disposed CompositeDisposable immediately disposes anything added to it later, so
        // requests made after this call are cancelled at once.
        mCompositeDisposable.dispose();
    }

    public T getCallback() {
        return mCallback;
    }

    void setCallback(T mCallback) {
        this.mCallback = mCallback;
    }

    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    public io.reactivex.disposables.Disposable getDisposable() {
        return mDisposable;
    }

    public void getData(PageRequest2 request) {
        mDisposable = getDataObservable(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer(this), new ErrorConsumer(this));
        addSubscription(mDisposable);
    }

    protected abstract Observable<E> getDataObservable(PageRequest2 request);

    protected void clear(){

    }

    protected void destroy(){

    }
}
