/*
 * Stand-in for the 99you merge SDK's exit callback: 107 cancelled, 108 exit, 109 the game's own dialog.
 */
package com.jjyou.mergesdk.interfaces;

public interface IexitCallback {

	void onExitFinish(int code);
}
