/*
 * Stand-in for the splash library's finish callback: called once every splash image has been shown.
 */
package com.kurwa.splash;

public interface KurwaSplashFinishListener {

	void onFinish();
}
