/*
 * Keeps a name-to-plugin map and passes each host lifecycle call on to every plugin in it. The
 * constructor fills the map by reflection: it loads one class from the plugins package by its
 * simple name and registers it under that name. If loading or creating the plugin fails, the
 * exception is printed and the map is left empty instead of throwing. Callers reach one plugin by
 * name through getPlugin or executePluginMethod, or reach all of them through init and the on*
 * forwarders. The shared instance is created on the first getInstance call.
 */
package com.ralvarex.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralvarex.game.plugins.Plugin;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PluginManager {

    /**
     * Keys are the simple class names that the constructor appends to PACKAGE_NAME.
     */
    public HashMap<String, Plugin> mPluginMap;

    public static PluginManager instance = null;

    /**
     * The prefix ends with a dot so that a simple name can be appended, e.g. "Bugly" gives the
     * fully qualified name passed to Class.forName.
     */
    public final static String PACKAGE_NAME = "com.ralvarex.game.plugins.";

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public PluginManager() {
        mPluginMap = new HashMap<String, Plugin>();

        try {
            Class<?> c = Class.forName(PACKAGE_NAME + "Bugly");
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // Plugin throws ClassCastException here, and the Exception handler below catches that
            // as well.
            Plugin plugin = (Plugin)(c.newInstance());
            mPluginMap.put("Bugly", plugin);

        } catch ( Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The plugin is looked up by the same key it was registered under. For a name that is not in
     * the map, getPlugin returns null and the execute call throws NullPointerException.
     */
    public void executePluginMethod (String pluginName, String method, Vector params) {
        Plugin plugin = getPlugin(pluginName);
        plugin.execute(method, params);
    }

    public Plugin getPlugin(String pluginName) {
        return mPluginMap.get(pluginName);
    }

    public void init(Activity context) {
        // Plugins are visited in HashMap iteration order, not in registration order. The same loop
        // shape is repeated in every forwarder below.
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.init(context);
        }
    }

    /**
     * This overload does the same as the Activity version but passes the Application, for plugins
     * that need setup before any activity exists.
     */
    public void init(Application context) {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.init(context);
        }
    }    

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(Activity context) {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onCreate();
        }
    }

    public void onDestroy() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onNewIntent(intent);
        }        
    }

    public void onPause() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onPause();
        }        
    }

    public void onRestart() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onRestart();
        }
    }

    public void onResume() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onResume();
        }
    }

    public void onStart() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onStart();
        }
    }

    public void onStop() {
        for (Map.Entry<String, Plugin> entry : mPluginMap.entrySet()) {
            Plugin plugin = entry.getValue();
            plugin.onStop();
        }
    }


}
