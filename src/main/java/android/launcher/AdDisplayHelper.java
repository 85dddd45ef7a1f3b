/*
 * Shows a StartApp ad and reports its display and click to the event tracker under
 * StartApp-specific event names; hiding the ad logs nothing.
 */
package android.launcher;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.tracking.event.EventTracker;

public class AdDisplayHelper {

	public static void showStartAppAd(final StartAppAd startAppAd) {
		startAppAd.showAd(new AdDisplayListener() {
			@Override
			public void adHidden(Ad ad) {

			}

			@Override
			public void adDisplayed(Ad ad) {
				// The application context is passed to the tracker, so the log call does not
				// depend on the context the ad was built with.
				EventTracker.logEvent(startAppAd.getContext().getApplicationContext(), "ad_show_startapp");
			}

			@Override
			public void adClicked(Ad ad) {
				EventTracker.logEvent(startAppAd.getContext().getApplicationContext(), "ad_click_startapp");
			}
		});
	}
}
