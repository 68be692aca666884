/*
 * Forwards payment requests to the JiuYouSDK singleton, using the activity given at construction,
 * and reports every method name as supported.
 */
package com.solnevio.rhsdk;

import android.app.Activity;

import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.interfaces.IPay;

public class JiuYouPay implements IPay {	
	
	private Activity context;
	
	public JiuYouPay(Activity c){
		context = c;
	}

	@Override
	public void pay(PayParams params) {
		JiuYouSDK.getInstance().pay(context, params);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
