/*
 * Adapts BaseMemberHandler by passing pairing and login-init listeners to its own
 * MemberLoginManager. On pairing it makes sure a user id is stored, then reports it at once.
 * Result and data listeners are accepted but dropped.
 */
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

public class UserIdLoader extends BaseMemberHandler {
    MemberLoginManager dataLoader = new MemberLoginManager();


    @Override
    public void setPairListener(PairListener pairListener) {
        dataLoader.setPairListener(pairListener);

        // 没有userId就传设备id
        String userId = UserConfig.getUserId();
        // An existing id is kept; only an empty or null one is replaced by the device-based id.
        if (TextUtils.isEmpty(userId)) {
            UserConfig.setUserId(DeviceIdUtils.ensureUserId(userId));
        }

        if (pairListener != null) {
            // Reads the id back after the possible write, so the listener gets the generated id;
            // the second argument is always "100".
            pairListener.onPair(UserConfig.getUserId(), "100");
        }
    }

    @Override
    protected boolean shouldRequireLogin() {
        return true;// 是否需要登陆
    }

    @Override
    public void setResultListener(ResultListener resultListener) {

    }

    @Override
    public void setLoginInitListener(LoginInitListener loginInitListener) {
        dataLoader.setLoginInitListener(loginInitListener);
    }

    @Override
    public void setDataListener(DataListener dataListener) {

    }
}
