/*
 * Builds the lock screen in layers: the decoded lock wallpaper, time and date at the top, a hint
 * at the bottom, and a hidden keypad over all of them. Each touch is measured from down to up and
 * passed to the subclass gesture test. On success the view unlocks at once, or shows the keypad
 * when a passcode is saved, and the completed keypad entry comes back to onPasscodeInput. resume,
 * stop and release manage the one-second clock tick and the wallpaper bitmap for whoever holds the
 * view.
 */
package com.ellatix.phone.launcher.tools.lock.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.launcher.BitmapDecoder;
import android.launcher.LauncherSettings;
import android.launcher.ScreenUtil;
import android.launcher.LauncherUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * Full-screen lock: the time and date over the lock wallpaper. Each style has its own unlock
 * gesture; with a saved passcode the gesture brings up the keypad first.
 */
public abstract class LockStyleView extends FrameLayout implements ISevenPageCode.PasscodeInputListener {

	private Activity activity;
	private Bitmap wallpaper;
	private final ImageView wallpaperView;
	private final TextView timeView;
	private final TextView dateView;
	private final ISevenPageCode pageCode;
	private final Handler handler = new Handler();
	/**
	 * The tick posts itself again every second until stop removes it, so the clock runs only
	 * between resume and stop.
	 */
	private final Runnable clockTick = new Runnable() {
		@Override
		public void run() {
			Date now = new Date();
			timeView.setText(DateFormat.getTimeFormat(getContext()).format(now));
			dateView.setText(DateFormat.getLongDateFormat(getContext()).format(now));
			handler.postDelayed(this, 1000);
		}
	};
	/**
	 * These hold where the current touch went down, and the deltas at ACTION_UP are measured from
	 * them.
	 */
	private float downX, downY;

	public LockStyleView(Context context, int hintRes) {
		super(context);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The bitmap is decoded sampled down to about the screen size; the saved index must lie
		// inside WALLPAPERS or this throws ArrayIndexOutOfBoundsException.
		wallpaper = BitmapDecoder.decodeSampledResource(getResources(),
				LauncherUtils.WALLPAPERS[LauncherSettings.getInstance().getLockWallpaperIndex()], metrics.widthPixels, metrics.heightPixels);
		wallpaperView = new ImageView(context);
		wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		wallpaperView.setImageBitmap(wallpaper);
		addView(wallpaperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		timeView = addText(texts, 56);
		dateView = addText(texts, 18);
		addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		TextView hint = addText(this, 18);
		hint.setText(hintRes);
		((LayoutParams) hint.getLayoutParams()).gravity = Gravity.BOTTOM;

		pageCode = new ISevenPageCode(context, null);
		pageCode.setBackgroundColor(0xCC000000);
		pageCode.setVisibility(GONE);
		pageCode.setPasscodeInputListener(this);
		// Added last, the keypad covers the other layers when visible and gets touches before
		// them.
		addView(pageCode, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView addText(ViewGroup parent, int sizeSp) {
		TextView text = new TextView(getContext());
		text.setTextColor(Color.WHITE);
		text.setTextSize(sizeSp);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 24, 0, 24);
		parent.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text;
	}

	/** Whether a finished touch, moved dx and dy, is this style's unlock gesture. */
	protected abstract boolean isUnlockGesture(float dx, float dy, int distance);

	/** The preview activity to finish on unlock; without one the lock service is told. */
	public void setActivityInstance(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && pageCode.getVisibility() != VISIBLE
				&& isUnlockGesture(event.getX() - downX, event.getY() - downY, ScreenUtil.dpToPx(getContext(), 100))) {
			if (TextUtils.isEmpty(LauncherSettings.getInstance().getSecurityPasscode())) {
				unlock();
			} else {
				pageCode.reset();
				pageCode.setVisibility(VISIBLE);
			}
		}
		// Returning true claims the whole touch, so the ACTION_UP that follows an ACTION_DOWN is
		// delivered here.
		return true;
	}

	@Override
	public int onPasscodeInput(String password) {
		if (password.equals(LauncherSettings.getInstance().getSecurityPasscode())) {
			unlock();
		} else {
			// Clearing before showError leaves empty dots in the error colours, and the keypad
			// resets them at its next key press.
			pageCode.clearInput();
			pageCode.showError();
		}
		return 0;
	}

	private void unlock() {
		LauncherUtils.playClickSound(getContext());
		LauncherUtils.vibrate(getContext(), 30);
		if (activity != null) {
			activity.finish();
		} else {
			Intent intent = new Intent("com.lock.action_unlock_screen");
			// setPackage limits who can resolve the intent to this app, so the unlock action
			// reaches only a service of this package.
			intent.setPackage(getContext().getPackageName());
			getContext().startService(intent);
		}
	}

	/** Brings the time up to date and keeps it so. */
	public void resume() {
		// Removing first keeps at most one pending tick, so calling resume twice does not double
		// the clock rate.
		handler.removeCallbacks(clockTick);
		clockTick.run();
	}

	public void stop() {
		handler.removeCallbacks(clockTick);
	}

	public void release() {
		stop();
		// The image view is cleared before recycling so it never draws a recycled bitmap, and
		// nulling the field makes a second release do nothing.
		wallpaperView.setImageDrawable(null);
		if (wallpaper != null) {
			wallpaper.recycle();
			wallpaper = null;
		}
	}
}
