/*
 * Stand-in for the HuoWu channel SDK's log helper.
 */
package com.gamble.proxy.utils;

import android.util.Log;

public class LogUtil {

	public static void exception(Exception e) {
		Log.e("GambleSDK", e.toString(), e);
	}
}
