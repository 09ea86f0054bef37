/*
 * Robolectric tests for the Vietnam channel build. Here the login reply comes under "Login", and
 * role reports turn into SDK tracking calls chosen by _id. A repeated Login is held back by a 600
 * ms guard and then answered from the stored login. Static login state is reset before each test.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SDK_VietnamTest {

	/**
	 * _id picks the tracking call: levelUp gives trackReachALevel and viplevelup gives
	 * trackVipLevel. Sent before any login, this same report answers a NumberFormatException.
	 */
	private static final String ROLE = "{\"_id\":\"levelUp\",\"ActorID\":\"42\",\"SID\":\"5\",\"ActorLevel\":\"9\",\"ServerName\":\"S5\",\"ActorName\":\"Ann\",\"vip\":\"2\"}";

	private GameHost host;

	@Before
	public void start() throws Exception {
		// A fresh process: no login yet, and no login click.
		SDK_Vietnam.lastLoginClick = 0;
		Field uid = SDK_Vietnam.class.getDeclaredField("myUid");
		uid.setAccessible(true);
		uid.set(null, null);
		host = new GameHost("platformSDK", "platformSDK_Vietnam");
	}

	@After
	public void close() {
		host.close();
	}

	@Test
	public void channelJobsGoThroughYueNanSdk() throws Exception {
		assertTrue(GameHost.logged("YueNanSDK", "setLocate vi"));
		host.exec("DoInit", "{}");
		assertEquals("true ", host.reply("DoInit"));

		host.exec("Login", "{}");
		JSONObject login = host.json("Login");
		String uid = login.getString("uid");
		// The accountID must be "vn" followed by the uid.
		assertEquals("vn" + uid, login.getString("accountID"));

		host.exec("UploadUserData", ROLE);
		// Traced: uid, ActorID 42, SID 5 and ActorLevel 9 in that order. The VIP check below ends
		// with vip 2 instead.
		assertTrue(GameHost.logged("YueNanSDK", "trackReachALevel " + uid + " 42 5 9"));
		host.exec("UploadUserData", ROLE.replace("levelUp", "viplevelup"));
		assertTrue(GameHost.logged("YueNanSDK", "trackVipLevel " + uid + " 42 5 2"));

		host.exec("Pay", "{\"Amount\":600}");
		assertTrue(host.reply("Error").startsWith("false YueNanSDK_Listener onError errorCode:402"));

		host.exec("saveCharactor", "{\"ActorID\":\"42\",\"SID\":\"5\"}");
		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("Logout"));
		// The role given to saveCharactor must appear as roleID:42 in the logout log.
		assertTrue(GameHost.logged("com.pridevio.game", "onLogoutSucessful roleID:42"));
	}

	@Test
	public void loginIsGuardedFor600msThenReplaysTheStoredLogin() throws Exception {
		host.exec("Login", "{}");
		String first = host.reply("Login");
		host.exec("Login", "{}");
		// A second Login sent at once adds no reply.
		assertEquals(1, host.count("Login"));
		GameHost.advance(600);
		host.exec("Login", "{}");
		// After 600 ms a third Login adds two replies, making 3. Each entry in replies is the
		// name, a space, then the reply. Stripping "Login " from the second-last entry must leave
		// the first login's reply.
		assertEquals(3, host.count("Login"));
		assertEquals(first, host.replies.get(host.replies.size() - 2).substring("Login ".length()));
	}

	@Test
	public void commandsReachTheSdk() {
		// Each row is a command, its JSON, and text the SDK must log in response.
		String[][] commands = {
				{"eventCount", "{\"eventName\":\"Update_loading\"}", "trackDownloadResourceStarted"},
				{"eventCount", "{\"eventName\":\"Finish_update\"}", "trackDownloadResourceFinished"},
				{"eventCount", "{\"eventName\":\"startExtractData\"}", "startExtractData"},
				{"eventCount", "{\"eventName\":\"finishExtractData\"}", "finishExtractData"},
				{"CDNFinish", "{}", "trackExtractCDNFinished"},
				{"trackClickEnterGame", "{\"SID\":5}", "trackClickBtnEnterGame 5"},
				{"dashboardNew", "{}", "dashboardNew"},
		};
		for (String[] command : commands) {
			host.exec(command[0], command[1]);
			assertTrue(command[0], GameHost.logged("YueNanSDK", command[2]));
		}
		// sdkInterface is static and holds the live SDK_Vietnam, so its quit-window flag can be
		// set and read directly.
		SDK_Vietnam vietnam = (SDK_Vietnam) QYMainActivity.sdkInterface;
		vietnam.m_isGameQuitWindowHidden = false;
		host.exec("SetGameQuitWindowHidden", "{}");
		assertTrue(vietnam.m_isGameQuitWindowHidden);
		host.pressBack();
		assertTrue(GameHost.logged("YueNanSDK", "onBackPressed"));
	}

	@Test
	public void badInputAnswersError() {
		host.exec("UploadUserData", ROLE);
		assertTrue(host.reply("Error").startsWith("false java.lang.NumberFormatException"));
		host.exec("UploadUserData", ROLE.replace("vip", "VIP"));
		host.exec("eventCount", "{}");
		host.exec("Pay", "not json");
		// The four bad inputs are an upload before login, a renamed vip key, eventCount without
		// eventName, and a pay body that is not JSON. Each must give one Error.
		assertEquals(4, host.count("Error"));
	}
}
