/*
 * Stand-in for the HuLai fast-access SDK's payment callback.
 */
package com.hoolai.open.fastaccess.channel;

public interface PayCallback {

	void onSuccess(String s);

	void onFail(String s);
}
