/*
 * Bridges an HTTP callback into a Flowable emitter for IptvRequestRepository. A parsed result
 * becomes onNext, an error becomes onError, and onAfter completes the stream. Each emission is
 * skipped once the downstream has cancelled.
 */
package app.history.repository;

import app.net.ResponseCallback;
import app.util.Logger;

import io.reactivex.FlowableEmitter;

import com.google.gson.Gson;
import com.brivetor.common.util.DebugUtil;

class NetworkCacheSubscriber extends ResponseCallback
{
    final IptvRequestRepository repository;
    final FlowableEmitter emitter;
    final String url;
    final Object request;

    NetworkCacheSubscriber(IptvRequestRepository requestRepository, Class responseClass, FlowableEmitter emitter, String url, Object request)
    {
        super(responseClass);
        repository = requestRepository;
        this.emitter = emitter;
        this.url = url;
        this.request = request;
    }

    @Override
    public void onAfter(int id)
    {
        super.onAfter(id);
        if(!emitter.isCancelled())
            emitter.onComplete();
    }

    @Override
    public void onError(okhttp3.Call call, Exception exception, int id)
    {
        if(!emitter.isCancelled())
            emitter.onError(exception);
    }

    @Override
    public void onSuccess(Object obj)
    {
        if(!emitter.isCancelled())
        {
            // In debug builds only, logs the url, the request and the result as JSON. The
            // repository's shared Gson is created on first use and stored back, so later logs
            // reuse it.
            if(DebugUtil.isDebug())
            {
                Gson gson;
                if(repository.gson == null)
                    gson = new Gson();
                else
                    gson = repository.gson;
                repository.gson = gson;
                Logger.d("==>", (new StringBuilder()).append("from network:").append(url).append(":").append(repository.gson.toJson(request)).append("\n result==>").append(repository.gson.toJson(obj)).toString());
            }
            emitter.onNext(obj);
        }
    }
}
