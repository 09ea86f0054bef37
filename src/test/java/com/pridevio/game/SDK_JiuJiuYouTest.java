/*
 * Robolectric tests for the JiuJiuYou channel build. The merge SDK's application class must
 * forward its lifecycle into the game's proxy hooks. Each command must reach the SDK carrying the
 * userId that the login reply gave.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.jjyou.mergesdk.JJYXApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDK_JiuJiuYouTest {

	/**
	 * Unlike the HuoWu pay, ActorLevel, SID and balance are strings here. The key is lower-case
	 * balance, which missingKeysAnswerError removes by renaming it to Balance.
	 */
	private static final String PAY = "{\"CustomParam\":\"cp\",\"Amount\":600,\"balance\":\"10\",\"ItemName\":\"Gem\",\"ItemID\":\"7\","
			+ "\"ActorID\":\"42\",\"ActorLevel\":\"9\",\"ActorName\":\"Ann\",\"SID\":\"5\",\"ServerName\":\"S5\"}";
	/**
	 * There is no DataType key, yet the logged role report is expected to say dataType=3.
	 */
	private static final String ROLE = "{\"SID\":\"5\",\"ServerName\":\"S5\",\"ActorName\":\"Ann\",\"Balance\":10,\"ActorID\":\"42\",\"ActorLevel\":\"9\"}";

	private GameHost host;

	@Before
	public void start() {
		host = new GameHost("platformSDK", "platformSDK_JiuJiuYou");
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void mergeSdkApplicationRunsTheGameHooks() {
		// The application Robolectric creates must be the merge SDK's JJYXApplication, and its
		// attach and create must already have run the game's hooks.
		assertTrue(RuntimeEnvironment.getApplication() instanceof JJYXApplication);
		assertTrue(GameHost.logged("com.pridevio.game", "onProxyAttachBaseContext"));
		assertTrue(GameHost.logged("com.pridevio.game", "onProxyCreate"));
		// A configuration change on the application must reach onProxyConfigurationChanged as
		// well.
		RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
		assertTrue(GameHost.logged("com.pridevio.game", "onProxyConfigurationChanged"));
	}

	@Test
	public void channelJobsGoThroughTheMergeSdk() throws Exception {
		assertTrue(GameHost.logged("JJYXSDK", "onResume"));
		host.exec("DoInit", "{}");
		assertEquals("true ", host.reply("DoInit"));

		host.exec("Login", "{}");
		JSONObject login = host.json("LoginCallback");
		// This userId must show up in the real-name lookup, pay and role report logs, which ties
		// all of them to the one login.
		String userId = login.getString("userId");
		assertEquals("99you", login.getString("channelid"));
		assertTrue(GameHost.logged("com.pridevio.game", "获取渠道实名认证信息  userId==" + userId));

		host.exec("Pay", PAY);
		assertTrue(GameHost.logged("JJYXPay", "productId=7, price=600, userID=" + userId));
		assertTrue(GameHost.logged("com.pridevio.game", "支付取消"));

		host.exec("UploadUserData", ROLE);
		assertTrue(GameHost.logged("JJYXUser", "dataType=3, roleID=42, serverID=5, userId=" + userId));
		assertTrue(GameHost.logged("com.pridevio.game", "同步数据成功"));

		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("LogoutCallBack"));
		assertEquals(0, host.count("Error"));
	}

	@Test
	public void failedLoginReachesTheGame() {
		// Unlike the HuoWu test, no rebuild is needed: switching off the network after start-up is
		// enough to make Login fail.
		GameHost.offline();
		host.exec("Login", "{}");
		assertEquals("false network unavailable", host.reply("LoginCallback"));
	}

	@Test
	public void missingKeysAnswerError() {
		host.exec("Pay", PAY.replace("balance", "Balance"));
		assertTrue(host.reply("Error").startsWith("false org.json.JSONException"));
		// Only Balance holds 10, so it becomes the string "ten". That value fails when read as a
		// number and gives the second Error.
		host.exec("UploadUserData", ROLE.replace("10", "\"ten\""));
		assertEquals(2, host.count("Error"));
	}

	@Test
	public void backKeyExitsThroughTheSdk() {
		// The back key must end with the game logging its exit line and finishing the activity.
		host.pressBack();
		assertTrue(GameHost.logged("com.pridevio.game", "退出游戏"));
		assertTrue(host.activity.isFinishing());
	}
}
