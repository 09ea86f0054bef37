/*
 * Robolectric tests of SDK_HuLai, with both report URLs pointed at a RequestRecorder so BI and
 * beat reports arrive as recorded targets. Each test begins with the two start-up reports already
 * taken from the recorder. The tests check the adapter through C# commands, through its FastSdk
 * log lines and through the requests it sends. They cover init, login and pay, role data and
 * special log points, BI and beat reports, the QQ functions on the QQ channel and on another
 * channel, and the exit dialog.
 */
package com.pridevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDK_HuLaiTest {

	/**
	 * Role data for server 5. partyName is empty, so the role report must leave the party field
	 * out.
	 */
	private static final String ROLE = "{\"_id\":\"levelUp\",\"ActorID\":42,\"ActorName\":\"Ann\",\"ActorLevel\":9,\"SID\":5,\"ServerName\":\"S5\","
			+ "\"balance\":\"10\",\"vip\":\"1\",\"partyName\":\"\"}";
	private static final String GROUP = "{\"guid\":\"g1\",\"guidName\":\"Guild\",\"SID\":\"5\",\"actorId\":\"42\"}";
	private static final String SHARE = "{\"title\":\"t\",\"content\":\"c\",\"url\":\"http://share.example/1\",\"fileName\":\"f.png\"}";
	/** ZONE_ID of server 5 with the shipped pfid 1. */
	private static final String ZONE = String.valueOf((1 << 16) | 5);

	private RequestRecorder recorder;
	private GameHost host;
	private String[] startReports;

	@Before
	public void start() throws Exception {
		recorder = new RequestRecorder();
		host = new GameHost("platformSDK", "platformSDK_HuLai", "hulaiBIURL", recorder.url(), "hulaiBeatURL", recorder.url());
		// Start-up sends two reports; taking them here keeps them out of each test's own next
		// calls.
		startReports = new String[] {recorder.next(), recorder.next()};
	}

	@After
	public void close() throws Exception {
		host.close();
		recorder.close();
	}

	@Test
	public void initIsStoredAndTheFirstStartReports() throws Exception {
		assertTrue(GameHost.logged("FastSdk", "CLASSFIELD=start"));
		assertTrue(GameHost.logged("FastSdk", "CLASSFIELD=ok"));
		HashSet<String> kingdoms = new HashSet<String>();
		for (String report : startReports) {
			JSONObject data = new JSONObject(RequestRecorder.param(report, "jsonString"));
			kingdoms.add(data.getString("kingdom"));
			assertEquals("qqhulian", data.getString("creative"));
		}
		// The two start reports can arrive in either order, so their kingdoms are compared as a
		// set.
		assertEquals(new HashSet<String>(Arrays.asList("game_init", "game_init_result")), kingdoms);

		host.exec("DoInit", "{}");
		// DoInit replies with JsonStr 1 and also sends onInitSuccessJson. _ExecCmd
		// GetInitSuccessJson returns that same text.
		assertEquals("true 1", host.reply("DoInit"));
		JSONObject init = host.json("onInitSuccessJson");
		assertEquals("qqhulian", init.getString("biChannel"));
		assertEquals(init.toString(), host.activity._ExecCmd("GetInitSuccessJson", "{}"));

		// A pause, stop and restart cycle must not send the start reports again; nothing may
		// arrive within a second.
		host.controller.pause().stop().restart().start().resume();
		assertNull(recorder.requests.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void accountAndPayment() throws Exception {
		host.exec("Login", "{}");
		JSONObject login = host.json("LoginCallback");
		// Login yields product 1001 on channel qqhulian, and channelUid joins the channel and the
		// uid with an underscore.
		assertEquals(1001, login.getInt("productId"));
		assertEquals("qqhulian", login.getString("channel"));
		assertEquals("qqhulian_" + login.getLong("uid"), login.getString("channelUid"));
		assertTrue(login.getString("accessToken").length() > 0);

		host.exec("Pay", "{\"ItemID\":7,\"ItemName\":\"Gem\",\"Amount\":600,\"Count\":1,\"CustomParam\":\"cp\"}");
		// A full order gets a Pay failure with the text "cancelled". Dropping Count makes parsing
		// throw instead, and the JSONException text comes back under Error.
		assertEquals("false cancelled", host.reply("Pay"));
		host.exec("Pay", "{\"ItemID\":7,\"ItemName\":\"Gem\",\"Amount\":600,\"CustomParam\":\"cp\"}");
		assertTrue(host.reply("Error").startsWith("false org.json.JSONException"));

		host.exec("Logout", "{}");
		assertEquals("true {}", host.reply("Logout"));
	}

	@Test
	public void roleReportsCarryTheZoneId() {
		host.exec("UploadUserData", ROLE);
		// ZONE packs pfid 1 and server 5 as (1 << 16) | 5 = 65536 + 5 = 65541.
		assertTrue(GameHost.logged("FastSdk", "ZONE_ID=" + ZONE));
		assertTrue(GameHost.logged("FastSdk", "ACTION=2"));
		assertFalse(GameHost.logged("FastSdk", "PARTY_NAME"));
		host.exec("UploadSpeciallLogPoint", "{\"action\":\"shop\",\"phylum\":\"p\",\"classfield\":\"c\",\"SID\":\"5\",\"vip\":\"3\"}");
		assertTrue(GameHost.logged("FastSdk", "VIP=3"));
		assertEquals(0, host.count("Error"));

		// Three bad inputs follow: the role data with vip renamed to VIP, a log point without
		// phylum and SID, and the SID "five". Each adds one Error reply, bringing the count from 0
		// to 3.
		host.exec("UploadUserData", ROLE.replace("vip", "VIP"));
		host.exec("UploadSpeciallLogPoint", "{\"action\":\"shop\",\"classfield\":\"c\"}");
		host.exec("UploadSpeciallLogPoint", "{\"action\":\"shop\",\"phylum\":\"p\",\"classfield\":\"c\",\"SID\":\"five\"}");
		assertEquals(3, host.count("Error"));
	}

	@Test
	public void biAndBeatReportsGoToTheConfiguredServer() throws Exception {
		// One UploadBI request carries snid 34, gameid 907, metric equipment, the zone id as
		// clientid and the ip from the command. Its ds is a four-two-two digit date that also
		// fills eqDate.
		host.exec("UploadBI", "{\"kingdom\":\"shop\",\"SID\":5,\"ip\":\"10.0.0.1\",\"clientVersion\":\"1.2\"}");
		String bi = recorder.next();
		assertEquals("34 907 equipment " + ZONE + " 10.0.0.1", RequestRecorder.param(bi, "snid") + " " + RequestRecorder.param(bi, "gameid")
				+ " " + RequestRecorder.param(bi, "metric") + " " + RequestRecorder.param(bi, "clientid") + " " + RequestRecorder.param(bi, "ip"));
		assertTrue(RequestRecorder.param(bi, "ds").matches("\\d{4}-\\d{2}-\\d{2}"));
		JSONObject data = new JSONObject(RequestRecorder.param(bi, "jsonString"));
		assertEquals("shop " + ZONE + " 1.2 " + RequestRecorder.param(bi, "ds"),
				data.get("kingdom") + " " + data.get("clientid") + " " + data.get("clientVersion") + " " + data.get("eqDate"));
		// Without kingdom, the BI call fails with a JSONException under Error.
		host.exec("UploadBI", "{\"SID\":5}");
		assertTrue(host.reply("Error").startsWith("false org.json.JSONException"));

		// StartBeat sends one Beat report at once and another after 180000 ms of looper time.
		// After StopBeat, a further 180000 ms sends nothing.
		host.exec("StartBeat", "{\"userId\":\"u1\",\"SID\":5,\"ip\":\"10.0.0.1\"}");
		String beat = recorder.next();
		assertEquals("Beat " + ZONE, RequestRecorder.param(beat, "metric") + " " + RequestRecorder.param(beat, "clientid"));
		assertEquals("u1", new JSONObject(RequestRecorder.param(beat, "jsonString")).getString("userId"));
		GameHost.advance(180000);
		assertEquals("Beat", RequestRecorder.param(recorder.next(), "metric"));
		host.exec("StopBeat", "{}");
		GameHost.advance(180000);
		assertNull(recorder.requests.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void qqFunctionsAnswerOnTheQQChannel() throws Exception {
		// On the default channel, binding makes GetHasBangQQun succeed and unbinding makes it
		// fail, both with an empty object.
		host.exec("BangQQun", GROUP);
		host.exec("GetHasBangQQun", GROUP);
		assertEquals("true {}", host.reply("GetHasBangQQunCallback"));
		host.exec("CheckBangPaiInfo", "{\"guid\":\"g1\",\"SID\":\"5\"}");
		assertEquals("true 1", host.reply("CheckBangPaiInfoCallback"));
		host.exec("UnBangQQun", GROUP);
		assertEquals("true {}", host.reply("UnBangQQunCallback"));
		host.exec("GetHasBangQQun", GROUP);
		assertEquals("false {}", host.reply("GetHasBangQQunCallback"));

		host.exec("ShareToQQ", SHARE);
		assertEquals("true {}", host.reply("ShareToQQCallback"));
		host.exec("ShareToQZone", SHARE);
		assertEquals("true {}", host.reply("ShareToQZoneCallback"));

		host.exec("Login", "{}");
		long uid = host.json("LoginCallback").getLong("uid");
		// ReqGetUserInfo answers with two callbacks, and both carry the uid from login.
		host.exec("ReqGetUserInfo", "{}");
		assertEquals(uid, host.json("GetQQInfoCallback").getLong("uid"));
		assertEquals(uid, host.json("GetQQVIPInfoCallback").getLong("uid"));

		host.exec("JoinQQun", GROUP);
		host.exec("AddQQFriend", "{\"account\":\"a\",\"actorName\":\"Ann\",\"mark\":\"m\"}");
		host.exec("OpenBuLuo", "{}");
		host.exec("OpenQQVip", "{\"vip\":\"1\",\"month\":\"3\",\"aid\":\"x\"}");
		// These four commands give no reply, so the test looks for the four function codes in the
		// FastSdk log instead.
		for (int code : new int[] {42, 31, 51, 52}) {
			assertTrue("function " + code, GameHost.logged("FastSdk", "invokeSpecialFunction " + code + " "));
		}
	}

	@Test
	public void qqFunctionsDoNothingOnAnotherChannel() throws Exception {
		// This test needs the weibo channel, so the host built in start is closed and replaced.
		host.close();
		host = new GameHost("platformSDK", "platformSDK_HuLai", "hoolaiChannel", "weibo", "hulaiBIURL", recorder.url());
		int before = host.replies.size();
		for (String command : new String[] {"BangQQun", "JoinQQun", "GetHasBangQQun", "UnBangQQun", "CheckBangPaiInfo"}) {
			host.exec(command, GROUP);
		}
		host.exec("AddQQFriend", "{\"account\":\"a\",\"actorName\":\"Ann\",\"mark\":\"m\"}");
		host.exec("ShareToQQ", SHARE);
		host.exec("ShareToQZone", SHARE);
		host.exec("OpenBuLuo", "{}");
		host.exec("OpenQQVip", "{\"vip\":\"1\",\"month\":\"3\",\"aid\":\"x\"}");
		host.exec("ReqGetUserInfo", "{}");
		// On the weibo channel no QQ command adds a reply or logs a special function call.
		assertEquals(before, host.replies.size());
		assertFalse(GameHost.logged("FastSdk", "invokeSpecialFunction"));
	}

	@Test
	public void backKeyAsksBeforeExiting() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back asks before exiting. The negative button closes the dialog, keeps the activity
		// running and sends nothing.
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		assertFalse(dialog.isShowing());
		assertFalse(host.activity.isFinishing());
		assertNull(recorder.requests.poll(1, TimeUnit.SECONDS));

		// The positive button sends the exit_stop and exit_manual reports in either order, then
		// finishes the activity and kills the process.
		host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle();
		HashSet<String> kingdoms = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			kingdoms.add(new JSONObject(RequestRecorder.param(recorder.next(), "jsonString")).getString("kingdom"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("exit_stop", "exit_manual")), kingdoms);
		assertTrue(host.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
