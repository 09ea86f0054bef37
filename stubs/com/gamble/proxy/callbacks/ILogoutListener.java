/*
 * Stand-in for the HuoWu channel SDK's logout listener: isReLogin true means the game goes back to
 * its login page.
 */
package com.gamble.proxy.callbacks;

public interface ILogoutListener {

	void onLogout(Boolean isReLogin);
}
