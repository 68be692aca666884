// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.bean;

/**
 * The login server's answer to a channel login.
 */
public class UToken {
    private final boolean success;
    private final String uid;
    private final String token;
    private final String openRealNameAuth;

    public UToken(boolean success, String uid, String token, String openRealNameAuth) {
        this.success = success;
        this.uid = uid;
        this.token = token;
        this.openRealNameAuth = openRealNameAuth;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getOpenRealNameAuth() {
        return openRealNameAuth;
    }
}
