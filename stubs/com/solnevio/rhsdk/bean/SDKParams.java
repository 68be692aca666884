// Stand-in for the publisher's RH SDK, which no registry serves: a small working replacement.
package com.solnevio.rhsdk.bean;

import java.util.Properties;

/**
 * The SDK's settings; a missing number reads as 0 and a missing flag as false.
 */
public class SDKParams {
    private final Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(properties.getProperty(key, "0"));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(properties.getProperty(key));
    }
}
