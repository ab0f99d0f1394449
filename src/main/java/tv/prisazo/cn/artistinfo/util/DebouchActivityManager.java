/*
 * Limits runs of the same Activity class on the app's activity stack and handles back presses
 * among them. onActivityCreate finishes activities of a class once the top requireCount + 1
 * entries are all that class. onBackPressed finishes the top activity directly unless the top
 * three are of the class; otherwise it pushes an event into a PublishSubject whose 500 ms buffer
 * decides what happens. One press in a window finishes the top activity, more than one finishes
 * everything from the lowest instance of the class upward, disposes the subscription and drops the
 * singleton.
 */
package tv.prisazo.cn.artistinfo.util;

import android.app.Activity;

import app.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import com.brivetor.common.ui.application.ActivityStackManager;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.blur.ImageLoader;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class DebouchActivityManager {

    /**
     * Lazily created; KillAllActivity sets it to null so the next getInstance builds a fresh
     * manager with a new subject and count.
     */
    private static DebouchActivityManager mInstance;
    private PublishSubject<Long> mPublishSubject;
    private Disposable mDisposable;
    /**
     * Counts single-press windows taken while more than three activities sit from the first
     * instance upward; every second one shows a hint toast and resets to 0.
     */
    private int mReturnCount = 0;

    private <T extends Activity> void KillAllActivity(Class<T> cls) {
        Stack<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
        int startFinishIndex = getFirstActivityIndex(cls);
        int stackSize = activityStack.size();
        // Finishes from startFinishIndex to the top; since getFirstActivityIndex returns 0 when
        // the class is absent, that case finishes the whole stack.
        for (int i = startFinishIndex; i < stackSize; i++) {
            Activity activity = activityStack.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mInstance = null;
        ImageLoader.getInstance().release();
    }

    private void OnReturnSingle() {
        mReturnCount++;
        if (mReturnCount == 2) {
            ActivityStackManager.getInstance().getTopActivity().runOnUiThread(() -> ToastUtils.showToast(AppCommon.getInstance(), "双击[ 返回 ]即可快速返回到初始页面"));
            mReturnCount = 0;
        }
    }

    private void finishLastActivity() {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity != null) {
            activity.finish();
            ActivityStackManager.getInstance().removeActivity(activity);
        }
    }

    private <T extends Activity> int getFirstActivityIndex(Class<T> cls) {
        Stack<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
        for (Activity activity : activityStack) {
            // The Stack iterates from the bottom, so this finds the lowest instance of the class.
            if (activity.getClass() != null && activity.getClass() == cls) {
                return activityStack.indexOf(activity);
            }
        }
        return 0;
    }

    public static DebouchActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (DebouchActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new DebouchActivityManager();
                }
            }
        }
        return mInstance;
    }

    private List<Activity> getSubActivityList(int needRequireCount) {
        Stack<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
        // E.g. stack size 5 and count 3 gives indices 2 to 4, the top three activities.
        return activityStack.subList(activityStack.size() - needRequireCount, activityStack.size());
    }

    private <T extends Activity> boolean hasRequiredNumberActivityInStack(Class<T> cls, int needRequireCount) {
        // Guards subList against a negative start index when the stack is shorter than the count.
        if (ActivityStackManager.getInstance().getActivityStack().size() < needRequireCount) {
            return false;
        }
        return isSameClass(cls, getSubActivityList(needRequireCount));
    }

    private <T extends Activity> boolean isSameClass(Class<T> cls, List<Activity> checkList) {
        for (Activity activity : checkList) {
            if (activity == null || activity.getClass() != cls) {
                return false;
            }
        }
        return true;
    }

    private <T extends Activity> void subscribeOnBackPressed(Class<T> cls) {
        // 每500毫秒收集一次返回事件：单击关闭栈顶页面，多次点击关闭该类型起的所有页面
        mDisposable = mPublishSubject.buffer(Observable.interval(500L, TimeUnit.MILLISECONDS)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.size() == 1) {
                        if (ActivityStackManager.getInstance().getActivityStack().size() - getFirstActivityIndex(cls) > 3) {
                            OnReturnSingle();
                        }
                        finishLastActivity();
                    } else if (list.size() > 1) {
                        mReturnCount = 0;
                        KillAllActivity(cls);
                    }
                });
    }

    /**
     * 启动时候调用这个：如果栈顶连续 requireCount + 1 个Activity都是该类型，则按类型关闭Activity。
     *
     * @param cls          基准类
     * @param requireCount 需要匹配的相同Activity数量
     * @param <T>          基准类类型
     */
    public  <T extends Activity> void onActivityCreate(Class<T> cls, int requireCount) {
        // E.g. requireCount 2 triggers only when the top three activities are all of cls.
        if (hasRequiredNumberActivityInStack(cls, requireCount + 1)) {
            ActivityStackManager.getInstance().finishActivityByClass(cls);
        }
    }

    /**
     * 返回键处理：栈顶不足3个同类型Activity时直接关闭栈顶页面，否则交给返回事件统计处理。
     *
     * @param cls     基准类
     * @param <T>     Activity类型
     */
    public <T extends Activity> void onBackPressed(Class<T> cls) {
        if (!hasRequiredNumberActivityInStack(cls, 3)) {
            finishLastActivity();
            mReturnCount = 0;
            return;
        }
        // Makes sure a subject exists, replacing a completed one, before the observer check below.
        onCreate();

        // Subscribes only once per subject so repeated presses land in the same 500 ms buffer.
        if (!mPublishSubject.hasObservers()) {
            subscribeOnBackPressed(cls);
        }

        mPublishSubject.onNext(1L);
    }

    public void onCreate() {
        if (mPublishSubject == null || mPublishSubject.hasComplete()) {
            mPublishSubject = PublishSubject.create();
        }
    }
}
