/*
 * Stand-in for the HuLai fast-access SDK's account callback.
 */
package com.hoolai.open.fastaccess.channel.callback;

import com.hoolai.open.fastaccess.channel.UserLoginResponse;

public interface LoginCallback {

	void onLoginSuccess(UserLoginResponse userLoginResponse);

	void onLoginFailed(String s);

	void onLogout(Object... objects);
}
