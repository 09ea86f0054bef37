package com.pridevio.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts QYMainActivity as Android does, with some settings (manifest meta-data) changed, plays the
 * C# side through SetProxy and ExecCmd, and keeps each reply as "retName IsSuccess JsonStr".
 */
class GameHost {

	final List<String> replies = new ArrayList<String>();
	final ActivityController<? extends QYMainActivity> controller;
	final QYMainActivity activity;

	/** settings: key, value pairs; a null value removes the key. */
	GameHost(String... settings) {
		this(QYMainActivity.class, settings);
	}

	GameHost(Class<? extends QYMainActivity> type, String... settings) {
		Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.pridevio.game").applicationInfo.metaData;
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1] == null) {
				metaData.remove(settings[i]);
			} else {
				metaData.putString(settings[i], settings[i + 1]);
			}
		}
		QYMainActivity.mProxy = null;
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		activity.SetProxy(new CSharpProxy() {
			@Override
			public void Proxy(String retName, String jsonStr) {
				try {
					JSONObject reply = new JSONObject(jsonStr);
					replies.add(retName + " " + reply.get("IsSuccess") + " " + reply.getString("JsonStr"));
				} catch (Exception e) {
					throw new AssertionError(jsonStr, e);
				}
			}
		});
		idle();
	}

	void exec(String funcName, String jsonStr) {
		activity.ExecCmd(funcName, jsonStr);
		idle();
	}

	/** The last reply named retName as "IsSuccess JsonStr", or null. */
	String reply(String retName) {
		for (int i = replies.size() - 1; i >= 0; i--) {
			if (replies.get(i).startsWith(retName + " ")) {
				return replies.get(i).substring(retName.length() + 1);
			}
		}
		return null;
	}

	/** The JsonStr of the last reply named retName, which must be a success. */
	JSONObject json(String retName) throws Exception {
		String reply = reply(retName);
		assertNotNull(retName + " in " + replies, reply);
		assertTrue(reply, reply.startsWith("true "));
		return new JSONObject(reply.substring(5));
	}

	int count(String retName) {
		int n = 0;
		for (String reply : replies) {
			n += reply.startsWith(retName + " ") ? 1 : 0;
		}
		return n;
	}

	void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The custom splash layer: the content's layout holding an image, or null. */
	ViewGroup splash() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0 && ((ViewGroup) child).getChildAt(0) instanceof ImageView) {
				return (ViewGroup) child;
			}
		}
		return null;
	}

	/** Stops the splash tips and ends the activity as Android does. */
	void close() {
		exec("HideCustomSplash", "{}");
		controller.pause().stop().destroy();
	}

	/** Takes the device off the network. */
	static void offline() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
