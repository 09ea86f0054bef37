/*
 * Stand-in for the 99you merge SDK's account plugin: login and switchLogin answer a signed-in user
 * whose id and token are made at the call, or fail (-1) with no connected network; the real-name
 * query answers 111 for that user; logout, role reports (106) and exit (108) succeed.
 */
package com.jjyou.mergesdk.plugin;

import android.util.Log;

import com.jjyou.mergesdk.JJYXSDK;
import com.jjyou.mergesdk.bean.LogoutResult;
import com.jjyou.mergesdk.bean.UToken;
import com.jjyou.mergesdk.bean.UserExtraData;
import com.jjyou.mergesdk.interfaces.IRealNameCallback;
import com.jjyou.mergesdk.interfaces.IUserExtraCallback;
import com.jjyou.mergesdk.interfaces.IexitCallback;

import java.util.UUID;

public class JJYXUser {

	private static final String TAG = "JJYXUser";
	private static JJYXUser instance;
	private UToken user;

	public static JJYXUser getInstance() {
		if (instance == null) {
			instance = new JJYXUser();
		}
		return instance;
	}

	public void login() {
		if (!JJYXSDK.getInstance().isOnline()) {
			JJYXSDK.getInstance().getSDKListener().onLoginResult(new UToken(-1, "network unavailable", null, null, null));
			return;
		}
		user = new UToken(0, "success", String.valueOf(System.currentTimeMillis() % 100000000), UUID.randomUUID().toString(), "99you");
		Log.i(TAG, "login " + user.getUserID());
		JJYXSDK.getInstance().getSDKListener().onLoginResult(user);
	}

	public void switchLogin() {
		login();
	}

	public void realName(IRealNameCallback callback) {
		if (user == null) {
			callback.onRealNameCallback(-111, null);
		} else {
			callback.onRealNameCallback(111, user);
		}
	}

	public void logout() {
		Log.i(TAG, "logout");
		user = null;
		JJYXSDK.getInstance().getSDKListener().cpLogout(new LogoutResult(0, "success"));
	}

	public void submitExtraData(UserExtraData extraData, IUserExtraCallback callback) {
		Log.i(TAG, "submitExtraData " + extraData);
		callback.onUserExtraCallback(106);
	}

	public void exit(IexitCallback callback) {
		Log.i(TAG, "exit");
		callback.onExitFinish(108);
	}
}
