// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.utils;

import android.util.Log;

/**
 * The SDK's log: d only while DEBUG_MODES is on, e always.
 */
public class RHLogger {
    public static boolean DEBUG_MODES = false;
    private static RHLogger instance;

    public static RHLogger getInstance() {
        if (instance == null) {
            instance = new RHLogger();
        }
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d("RHSDK", msg);
        }
    }

    public void e(String msg) {
        Log.e("RHSDK", msg);
    }
}
