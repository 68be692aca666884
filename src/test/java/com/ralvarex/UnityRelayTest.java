/*
 * Robolectric tests of AppActivity as a host and of EventDispatcher routing. The first test checks
 * three things: the Unity player fills the content view, a dispatched event reaches Unity as JSON
 * with its name and args, and an activity result and lifecycle steps reach a probe plugin in
 * order. The second test checks named and wildcard listeners and duplicate registration.
 */
package com.ralvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ralvarex.game.PluginManager;
import com.ralvarex.game.event.EventDispatcher;
import com.ralvarex.game.event.EventListener;
import com.ralvarex.game.plugins.Plugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3: AppActivity hosts the Unity player, hands its lifecycle, results and input on to the
 * SDK and the plugins, and every SDK event is relayed to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityRelayTest {
    @Rule
    public final GameHost host = new GameHost();

    @Test
    public void hostShowsUnityAndRelaysEventsAndLifecycle() {
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        EventDispatcher.getInstance().dispatchEvent("login", "{}");
        // Unity receives the event as an object whose args is the original string, quoted rather
        // than nested as JSON.
        assertEquals("[{\"name\":\"login\",\"args\":\"{}\"}]", host.unityMessages.toString());

        final List<String> calls = new ArrayList<String>();
        // The probe is put straight into the plugin map, so AppActivity's forwarding reaches it
        // alongside the real plugins.
        PluginManager.getInstance().mPluginMap.put("Probe", new Plugin() {
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        });
        long now = SystemClock.uptimeMillis();
        // Key and touch input are dispatched too. The probe overrides no input hooks, so they add
        // nothing to its list.
        host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        host.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent photo = new Intent("pick");
        host.activity.startActivityForResult(photo, 5);
        // The result comes back with request code 5, which the probe records first.
        shadowOf(host.activity).receiveResult(photo, Activity.RESULT_OK, null);
        // restart passes through start on its way to resume, which is why start appears in the
        // expected list although it is never called here.
        host.controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();
        assertEquals("[result 5, newIntent, pause, stop, restart, start, resume, pause, stop, destroy]", calls.toString());
    }

    @Test
    public void namedListenersHearTheirNameAndWildcardHearsAll() {
        final List<String> heard = new ArrayList<String>();
        EventListener named = (name, args) -> heard.add("named:" + name);
        EventListener all = (name, args) -> heard.add("all:" + name);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.registerEvent("sdk_pay_result", named);
        // The second registration of the same listener is ignored, so the listener hears each pay
        // result once.
        dispatcher.registerEvent("sdk_pay_result", named);
        dispatcher.registerEvent("*", all);

        dispatcher.dispatchEvent("sdk_pay_result", "{}");
        dispatcher.dispatchEvent("sdk_login_result", "{}");
        // Named listeners are called before wildcard ones. The login event has no named listener,
        // so it reaches only the wildcard.
        assertEquals("[named:sdk_pay_result, all:sdk_pay_result, all:sdk_login_result]", heard.toString());
    }
}
