/*
 * Stand-in for the HuoWu channel SDK's role report callback.
 */
package com.gamble.proxy.callbacks;

public interface ISubmitRoleInfoListener {

	void onSuccess();

	void onFail(String msg);
}
