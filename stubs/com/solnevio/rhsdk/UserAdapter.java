// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk;

import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.utils.RHLogger;

/**
 * Base of the channels' user adapters; each call is logged, and a channel overrides what it does.
 */
public abstract class UserAdapter {
    public void login() {
        RHLogger.getInstance().d("UserAdapter login");
    }

    public void logout() {
        RHLogger.getInstance().d("UserAdapter logout");
    }

    public void exit() {
        RHLogger.getInstance().d("UserAdapter exit");
    }

    public void switchLogin() {
        RHLogger.getInstance().d("UserAdapter switchLogin");
    }

    public void submitExtraData(UserExtraData data) {
        RHLogger.getInstance().d("UserAdapter submitExtraData dataType=" + data.getDataType());
    }

    public void getRealNameInfo() {
        RHLogger.getInstance().d("UserAdapter getRealNameInfo");
    }

    public void exitGameOnExits() {
        RHLogger.getInstance().d("UserAdapter exitGameOnExits");
    }

    public abstract boolean isSupportMethod(String methodName);
}
