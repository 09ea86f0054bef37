/*
 * Starts Bugly crash reporting with the buglyAppId setting, read through the shared
 * QYMainActivity.mContext, which must already be set.
 */
package com.pridevio.game;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯Bugly崩溃上报，AppID 取自配置 buglyAppId；没有配置时不启动。
 */
public class TencentBugly {

	public static void InitBugly() {
		String appId = ToolActivity.GetAppConfig(QYMainActivity.mContext, "buglyAppId", "");
		// A missing setting and an empty one both arrive here as the empty default, so neither
		// starts Bugly.
		if (appId.length() == 0) {
			ToolActivity.Logger("没有配置buglyAppId，不启动Bugly");
			return;
		}
		ToolActivity.Logger("InitBugly buglyAppId:" + appId);
		CrashReport.initCrashReport(QYMainActivity.mContext, appId, false);
	}
}
