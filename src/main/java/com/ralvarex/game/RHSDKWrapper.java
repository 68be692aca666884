/*
 * Adapts the RHSDK channel SDK to the game's SDKWrapper calls. Login, logout, payment, role data,
 * exit and agreement screens are sent to the SDK's plugins, and outcomes come back through the
 * inherited onInitResult, onLoginResult, onLogoutResult and onPayResult. init registers one
 * listener that updates state shared with the base class (mInitResult, mIsLogined) and the local
 * mLoginInfo. Login finishes in one step or in two: the auth data is cached as JSON, and when the
 * channel supports real-name lookup, success is reported only once that lookup answers. Game data
 * arrives as JSON strings whose keys are copied onto SDK beans.
 */
package com.ralvarex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralvarex.PrivacyActivity;
import com.ralvarex.ProtocolActivity;
import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.interfaces.GameExitDialogListener;
import com.solnevio.rhsdk.interfaces.IRHSdkListener;
import com.solnevio.rhsdk.plugin.PayPlugin;
import com.solnevio.rhsdk.plugin.UserPlugin;
import com.solnevio.rhsdk.ui.GameExitDialog;
import com.solnevio.rhsdk.utils.SdkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RHSDKWrapper extends SDKWrapper {
    /**
     * Holds the JSON from the last successful auth. onGetRealNameResult reports a login only when
     * this is non-empty.
     */
    private String mLoginInfo = "";

    RHSDKWrapper() {};


    @Override
    public void init () {
        // Work is done only while mInitResult is empty. Once the listener sets it to success or
        // fail, later init calls register nothing. reinitialization is the path that calls
        // RHSDK.init again.
        if( mInitResult.equals("")) {
            RHSDK.getInstance().setSDKListener(new IRHSdkListener() {
                @Override
                public void onResult(int code, String msg) {
                    // Code 1 is success, codes 2 and 3 are failure, and any other code is ignored,
                    // leaving mInitResult unchanged. The code is passed on as a string, e.g. 3
                    // becomes "3".
                    switch (code) {
                        case 1:
                            mInitResult = "success";
                            onInitResult(mInitResult, msg, "" + code);
                            break;

                        case 2:
                        case 3:
                            mInitResult = "fail";
                            onInitResult(mInitResult, msg, "" + code);
                            break;
                    }}

                @Override
                public void onAuthResult(UToken authResult) {
                    //初始化失败时,不需要处理后续逻辑
                    if (mInitResult.equals("fail")) {
                        // After a failed init, an auth callback is turned into another init
                        // failure with code "2" instead of a login result.
                        onInitResult(mInitResult, "初始化失败", "2");
                        return;
                    }
                    //登录成功
                    if(authResult.isSuccess()) {
                        String userId = authResult.getUid();
                        String token = authResult.getToken();
                        // The "username" key below carries the value from getOpenRealNameAuth.
                        String userName = authResult.getOpenRealNameAuth();

                        JSONObject result = new JSONObject();
                        // If put fails, the exception is only printed, and the partly filled
                        // object is still stored and reported.
                        try {
                            result.put("uid", userId);
                            result.put("username", userName);
                            result.put("token", token);
                            result.put("channelName", getChannelName());
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        mLoginInfo = result.toString();
                        
                        // When the channel supports real-name lookup, the login report is
                        // deferred. The query runs on the main thread, and onGetRealNameResult
                        // later reports the cached mLoginInfo. Otherwise success is reported right
                        // away.
                        if (UserPlugin.getInstance().isSupport("getRealName")) {
                            RHSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserPlugin.getInstance().getRealNameInfo();
                                }
                            });
                        } else {
                            mIsLogined = true;
                            onLoginResult("success","", "",mLoginInfo);
                        }
                    } else { //登录失败
                        mIsLogined = false;
                        onLoginResult("fail","", "","");
                    }
                }

                @Override
                public void onLogout() {
                    // A logout is reported only while logged in, so repeated SDK logout events
                    // produce one onLogoutResult.
                    if (!mIsLogined) return;
                    mIsLogined = false;
                    onLogoutResult("success", "", "");
                }

                @Override
                public void onSwitchAccount() {
                    // Always reports success with empty fields, and mIsLogined is left as it was.
                    onSwitchAccountResult("success", "", "", "");
                }

                @Override
                public void onSureQuitResult() {

                }

                @Override
                public void onCancelQuitResult() {

                }

                @Override
                public void onGetRealNameResult(int code, String msg) {
                    // code and msg are not checked, so any real-name answer finishes the login as
                    // long as auth data has been cached.
                    if (mLoginInfo.equals("") == false) {
                        mIsLogined = true;
                        onLoginResult("success","", "",mLoginInfo);
                    }
                }
            });
            // The listener is registered before init so that the SDK's init result reaches it.
            // onCreate and getCurrChannel follow init.
            RHSDK.getInstance().init(mActivity);
            RHSDK.getInstance().onCreate();
            RHSDK.getInstance().getCurrChannel();
        }
    }

    @Override
    public void agreement(String params) {
        try {
            // params must be JSON with an int "type": 1 opens the user agreement and 2 opens the
            // privacy policy, each with its URL in the "url" extra. Other types do nothing, and
            // bad JSON is only printed.
            JSONObject data = new JSONObject(params);
            int type = data.getInt("type");
            switch (type) {
                case 1: {
                    //进入用户协议界面
                    Intent intent = new Intent(mActivity, ProtocolActivity.class);
                    intent.putExtra("url", SdkUtils.getUserAgreement());
                    mActivity.startActivity(intent);
                } break;

                case 2: {
                    //进入隐私政策界面
                    Intent intent = new Intent(mActivity, PrivacyActivity.class);
                    intent.putExtra("url",  SdkUtils.getPrivacyPolicy());
                    mActivity.startActivity(intent);
                } break;

                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login() {
        UserPlugin.getInstance().login();
    }

    @Override
    public void logout() {
        UserPlugin.getInstance().logout();
    }

    @Override
    public void pay(String productInfo) {
        try {
            PayParams payParams = new PayParams();
            // Game keys are mapped onto PayParams, e.g. materialId to productId, orderId to
            // CpOrderID, and an int roleVip of 3 to the string "3". A missing key throws
            // JSONException before pay is reached, so no order is sent and no result is reported.
            JSONObject jsonObj = new JSONObject(productInfo);
            payParams.setProductId(jsonObj.getString("materialId"));
            payParams.setProductName(jsonObj.getString("productName"));
            payParams.setProductDesc(jsonObj.getString("productDesc"));
            payParams.setPrice(jsonObj.getInt("productPrice"));
            payParams.setRoleId(jsonObj.getString("roleId"));
            payParams.setRoleName(jsonObj.getString("roleName"));
            payParams.setRoleLevel(jsonObj.getInt("roleLevel"));
            payParams.setServerId(jsonObj.getString("serverId"));
            payParams.setServerName(jsonObj.getString("serverName"));
            payParams.setVip(""  + jsonObj.getInt("roleVip"));
            payParams.setCpOrderID(jsonObj.getString("orderId"));
            PayPlugin.getInstance().pay(payParams);

            // Ten seconds after handing the order to the SDK, a one-shot task reports "failed"
            // through onPayResult.
            ScheduledExecutorService scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
            scheduledThreadPool.schedule(()-> {
                onPayResult("failed", "", "", "");
            }, 10, TimeUnit.SECONDS);
            // shutdown does not cancel the delayed task, because the executor still runs already
            // scheduled tasks by default. Its thread ends after that task has run.
            scheduledThreadPool.shutdown();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitRoleData(String roleData) {
        // The raw string is stored before parsing, so it is kept even when the JSON below fails.
        mLastRoleInfo = roleData;
        int dataType = 0;
        try {

            JSONObject dataObj = new JSONObject(roleData);
            // Game types are mapped to SDK data types: 1→2, 2→3, 3→5 and 4→4. For example, type 3
            // is sent as 5, and an unknown type stays 0.
            switch (dataObj.getInt("type")) {
                case 1:
                    dataType = 2;
                    break;

                case 2:
                    dataType = 3;
                    break;

                case 3:
                    dataType = 5;
                    break;

                case 4:
                    dataType = 4;
                    break;
            }

            UserExtraData data = new UserExtraData();
            //数据类型
            data.setDataType(dataType);
            //角色ID
            data.setRoleID(dataObj.getString("roleId"));
            //角色名称
            data.setRoleName(dataObj.getString("roleName"));
            //角色等级
            data.setRoleLevel(dataObj.getString("roleLevel"));
            //角色所属游戏内帮派名称
            data.setRoleGameName("");
            // 角色VIP 等级
            data.setRoleVIP(dataObj.getString("roleVip"));
            //服务器ID
            data.setServerID(dataObj.getString("serverId"));
            //服务器名称
            data.setServerName(dataObj.getString("serverName"));
            //角色拥有货币数量
            data.setMoneyNum(dataObj.getString("balance"));
            //游戏名称
            data.setGameName("梦幻纪元");
            //角色创建时间
            data.setRoleCreateTime(dataObj.getInt("roleCreateTime"));
            //角色等级升级时间
            data.setRoleLevelUpTime(dataObj.getInt("roleUpLevelTime"));

            // Not reached when any required key is missing, because the JSONException skips it.
            UserPlugin.getInstance().submitExtraData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exit() {

        // Uses the channel's own exit flow when it has one. Otherwise a GameExitDialog is shown,
        // and confirming it notifies the SDK, calls finish() and ends the process with
        // System.exit(0).
        if( UserPlugin.getInstance().isSupport("exit")) {
            UserPlugin.getInstance().exit();
        } else {
            new GameExitDialog(mActivity, new GameExitDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSure() {
                    UserPlugin.getInstance().exitGameOnExits();
                    finish();
                    System.exit(0);
                }
            });
        }
    }

    @Override
    public void reinitialization() {
        // Calls the SDK's init again without touching mInitResult or the listener, so results
        // still go to the listener set up in init.
        RHSDK.getInstance().init(mActivity);
    }

    @Override
    public void onResume() {
        // Each lifecycle forwarder below calls the SDK first and then the base class.
        RHSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        RHSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        RHSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        RHSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        RHSDK.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        RHSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        RHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Returns true whatever the SDK or the base class did with the result.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RHSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {
        RHSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onStart() {
        RHSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RHSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getChannelName() {
        // This fixed value is also placed in the login JSON as channelName.
        return "solnevio5";
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
    }


}
