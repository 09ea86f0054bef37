/*
 * Stand-in for the 99you merge SDK's proxy Application, named in the manifest: it creates the
 * IApplicationListener class named by the <meta-data> JJYX_APPLICATION_PROXY_NAME and hands it
 * attachBaseContext, onCreate and onConfigurationChanged.
 */
package com.jjyou.mergesdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jjyou.mergesdk.interfaces.IApplicationListener;

public class JJYXApplication extends Application {

	private IApplicationListener listener;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			Bundle metaData = base.getPackageManager().getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String name = metaData == null ? null : metaData.getString("JJYX_APPLICATION_PROXY_NAME");
			if (name != null) {
				listener = (IApplicationListener) Class.forName(name).getDeclaredConstructor().newInstance();
				listener.onProxyAttachBaseContext(base);
			}
		} catch (Exception e) {
			Log.e("JJYXApplication", e.toString());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (listener != null) {
			listener.onProxyCreate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (listener != null) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}
}
