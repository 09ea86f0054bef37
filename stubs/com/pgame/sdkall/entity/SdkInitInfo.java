/*
 * Stand-in for the QianYou channel SDK's init parameters.
 */
package com.pgame.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {

	Context ctx;

	public void setmCtx(Context ctx) { this.ctx = ctx; }

	public Context getmCtx() { return ctx; }
}
