/*
 * Stand-in for the 99you merge SDK's listener base class: each result does nothing until overridden.
 */
package com.jjyou.mergesdk.interfaces;

import com.jjyou.mergesdk.bean.InitResult;
import com.jjyou.mergesdk.bean.LogoutResult;
import com.jjyou.mergesdk.bean.PayResult;
import com.jjyou.mergesdk.bean.UToken;

public class DefaultJJYSDKListener {

	public void debugMothod(String message) {}

	public void onInitResult(InitResult result) {}

	public void onLoginResult(UToken uToken) {}

	public void onSdkSwitchAccount(UToken uToken) {}

	public void cpLogout(LogoutResult result) {}

	public void sdkLogout() {}

	public void onPayResult(PayResult result) {}
}
