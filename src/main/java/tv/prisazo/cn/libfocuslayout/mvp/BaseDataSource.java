package tv.prisazo.cn.libfocuslayout.mvp;

import c.a.C;

public abstract class BaseDataSource<T extends DataCallback<E>,E> {

    T mCallback;
    private c.a.b.c_2 mDisposable;
    private c.a.b.b_2 mCompositeDisposable = new c.a.b.b_2();

    public void addSubscription(c.a.b.c_2 disposable) {
        // mDisposable always holds the latest subscription, so cancelCurrentRequest affects only
        // that one. Earlier subscriptions stay in the composite.
        mDisposable = disposable;
        if (disposable != null) {
            mCompositeDisposable.b(disposable);
        }
    }

    public void cancelAllRequest() {
        clear();
        mCompositeDisposable.a();
    }

    public void cancelCurrentRequest() {
        if (mDisposable != null && !mDisposable.b()) {
            mDisposable.c();
        }
    }

    public void destroyAllRequest() {
        destroy();
        mCompositeDisposable.c();
    }

    public T getCallback() {
        return mCallback;
    }

    void setCallback(T mCallback) {
        this.mCallback = mCallback;
    }

    public c.a.b.b_2 getCompositeDisposable() {
        return mCompositeDisposable;
    }

    public c.a.b.c_2 getDisposable() {
        return mDisposable;
    }

    /**
     * Each call replaces mDisposable. Results reach mCallback through SuccessConsumer and
     * ErrorConsumer.
     */
    public void getData(PageRequest2 request) {
        mDisposable = getDataObservable(request)
                .c(c.a.l.b_2.b())
                .a(c.a.a.b.b_2.a())
                .b(new SuccessConsumer(this), new ErrorConsumer(this));
        addSubscription(mDisposable);
    }

    protected abstract C<E> getDataObservable(PageRequest2 request);

    /**
     * Hooks for subclasses, run before the composite is cleared or destroyed; empty by default.
     */
    protected void clear(){

    }

    protected void destroy(){

    }
}
