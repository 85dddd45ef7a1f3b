/*
 * Drives the main lock screen's rows and its back-button rate prompt, checking each result through
 * the intents the activity started and the rated flag in the shared settings.
 */
package com.ellatix.phone.launcher.tools.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellatix.phone.launcher.AppTestCase;
import com.freecup.launcher.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LockMainActivityTest extends AppTestCase {

	/**
	 * The store page the rate row and the prompt's yes button are expected to open for this
	 * package.
	 */
	private static final String STORE_PAGE = "market://details?id=com.freecup.launcher";

	@Test
	public void rowsOpenScreensShareAndStorePages() {
		LockMainActivity activity = Robolectric.setupActivity(LockMainActivity.class);
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.item_lock_preview).performClick();
		// getNextStartedActivity removes the oldest started intent, so each click is checked right
		// after it is made.
		assertEquals(LockPreviewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.item_setting).performClick();
		assertEquals(LockSettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.item_share).performClick();
		Intent chooser = shadow.getNextStartedActivity();
		// Sharing goes through a chooser, and its wrapped send intent carries the share text
		// followed by the package name.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.str_share_content) + "com.freecup.launcher",
				send.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.item_rate).performClick();
		assertEquals(STORE_PAGE, shadow.getNextStartedActivity().getDataString());
		activity.findViewById(R.id.item_more_app).performClick();
		assertEquals("market://search?q=pub:" + activity.getString(R.string.str_publisher),
				shadow.getNextStartedActivity().getDataString());
	}

	@Test
	public void backBringsRatePromptWhoseYesRatesAndOpensStore() {
		LockMainActivity activity = Robolectric.setupActivity(LockMainActivity.class);
		activity.onBackPressed();
		// With no recent prompt and no rating, the first back press shows the prompt instead of
		// leaving.
		assertTrue(activity.findViewById(R.id.rate_btn_yes).isShown());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.rate_btn_yes).performClick();
		assertTrue(settings().isRated());
		assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesWithinAMinuteOfThePromptAndOnceRated() {
		// A prompt shown 30 seconds ago falls inside the one-minute window, so back leaves at once
		// without showing it again.
		settings().setLastShowRateTime(System.currentTimeMillis() - 30 * 1000);
		LockMainActivity recent = Robolectric.setupActivity(LockMainActivity.class);
		recent.onBackPressed();
		assertTrue(recent.isFinishing());

		settings().setLastShowRateTime(0);
		// Once the app is rated, back leaves and the prompt stays hidden, even with no recent
		// prompt time.
		settings().markRated();
		LockMainActivity rated = Robolectric.setupActivity(LockMainActivity.class);
		rated.onBackPressed();
		assertTrue(rated.isFinishing());
		assertFalse(rated.findViewById(R.id.rate_btn_yes).isShown());
	}
}
