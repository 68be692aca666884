// Stand-in for the channel's game SDK (its sign-in and billing service), which is not rebuilt here.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
