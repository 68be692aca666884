/*
 * Bridges the UC game SDK to the RHSDK facade through one shared instance. initSDK(SDKParams) must
 * run first: it reads the game id, orientation and debug flag, and sets the logger that pay and
 * the event handlers use. Login, logout, exit and pay are forwarded to UCGameSdk. Their outcomes
 * return through the annotated methods of receiver, which move the SDKState and report numeric
 * codes to RHSDK. The state field is shared by login, the init path and those handlers.
 */
package com.solnevio.rhsdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.utils.RHLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuYouSDK {

	private static JiuYouSDK instance;

	private Activity mContext;
	/**
	 * Only login tests this, and only by ordinal order. The init path and the receiver handlers
	 * are what change it.
	 */
	private SDKState state = SDKState.StateDefault;
	private boolean DEBUG_MODES = false;
	private int gameId;
	private String isLandscape;
	private RHLogger RHLog;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static JiuYouSDK getInstance() {
		if (instance == null) {
			instance = new JiuYouSDK();
		}
		return instance;
	}

	/**
	 * isLandscape must not come back null, because the private initSDK calls equalsIgnoreCase on
	 * it.
	 */
	public void parseSDKParams(SDKParams params) {
		DEBUG_MODES = params.getBoolean("RH_DEBUG_MODES");
		gameId = params.getInt("JiuYou_gameId");
		isLandscape = params.getString("isLandscape");
	}

	public void initSDK(SDKParams params) {
		RHLog = RHLogger.getInstance();
		parseSDKParams(params);
		Activity mainActivity = RHSDK.getInstance().getContext();
		initSDK(mainActivity);
	}

	/**
	 * The mainActivity argument is not used; the context always comes from RHSDK. Only a call made
	 * while state is StateIniting returns early. A call from any other state, StateInited
	 * included, runs init again.
	 */
	private void initSDK(Activity mainActivity) {
		if (state == SDKState.StateIniting) {
			return;
		}
		state = SDKState.StateIniting;

		if (DEBUG_MODES) {
			// The flag is static on RHLogger, so it switches logging for every user of that
			// logger.
			RHLogger.DEBUG_MODES = true;
		} else {
			RHLogger.DEBUG_MODES = false;
		}
		mContext = RHSDK.getInstance().getContext();
RHLogger.getInstance().d("initSDK...");
		
		ParamInfo paramInfo = new ParamInfo();

        	paramInfo.setGameId(gameId);
        	// Any value other than "true" in any letter case selects portrait. A null value throws
        	// NullPointerException here.
        	if(isLandscape.equalsIgnoreCase("true")){
			paramInfo.setOrientation(UCOrientation.LANDSCAPE);
        	}else{
			paramInfo.setOrientation(UCOrientation.PORTRAIT);
        	}
        
	        cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
        	sdkParams.put("gameParams", paramInfo);

        // If this exception is caught, init failed: the state goes back to StateDefault and the
        // failure is reported, so a later initSDK call runs again.
        try {
            UCGameSdk.defaultSdk().initSdk(mContext,sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            state = SDKState.StateDefault;
            RHSDK.getInstance().onResult(2, "初始化失败:" + e.getMessage());
        }

		
		// Registration comes after the initSdk call and still happens when that call threw and was
		// caught above.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
	}

	SDKEventReceiver receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			state = SDKState.StateInited;
			RHLog.d("初始化成功");
			RHSDK.getInstance().onResult(1,
					"初始化成功");
		}

		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			state = SDKState.StateDefault;
			RHLog.d("初始化失败:" + msg);
			RHSDK.getInstance().onResult(2,
					"初始化失败:" + msg);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The sid is wrapped as JSON, e.g. sid abc gives {"sid":"abc"}, and passed to
			// onLoginResult after result code 4.
			state = SDKState.StateLogined;
			RHLog.d("登录成功,sid:" + sid);
			
			String loginResult = encodeLoginResult(sid);
			
			RHSDK.getInstance().onResult(4, "登录成功");
			RHSDK.getInstance().onLoginResult(loginResult);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			RHLog.d("登录失败:" + msg);
			RHSDK.getInstance().onResult(5, "登录失败:"+msg);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			RHLog.d("---onLogoutSucc---");
			RHSDK.getInstance().onResult(8,"登出成功");
			RHSDK.getInstance().onLogout();
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
			RHLog.d("---onLogoutFailed---");
			RHSDK.getInstance().onResult(9, "登出失败");
		}

		@Subscribe(event = 15)
		private void onExit(String msg) {
			RHLog.d("退出游戏成功");
			RHSDK.getInstance().onSureQuitResult();
			// Unregisters before finishing the context activity and ending the process with
			// System.exit(0).
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
			mContext.finish();
			System.exit(0);
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			RHLog.d("取消退出游戏");
			RHSDK.getInstance().onCancelQuitResult();
		}

		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String arg0) {
			// 账号切换回调。
			RHLog.d("切换账号:" + arg0);

			// Only tells RHSDK of a logout; the state field keeps its current value.
			RHSDK.getInstance().onLogout();
		}

	};

	private String encodeLoginResult(String sid) {
		JSONObject result = new JSONObject();
		try {
			result.put("sid", sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * Any state from StateInited onward passes, including StateLogin and StateLogined, so a
	 * repeated login is forwarded again. Below that, it reports code 2 and starts init instead of
	 * logging in. Because it then returns, login has to be called again after init succeeds.
	 */
	public void login(Activity activity) {
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			RHLogger.getInstance().e("调用登录时，SDK未初始化");
			RHSDK.getInstance().onResult(2, "SDK未初始化");
			initSDK(activity);
			return;
		}
		// Any exception rolls the state back and reports code 5.
		state = SDKState.StateLogin;

		try {
			// The outcome does not come from this call. The receiver handler for event 4 is what
			// sets StateLogined.
			UCGameSdk.defaultSdk().login(mContext, null);
		} catch (Exception e) {
			e.printStackTrace();
			state = SDKState.StateInited;
			RHSDK.getInstance().onResult(5,
					"Login onError...exception:" + e.getMessage());
		}
	}

	/**
	 * Exceptions are only printed, so a failed logout reports no code. The onLogout callback to
	 * RHSDK is made by the event 13 handler.
	 */
	public void logout() {
		try {
			UCGameSdk.defaultSdk().logout(mContext, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity is unused; switching is carried out only as a logout.
	 */
	public void switchLogin(Activity activity) {
		logout();
	}

	/**
	 * As with logout, failures are only printed. The receiver handlers for events 15 and 16
	 * deliver the quit and cancel results.
	 */
	public void exitSDK() {
		try {
			UCGameSdk.defaultSdk().exit(mContext, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * channelOrder must hold all six keys read below. A missing key, a null channelOrder or an
	 * error from the pay call itself reaches the catch and is reported as code 11.
	 */
	public void pay(Activity activity, PayParams payParams) {
		// If initSDK(SDKParams) has not run, RHLog is null and the first log line throws, which
		// also ends as code 11.
		try {
			RHLog.d("OrderId="+payParams.getOrderID());
			RHLog.d("channelOrder="+payParams.getChannelOrder());
			RHLog.d("Price="+payParams.getPrice());
			RHLog.d("ProductName="+payParams.getProductName());
			RHLog.d("ProductDesc="+payParams.getProductDesc());
			RHLog.d("ServerId="+payParams.getServerId());
			RHLog.d("ServerName="+payParams.getServerName());
			RHLog.d("RoleId="+payParams.getRoleId());
			RHLog.d("RoleName="+payParams.getRoleName());
			RHLog.d("getProductId="+payParams.getProductId());

			// amount is taken from channelOrder as a string rather than from getPrice. cpOrderId
			// comes from the order id in payParams.
			JSONObject channelOrder = payParams.getChannelOrder();
			String callbackInfo = channelOrder.getString("callbackInfo");
			String notifyUrl = channelOrder.getString("notifyUrl");
			String accountId = channelOrder.getString("accountId");
			String amount = channelOrder.getString("amount");
			String signType = channelOrder.getString("signType");
			String sign = channelOrder.getString("sign");

			cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();  
			sdkParams.put("callbackInfo",callbackInfo);
			sdkParams.put("notifyUrl",notifyUrl);

			sdkParams.put("amount",amount);
			sdkParams.put("cpOrderId",payParams.getOrderID());
			sdkParams.put("accountId",accountId);

			sdkParams.put("signType",signType);
			sdkParams.put("sign",sign);
			
			UCGameSdk.defaultSdk().pay(mContext,sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			RHSDK.getInstance().onResult(11,
					"pay error,exception:" + e.getMessage());
		}
	}

	/**
	 * login relies on this declaration order: every state listed after StateIniting counts as
	 * initialized.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}
}
