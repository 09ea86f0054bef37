/*
 * Adapter used when there is no channel SDK. Login, init and logout answer at once through
 * DoCallBack, and pay answers with a failure. Every other method does nothing or returns null or
 * false. Replies go through the static QYMainActivity.mQYMainActivity, so that activity must exist
 * before any command arrives here.
 */
package com.pridevio.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 没有渠道SDK的包：初始化、登录、登出直接成功，登录数据原样返回；没有支付。
 */
public class SDK_None implements SDK_Interface {

	@Override
	public void Login(String LoginData) {
		ToolActivity.Logger("SDK_None>>>>>>>>>>>登录");
		// The login JSON is passed straight back, so {"uid":"7"} arrives as the LoginCallback
		// payload unchanged.
		QYMainActivity.mQYMainActivity.DoCallBack("LoginCallback", true, LoginData);
	}

	@Override
	public void DoInit() {
		ToolActivity.Logger("DoInit");
		// The payload is empty, which a listener recording "retName IsSuccess JsonStr" sees as
		// "DoInit true ".
		QYMainActivity.mQYMainActivity.DoCallBack("DoInit", true, "");
	}

	@Override
	public void Pay(String PayData) {
		ToolActivity.Logger("SDK_None>>>>>>>>>>>没有支付");
		// The failure goes out under the name Error, not as a Pay reply, and its payload is plain
		// text rather than JSON.
		QYMainActivity.mQYMainActivity.DoCallBack("Error", false, "no payment without a channel SDK");
	}

	@Override
	public void Logout(String LogoutData) {
		// LogoutData is ignored; the payload is always an empty JSON object.
		QYMainActivity.mQYMainActivity.DoCallBack("LogoutCallBack", true, "{}");
	}

	@Override
	public String UploadUserData(String data) {
		return null;
	}

	@Override
	public String ExecCmd(String CmdType, String Cmdata) {
		return null;
	}

	@Override
	public void SetUserListener() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
