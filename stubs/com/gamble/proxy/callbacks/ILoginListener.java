/*
 * Stand-in for the HuoWu channel SDK's login callback.
 */
package com.gamble.proxy.callbacks;

public interface ILoginListener {

	void onSuccess(String result);

	void onFail(String msg);
}
