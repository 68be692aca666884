// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.interfaces;

import com.solnevio.rhsdk.bean.PayParams;

/**
 * A channel's pay adapter.
 */
public interface IPay {
    void pay(PayParams params);
    boolean isSupportMethod(String methodName);
}
