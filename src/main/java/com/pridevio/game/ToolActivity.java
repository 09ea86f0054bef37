/*
 * Static helpers for logging, settings, assets and device facts. Logging forwards to
 * QYMainActivity.Logger. The settings and asset helpers catch their errors and return a fallback
 * instead: the default value, false or 0. The screen, device-ID and memory readers have no such
 * guard and call the platform directly.
 */
package com.pridevio.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Time;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * 工具方法：日志、配置（AndroidManifest 中 application 的 meta-data）、assets、设备信息。
 * 没有 Context 参数的方法使用当前的 QYMainActivity.mContext。
 */
public class ToolActivity {

	public static void Logger(String m) {
		QYMainActivity.Logger(m);
	}

	/** 读取配置，aapt 编成数字或布尔的值按文本返回，没有该项时返回默认值 */
	public static String GetAppConfig(Context context, String key, String defaultValue) {
		// A missing package, a null meta-data Bundle and an absent key all give defaultValue. Only
		// NameNotFoundException is caught here.
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? defaultValue : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			Logger(e.toString());
			return defaultValue;
		}
	}

	public static boolean CheckOpenAssetFile(String path) {
		try {
			// The stream is opened only to test that the asset exists and is closed at once. Any
			// failure, not only a missing file, gives false.
			QYMainActivity.mContext.getAssets().open(path).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int GetAssetFileLength(String path) {
		// Counts bytes by reading the whole asset in 4096-byte blocks, stopping at the first read
		// that returns 0 or -1. A 10000-byte file takes reads of 4096, 4096 and 1808. On an error
		// the count so far is returned, which is 0 if the open failed.
		int length = 0;
		try {
			InputStream stream = QYMainActivity.mContext.getAssets().open(path);
			byte[] buffer = new byte[4096];
			for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
				length += n;
			}
			stream.close();
		} catch (Exception e) {
			Logger(e.toString());
		}
		return length;
	}

	public static int GetScreenSizeWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int GetScreenSizeHight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** 设备ID（ANDROID_ID），取不到时为空字符串 */
	public static String GetIMEI() {
		String id = Settings.Secure.getString(QYMainActivity.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 手机型号 */
	public static String GetPlatformVersion() {
		return Build.MODEL;
	}

	/** Android 版本 */
	public static String GetAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 内存总量，单位字节 */
	public static long GetRAMTotalSpace() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) QYMainActivity.mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.totalMem;
	}

	public static String getCpuName() {
		return Build.HARDWARE;
	}

	public static String FormatDate(Time t) {
		// Uses a strftime-style pattern, giving a zero-padded year-month-day.
		return t.format("%Y-%m-%d");
	}

	public static String FormaTime(Time t) {
		// Gives zero-padded 24-hour hours, minutes and seconds.
		return t.format("%H:%M:%S");
	}
}
