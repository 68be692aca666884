/*
 * Gives the game one shared entry point to a channel SDK wrapper. The constructor instantiates the
 * SDKWrapper subclass named in BuildConfig, and most methods forward to that wrapper. onCreate
 * must run before any method that uses mActivity, because it is the only place the activity is
 * stored. Login, logout, pay, init, exit, kill and similar SDK actions go through runOnUiThread.
 * Lifecycle, input-event and handler-registration calls reach the wrapper directly on the caller's
 * thread. A few helpers start activities of their own: a browser view, a questionnaire screen and
 * another installed app.
 */
package com.ralvarex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ralvarex.game.game2.BuildConfig;
import com.ralvarex.game.util.FileUtil;

public class SDKManager {
    /**
     * Created lazily by getInstance; the constructor is public too, so constructing directly gives
     * a separate object with its own wrapper.
     */
    private static SDKManager instance;
    private Activity mActivity = null;
    private SDKWrapper mSDKWrapper = null;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * newInstance needs an accessible no-argument constructor and the result must cast to
     * SDKWrapper; if loading, instantiation or the cast fails, the exception is printed and
     * mSDKWrapper stays null.
     */
    public SDKManager() {
        try {
            // The channel-specific wrapper is loaded by name so each build can supply its own.
            mSDKWrapper = (SDKWrapper) Class.forName(BuildConfig.SDK_WRAPPER_NAME).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCustomerService() {
        mSDKWrapper.showCustomerService();
    }

    public void showUserCenter() {
        mSDKWrapper.showUserCenter();
    }

    public void removeLaunchImage() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void exit() {
        // Posted to the UI thread because the base wrapper's exit builds and shows an AlertDialog
        // on the activity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.exit();
            }
        });
    }

    public void finish() {
        mSDKWrapper.finish();
    }

    public String getChannelName() {
        return mSDKWrapper.getChannelName();
    }

    /**
     * Saves the image at path to the gallery through FileUtil, then launches another app by its
     * hard-coded package name; any exception from either step is caught and reported with a short
     * toast instead of propagating.
     */
    public void gotoWeChat(String path) {
        try {
            FileUtil.saveImageToGallery(mActivity, path);
            Intent it = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            mActivity.startActivity(it);
        } catch (Exception ex) {
            Toast.makeText(mActivity, "not install wechat", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PluginManager gets the Application first. The init handler is stored on the calling thread,
     * so it is already in place when the posted init() runs on the UI thread.
     */
    public void initSDK(int handler) {
        PluginManager.getInstance().init(mActivity.getApplication());
        mSDKWrapper.setInitHandler(handler);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.init();
            }
        });
    }

    public void kill() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.kill();
            }
        });
    }

    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.login();
            }
        });

    }

    /**
     * The parameter is final so the anonymous Runnable can capture it; pay and submitRoleData
     * follow the same pattern.
     */
    public void agreement(final String strJsonContent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.agreement(strJsonContent);
            }
        });
    }

    public void logout() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.logout();
            }
        });
    }

    /**
     * Stores the activity that every UI-thread post, toast and startActivity in this class relies
     * on, then passes it to the wrapper.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
        mSDKWrapper.onCreate(activity);
    }

    public void onPause() {
        mSDKWrapper.onPause();
    }

    public void onResume() {
        mSDKWrapper.onResume();
    }

    public void onRestart() {
        mSDKWrapper.onRestart();
    }

    public void onStop() {
        mSDKWrapper.onStop();
    }

    public void onDestroy() {
        mSDKWrapper.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        mSDKWrapper.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mSDKWrapper.onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mSDKWrapper.onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        mSDKWrapper.onNewIntent(intent);
    }

    /**
     * Returns the wrapper's answer unchanged; the base wrapper always answers true.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return mSDKWrapper.onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mSDKWrapper.onWindowFocusChanged(hasFocus);
    }

    public void onStart() {
        mSDKWrapper.onStart();
    }

    /**
     * The base wrapper returns false here and in dispatchTouchEvent; the value is handed back as
     * is.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mSDKWrapper.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return mSDKWrapper.dispatchTouchEvent(event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Parses the string as given and asks the system for an activity that can view it; if none
     * exists, startActivity throws ActivityNotFoundException to the caller.
     */
    public void openBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
    }

    public void pay(final String strJsonContent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.pay(strJsonContent);
            }
        });
    }

    /**
     * Opens QuestionnaireActivity in this app, passing the address under the extra key "url".
     */
    public void questionnaire(String url) {
        Intent i = new Intent(mActivity, QuestionnaireActivity.class);
        i.putExtra("url", url);
        mActivity.startActivity(i);
    }

    public void submitRoleData(final String strJsonContent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSDKWrapper.submitRoleData(strJsonContent);
            }
        });
    }

    /**
     * Only registers the handler with the wrapper; this method starts no account switch itself.
     */
    public void switchAccount(int handler) {
        setSwitchAccountHandler(handler);
    }

    public void bindFB (int i) {
        mSDKWrapper.bindFB(i);
    }

    public void setSwitchAccountHandler(int handler) {
        mSDKWrapper.setSwitchAccountHandler(handler);
    }

    /**
     * Handler setters only pass an int to the wrapper; the base SDKWrapper setters are empty, so
     * the value is kept only where a channel subclass overrides them.
     */
    public void setInitHandler(int handler) {
        mSDKWrapper.setInitHandler(handler);
    }

    public void setLoginHandler(int handler) {
        mSDKWrapper.setLoginHandler(handler);
    }

    public void setLogoutHandler(int handler) {
        mSDKWrapper.setLogoutHandler(handler);
    }

    public void setExitHandler(int handler) {
        mSDKWrapper.setExitHandler(handler);
    }

    public void setPayHandler(int handler) {
        mSDKWrapper.setPayHandler(handler);
    }
}
