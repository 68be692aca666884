// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.utils;

import com.solnevio.rhsdk.RHSDK;

/**
 * The page addresses in the SDK's settings.
 */
public class SdkUtils {
    public static String getUserAgreement() {
        return RHSDK.getInstance().getSDKParams().getString("RH_USER_AGREEMENT");
    }

    public static String getPrivacyPolicy() {
        return RHSDK.getInstance().getSDKParams().getString("RH_PRIVACY_POLICY");
    }
}
