/*
 * Stand-in for the Vietnam channel SDK. There is no channel account or store here: onCreate keeps the
 * listener, login answers a signed-in user whose numeric uid, account and token are made at the call,
 * logout answers with the role kept by saveCharactor, payment always answers an error (unpaid);
 * language, tracking, dashboard and lifecycle calls log one line. Results arrive on the caller's
 * (main) thread.
 */
package com.yuenansdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

public class YueNanSDK {

	private static final String TAG = "YueNanSDK";
	private static final int ERROR_PAYMENT = 402;
	private static final Random random = new Random();
	private static YueNanSDK_Listener listener;
	private static String roleID = "";

	public static void onCreate(Activity activity, String appID, YueNanSDK_Listener sdkListener) {
		listener = sdkListener;
		Log.i(TAG, "onCreate appID:" + appID);
	}

	public static void setLocate(Activity activity, String language) {
		Log.i(TAG, "setLocate " + language);
	}

	public static void login(Activity activity) {
		String uid = String.valueOf(100000 + random.nextInt(900000));
		listener.onLoginSuccessful(uid, "vn" + uid, UUID.randomUUID().toString());
	}

	public static void logout() {
		listener.onLogoutSucessful(roleID);
	}

	public static void payment() {
		listener.onError(ERROR_PAYMENT, "payment unavailable: unpaid");
	}

	public static void saveCharactor(Activity activity, String actorID, String sid) {
		roleID = actorID;
		Log.i(TAG, "saveCharactor " + actorID + " " + sid);
	}

	public static void trackClickBtnEnterGame(int sid) { Log.i(TAG, "trackClickBtnEnterGame " + sid); }
	public static void trackReachALevel(Activity activity, int uid, String actorID, String sid, String level) { Log.i(TAG, "trackReachALevel " + uid + " " + actorID + " " + sid + " " + level); }
	public static void trackVipLevel(int uid, String actorID, String sid, String vipLevel) { Log.i(TAG, "trackVipLevel " + uid + " " + actorID + " " + sid + " " + vipLevel); }
	public static void trackExtractCDNFinished(Activity activity) { Log.i(TAG, "trackExtractCDNFinished"); }
	public static void trackDownloadResourceStarted(Activity activity) { Log.i(TAG, "trackDownloadResourceStarted"); }
	public static void trackDownloadResourceFinished(Activity activity) { Log.i(TAG, "trackDownloadResourceFinished"); }
	public static void startExtractData(Activity activity) { Log.i(TAG, "startExtractData"); }
	public static void finishExtractData(Activity activity) { Log.i(TAG, "finishExtractData"); }
	public static void dashboardNew() { Log.i(TAG, "dashboardNew"); }
	public static void onBackPressed() { Log.i(TAG, "onBackPressed"); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
	public static void onDestroy() { Log.i(TAG, "onDestroy"); }
}
