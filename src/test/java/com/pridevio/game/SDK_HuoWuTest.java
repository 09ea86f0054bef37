/*
 * Robolectric tests that run the HuoWu channel build through a GameHost. Each test sends game
 * commands as JSON and checks two things: the reply the game gets back and the lines logged under
 * the SDK's tag or the game's package. A fresh host is built before each test and closed after it.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class SDK_HuoWuTest {

	/**
	 * Pay request. ItemID 7, Amount 600 and ActorID 42 must reappear in the SDK's logged order as
	 * productId=7, totalPrice=600, roleId=42.
	 */
	private static final String PAY = "{\"balance\":10,\"CustomParam\":\"cp\",\"partyName\":\"G\",\"Amount\":600,\"ItemName\":\"Gem\",\"ItemID\":\"7\","
			+ "\"ActorID\":\"42\",\"ActorLevel\":9,\"ActorName\":\"Ann\",\"SID\":5,\"ServerName\":\"S5\",\"ActorVip\":\"1\"}";
	/**
	 * Role report. DataType 2, ActorLevel 9 and SID 5 must reappear in the SDK's log as
	 * submitType=2, roleLevel=9, serverId=5.
	 */
	private static final String ROLE = "{\"DataType\":2,\"Balance\":10,\"GuildId\":3,\"GuildName\":\"G\",\"RoleCreateTime\":1000,\"ActorID\":\"42\","
			+ "\"ActorName\":\"Ann\",\"ActorLevel\":9,\"SID\":5,\"ServerName\":\"S5\",\"vip\":1}";

	private GameHost host;

	@Before
	public void start() {
		host = new GameHost("platformSDK", "platformSDK_HuoWu");
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void channelJobsGoThroughGambleSdk() throws Exception {
		// The SDK must have logged onResume before any command is sent, so building the host
		// already brings the activity up to resumed.
		assertTrue(GameHost.logged("GambleSDK", "onResume"));
		host.exec("DoInit", "{}");
		// A reply is a success flag, a space, then a payload. A successful init carries an empty
		// payload, hence "true ".
		assertEquals("true ", host.reply("DoInit"));

		host.exec("Login", "{}");
		JSONObject login = host.json("LoginCallback");
		// The login reply must hold the channel's user id under both user_id and uid, and must
		// keep sign, timestamp and gid.
		assertEquals(login.getString("user_id"), login.getString("uid"));
		assertTrue(login.has("sign") && login.has("timestamp") && login.has("gid"));

		host.exec("Pay", PAY);
		assertTrue(GameHost.logged("GambleSDK", "productId=7, totalPrice=600, roleId=42"));
		assertTrue(GameHost.logged("com.pridevio.game", "支付失败"));

		host.exec("UploadUserData", ROLE);
		assertTrue(GameHost.logged("GambleSDK", "submitType=2, roleId=42, roleLevel=9, serverId=5"));
		assertTrue(GameHost.logged("com.pridevio.game", "提交角色信息成功"));

		// The SDK's logout listener asks for a new login: the game is told it is logged out.
		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("LogoutCallBack"));
		assertEquals(0, host.count("Error"));
	}

	@Test
	public void failedInitAndLoginReachTheGame() {
		// The first host is closed and the network is switched off before a new host is built.
		// Everything the new host does therefore happens offline.
		host.close();
		GameHost.offline();
		host = new GameHost("platformSDK", "platformSDK_HuoWu");
		host.exec("DoInit", "{}");
		assertEquals("false ", host.reply("DoInit"));
		host.exec("Login", "{}");
		assertEquals("false network unavailable", host.reply("LoginCallback"));
	}

	@Test
	public void missingKeysAnswerError() {
		// Renaming partyName removes a key the pay code reads. The lookup throws, and the Error
		// reply starts with the exception's class name.
		host.exec("Pay", PAY.replace("partyName", "party"));
		assertTrue(host.reply("Error").startsWith("false org.json.JSONException"));
		host.exec("UploadUserData", ROLE.replace("GuildId", "Guild"));
		// Two bad commands must give exactly two Error replies, one each.
		assertEquals(2, host.count("Error"));
	}

	@Test
	public void backKeyEndsTheGameThroughTheExitListener() {
		SecurityManager keep = System.getSecurityManager();
		// System.exit is turned into a SecurityException that carries the status, so the exit path
		// can be observed without ending the test JVM. The empty checkPermission leaves every
		// other action allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			host.pressBack();
			fail("the game did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The earlier security manager is restored even when an assertion fails.
			System.setSecurityManager(keep);
		}
		assertTrue(host.activity.isFinishing());
	}
}
