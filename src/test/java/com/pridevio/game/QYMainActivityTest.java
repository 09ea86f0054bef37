/*
 * Robolectric tests of QYMainActivity. They check that C# commands are answered on the main
 * looper, how platformSDK chooses the channel, the splash and its rotating tips, the network and
 * battery reports, and Bugly startup. Each test assigns host before it acts, and the @After method
 * closes that host. A test that builds a second host must therefore close the first one itself.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QYMainActivityTest {

	/** A build whose assets lack the splash image. */
	public static class NoSplashImage extends QYMainActivity {
		@Override
		public AssetManager getAssets() {
			// An empty AssetManager makes every asset lookup fail, so the splash image cannot
			// load.
			return new AssetManager();
		}
	}

	private GameHost host;

	/**
	 * Runs after every test. It hides the splash first, which stops the tips, then pauses, stops
	 * and destroys the activity.
	 */
	@After
	public void close() {
		host.close();
	}

	@Test
	public void commandFromCSharpIsAnsweredOnTheMainThreadThroughTheProxy() throws Exception {
		host = new GameHost();
		final List<String> raw = new ArrayList<String>();
		host.activity.SetProxy(new CSharpProxy() {
			@Override
			public void Proxy(String retName, String jsonStr) {
				raw.add(retName + " " + jsonStr);
			}
		});
		// ExecCmd is called from another thread, as C# would call it. The reply is posted to the
		// main looper, so it exists only after idle runs.
		Thread csharp = new Thread(new Runnable() {
			@Override
			public void run() {
				host.activity.ExecCmd("DoInit", "{}");
			}
		});
		csharp.start();
		csharp.join();
		// No reply yet shows that the callback was posted rather than called on the calling
		// thread.
		assertEquals(0, raw.size());
		GameHost.idle();
		assertEquals(1, raw.size());
		assertTrue(raw.get(0), raw.get(0).startsWith("DoInit {"));
		JSONObject reply = new JSONObject(raw.get(0).substring("DoInit ".length()));
		// The raw payload holds exactly two keys, IsSuccess and JsonStr, and IsSuccess is the
		// string "true", not a boolean.
		assertEquals(2, reply.length());
		assertEquals("true", reply.get("IsSuccess"));
		assertEquals("", reply.get("JsonStr"));
	}

	@Test
	public void withoutPlatformSdkTheGameRunsWithoutChannel() throws Exception {
		// With platformSDK removed from the meta-data, the replies are the ones SDK_None gives.
		host = new GameHost("platformSDK", null);
		host.exec("Login", "{\"uid\":\"7\"}");
		assertEquals("true {\"uid\":\"7\"}", host.reply("LoginCallback"));
		host.exec("Pay", "{\"Amount\":600}");
		// The pay failure arrives under Error, not as a Pay reply.
		assertTrue(host.reply("Error"), host.reply("Error").startsWith("false "));
		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("LogoutCallBack"));
	}

	@Test
	public void anAbsentChannelRunsAsNone() {
		// The configured adapter class is used by name, yet here it answers DoInit with the same
		// empty success as SDK_None.
		host = new GameHost("platformSDK", "platformSDK_TanWan");
		assertSame(SDK_TanWan.class, QYMainActivity.sdkInterface.getClass());
		host.exec("DoInit", "{}");
		assertEquals("true ", host.reply("DoInit"));
	}

	@Test
	public void unhandledCommandsGoToTheAdapterAndNoProxyDropsTheReply() {
		host = new GameHost();
		// An unknown command gives no reply; only the log line naming it shows that it arrived.
		host.exec("NoSuchCommand", "{}");
		assertTrue(GameHost.logged("com.pridevio.game", "funcName is:NoSuchCommand"));
		// With no proxy, DoCallBack still logs the result, but nothing reaches replies.
		QYMainActivity.mProxy = null;
		host.exec("DoInit", "{}");
		assertTrue(GameHost.logged("com.pridevio.game", "SDK 回调:DoInit--true"));
		assertEquals(0, host.replies.size());
	}

	@Test
	public void splashShowsOverTheBackgroundAndHidesOnce() {
		host = new GameHost();
		ViewGroup content = host.activity.findViewById(android.R.id.content);
		View background = content.getChildAt(0);
		// The first content child is a white background layer that sits under the splash.
		assertEquals(Color.WHITE, ((ColorDrawable) background.getBackground()).getColor());
		ViewGroup splash = host.splash();
		assertEquals(View.VISIBLE, splash.getVisibility());
		ImageView image = (ImageView) splash.getChildAt(0);
		assertNotNull(image.getDrawable());
		assertEquals(ImageView.ScaleType.FIT_CENTER, image.getScaleType());

		// Hiding makes both the splash and the background GONE. A second hide is skipped and
		// logged rather than failing.
		host.exec("HideCustomSplash", "{}");
		assertEquals(View.GONE, splash.getVisibility());
		assertEquals(View.GONE, background.getVisibility());
		host.exec("HideCustomSplash", "{}");
		assertTrue(GameHost.logged("com.pridevio.game", "跳过隐藏自定义闪屏"));
	}

	@Test
	public void splashStretchesOnAScreenOfTheConfiguredSize() {
		// A configured splash size that matches the screen, 320 by 470 here, switches the image
		// from FIT_CENTER to FIT_XY.
		host = new GameHost("splashWidth", "320", "splashHeigh", "470");
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) host.splash().getChildAt(0)).getScaleType());
	}

	@Test
	public void withoutASplashHideStillHidesTheBackground() {
		// A non-numeric splashWidth means no splash layer is built, yet HideCustomSplash must
		// still hide the background.
		host = new GameHost("splashWidth", "wide");
		assertNull(host.splash());
		host.exec("HideCustomSplash", "{}");
		ViewGroup content = host.activity.findViewById(android.R.id.content);
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
		// The first host is closed here because the @After method only closes the last one.
		host.close();

		// With no assets the splash image is missing, so again no splash layer is built.
		host = new GameHost(NoSplashImage.class);
		assertNull(host.splash());
		host.exec("HideCustomSplash", "{}");
		content = host.activity.findViewById(android.R.id.content);
		assertEquals(View.GONE, content.getChildAt(0).getVisibility());
	}

	@Test
	public void tipsRotateEveryFourSeconds() throws Exception {
		host = new GameHost();
		// The tips are driven by real sleep plus idle. The check only needs the second tip to
		// follow the first in the list, wrapping around. For example, a first tip at index 2 must
		// be followed by (2 + 1) % 3 = 0.
		Thread.sleep(500);
		GameHost.idle();
		TextView tip = (TextView) host.splash().getChildAt(1);
		String first = tip.getText().toString();
		Thread.sleep(4000);
		GameHost.idle();
		String second = tip.getText().toString();
		List<String> tips = Arrays.asList("加载中，请稍候……", "首次进入游戏需要解压资源，不消耗流量", "适度游戏益脑，沉迷游戏伤身");
		assertEquals(tips.get((tips.indexOf(first) + 1) % tips.size()), second);
	}

	@Test
	public void newSplashPlaysItsImagesBeforeTheCustomSplash() {
		// useNewSplash first shows another image as the second content child. After twice
		// SHOW_MILLIS of looper time it gives way to the custom splash, leaving two children.
		host = new GameHost("useNewSplash", "true");
		ViewGroup content = host.activity.findViewById(android.R.id.content);
		assertNull(host.splash());
		assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());
		GameHost.advance(2 * com.kurwa.splash.KurwaSplash.SHOW_MILLIS);
		assertEquals(2, content.getChildCount());
		assertNotNull(host.splash());
	}

	@Test
	public void mobileNetworkReportsSignalLevels() throws Exception {
		host = new GameHost();
		// json reads the latest MobNetWork reply, so each check below sees the report made after
		// the network and signal settings just above it.
		host.exec("StartListenMobNetwork", "{}");
		ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		JSONObject wifi = host.json("MobNetWork");
		// On Wi-Fi the reported signal level is 0 and the icon level is 4.
		assertEquals("wifi 0 4", wifi.get("xType") + " " + wifi.get("signalLevel") + " " + wifi.get("iconLevel"));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_GPRS);
		// RSSI -73 dBm is ASU 20.
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
		JSONObject gsm = host.json("MobNetWork");
		// On GPRS the type is 2g, signalLevel carries the RSSI itself, and iconLevel is 4.
		assertEquals("2g -73 4", gsm.get("xType") + " " + gsm.get("signalLevel") + " " + gsm.get("iconLevel"));
	}

	@Test
	public void batteryIsReportedOnceAfterTwoStarts() throws Exception {
		host = new GameHost();
		// Starting twice must still give exactly one Battery reply per broadcast. A level of 90
		// with a scale of 200 is reported as 45.
		host.exec("StartListenerBattery", "{}");
		host.exec("StartListenerBattery", "{}");
		host.activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90)
				.putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		GameHost.idle();
		assertEquals(1, host.count("Battery"));
		JSONObject battery = host.json("Battery");
		assertEquals(45, battery.getInt("level"));
		assertTrue(battery.getBoolean("isCharging"));
	}

	@Test
	public void buglyStartsWithTheConfiguredAppId() {
		// Points Bugly at a closed local port, so starting it sends nothing off the machine.
		CrashReport.setServerUrl("http://127.0.0.1:9/");
		host = new GameHost("buglyAppId", "0a1b2c3d4e");
		assertEquals("0a1b2c3d4e", CrashReport.getAppID());
	}
}
