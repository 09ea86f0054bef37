/*
 * Robolectric tests for the QianYou channel build. Every channel job is checked against what the
 * QYManager logs and what the game is told in reply, including a back key that kills the process.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SDK_QianYouTest {

	/**
	 * Amount 650 must be logged by the SDK as money=6, so the 50 is lost on the way to the order.
	 */
	private static final String PAY = "{\"ActorID\":\"42\",\"ActorName\":\"Ann\",\"CustomParam\":\"cp\",\"ItemID\":\"7\",\"Amount\":650,\"ItemName\":\"Gem\"}";
	private static final String ROLE = "{\"DataType\":2,\"ActorID\":\"42\",\"ActorLevel\":\"9\",\"SID\":\"5\",\"ActorName\":\"Ann\",\"ServerName\":\"S5\",\"Balance\":\"10\",\"GuildName\":\"G\"}";

	private GameHost host;

	@Before
	public void start() {
		host = new GameHost("platformSDK", "platformSDK_QianYou");
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void channelJobsGoThroughQYManager() throws Exception {
		assertTrue(GameHost.logged("QYManager", "onResume"));
		host.exec("DoInit", "{}");
		assertEquals("true ", host.reply("DoInit"));

		host.exec("Login", "{}");
		JSONObject login = host.json("LoginCallback");
		// The uid must be all digits and must match the userId the SDK logged; pId must be
		// qianyou.
		assertTrue(login.getString("uid").matches("\\d+"));
		assertEquals("qianyou", login.getString("pId"));
		assertTrue(GameHost.logged("QYManager", "userId=" + login.getString("uid")));

		host.exec("Pay", PAY);
		assertTrue(GameHost.logged("QYManager", "roleId=42, productId=7, money=6"));
		assertTrue(GameHost.logged("com.pridevio.game", "支付失败或者退出支付页面"));

		host.exec("UploadUserData", ROLE);
		assertTrue(GameHost.logged("QYManager", "sdkRoleInfo RoleInfos{infoType=2, roleId=42"));

		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("LogoutCallBack"));
		// No Error reply may exist at all, which is stricter than counting zero replies of one
		// kind.
		assertNull(host.reply("Error"));
	}

	@Test
	public void failedInitAndLoginReachTheGame() {
		// The network is switched off before the new host is built, so init and login both run
		// offline.
		host.close();
		GameHost.offline();
		host = new GameHost("platformSDK", "platformSDK_QianYou");
		host.exec("DoInit", "{}");
		assertEquals("false ", host.reply("DoInit"));
		host.exec("Login", "{}");
		assertEquals("false network unavailable", host.reply("LoginCallback"));
	}

	@Test
	public void missingKeysAnswerError() {
		host.exec("Pay", PAY.replace("\"ItemName\"", "\"Name\""));
		assertTrue(host.reply("Error").startsWith("false org.json.JSONException"));
		host.exec("UploadUserData", ROLE.replace("GuildName", "Guild"));
		assertEquals(2, host.count("Error"));
		// A role report with a missing key must fail before reaching the SDK, so nothing is logged
		// under sdkRoleInfo.
		assertFalse(GameHost.logged("QYManager", "sdkRoleInfo"));
	}

	@Test
	public void backKeyExitsThroughTheSdk() {
		host.pressBack();
		assertTrue(GameHost.logged("QYManager", "sdkDestroy"));
		assertTrue(host.activity.isFinishing());
		// ShadowProcess records the kill of the test's own pid instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
