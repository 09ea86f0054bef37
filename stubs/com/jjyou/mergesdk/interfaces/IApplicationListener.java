/*
 * Stand-in for the 99you merge SDK's Application hooks, run by JJYXApplication.
 */
package com.jjyou.mergesdk.interfaces;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

	void onProxyAttachBaseContext(Context context);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}
