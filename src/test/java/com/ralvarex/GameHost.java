/*
 * JUnit rule that resets app singletons by clearing each listed class's static instance field. It
 * captures System.out lines that start with the UnitySendMessage prefix, then builds and sets up
 * AppActivity through Robolectric. Tests read the captured JSON by event name through events, and
 * call idle to drain the main looper.
 */
package com.ralvarex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test rule: a fresh AppActivity, made as the program makes it, after the app's singletons are
 * dropped, and the messages that the Unity stand-in receives meanwhile.
 */
public class GameHost extends ExternalResource {
    /**
     * Each listed class must declare a static field named instance, or before throws. Clearing
     * these fields gives every test fresh singletons.
     */
    private static final String[] SINGLETONS = {
            "com.ralvarex.PlatformHandler", "com.ralvarex.game.SDKManager",
            "com.ralvarex.game.PluginManager", "com.ralvarex.game.event.EventDispatcher",
            "com.solnevio.rhsdk.JiuYouSDK", "com.solnevio.rhsdk.plugin.UserPlugin",
            "com.solnevio.rhsdk.plugin.PayPlugin", "cn.uc.gamesdk.UCGameSdk"};

    public final List<String> unityMessages = new ArrayList<String>();
    public ActivityController<AppActivity> controller;
    public AppActivity activity;
    private final PrintStream out = System.out;

    @Override
    public void before() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The replacement stream still prints every line. From a matching line it keeps the text
        // from the first brace onward, which is the JSON message.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("UnitySendMessage Launcher.OnPlatformEvent ")) {
                    // Locked because messages may be printed from other threads, as with the
                    // delayed pay result in SdkJobsTest.
                    synchronized (unityMessages) {
                        unityMessages.add(line.substring(line.indexOf('{')));
                    }
                }
                super.println(line);
            }
        });
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @Override
    public void after() {
        System.setOut(out);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The args of each event of that name that Unity received, in order. */
    public List<JSONObject> events(String name) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        synchronized (unityMessages) {
            for (String message : unityMessages) {
                // Each message is an object holding a name and an args string that itself holds
                // JSON, so args is parsed a second time.
                JSONObject event = new JSONObject(message);
                if (event.getString("name").equals(name)) {
                    found.add(new JSONObject(event.getString("args")));
                }
            }
        }
        return found;
    }
}
