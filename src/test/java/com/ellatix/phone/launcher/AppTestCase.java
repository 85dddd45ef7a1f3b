/*
 * Base of the Robolectric tests. Before each test it clears the static singletons, zeroes the
 * cached screen bucket, turns ad fill off and forgets started services, so no state carries from
 * one test to the next. Its helpers drain the main looper, read logged messages and vibration
 * time, and drive the keypad and touches the way a user would.
 */
package com.ellatix.phone.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.launcher.AppPreferences;
import android.launcher.LauncherSettings;
import android.launcher.ScreenUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric with the app's static singletons cleared, so no test sees another's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Application app;

	@Before
	public void clearSingletons() {
		// The reflective writes target the static fields named instance, so getInstance cannot
		// hand back a previous test's object.
		ReflectionHelpers.setStaticField(LauncherSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
		ScreenUtil.sizeBucket = 0;
		InterstitialAd.setFillForTest(false);
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).clearStartedServices();
	}

	protected static LauncherSettings settings() {
		return LauncherSettings.getInstance();
	}

	protected static void idle() {
		// Runs everything queued on the paused main looper, including delayed posts that are
		// already due.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under a tag, oldest first. */
	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected long vibratedMillis() {
		return shadowOf((Vibrator) app.getSystemService(Vibrator.class)).getMilliseconds();
	}

	/** Types the digits on the keypad shown under root. */
	protected static void type(View root, String digits) {
		for (char digit : digits.toCharArray()) {
			// Keys are found by their digit tag, so this works with any keypad whose buttons are
			// tagged with digit strings.
			root.findViewWithTag(String.valueOf(digit)).performClick();
		}
	}

	/** A finger put down on the view, moved by dx and dy, and lifted. */
	protected static void swipe(View view, float dx, float dy) {
		long now = SystemClock.uptimeMillis();
		// Both events start at (20, 400), and the up event is offset by dx and dy; e.g.
		// swipe(view, 0, -300) lifts at (20, 100), an upward swipe.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 20 + dx, 400 + dy, 0));
	}
}
