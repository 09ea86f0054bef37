/*
 * Stand-in for the HuoWu channel SDK's payment callback.
 */
package com.gamble.proxy.callbacks;

public interface IPayListener {

	void onSuccess(String result);

	void onFail(String msg);
}
