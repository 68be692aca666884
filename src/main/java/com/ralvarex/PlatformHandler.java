/*
 * Bridges the Unity game and the SDK in both directions. The static methods each take a string and
 * return a string; most forward to SDKManager and return an empty string, while getChannelName
 * returns the SDK's value. In the other direction, init registers the singleton with
 * EventDispatcher under the name "*", and onEvent wraps each event's name and arguments into JSON
 * and sends it to the Unity GameObject "Launcher" through its OnPlatformEvent method.
 */
package com.ralvarex;

import android.app.Activity;
import android.util.Log;

import com.ralvarex.game.SDKManager;
import com.ralvarex.game.event.EventDispatcher;
import com.ralvarex.game.event.EventListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHandler implements EventListener {
    static Activity mActivity;
    static PlatformHandler instance = null;

    /**
     * Lazily creates the single instance on first use.
     */
    static public PlatformHandler getInstance() {
        if (instance == null) {
            instance = new PlatformHandler();
        }
        return instance;
    }
    public void init(Activity activity){
        // The "*" name registers this listener for all events, so each dispatch reaches onEvent.
        EventDispatcher.getInstance().registerEvent("*",this);
    }

    /************************** PlatForm function Begin **************************/

    public static String openBrowser(final String msg) {
        SDKManager.getInstance().openBrowser(msg);
        return "";
    }
    public static String kill(final String msg) {
        SDKManager.getInstance().kill();
        return "";
    }
    public static String initSdk(final String msg){
        // The message is ignored; initSDK always receives 0.
        SDKManager.getInstance().initSDK(0);
        return "";

    }
    public static String login(final String msg) {
        SDKManager.getInstance().login();
        return "";
    }

    public static String logout(final String msg) {

        SDKManager.getInstance().logout();
        return "";
    }

    public static String pay(final String msg) {
        SDKManager.getInstance().pay(msg);
        return "";
    }

    public static String submitRoleData(final String msg) {
        SDKManager.getInstance().submitRoleData(msg);
        return "";
    }

    /**
     * Finishes the activity and then kills this process; needs AppActivity.onCreate to have run,
     * since mInstance is null before that.
     */
    public static void exit(){
           AppActivity.mInstance.finish();
           int currentPID = android.os.Process.myPid();
            android.os.Process.killProcess(currentPID);
    }
    /**
     * The string overload leaves exit handling to the SDK and does not kill the process itself.
     */
    public static String exit(final String msg){
        SDKManager.getInstance().exit();
        return "";
    }

    public static String removeLaunchImage(final String msg) {
        SDKManager.getInstance().removeLaunchImage();
        return "";
    }

    public static String questionnaire(final String msg) {
        SDKManager.getInstance().questionnaire(msg);
        return "";
    }

    public static String getChannelName(final String msg) {
        String res = SDKManager.getInstance().getChannelName();
        // Logged at warning level under the tag "Debug".
        Log.w("Debug", "getChannelName  " + res);
        return res;
    }

    public static String agreement(final String msg){
        SDKManager.getInstance().agreement(msg);
        return "";
    }
    /************************** PlatForm function End **************************/
     public void onEvent(String name, String args) {
        // For example, name "login" with args "ok" becomes {"name":"login","args":"ok"}; if a put
        // throws, the partly built object is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("args", args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("Launcher", "OnPlatformEvent", json.toString());
      }
}
