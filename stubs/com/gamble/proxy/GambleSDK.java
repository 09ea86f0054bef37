/*
 * Stand-in for the HuoWu channel SDK. There is no channel account service here: with no connected
 * network init and login fail; else init succeeds, and login answers a signed-in user whose id, time
 * and sign are made at the call. Payment always fails (unpaid), logout tells the added logout
 * listeners to go back to login, role reports succeed, and the back key tells the added exit
 * listeners; onDestroy drops the listeners, other lifecycle calls log one line. Results arrive on
 * the caller's (main) thread.
 */
package com.gamble.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.gamble.proxy.beans.GamePayParams;
import com.gamble.proxy.beans.GameRoleInfo;
import com.gamble.proxy.callbacks.IExitListener;
import com.gamble.proxy.callbacks.IInitListener;
import com.gamble.proxy.callbacks.ILoginListener;
import com.gamble.proxy.callbacks.ILogoutListener;
import com.gamble.proxy.callbacks.IPayListener;
import com.gamble.proxy.callbacks.ISubmitRoleInfoListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GambleSDK {

	private static final String TAG = "GambleSDK";
	/** The game's id at the channel. */
	private static final String GAME_ID = "1";
	private static GambleSDK instance;
	private final List<ILogoutListener> logoutListeners = new ArrayList<ILogoutListener>();
	private final List<IExitListener> exitListeners = new ArrayList<IExitListener>();
	private final Random random = new Random();

	public static GambleSDK getInstance() {
		if (instance == null) {
			instance = new GambleSDK();
		}
		return instance;
	}

	public void addLogoutListener(ILogoutListener listener) {
		logoutListeners.add(listener);
	}

	public void addExitListener(IExitListener listener) {
		exitListeners.add(listener);
	}

	public void init(Activity activity, IInitListener listener) {
		Log.i(TAG, "init " + activity.getPackageName());
		if (!online(activity)) {
			listener.onFail("network unavailable");
			return;
		}
		listener.onSuccess("{}");
	}

	public void login(Activity activity, ILoginListener listener) {
		if (!online(activity)) {
			listener.onFail("network unavailable");
			return;
		}
		try {
			String userId = String.valueOf(100000 + random.nextInt(900000));
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			JSONObject result = new JSONObject();
			result.put("user_id", userId);
			result.put("timestamp", timestamp);
			result.put("gid", GAME_ID);
			result.put("sign", Integer.toHexString((userId + timestamp + GAME_ID).hashCode()));
			Log.i(TAG, "login " + result);
			listener.onSuccess(result.toString());
		} catch (Exception e) {
			listener.onFail(e.toString());
		}
	}

	private static boolean online(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public void pay(Activity activity, GamePayParams params, IPayListener listener) {
		Log.i(TAG, "pay " + params + ": no payment service, unpaid");
		listener.onFail("cancelled");
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		for (ILogoutListener listener : new ArrayList<ILogoutListener>(logoutListeners)) {
			listener.onLogout(true);
		}
	}

	public void submitRoleInfo(Activity activity, GameRoleInfo info, ISubmitRoleInfoListener listener) {
		Log.i(TAG, "submitRoleInfo " + info);
		listener.onSuccess();
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
		for (IExitListener listener : new ArrayList<IExitListener>(exitListeners)) {
			listener.onExit();
		}
	}

	public void onStart() { Log.i(TAG, "onStart"); }
	public void onRestart() { Log.i(TAG, "onRestart"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		logoutListeners.clear();
		exitListeners.clear();
	}

	public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
	public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { Log.i(TAG, "onRequestPermissionsResult " + requestCode); }
	public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }
}
