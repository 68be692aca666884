/*
 * Empty hooks that a plugin may override: a named-method call, init with an activity or with the
 * application, and one hook per lifecycle and result callback. The tests show AppActivity calling
 * these hooks in order.
 */
package com.ralvarex.game.plugins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Vector;

/**
 * Base of the plugins that PluginManager creates by name. Every call does nothing unless a plugin
 * overrides it.
 */
public abstract class Plugin {
    public void execute(String method, Vector params) {}
    public void init(Activity context) {}
    public void init(Application context) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onCreate() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onPause() {}
    public void onRestart() {}
    public void onResume() {}
    public void onStart() {}
    public void onStop() {}
}
