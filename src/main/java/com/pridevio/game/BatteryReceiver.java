/*
 * Turns each battery-changed broadcast into a "Battery" callback to C# carrying the level as a
 * percent, with charging true for both the charging and full statuses. Any exception is only
 * logged.
 */
package com.pridevio.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.json.JSONObject;

/**
 * 电量变化监听：把电量百分比和充电状态通过 "Battery" 回调给C#。
 */
public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			JSONObject jo = new JSONObject();
			// Integer percent: a level of 90 with a scale of 200 gives 9000 / 200 = 45.
			jo.put("level", level * 100 / scale);
			jo.put("isCharging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
			QYMainActivity.mQYMainActivity.DoCallBack("Battery", true, jo.toString());
		} catch (Exception e) {
			ToolActivity.Logger(e.toString());
		}
	}
}
