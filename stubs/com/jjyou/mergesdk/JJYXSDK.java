/*
 * Stand-in for the 99you merge SDK's core. There is no channel service here: init succeeds and every
 * result goes to the listener set by setSDKListener, on the caller's (main) thread; lifecycle calls
 * log one line.
 */
package com.jjyou.mergesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.jjyou.mergesdk.bean.InitResult;
import com.jjyou.mergesdk.interfaces.DefaultJJYSDKListener;

public class JJYXSDK {

	private static final String TAG = "JJYXSDK";
	private static JJYXSDK instance;
	private DefaultJJYSDKListener listener = new DefaultJJYSDKListener();
	private Context context;

	public static JJYXSDK getInstance() {
		if (instance == null) {
			instance = new JJYXSDK();
		}
		return instance;
	}

	public void setSDKListener(DefaultJJYSDKListener listener) {
		this.listener = listener;
	}

	public DefaultJJYSDKListener getSDKListener() {
		return listener;
	}

	public void init(Activity activity) {
		context = activity.getApplicationContext();
		listener.debugMothod("init " + activity.getPackageName());
		listener.onInitResult(new InitResult(0, "success"));
	}

	/** The stand-in's own: whether a network is connected, without which login fails. */
	public boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	public void onCreate(Bundle savedInstanceState) { Log.i(TAG, "onCreate"); }
	public void onStart() { Log.i(TAG, "onStart"); }
	public void onRestart() { Log.i(TAG, "onRestart"); }
	public void onResume() { Log.i(TAG, "onResume"); }
	public void onPause() { Log.i(TAG, "onPause"); }
	public void onStop() { Log.i(TAG, "onStop"); }
	public void onDestroy() { Log.i(TAG, "onDestroy"); }
	public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
	public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { Log.i(TAG, "onRequestPermissionsResult " + requestCode); }
	public void onBackPressed() { Log.i(TAG, "onBackPressed"); }
}
