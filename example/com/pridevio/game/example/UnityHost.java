/*
 * Plays Unity's part in a run by hand. Robolectric starts QYMainActivity with the app's manifest and
 * assets, as Android would; a CSharpProxy prints each callback as one line "<retName> <json>". Each
 * line of standard input "FuncName JSON" goes to ExecCmd(FuncName, JSON), and the line "back" presses
 * the back key; after each line the main looper runs for a few seconds of clock time, so that posted
 * work, animations and timers run. At the end of input the activity is paused, stopped and destroyed.
 *
 * Robolectric runs only under its JUnit runner, so main hands this class to JUnitCore.
 */
package com.pridevio.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.pridevio.game.CSharpProxy;
import com.pridevio.game.QYMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	private static final int RUN_MILLIS = 3000;
	private static final int STEP_MILLIS = 100;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(UnityHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ActivityController<QYMainActivity> controller = Robolectric.buildActivity(QYMainActivity.class).setup();
		QYMainActivity activity = controller.get();
		activity.SetProxy(new CSharpProxy() {
			@Override
			public void Proxy(String retName, String jsonStr) {
				System.out.println(retName + " " + jsonStr);
			}
		});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			line = line.trim();
			if (line.equals("back")) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (!line.isEmpty()) {
				int space = line.indexOf(' ');
				activity.ExecCmd(space < 0 ? line : line.substring(0, space), space < 0 ? "{}" : line.substring(space + 1).trim());
			}
			for (int ran = 0; ran < RUN_MILLIS; ran += STEP_MILLIS) {
				Thread.sleep(STEP_MILLIS);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
			}
		}
		controller.pause().stop().destroy();
	}
}
