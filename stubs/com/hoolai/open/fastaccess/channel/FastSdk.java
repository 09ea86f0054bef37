/*
 * Stand-in for the HuLai fast-access SDK. There is no channel account service here: init succeeds
 * with the channel from the settings (hoolaiChannel, hoolaiProductId), login answers a signed-in user
 * whose uid and token are made at the call, payment always fails (unpaid), logout succeeds, exit asks
 * for the game's own dialog; reports and lifecycle calls log one line. On channel qqhulian it serves
 * the QQ special functions: 41 binds and 44 unbinds a guild's QQ group, 43 and 45 tell whether it is
 * bound, 1 and 2 give the signed-in user as JSON, 13 and 22 share (answering the shared url); 31, 42,
 * 51 and 52, which open the QQ app, only log. Answers arrive on the caller's (main) thread.
 */
package com.hoolai.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.hoolai.open.fastaccess.channel.callback.CommonCallback;
import com.hoolai.open.fastaccess.channel.callback.LoginCallback;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class FastSdk {

	private static final String TAG = "FastSdk";
	private static final Random random = new Random();
	private static final Set<String> boundGroups = new HashSet<String>();
	private static Context context;
	private static LoginCallback loginCallback;
	private static UserLoginResponse user;

	public static void onCreate(Activity activity, InitCallback callback) {
		context = activity.getApplicationContext();
		try {
			String channel = getChannelInfo().getChannel();
			JSONObject data = new JSONObject();
			data.put("channel", channel);
			data.put("biChannel", channel);
			callback.onInitSuccess(data.toString());
		} catch (Exception e) {
			callback.onInitFail(e.toString());
		}
	}

	public static ChannelInfo getChannelInfo() {
		Bundle metaData = null;
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.toString());
		}
		Object channel = metaData == null ? null : metaData.get("hoolaiChannel");
		Object productId = metaData == null ? null : metaData.get("hoolaiProductId");
		return new ChannelInfo(channel == null ? "" : channel.toString(), productId == null ? 0 : Integer.valueOf(productId.toString()));
	}

	public static void setLoginCallback(LoginCallback callback) {
		loginCallback = callback;
	}

	public static void login(Context ctx, String params) {
		long uid = 10000000L + random.nextInt(90000000);
		String channel = getChannelInfo().getChannel();
		user = new UserLoginResponse(UUID.randomUUID().toString(), uid, channel, channel + "_" + uid);
		Log.i(TAG, "login " + uid);
		loginCallback.onLoginSuccess(user);
	}

	public static void logout(Context ctx, String params) {
		Log.i(TAG, "logout");
		user = null;
		loginCallback.onLogout();
	}

	public static void pay(Activity activity, PayParams params, PayCallback callback) {
		Log.i(TAG, "pay " + params + ": no payment service, unpaid");
		callback.onFail("cancelled");
	}

	public static void setUserExtData(Context ctx, Map<String, String> data) {
		Log.i(TAG, "setUserExtData " + data);
	}

	public static void exit(Context ctx, String params, ExitCallback callback) {
		Log.i(TAG, "exit");
		callback.onCustomExit("");
	}

	public static Map<Integer, String> getSpecialFunctionCodes() {
		Map<Integer, String> codes = new HashMap<Integer, String>();
		if ("qqhulian".equals(getChannelInfo().getChannel())) {
			codes.put(1, "getQQUserInfo");
			codes.put(2, "getQQVipInfo");
			codes.put(13, "shareToQQ");
			codes.put(22, "shareToQZone");
			codes.put(31, "addQQFriend");
			codes.put(41, "bindQQGroup");
			codes.put(42, "joinQQGroup");
			codes.put(43, "queryQQGroupBind");
			codes.put(44, "unbindQQGroup");
			codes.put(45, "queryGuildGroup");
			codes.put(51, "openBuLuo");
			codes.put(52, "openQQVip");
		}
		return codes;
	}

	public static void invokeSpecialFunction(int code, Object... args) {
		Log.i(TAG, "invokeSpecialFunction " + code + " " + Arrays.toString(args));
		Object last = args.length == 0 ? null : args[args.length - 1];
		CommonCallback callback = last instanceof CommonCallback ? (CommonCallback) last : null;
		String group = args.length > 1 ? args[0] + "@" + args[1] : "";
		switch (code) {
			case 41:
				boundGroups.add(group);
				break;
			case 43:
				callback.process(code, true, boundGroups.contains(group), group);
				break;
			case 44:
				callback.process(code, true, boundGroups.remove(group), group);
				break;
			case 45:
				callback.process(code, true, boundGroups.contains(group) ? 1 : 0, group);
				break;
			case 1:
			case 2:
				callback.process(code, user != null, userInfo(code));
				break;
			case 13:
			case 22:
				callback.process(code, true, args[2]);
				break;
			default:
				break;
		}
	}

	private static String userInfo(int code) {
		JSONObject info = new JSONObject();
		try {
			if (user != null) {
				info.put("uid", user.getUid());
				info.put("channelUid", user.getChannelUid());
				if (code == 2) {
					info.put("vip", 0);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return info.toString();
	}

	public static void onStart(Context ctx) { Log.i(TAG, "onStart"); }
	public static void onRestart(Context ctx) { Log.i(TAG, "onRestart"); }
	public static void onResume(Context ctx) { Log.i(TAG, "onResume"); }
	public static void onPause(Context ctx) { Log.i(TAG, "onPause"); }
	public static void onStop(Context ctx) { Log.i(TAG, "onStop"); }
	public static void onDestroy(Context ctx) { Log.i(TAG, "onDestroy"); }
	public static void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
	public static void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
	public static void onConfigurationChanged(Context ctx, Configuration newConfig) { Log.i(TAG, "onConfigurationChanged"); }
	public static void onSaveInstanceState(Bundle outState) { Log.i(TAG, "onSaveInstanceState"); }
	public static void onBackPressed() { Log.i(TAG, "onBackPressed"); }
}
