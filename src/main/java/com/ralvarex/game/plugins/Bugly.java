/*
 * Plugin that starts crash reporting with the build's app id and debug flag, and forwards named
 * calls to CrashReport by reflection.
 */
package com.ralvarex.game.plugins;

import android.app.Application;
import android.util.Log;

import com.ralvarex.game.game2.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.Vector;

/**
 * Bugly crash reporting. execute calls the public static CrashReport method of the given name,
 * with the params as its String arguments.
 */
public class Bugly extends Plugin {

    @Override
    public void init(Application context) {
        CrashReport.initCrashReport(context, BuildConfig.BUGLY_APPID, BuildConfig.DEBUG);
    }

    @Override
    public void execute(String method, Vector params) {
        // Every argument is looked up as a String, so setUserId with one param matches
        // setUserId(String). A failed lookup or call is only logged.
        Class<?>[] types = new Class<?>[params.size()];
        Arrays.fill(types, String.class);
        try {
            CrashReport.class.getMethod(method, types).invoke(null, params.toArray());
        } catch (Exception e) {
            Log.e("Bugly", "execute " + method + " failed", e);
        }
    }
}
