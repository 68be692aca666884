// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.plugin;

import com.solnevio.rhsdk.UserAdapter;
import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.utils.RHLogger;

/**
 * Hands the game's user calls to the channel's user adapter that RHSDK.init made.
 */
public class UserPlugin {
    private static UserPlugin instance;
    private UserAdapter adapter;

    public static UserPlugin getInstance() {
        if (instance == null) {
            instance = new UserPlugin();
        }
        return instance;
    }

    public void init(UserAdapter userAdapter) {
        adapter = userAdapter;
    }

    private boolean ready() {
        if (adapter == null) {
            RHLogger.getInstance().e("UserPlugin: no user adapter, RHSDK.init has not run");
        }
        return adapter != null;
    }

    public void login() {
        if (ready()) adapter.login();
    }

    public void logout() {
        if (ready()) adapter.logout();
    }

    public void exit() {
        if (ready()) adapter.exit();
    }

    public void submitExtraData(UserExtraData data) {
        if (ready()) adapter.submitExtraData(data);
    }

    public void getRealNameInfo() {
        if (ready()) adapter.getRealNameInfo();
    }

    public void exitGameOnExits() {
        if (ready()) adapter.exitGameOnExits();
    }

    public boolean isSupport(String methodName) {
        return ready() && adapter.isSupportMethod(methodName);
    }
}
