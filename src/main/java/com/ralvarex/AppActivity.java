/*
 * Hosts the Unity player and relays nearly every Android lifecycle callback, saved-state call,
 * permission result and input event to the SDKManager singleton. onCreate stores the activity in
 * the static mInstance so static code can reach it, sets up the window, and then initialises
 * PlatformHandler and SDKManager in that order. Callbacks about creation or becoming visible call
 * super first and then the SDK. Save, restore, configuration, permission and destroy callbacks let
 * the SDK act before super. Key and touch events go to the SDK first and reach the Unity view only
 * when the SDK does not consume them.
 */
package com.ralvarex;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvarex.game.PluginManager;
import com.ralvarex.game.SDKManager;

public class AppActivity extends com.unity3d.player.UnityPlayerActivity {

    /**
     * Null until onCreate runs; PlatformHandler.exit() reads it to finish this activity, so it
     * must not be called earlier.
     */
    public static AppActivity mInstance = null;

    public static AppActivity getInstance() {
	  	return mInstance;
	}

	private static ImageView img;

    private native static boolean nativeIsLandScape();

    private native static boolean nativeIsDebug();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance=AppActivity.this;
        // Display cutout mode exists only from API 28; short-edges mode lets the game draw into
        // the notch area along the short screen edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Keeps the display awake for as long as this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // PlatformHandler registers its event listener here, before the SDK receives onCreate.
        PlatformHandler.getInstance().init(AppActivity.this);
        SDKManager.getInstance().onCreate(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The SDK writes its state into the bundle before super saves the rest.
        SDKManager.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        SDKManager.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void  onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        SDKManager.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        System.out.println("enter");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        SDKManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PluginManager always sees the result; super receives it only when SDKManager returns
        // true.
        PluginManager.getInstance().onActivityResult(requestCode,resultCode,data);
        if (SDKManager.getInstance().onActivityResult(requestCode,resultCode,data)){
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true return means the SDK consumed the event, so it never reaches the Unity view.
        if (SDKManager.getInstance().dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same rule as for key events: a touch the SDK consumes is not passed on.
        if (SDKManager.getInstance().dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

}
