/*
 * Base class for every channel SDK wrapper: it holds the handler ids, login and init flags and the
 * activity that subclasses share, supplies default lifecycle hooks, and turns SDK results into
 * game events. Subclasses implement login, logout, agreement, pay, submitRoleData, init and
 * getChannelName, and report outcomes through the on...Result methods. Each of those logs its
 * arguments, packs result, message, trace and, where given, info into a JSONObject, and dispatches
 * it as a named event through EventDispatcher. onLoginResult dispatches on the UI thread, the
 * others on the calling thread. onCreate must run first, since exit, onLoginResult and
 * onInitResult read mActivity.
 */
package com.ralvarex.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralvarex.PlatformHandler;
import com.ralvarex.game.event.EventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKWrapper {

    /**
     * Handler ids default to 0; the base setters below do not write them, so they change only
     * where a subclass assigns them.
     */
    protected int mInitHandler = 0;
    protected int mLoginHandler = 0;
    protected int mLogoutHandler = 0;
    protected int mSwitchAccountHandler = 0;
    protected int mExitHandler = 0;
    protected int mPayHandler = 0;

    protected int mLastLevel = 0;

    protected int mRequestPermissionsCount = 0;

    protected String mLoginUID = "";
    protected String mInitResult = "";
    protected String mInitMessage = "";
    protected String mInitTrace = "";
    protected String mOppoSource = "";
    protected String mUserName = "";

    /**
     * mLastLoginedInfo keeps the info string from the latest login whose result was exactly
     * "success"; other results leave the previous value.
     */
    protected String mLastLoginedInfo = "";
    protected String mLastRoleInfo = "";

    /**
     * onInitResult clears mIsIniting and sets mIsInited for any result, so mIsInited means an init
     * result arrived, not that init succeeded.
     */
    protected boolean mIsLogined = false;
    protected boolean mIsLogouted = false;
    protected boolean mIsIniting = false;
    protected boolean mIsInited = false;

    private static final int CODE_FOR_WRITE_PERMISSION = 9527;
    protected Activity mActivity = null;

    public void bindFB(int i) {}
    public void showCustomerService() {}
    public void showUserCenter() {}
    public void setSwitchAccountHandler(int handler) {}
    public void setInitHandler(int handler) {}
    public void setLoginHandler(int handler) {}
    public void setLogoutHandler(int handler) {}
    public void setExitHandler(int handler) {}
    public void setPayHandler(int handler) {}

    /**
     * Called from the retry button of the init-failure dialog; the base version does nothing, so
     * retrying only closes the dialog unless a subclass overrides it.
     */
    public void reinitialization() {}

    public abstract void login();
    public abstract void logout();
    public abstract void agreement(String strJsonContent);
    public abstract void pay(String strJsonContent);
    public abstract void submitRoleData(String strJsonContent);
    public abstract void init();
    public abstract String getChannelName();

    /**
     * The positive button's listener is empty, so it only dismisses the dialog, as does the back
     * key since the dialog is cancelable; only the neutral button ends the game through
     * PlatformHandler.exit().
     */
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("退出确认");
        builder.setMessage("现在还早，要不要再玩一会？");
        builder.setCancelable(true);
        builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlatformHandler.exit();
            }
        });
        builder.show();
    }

    /**
     * Ends the game at once: finishes the activity and kills the process.
     */
    public void kill() {
        PlatformHandler.exit();
    }

    /**
     * The default reports permission as granted without asking for anything.
     */
    public boolean checkAndRequestPermission() {
        return true;
    }

    /**
     * The lifecycle calls below reach every plugin through PluginManager; activity results reach
     * it from AppActivity.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
        PluginManager.getInstance().onCreate(activity);
    }

    public void onDestroy() { PluginManager.getInstance().onDestroy(); }

    public void onRestart() { PluginManager.getInstance().onRestart(); }
    public void onPause() { PluginManager.getInstance().onPause(); }
    public void onResume() { PluginManager.getInstance().onResume(); }
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onStop() { PluginManager.getInstance().onStop(); }
    public void onNewIntent(Intent intent) { PluginManager.getInstance().onNewIntent(intent); }
    /**
     * Fixed defaults: true for activity results, false for key and touch events; SDKManager
     * returns these unchanged.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {return true;}
    public void onWindowFocusChanged(boolean hasFocus) {}
    public void onStart() { PluginManager.getInstance().onStart(); }
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void finish() {
    }

    /**
     * result and info must be non-null because equals is called on them. The JSON is built inside
     * runOnUiThread, so listeners get the event on the UI thread even when the SDK calls back from
     * another thread. A non-empty info must be JSON object text; if parsing fails, the exception
     * is printed and no event is sent, though mLastLoginedInfo has already been stored. Example:
     * result "success", info {"uid":"7"}, empty message and trace give
     * {"result":"success","info":{"uid":"7"},"message":"","trace":""}.
     */
    public void onLoginResult(final String result, final String message, final String trace, final String info) {
        Log.e("SDKManager", "onLoginResult -- result: "+result+"  message: "+message+"  trace: "+trace+"  info: "+info+"_____" + mLoginHandler);
        if (result.equals("success")) {
            mLastLoginedInfo = info;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("result", result);
                    if(!info.equals(""))
                        data.put("info", new JSONObject(info));
                    data.put("message", message);
                    data.put("trace", trace);
                    EventDispatcher.getInstance().dispatchEvent("sdk_login_result", data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same payload shape as login, but built and dispatched on the calling thread, with no state
     * kept.
     */
    public void onSwitchAccountResult(final String result, final String message, final String trace, final String info) {
        Log.e("SDKManager", "onSwitchAccountResult -- result: "+result+"  message: "+message+"  trace: "+trace+"  info: "+info+"_____");
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            if(!info.equals(""))
                data.put("info", new JSONObject(info));
            data.put("message", message);
            data.put("trace", trace);
            EventDispatcher.getInstance().dispatchEvent("sdk_switchaccount_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout carries no info, so the event holds only result, message and trace.
     */
    public void onLogoutResult(String result, String message, String trace) {
        Log.e("SDKManager", "onLogoutResult -- result: "+result+"  message: "+message+"  trace: "+trace+"_____");
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("message", message);
            data.put("trace", trace);
            EventDispatcher.getInstance().dispatchEvent("sdk_logout_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The init flags are updated first, for every result.
     */
    public void onInitResult(String result, String message, String trace) {
        mIsIniting = false;
        mIsInited = true;
        Log.e("SDKManager", "onInitResult -- result: "+result+"  message: "+message+"  trace: "+trace+"_____" + mInitHandler);

        // Only the exact string "fail" opens this dialog; it cannot be cancelled, so it stays
        // until its single button, which calls reinitialization().
        if (result.equals("fail")) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(mActivity)
                        .setTitle("初始化")
                        .setMessage("游戏初始化失败！")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                reinitialization();
                            }
                        })
                        .setCancelable(false)
                        .show();
                }
            });
        }

        // sdk_init_result is sent for every result, "fail" included, so listeners learn of the
        // failure alongside the dialog.
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("message", message);
            data.put("trace", trace);
            EventDispatcher.getInstance().dispatchEvent("sdk_init_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * As with login, a non-empty info is parsed as a JSON object; the finished payload is also
     * logged before dispatch.
     */
    public void onPayResult(String result, String message, String trace, String info) {
        Log.e("SDKManager", "onPayResult -- result: "+result+"  message: "+message+"  trace: "+trace+"  info: "+info+"_____");
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            if(!info.equals(""))
                data.put("info", new JSONObject(info));
            data.put("message", message);
            data.put("trace", trace);
            Log.e("SDKManager", data.toString());
            EventDispatcher.getInstance().dispatchEvent("sdk_pay_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onExitResult(String result, String message, String trace) {
        Log.e("SDKManager", "onExitResult -- result: "+result+"  message: "+message+"  trace: "+trace+"_____");
        // A "fail" exit result is only logged and sends no sdk_exit_result event; any other result
        // string is forwarded.
        if (result.equals("fail")) {
            return ;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("message", message);
            data.put("trace", trace);
            EventDispatcher.getInstance().dispatchEvent("sdk_exit_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other callbacks, info is put as a plain string rather than parsed, and agree goes
     * under the key "type". Example: ("success", 1, "") gives {"result":"success","type":1}.
     */
    public void onAgreementResult(String result, int agree, String info) {
        Log.e("SDKManager", "onAgreementResult -- result: "+result+"  type: "+agree+"  info: "+info+"_____");
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            if(!info.equals(""))
                data.put("info", info);
            data.put("type", agree);
            EventDispatcher.getInstance().dispatchEvent("sdk_agreement_result", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
