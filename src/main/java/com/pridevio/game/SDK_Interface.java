/*
 * Declares every call a channel adapter must take: commands from C#, plus the Activity's
 * lifecycle, result, key, permission and focus events. SDK_None answers each with a fixed reply or
 * does nothing.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 渠道SDK接口：QYMainActivity 把 C# 的命令和 Activity 生命周期转给 platformSDK 配置的渠道实现。
 */
public interface SDK_Interface {

	void Login(String LoginData);

	void DoInit();

	void Pay(String PayData);

	void Logout(String LogoutData);

	String UploadUserData(String data);

	/**
	 * Returns a string reply; SDK_None returns null for every command.
	 */
	String ExecCmd(String CmdType, String Cmdata);

	void SetUserListener();

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onBackPressed();

	/**
	 * Returns a boolean for the key; SDK_None returns false for every key.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onWindowFocusChanged(boolean hasFocus);
}
