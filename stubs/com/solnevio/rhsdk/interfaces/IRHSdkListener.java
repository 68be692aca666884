// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.interfaces;

import com.solnevio.rhsdk.bean.UToken;

/**
 * What the game hears from the SDK.
 */
public interface IRHSdkListener {
    void onResult(int code, String msg);
    void onAuthResult(UToken token);
    void onLogout();
    void onSwitchAccount();
    void onSureQuitResult();
    void onCancelQuitResult();
    void onGetRealNameResult(int code, String msg);
}
