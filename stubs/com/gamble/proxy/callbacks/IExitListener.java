/*
 * Stand-in for the HuoWu channel SDK's exit listener: the player confirmed leaving the game.
 */
package com.gamble.proxy.callbacks;

public interface IExitListener {

	void onExit();
}
