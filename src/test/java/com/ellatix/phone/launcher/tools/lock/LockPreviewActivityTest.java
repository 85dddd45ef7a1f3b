/*
 * Checks the lock preview screen, whose content view is the lock style view chosen by the saved
 * style setting. Style 0 unlocks only with the 250, 0 swipe and style 1 only with the 0, -300
 * swipe. A saved passcode puts a keypad between the gesture and the unlock. The tests treat the
 * activity finishing as the unlock, and also check the vibration length reported by the test base.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatix.phone.launcher.AppTestCase;
import com.ellatix.phone.launcher.tools.lock.view.ISevenPageCode;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle0View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyle1View;
import com.ellatix.phone.launcher.tools.lock.view.LockStyleView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LockPreviewActivityTest extends AppTestCase {

	private LockPreviewActivity activity;

	/**
	 * Each call sets up a fresh activity and replaces the field, so later assertions read the
	 * newest screen. The lock view is taken as the first child of the content frame.
	 */
	private LockStyleView open() {
		activity = Robolectric.setupActivity(LockPreviewActivity.class);
		return (LockStyleView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void eachSavedStyleShowsItsViewAndUnlocksWithItsOwnGesture() {
		LockStyleView style0 = open();
		assertTrue(style0 instanceof LockStyle0View);
		// The 0, -300 swipe does not unlock style 0. The 250, 0 swipe does, and it vibrates for 30
		// ms.
		swipe(style0, 0, -300);
		assertFalse(activity.isFinishing());
		swipe(style0, 250, 0);
		assertTrue(activity.isFinishing());
		assertEquals(30, vibratedMillis());

		settings().setLockStyle(1);
		LockStyleView style1 = open();
		assertTrue(style1 instanceof LockStyle1View);
		swipe(style1, 250, 0);
		assertFalse(activity.isFinishing());
		swipe(style1, 0, -300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedPasscodeIsAskedForBeforeUnlocking() {
		settings().setSecurityPasscode("1234");
		// Unlock vibration is turned off here, so the final check expects no vibration at all.
		settings().setUnlockVibrateEnabled(false);
		LockStyleView lock = open();
		swipe(lock, 250, 0);
		assertFalse(activity.isFinishing());
		// After the swipe, the keypad is the lock view's last child and must be visible. A wrong
		// 9999 keeps it up with a red indicator, and 1234 finishes the activity.
		View keypad = lock.getChildAt(lock.getChildCount() - 1);
		assertTrue(keypad instanceof ISevenPageCode && keypad.isShown());

		type(lock, "9999");
		assertFalse(activity.isFinishing());
		assertEquals(Color.RED, ((TextView) ((ViewGroup) keypad).getChildAt(1)).getCurrentTextColor());

		type(lock, "1234");
		assertTrue(activity.isFinishing());
		assertEquals(0, vibratedMillis());
	}
}
