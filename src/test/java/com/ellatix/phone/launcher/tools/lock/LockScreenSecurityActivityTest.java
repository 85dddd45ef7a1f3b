/*
 * Checks that the screen security list ticks None or Passcode depending on whether a passcode is
 * saved, and which screen each row opens. With no passcode, None starts nothing and Passcode opens
 * the passcode setting screen with operate type 1. With a passcode saved, None opens that screen
 * with type 0, so the passcode is checked and removed there. The same activity is paused and
 * resumed after the passcode is saved, and the ticks then follow the new state.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LockScreenSecurityActivityTest extends AppTestCase {

	@Test
	public void tickFollowsSavedPasscodeAndRowsOpenPasscodeScreen() {
		ActivityController<LockScreenSecurityActivity> controller =
				Robolectric.buildActivity(LockScreenSecurityActivity.class).setup();
		LockScreenSecurityActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tick_security_none).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tick_security_passcode).getVisibility());
		activity.findViewById(R.id.item_screen_security_none).performClick();
		// Choosing None while no passcode is saved starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.item_screen_security_passcode).performClick();
		Intent set = shadowOf(activity).getNextStartedActivity();
		assertEquals(LockPasswordSettingActivity.class.getName(), set.getComponent().getClassName());
		assertEquals(1, set.getIntExtra("operate_type", -1));

		settings().setSecurityPasscode("1234");
		// Pausing and resuming makes the activity pick up the passcode that was saved outside it.
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.tick_security_none).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tick_security_passcode).getVisibility());
		// With a passcode saved, the security type reads 1.
		assertEquals(1, settings().getSecurityType());
		activity.findViewById(R.id.item_screen_security_none).performClick();
		assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("operate_type", -1));
	}
}
