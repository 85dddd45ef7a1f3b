/*
 * Owns at most one lock view and shows it as a full-screen window above other apps. lockScreen
 * picks the view class from the saved style and starts its clock, and unlockScreen detaches and
 * frees it. onScreenOn and onScreenOff restart and pause the clock while a lock is up.
 */
package com.ellatix.phone.launcher.tools.lock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.launcher.LauncherSettings;
import android.view.WindowManager;

import com.ellatix.phone.launcher.tools.lock.view.LockStyle0View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle1View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyleView;

/**
 * Puts the saved style's lock view in a full-screen window over everything and takes it away.
 */
public class ScreenController {

	private final WindowManager windowManager;
	/**
	 * This is non-null exactly while a lock window is attached; every method checks it, so
	 * repeated lock or unlock calls do nothing.
	 */
	private LockStyleView lockView;

	public ScreenController(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	/** Shows the lock view; a lock already shown stays as it is. */
	public void lockScreen(Context context) {
		if (lockView != null) {
			return;
		}
		// Any style other than 1 falls back to style 0.
		if (LauncherSettings.getInstance().getLockStyle() == 1) {
			lockView = new LockStyle1View(context);
		} else {
			lockView = new LockStyle0View(context);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.OPAQUE);
		// The clock starts only after the view is attached, so its first tick shows the current
		// time at once.
		windowManager.addView(lockView, params);
		lockView.resume();
	}

	public void unlockScreen() {
		if (lockView != null) {
			// The view is detached before its bitmap is recycled, so the window never draws a
			// recycled bitmap.
			windowManager.removeView(lockView);
			lockView.release();
			lockView = null;
		}
	}

	public void onScreenOn() {
		if (lockView != null) {
			lockView.resume();
		}
	}

	public void onScreenOff() {
		if (lockView != null) {
			lockView.stop();
		}
	}
}
