/*
 * Adapts UserAdapter's user calls to JiuYouSDK. Construction starts SDK init with the params held
 * by RHSDK. Each override runs the base method first, then the SDK call. isSupportMethod accepts
 * only the four names in supportedMethods.
 */
package com.solnevio.rhsdk;

import android.app.Activity;

import com.solnevio.rhsdk.utils.Arrays;

public class JiuYouUser extends UserAdapter {
	private Activity context;
	
	private String[] supportedMethods = {"login","switchLogin","exit","logout"};
	
	public JiuYouUser(Activity c){
		context = c;
		JiuYouSDK.getInstance().initSDK(RHSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		super.login();
		JiuYouSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		super.logout();
		JiuYouSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		super.exit();
		JiuYouSDK.getInstance().exitSDK();
	}

	@Override
	public void switchLogin() {
		super.switchLogin();
		JiuYouSDK.getInstance().switchLogin(context);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
}
