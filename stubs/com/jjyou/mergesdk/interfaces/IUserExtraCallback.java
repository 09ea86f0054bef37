/*
 * Stand-in for the 99you merge SDK's role report callback: 106 sent, 105 failed.
 */
package com.jjyou.mergesdk.interfaces;

public interface IUserExtraCallback {

	void onUserExtraCallback(int code);
}
