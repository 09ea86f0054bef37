/*
 * Stand-in for the 99you merge SDK's payment plugin. There is no payment service here: every order
 * ends cancelled (104), unpaid.
 */
package com.jjyou.mergesdk.plugin;

import android.util.Log;

import com.jjyou.mergesdk.JJYXSDK;
import com.jjyou.mergesdk.bean.PayParams;
import com.jjyou.mergesdk.bean.PayResult;

public class JJYXPay {

	private static JJYXPay instance;

	public static JJYXPay getInstance() {
		if (instance == null) {
			instance = new JJYXPay();
		}
		return instance;
	}

	public void pay(PayParams params) {
		Log.i("JJYXPay", "pay " + params + ": no payment service, unpaid");
		JJYXSDK.getInstance().getSDKListener().onPayResult(new PayResult(104, "cancelled", params.getCporderID()));
	}
}
