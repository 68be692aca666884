// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.interfaces.IPay;
import com.solnevio.rhsdk.interfaces.IRHSdkListener;
import com.solnevio.rhsdk.plugin.PayPlugin;
import com.solnevio.rhsdk.plugin.UserPlugin;
import com.solnevio.rhsdk.utils.RHLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Routes between the game, which listens through IRHSdkListener, and the channel's adapters,
 * which report through onResult and the other on... methods.
 */
public class RHSDK {
    private static RHSDK instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SDKParams sdkParams;
    private IRHSdkListener listener;
    private Activity context;
    private UToken token;

    public static RHSDK getInstance() {
        if (instance == null) {
            instance = new RHSDK();
        }
        return instance;
    }

    void setSDKParams(SDKParams params) {
        sdkParams = params;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setSDKListener(IRHSdkListener sdkListener) {
        listener = sdkListener;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Creates the channel's user and pay adapters named in the settings; the user adapter starts
     * the channel's init.
     */
    public void init(Activity activity) {
        context = activity;
        UserPlugin.getInstance().init((UserAdapter) newAdapter("RH_USER_PLUGIN", activity));
        PayPlugin.getInstance().init((IPay) newAdapter("RH_PAY_PLUGIN", activity));
    }

    private Object newAdapter(String key, Activity activity) {
        try {
            return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            RHLogger.getInstance().e("cannot create the adapter " + key + ": " + e);
            return null;
        }
    }

    public void onCreate() {}

    public int getCurrChannel() {
        return sdkParams.getInt("RH_CHANNEL");
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void onResult(int code, String msg) {
        RHLogger.getInstance().d("onResult " + code + " " + msg);
        listener.onResult(code, msg);
    }

    /**
     * Stands in for the RH login server: it checks the channel's session id and answers with a
     * user id derived from it and a fresh token, which it keeps for the pay stand-in.
     */
    public void onLoginResult(String result) {
        String sid = "";
        try {
            sid = new JSONObject(result).optString("sid");
        } catch (JSONException e) {
            RHLogger.getInstance().e("bad login result " + result);
        }
        if (sid.isEmpty()) {
            token = new UToken(false, null, null, "");
        } else {
            String uid = UUID.nameUUIDFromBytes(sid.getBytes(StandardCharsets.UTF_8)).toString();
            token = new UToken(true, uid, UUID.randomUUID().toString(), "");
        }
        listener.onAuthResult(token);
    }

    public UToken getUToken() {
        return token;
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onSureQuitResult() {
        listener.onSureQuitResult();
    }

    public void onCancelQuitResult() {
        listener.onCancelQuitResult();
    }

    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRestart() {}
    public void onStart() {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
