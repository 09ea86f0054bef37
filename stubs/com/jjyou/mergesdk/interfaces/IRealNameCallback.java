/*
 * Stand-in for the 99you merge SDK's real-name query callback: 111 found, -111 failed.
 */
package com.jjyou.mergesdk.interfaces;

import com.jjyou.mergesdk.bean.UToken;

public interface IRealNameCallback {

	void onRealNameCallback(int code, UToken token);
}
