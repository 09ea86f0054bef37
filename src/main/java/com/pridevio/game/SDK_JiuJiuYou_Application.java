/*
 * Implements the merge SDK's application-level hooks; each proxy method (attach base context,
 * configuration change, create) only writes a log line, and the class keeps no state.
 */
package com.pridevio.game;

import android.content.Context;
import android.content.res.Configuration;

import com.jjyou.mergesdk.interfaces.IApplicationListener;

public class SDK_JiuJiuYou_Application implements IApplicationListener{

	@Override
	public void onProxyAttachBaseContext(Context context) {
		// 用来替换Application中 attachBaseContext(Context base)方法实现
		ToolActivity.Logger("onProxyAttachBaseContext");
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		//用来替换Application中 onConfigurationChanged(Configuration newConfig)方法实现
		ToolActivity.Logger("onProxyConfigurationChanged");
	}

	@Override
	public void onProxyCreate() {
		//用来替换Application中 onCreate()方法实现
		ToolActivity.Logger("onProxyCreate");
	}
	
}
