// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk;

import android.app.Application;

import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.utils.RHLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Loads the SDK's settings file from the assets into RHSDK when the app starts.
 */
public class RHApplication extends Application {
    public static final String SETTINGS_FILE = "rhsdk_config.properties";

    @Override
    public void onCreate() {
        super.onCreate();
        Properties properties = new Properties();
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            RHLogger.getInstance().e("cannot read " + SETTINGS_FILE + ": " + e);
        }
        RHSDK.getInstance().setSDKParams(new SDKParams(properties));
    }
}
