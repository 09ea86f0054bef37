/*
 * Stand-in for the QianYou channel SDK. There is no channel account service here: init succeeds
 * (code 0) when a network is connected and fails (code -1) when not, and so does login, which
 * answers a signed-in user whose ids are made at the call; payment always ends unpaid (the player
 * left the payment page), logout and exit succeed; reports and lifecycle calls log one line. Every
 * result reaches the SDKListener given to init, on the caller's (main) thread.
 */
package com.pgame.sdkall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import java.util.Random;

public class QYManager {

	private static final String TAG = "QYManager";
	private static QYManager instance;
	private final Random random = new Random();
	private SDKListener listener;
	private Context context;

	public static QYManager getInstace() {
		if (instance == null) {
			instance = new QYManager();
		}
		return instance;
	}

	public void init(SdkInitInfo info, SDKListener listener) {
		this.listener = listener;
		context = info.getmCtx().getApplicationContext();
		Log.i(TAG, "init " + context.getPackageName());
		listener.onInit(online() ? 0 : -1);
	}

	private boolean online() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public void login() {
		if (!online()) {
			listener.onLogin("network unavailable", -1);
			return;
		}
		CallbackInfo info = new CallbackInfo();
		info.userId = String.valueOf(100000 + random.nextInt(900000));
		info.platformId = "qianyou";
		info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		info.sign = Integer.toHexString((info.userId + info.timestamp).hashCode());
		Log.i(TAG, "login " + info);
		listener.onLogin(info, 0);
	}

	public void pay(QYPayInfo info) {
		Log.i(TAG, "pay " + info + ": no payment service, unpaid");
		listener.onPay(-1);
	}

	public void logout() {
		Log.i(TAG, "logout");
		listener.onLogout(0);
	}

	public void sdkExit() {
		Log.i(TAG, "sdkExit");
		listener.onExit(0);
	}

	public void sdkRoleInfo(RoleInfos infos) {
		Log.i(TAG, "sdkRoleInfo " + infos);
	}

	public void sdkDestroy() { Log.i(TAG, "sdkDestroy"); }
	public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
	public void onReStart(Activity activity) { Log.i(TAG, "onReStart"); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
	public void onNewIntent(Activity activity, Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
}
