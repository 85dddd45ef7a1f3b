/*
 * Checks the lock settings screen. Each switch saves its setting and swaps its drawable, the lock
 * switch also sends a command to LockService, and the rows open the style dialog and the security
 * and wallpaper screens. Drawables are compared by the resource id Robolectric records when an
 * image is loaded, so the assertions name resources, not pixels. The lock, unlock sound and unlock
 * vibration settings all start on.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LockSettingActivityTest extends AppTestCase {

	/**
	 * Gives the resource id that the view's current drawable was loaded from, read through
	 * Robolectric's drawable shadow.
	 */
	private static int shownRes(LockSettingActivity activity, int viewId) {
		return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lockSwitchSavesShowsAndTellsTheLockService() {
		LockSettingActivity activity = Robolectric.setupActivity(LockSettingActivity.class);
		assertEquals(R.drawable.switch_on, shownRes(activity, R.id.switch_lock_enable));
		assertEquals(R.drawable.icon_lock_enable_lock, shownRes(activity, R.id.lock_state));

		// Turning the lock off saves false, shows the off switch and the unlocked icon, and sends
		// the enable-sys-keyguard command. That command resolves to LockService, which then turns
		// the system keyguard back on.
		activity.findViewById(R.id.switch_lock_enable).performClick();
		assertFalse(settings().isLockEnabled());
		assertEquals(R.drawable.switch_off, shownRes(activity, R.id.switch_lock_enable));
		assertEquals(R.drawable.icon_lock_enable_unlock, shownRes(activity, R.id.lock_state));
		Intent command = shadowOf(app).getNextStartedService();
		assertEquals("com.lock.action_enable_sys_keyguard", command.getAction());
		assertEquals(LockService.class.getName(),
				app.getPackageManager().resolveService(command, 0).serviceInfo.name);

		// Turning the lock back on sends the opposite command, so the service takes the keyguard
		// over again.
		activity.findViewById(R.id.switch_lock_enable).performClick();
		assertTrue(settings().isLockEnabled());
		assertEquals("com.lock.action_disable_sys_keyguard", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void soundAndVibrateSwitchesSaveAndGiveFeedbackOnlyWhenOn() {
		LockSettingActivity activity = Robolectric.setupActivity(LockSettingActivity.class);
		activity.findViewById(R.id.switch_lock_sound).performClick();
		assertFalse(settings().isUnlockSoundEnabled());
		assertEquals(R.drawable.switch_off, shownRes(activity, R.id.switch_lock_sound));

		activity.findViewById(R.id.switch_lock_vibrate).performClick();
		assertFalse(settings().isUnlockVibrateEnabled());
		assertEquals(R.drawable.switch_off, shownRes(activity, R.id.switch_lock_vibrate));
		// Turning vibration off gives no vibration, and turning it back on vibrates for 30 ms.
		// Feedback from the sound switch is not checked.
		assertEquals(0, vibratedMillis());

		activity.findViewById(R.id.switch_lock_vibrate).performClick();
		assertTrue(settings().isUnlockVibrateEnabled());
		assertEquals(R.drawable.switch_on, shownRes(activity, R.id.switch_lock_vibrate));
		assertEquals(30, vibratedMillis());
	}

	@Test
	public void styleChoiceIsSavedAndRowsOpenTheirScreens() {
		LockSettingActivity activity = Robolectric.setupActivity(LockSettingActivity.class);
		activity.findViewById(R.id.item_lock_style).performClick();
		// Item 1 in the style dialog's list is saved as lock style 1, the style that other tests
		// show as LockStyle1View.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, settings().getLockStyle());

		// Each row starts its own screen. getNextStartedActivity consumes the intent it returns,
		// so the wallpaper check sees only the second start.
		activity.findViewById(R.id.item_screen_security).performClick();
		assertEquals(LockScreenSecurityActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.item_wallpaper_setting).performClick();
		assertEquals(LockWallpaperSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
