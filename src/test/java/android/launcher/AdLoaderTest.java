/*
 * Checks the ad loader's event order through the messages logged under the EventTracker tag, with
 * the test fill switch deciding whether an interstitial loads.
 */
package android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ellatix.phone.launcher.AppTestCase;
import com.ellatix.phone.launcher.tools.lock.LockMainActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AdLoaderTest extends AppTestCase {

	@Test
	public void noFillFallsBackToTheStartAppAd() {
		Robolectric.setupActivity(LockMainActivity.class);
		idle();
		// Fill is off by default from AppTestCase, so opening the main screen logs a failed load
		// followed by the fallback ad being shown.
		assertEquals(Arrays.asList("ad_load", "ad_load_failed", "ad_show_startapp"), logged("EventTracker"));
	}

	@Test
	public void filledAdIsShownAndNoFallbackFollows() {
		InterstitialAd.setFillForTest(true);
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdLoader.loadInterstitialAd(activity, new StartAppAd(activity));
		idle();
		// With fill on, the activity form shows the ad as soon as it loads, so ad_show is logged
		// before ad_load_success.
		assertEquals(Arrays.asList("ad_load", "ad_show", "ad_load_success"), logged("EventTracker"));
	}

	@Test
	public void contextFormOnlyLoadsAndLeavesShowingToTheCaller() {
		InterstitialAd.setFillForTest(true);
		InterstitialAd ad = AdLoader.loadInterstitialAd(app);
		idle();
		assertTrue(ad.isLoaded());
		assertEquals(Arrays.asList("ad_load", "ad_load_success"), logged("EventTracker"));
		ad.show();
		// Showing consumes the ad: the third event is ad_show and isLoaded turns false.
		assertEquals("ad_show", logged("EventTracker").get(2));
		assertFalse(ad.isLoaded());
	}
}
