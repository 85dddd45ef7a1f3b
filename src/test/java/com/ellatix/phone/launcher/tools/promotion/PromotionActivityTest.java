/*
 * Starts the promotion activity through its full setup lifecycle and checks its window: the
 * no-title feature is requested and no action bar is created.
 */
package com.ellatix.phone.launcher.tools.promotion;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Window;

import com.ellatix.phone.launcher.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionActivityTest extends AppTestCase {

	@Test
	public void opensWithoutATitleBar() {
		PromotionActivity activity = Robolectric.setupActivity(PromotionActivity.class);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(activity.getActionBar());
	}
}
