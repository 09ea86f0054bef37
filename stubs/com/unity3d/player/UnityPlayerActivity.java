/*
 * Stand-in for the Unity engine's UnityPlayerActivity. The engine (its player view, renderer and the
 * game's C# code) is not part of this source: here it is a plain Activity, so that QYMainActivity can
 * start and be driven through its public methods as the engine would drive it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
