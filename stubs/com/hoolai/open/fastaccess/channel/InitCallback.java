/*
 * Stand-in for the HuLai fast-access SDK's init callback.
 */
package com.hoolai.open.fastaccess.channel;

public interface InitCallback {

	void onInitSuccess(String data);

	void onInitFail(String data);
}
