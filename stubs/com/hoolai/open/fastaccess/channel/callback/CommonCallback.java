/*
 * Stand-in for the HuLai fast-access SDK's answer to a special function: the code invoked, whether
 * it succeeded, and its results.
 */
package com.hoolai.open.fastaccess.channel.callback;

public interface CommonCallback {

	void process(int code, boolean result, Object... args);
}
