/*
 * Stand-in for the HuoWu channel SDK's init callback.
 */
package com.gamble.proxy.callbacks;

public interface IInitListener {

	void onSuccess(String result);

	void onFail(String msg);
}
