/*
 * Stand-in for the splash library: Play() shows each image of the assets directory set by
 * SetCustomSplashDirectory full-screen in turn, SHOW_MILLIS each, then calls the listener's onFinish;
 * Stop() removes the splash view.
 */
package com.kurwa.splash;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Arrays;

public class KurwaSplash {

	private static final String TAG = "KurwaSplash";
	public static final long SHOW_MILLIS = 1500;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean log;
	private String directory = "";
	private KurwaSplashFinishListener listener;
	private ImageView view;

	public KurwaSplash(Activity activity) {
		this.activity = activity;
	}

	public void SwitchLog(boolean on) {
		log = on;
	}

	public void SetCustomSplashDirectory(String directory) {
		this.directory = directory;
	}

	public void Init(KurwaSplashFinishListener listener) {
		this.listener = listener;
	}

	public void Play() {
		String[] names;
		try {
			names = activity.getAssets().list(directory);
		} catch (Exception e) {
			names = new String[0];
		}
		Arrays.sort(names);
		view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		show(names, 0);
	}

	private void show(final String[] names, final int index) {
		if (index >= names.length) {
			log("splash finished");
			listener.onFinish();
			return;
		}
		try {
			InputStream in = activity.getAssets().open(directory + "/" + names[index]);
			view.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
			log("show " + names[index]);
		} catch (Exception e) {
			log(e.toString());
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				show(names, index + 1);
			}
		}, SHOW_MILLIS);
	}

	public void Stop() {
		handler.removeCallbacksAndMessages(null);
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		log("stopped");
	}

	private void log(String m) {
		if (log) {
			Log.i(TAG, m);
		}
	}
}
