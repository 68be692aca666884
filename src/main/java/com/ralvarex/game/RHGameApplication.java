/*
 * An Application subclass that adds nothing to RHApplication's startup.
 */
package com.ralvarex.game;

import com.solnevio.rhsdk.RHApplication;

public class RHGameApplication extends RHApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
