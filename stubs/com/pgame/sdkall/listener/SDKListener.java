/*
 * Stand-in for the QianYou channel SDK's result listener.
 */
package com.pgame.sdkall.listener;

public interface SDKListener {

	void onInit(int code);

	void onLogin(Object object, int code);

	void onPay(int code);

	void onLogout(int code);

	void onExit(int code);
}
