/*
 * Stand-in for the HuLai fast-access SDK's exit callback: onCustomExit asks the game for its own exit
 * dialog, onExitSuccess means leave now.
 */
package com.hoolai.open.fastaccess.channel;

public interface ExitCallback {

	void onCustomExit(String s);

	void onExitSuccess(String s);
}
