package app.activity.routing;

import android.text.TextUtils;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.util.DeviceIdUtils;
import com.brivetor.common.util.callback.DataListener;
import com.brivetor.common.util.callback.LoginInitListener;
import com.brivetor.common.util.callback.PairListener;
import com.brivetor.common.util.callback.ResultListener;
import com.brivetor.common.util.callback.impl.BaseMemberHandler;
import com.brivetor.common.util.callback.impl.MemberLoginManager;

/**
 * Forwards pairing and login-init to MemberLoginManager and makes sure a user id is stored. Result
 * and data registration do nothing.
 */
public class UserIdLoader extends BaseMemberHandler {
    MemberLoginManager dataLoader = new MemberLoginManager();


    @Override
    public void requestPair(PairListener pairListener) {
        // The delegate is called before the fallback below, so it sees whatever user id is stored
        // at that moment.
        dataLoader.requestPair(pairListener);

        // 没有userId就传设备id
        String userId = UserConfig.getUserId();
        if (TextUtils.isEmpty(userId)) {
            UserConfig.setUserId(DeviceIdUtils.generateDeviceId(userId));
        }

        if (pairListener != null) {
            // Always reports code "100" with the stored id, whatever the delegate did.
            pairListener.onPaired(UserConfig.getUserId(), "100");
        }
    }

    @Override
    protected boolean shouldRequireLogin() {
        return true;// 是否需要登陆
    }

    @Override
    public void registerResult(ResultListener resultListener) {

    }

    @Override
    public void registerLoginInit(LoginInitListener loginInitListener) {
        dataLoader.registerLoginInit(loginInitListener);
    }

    @Override
    public void registerData(DataListener dataListener) {

    }
}
